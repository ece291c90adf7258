// Stand-in for the Facebook Audience Network SDK class NativeAdBase (not served by any registry
// here): what NativeAd and NativeBannerAd share. Every load succeeds, reported to the listener
// given in the load config on the main looper. All ad texts are empty, so there is no call to
// action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    private final List<View> clickableViews = new ArrayList<>();
    private View.OnTouchListener touchListener;

    NativeAdBase(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    /**
     * The listener is set on the clickable views registered now and later.
     */
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
        for (View view : clickableViews) {
            view.setOnTouchListener(touchListener);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnTouchListener(null);
        }
        clickableViews.clear();
    }

    /**
     * A destroyed ad lets go of its views.
     */
    public void destroy() {
        unregisterView();
    }

    void register(View adView, List<View> views) {
        unregisterView();
        clickableViews.addAll(views);
        if (touchListener != null) {
            for (View view : clickableViews) {
                view.setOnTouchListener(touchListener);
            }
        }
    }

    public class LoadConfigBuilder {

        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {

        private final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
