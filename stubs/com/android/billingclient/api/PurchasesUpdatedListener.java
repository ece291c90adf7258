// Stand-in for the Play Billing library interface PurchasesUpdatedListener (not served by any
// registry here): receives the outcome of a purchase flow; the purchases may be null.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
