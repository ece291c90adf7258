/*
 * Picks the native ad view each screen should show, preferring the AdMob ad held on the App object
 * and falling back to that screen's Audience Network ad. The banner getters each read a fixed slot
 * of admobNativeAd.adViewBannerModel: 0 for the main list, 1 for the reminder screen, 2 for
 * settings and 3 for alerts. When neither network has a view ready they return an empty zero-size
 * View. The unlock getter reads adViewModel instead and returns null, and the two index helpers
 * decide where ads fall in a list.
 */
package com.project.iqramuqaddas.reminderalarm.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.app_utilities.AppConstants;

public class CommonMethodsAds {

    /**
     * True when index is a multiple of AppConstants.ADS_GAP, including index 0; with a gap of 4,
     * indexes 0, 4 and 8 give true and 5 gives false. A gap of zero makes the modulo throw
     * ArithmeticException.
     */
    public static boolean isShowNextAd(int index) {
        if (index % AppConstants.ADS_GAP == 0)
            return true;
        return false;
    }

    /**
     * Counts how many full gaps come before index by integer division, so with a gap of 4, index 9
     * gives 2 and index 3 gives 0.
     */
    public static int numberOfNextAd(int index) {
        return index / AppConstants.ADS_GAP;
    }

    /**
     * The application context must be the App class, or the cast throws ClassCastException.
     */
    public static View getNextNativeBanner_MainRecycleview(Context context,int index){

        AdmobNativeAd admobNativeAd = ((App) context.getApplicationContext()).admobNativeAd;
        FBNativeBannerAd fb_nativebanner_MainRecycleview = ((App) context.getApplicationContext()).fb_nativebanner_MainRecycleview;
        // The size check guards get(0), so an empty or null list goes straight to the Audience
        // Network fallback. The cast throws ClassCastException if the stored view is not a
        // NativeAdView.
        if(admobNativeAd!=null && admobNativeAd.adViewBannerModel!=null && admobNativeAd.adViewBannerModel.size()>=1){
            if(admobNativeAd.adViewBannerModel.get(0).nativeAdLayout!=null)
                return (NativeAdView)admobNativeAd.adViewBannerModel.get(0).nativeAdLayout;
        }
        if(fb_nativebanner_MainRecycleview!=null && fb_nativebanner_MainRecycleview.adViewModel!=null ){
            if(fb_nativebanner_MainRecycleview.adViewModel.nativeAdLayout!=null)
                return (NativeAdLayout)fb_nativebanner_MainRecycleview.adViewModel.nativeAdLayout;
        }
        // Neither network has a view ready, so a blank View with 0x0 LinearLayout params is
        // returned; it takes no space and the result is never null.
        View view=new View(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,0);
        view.setLayoutParams(layoutParams);
        return view;
    }
    public static View getNextNativeBanner_ReminderActivity(Context context,int index){

        AdmobNativeAd admobNativeAd = ((App) context.getApplicationContext()).admobNativeAd;
        FBNativeBannerAd fb_nativebanner_ReminderActivity = ((App) context.getApplicationContext()).fb_nativebanner_ReminderActivity;
        // Same lookup as the main list, but the reminder screen uses slot 1, so the list needs at
        // least 2 entries before get(1).
        if(admobNativeAd!=null && admobNativeAd.adViewBannerModel!=null && admobNativeAd.adViewBannerModel.size()>=2){
            if(admobNativeAd.adViewBannerModel.get(1).nativeAdLayout!=null)
                return (NativeAdView)admobNativeAd.adViewBannerModel.get(1).nativeAdLayout;
        }
        if(fb_nativebanner_ReminderActivity!=null && fb_nativebanner_ReminderActivity.adViewModel!=null ){
            if(fb_nativebanner_ReminderActivity.adViewModel.nativeAdLayout!=null)
                return (NativeAdLayout)fb_nativebanner_ReminderActivity.adViewModel.nativeAdLayout;
        }
        View view=new View(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,0);
        view.setLayoutParams(layoutParams);
        return view;
    }
    public static View getNextNativeBanner_SettingsFragment(Context context,int index){
        AdmobNativeAd admobNativeAd = ((App) context.getApplicationContext()).admobNativeAd;
        FBNativeBannerAd fb_nativebanner_SettingsFragment = ((App) context.getApplicationContext()).fb_nativebanner_SettingsFragment;
        // Settings uses slot 2, so at least 3 entries are needed.
        if(admobNativeAd!=null && admobNativeAd.adViewBannerModel!=null && admobNativeAd.adViewBannerModel.size()>=3){
            if(admobNativeAd.adViewBannerModel.get(2).nativeAdLayout!=null)
                return (NativeAdView)admobNativeAd.adViewBannerModel.get(2).nativeAdLayout;
        }
        if(fb_nativebanner_SettingsFragment!=null && fb_nativebanner_SettingsFragment.adViewModel!=null ){
            if(fb_nativebanner_SettingsFragment.adViewModel.nativeAdLayout!=null)
                return (NativeAdLayout)fb_nativebanner_SettingsFragment.adViewModel.nativeAdLayout;
        }
        View view=new View(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,0);
        view.setLayoutParams(layoutParams);
        return view;
    }
    public static View getNextNativeBanner_AlertFragment(Context context,int index){
        AdmobNativeAd admobNativeAd = ((App) context.getApplicationContext()).admobNativeAd;
        FBNativeBannerAd fb_nativebanner_AlertFragment = ((App) context.getApplicationContext()).fb_nativebanner_AlertFragment;
        // Alerts use slot 3, so at least 4 entries are needed.
        if(admobNativeAd!=null && admobNativeAd.adViewBannerModel!=null && admobNativeAd.adViewBannerModel.size()>=4){
            if(admobNativeAd.adViewBannerModel.get(3).nativeAdLayout!=null)
                return (NativeAdView)admobNativeAd.adViewBannerModel.get(3).nativeAdLayout;
        }
        if(fb_nativebanner_AlertFragment!=null && fb_nativebanner_AlertFragment.adViewModel!=null ){
            if(fb_nativebanner_AlertFragment.adViewModel.nativeAdLayout!=null)
                return (NativeAdLayout)fb_nativebanner_AlertFragment.adViewModel.nativeAdLayout;
        }
        View view=new View(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Unlike the banner getters, this guards a null context and returns null rather than a blank
     * View when no ad is ready, so callers must check the result.
     */
    public static View getNextNative_UnlockFragment(Context context){
        if(context!=null && context.getApplicationContext()!=null){
            AdmobNativeAd admobNativeAd = ((App) context.getApplicationContext()).admobNativeAd;
            FBNativeAd fb_native_unlockFragment = ((App) context.getApplicationContext()).fb_native_unlockFragment;
            // Reads the first entry of the full native list adViewModel, not the banner list.
            if(admobNativeAd!=null && admobNativeAd.adViewModel!=null && admobNativeAd.adViewModel.size()>=1){
                if(admobNativeAd.adViewModel.get(0).nativeAdLayout!=null)
                    return (NativeAdView)admobNativeAd.adViewModel.get(0).nativeAdLayout;
            }
            if(fb_native_unlockFragment!=null && fb_native_unlockFragment.adViewModel!=null ){
                if(fb_native_unlockFragment.adViewModel.nativeAdLayout!=null)
                    return (NativeAdLayout)fb_native_unlockFragment.adViewModel.nativeAdLayout;
            }
        }

        return null;
    }

}
