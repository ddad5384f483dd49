/*
 * Opens the equalizer screen for the current playback session, pausing the player activity first.
 */
package app.player.listeners;

import android.content.Intent;
import android.view.View;

import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;
import com.dorsatra.ypplayer.view.activity.audioEffects.EquilizerActivity;

public class AudioEqualizerClickListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public AudioEqualizerClickListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Calls the activity's own onPause directly before the new screen starts.
        activity.onPause();

        Intent intent = new Intent(activity.getApplicationContext(), EquilizerActivity.class);
        // The session id is read from a static field on the service, so the equalizer gets
        // whatever value that field holds at click time.
        intent.putExtra("playerSessionId", NewMediaPlayerService.sessionId);
        // Required because the activity is started from the application context rather than from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
