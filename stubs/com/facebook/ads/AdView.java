// Stand-in for the Facebook Audience Network SDK class AdView (not served by any registry here):
// a plain empty banner view; loadAd has no listener to report to.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // Nothing to fill: the banner stays an empty view.
    }
}
