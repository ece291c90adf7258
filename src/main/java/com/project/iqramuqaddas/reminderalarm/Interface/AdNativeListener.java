/*
 * Callback contract with a single method, nativeAdLoaded, for implementers to run.
 */
package com.project.iqramuqaddas.reminderalarm.Interface;

public interface AdNativeListener {

    void nativeAdLoaded();

}
