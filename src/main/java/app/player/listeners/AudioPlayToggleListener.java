/*
 * Toggles playback on the bound service and mirrors the new state in the play button icon, the
 * status text and a rotating artwork animation. It then makes sure the periodic progress updater
 * has been posted.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioPlayToggleListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public AudioPlayToggleListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A click before the service is set does nothing.
        if (activity.service == null)
            return;

        // Syncs the position bar's progress and max with the service before toggling.
        activity.positionBar.setProgress(activity.service.getCurrentPosition());
        activity.positionBar.setMax(activity.service.getDuration());

        if (!activity.service.isPlaying)
        {
            activity.playButton.setImageResource(R.drawable.ic_pause);
            activity.statusText.setText(R.string.str_playing);

            activity.service.togglePlayPause();

            // The service's flag is set here explicitly after togglePlayPause.
            activity.service.isPlaying = true;
            // start runs only on the first play; later plays resume the animation where pause left
            // it.
            if (!activity.animationStarted)
            {
                activity.rotateAnimator.start();
                activity.animationStarted = true;
            }
            else
            {
                activity.rotateAnimator.resume();
            }
        }
        else
        {
            activity.playButton.setImageResource(R.drawable.exo_controls_play);
            activity.statusText.setText(R.string.str_paused);

            activity.service.togglePlayPause();

            activity.rotateAnimator.pause();
            activity.service.isPlaying = false;
        }

        // progressPosted makes sure the progress runnable is queued only once across clicks.
        if (!activity.progressPosted)
        {
            activity.handler.post(activity.progressRunnable);
            activity.progressPosted = true;
        }
    }
}
