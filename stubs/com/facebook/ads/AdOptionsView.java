// Stand-in for the Facebook Audience Network SDK class AdOptionsView (not served by any registry
// here): a plain empty view where the ad choices icon would be shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public enum Orientation {
        HORIZONTAL
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout,
                         Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
