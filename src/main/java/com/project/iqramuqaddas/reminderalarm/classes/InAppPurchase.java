package com.project.iqramuqaddas.reminderalarm.classes;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import java.util.List;

/**
 * The one-time "remove ads" purchase. Billing alone decides it: the purchased flag is stored only
 * when billing reports the product as owned in the purchased state, either from the owned
 * purchases (onResume) or at the end of a purchase flow (onPurchasesUpdated).
 */
public class InAppPurchase implements PurchasesUpdatedListener {

    private static final String TAG = "InAppPurchase";
    /**
     * Product id of the remove-ads purchase.
     */
    static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    MainActivity activity;
    BillingClient billingClient;
    private boolean connected = false;

    public InAppPurchase(MainActivity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .build();
    }

    /**
     * Asks billing for the owned purchases, so a purchase made earlier (another install, another
     * device, or a flow that ended while the app was closed) is restored.
     */
    public void onResume() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            storeIfPurchased(purchases);
                        } else {
                            Log.d(TAG, "Owned purchases not read: " + billingResult.getResponseCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the purchase flow; its outcome comes to onPurchasesUpdated.
     */
    public void launchPurchase() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductId(REMOVE_ADS_PRODUCT_ID)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Purchase flow not started: " + billingResult.getResponseCode());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            storeIfPurchased(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "Purchase cancelled");
        } else {
            Log.d(TAG, "Purchase failed: " + billingResult.getResponseCode());
        }
    }

    /**
     * Runs the action at once when billing is connected, else after a successful connection. A
     * failed connection drops the action.
     */
    private void runWhenConnected(final Runnable action) {
        if (connected) {
            action.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    action.run();
                } else {
                    Log.d(TAG, "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    /**
     * Only the remove-ads product in the purchased state counts; a pending purchase does not.
     */
    private void storeIfPurchased(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(REMOVE_ADS_PRODUCT_ID)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                new MyPreferences(activity).setIsPurchased(true);
                return;
            }
        }
    }
}
