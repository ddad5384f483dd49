/*
 * Forwards user drags on an audio fragment seek bar to the player service as seeks, and ignores
 * the start and end of touch tracking.
 */
package app.playback.ui;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.audio.AudioFragment;

public class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioFragment audioFragment;

    public AudioSeekListener(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made through setProgress arrive with fromUser false and are skipped, so UI
        // refreshes never turn into seeks.
        if (fromUser) {
            audioFragment.playerService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
