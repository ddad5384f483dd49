/*
 * Starts PlayerActivity with an AudioFolder of three songs, the way the Folder tab does, and waits
 * until background threads have set the button listeners. The first test covers next and previous
 * with wraparound, the progress bar counted in seconds, seeking, the volume bar and play/pause on
 * the static mediaPlayer. The second fires the three notification actions and checks the song, the
 * notification text and the pause icon.
 */
package com.dorsatra.ypplayer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.model.AudioFolder;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /** Starts PlayerActivity as the Folder tab does, with the Rock folder's three songs. */
    private PlayerActivity start() throws InterruptedException {
        // Each call installs a fresh copy of the sample media, so the two tests do not share
        // folders.
        File media = TestMedia.install();
        AudioFolder folder = new AudioFolder();
        folder.folderName = "Rock";
        folder.audios = new ArrayList<>();
        // The list order sets the playback order: river plays first, then stone, then thunder.
        for (String song : new String[] {"river", "stone", "thunder"}) {
            folder.audios.add(new File(media, "Music/Rock/" + song + ".wav").getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("audioFolder", folder);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The button threads set the click listeners.
        for (int wait = 0; wait < 400 && (!activity.playPauseButton.hasOnClickListeners()
                || !activity.previousButton.hasOnClickListeners() || !activity.nextButton.hasOnClickListeners()); wait++) {
            Thread.sleep(5);
        }
        return activity;
    }

    @Test
    public void playsTheFolderWithButtonsAndBars() throws Exception {
        PlayerActivity activity = start();
        assertTrue(PlayerActivity.mediaPlayer.isPlaying());
        assertEquals("river.wav", activity.titleText.getText().toString());

        activity.nextButton.performClick();
        assertEquals("stone.wav", activity.titleText.getText().toString());
        // The bar's maximum is the song length in whole seconds, and one step equals 1000 ms of
        // playback.
        assertEquals(2, activity.progressBar.getMax());
        activity.previousButton.performClick();
        // Two previous presses from stone go to river and then wrap round to thunder, the last
        // song.
        activity.previousButton.performClick();
        assertEquals("thunder.wav", activity.titleText.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 1100 ms of clock time yields one whole second of progress.
        assertEquals(1, activity.progressBar.getProgress());
        activity.progressBar.setProgress(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 2 seeks the player to 2 × 1000 = 2000 ms.
        assertEquals(2000, PlayerActivity.mediaPlayer.getCurrentPosition());
        ((SeekBar) activity.findViewById(R.id.volumeSeekBar)).setProgress(40);
        // Volume progress 40 becomes a player volume of 40 / 100 = 0.4.
        assertEquals(0.4f, shadowOf(PlayerActivity.mediaPlayer).getLeftVolume(), 0.001f);
        // Changing the volume must leave the playback position where the seek put it.
        assertEquals(2000, PlayerActivity.mediaPlayer.getCurrentPosition());

        activity.playPauseButton.performClick();
        assertFalse(PlayerActivity.mediaPlayer.isPlaying());
        activity.playPauseButton.performClick();
        assertTrue(PlayerActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void notificationButtonsChangeTheSongOrPause() throws Exception {
        PlayerActivity activity = start();
        // The notification posted for the playing song uses id 101 on channel channel1 and carries
        // three actions.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("channel1"));
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals(3, notification.actions.length);

        // Action 2 moves from river to stone; the reposted notification shows the 1-based index
        // over the count, giving 2 / 3.
        notification.actions[2].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stone.wav", activity.titleText.getText().toString());
        assertEquals("2 / 3", shadowOf(manager).getNotification(101).extras.getString(Notification.EXTRA_TEXT));

        // Action 0 goes back from stone to river.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("river.wav", activity.titleText.getText().toString());

        // Action 1 pauses, and the reposted notification's small icon switches to the play
        // drawable.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayerActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.exo_controls_play, shadowOf(manager).getNotification(101).getSmallIcon().getResId());
    }
}
