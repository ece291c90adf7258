// Stand-in for the Google Mobile Ads SDK class AdView (not served by any registry here): a plain
// empty banner view that layouts can inflate; loadAd has no listener to report to.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing to fill: the banner stays an empty view.
    }
}
