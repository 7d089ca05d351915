/*
 * Unlike Android, this calls back synchronously, ignores mimeTypes and throws on a null callback.
 */
package device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the device's media scanner: scanFile reports each path to the callback, with a URI
 * for a file that exists and null for one that does not. Nothing more.
 */
@Implements(MediaScannerConnection.class)
public class ShadowScanningMediaScannerConnection
{
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback)
    {
        for (String path : paths)
            callback.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
    }
}
