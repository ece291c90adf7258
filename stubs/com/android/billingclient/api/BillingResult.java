// Stand-in for the Play Billing library class BillingResult (not served by any registry here): the
// response code of a billing call (see BillingClient.BillingResponseCode).
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
