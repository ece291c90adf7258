/*
 * Callback contract with a single method, interstitialFocusClosed, for implementers to run.
 */
package com.project.iqramuqaddas.reminderalarm.Interface;

public interface AdInterstitialListener {

    void interstitialFocusClosed();

}
