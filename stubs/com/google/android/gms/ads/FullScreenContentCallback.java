// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback (not served by any
// registry here): told when a full-screen ad is shown, when it is dismissed and when it fails to
// show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
