/*
 * Worker service that scans one batch of paths per intent. It blocks its background thread until
 * the media scanner has answered for every path, then disconnects and notifies the native side.
 */
package com.lanmevel.media;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

import java.util.concurrent.CountDownLatch;

public class MediaScannerService extends IntentService implements MediaScannerConnection.MediaScannerConnectionClient
{
    public static final String PATHS_PARAM = "Paths";

    private String[] mPaths;
    private CountDownLatch mCountDownLatch;
    private String mReceiverUuid;
    private MediaScannerConnection mMediaScannerConnection = null;

    public MediaScannerService()
    {

        super(MediaScannerService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        mReceiverUuid = intent.getStringExtra("receiverUuid");
        mPaths = intent.getStringArrayExtra(PATHS_PARAM);
        // The latch holds one count per path, and each onScanCompleted call takes one off, whether
        // the scan worked or not. So await returns only after all paths are answered, and an
        // interrupt also ends the wait and still reports completion.
        mCountDownLatch = new CountDownLatch(mPaths.length);

        mMediaScannerConnection = new MediaScannerConnection(MainActivityBase.getActivity(), this);
        mMediaScannerConnection.connect();

        try
        {
            mCountDownLatch.await();
        }
        catch (InterruptedException e)
        {
            Logger.c(e.getMessage());
        }

        mMediaScannerConnection.disconnect();
        MediaScannerManager.scanFileFinished(mReceiverUuid);
    }

    @Override
    public void onMediaScannerConnected()
    {
        Logger.i("onMediaScannerConnected()");
        // Scanning starts only once the connection is up, using the paths that onHandleIntent
        // stored before it called connect.
        MediaScannerConnection.scanFile(this, mPaths, null, this);

    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        if (uri == null)
            Logger.c("Failed to scan for file: " + path);

        mCountDownLatch.countDown();
    }
}
