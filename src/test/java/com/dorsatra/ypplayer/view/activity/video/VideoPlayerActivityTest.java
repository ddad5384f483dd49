/*
 * Tests the VideoView-based player. It starts on the first of two installed videos and moves to
 * the next when playback completes. Its dialogs change the music stream volume and the bass boost
 * and virtualizer strengths, and a new activity picks those strengths up again. The second test
 * stores a bar position in "Ultra_HD_Preference" before start, then checks the presets, the stored
 * spinner position and the equalizer switch. setUp builds the intent once; start() and open() make
 * activities and dialogs from it.
 */
package com.dorsatra.ypplayer.view.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import host.DeviceEqualizer;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private ArrayList<String> videos;
    private Intent intent;

    @Before
    public void setUp() {
        File media = TestMedia.install();
        videos = new ArrayList<>(List.of(new File(media, "Movies/sea.mp4").getPath(), new File(media, "Movies/city.mp4").getPath()));
        // As VideoClickListener starts it for the first video of the folder.
        intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videosModelList", videos).putExtra("videoPath", videos.get(0)).putExtra("current_video_pos", 0);
    }

    private VideoPlayerActivity start() {
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static AlertDialog open(VideoPlayerActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Idling lets the click's dialog be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void playsTheListAndThePanelsSetVolumeAndEffects() {
        VideoPlayerActivity activity = start();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoSurface));
        assertEquals(videos.get(0), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The completion listener is called directly with null, which moves playback to the second
        // path.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(videos.get(1), video.getVideoPath());

        AlertDialog volume = open(activity, R.id.volumeDialog);
        int level = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One DPAD_RIGHT press on the volume bar raises the stream volume by exactly one step.
        volume.findViewById(R.id.volumeSeekBar).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(level + 1, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(level + 1), ((TextView) volume.findViewById(R.id.currentVolume)).getText().toString());
        volume.findViewById(R.id.volumeCloseBtn).performClick();
        assertFalse(volume.isShowing());

        AlertDialog effects = open(activity, R.id.video_btn_bassBoost);
        ((SeekBar) effects.findViewById(R.id.bassboostSeekBar)).setProgress(40);
        ((SeekBar) effects.findViewById(R.id.dVirtualizerSeekBar)).setProgress(25);
        // The stored strength is ten times the bar progress: 40 gives 400 and 25 gives 250.
        assertEquals(400, activity.bassBoost.getRoundedStrength());
        assertEquals(250, activity.virtualizer.getRoundedStrength());
        // Kept: the next video player starts with those strengths.
        VideoPlayerActivity next = start();
        assertEquals(400, next.bassBoost.getRoundedStrength());
        assertEquals(250, next.virtualizer.getRoundedStrength());
    }

    @Test
    public void equalizerPresetsSetTheBarsAndTheSwitchPutsThePresetBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Ultra_HD_Preference", 0);
        // commit() writes synchronously before start. seek_0 = 1000 makes band 0's level 1000 −
        // 1500 = −500.
        prefs.edit().putInt("seek_0", 1000).commit();
        VideoPlayerActivity activity = start();
        assertEquals(-500, activity.equalizer.getBandLevel((short) 0));

        AlertDialog panel = open(activity, R.id.video_btn_equalizer);
        SeekBar firstBar = activity.bandContainer.findViewById(0);
        assertEquals(1000, firstBar.getProgress());
        Spinner spinner = panel.findViewById(R.id.video_spinner);
        assertEquals("Custom", spinner.getItemAtPosition(0));
        // Spinner position 0 is "Custom", so "Rock" at position 2 maps to PRESET_LEVELS[1], one
        // index lower.
        assertEquals("Rock", spinner.getItemAtPosition(2));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (short band = 0; band < 5; band++) {
            SeekBar bar = activity.bandContainer.findViewById(band);
            assertEquals(DeviceEqualizer.PRESET_LEVELS[1][band] + 1500, bar.getProgress());
        }
        // The chosen spinner position is stored under "position".
        assertEquals(2, prefs.getInt("position", 0));

        firstBar.setProgress(0);
        // Bar progress 0 gives the lowest level, 0 − 1500 = −1500.
        assertEquals(-1500, activity.equalizer.getBandLevel((short) 0));
        Switch eqSwitch = panel.findViewById(R.id.video_eq_switch);
        eqSwitch.performClick();
        assertFalse(activity.equalizer.getEnabled());
        // Turning the switch off puts band 0 back at 2000, the preset position the loop above
        // checked, replacing the manual 0.
        assertEquals(2000, firstBar.getProgress());
        eqSwitch.performClick();
        assertTrue(activity.equalizer.getEnabled());
    }
}
