/*
 * Asks MediaScannerService to scan the given file paths in the background. When every path has
 * been answered, the service calls scanFileFinished with the same receiverUuid, so the native
 * caller can match the reply.
 */
package com.lanmevel.media;

import android.content.Intent;

import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

public class MediaScannerManager
{
    public static void scanFile(String receiverUuid, String[] paths)
    {
        Logger.i("scanFile()");
        Intent scanFileIntent = new Intent(MainActivityBase.getActivity(), MediaScannerService.class);
        scanFileIntent.putExtra("receiverUuid", receiverUuid);
        scanFileIntent.putExtra(MediaScannerService.PATHS_PARAM, paths);
        MainActivityBase.getActivity().startService(scanFileIntent);
    }

    public static native void scanFileFinished(String receiverUuid);
}
