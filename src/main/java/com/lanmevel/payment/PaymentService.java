/*
 * Base for background billing work. For each intent it binds the billing service and makes the
 * worker thread wait on a one-count latch until a connection callback has run
 * onServiceBindCompleted. This way a subclass's work finishes before the next intent is handled.
 * The binding is released in onDestroy.
 */
package com.lanmevel.payment;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.CountDownLatch;

public abstract class PaymentService extends IntentService
{
    public static final String TAG = "PaymentService";

    protected IInAppBillingService mInAppBillingService;
    private CountDownLatch mCountDownLatch;

    public PaymentService()
    {
        super(PaymentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // A new latch is made for each intent. Either callback counts it down, but only after the
        // hook returns, so the hook's billing calls finish while onHandleIntent is still waiting.
        mCountDownLatch = new CountDownLatch(1);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        try
        {
            // Connection callbacks are delivered on the main thread, so waiting here on the worker
            // thread does not block them.
            mCountDownLatch.await();
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        unbindService(mServiceConnection);
    }

    public abstract void onServiceBindCompleted();

    /**
     * Same callback pattern as PaymentActivity, with the latch released after each hook call.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            mInAppBillingService = null;
            Log.d(TAG, "onServiceDisconnected");
            onServiceBindCompleted();
            mCountDownLatch.countDown();
        }

        // called when the connection to Google Play service is established...
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mInAppBillingService = IInAppBillingService.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected");
            onServiceBindCompleted();
            mCountDownLatch.countDown();
        }
    };
}
