/*
 * Applies seek bar moves to band 1 of the equalizer held statically by the activity class,
 * shifting each progress value by a fixed offset.
 */
package app.video.controls;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.video.CustomExoPlayerActivity;

public class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {

    public final short levelOffset;

    public EqualizerBandListener(CustomExoPlayerActivity activity, short levelOffset) {
        this.levelOffset = levelOffset;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With an offset of -1500, progress 1500 sets the band to level 0 and progress 0 sets it
        // to -1500.
        CustomExoPlayerActivity.equalizer.setBandLevel((short) 1, (short) (progress + levelOffset));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
