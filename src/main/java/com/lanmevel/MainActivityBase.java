/*
 * Base Qt activity that publishes the running activity and the application context through static
 * getters, so static helpers elsewhere can start intents and services. An intent that arrives
 * before mQtSystemInitialized is true is kept in mPendingIntent instead of going to handleIntent,
 * which subclasses override.
 */
package com.lanmevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanmevel.system.Logger;

import org.qtproject.qt5.android.bindings.QtActivity;

public class MainActivityBase extends QtActivity
{
	private static Activity mActivity;
	private static Context mContext;

	private static QtActivity mInstance;
	private Intent mPendingIntent = null;
	private boolean mQtSystemInitialized = false;

	public MainActivityBase()
	{
		mInstance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mPendingIntent = getIntent();
		mActivity = this;
		mContext = getApplicationContext();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Logger.d("onNewIntent, mQtSystemInitialized: " + mQtSystemInitialized);
		// Until the Qt side is ready, only the latest intent is kept, and an earlier pending one
		// is overwritten.
		if (mQtSystemInitialized)
			handleIntent(intent);
		else
			mPendingIntent = intent;
	}

	public void handleIntent(Intent intent)
	{

	}

	public static Activity getActivity()
	{
		return mActivity;
	}

	public static Context getContext()
	{
		return mContext;
	}
}
