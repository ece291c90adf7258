// Stand-in for the Google Mobile Ads SDK class LoadAdError (not served by any registry here): the
// error of a failed load. Every load of this stand-in succeeds, so none is made.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String domain;
    private final String cause;

    public LoadAdError(String domain, String cause) {
        this.domain = domain;
        this.cause = cause;
    }

    public String getDomain() {
        return domain;
    }

    public String getCause() {
        return cause;
    }
}
