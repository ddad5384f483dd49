/*
 * Refreshes the tracks fragment's mini player seek bar. Every 200 ms it copies the player
 * service's current position and duration into the seek bar, then reposts the fragment's seek bar
 * updater through the fragment's handler.
 */
package app.playback.ui;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.audio.TracksFragment;

public final class TracksProgressUpdater implements Runnable {
    public final TracksFragment tracksFragment;

    public TracksProgressUpdater(TracksFragment tracksFragment) {
        this.tracksFragment = tracksFragment;
    }


    public final void run() {
        if (this.tracksFragment.getPlayerService() != null) {
            SeekBar miniPlayerSeekbar = this.tracksFragment.getMiniPlayerSeekbar();
            // Progress is set before max, so a position past the old max is clamped by the SeekBar
            // until the next tick.
            miniPlayerSeekbar.setProgress(this.tracksFragment.getPlayerService().getCurrentPosition());
            miniPlayerSeekbar.setMax(this.tracksFragment.getPlayerService().getDuration());
        }
        this.tracksFragment.handler.postDelayed(this.tracksFragment.getMSeekbarUpdater(), 200L);
    }
}
