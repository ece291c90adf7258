// Stand-in for the Google Mobile Ads SDK class NativeAd (not served by any registry here): one
// loaded native ad, whose texts are all empty.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd() {
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }
}
