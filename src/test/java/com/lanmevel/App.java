/*
 * Launches the app's launcher activity under Robolectric for the tests, after emptying the record
 * of Qt-side calls.
 */
package com.lanmevel;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import qt.QtSide;

/**
 * Starts the app as a phone's launcher does, from the launcher intent of the manifest's package,
 * with a Qt side that has had no answer yet.
 */
public class App
{
    public static Activity launch() throws ClassNotFoundException
    {
        // QtSide.calls is static and outlives each test, so it is emptied first; every test that
        // launches here sees only the calls its own steps cause.
        QtSide.calls.clear();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanmevel.mediablast");
        // The class comes from the manifest's launcher entry, so the tests follow whichever
        // activity the manifest names.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(main, launcher).setup().get();
    }
}
