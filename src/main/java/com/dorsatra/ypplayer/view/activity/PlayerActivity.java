/*
 * Reads the AudioFolder from the intent into the static path list and creates the static
 * MediaPlayer only when none exists. playCurrent loads and starts the song at currentIndex, then
 * refreshes the title, play/pause icon, position bar, album art and notification. Buttons, seek
 * bars and the notification receiver are external listener classes given this activity. They call
 * back into the static helpers togglePlayPause, playNext, playPrevious and applySeek. Bass boost
 * and virtualizer are built on the player's audio session in onResume and dropped through
 * releaseEffects. onDestroy stops the progress loop and unregisters the receiver.
 */
package com.dorsatra.ypplayer.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsatra.ypplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.main.NotificationHelper;
import app.model.AudioFolder;
import app.player.listeners.BassBoostSeekListener;
import app.player.listeners.BitmapFadeListener;
import app.player.listeners.EqualizerClickListener;
import app.player.listeners.PlayerAlertDismissListener;
import app.player.listeners.PlayerDialogDismissListener;
import app.player.listeners.PlayerNextButtonThread;
import app.player.listeners.PlayerNotificationReceiver;
import app.player.listeners.PlayerPlayPauseButtonThread;
import app.player.listeners.PlayerPositionSeekListener;
import app.player.listeners.PlayerPreviousButtonThread;
import app.player.listeners.PlayerProgressRunnable;
import app.player.listeners.PlayerSeekListener;
import app.player.listeners.PlayerVirtualizerSeekListener;
import app.player.listeners.PlayerVolumeSeekListener;
import app.prefs.AppSettings;

/**
 * Plays the songs of the AudioFolder handed over in the "audioFolder" extra with one static
 * MediaPlayer, from the first song; position bar in seconds, volume bar in percent.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Static, so it outlives a single activity; onCreate reuses an existing one and playCurrent
     * resets it before each new source.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static list of file paths, replaced on each onCreate and read by the static helpers through
     * items.size().
     */
    public static List<String> items;
    /**
     * Index into items; starts at 0 and wraps in playNext and playPrevious.
     */
    public int currentIndex;
    public SeekBar progressBar;
    /**
     * Bound to the main looper so the progress runnable can update views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable = new PlayerProgressRunnable(this);
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public AppSettings appSettings;
    public ImageView playPauseButton, previousButton, nextButton, artView;
    public TextView titleText, volumeLabel;
    /**
     * volumeProgress is a percentage, defaulting to 100 (full volume in applySeek);
     * positionProgress is the bar value in seconds; seekProgress is the last value applySeek
     * handled.
     */
    public int volumeProgress = 100, positionProgress, seekProgress;
    public AudioManager audioManager;
    public PlayerNotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        appSettings = new AppSettings(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleText = findViewById(R.id.music_file_name);
        artView = findViewById(R.id.music_img);
        progressBar = findViewById(R.id.MusicSeekBar);
        playPauseButton = findViewById(R.id.BtnPlayorPause);
        previousButton = findViewById(R.id.id_prev);
        nextButton = findViewById(R.id.id_next);

        // The extra must hold an AudioFolder; its audios list becomes the shared play list.
        items = ((AudioFolder) getIntent().getSerializableExtra("audioFolder")).audios;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Called before the bar listeners are attached, so the setProgress calls in updateUi
        // cannot trigger a seek.
        playCurrent();

        progressBar.setOnSeekBarChangeListener(new PlayerPositionSeekListener(this));
        ((SeekBar) findViewById(R.id.volumeSeekBar)).setOnSeekBarChangeListener(new PlayerSeekListener(this));
        new PlayerPlayPauseButtonThread(this).start();
        new PlayerPreviousButtonThread(this).start();
        new PlayerNextButtonThread(this).start();
        findViewById(R.id.volumeDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeDialog();
            }
        });
        findViewById(R.id.btn_bassBoost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBassBoostDialog();
            }
        });
        findViewById(R.id.btn_equalizer).setOnClickListener(new EqualizerClickListener(this));
        // Starts the repeating progress update; the callback is removed in onDestroy.
        handler.post(progressRunnable);

        notificationReceiver = new PlayerNotificationReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this instance.
        registerReceiver(notificationReceiver, new IntentFilter(NotificationHelper.ACTION));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Effects are released when the equalizer opens and made again on coming back.
        if (bassBoost == null) {
            // Strength is the saved value times 10, so a saved 50 gives 500 on the effect's 0–1000
            // scale; priority 0 is the normal level.
            bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
            bassBoost.setEnabled(true);
            bassBoost.setStrength((short) (appSettings.getBassBoostValue() * 10));
            virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
            virtualizer.setEnabled(true);
            virtualizer.setStrength((short) (appSettings.getVirtualizerValue() * 10));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the progress loop so it no longer touches this activity's views after destruction.
        handler.removeCallbacks(progressRunnable);
        unregisterReceiver(notificationReceiver);
        // Clears the effect fields too, pairing with the null check in onResume.
        releaseEffects(this);
    }

    public void playCurrent() {
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted, even while a song is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(items.get(currentIndex));
            // Synchronous prepare, so duration and position are valid by the time updateUi reads
            // them.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        // Runs after start, so isPlaying is true and the pause icon is shown.
        updateUi();
        // The notification receives the icon, the current index and the last valid index; for 5
        // songs that last index is 4.
        NotificationHelper.show(this, R.drawable.exo_controls_pause, currentIndex, items.size() - 1);
    }

    public void updateUi() {
        String path = items.get(currentIndex);
        // The title is the file name alone, without its folder.
        titleText.setText(new File(path).getName());
        playPauseButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
        // Progress first, so the bar's listener finds it equal to the player and does not seek.
        progressBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
        // Integer division drops the milliseconds, so a 215,400 ms song gives a bar maximum of
        // 215.
        progressBar.setMax(mediaPlayer.getDuration() / 1000);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // getEmbeddedPicture returns null when the file holds no art, and that case falls back to
        // the player_art drawable.
        byte[] art = retriever.getEmbeddedPicture();
        Bitmap bitmap = art != null ? BitmapFactory.decodeByteArray(art, 0, art.length)
                : BitmapFactory.decodeResource(getResources(), R.drawable.player_art);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // The decoded bitmap and the fade-in animation go to the fade-out's listener, which
        // handles the next step once the old art has faded.
        fadeOut.setAnimationListener(new BitmapFadeListener(this, this, bitmap, artView, fadeIn));
        artView.startAnimation(fadeOut);
    }

    public void updateVolumeLabel() {
        // Shows the raw stream step, such as 7 out of 15, not a percentage.
        volumeLabel.setText(String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
    }

    public void showVolumeDialog() {
        // Each call inflates a fresh panel and repoints volumeLabel at it, so updateVolumeLabel
        // writes to the newest dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_player_volume, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        volumeLabel = view.findViewById(R.id.currentVolume);
        SeekBar volumeBar = view.findViewById(R.id.mVolumeSeekBar);
        // The bar's range is the device's number of music-stream steps, so progress maps
        // one-to-one onto stream volume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new PlayerVolumeSeekListener(this));
        view.findViewById(R.id.volumeCloseBtn).setOnClickListener(new PlayerAlertDismissListener(this, dialog));
        updateVolumeLabel();
        dialog.show();
    }

    public void showBassBoostDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_player_bass_boost, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        SeekBar bassBar = view.findViewById(R.id.bassboostSeekBar);
        // setProgress runs before the listener is attached, so showing the saved value does not
        // call BassBoostSeekListener.
        bassBar.setProgress(appSettings.getBassBoostValue());
        bassBar.setOnSeekBarChangeListener(new BassBoostSeekListener(this));
        SeekBar virtualizerBar = view.findViewById(R.id.dVirtualizerSeekBar);
        virtualizerBar.setProgress(appSettings.getVirtualizerValue());
        virtualizerBar.setOnSeekBarChangeListener(new PlayerVirtualizerSeekListener(this));
        view.findViewById(R.id.bassBoostCloseButton).setOnClickListener(new PlayerDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * The icon shows the state after the toggle: play after pausing, pause after starting, and the
     * notification gets the same icon.
     */
    public static void togglePlayPause(PlayerActivity activity) {
        int icon = R.drawable.exo_controls_play;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
            icon = R.drawable.exo_controls_pause;
        }
        activity.playPauseButton.setImageResource(icon);
        NotificationHelper.show(activity, icon, activity.currentIndex, items.size() - 1);
    }

    public static void playNext(PlayerActivity activity) {
        // Wraps forward; with 5 songs, index 4 becomes 0.
        activity.currentIndex = (activity.currentIndex + 1) % items.size();
        activity.playCurrent();
    }

    public static void playPrevious(PlayerActivity activity) {
        // Adding the size keeps the left side non-negative, because Java's % keeps the sign: index
        // 0 with 5 songs gives (−1 + 5) % 5 = 4.
        activity.currentIndex = (activity.currentIndex - 1 + items.size()) % items.size();
        activity.playCurrent();
    }

    /**
     * Seeks when the position bar moved (not the volume bar) away from the player (not the
     * runnable's update).
     */
    public static void applySeek(PlayerActivity activity) {
        // Example: the bar reads 30 while the player is at 30,400 ms, so 30 == 30 and nothing
        // happens; a drag to 90 seeks to 90,000 ms.
        if (activity.positionProgress != activity.seekProgress
                && activity.positionProgress != mediaPlayer.getCurrentPosition() / 1000) {
            mediaPlayer.seekTo(activity.positionProgress * 1000);
        }
        // Recording the value means the next call seeks only if the bar has moved again.
        activity.seekProgress = activity.positionProgress;
        // Converts the percentage to a gain for both channels; 75 becomes 0.75.
        mediaPlayer.setVolume(activity.volumeProgress / 100f, activity.volumeProgress / 100f);
    }

    public static void releaseEffects(PlayerActivity activity) {
        // A null bassBoost means the effects are already gone, so repeated calls do nothing. Both
        // effects are created together in onResume, so virtualizer is set whenever bassBoost is.
        if (activity.bassBoost != null) {
            activity.bassBoost.release();
            activity.virtualizer.release();
            // Nulling both lets onResume rebuild them on the current audio session.
            activity.bassBoost = null;
            activity.virtualizer = null;
        }
    }
}
