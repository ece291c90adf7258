/*
 * Loads one Audience Network native ad for a placement and turns it into a filled NativeAdLayout
 * stored in adViewModel. loadNewAds builds the request with a listener. On a successful load the
 * listener inflates ad_fb_native and destroys the ad from the previous load. It then adds the
 * AdChoices icon, fills the texts and registers clickable views through inflateAd, and finally
 * calls nativeAdLoaded. Errors are only printed, leaving adViewModel as it was.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.enums.AdType;
import com.project.iqramuqaddas.reminderalarm.models.NativeAdViewModels;

import java.util.ArrayList;
import java.util.List;

public class FBNativeAd {

    private static final String TAG = "FB";
    /**
     * Replaced on each successful load; null until the first one.
     */
    public NativeAdViewModels adViewModel;
    Activity activity;
    AdNativeListener adNativeListener;
    /**
     * Ad from the last successful load, kept so the next load can unregister its views and destroy
     * it before taking its place.
     */
    NativeAd previousNativeAd;

    public FBNativeAd(AdNativeListener adNativeListener) {
        this.adNativeListener = adNativeListener;
    }

    /**
     * Each call starts a new request; if several are in flight, each replaces adViewModel as it
     * completes.
     */
    public void loadNewAds(Activity activity,String placementId) {
        this.activity=activity;

        System.out.println("placementId "+placementId);
        final NativeAd nativeAd = new NativeAd(activity,placementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // No retry is made; adViewModel and the listener are left untouched.
                System.out.println(adError);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdLayout nativeAdLayout = (NativeAdLayout) activity.getLayoutInflater().inflate(R.layout.ad_fb_native, null);
                LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);


                // Check that the ad loaded successfully
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Unregister the previous Native Ad object once a new Native ad is loaded successfully
                if (previousNativeAd != null) {
                    previousNativeAd.unregisterView();
                    previousNativeAd.destroy();
                }
                previousNativeAd = nativeAd;

                // The layout is stored before it is filled, and it is complete by the time
                // nativeAdLoaded fires.
                adViewModel=new NativeAdViewModels(nativeAdLayout, AdType.fb);

                // Add the Ad Choices icon
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                // Clearing first keeps a single AdChoices icon in the container, inserted at
                // position 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                inflateAd(nativeAd, nativeAdLayout);

                // Log which ad component was touched
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            int viewId = view.getId();
                            if (viewId == R.id.native_ad_call_to_action) {
                                // Handle call to action button click
                                Log.d(TAG, "Call to action button clicked");
                            } else if (viewId == R.id.native_icon_view) {
                                // Handle main image click
                                Log.d(TAG, "Main image clicked");
                            } else {
                                // Handle other ad component clicks
                                Log.d(TAG, "Other ad component clicked");
                            }
                        }
                        return false; // Return false to allow normal event handling to continue
                    }
                });

                // Called without a null check, so this class needs a non-null listener.
                adNativeListener.nativeAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d(TAG, "onMediaDownloaded");
            }
        };

        // Load a new ad.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Fills the layout's views from the ad's metadata, then registers adView so the SDK tracks
     * impressions and clicks on it.
     */
    private void inflateAd(NativeAd nativeAd, View adView) {
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
