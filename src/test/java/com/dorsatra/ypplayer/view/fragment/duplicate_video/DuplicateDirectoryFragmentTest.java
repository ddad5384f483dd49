/*
 * Checks the duplicate-videos screen and its player, using the sample media, plus the grouping
 * rule of DuplicateDirectoryFragment.findDuplicates on a hand-built cursor. The first test opens
 * the screen from the drawer and checks its single row. It then starts VideoPlay2Activity from the
 * intent that row sends, and works the shadow VideoView by hand: preparing, seeking, pausing,
 * skipping and timing the controls. The second test feeds findDuplicates four rows and checks
 * which ones form a group.
 */
package com.dorsatra.ypplayer.view.fragment.duplicate_video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

import app.model.DuplicateVideo;

@RunWith(RobolectricTestRunner.class)
public class DuplicateDirectoryFragmentTest {

    @Test
    public void duplicatesScreenShowsOneRowThatPlaysWithWorkingControls() {
        TestMedia.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens are reached through the drawer menu action. The looper must then idle so the
        // navigation and the list fill complete.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_duplicate_directory, 0);
        shadowOf(getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Sea", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals("Number of Videos: 2", ((TextView) row.findViewById(R.id.count)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the player activity is built here from
        // that intent.
        VideoPlay2Activity player = Robolectric.buildActivity(VideoPlay2Activity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(DuplicateDirectoryFragment.duplicateList.get(0).uri.toString(), video.getVideoURIString());
        // ShadowVideoView never prepares by itself. A duration is set and onPrepared is called
        // directly, and the player formats 2000 ms as "00:02".
        video.setDuration(2000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("00:02", player.totalTimeView.getText().toString());

        player.seekBar.setProgress(1000);
        // setProgress alone does not seek. The player seeks when tracking stops, to the bar's
        // 1000, which is taken as milliseconds.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        assertEquals(1000, player.videoView.getCurrentPosition());

        player.pauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp,
                shadowOf(player.pauseButton.getDrawable()).getCreatedFromResId());
        // the only row: next and previous wrap around to it and play it
        player.nextButton.performClick();
        // With one row, next and previous both land on index 0. Either one restarts playback,
        // which the isPlaying check confirms after the pause above.
        player.prevButton.performClick();
        assertEquals(0, player.position);
        assertTrue(player.videoView.isPlaying());

        // a tap hides the controls, the next shows them for 5 s from then
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.rootLayout.performClick();
        assertEquals(View.GONE, player.progressLayout.getVisibility());
        player.rootLayout.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, player.progressLayout.getVisibility());
        // At 4 s after the second tap the controls are still shown, and one more second hides
        // them. This pins the delay to more than 4 s and at most 5 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, player.progressLayout.getVisibility());
    }

    @Test
    public void sameTitleAndDurationToTheSecondMakeOneGroup() {
        // The columns match the MediaStore names that findDuplicates reads.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "duration", "_data"});
        cursor.addRow(new Object[]{1, "Sea", 2000, "/m/sea.mp4"});
        cursor.addRow(new Object[]{2, "Park", 2000, "/m/park.mp4"});
        cursor.addRow(new Object[]{3, "Sea", 5000, "/m/sea_long.mp4"});
        cursor.addRow(new Object[]{4, "Sea", 2400, "/m/sea_copy.mp4"});

        // Rows 1 and 4 share "Sea" and 2 whole seconds (2000 and 2400 ms), so they form a group.
        // Row 3 (5 s) and "Park" stay single and give no group. The group keeps the first row's
        // path and builds its content Uri from _id 1.
        ArrayList<DuplicateVideo> groups = DuplicateDirectoryFragment.findDuplicates(cursor);
        // The cursor is closed before the asserts, so the groups must not read from it afterwards.
        cursor.close();
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).count);
        assertEquals("/m/sea.mp4", groups.get(0).path);
        assertEquals("content://media/external/video/media/1", groups.get(0).uri.toString());
    }
}
