/*
 * Tests PaymentManager's listing and buying against a StoreBillingService bound in place of the
 * store's billing service. The listing service runs on its own thread while the main looper is
 * idled, and the purchase activity is built from the intent PaymentManager starts; results are the
 * ordered strings in QtSide.calls.
 */
package com.lanmevel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;
import com.lanmevel.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest
{
    /**
     * A fresh store owns and sells nothing until own or sell is called.
     */
    private final StoreBillingService store = new StoreBillingService();
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = App.launch();
        // With false, unbindService no longer also calls the connection's onServiceDisconnected.
        shadowOf(activity.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    private void installStore(StoreBillingService service)
    {
        // The intent the app binds with, matched by action and package; binding it then yields the
        // given binder.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), service);
    }

    /** Runs the started service as Android does, its onHandleIntent off the main thread. */
    private void getExistingPurchases() throws Exception
    {
        PaymentManager.getExistingPurchases();
        Intent started = shadowOf(activity).getNextStartedService();
        IntentServiceController<GetExistingPurchasesService> service = Robolectric.buildIntentService(GetExistingPurchasesService.class, started).create();
        // Robolectric runs main-thread work only when the looper is idled, so the test thread
        // idles it every 10 ms until the worker ends; any main-thread callback the worker waits on
        // would otherwise never run.
        Thread worker = new Thread(() -> service.get().onHandleIntent(started));
        worker.start();
        while (worker.isAlive())
        {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        service.destroy();
    }

    @Test
    public void ownedPurchasesAreListedPageByPage() throws Exception
    {
        installStore(store);
        store.own("sku1", "t1", "data1");
        store.own("sku2", "t2", "data2");

        getExistingPurchases();

        // The store gives one purchase a page, so two owned items arrive as two success calls,
        // followed by one complete call with no arguments.
        assertEquals(Arrays.asList("getExistingPurchasesSuccess[data1]", "getExistingPurchasesSuccess[data2]",
                "getExistinPurchasesComplete[]"), QtSide.calls);
    }

    @Test
    public void listingWithNoBillingServiceFails() throws Exception
    {
        getExistingPurchases();
        // With no store installed, a single failure with -49 comes back.
        assertEquals(Arrays.asList("getExistingPurchasesFailed[-49]"), QtSide.calls);
    }

    private PurchaseActivity purchase(String sku)
    {
        PaymentManager.purchase(sku, "payload");
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PurchaseActivity.class, started).setup().get();
    }

    @Test
    public void unpaidOrNoBillingServiceFails()
    {
        installStore(store);
        purchase("sku1");
        installStore(null);
        purchase("sku2");

        // sku1 fails with the store's response code 1, since nothing was on sale; sku2, with a
        // null binder bound, fails with -49.
        assertEquals(Arrays.asList("purchaseFailed[sku1, 1]", "purchaseFailed[sku2, -49]"), QtSide.calls);
    }

    @Test
    public void soldItemAnswersTheStoresResult()
    {
        installStore(store);
        // From here getBuyIntent returns a PendingIntent, so the purchase goes on to
        // startActivityForResult.
        store.sell(activity);

        PurchaseActivity bought = purchase("sku1");
        ShadowActivity.IntentForResult buyScreen = shadowOf(bought).getNextStartedActivityForResult();
        assertEquals(PurchaseActivity.PURCHASE_REQUEST, buyScreen.requestCode);
        // On RESULT_OK the INAPP_PURCHASE_DATA extra is passed on as the success, and the activity
        // then finishes.
        shadowOf(bought).receiveResult(buyScreen.intent, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "data1"));
        assertTrue(bought.isFinishing());

        ShadowActivity cancelled = shadowOf(purchase("sku1"));
        // A cancelled screen answers a failure with an empty sku and 0.
        cancelled.receiveResult(cancelled.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("purchaseSuccessful[data1]", "purchaseFailed[, 0]"), QtSide.calls);
    }

    @Test
    public void testSkuIsConsumedFirst()
    {
        installStore(store);
        store.own("android.test.purchased", "inapp:com.lanmevel.mediablast:android.test.purchased", "data");

        purchase("android.test.purchased");

        // Page 0 lists nothing after the purchase, so buying the test sku consumed the owned copy
        // first.
        assertEquals(Collections.emptyList(), store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
    }
}
