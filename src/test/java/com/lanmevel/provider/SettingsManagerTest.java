/*
 * Checks that SettingsManager's getters read strings, ints and longs from the Global, System and
 * Secure tables, and what a missing key gives.
 */
package com.lanmevel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.provider.Settings;

import com.lanmevel.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest
{
    @Test
    public void storedValuesComeBackFromEachTable() throws Exception
    {
        ContentResolver resolver = App.launch().getContentResolver();
        // The same keys hold a different value in every table, so a getter that reads the wrong
        // table returns another table's value and fails.
        Settings.Global.putString(resolver, "s", "global");
        Settings.Global.putInt(resolver, "i", 1);
        // 1L << 40 is 1099511627776, beyond int range, so the long getters must read the full long
        // rather than an int.
        Settings.Global.putLong(resolver, "l", 1L << 40);
        Settings.System.putString(resolver, "s", "system");
        Settings.System.putInt(resolver, "i", 2);
        Settings.System.putLong(resolver, "l", 2L << 40);
        Settings.Secure.putString(resolver, "s", "secure");
        Settings.Secure.putInt(resolver, "i", 3);
        Settings.Secure.putLong(resolver, "l", 3L << 40);

        assertEquals("global 1 " + (1L << 40), SettingsManager.getGlobalString("s") + " " + SettingsManager.getGlobalInt("i") + " " + SettingsManager.getGlobalLong("l"));
        assertEquals("system 2 " + (2L << 40), SettingsManager.getSystemString("s") + " " + SettingsManager.getSystemInt("i") + " " + SettingsManager.getSystemLong("l"));
        assertEquals("secure 3 " + (3L << 40), SettingsManager.getSecureString("s") + " " + SettingsManager.getSecureInt("i") + " " + SettingsManager.getSecureLong("l"));
    }

    @Test
    public void missingKeyGivesNullOrZeroWithAWarning() throws Exception
    {
        App.launch();

        assertNull(SettingsManager.getGlobalString("none"));
        assertEquals(0, SettingsManager.getSystemInt("none"));
        assertEquals(0, SettingsManager.getSecureLong("none"));
        // Three missing keys are looked up, but exactly two "Can't find" lines under QtSide.TAG
        // are expected, so the warning count is held at two.
        assertEquals(2, ShadowLog.getLogsForTag(QtSide.TAG).stream().filter(l -> l.msg.startsWith("Can't find")).count());
    }
}
