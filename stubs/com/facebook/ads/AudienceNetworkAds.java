// Stand-in for the Facebook Audience Network SDK class AudienceNetworkAds (not served by any
// registry here): initialize only records that the SDK was started.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
