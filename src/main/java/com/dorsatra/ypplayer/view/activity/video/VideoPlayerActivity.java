/*
 * Plays the intent's videos in one VideoView, moving to the next path in videoList on each
 * completion until the list ends. BassBoost, Virtualizer and Equalizer are attached to the
 * VideoView's audio session. All three panels are built once in onCreate and only shown by
 * onClick. Their controls are external listener classes given this activity, which work through
 * its public fields. Equalizer bands and the preset are restored from the shared EqualizerSettings
 * preferences. onDestroy releases the three effects.
 */
package com.dorsatra.ypplayer.view.activity.video;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsatra.ypplayer.R;

import app.player.ui.equalizer.EqualizerSettings;
import app.prefs.AppSettings;
import app.video.controls.BassBoostSeekListener;
import app.video.controls.CancelDialogListener;
import app.video.controls.CloseDialogListener;
import app.video.controls.DismissDialogListener;
import app.video.controls.EqualizerBandSeekListener;
import app.video.controls.EqualizerToggleListener;
import app.video.controls.PresetSelectedListener;
import app.video.controls.VirtualizerSeekListener;
import app.video.controls.VolumeSeekListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the folder's videos from the tapped one in a VideoView, with volume, bass boost /
 * virtualizer and equalizer panels working on the video's audio session.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    public VideoView videoView;
    public ArrayList<String> videoList;
    /**
     * Index in videoList of the current video; it is only increased, by the completion listener.
     */
    public int position;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public AppSettings appSettings;
    public Equalizer equalizer;
    public EqualizerSettings equalizerSettings;
    public ViewGroup equalizerContainer;
    /**
     * Same view as equalizerContainer; it holds the band bars, which are found by id.
     */
    public View bandContainer;
    /**
     * Spinner position of the kept preset, where 0 means Custom.
     */
    public int presetPosition;
    public AudioManager audioManager;
    public SeekBar volumeSeekBar;
    public TextView currentVolume;
    /**
     * Built once in onCreate and reused, so each panel keeps its state between showings.
     */
    public AlertDialog volumeDialog, bassBoostDialog, equalizerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        appSettings = new AppSettings(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The same equalizer preferences as EquilizerActivity's.
        if (EqualizerSettings.instance == null) {
            EqualizerSettings.instance = new EqualizerSettings();
        }
        equalizerSettings = EqualizerSettings.instance;
        // prefs and editor are static and replaced on each onCreate, so all users share the latest
        // pair.
        EqualizerSettings.prefs = getSharedPreferences(equalizerSettings.preferenceName, Context.MODE_PRIVATE);
        EqualizerSettings.editor = EqualizerSettings.prefs.edit();

        videoList = getIntent().getStringArrayListExtra("videosModelList");
        position = getIntent().getIntExtra("current_video_pos", 0);
        videoView = findViewById(R.id.videoSurface);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The pre-increment runs before the check; with 3 videos at position 2 it becomes
                // 3, fails the test and playback stops.
                if (++position < videoList.size()) {
                    videoView.setVideoPath(videoList.get(position));
                    videoView.start();
                }
            }
        });
        // The first video comes from "videoPath", while position comes from "current_video_pos",
        // so later videos follow the list from that index.
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();

        // The VideoView hands this session to each MediaPlayer it opens.
        int sessionId = videoView.getAudioSessionId();
        // Priority 0 is the normal level; all three effects share the one session id.
        bassBoost = new BassBoost(0, sessionId);
        bassBoost.setEnabled(true);
        virtualizer = new Virtualizer(0, sessionId);
        virtualizer.setEnabled(true);
        equalizer = new Equalizer(0, sessionId);
        equalizer.setEnabled(true);

        View volumeView = getLayoutInflater().inflate(R.layout.video_volume_dialog, null);
        volumeDialog = new AlertDialog.Builder(this).setView(volumeView).create();
        volumeSeekBar = volumeView.findViewById(R.id.volumeSeekBar);
        currentVolume = volumeView.findViewById(R.id.currentVolume);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Attached before refreshVolume, so the initial setProgress reaches VolumeSeekListener
        // when it changes the bar.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        volumeView.findViewById(R.id.volumeCloseBtn).setOnClickListener(new CloseDialogListener(this, volumeDialog));
        refreshVolume();

        View bassBoostView = getLayoutInflater().inflate(R.layout.video_bass_boost_dialog, null);
        bassBoostDialog = new AlertDialog.Builder(this).setView(bassBoostView).create();
        SeekBar bassBoostSeekBar = bassBoostView.findViewById(R.id.bassboostSeekBar);
        // The listener is attached before setProgress, so a saved value that differs from the
        // bar's start passes through it at once.
        bassBoostSeekBar.setOnSeekBarChangeListener(new BassBoostSeekListener(this));
        bassBoostSeekBar.setProgress(appSettings.getBassBoostValue());
        SeekBar virtualizerSeekBar = bassBoostView.findViewById(R.id.dVirtualizerSeekBar);
        virtualizerSeekBar.setOnSeekBarChangeListener(new VirtualizerSeekListener(this));
        virtualizerSeekBar.setProgress(appSettings.getVirtualizerValue());
        bassBoostView.findViewById(R.id.bassBoostCloseButton).setOnClickListener(new CancelDialogListener(this, bassBoostDialog));

        View equalizerView = getLayoutInflater().inflate(R.layout.video_equalizer_dialog, null);
        equalizerDialog = new AlertDialog.Builder(this).setView(equalizerView).create();
        equalizerContainer = equalizerView.findViewById(R.id.video_linearLayoutEqual);
        bandContainer = equalizerContainer;
        // The range is in millibels, such as −1500 to 1500.
        final short minEQLevel = equalizer.getBandLevelRange()[0];
        final short maxEQLevel = equalizer.getBandLevelRange()[1];
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            TextView freqTextView = new TextView(this);
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; for example, 60000
            // becomes "60 Hz".
            freqTextView.setText((equalizer.getCenterFreq(i) / 1000) + " Hz");
            equalizerContainer.addView(freqTextView);
            // Bars are found by their band number (EqualizerToggleListener, PresetSelectedListener).
            SeekBar bandSeekBar = new SeekBar(this);
            bandSeekBar.setId(i);
            bandSeekBar.setMax(maxEQLevel - minEQLevel);
            // A band with no kept level starts flat (0 mB).
            bandSeekBar.setProgress(EqualizerSettings.prefs.getInt("seek_" + i, -minEQLevel));
            // Applies the level now as progress plus minimum; with a −1500 minimum, a saved 2000
            // gives 500 mB and the flat default 1500 gives 0.
            equalizer.setBandLevel(i, (short) (bandSeekBar.getProgress() + minEQLevel));
            // The band number is passed twice, once as the band and once as the bar's id, with the
            // minimum used to convert progress back.
            bandSeekBar.setOnSeekBarChangeListener(new EqualizerBandSeekListener(this, i, minEQLevel, i));
            equalizerContainer.addView(bandSeekBar);
        }
        // Position 0 is "Custom"; preset n sits at position n + 1. The kept preset applies at once;
        // the spinner brings the bars in line with it when the panel is first shown.
        presetPosition = EqualizerSettings.prefs.getInt("position", 0);
        // Band levels restored above are overwritten by the preset's levels whenever a preset is
        // kept.
        if (presetPosition != 0) {
            equalizer.usePreset((short) (presetPosition - 1));
        }
        List<String> presetList = new ArrayList<String>();
        // Listed first, so each preset's list index is its preset number plus one, matching
        // presetPosition.
        presetList.add("Custom");
        for (short s = 0; s < equalizer.getNumberOfPresets(); s++) {
            presetList.add(equalizer.getPresetName(s));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presetList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = equalizerView.findViewById(R.id.video_spinner);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(presetPosition);
        spinner.setOnItemSelectedListener(new PresetSelectedListener(this));
        ((Switch) equalizerView.findViewById(R.id.video_eq_switch)).setOnCheckedChangeListener(new EqualizerToggleListener(this));
        equalizerView.findViewById(R.id.eqCloseBtn).setOnClickListener(new DismissDialogListener(this, equalizerDialog));

        findViewById(R.id.volumeDialog).setOnClickListener(this);
        findViewById(R.id.video_btn_bassBoost).setOnClickListener(this);
        findViewById(R.id.video_btn_equalizer).setOnClickListener(this);
    }

    /** Shows the music stream's volume on the volume panel. */
    public void refreshVolume() {
        // Re-read each time the panel opens, so changes made with the hardware keys appear.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(volume);
        currentVolume.setText(String.valueOf(volume));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.volumeDialog) {
            refreshVolume();
            volumeDialog.show();
        } else if (view.getId() == R.id.video_btn_bassBoost) {
            // The dialog was built once, so its bars keep their last positions.
            bassBoostDialog.show();
        } else if (view.getId() == R.id.video_btn_equalizer) {
            equalizerDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three effects are released together, as they are created together in onCreate.
        bassBoost.release();
        virtualizer.release();
        equalizer.release();
    }
}
