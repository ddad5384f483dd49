package com.dorsatra.ypplayer.view.activity.video;

// PLACEHOLDER so the tree compiles; issue 4 replaces this file with the real class.

import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.player.ui.equalizer.EqualizerSettings;
import app.prefs.AppSettings;

public class VideoPlayerActivity extends AppCompatActivity {
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public AppSettings appSettings;
    public Equalizer equalizer;
    public EqualizerSettings equalizerSettings;
    public ViewGroup equalizerContainer;
    public View bandContainer;
    public int presetPosition;
    public AudioManager audioManager;

    public void refreshVolume() {}
}
