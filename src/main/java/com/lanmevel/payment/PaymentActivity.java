/*
 * Base for activities that need the in-app billing service: it binds in onCreate and unbinds in
 * onDestroy. The connection callbacks store the service interface, or null on disconnect, before
 * calling onServiceBindCompleted. Subclasses act in that hook and must check mInAppBillingService
 * for null.
 */
package com.lanmevel.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.lanmevel.system.Logger;

public abstract class PaymentActivity extends Activity
{
    /**
     * Only the connection callbacks set this, so it stays null until the bind completes.
     */
    protected IInAppBillingService mInAppBillingService;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.i("onCreate");

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.i("onDestroy");
        unbindService(mServiceConnection);
    }

    public abstract void onServiceBindCompleted();

    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            mInAppBillingService = null;
            Logger.d("onServiceDisconnected");
            // A disconnect also runs the hook, which then sees the null service set above.
            onServiceBindCompleted();
        }

        // called when the connection to Google Play service is established...
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mInAppBillingService = IInAppBillingService.Stub.asInterface(service);
            Logger.d("onServiceConnected");
            onServiceBindCompleted();
        }
    };

}
