/*
 * Drives one equalizer band from a seek bar. Each move is applied to the band at once, but the
 * slider's progress is saved only when the user lets go.
 */
package app.video.controls;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class EqualizerBandSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayerActivity activity;
    public final short band;
    public final short levelOffset;
    public final int sliderIndex;

    public EqualizerBandSeekListener(VideoPlayerActivity activity, short band, short levelOffset, int sliderIndex) {
        this.activity = activity;
        this.band = band;
        this.levelOffset = levelOffset;
        this.sliderIndex = sliderIndex;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The band level is the progress shifted by the offset, so an offset of -1500 and a
        // progress of 1800 give a level of 300.
        activity.equalizer.setBandLevel(band, (short) (progress + levelOffset));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A manual band change resets the stored preset to custom
        activity.equalizerSettings.editor.putInt("seek_" + sliderIndex, seekBar.getProgress()).commit();
        activity.equalizerSettings.editor.putInt("position", 0).commit();
    }
}
