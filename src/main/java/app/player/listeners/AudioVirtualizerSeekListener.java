/*
 * Applies the virtualizer strength from a seek bar and saves the raw progress under
 * "virtualizerValue" in preferences.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioVirtualizerSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final AudioPlayerActivity activity;

    public AudioVirtualizerSeekListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Without a virtualizer effect the change is neither applied nor saved.
        if (activity.virtualizer != null)
        {
            // Scaled by ten, so progress 30 becomes strength 300.
            activity.virtualizer.setStrength((short) (progress * 10));
            activity.appSettings.editor.putInt("virtualizerValue", progress);
            // commit writes synchronously before returning.
            activity.appSettings.editor.commit();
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
