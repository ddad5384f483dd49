/*
 * Sets the music stream volume when the user drags the seek bar, then has the activity refresh its
 * volume label.
 */
package app.player.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final PlayerActivity activity;

    public PlayerVolumeSeekListener(PlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Programmatic changes are skipped, so code can move the bar without changing the system
        // volume.
        if (fromUser)
        {
            // Progress becomes the volume index directly, so 5 sets index 5. Flags of 0 show no
            // system volume UI.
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
