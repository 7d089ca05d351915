/*
 * Prints which activity a launch brings up and its window colour, as a runnable check that the app
 * starts.
 */
package com.lanmevel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start command: launches the app under Robolectric and tells what came up. */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Activity activity = App.launch();
        int colour = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
        // %08X prints the ARGB int as eight hex digits, alpha first, so black (0xFF000000) shows
        // as #FF000000.
        System.out.printf("Started %s, background #%08X%n", activity.getClass().getName(), colour);
    }
}
