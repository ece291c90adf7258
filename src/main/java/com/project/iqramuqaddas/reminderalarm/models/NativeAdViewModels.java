/*
 * Pairs an untyped native ad layout object with the AdType naming its source, held in public
 * mutable fields.
 */
package com.project.iqramuqaddas.reminderalarm.models;

import com.project.iqramuqaddas.reminderalarm.enums.AdType;

public class NativeAdViewModels {
    public Object nativeAdLayout;
    public AdType adType;

    public NativeAdViewModels(Object nativeAdLayout, AdType adType) {
        this.adType = adType;
        this.nativeAdLayout = nativeAdLayout;
    }
}
