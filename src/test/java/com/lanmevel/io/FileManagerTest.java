/*
 * Drives FileManager's folder picker, file descriptor and path matching against a stub documents
 * provider over Robolectric's external storage, where setUp lays down Music with a.mp3 and b.mp3.
 * Answers to the Qt side are read from QtSide.calls in call order.
 */
package com.lanmevel.io;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.lanmevel.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import device.ExternalStorageDocumentsProvider;
import qt.QtSide;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest
{
    /**
     * Tree URI for document id "primary:Music"; the provider maps the part after the colon onto
     * the folder made in setUp.
     */
    private static final Uri MUSIC = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocumentsProvider.AUTHORITY, "primary:Music");

    private Activity activity;
    private File music;

    @Before
    public void setUp() throws Exception
    {
        activity = App.launch();
        // Registering under AUTHORITY routes the app's resolver calls for these URIs to the stub
        // provider.
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, ExternalStorageDocumentsProvider.AUTHORITY);
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        new File(music, "a.mp3").createNewFile();
        new File(music, "b.mp3").createNewFile();
    }

    /**
     * FileManager only starts OpenDocumentTreeActivity; building that intent into an activity runs
     * its onCreate, which then asks the system for a folder.
     */
    private ShadowActivity openPicker()
    {
        FileManager.openDocumentTree("u1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenDocumentTreeActivity.class.getName(), started.getComponent().getClassName());
        return shadowOf(Robolectric.buildActivity(OpenDocumentTreeActivity.class, started).setup().get());
    }

    @Test
    public void pickedFolderIsAnsweredAndKept()
    {
        ShadowActivity picker = openPicker();
        ShadowActivity.IntentForResult asked = picker.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.getAction());
        assertEquals(OpenDocumentTreeActivity.OPEN_DOCUMENT_TREE_REQUEST, asked.requestCode);

        picker.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(MUSIC));

        Uri picked = DocumentsContract.buildDocumentUriUsingTree(MUSIC, "primary:Music");
        // One answer with request id u1 and the document URI of the tree's root, not the tree URI
        // itself.
        assertEquals(Arrays.asList("openDocumentTreeCompleted[u1, " + picked + "]"), QtSide.calls);
        assertEquals(MUSIC, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void cancelOrNoPickerAnswersEmpty()
    {
        ShadowActivity picker = openPicker();
        picker.receiveResult(picker.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // From here startActivity throws when nothing resolves, so the second picker finds no
        // folder app and must answer by itself; both cases give the same empty answer.
        shadowOf(activity.getApplication()).checkActivities(true);
        openPicker();

        assertEquals(Collections.nCopies(2, "openDocumentTreeCompleted[u1, ]"), QtSide.calls);
    }

    @Test
    public void fileDescriptorIsTheDocumentOpenForReadAndWrite() throws Exception
    {
        Uri document = DocumentsContract.buildDocumentUriUsingTree(MUSIC, "primary:Music/a.mp3");

        int fd = FileManager.getFileDescriptor("u1", document.toString());

        // /proc/self/fd/<fd> links to the opened file; the canonical path is compared because
        // external storage may sit behind symbolic links.
        assertEquals(new File(music, "a.mp3").getCanonicalPath(), Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd)).toString());
        // The second fdinfo line reads like "flags: 0100002"; the value is octal and its low two
        // bits are the access mode, 2 meaning read-write.
        String flags = Files.readAllLines(Paths.get("/proc/self/fdinfo/" + fd)).get(1).split("\\s+")[1];
        assertEquals(2, Integer.parseInt(flags, 8) & 3); // O_RDWR
        assertEquals(0, FileManager.getFileDescriptor("u1", "content://nowhere/document/x"));
    }

    @Test
    public void nativeRootHoldingAsManyEntriesMatches() throws Exception
    {
        // Root one has an empty Music and root two a Music with two entries, the same count the
        // provider lists under primary:Music.
        File roots = Files.createTempDirectory("roots").toFile();
        new File(roots, "one/Music").mkdirs();
        new File(roots, "two/Music/a").mkdirs();
        new File(roots, "two/Music/b").mkdirs();
        String one = roots + "/one/", two = roots + "/two/";

        // The root whose folder holds as many entries as the tree wins, and the answer is that
        // root plus the path after the colon.
        assertEquals(two + "Music", FileManager.matchNativePathToAndroidPath("u1", new String[] {one, two}, MUSIC.toString()));
        assertEquals("", FileManager.matchNativePathToAndroidPath("u1", new String[] {one}, MUSIC.toString()));
        Uri twoColons = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocumentsProvider.AUTHORITY, "primary:Music:x");
        // An id with more than one colon gives an empty answer, even though root two would match
        // on count.
        assertEquals("", FileManager.matchNativePathToAndroidPath("u1", new String[] {two}, twoColons.toString()));
    }
}
