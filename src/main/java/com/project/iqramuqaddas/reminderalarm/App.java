/*
 * Application subclass that stores the device language at startup and holds the ad objects shared
 * across screens. Callers must run thingsBeforeStartApp to initialize the ad and Firebase SDKs,
 * then initiateNativeAds, then loadNativeAds, because loadNativeAds uses the holders that
 * initiateNativeAds creates. As an AdNativeListener it forwards only the first native-ad load to
 * the listener registered last through setCurrentAdListener. Interstitials follow a load-then-show
 * cycle: loadInterstitialAds requests a Facebook ad and an AdMob ad, and showInterstitialAd picks
 * one and reports back through the listener it is given.
 */
package com.project.iqramuqaddas.reminderalarm;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.project.iqramuqaddas.reminderalarm.Interface.AdInterstitialListener;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.ads.AdmobNativeAd;
import com.project.iqramuqaddas.reminderalarm.ads.CustomNativeAd;
import com.project.iqramuqaddas.reminderalarm.ads.FBNativeAd;
import com.project.iqramuqaddas.reminderalarm.ads.FBNativeBannerAd;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import java.util.Locale;

public class App extends MultiDexApplication implements AdNativeListener {

    /**
     * Preferences wrapper created in onCreate, so it is null until the application has been
     * created.
     */
    MyPreferences myPreferences;

    public CustomNativeAd customNativeAd;
    public FBNativeBannerAd fb_nativebanner_MainRecycleview;
    public FBNativeBannerAd fb_nativebanner_ReminderActivity;
    public FBNativeBannerAd fb_nativebanner_SettingsFragment;
    public FBNativeBannerAd fb_nativebanner_AlertFragment;
    public FBNativeAd fb_native_unlockFragment;

    public AdmobNativeAd admobNativeAd;

    private InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd fbInterstitial;
    AdInterstitialListener adInterstitialListener;

    AdNativeListener adLoadListner;
    /**
     * Latch that nativeAdLoaded sets and nothing resets, so after the first load no later load is
     * forwarded, even to a newly registered listener.
     */
    boolean anyNativeLoaded = false;

    @Override
    public void onCreate() {
        super.onCreate();

        myPreferences = new MyPreferences(this);

        // Stores the default locale's language code, for example "en" for an English locale, on
        // every process start, so the stored value follows the device setting.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        myPreferences.setDeviceLanguage(lang);
    }



    public void initiateNativeAds() {

        // Each call builds fresh holders and drops any earlier ones along with whatever they had
        // loaded.
        customNativeAd = new CustomNativeAd(this);

        admobNativeAd = new AdmobNativeAd(this);
        fb_nativebanner_MainRecycleview = new FBNativeBannerAd(this);
        fb_nativebanner_ReminderActivity = new FBNativeBannerAd(this);
        fb_nativebanner_SettingsFragment = new FBNativeBannerAd(this);
        fb_nativebanner_AlertFragment = new FBNativeBannerAd(this);
        fb_native_unlockFragment = new FBNativeAd(this);

    }

    public void thingsBeforeStartApp() {
        AudienceNetworkAds.initialize(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setCurrentAdListener(AdNativeListener adLoadListner) {
        this.adLoadListner = adLoadListner;
    }

    /**
     * initiateNativeAds must have run first; otherwise these fields are null and the first call
     * throws NullPointerException.
     */
    public void loadNativeAds(Activity activity) {

        fb_nativebanner_MainRecycleview.loadNewAds(activity, getResources().getString(R.string.fb_nativebanner_mainrecycleview));
        fb_nativebanner_ReminderActivity.loadNewAds(activity, getResources().getString(R.string.fb_nativebanner_reminderactivity));
        fb_nativebanner_SettingsFragment.loadNewAds(activity, getResources().getString(R.string.fb_nativebanner_settingsfragment));
        fb_nativebanner_AlertFragment.loadNewAds(activity, getResources().getString(R.string.fb_nativebanner_alertfragment));
        fb_native_unlockFragment.loadNewAds(activity, getResources().getString(R.string.fb_native_unlockfragment));

        admobNativeAd.loadNewAds(activity,getResources().getString(R.string.admob_native));
    }

    @Override
    public void nativeAdLoaded() {
        // Example: if three ads load in turn, the first call forwards and sets the latch, and the
        // second and third do nothing. If no listener is registered at the first load, the latch
        // is still set and the event is lost for any later listener.
        if (adLoadListner != null && !anyNativeLoaded) {
            adLoadListner.nativeAdLoaded();
        }
        anyNativeLoaded = true;
    }

    public void loadInterstitialAds(Activity activity) {

        // Each call replaces the previous Facebook interstitial, loaded or not, and destroys it.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // The listener goes with the load; it reports to the caller of the latest show.
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Reads the field when the ad is dismissed, so it reaches whichever listener
            // showInterstitialAd stored last.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                adInterstitialListener.interstitialFocusClosed();
            }

            // After a failed load fbInterstitial stays non-null but not loaded, so
            // showInterstitialAd falls through to AdMob.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build());

        // The AdMob request runs asynchronously, and admobInterstitial is set only when this
        // callback fires, so a show right after loading may still find it null.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                System.out.println("onAdLoaded Inter");
                admobInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("onAdLoaded Inter " + loadAdError.getDomain() + " " + loadAdError.getCause());
                // A failed reload discards any earlier AdMob ad still held, so the next show uses
                // Facebook if it is ready, or else no ad.
                admobInterstitial = null;
            }
        });
    }

    /**
     * Exactly one route runs: the Facebook ad if loaded, else the AdMob ad if one is held, else no
     * ad. Each route ends in interstitialFocusClosed, on dismissal, on a failed show or at once, so
     * the caller can always continue from that callback.
     */
    public void showInterstitialAd(Activity activity, AdInterstitialListener adInterstitialListener) {

        // Facebook takes priority, and isAdLoaded makes sure an ad that was created but never
        // finished loading is skipped.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            // Stored in a field because the Facebook listener was fixed at load time and can only
            // reach the caller through this field.
            this.adInterstitialListener = adInterstitialListener;

            fbInterstitial.show();
        } else if (admobInterstitial != null) {
            // These callbacks capture the parameter directly, so each AdMob show reports to its
            // own caller without going through the field.
            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    adInterstitialListener.interstitialFocusClosed();
                    System.out.println("The ad was dismissed");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    admobInterstitial = null;
                    System.out.println("The ad was shown");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    adInterstitialListener.interstitialFocusClosed();
                }
            });
            // Needs the Activity to present the full-screen ad; the result comes back only through
            // the callbacks set above.
            admobInterstitial.show(activity);
        } else {
            // With no ad ready, the listener is called synchronously, before this method returns.
            adInterstitialListener.interstitialFocusClosed();
        }
    }
}
