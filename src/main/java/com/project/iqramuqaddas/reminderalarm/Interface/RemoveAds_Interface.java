/*
 * Callback contract with a single method, onItemSelected; MainActivity implements it.
 */
package com.project.iqramuqaddas.reminderalarm.Interface;

public interface RemoveAds_Interface {

    //Implementation Class(s) MainActivity

    void onItemSelected();
}
