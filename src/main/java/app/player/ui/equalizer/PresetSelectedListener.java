/*
 * Applies the chosen preset to the equalizer, moves each band seek bar to match the resulting
 * levels, and saves the choice.
 */
package app.player.ui.equalizer;

import android.view.View;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.audioEffects.EquilizerActivity;

public class PresetSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final EquilizerActivity equalizerActivity;

    public PresetSelectedListener(EquilizerActivity equalizerActivity) {
        this.equalizerActivity = equalizerActivity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent,
                               View view, int position, long id) {

        equalizerActivity.presetIndex = position;
        // Entry 0 is not a preset and leaves the band levels as they are. Entry n applies preset
        // n-1; for example, position 3 uses preset 2.
        if (position != 0) {
            equalizerActivity.equalizer.usePreset((short) (position - 1));
        }

        short numberOfFreqBands = equalizerActivity.equalizer.getNumberOfBands();
        final short lowerEqualizerBandLevel = equalizerActivity.equalizer
                .getBandLevelRange()[0];

        for (short i = 0; i < numberOfFreqBands; i++) {
            // Band seek bars are found by a view id equal to the band index, so they must carry
            // ids 0, 1, 2 and so on, in band order.
            SeekBar seekBar = equalizerActivity.findViewById(i);

            // Progress is the band level minus the lowest level, the inverse of
            // BandSeekBarListener; a level of 300 with a lower level of -1500 gives progress 1800.
            // setProgress also triggers the bars' change listeners, which write the same levels
            // back.
            seekBar.setProgress(equalizerActivity.equalizer
                    .getBandLevel(i) - lowerEqualizerBandLevel);
        }

        // Save selected preset
        equalizerActivity.settings.editor.putInt("position", position).commit();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> arg0) {
    }
}
