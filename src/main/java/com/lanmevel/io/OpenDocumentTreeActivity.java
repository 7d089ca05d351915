/*
 * Short-lived activity that runs the system folder picker for the caller named by the receiverUuid
 * extra. Before finishing, it reports back through FileManager.openDocumentTreeCompleted, passing
 * the chosen tree Uri string, or an empty string when no picker exists or the result is not OK.
 */
package com.lanmevel.io;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.provider.DocumentFile;

import com.lanmevel.ActivityBase;
import com.lanmevel.MainActivityBase;
import com.lanmevel.system.Logger;

public class OpenDocumentTreeActivity extends ActivityBase
{
    public static final String NATIVE_PATH_PARAM = "nativePaths";
    public static final int OPEN_DOCUMENT_TREE_REQUEST = 42;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Logger.d("OpenDocumentTreeActivity");

        // a recreated activity still waits for the picker that it started before
        if (savedInstanceState != null)
            return;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        try
        {
            startActivityForResult(intent, OPEN_DOCUMENT_TREE_REQUEST);
        }
        catch (ActivityNotFoundException e) {
            FileManager.openDocumentTreeCompleted(getIntent().getStringExtra("receiverUuid"), "");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.i("onActivityResult: " + resultCode);

        String receiverUuid = getIntent().getStringExtra("receiverUuid");

        if (requestCode == OPEN_DOCUMENT_TREE_REQUEST)
        {
            String path = "";
            if (resultCode == Activity.RESULT_OK)
            {

                // Get Uri from Storage Access Framework.
                Uri treeUri = intent.getData();
                Logger.d("Uri selected: " + treeUri.getPath());

                // Persisting the read and write grants keeps the Uri usable after the app
                // restarts, so getFileDescriptor can still open files under it later.
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // The reported string is the Uri of the picked tree's root document, and
                // matchNativePathToAndroidPath later splits its last segment.
                DocumentFile pickedDir = DocumentFile.fromTreeUri(MainActivityBase.getActivity(), treeUri);
                path = pickedDir.getUri().toString();
            }
            FileManager.openDocumentTreeCompleted(receiverUuid, path);
            finish();
        }
    }
}
