package com.dorsatra.ypplayer.view.activity;

// PLACEHOLDER so the tree compiles; issue 7 replaces this file with the real class.

import android.animation.ObjectAnimator;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsatra.ypplayer.services.NewMediaPlayerService;

import java.util.List;

import app.media.model.AudioItem;
import app.prefs.AppSettings;

public class AudioPlayerActivity extends AppCompatActivity {
    public static final String TAG = "AudioPlayerActivity";
    public static List<AudioItem> items;
    public ImageView shuffleButton, playButton, repeatButton;
    public View secondaryView;
    public Handler handler;
    public Runnable progressRunnable;
    public boolean progressPosted, animationStarted;
    public AppSettings appSettings;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public int trackIndex, volumeProgress, positionProgress;
    public SeekBar positionBar;
    public TextView statusText;
    public ObjectAnimator rotateAnimator;
    public AudioManager audioManager;
    public NewMediaPlayerService service;

    @Override
    public void onPause() {
        super.onPause();
    }

    public void updateVolumeLabel() {}
    public static void applySeek(AudioPlayerActivity activity) {}
}
