/*
 * Binds AudioPlayerActivity to a real NewMediaPlayerService instance and opens it with a JSON list
 * of two songs. It then uses play/pause, seeking, next, the volume dialog, the bass-boost and
 * virtualizer dialog, and the repeat and shuffle buttons. Finally it reopens the activity as the
 * mini player does, with no list, and checks that the title, effect strengths and button states
 * were kept.
 */
package com.dorsatra.ypplayer.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import app.media.model.AudioItem;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    /**
     * Opens the activity and then idles the main looper, so playback setup posted during create
     * has finished before the caller asserts.
     */
    private static AudioPlayerActivity open(Intent intent) {
        // animations off (a device setting), else the turning art's frames run the clock on
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", from(float.class, 0f));
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playsTheListAndEachControlDoesItsJob() {
        String rock = TestMedia.install() + "/Music/Rock/";
        Application app = RuntimeEnvironment.getApplication();
        NewMediaPlayerService service = Robolectric.buildService(NewMediaPlayerService.class).create().get();
        // Without this the shadow application would not hand the service's binder to bindService,
        // and the activity would never reach the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewMediaPlayerService.class), service.onBind(null));
        // The activity reads the playlist as a Gson JSON string from the audio_list extra;
        // position picks the first song to play.
        String list = new Gson().toJson(Arrays.asList(new AudioItem(1, "Stone", "", rock + "stone.wav", "", 0),
                new AudioItem(2, "Thunder", "", rock + "thunder.wav", "", 0)));
        AudioPlayerActivity activity = open(new Intent(app, AudioPlayerActivity.class).putExtra("audio_list", list).putExtra("position", 0));

        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("Stone", activity.titleText.getText().toString());
        assertEquals("Playing", activity.statusText.getText().toString());
        activity.playButton.performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals("Paused", activity.statusText.getText().toString());
        activity.playButton.performClick();
        assertTrue(service.mediaPlayer.isPlaying());

        activity.positionBar.setPressed(true); // dragging
        activity.positionBar.setProgress(1500);
        shadowOf(getMainLooper()).idle();
        // Setting progress while pressed counts as a user drag, so the service seeks to 1500 ms.
        assertEquals(1500, service.getCurrentPosition());

        activity.findViewById(R.id.id_next).performClick();
        // A second of clock time lets the next song load before its title is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Thunder", activity.titleText.getText().toString());

        activity.findViewById(R.id.audio_volumeDialog).performClick();
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.volumeSeekBar);
        // A DPAD_RIGHT key on the seek bar moves it up one step, which should raise the stream
        // volume and update the label.
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(String.valueOf(activity.audioManager.getStreamVolume(3)), activity.volumeLabel.getText().toString());

        activity.findViewById(R.id.audio_btn_bassBoost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.dAudioBassboostSeekBar)).setProgress(50);
        ((SeekBar) dialog.findViewById(R.id.dVirtualizerSeekBar)).setProgress(30);
        activity.repeatButton.performClick();
        activity.shuffleButton.performClick();

        // This extra carries no list, so the activity must take the current song and effect
        // settings from the running service.
        AudioPlayerActivity again = open(new Intent(app, AudioPlayerActivity.class).putExtra("is_track_adapter", "from_mini_player"));
        assertEquals("Thunder", again.titleText.getText().toString());
        // Progress 50 gives strength 500 and progress 30 gives 300, so strength is ten times the
        // seek bar value.
        assertEquals(500, again.bassBoost.getRoundedStrength());
        assertEquals(300, again.virtualizer.getRoundedStrength());
        assertEquals(R.drawable.ic_repeat_on, shadowOf(again.repeatButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_shuffle_on, shadowOf(again.shuffleButton.getDrawable()).getCreatedFromResId());
    }
}
