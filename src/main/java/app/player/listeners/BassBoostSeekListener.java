/*
 * Applies a seek bar position to the player activity's bass boost effect and stores that position
 * in app settings. Only progress changes act; starting and stopping a touch do nothing.
 */
package app.player.listeners;

import android.media.audiofx.BassBoost;
import android.widget.SeekBar;

import app.prefs.AppSettings;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

/**
 * A class for Bass Boost seek bar action.
 *
 */
public class BassBoostSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public BassBoostSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BassBoost bassBoost = activity.bassBoost;
        if (bassBoost != null) {
            // Strength is progress times ten, so progress 50 gives strength 500 and progress 100
            // gives 1000.
            bassBoost.setStrength((short) (progress * 10));
            AppSettings appSettings = activity.appSettings;
            // The raw progress is stored, not the scaled strength, and nothing is saved when the
            // activity has no bass boost.
            appSettings.editor.putInt("bassboostValue", progress);
            appSettings.editor.commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
