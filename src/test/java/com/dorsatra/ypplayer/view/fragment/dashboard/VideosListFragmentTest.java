/*
 * Drives MainActivity under Robolectric to check the Videos tab: folder rows with their counts,
 * opening a folder, starting a player from a file row, and sharing from a row's popup menu. Its
 * static helpers are also used by other tests. start installs the sample media and builds the
 * activity; rows and row read the RecyclerView's laid-out children after draining the main looper;
 * menu taps an item in a row's popup. Clicks and navigation post work to the main looper, so the
 * helpers idle it before reading views or after acting.
 */
package com.dorsatra.ypplayer.view.fragment.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.dorsatra.ypplayer.view.activity.video.CustomExoPlayerActivity;
import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class VideosListFragmentTest {

    /** Starts the app on the Videos tab with the sample media and opens the folder named {@code folder}. */
    public static MainActivity openFolder(String folder) {
        MainActivity activity = start();
        row(activity, R.id.rvVideosFolders, R.id.folder_name, folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static MainActivity start() {
        // TestMedia.install() runs before the activity is built, so whatever it sets up is already
        // in place when setup() takes MainActivity through its lifecycle.
        TestMedia.install();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The text of {@code textId} in each row of the list {@code listId}, sorted. */
    public static List<String> rows(MainActivity activity, int listId, int textId) {
        // Idling first runs pending layout and posted work, so the list has children to read. Only
        // attached children are counted, not every adapter item.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        // Sorting makes the result independent of display order, so asserts can use a fixed list
        // such as "(1) Videos", "(3) Videos".
        Collections.sort(texts);
        return texts;
    }

    public static View row(MainActivity activity, int listId, int textId, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // There is no upper bound on this loop. If no row has the text, getChildAt returns null
        // past the last child and the call below throws a NullPointerException.
        for (int i = 0; ; i++) {
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
    }

    /** Taps item {@code item} of the popup menu the row's menu button opens (0 Delete, 1 Share). */
    public static void menu(MainActivity activity, String name, int item) {
        row(activity, R.id.rvMediaList, R.id.tv_file_name, name).findViewById(R.id.videoListMenu).performClick();
        // The popup is added as a window, and the shadow window manager records added views. The
        // last one is taken as the newest popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        // This walks down first children until it reaches the menu's ListView. It assumes each
        // level above the ListView is a ViewGroup.
        while (!(popup instanceof ListView)) {
            popup = ((ViewGroup) popup).getChildAt(0);
        }
        ((ListView) popup).performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foldersWithCountsOpenTheirVideos() {
        MainActivity activity = start();
        // These are the sorted folder_size texts, one per folder: one video in Camera and three in
        // Movies, matching the name list below.
        assertEquals(Arrays.asList("(1) Videos", "(3) Videos"), rows(activity, R.id.rvVideosFolders, R.id.folder_size));
        assertEquals(Arrays.asList("Camera", "Movies"), rows(activity, R.id.rvVideosFolders, R.id.folder_name));

        row(activity, R.id.rvVideosFolders, R.id.folder_name, "Movies").performClick();
        assertEquals(R.id.mediaListFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(Arrays.asList("city.mp4", "sea.mp4", "sea_copy.mp4"), rows(activity, R.id.rvMediaList, R.id.tv_file_name));

        row(activity, R.id.rvMediaList, R.id.tv_file_name, "city.mp4").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the clicked path plus the full path list and an index into it. The index
        // must point back at the same path; a missing extra gives -1, and get(-1) throws.
        assertTrue(intent.getStringExtra("videoPath").endsWith("Movies/city.mp4"));
        int position = intent.getIntExtra("current_video_pos", -1);
        assertEquals(intent.getStringExtra("videoPath"), intent.getStringArrayListExtra("videosModelList").get(position));

        // commit() writes synchronously, so the next click already reads pinch zoom as on and
        // opens CustomExoPlayerActivity instead of VideoPlayerActivity.
        new AppSettings(activity).editor.putBoolean("is_pinch_zoom_on", true).commit();
        row(activity, R.id.rvMediaList, R.id.tv_file_name, "city.mp4").performClick();
        assertEquals(CustomExoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Item 1 is Share. The started intent carries the actual ACTION_SEND intent in
        // EXTRA_INTENT, and that intent's stream Uri goes through the app's provider authority.
        menu(activity, "sea.mp4", 1);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorsatra.ypplayer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Movies/sea.mp4"));
    }
}
