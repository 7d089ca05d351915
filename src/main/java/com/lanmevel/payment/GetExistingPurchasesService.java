/*
 * Service that lists the items the user already owns. Once the billing bind finishes, it queries
 * owned in-app items page by page and passes each purchase's data string to
 * PaymentManager.getExistingPurchasesSuccess. After the last page it calls
 * getExistinPurchasesComplete. A missing billing service or any exception reports
 * getExistingPurchasesFailed instead.
 */
package com.lanmevel.payment;

import android.os.Bundle;
import android.util.Log;

import com.lanmevel.system.Logger;

import java.util.ArrayList;

public class GetExistingPurchasesService extends PaymentService
{
    /**
     * Null asks for the first page. After each page this holds the token for the next one, and
     * null again means there are no more pages.
     */
    private String mContinuationToken = null;

    @Override
    public void onServiceBindCompleted()
    {
        Logger.d("onServiceBindCompleted()");

        if (mInAppBillingService == null)
        {
            Log.e(TAG, "getExistingPurchases: No billing service");
            PaymentManager.getExistingPurchasesFailed(PaymentManager.PURCHASE_REQUEST_ERROR_NO_BILLING_SERVICE);
        }
        else
            getExistingPurchases();
    }

    private void getExistingPurchases()
    {
        Logger.d("getExistingPurchases : ");
        try
        {
            Bundle ownedItems = mInAppBillingService.getPurchases(3, getPackageName(), "inapp", mContinuationToken);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Logger.i("Get Purchase Response :: " + response);

            if (response == 0)
            {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
                Logger.d("purchaseDataList.size() :: " + purchaseDataList.size());

                for (int i = 0; i < purchaseDataList.size(); ++i)
                {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = "";
                    String sku = "";
                    // The signature and sku lists are read only for logging. A missing or shorter
                    // list gives an empty string instead of an exception.
                    if (signatureList != null && i < signatureList.size())
                        signature = signatureList.get(i);
                    if (ownedSkus != null && i < ownedSkus.size())
                        sku = ownedSkus.get(i);

                    Logger.d("Purchase Data :: " + purchaseData + " : " + signature + " : " + sku);

                    PaymentManager.getExistingPurchasesSuccess(purchaseData);
                }
                mContinuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                // Each page recurses with the new token, so results arrive in page order. For
                // example, two pages give the first page's purchases, then the second page's, then
                // one complete call.
                if (mContinuationToken != null)
                    getExistingPurchases();
                else
                    PaymentManager.getExistinPurchasesComplete();
            }
        }
        catch (Exception e)
        {
            Logger.c("Exception caught when purchasing", e);
            PaymentManager.getExistingPurchasesFailed(PaymentManager.PURCHASE_REQUEST_ERROR_GENERAL);
        }

    }

}
