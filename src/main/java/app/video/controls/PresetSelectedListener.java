/*
 * Applies a preset chosen from a list to the activity's equalizer. It records the choice on the
 * activity, moves every band slider to the resulting levels, and saves the position.
 */
package app.video.controls;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class PresetSelectedListener implements AdapterView.OnItemSelectedListener {

    public final VideoPlayerActivity activity;

    public PresetSelectedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.presetPosition = pos;
        // Position 0 is the custom setting; others map to the equalizer's presets
        if (pos != 0) {
            activity.equalizer.usePreset((short) (pos - 1));
        }
        // For position 0 no preset is applied, so the sliders simply show the levels the equalizer
        // already has.
        short bands = activity.equalizer.getNumberOfBands();
        short minEQLevel = activity.equalizer.getBandLevelRange()[0];
        for (short i = 0; i < bands; i++) {
            // Each band's slider is found by a view id equal to the band index.
            SeekBar seekBar = activity.bandContainer.findViewById(i);
            // Progress is the level minus the range minimum, so a level of 0 with a minimum of
            // -1500 shows 1500.
            seekBar.setProgress(activity.equalizer.getBandLevel(i) - minEQLevel);
        }
        activity.equalizerSettings.editor.putInt("position", pos).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
