/*
 * Checks that scanFile hands its paths to MediaScannerService and that the service tells the Qt
 * side once when it is done, whether the files were found or not.
 */
package com.lanmevel.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanmevel.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class MediaScannerManagerTest
{
    private void scan(String... paths) throws Exception
    {
        // Each scan launches the app afresh, which also empties QtSide.calls.
        Activity activity = App.launch();
        MediaScannerManager.scanFile("u1", paths);
        Intent started = shadowOf(activity).getNextStartedService();
        // handleIntent runs onHandleIntent on the test thread, so the scan has finished when it
        // returns.
        Robolectric.buildIntentService(MediaScannerService.class, started).create().handleIntent();
        // A single finished call with the request id is expected, however many paths were passed.
        assertEquals(Arrays.asList("scanFileFinished[u1]"), QtSide.calls);
    }

    @Test
    public void everyPathIsScannedThenFinished() throws Exception
    {
        File a = File.createTempFile("song", ".mp3"), b = File.createTempFile("clip", ".mp4");
        scan(a.getPath(), b.getPath());
    }

    @Test
    public void missingFileIsLoggedAndStillFinishes() throws Exception
    {
        scan("/no/such/file.mp3");
        // A missing path is logged under QtSide.TAG with the path in the message.
        assertTrue(ShadowLog.getLogsForTag(QtSide.TAG).stream().anyMatch(l -> l.msg.equals("Failed to scan for file: /no/such/file.mp3")));
    }
}
