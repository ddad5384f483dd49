/*
 * Forwards each change of the position seek bar to the activity's static applySeek after recording
 * the progress.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioPositionSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final AudioPlayerActivity activity;

    public AudioPositionSeekListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Runs on every change, including setProgress calls from code, because fromUser is not
        // checked. The value is stored before applySeek is called with the activity.
        activity.positionProgress = progress;

        AudioPlayerActivity.applySeek(activity);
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
