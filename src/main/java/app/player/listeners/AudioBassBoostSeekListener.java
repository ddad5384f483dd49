/*
 * Applies the bass boost strength from a seek bar. It also saves the raw progress in preferences
 * under "bassboostValue" so the value can be read back later.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioBassBoostSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final AudioPlayerActivity activity;

    public AudioBassBoostSeekListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // With no bass boost effect the change is ignored and nothing is saved.
        if (activity.bassBoost != null)
        {
            // Progress is scaled by ten, so progress 50 gives strength 500.
            activity.bassBoost.setStrength((short) (progress * 10));
            activity.appSettings.editor.putInt("bassboostValue", progress);
            // commit writes synchronously on the calling thread.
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
