// Stand-in for the Google Mobile Ads SDK class AdListener (not served by any registry here): the
// failure callback of an AdLoader. Every load of this stand-in succeeds, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
