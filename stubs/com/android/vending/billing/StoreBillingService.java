/*
 * getPurchases lists every owned purchase whatever type is asked for, with an empty signature for
 * each, unlike the store, which filters by type and signs each purchase's data.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store app's billing service, which can't be had here. It answers unpaid:
 * nothing is owned and nothing is sold unless a test's own call (own, sell) says so.
 */
public class StoreBillingService extends IInAppBillingService.Stub
{
    private final Map<String, String[]> mOwned = new LinkedHashMap<>(); // purchase token: sku, data
    private PendingIntent mBuyIntent;

    public void own(String sku, String purchaseToken, String purchaseData)
    {
        mOwned.put(purchaseToken, new String[] {sku, purchaseData});
    }

    /** From now on getBuyIntent hands out the store's purchase screen. */
    public void sell(Context context)
    {
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        mBuyIntent = PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE);
    }

    /** One purchase a page; the continuation token is the next page's number. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    {
        List<String[]> owned = new ArrayList<>(mOwned.values());
        int page = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        if (page < owned.size())
        {
            skus.add(owned.get(page)[0]);
            data.add(owned.get(page)[1]);
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
        if (page + 1 < owned.size())
            result.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(page + 1));
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", mBuyIntent == null ? 1 : 0); // 1: the user did not buy
        if (mBuyIntent != null)
            result.putParcelable("BUY_INTENT", mBuyIntent);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
    {
        return mOwned.remove(purchaseToken) == null ? 8 : 0; // 8: not owned
    }
}
