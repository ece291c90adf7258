// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener (not served by
// any registry here): told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
