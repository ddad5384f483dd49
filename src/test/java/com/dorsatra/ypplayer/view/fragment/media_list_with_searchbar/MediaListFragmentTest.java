/*
 * Works the file list of an opened Movies folder, using VideosListFragmentTest's helpers.
 * Searching by text filters the rows. Deleting through the row menu removes the row at once, but
 * the media-store row and the file only go after 5 s of main-looper time. The private count helper
 * asks the content resolver how many video rows have a given _data path.
 */
package com.dorsatra.ypplayer.view.fragment.media_list_with_searchbar;

import static com.dorsatra.ypplayer.view.fragment.dashboard.VideosListFragmentTest.menu;
import static com.dorsatra.ypplayer.view.fragment.dashboard.VideosListFragmentTest.openFolder;
import static com.dorsatra.ypplayer.view.fragment.dashboard.VideosListFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;

import app.list.MediaListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {

    @Test
    public void searchKeepsThePathsContainingTheText() {
        MainActivity activity = openFolder("Movies");
        EditText search = activity.findViewById(R.id.searcMediaList);
        // "SEA" in capitals still keeps sea.mp4 and sea_copy.mp4, so the filter ignores case.
        search.setText("SEA");
        assertEquals(Arrays.asList("sea.mp4", "sea_copy.mp4"), rows(activity, R.id.rvMediaList, R.id.tv_file_name));
    }

    @Test
    public void deleteRemovesTheRowThenTheMediaStoreRow() {
        MainActivity activity = openFolder("Movies");
        // The full path is taken from the adapter's static list before deleting, because the row
        // and its data go away afterwards.
        String path = MediaListAdapter.mediaPaths.stream().filter(p -> p.endsWith("/city.mp4")).findFirst().get();
        menu(activity, "city.mp4", 0);
        assertEquals(Arrays.asList("sea.mp4", "sea_copy.mp4"), rows(activity, R.id.rvMediaList, R.id.tv_file_name));
        assertEquals("File deleted", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Right after the tap only the list and the snackbar have changed; the store still has the
        // row.
        assertEquals(1, count(activity, path));
        // Once 5 s have passed, the store row and the file on disk are both gone.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, count(activity, path));
        assertFalse(new File(path).exists());
    }

    private static int count(MainActivity activity, String path) {
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }
}
