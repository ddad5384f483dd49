/*
 * Builds the player screen, starts NewMediaPlayerService and binds to it; most of the playback
 * setup waits for onServiceConnected. There the static items list is either taken from the service
 * (mini player) or handed to it with playback starting at trackIndex. Audio effects are then
 * attached to the service's session, and a one-second loop copies position and title into the
 * views. Listener classes receive this activity and work through its public fields, such as
 * volumeProgress and positionProgress, which applySeek reads.
 */
package com.dorsatra.ypplayer.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import app.media.model.AudioItem;
import app.player.listeners.AudioAlertDismissListener;
import app.player.listeners.AudioAppBarOffsetListener;
import app.player.listeners.AudioBackClickListener;
import app.player.listeners.AudioBassBoostSeekListener;
import app.player.listeners.AudioDialogDismissListener;
import app.player.listeners.AudioEqualizerClickListener;
import app.player.listeners.AudioExitClickListener;
import app.player.listeners.AudioNextClickListener;
import app.player.listeners.AudioPlayToggleListener;
import app.player.listeners.AudioPlaylistItemListener;
import app.player.listeners.AudioPositionSeekListener;
import app.player.listeners.AudioSeekListener;
import app.player.listeners.AudioServiceStopListener;
import app.player.listeners.AudioVirtualizerSeekListener;
import app.player.listeners.AudioVolumeSeekListener;
import app.player.listeners.RepeatToggleListener;
import app.player.listeners.ShuffleToggleListener;
import app.player.ui.audio.AudioListAdapter;
import app.player.ui.audio.RecyclerTouchListener;
import app.prefs.AppSettings;

/**
 * Plays a song list through NewMediaPlayerService. Started with the extras "audio_list" (the
 * list of AudioItems as Gson JSON) and "position" (the index to play from), or with
 * "is_track_adapter" = "from_mini_player" to show what the service is playing.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    public static final String TAG = "AudioPlayerActivity";
    /**
     * Static, so the list outlives a single activity instance; once connected it is the same List
     * object the service plays from.
     */
    public static List<AudioItem> items;
    public ImageView shuffleButton, playButton, repeatButton;
    public View secondaryView;
    /**
     * Main-thread handler that runs progressRunnable.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable;
    public boolean progressPosted, animationStarted;
    public AppSettings appSettings;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    /**
     * trackIndex is the song playback starts from; positionProgress is the target passed to
     * seekTo, in milliseconds.
     */
    public int trackIndex, positionProgress;
    /**
     * Volume in percent: applySeek divides it by 100, so 100 is full volume and 50 sets 0.5 on
     * both channels.
     */
    public int volumeProgress = 100;
    public SeekBar positionBar;
    public TextView statusText, titleText, volumeLabel;
    public ObjectAnimator rotateAnimator;
    public AudioManager audioManager;
    public NewMediaPlayerService service;
    public RecyclerView playlistView;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((NewMediaPlayerService.LocalBinder) binder).getService();
            // From the mini player the service is already playing, so its list and index are taken
            // over without restarting playback.
            if ("from_mini_player".equals(getIntent().getStringExtra("is_track_adapter"))) {
                items = service.playlist;
                trackIndex = service.currentIndex;
            } else {
                // Otherwise the list parsed in onCreate replaces the service's list and playback
                // restarts at trackIndex; a null items would make playIndex throw.
                service.playlist = items;
                service.playIndex(trackIndex);
            }
            playlistView.setAdapter(new AudioListAdapter(items, AudioPlayerActivity.this));
            try {
                // Both effects use priority 0 on the service's session; an effect the device lacks
                // throws a RuntimeException in its constructor, which the catch below logs.
                bassBoost = new BassBoost(0, NewMediaPlayerService.sessionId);
                bassBoost.setEnabled(true);
                // Saved values are multiplied by 10 into the effect's 0..1000 strength range, so a
                // saved 50 becomes 500.
                bassBoost.setStrength((short) (appSettings.getBassBoostValue() * 10));
                virtualizer = new Virtualizer(0, NewMediaPlayerService.sessionId);
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) (appSettings.getVirtualizerValue() * 10));
            } catch (RuntimeException e) {
                Log.e(TAG, "onServiceConnected: e = " + e.toString());
            }
            // Sets the play button, status text and spinning art to match a song that is already
            // playing when the screen connects.
            if (NewMediaPlayerService.isPlaying) {
                playButton.setImageResource(R.drawable.ic_pause);
                statusText.setText(R.string.str_playing);
                rotateAnimator.start();
                animationStarted = true;
            }
            // The one-second refresh starts only once a service exists; progressPosted records
            // that it has been posted.
            handler.post(progressRunnable);
            progressPosted = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process is lost, not on unbind; the progress loop then
            // stops reading the player.
            service = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        appSettings = new AppSettings(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        String json = getIntent().getStringExtra("audio_list");
        if (json != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so neither the service
            // nor listeners can add or remove entries.
            items = Arrays.asList(new Gson().fromJson(json, AudioItem[].class));
            // Without an "audio_list" extra, items keeps whatever the static field already held,
            // and trackIndex stays 0.
            trackIndex = getIntent().getIntExtra("position", 0);
        }

        playButton = findViewById(R.id.BtnPlayorPause);
        statusText = findViewById(R.id.MusicStatus);
        titleText = findViewById(R.id.music_file_name);
        positionBar = findViewById(R.id.MusicSeekBar);
        shuffleButton = findViewById(R.id.audio_id_shuffle);
        repeatButton = findViewById(R.id.audio_id_repeat);
        // Held as a View and cast to TextView in the progress loop.
        secondaryView = findViewById(R.id.song_name);
        playlistView = findViewById(R.id.in_player_recyclerview);

        // One full turn every 10 seconds at constant speed, repeated with no end.
        rotateAnimator = ObjectAnimator.ofFloat(findViewById(R.id.music_img), "rotation", 0f, 360f);
        rotateAnimator.setDuration(10000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        // Shows the saved repeat and shuffle flags, which the service also reads when a song
        // completes.
        if (appSettings.preferences.getBoolean("repeat_toggle", false)) {
            repeatButton.setImageResource(R.drawable.ic_repeat_on);
        }
        if (appSettings.preferences.getBoolean("shuffle_toggle", false)) {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_on);
        }

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the bar before binding and after the service has released its player.
                if (service != null && service.mediaPlayer != null) {
                    positionBar.setMax(service.getDuration());
                    positionBar.setProgress(service.getCurrentPosition());
                }
                // The title comes from the static field, so it also changes when the service moves
                // to another song on its own.
                titleText.setText(NewMediaPlayerService.currentSongTitle);
                ((TextView) secondaryView).setText(NewMediaPlayerService.currentSongTitle);
                // Reposts itself every second until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        };

        playButton.setOnClickListener(new AudioPlayToggleListener(this));
        findViewById(R.id.id_next).setOnClickListener(new AudioNextClickListener(this));
        positionBar.setOnSeekBarChangeListener(new AudioPositionSeekListener(this));
        ((SeekBar) findViewById(R.id.mVolumeSeekBar)).setOnSeekBarChangeListener(new AudioSeekListener(this));
        repeatButton.setOnClickListener(new RepeatToggleListener(this));
        shuffleButton.setOnClickListener(new ShuffleToggleListener(this));
        findViewById(R.id.audio_btn_equalizer).setOnClickListener(new AudioEqualizerClickListener(this));
        findViewById(R.id.back_btn).setOnClickListener(new AudioBackClickListener(this));
        findViewById(R.id.btn_close_back).setOnClickListener(new AudioExitClickListener(this));
        findViewById(R.id.BtnQuit).setOnClickListener(new AudioServiceStopListener(this));
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AudioAppBarOffsetListener(this));
        findViewById(R.id.audio_volumeDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeDialog();
            }
        });
        findViewById(R.id.audio_btn_bassBoost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBassBoostDialog();
            }
        });

        playlistView.setLayoutManager(new LinearLayoutManager(this));
        playlistView.addOnItemTouchListener(new RecyclerTouchListener(this, new AudioPlaylistItemListener(this)));

        // startService keeps playback going after this activity unbinds; bindService then delivers
        // the connection above.
        Intent serviceIntent = new Intent(this, NewMediaPlayerService.class);
        startService(serviceIntent);
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public void showVolumeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_audio_volume, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        SeekBar volumeBar = view.findViewById(R.id.volumeSeekBar);
        // The dialog's bar uses the system music stream's own scale, unlike the 0..100 player
        // volume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new AudioVolumeSeekListener(this));
        volumeLabel = view.findViewById(R.id.currentVolume);
        updateVolumeLabel();
        view.findViewById(R.id.volumeCloseBtn).setOnClickListener(new AudioAlertDismissListener(this, dialog));
        dialog.show();
    }

    public void showBassBoostDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_audio_bass_boost, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        SeekBar bassBoostBar = view.findViewById(R.id.dAudioBassboostSeekBar);
        bassBoostBar.setProgress(appSettings.getBassBoostValue());
        bassBoostBar.setOnSeekBarChangeListener(new AudioBassBoostSeekListener(this));
        SeekBar virtualizerBar = view.findViewById(R.id.dVirtualizerSeekBar);
        virtualizerBar.setProgress(appSettings.getVirtualizerValue());
        virtualizerBar.setOnSeekBarChangeListener(new AudioVirtualizerSeekListener(this));
        view.findViewById(R.id.bassBoostCloseButton).setOnClickListener(new AudioDialogDismissListener(this, dialog));
        dialog.show();
    }

    public void updateVolumeLabel() {
        volumeLabel.setText(String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
    }

    /** Applies the player's volume bar (0..100) and, while the position bar is dragged, seeks there. */
    public static void applySeek(AudioPlayerActivity activity) {
        if (activity.service == null || activity.service.mediaPlayer == null) {
            return;
        }
        // For example, volumeProgress 75 gives 0.75 on both channels; this scales the player's own
        // output, not the system volume.
        float volume = activity.volumeProgress / 100f;
        activity.service.mediaPlayer.setVolume(volume, volume);
        // Only a bar the user is holding causes a seek, so progress set by the refresh loop does
        // not seek back.
        if (activity.positionBar.isPressed()) {
            activity.service.seekTo(activity.positionProgress);
        }
    }

    // Public: AudioEqualizerClickListener calls it before opening the equalizer.
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so it no longer touches this activity's views.
        handler.removeCallbacks(progressRunnable);
        rotateAnimator.cancel();
        // The effects stay null if the service never connected or their creation failed.
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (virtualizer != null) {
            virtualizer.release();
        }
        // Unbinding leaves the started service playing.
        unbindService(connection);
    }
}
