/*
 * Callback contract with a single method, OnCustomAdLoaded, for implementers to run.
 */
package com.project.iqramuqaddas.reminderalarm.Interface;

public interface CustomAdLoaded {

    void OnCustomAdLoaded();
}
