/*
 * Loads one Audience Network native banner ad for a placement and exposes it as a filled
 * NativeAdLayout in adViewModel. On a successful load it inflates ad_fb_nativebanner, destroys the
 * banner from the previous load and adds a horizontal AdChoices icon. Through inflateAd it fills
 * the call to action, advertiser name and social context, then notifies the listener if one was
 * given. Load errors are ignored, so adViewModel keeps its last value.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.enums.AdType;
import com.project.iqramuqaddas.reminderalarm.models.NativeAdViewModels;

import java.util.ArrayList;
import java.util.List;

public class FBNativeBannerAd {

    private static final String TAG = "FB";
    /**
     * Null until the first successful load, and replaced by each later one.
     */
    public NativeAdViewModels adViewModel;
    AdNativeListener adNativeListener;
    Activity activity;
    /**
     * Banner from the last successful load, destroyed when the next one arrives.
     */
    NativeBannerAd previousNativeBannerAd;

    /**
     * The listener may be null.
     */
    public FBNativeBannerAd(AdNativeListener adNativeListener) {

        this.adNativeListener = adNativeListener;
    }

    public void loadNewAds(Activity activity,String placementId) {
        this.activity=activity;
        // A fresh request object for each call; the listener below compares the loaded ad against
        // it.
        final NativeBannerAd mNativeBannerAd = new NativeBannerAd(activity,placementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            // Failures do nothing: no log, no retry, and the listener is not called.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdLayout nativeAdLayout = (NativeAdLayout) activity.getLayoutInflater().inflate(R.layout.ad_fb_nativebanner, null);
                FrameLayout adChoicesContainer =  nativeAdLayout.findViewById(R.id.ad_choices_container);

                // Check that the ad loaded successfully
                if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                    return;
                }

                // Unregister the previous Native Ad object once a new Native ad is loaded successfully
                if (previousNativeBannerAd != null) {
                    previousNativeBannerAd.unregisterView();
                    previousNativeBannerAd.destroy();
                }
                previousNativeBannerAd = mNativeBannerAd;

                adViewModel = new NativeAdViewModels(nativeAdLayout, AdType.fb);

                // Add the Ad Choices icon
                AdOptionsView adOptionsView = new AdOptionsView(activity, mNativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView);

                inflateAd(mNativeBannerAd, nativeAdLayout);

                // Log which ad component was touched
                mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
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

                // Unlike the full native loader, a null listener is allowed here.
                if(adNativeListener!=null)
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


        // Starts the asynchronous load; results arrive only through the listener above.
        mNativeBannerAd.loadAd(mNativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Banner layouts carry no media or body views: the icon goes in a MediaView passed to
     * registerViewForInteraction, and only the call-to-action button is registered as clickable.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView) {

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the row when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);

    }
}
