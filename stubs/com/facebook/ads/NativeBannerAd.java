// Stand-in for the Facebook Audience Network SDK class NativeBannerAd (not served by any registry
// here): a native banner ad (icon, no media); loading and texts as in NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        register(adView, clickableViews);
    }
}
