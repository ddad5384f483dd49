package com.dorsatra.ypplayer.services;

// PLACEHOLDER so the tree compiles; issue 7 replaces this file with the real class.

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

import app.callbacks.PlayerEvents;
import app.media.model.AudioItem;

public class NewMediaPlayerService extends Service {
    public static boolean isRunning;
    public static boolean isPlaying;
    public static String currentSongTitle;
    public static int sessionId;
    public MediaPlayer mediaPlayer;
    public boolean ongoingCall;
    public PlayerEvents playerEvents;
    public int currentIndex;
    public AudioItem currentItem;
    public List<AudioItem> playlist;

    public class LocalBinder extends Binder {
        public NewMediaPlayerService getService() {
            return NewMediaPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void pauseMedia() {}
    public void resumeMedia() {}
    public int getCurrentPosition() { return 0; }
    public int getPosition() { return 0; }
    public int getDuration() { return 0; }
    public void seekTo(int position) {}
    public void playPrevious() {}
    public void togglePlayPause() {}
    public void togglePlayback() {}
    public void playNext() {}
    public void skipNext() {}
    public void loadCurrent() {}
    public void play() {}
    public void stop() {}
}
