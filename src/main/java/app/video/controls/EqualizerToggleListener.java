/*
 * Turns the activity's equalizer and its slider views on or off from a switch. Turning it off also
 * reapplies the chosen preset if one is set, moves every band slider to the equalizer's current
 * levels, and saves the preset position.
 */
package app.video.controls;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.player.ui.equalizer.EqualizerSettings;
import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class EqualizerToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final VideoPlayerActivity activity;

    public EqualizerToggleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.equalizer.setEnabled(true);
            // Each child of the container is enabled again so that its controls accept input.
            for (int i = 0; i < activity.equalizerContainer.getChildCount(); i++) {
                activity.equalizerContainer.getChildAt(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < activity.equalizerContainer.getChildCount(); i++) {
                activity.equalizerContainer.getChildAt(i).setEnabled(false);
            }
            activity.equalizer.setEnabled(false);
            // Position 0 is the custom setting; others map to the equalizer's presets
            if (activity.presetPosition != 0) {
                activity.equalizer.usePreset((short) (activity.presetPosition - 1));
            }
            short bands = activity.equalizer.getNumberOfBands();
            short minEQLevel = activity.equalizer.getBandLevelRange()[0];
            for (short i = 0; i < bands; i++) {
                // Band sliders are looked up by a view id equal to the band index, so each slider
                // must carry that id.
                SeekBar seekBar = activity.bandContainer.findViewById(i);
                // Slider progress is the level above the range minimum: with a minimum of -1500
                // and a level of 300, the slider shows 1800.
                seekBar.setProgress(activity.equalizer.getBandLevel(i) - minEQLevel);
            }
            // This branch writes the position through the static editor of the settings class
            // rather than through the activity's instance.
            EqualizerSettings.editor.putInt("position", activity.presetPosition).commit();
        }
    }
}
