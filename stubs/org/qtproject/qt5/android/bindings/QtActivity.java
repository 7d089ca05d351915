package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/**
 * Stand-in for Qt's own QtActivity, which loads the Qt (C++) side of the app and can't be had
 * here. It is a plain Activity; nothing more of it is called.
 */
public class QtActivity extends Activity
{
}
