/*
 * Maps a Uri to a filesystem path: file Uris directly, content Uris through a one-column
 * ContentResolver query.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Local file path of a picked file's Uri.
 */
public final class ImageFilePath {

    private ImageFilePath() {
    }

    /**
     * "file" Uri: its path. "content" Uri: the MediaStore DATA column of the row, or null when the
     * provider has no such column or the query fails. Any other Uri: null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // Declared outside the try so finally closes it on every path, including the early return
        // of the found value.
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // An empty result leaves moveToFirst false, and the method ends in null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider does not expose the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query errors, such as a SecurityException, are logged and end in null.
            GtaLog.e("ImageFilePath " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
