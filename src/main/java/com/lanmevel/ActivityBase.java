/*
 * An empty Activity subclass that adds nothing to android.app.Activity.
 */
package com.lanmevel;

import android.app.Activity;

public class ActivityBase extends Activity
{
}
