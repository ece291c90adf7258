package com.project.iqramuqaddas.reminderalarm.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.enums.AdType;
import com.project.iqramuqaddas.reminderalarm.models.NativeAdViewModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads AdMob native ads. Each loaded ad gives a banner view (ad_admob_nativebanner) appended to
 * adViewBannerModel and a full view (ad_admob_native) appended to adViewModel, so slot i of both
 * lists holds the i-th ad to arrive. CommonMethodsAds reads banner slots 0 to 3 (main list,
 * reminder, settings, alert) and full slot 0 (unlock), hence one request for four ads.
 */
public class AdmobNativeAd {

    private static final String TAG = "Admob";
    /**
     * One ad per banner slot read by CommonMethodsAds.
     */
    private static final int NUMBER_OF_ADS = 4;
    public List<NativeAdViewModels> adViewBannerModel = new ArrayList<>();
    public List<NativeAdViewModels> adViewModel = new ArrayList<>();
    AdNativeListener adNativeListener;
    Activity activity;

    public AdmobNativeAd(AdNativeListener adNativeListener) {
        this.adNativeListener = adNativeListener;
    }

    public void loadNewAds(Activity activity, String adUnitId) {
        this.activity = activity;
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView bannerView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_admob_nativebanner, null);
                        populateAdView(nativeAd, bannerView);
                        adViewBannerModel.add(new NativeAdViewModels(bannerView, AdType.admob));

                        NativeAdView fullView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_admob_native, null);
                        populateAdView(nativeAd, fullView);
                        adViewModel.add(new NativeAdViewModels(fullView, AdType.admob));

                        // The listener may be null here, so the ad can load without anyone being notified.
                        if (adNativeListener != null)
                            adNativeListener.nativeAdLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    // Errors are only logged. The lists keep what they hold and no listener call is made.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad " + loadAdError.getDomain() + " " + loadAdError.getCause());
                    }
                })
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Fills the texts and registers the asset views with the ad view. The media view exists only
     * in the full layout.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        // INVISIBLE keeps the view's space, so the layout does not shift when an asset is missing.
        if (nativeAd.getBody() == null) {
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(nativeAd.getBody());
        }
        adView.setBodyView(bodyView);

        if (nativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
        }
        adView.setCallToActionView(callToActionView);

        if (mediaView != null) {
            adView.setMediaView(mediaView);
        }

        adView.setNativeAd(nativeAd);
    }
}
