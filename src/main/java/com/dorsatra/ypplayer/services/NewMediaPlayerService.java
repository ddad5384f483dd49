/*
 * Owns one MediaPlayer whose prepared callback goes to PlaybackStarter, which calls songStarted;
 * the service itself receives the completion callback. Playing an entry runs playIndex, then
 * loadCurrent (reset and set source), then play (prepareAsync), so the sound starts
 * asynchronously. The static fields expose the running state, title and audio session to other
 * screens. The bound activity must set playlist before any play call.
 */
package com.dorsatra.ypplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.callbacks.PlayerEvents;
import app.media.model.AudioItem;
import app.playback.CallStateHandler;
import app.playback.PlaybackStarter;
import app.prefs.AppSettings;

/**
 * Service that plays a list of songs from an index through one MediaPlayer (prepared through
 * PlaybackStarter), pauses for phone calls through CallStateHandler and tells its PlayerEvents
 * listener of each change. AudioPlayerActivity hands it the list; the mini players bind to it.
 */
public class NewMediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String TAG = "NewMediaPlayerService";
    /**
     * Other classes read these static flags without binding; isPlaying turns true as soon as
     * preparing begins, before any sound.
     */
    public static boolean isRunning;
    public static boolean isPlaying;
    public static String currentSongTitle;
    /**
     * Captured once in onCreate from the single MediaPlayer this service makes;
     * AudioPlayerActivity attaches BassBoost and Virtualizer to this session.
     */
    public static int sessionId;

    public final IBinder binder = new LocalBinder();
    public MediaPlayer mediaPlayer;
    public boolean ongoingCall;
    public PlayerEvents playerEvents;
    public int currentIndex;
    public AudioItem currentItem;
    public List<AudioItem> playlist;
    public AppSettings appSettings;
    public TelephonyManager telephonyManager;
    public CallStateHandler callStateHandler;

    /**
     * Binder for in-process clients; getService returns the service object itself.
     */
    public class LocalBinder extends Binder {
        public NewMediaPlayerService getService() {
            return NewMediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        appSettings = new AppSettings(this);
        mediaPlayer = new MediaPlayer();
        // Preparing is asynchronous, so starting playback is left to PlaybackStarter once the
        // player reports it is prepared.
        mediaPlayer.setOnPreparedListener(new PlaybackStarter(this));
        mediaPlayer.setOnCompletionListener(this);
        sessionId = mediaPlayer.getAudioSessionId();

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateHandler = new CallStateHandler(this);
        // Listens for call-state changes; onDestroy unregisters the same handler with LISTEN_NONE.
        telephonyManager.listen(callStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Sets the player to currentItem; play() then prepares it and PlaybackStarter starts it. */
    public void loadCurrent() {
        try {
            // reset puts the player back in the idle state, so a new source can be set even while
            // a song is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentItem.path);
        } catch (IOException e) {
            Log.e(TAG, "loadCurrent: e = " + e.toString());
        }
        currentSongTitle = currentItem.title;
    }

    public void play() {
        // prepareAsync returns at once, so isPlaying is true before the song is ready.
        mediaPlayer.prepareAsync();
        isPlaying = true;
    }

    /** Called by PlaybackStarter once the song has started. */
    public void songStarted() {
        // Without a listener the song still plays; only the callbacks are skipped.
        if (playerEvents != null) {
            playerEvents.onSongChanged(currentItem);
            playerEvents.onTitleChanged(currentItem.title);
            playerEvents.onPlay();
        }
    }

    public void playIndex(int index) {
        currentIndex = index;
        // playlist must be set and index must lie in 0..size-1, or get throws.
        currentItem = playlist.get(index);
        loadCurrent();
        play();
    }

    public void playNext() {
        // Wraps around: in a 5-song list, index 4 moves to (4+1)%5 = 0.
        playIndex((currentIndex + 1) % playlist.size());
    }

    public void playPrevious() {
        // Wraps backwards: in a 5-song list, index 0 moves to 4.
        playIndex(currentIndex > 0 ? currentIndex - 1 : playlist.size() - 1);
    }

    public void togglePlayPause() {
        // Decides from the static isPlaying flag rather than asking the player.
        if (isPlaying) {
            pauseMedia();
        } else {
            resumeMedia();
        }
    }

    public void pauseMedia() {
        mediaPlayer.pause();
        isPlaying = false;
        if (playerEvents != null) {
            playerEvents.onPlaybackPaused();
        }
    }

    public void resumeMedia() {
        mediaPlayer.start();
        isPlaying = true;
        if (playerEvents != null) {
            playerEvents.onPlay();
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    /** At a song's end: the same song on repeat, a random one on shuffle, else the next until the last. */
    @Override
    public void onCompletion(MediaPlayer player) {
        // Repeat is checked before shuffle, so with both switched on the same song repeats.
        if (appSettings.preferences.getBoolean("repeat_toggle", false)) {
            playIndex(currentIndex);
        } else if (appSettings.preferences.getBoolean("shuffle_toggle", false)) {
            // Shuffle can pick the current index again.
            playIndex(new Random().nextInt(playlist.size()));
        } else if (currentIndex < playlist.size() - 1) {
            playNext();
        } else {
            isPlaying = false;
            if (playerEvents != null) {
                playerEvents.onFinished();
            }
        }
    }

    public void stop() {
        mediaPlayer.stop();
        isPlaying = false;
        if (playerEvents != null) {
            playerEvents.onHidePlayer();
        }
        // stopSelf ends a started service, but it stays alive while clients are still bound.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call listener is unregistered before release, so a call-state change cannot reach
        // the released player.
        telephonyManager.listen(callStateHandler, PhoneStateListener.LISTEN_NONE);
        mediaPlayer.release();
        // Set to null so callers that check mediaPlayer != null, such as AudioPlayerActivity's
        // progress loop, stop using it.
        mediaPlayer = null;
        isRunning = false;
        isPlaying = false;
    }
}
