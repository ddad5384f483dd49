/*
 * Advances the service to the next track and keeps the activity's track index in step, wrapping to
 * zero after the last item.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioNextClickListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public AudioNextClickListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // With five items, index 4 or above resets to 0, while index 2 becomes 3. The service call
        // is the same in both branches.
        if (activity.trackIndex >= AudioPlayerActivity.items.size() - 1)
        {
            activity.service.playNext();
            activity.trackIndex = 0;
        }
        else
        {
            activity.service.playNext();
            activity.trackIndex += 1;
        }
    }
}
