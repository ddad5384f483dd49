/*
 * Seeks the activity's video to the seek bar position when the user releases the thumb; moves
 * during the drag are ignored.
 */
package app.video.controls;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

public class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlay2Activity activity;

    public VideoSeekListener(VideoPlay2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is used as milliseconds, the same unit the progress task writes into this bar.
        activity.currentPosition = seekBar.getProgress();
        activity.videoView.seekTo((int) activity.currentPosition);
    }
}
