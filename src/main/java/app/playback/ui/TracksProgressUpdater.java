package app.playback.ui;

import android.os.Handler;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.audio.TracksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TracksProgressUpdater implements Runnable {
    public final TracksFragment tracksFragment;

    public TracksProgressUpdater(TracksFragment tracksFragment) {
        this.tracksFragment = tracksFragment;
    }


    public final void run() {
        SeekBar miniPlayerSeekbar;
        if (this.tracksFragment.getPlayerService() != null) {
            miniPlayerSeekbar = this.tracksFragment.miniPlayerSeekbar;
            if (miniPlayerSeekbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("miniPlayerSeekbar");
            }

            miniPlayerSeekbar.setProgress(this.tracksFragment.getPlayerService().getCurrentPosition());
            miniPlayerSeekbar = this.tracksFragment.miniPlayerSeekbar;
            if (miniPlayerSeekbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("miniPlayerSeekbar");
            }
            miniPlayerSeekbar.setMax(this.tracksFragment.getPlayerService().getDuration());
        }
        Handler handler = this.tracksFragment.handler;
        Runnable seekbarUpdater = this.tracksFragment.mSeekbarUpdater;
        if (seekbarUpdater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSeekbarUpdater");
        }

        handler.postDelayed(seekbarUpdater, 200L);
    }
}
