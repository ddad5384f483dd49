/*
 * Drives the audio list screen end to end. It opens the screen from the main activity's drawer,
 * taps rows, and checks through the bound CustomMediaPlayerService how playback reacts to
 * notification buttons, calls, unplugged headphones, audio focus changes and the "PlayNewAudio"
 * broadcast. tap() sends synthetic touches to the list, and play() also hands the captured start
 * intent to the bound service. press() fires notification actions by title, and assertPlaying()
 * reads the media session's metadata by reflection. The bindRealServices property is set before
 * each test and cleared after it.
 */
package com.dorsatra.ypplayer.view.activity.audios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.media.model.AudioItem;
import app.player.ui.audio.PlaylistLoader;

@RunWith(RobolectricTestRunner.class)
public class NewAudioActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NewAudioActivity> controller;
    private NewAudioActivity activity;
    private RecyclerView list;

    @Before
    public void openAudiosFromTheDrawer() {
        // bindService() creates and binds the declared service itself
        System.setProperty("robolectric.bindRealServices", "true");
        // The demo media is installed before MainActivity is built, so the list shows the five
        // expected rows.
        TestMedia.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_audios, 0);
        // The drawer item only records a started intent, which is replayed to build
        // NewAudioActivity with the same extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(NewAudioActivity.class, started).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.in_player_recyclerview);
        // Idling finishes work posted during setup before the tests read the list rows.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void clearProperty() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void listsTapsPlaySwitchNotificationButtonsAndPauseForACallOrHeadphones() throws Exception {
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(activity.displayedAudios.get(1).title, ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        play(0);
        assertTrue(activity.serviceBound);
        assertPlaying(0);

        tap(4);
        assertPlaying(4);
        // Next from the last row (4) wraps to row 0, and Previous from row 0 wraps back to row 4.
        press("Next");
        assertPlaying(0);
        press("Previous");
        assertPlaying(4);
        // The "Play" action toggles, so pressing it once pauses and pressing it again resumes.
        press("Play");
        assertFalse(activity.player.mediaPlayer.isPlaying());
        press("Play");
        assertTrue(activity.player.mediaPlayer.isPlaying());

        // A ringing call pauses playback and returning to idle resumes it; the shadow delivers the
        // state change synchronously.
        shadowOf(activity.player.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.player.mediaPlayer.isPlaying());
        shadowOf(activity.player.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.player.mediaPlayer.isPlaying());

        // The noisy broadcast is delivered through the main looper, so it is idled before the
        // check.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.player.mediaPlayer.isPlaying());
    }

    @Test
    public void focusLossesPauseAndResumeAsTheUserLeftIt() throws Exception {
        CustomMediaPlayerService service = play(0);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // Advancing the clock 500 ms moves the shadow player's position, so the check of at least
        // 500 shows playback resumed from the focus loss rather than restarting.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        press("Play");
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 500); // resumes where focus was lost

        press("Play"); // the user pauses: regaining focus leaves it paused
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.mediaPlayer.isPlaying());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // the player is released
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // After the release and a noisy broadcast, Next must still start track 1.
        press("Next");
        assertPlaying(1);
    }

    @Test
    public void aStartOrATrackThatCannotPlayStopsTheService() {
        // The service is started directly, without the activity having stored anything.
        ServiceController<CustomMediaPlayerService> bare = Robolectric.buildService(CustomMediaPlayerService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(bare.get()).isStoppedBySelf()); // no playlist stored
        bare.destroy();

        CustomMediaPlayerService service = play(0);
        // Setting a data source for row 1's path now throws IOException, so tapping that row must
        // leave nothing playing and stop the service.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.displayedAudios.get(1).path), new IOException());
        tap(1);
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void playNewAudioSwitchesAndStoppingLeavesNoIndex() {
        CustomMediaPlayerService service = play(0);

        // The index is written to the "STORAGE" preferences before the broadcast, and the service
        // reads it from there.
        app.getSharedPreferences("STORAGE", 0).edit().putInt("audioIndex", 2).apply();
        app.sendBroadcast(new Intent("PlayNewAudio"));
        ShadowLooper.idleMainLooper();
        assertPlaying(2);
        assertEquals(DataSource.toDataSource(activity.displayedAudios.get(2).path), shadowOf(service.mediaPlayer).getDataSource());
        // With five rows the valid indexes are 0 to 4, so 5 has no track.
        app.getSharedPreferences("STORAGE", 0).edit().putInt("audioIndex", 5).apply(); // past the end
        app.sendBroadcast(new Intent("PlayNewAudio"));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // After the full lifecycle teardown the loader finds index -1 and no list, which shows the
        // stored playlist was cleared.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        PlaylistLoader loader = new PlaylistLoader(app);
        assertEquals(-1, loader.loadAudioIndex());
        assertNull(loader.loadAudioList());
    }

    /** Taps a song and, as the system does, delivers startService() to the service that bindService() created. */
    private CustomMediaPlayerService play(int position) {
        tap(position);
        // Robolectric only records startService(), so the recorded intent is passed to the same
        // instance the activity holds.
        activity.player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        ShadowLooper.idleMainLooper();
        return activity.player;
    }

    private void tap(int position) {
        View row = list.getChildAt(position);
        // The tap lands on the row's centre, computed from its position and size.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP at the same point 50 ms after the DOWN is read as a click, not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button of the posted notification, as the status bar does. */
    private void press(String title) throws PendingIntent.CanceledException {
        // Notification 101 is the player's; every action with a matching title is sent.
        for (Notification.Action action : shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101).actions) {
            if (action.title.equals(title)) {
                action.actionIntent.send();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void assertPlaying(int position) {
        AudioItem audio = activity.displayedAudios.get(position);
        // Robolectric has no media session service: read what the session was given
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(activity.player.mediaSession, "mImpl"), "mMetadata");
        // Joining title and artist into one string shows both fields in a single failure message.
        assertEquals(audio.title + " / " + audio.artist, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                + " / " + metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertTrue(activity.player.mediaPlayer.isPlaying());
    }
}
