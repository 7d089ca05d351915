/*
 * Static entry points called from native code to start billing work from the main activity.
 * getExistingPurchases starts GetExistingPurchasesService, and purchase opens PurchaseActivity
 * with the item id and payload. The native methods carry results back. The negative constants are
 * local error codes used when the billing service is missing or an exception is caught.
 */
package com.lanmevel.payment;

import android.app.Activity;
import android.content.Intent;

import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

public class PaymentManager extends Activity
{
    public static final int PURCHASE_REQUEST_ERROR_NO_BILLING_SERVICE = -49;
    public static final int PURCHASE_REQUEST_ERROR_GENERAL = -48;

    public static void getExistingPurchases()
    {
        Intent getExistingPurchasesIntent = new Intent(MainActivityBase.getActivity(), GetExistingPurchasesService.class);

        Logger.i("getExistingPurchases()");
        MainActivityBase.getActivity().startService(getExistingPurchasesIntent);
    }

    public static void purchase(String purchaseId, String randomPayload)
    {
        Logger.i("purchase() sku: " + purchaseId);
        Intent purchaseIntent = new Intent(MainActivityBase.getActivity(), PurchaseActivity.class);
        purchaseIntent.putExtra(PurchaseActivity.SKU_PARAM, purchaseId);
        // The payload is passed unchanged to the buy request.
        purchaseIntent.putExtra(PurchaseActivity.PAYLOAD_PARAM, randomPayload);

        MainActivityBase.getActivity().startActivity(purchaseIntent);
    }


    protected static native void purchaseSuccessful(String purchasedId);
    protected static native void purchaseFailed(String purchaseId, int responseCode);
    protected static native void getExistingPurchasesSuccess(String purchaseId);
    protected static native void getExistinPurchasesComplete();
    protected static native void getExistingPurchasesFailed(int responseCode);
}
