package com.dorsatra.ypplayer.view.activity;

// PLACEHOLDER so the tree compiles; issue 8 replaces this file with the real class.

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.prefs.AppSettings;

public class PlayerActivity extends AppCompatActivity {
    public static MediaPlayer mediaPlayer;
    public static List<String> items;
    public SeekBar progressBar;
    public Handler handler;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public AppSettings appSettings;
    public View showButton, previousButton, nextButton;
    public int volumeProgress, positionProgress;
    public AudioManager audioManager;
    public int currentIndex;

    public void updateVolumeLabel() {}
    public void updateUi() {}
    public static void togglePlayPause(PlayerActivity activity) {}
    public static void playPrevious(PlayerActivity activity) {}
    public static void playNext(PlayerActivity activity) {}
    public static void applySeek(PlayerActivity activity) {}
    public static void releaseEffects(PlayerActivity activity) {}
}
