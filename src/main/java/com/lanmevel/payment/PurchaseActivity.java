/*
 * Activity that runs one purchase. onCreate reads the item id and payload, and the inherited bind
 * then triggers onServiceBindCompleted. That hook requests a buy intent and launches the purchase
 * screen from the returned PendingIntent. onActivityResult reports the outcome through
 * PaymentManager before finishing, and failure paths report purchaseFailed and finish the
 * activity.
 */
package com.lanmevel.payment;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.lanmevel.system.Logger;

public class PurchaseActivity extends PaymentActivity
{
    public static final int PURCHASE_REQUEST = 1001;
    public static final String SKU_PARAM = "sku";
    public static final String PAYLOAD_PARAM = "payload";

    private String mSku; // The id for the item purchased
    private String mPayload;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These are read after super.onCreate starts the bind. The connection callback is
        // delivered on the main thread after onCreate returns, so mSku is already set when the
        // hook runs.
        mSku = getIntent().getStringExtra(SKU_PARAM);
        mPayload = getIntent().getStringExtra(PAYLOAD_PARAM);
    }

    @Override
    public void onServiceBindCompleted()
    {
        if (mInAppBillingService == null)
        {
            Logger.c("Purchase Failed: No billing service");
            PaymentManager.purchaseFailed(mSku, PaymentManager.PURCHASE_REQUEST_ERROR_NO_BILLING_SERVICE);
        }
        else
            purchase(mSku, mPayload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.i("onActivityResult: " + resultCode);

        if(requestCode == PURCHASE_REQUEST)
        {
            // a cancelled purchase may come back without data
            int responseCode = intent != null ? intent.getIntExtra("RESPONSE_CODE", -1) : -1;
            String purchaseData = intent != null ? intent.getStringExtra("INAPP_PURCHASE_DATA") : null;
            Logger.d("resultCode  :: " + resultCode);
            Logger.d("responseCode :: " + responseCode);
            Logger.d("purchaseData :: " + purchaseData);

            // Success is decided by the activity result alone, and purchaseSuccessful receives the
            // purchase data string, which may be null. On failure only the result code is passed,
            // with no item id; for example, a cancelled screen gives 0.
            if (resultCode == RESULT_OK)
            {
                PaymentManager.purchaseSuccessful(purchaseData);
                finish();
            }
            else
            {
                PaymentManager.purchaseFailed("", resultCode);
                finish();
                Logger.c("Purchase Failed :: " + resultCode);
            }
        }
    }

    public void purchase(String sku, String payload)
    {
        Logger.i("PURCHASE :: " + sku);
        try
        {
            // For the static test item, the earlier test purchase is consumed first, so it is no
            // longer owned and can be bought again.
            if (sku.equals("android.test.purchased"))
            {
                String purchaseToken = "inapp:" + getPackageName() + ":android.test.purchased";
                mInAppBillingService.consumePurchase(3, getPackageName(), purchaseToken);
            }
            Bundle buyIntentBundle = mInAppBillingService.getBuyIntent(3, getPackageName(), sku, "inapp", payload);

            int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");

            if (responseCode == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                // The result of this sender comes back to onActivityResult with PURCHASE_REQUEST,
                // and the activity stays open until then.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        PURCHASE_REQUEST, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf(0));

                Logger.i("startIntentSenderForResult");
            }
            else {
                PaymentManager.purchaseFailed(sku, responseCode);
                finish();

                Logger.c("Purchase Failed :: Response Code is " + responseCode);
            }
        }
        catch (Exception e)
        {
            Logger.c("Exception caught when purchasing", e);
            PaymentManager.purchaseFailed(sku, PaymentManager.PURCHASE_REQUEST_ERROR_GENERAL);
            finish();
        }
    }

}
