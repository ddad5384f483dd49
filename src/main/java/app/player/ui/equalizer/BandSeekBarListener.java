/*
 * Connects one equalizer band's seek bar to the equalizer. Dragging sets the band level live, and
 * releasing the bar saves its position and switches the preset selector back to its non-preset
 * entry.
 */
package app.player.ui.equalizer;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.audioEffects.EquilizerActivity;

public class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EquilizerActivity equalizerActivity;
    public final short bandId;
    public final short lowerEqualizerBandLevel;
    public final int seekBarId;

    public BandSeekBarListener(EquilizerActivity equalizerActivity, short bandId, short lowerEqualizerBandLevel, int seekBarId) {
        this.equalizerActivity = equalizerActivity;
        this.bandId = bandId;
        this.lowerEqualizerBandLevel = lowerEqualizerBandLevel;
        this.seekBarId = seekBarId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seek bar progress starts at 0, so the band's lowest level is added back. With a lower
        // level of -1500, progress 1000 gives a band level of -500.
        equalizerActivity.equalizer.setBandLevel(bandId, (short) (progress + lowerEqualizerBandLevel));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Save current SeekBar level
        equalizerActivity.settings.editor.putInt("seek_" + seekBarId, seekBar.getProgress()).commit();

        // Set preset selector key to 0
        equalizerActivity.settings.editor.putInt("position", 0).commit();
    }
}
