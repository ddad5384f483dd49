package com.dorsatra.ypplayer.view.activity.audios;

// PLACEHOLDER so the tree compiles; issue 9 replaces this file with the real class.

import android.content.ServiceConnection;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.media.model.AudioItem;

public class NewAudioActivity extends AppCompatActivity {
    public boolean serviceBound;
    public ArrayList<AudioItem> displayedAudios = new ArrayList<>();
    public ServiceConnection serviceConnection;
}
