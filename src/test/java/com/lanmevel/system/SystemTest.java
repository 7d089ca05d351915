/*
 * Covers EmailManager, Platform and TestManager: the send intent and its attachments, the
 * build-info JSON and the crash activity. Attachments must lie where the app's FileProvider serves
 * files, so the tests write them under the activity's files folder and check that a file from a
 * temp folder is refused.
 */
package com.lanmevel.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lanmevel.App;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class SystemTest
{
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = App.launch();
        // FileProvider caches its roots in a static, while each test has a new data folder
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void emailCarriesEachAttachmentAsAProviderContentUri() throws Exception
    {
        // Registers a mail app that accepts SEND_MULTIPLE of plain/text.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND_MULTIPLE, "plain/text");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, send);
        File a = new File(activity.getFilesDir(), "a.log"), b = new File(activity.getFilesDir(), "b.log");
        // a.log holds a line to read back through its content URI; b.log stays empty.
        try (FileWriter w = new FileWriter(a)) { w.write("attached"); }
        b.createNewFile();

        // Attachments are one comma-separated string of paths.
        EmailManager.invokeEmailClient("Subject", "Body", "to@example.com", a + "," + b);

        Intent mailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mailer.getAction());
        assertEquals("to@example.com", mailer.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Subject", mailer.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body goes in EXTRA_TEXT as a one-element string list, not as a plain string.
        assertEquals(Arrays.asList("Body"), mailer.getStringArrayListExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> uris = mailer.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Each path becomes a URI under the app's FileProvider authority.
        assertEquals("com.lanmevel.mediablast.fileprovider", uris.get(1).getAuthority());
        // Reading the first URI through the resolver reaches a.log by way of FileProvider, which
        // proves the URI maps back to its file.
        assertEquals("attached", new Scanner(activity.getContentResolver().openInputStream(uris.get(0))).nextLine());
    }

    @Test
    public void emailWithoutAttachmentsIsSent()
    {
        EmailManager.invokeEmailClient("Subject", "Body", "to@example.com", "");

        Intent mailer = shadowOf(activity).getNextStartedActivity();
        // An empty attachment string gives an empty stream list, not a missing extra.
        assertEquals(0, mailer.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void emailOfAFileOutsideTheProvidersFolderToastsAndLogsTheEvent() throws Exception
    {
        // A temp file lies outside the FileProvider's folders, so turning it into a URI throws
        // IllegalArgumentException.
        EmailManager.invokeEmailClient("Subject", "Body", "to@example.com", File.createTempFile("outside", ".log").getPath());

        assertEquals("Unable to email", ShadowToast.getTextOfLatestToast());
        // The failure goes through AnalyticsManager.logEvent with the key Error, which gives the
        // "logEvent: Unable to Email Error=" prefix.
        assertTrue(ShadowLog.getLogsForTag(QtSide.TAG).stream().anyMatch(l -> l.msg.startsWith("logEvent: Unable to Email Error=java.lang.IllegalArgumentException")));
    }

    @Test
    public void buildInfoHoldsBuildAndVersion() throws Exception
    {
        JSONObject info = new JSONObject(Platform.buildInfo());

        assertEquals(Build.MODEL, info.getJSONObject("BUILD").getString("MODEL"));
        // SDK_INT is compared with a fixed 35, so this line depends on the SDK level Robolectric
        // runs the test at.
        assertEquals(35, info.getJSONObject("BUILD.VERSION").getInt("SDK_INT"));
        assertEquals(Build.VERSION.RELEASE, info.getJSONObject("BUILD.VERSION").getString("RELEASE"));
    }

    @Test
    public void crashActivityThrowsWhenCreated()
    {
        TestManager.causeCrash("inv");

        Intent crash = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        // TestManager only starts CrashActivity; the ArithmeticException comes from its onCreate,
        // which create() runs here.
        assertThrows(ArithmeticException.class, () -> Robolectric.buildActivity(CrashActivity.class, crash).create());
    }
}
