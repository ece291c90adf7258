/*
 * Tests InAppPurchase, which controls the remove-ads flag in MyPreferences and through it the ads
 * of MainActivity. It does so by putting a scripted BillingClient into the billingClient field.
 * OwnedBilling answers every call synchronously, so each lifecycle step or listener call takes
 * effect before the next assert. One test follows a user from buying, through a reconnect in
 * onResume, to a fresh start without ads. Another feeds onPurchasesUpdated the cases that must not
 * set the flag, and the last checks that a failed setup is retried on the next onResume.
 */
package com.project.iqramuqaddas.reminderalarm.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.AppTest;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.activities.SplashActivity;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InAppPurchaseTest extends AppTest {

    /**
     * Purchase state and response code values for the cases where the billing constants aren't
     * referenced by name.
     */
    private static final int PENDING = 2;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ERROR = 6;

    /** Billing that answers with the given setup result and reports the given purchases as owned. */
    static class OwnedBilling extends BillingClient {
        final PurchasesUpdatedListener listener;
        final List<Purchase> owned;
        int setupCode;

        OwnedBilling(PurchasesUpdatedListener listener, int setupCode, Purchase... owned) {
            this.listener = listener;
            this.setupCode = setupCode;
            this.owned = Arrays.asList(owned);
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Reports setup at once with setupCode, so a failed code reaches the caller without
            // any looper idling.
            stateListener.onBillingSetupFinished(new BillingResult(setupCode));
        }

        @Override
        public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
            // Always answers OK with the owned list, whatever product type is asked for.
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Calls the purchase listener before returning, as a completed purchase flow would.
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), owned);
            return new BillingResult(BillingResponseCode.OK);
        }
    }

    /**
     * Starts MainActivity from the intent SplashActivity started, and returns the controller so
     * tests can pause, resume and destroy it.
     */
    private static ActivityController<MainActivity> startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private static View openUnlockTab(MainActivity main) {
        main.findViewById(R.id.navigation_unlock).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the unlock tab's buy button once the navigation click has been processed.
        return main.findViewById(R.id.buy);
    }

    private static InAppPurchase inAppPurchaseOf(MainActivity main) throws Exception {
        // MainActivity keeps its InAppPurchase in a private field, so the field is read
        // reflectively to swap its billing client.
        Field field = MainActivity.class.getDeclaredField("inAppPurchase");
        field.setAccessible(true);
        return (InAppPurchase) field.get(main);
    }

    @Test
    public void buyStaysUnpaidUntilBillingOwnsRemoveAdsThenNoAdsOnNextStart() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        App app = (App) main.getApplication();
        MyPreferences prefs = new MyPreferences(main);

        // The first click goes through the real billing client, which must leave the flag unset
        // and the ads showing.
        openUnlockTab(main).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getIsPurchased());
        assertNotNull(app.admobNativeAd);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_openad_parent).getVisibility());

        InAppPurchase inAppPurchase = inAppPurchaseOf(main);
        // The flag should depend on the billing client owning the remove-ads product in PURCHASED
        // state.
        inAppPurchase.billingClient = new OwnedBilling(inAppPurchase, BillingClient.BillingResponseCode.OK,
                new Purchase(InAppPurchase.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PURCHASED));
        // Pausing and then resuming runs InAppPurchase's resume handling, which connects and
        // queries the owned purchases.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getIsPurchased());

        main.findViewById(R.id.buy).performClick();
        // With the flag set, the buy click is expected to show a toast instead of starting a
        // purchase flow.
        assertEquals("Already purchased", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // The next start is a new process: its App holds no ads yet.
        app.customNativeAd = null;
        app.admobNativeAd = null;
        app.fb_nativebanner_MainRecycleview = null;
        app.fb_nativebanner_ReminderActivity = null;
        app.fb_nativebanner_SettingsFragment = null;
        app.fb_nativebanner_AlertFragment = null;
        app.fb_native_unlockFragment = null;
        // Starting again with the flag set must load no AdMob or unlock-tab ads, and the unlock
        // tab must hide its ad container.
        MainActivity next = startMain().get();
        assertNull(app.admobNativeAd);
        assertNull(app.fb_native_unlockFragment);
        openUnlockTab(next);
        assertEquals(View.GONE, next.findViewById(R.id.linear_openad_parent).getVisibility());
    }

    @Test
    public void onlyAnOwnedRemoveAdsPurchaseInPurchasedStateSetsTheFlag() {
        MainActivity main = startMain().get();
        MyPreferences prefs = new MyPreferences(main);
        InAppPurchase purchase = new InAppPurchase(main);
        Purchase owned = new Purchase(InAppPurchase.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PURCHASED);
        Purchase pending = new Purchase(InAppPurchase.REMOVE_ADS_PRODUCT_ID, PENDING);
        Purchase other = new Purchase("premium_theme", Purchase.PurchaseState.PURCHASED);

        // A cancelled result is ignored even though its list holds an owned purchase.
        purchase.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED),
                Collections.singletonList(owned));
        // An OK result with a null purchase list must be tolerated.
        purchase.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), null);
        // Neither a PENDING state nor a different product id is enough to set the flag.
        purchase.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Arrays.asList(pending, other));
        purchase.onPurchasesUpdated(new BillingResult(ERROR), Collections.singletonList(owned));
        assertFalse(prefs.getIsPurchased());

        // The owned purchase is second in the list, so every entry must be checked, not just the
        // first.
        purchase.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Arrays.asList(other, owned));
        assertTrue(prefs.getIsPurchased());
    }

    @Test
    public void restoreAfterAFailedBillingSetupConnectsAgain() {
        MainActivity main = startMain().get();
        MyPreferences prefs = new MyPreferences(main);
        InAppPurchase purchase = new InAppPurchase(main);
        OwnedBilling billing = new OwnedBilling(purchase, BILLING_UNAVAILABLE,
                new Purchase(InAppPurchase.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PURCHASED));
        purchase.billingClient = billing;

        // A BILLING_UNAVAILABLE setup leaves the owned purchase unqueried and the flag unset.
        purchase.onResume();
        assertFalse(prefs.getIsPurchased());

        // The same client now succeeds, so the flag is set only if the second onResume starts the
        // connection again.
        billing.setupCode = BillingClient.BillingResponseCode.OK;
        purchase.onResume();
        assertTrue(prefs.getIsPurchased());
    }
}
