/*
 * Sets the music stream volume from the seek bar while the user drags it, then has the activity
 * refresh its volume label.
 */
package app.player.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final AudioPlayerActivity activity;

    public AudioVolumeSeekListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Skipping programmatic changes lets code move the bar to match the system volume without
        // writing it back.
        if (fromUser)
        {
            // Progress is used directly as the stream's volume index, so 7 sets index 7. Flags of
            // 0 show no system volume UI.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            activity.updateVolumeLabel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

}
