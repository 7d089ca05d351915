/*
 * Concrete entry activity of the app. It keeps the base class setup and paints the window's root
 * view black on creation. It overrides handleIntent with an empty body, so new intents are
 * received but not acted on.
 */
package com.lanmevel.mediablast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

public class MediaBlastMainActivity extends MainActivityBase
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate");

        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    @Override
    public void handleIntent(Intent intent)
    {
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.i("onDestroy");
    }
}
