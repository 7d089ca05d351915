/*
 * Checks that launching reaches MediaBlastMainActivity on a black window and registers it with
 * MainActivityBase, and that an intent arriving early is held for later.
 */
package com.lanmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lanmevel.mediablast.MediaBlastMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBaseTest
{
    @Test
    public void launcherStartsMainActivityOnBlackAndHandsItOn() throws Exception
    {
        Activity activity = App.launch();

        assertEquals(MediaBlastMainActivity.class, activity.getClass());
        // The cast requires the decor view's background to be a ColorDrawable; any other drawable
        // fails with a ClassCastException.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // getActivity and getContext are read statically, so the launch itself must have stored
        // the activity and its Application in MainActivityBase.
        assertSame(activity, MainActivityBase.getActivity());
        assertSame(activity.getApplication(), MainActivityBase.getContext());
    }

    @Test
    public void newIntentBeforeQtIsUpIsKeptPending()
    {
        ActivityController<MediaBlastMainActivity> controller = Robolectric.buildActivity(MediaBlastMainActivity.class).setup();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        controller.newIntent(intent);

        // mPendingIntent is read by name through reflection, so renaming that field breaks this
        // test even if the behaviour stays the same.
        assertSame(intent, ReflectionHelpers.getField(controller.get(), "mPendingIntent"));
    }
}
