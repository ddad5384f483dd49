/*
 * Sets the music stream's volume from a seek bar the user drags, then calls the activity's
 * refreshVolume.
 */
package app.video.controls;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    public VolumeSeekListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user, such as setProgress calls from code, are ignored, so only
        // drags change the system volume.
        if (fromUser) {
            // Progress is used directly as the stream's volume index, and flag 0 shows no system
            // volume panel.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            activity.refreshVolume();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
