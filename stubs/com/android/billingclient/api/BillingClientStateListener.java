// Stand-in for the Play Billing library interface BillingClientStateListener (not served by any
// registry here): told when the connection to billing is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
