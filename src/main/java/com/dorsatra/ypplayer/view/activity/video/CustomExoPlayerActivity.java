/*
 * Turns the "videosModelList" paths into an ExoPlayer playlist, starts at the "current_video_pos"
 * item and attaches a static Equalizer to the player's audio session. Every touch goes to a
 * ScaleGestureDetector before normal dispatch, and the end of each pinch flips the resize mode.
 * Each equalizer-button click inflates a new panel that shares the static equalizer with
 * EqualizerView and EqualizerBandListener. onDestroy releases both the player and the equalizer.
 */
package com.dorsatra.ypplayer.view.activity.video;

import android.app.AlertDialog;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.fragment.video.EqualizerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import app.video.controls.EqualizerBandListener;

import java.io.File;

/**
 * Plays the folder's videos from the tapped one with ExoPlayer; a pinch switches the video between
 * fit and zoom, and the equalizer button shows the bands of an equalizer on the player's session.
 */
public class CustomExoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so code outside this instance can reach it; each onCreate replaces it with one on
     * the new player's session.
     */
    public static Equalizer equalizer;
    public ExoPlayer player;
    public PlayerView playerView;
    public ScaleGestureDetector scaleGestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exo_player);
        playerView = findViewById(R.id.exo_player_view);
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // File paths become file URIs in list order, so playlist indexes match the intent's
        // positions.
        for (String path : getIntent().getStringArrayListExtra("videosModelList")) {
            player.addMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        }
        // Jumps to the start (0 ms) of the chosen playlist item, defaulting to the first.
        player.seekTo(getIntent().getIntExtra("current_video_pos", 0), 0);
        player.prepare();
        player.play();

        // Built after the player, because it needs the player's audio session id.
        equalizer = new Equalizer(0, player.getAudioSessionId());
        equalizer.setEnabled(true);

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Any mode other than ZOOM, such as FIT, switches to ZOOM, so the first pinch from
                // the fit mode zooms.
                playerView.setResizeMode(playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        });
        findViewById(R.id.exo_equalizer).setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, and the super call still delivers it so the player
        // controls keep working.
        scaleGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        View panel = getLayoutInflater().inflate(R.layout.exo_equalizer_dialog, null);
        ((EqualizerView) panel.findViewById(R.id.equalizerView)).setEqualizer(equalizer);
        // The bar under the bands drives band 1; its progress is the level above the minimum.
        short minLevel = equalizer.getBandLevelRange()[0];
        SeekBar bandSeekBar = panel.findViewById(R.id.seekBar);
        // Example: a range of −1500 to 1500 mB gives a max of 3000, and a band level of 0 shows as
        // 1500.
        bandSeekBar.setMax(equalizer.getBandLevelRange()[1] - minLevel);
        bandSeekBar.setProgress(equalizer.getBandLevel((short) 1) - minLevel);
        // The listener gets minLevel so it can add it back when turning progress into a band
        // level.
        bandSeekBar.setOnSeekBarChangeListener(new EqualizerBandListener(this, minLevel));
        new AlertDialog.Builder(this).setView(panel).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        // Released after the player, since it was attached to that player's session.
        equalizer.release();
    }
}
