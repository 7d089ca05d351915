/*
 * Checks that each Logger level reaches the Android log under QtSide.TAG and that a throwable is
 * appended to its message.
 */
package com.lanmevel.system;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest
{
    @Test
    public void eachLevelReachesQtSide()
    {
        Logger.i("info");
        Logger.d("debug");
        Logger.c("critical");
        Logger.f("fatal");
        Logger.w("warning");

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(QtSide.TAG))
            lines.add(item.type + " " + item.msg);
        // c logs at ERROR and f at ASSERT; i, d and w keep their own levels, and entries appear in
        // call order.
        assertEquals(Arrays.asList(Log.INFO + " info", Log.DEBUG + " debug", Log.ERROR + " critical",
                Log.ASSERT + " fatal", Log.WARN + " warning"), lines);
    }

    @Test
    public void criticalWithThrowableAppendsStackTraceAfterSpace()
    {
        Throwable t = new IllegalStateException("boom");

        Logger.c("failed", t);

        // One entry: the message, a single space, then Log.getStackTraceString of the throwable.
        assertEquals("failed " + Log.getStackTraceString(t), ShadowLog.getLogsForTag(QtSide.TAG).get(0).msg);
    }
}
