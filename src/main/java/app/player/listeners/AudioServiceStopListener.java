/*
 * Stops playback on the activity's service when clicked.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioServiceStopListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public AudioServiceStopListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        // Used without a null check, so the service must already be set.
        activity.service.stop();
    }
}
