// Stand-in for the Facebook Audience Network SDK interface NativeAdListener (not served by any
// registry here): the callbacks of a NativeAd or NativeBannerAd.
package com.facebook.ads;

public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
