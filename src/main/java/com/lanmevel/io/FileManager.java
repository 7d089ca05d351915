/*
 * Static helpers called from native code for the Storage Access Framework. openDocumentTree
 * launches a folder picker activity whose result comes back through openDocumentTreeCompleted.
 * getFileDescriptor opens a content Uri read-write and hands back a raw descriptor.
 * matchNativePathToAndroidPath picks which filesystem path a picked tree Uri corresponds to. All
 * of them need MainActivityBase to have been created, because they use its static activity.
 */
package com.lanmevel.io;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.provider.DocumentFile;

import com.lanmevel.ActivityBase;
import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class FileManager extends ActivityBase
{
    public static void openDocumentTree(String receiverUuid)
    {
        Intent openDocumentTreeIntent = new Intent(MainActivityBase.getActivity(), OpenDocumentTreeActivity.class);
        openDocumentTreeIntent.putExtra("receiverUuid", receiverUuid);
        MainActivityBase.getActivity().startActivity(openDocumentTreeIntent);
    }

    public static int getFileDescriptor(String receiverUuid, String androidPath)
    {
        try {
            ParcelFileDescriptor parcelFileDescriptor = MainActivityBase.getActivity().getContentResolver().openFileDescriptor(Uri.parse(androidPath), "rw");
            // detachFd passes ownership of the descriptor to the caller, who must close it, and
            // the ParcelFileDescriptor no longer closes it. Any failure returns 0 instead.
            int fd = parcelFileDescriptor.detachFd();
            Logger.d("Fd: " + fd);
            return fd;
        }
        catch (FileNotFoundException e) {
            Logger.c("Couldn't find the find for: " + androidPath);
        }
        catch (Exception e) {
            Logger.c("Couldn't find the find for: " + androidPath);
        }
        return 0;
    }

    public static String matchNativePathToAndroidPath(String receiverUuid, String[] nativePaths, String androidPath)
    {
        Logger.d("matchNativePathToAndroidPath");

        Uri treeUri = Uri.parse(androidPath);
        String sAndroidPath = "";

        // The last segment of a tree Uri is a document id such as primary:Music/Rock. The part
        // after the colon is the relative folder, an id with no colon means the volume root, and
        // more than one colon is rejected.
        String[] documentIdParts = treeUri.getLastPathSegment().split(":");
        if (documentIdParts.length == 2)
            sAndroidPath = documentIdParts[1];
        else if (documentIdParts.length == 1)
            sAndroidPath = "";
        else
        {
            Logger.c("matchNativePathToAndroidPath didn't found : in the path for: " + androidPath);
            return "";
        }

        DocumentFile pickedDir = DocumentFile.fromTreeUri(MainActivityBase.getActivity(), treeUri);

        String sExactNativePath = "";
        for(String sNativePath : nativePaths)
        {
            File f = new File(sNativePath + sAndroidPath);
            // list() is null when the path is missing or not a directory
            String[] nativeFiles = f.list();
            // A root is accepted when its folder has as many entries as the picked folder has
            // children. Roots are joined to the relative path with no separator, so with roots /a/
            // and /b/ and relative path Music, /a/Music is tested first, then /b/Music.
            if (f.exists() && nativeFiles != null && nativeFiles.length == pickedDir.listFiles().length)
            {
                sExactNativePath = sNativePath + sAndroidPath;
                break;
            }
            if (nativeFiles != null)
                Logger.d("native path listFiles: " + nativeFiles.length + " pickedDir listFiles: " + pickedDir.listFiles().length);
        }

        return sExactNativePath; // return an empty String on fail
    }

    public static native void openDocumentTreeCompleted(String receiverUuid, String resultPath);
    public static native void getFileDescriptorCompleted(String receiverUuid, int[] fileDescriptors);
}
