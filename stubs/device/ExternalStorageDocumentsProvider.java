/*
 * query lists the children of the URI's document whatever kind of URI it gets, and only the
 * document_id column whatever the projection, unlike the device's provider, which also fills name,
 * type and other Document columns.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's external-storage documents provider, which Robolectric lacks. It
 * serves document ids "primary:<path>" from Robolectric's external storage folder: a document's
 * children (the document_id column) and openFile for a document. Nothing more.
 */
public class ExternalStorageDocumentsProvider extends ContentProvider
{
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    private static File file(String documentId)
    {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String id = DocumentsContract.getDocumentId(uri);
        MatrixCursor children = new MatrixCursor(new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID});
        String[] names = file(id).list();
        for (int i = 0; names != null && i < names.length; i++)
            children.addRow(new Object[] {id + "/" + names[i]});
        return children;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
