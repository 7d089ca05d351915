/*
 * Checks the intents ActivityLauncherManager starts for the audio and video players, the store
 * page and a player's settings screen, and the name it gives the preferred video player. Started
 * intents are read in order from the activity's shadow, and installVideoPlayer adds a package that
 * the preferred player lookup can resolve to.
 */
package com.lanmevel.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import com.lanmevel.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherManagerTest
{
    private Activity activity;

    @Before
    public void setUp() throws Exception
    {
        activity = App.launch();
    }

    private Intent started()
    {
        // Pops the next started intent, so successive calls return the intents in the order they
        // were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installVideoPlayer() throws Exception
    {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.example.player";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = player.packageName;
        player.applicationInfo.nonLocalizedLabel = "Player";
        shadowOf(activity.getPackageManager()).installPackage(player);
        ComponentName play = new ComponentName(player.packageName, "com.example.player.Play");
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW, "video/*");
        video.addDataScheme("http");
        video.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(play);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(play, video);
    }

    @Test
    public void audioPlayerViewsAPathAsFileUriAndAUriAsGiven()
    {
        ActivityLauncherManager.invokeAudioPlayer("inv", "/sdcard/a song.mp3");
        Intent path = started();
        ActivityLauncherManager.invokeAudioPlayer("inv", "content://media/external/audio/1");
        Intent uri = started();

        assertEquals(Intent.ACTION_VIEW, path.getAction());
        assertEquals("audio/*", path.getType());
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/a song.mp3")), path.getData());
        assertEquals("content://media/external/audio/1", uri.getData().toString());
    }

    @Test
    public void videoPlayerViewsDirectlyOrThroughATitledChooser()
    {
        ActivityLauncherManager.invokeVideoPlayer("inv", "/sdcard/v.mp4", "Play with", false);
        Intent direct = started();
        ActivityLauncherManager.invokeVideoPlayer("inv", "/sdcard/v.mp4", "Play with", true);
        Intent chooser = started();

        assertEquals(Intent.ACTION_VIEW, direct.getAction());
        assertEquals("video/*", direct.getType());
        assertEquals("file:///sdcard/v.mp4", direct.getData().toString());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Play with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // Intent has no value equality, so the wrapped intent is compared with the direct one
        // through toUri(0).
        assertEquals(direct.toUri(0), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).toUri(0));
    }

    @Test
    public void preferredVideoPlayerIsNamedAndItsDetailsShown() throws Exception
    {
        // With no player installed, the name is an empty string.
        assertEquals("", ActivityLauncherManager.getPreferredVideoPlayerName());

        installVideoPlayer();
        // The name is the installed package's nonLocalizedLabel.
        assertEquals("Player", ActivityLauncherManager.getPreferredVideoPlayerName());

        ActivityLauncherManager.invokeMainVideoPlayerDetailsScreen();
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen names the preferred player's package in a package: URI.
        assertEquals("package:com.example.player", details.getDataString());
    }

    @Test
    public void reviewsOpenTheStoreInATaskOfItsOwnOrToast()
    {
        ActivityLauncherManager.invokeReviews();
        Intent market = started();
        assertEquals("market://details?id=com.lanmevel.mediablast", market.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        // The mask checks that these three flags are set while allowing others.
        assertEquals(flags, market.getFlags() & flags);

        // From here startActivity throws when nothing resolves, so with no market app installed
        // the second call shows a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ActivityLauncherManager.invokeReviews();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
