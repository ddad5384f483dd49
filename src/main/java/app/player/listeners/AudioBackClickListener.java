/*
 * Back button handler that stops the activity's progress updates and then closes the player
 * screen.
 */
package app.player.listeners;

import android.util.Log;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioBackClickListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public AudioBackClickListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Removing pending posts first stops the progress runnable from rescheduling itself
        // against a finishing activity.
        activity.handler.removeCallbacks(activity.progressRunnable);

        // Any exception from finish is logged under the activity's tag rather than rethrown.
        try
        {
            activity.finish();
        }
        catch (Exception e)
        {
            Log.e(AudioPlayerActivity.TAG, "onClick: e = " + e.toString());
        }

    }

}
