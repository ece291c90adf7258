/*
 * Collects app-wide values: ad counts and gaps, string keys for version and promotion data, a hex
 * fade color, a vibration pattern, three day-first date-time patterns and a permission request
 * code. Fields without final are shared mutable state that any class can overwrite at run time.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

public class AppConstants {
    /**
     * Not final and starts at 1, so its current value depends on whatever code has changed it
     * since startup.
     */
    public static int ADCLICKCOUNT = 1;
    public static final int ADS_GAP = 10;
    public static final int ADSINTERSTITIAL_GAP = 2;
    public static final int AD_DISPLAY_TIME = 25000;
    public static final String CUSTOMAD = "customAd";
    public static final String BANNER = "banner";

    public static String FBPlacementID_Interstetial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FBPlacementID_NativeBanner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    public static String FBPlacementID_Banner = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static final String VERSIONS = "versions";
    public static final String UPDATEDVERSION = "updatedVersion";
    public static final String UPDATENOW = "updateNow";
    public static final String FORWARDINGURL = "forwardingurl";
    public static final String VERSIONANDROID = "versionandroid";
    public static final String ACTIONTEXT = "actiontexts";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String DETAILS = "details";
    public static final String THUMBNAIL = "thumbnail";
    public static final String PRIORITYMODULUS = "prioritymodulus";
    public static final String ISSHOW = "isShow";
    public static final String HIGHPRIORITY = "highpriority";
    public static final String FADECOLOR = "#DEE1E6";
    /**
     * final fixes only the array reference; its six entries can still be changed by any caller.
     */
    public static final long VIBRATEPATTREN[] = {1000, 500, 1000, 500, 1000, 500};



    public static final String DT_FORMATE_ONE = "d MMM. yyyy hh:mm:ss";
    public static final String DT_FORMATE_TWO = "dd/MM/yyyy hh:mm";
    public static final String DT_FORMATE_THREE = "dd/MM/yyyy hh:mm:ss";


    // Request code for required permissions
    public static final int REQUEST_PERMISSION = 1001;
}
