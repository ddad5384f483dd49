/*
 * Turns user drags on a tracks fragment seek bar into seeks on the fragment's player service. The
 * service is read through the getter on each change.
 */
package app.playback.ui;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.audio.TracksFragment;

public final class TracksSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TracksFragment tracksFragment;

    public TracksSeekListener(TracksFragment tracksFragment) {
        this.tracksFragment = tracksFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user seek, because programmatic setProgress calls report
        // fromUser false.
        if (fromUser) {
            this.tracksFragment.getPlayerService().seekTo(progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
