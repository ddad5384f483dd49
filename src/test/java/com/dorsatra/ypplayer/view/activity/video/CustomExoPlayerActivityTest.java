/*
 * Starts the ExoPlayer video screen as a folder click would, with two installed videos and the
 * second one chosen. It checks the playlist and the starting item, and that a two-finger spread
 * toggles the player view between fit and zoom. A second test opens the equalizer dialog, checks
 * the five band labels and centred bars, and follows a one-step key press and the bottom bar into
 * the static equalizer's levels.
 */
package com.dorsatra.ypplayer.view.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.dorsatra.ypplayer.view.fragment.video.EqualizerView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomExoPlayerActivityTest {

    private static CustomExoPlayerActivity start() {
        File media = TestMedia.install();
        // Both paths point into the installed Movies folder; index 1 is city.mp4, matching the
        // extras below.
        ArrayList<String> videos = new ArrayList<>(List.of(new File(media, "Movies/sea.mp4").getPath(), new File(media, "Movies/city.mp4").getPath()));
        // As VideoClickListener starts it (pinch zoom on) for the second video of the folder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomExoPlayerActivity.class)
                .putExtra("videosModelList", videos).putExtra("videoPath", videos.get(1)).putExtra("current_video_pos", 1);
        return Robolectric.buildActivity(CustomExoPlayerActivity.class, intent).setup().get();
    }

    /** Two fingers put down close together and spread apart. */
    private static void pinch(Activity activity) {
        // Each row lists the x positions of the fingers down at that step, and its length sets the
        // pointer count. Steps 1 to 3 carry two pointers, and the move spreads them from 20 px
        // apart to 280 px apart.
        float[][] xs = {{100}, {100, 120}, {20, 300}, {20, 300}, {20}};
        // Pointer index 1 shifted into the action bits marks the second finger as the one going
        // down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            int count = xs[step].length;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                properties[i].id = i;
                properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = xs[step][i];
                coords[i].y = 200;
            }
            // All events share down time 0 and are spaced 20 ms apart. The trailing arguments are
            // zero meta, button, device, edge, source and flags, with precision 1.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, actions[step], count, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void playsFromTheTappedVideoAndAPinchTogglesZoom() {
        CustomExoPlayerActivity activity = start();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(2, activity.player.getMediaItemCount());
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("Movies/city.mp4"));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
        // The first pinch switches fit to zoom and the second switches back, so a pinch toggles
        // the mode.
        pinch(activity);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        pinch(activity);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
    }

    @Test
    public void equalizerViewLabelsTheBandsAndSetsTheirLevels() {
        CustomExoPlayerActivity activity = start();
        activity.findViewById(R.id.exo_equalizer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        EqualizerView bands = panel.findViewById(R.id.equalizerView);
        String[] labels = {"60 Hz", "230 Hz", "910 Hz", "3.6 kHz", "14 kHz"};
        for (int band = 0; band < labels.length; band++) {
            EqualizerView.BandViewHolder row = (EqualizerView.BandViewHolder) bands.findViewHolderForAdapterPosition(band);
            assertEquals(labels[band], row.bandLabel.getText().toString());
            // Progress 1500 is level 0, because bars are offset by 1500 from band levels.
            assertEquals(1500, row.bandSeekBar.getProgress());
        }
        // The user moves band 3's bar one step (a twentieth of the range) up.
        SeekBar bar = ((EqualizerView.BandViewHolder) bands.findViewHolderForAdapterPosition(3)).bandSeekBar;
        // One step is a twentieth of a 3000 range, or 150, so the bar moves from 1500 to 1650.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The equalizer is read from a static field, not from the activity instance.
        assertEquals(150, CustomExoPlayerActivity.equalizer.getBandLevel((short) 3));
        assertEquals(1650, bands.bandAdapter.items.get(3).level);
        // The bar under the bands drives band 1.
        ((SeekBar) panel.findViewById(R.id.seekBar)).setProgress(2000);
        // Progress 2000 minus the 1500 offset gives band 1 a level of 500.
        assertEquals(500, CustomExoPlayerActivity.equalizer.getBandLevel((short) 1));
    }
}
