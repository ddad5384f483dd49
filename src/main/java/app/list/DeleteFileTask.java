/*
 * Removes one video's row from the MediaStore external video table, matched by its file path. The
 * path is read from MediaListAdapter.mediaPaths when the task is built, so it must be built before
 * that entry leaves the list, as deleteItem does; run may then happen well after the list has
 * changed.
 */
package app.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class DeleteFileTask implements Runnable {
    public final MediaListAdapter adapter;
    public final int position;
    private final String path;

    public DeleteFileTask(MediaListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
        // Taken now because the list index will point at a different path once the entry is
        // removed.
        this.path = MediaListAdapter.mediaPaths.get(position);
    }

    // removes the file's entry from the media store
    @Override
    public void run() {
        Uri query;
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[1];
        selectionArgs[0] = path;
        String selection = "_data = ?";
        ContentResolver resolver = adapter.context.getContentResolver();
        query = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Looks up the row id whose _data column equals the path.
        Cursor cursor = resolver.query(query, projection, selection, selectionArgs, null);
        if (cursor != null) {
            // Only the first match is deleted; with no match, nothing happens.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                resolver.delete(ContentUris.withAppendedId(query, id), null, null);
            }
            cursor.close();
        }
    }
}
