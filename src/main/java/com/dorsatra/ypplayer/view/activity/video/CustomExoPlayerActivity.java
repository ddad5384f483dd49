package com.dorsatra.ypplayer.view.activity.video;

// PLACEHOLDER so the tree compiles; issue 5 replaces this file with the real class.

import android.media.audiofx.Equalizer;

import androidx.appcompat.app.AppCompatActivity;

public class CustomExoPlayerActivity extends AppCompatActivity {
    public static Equalizer equalizer;
}
