/*
 * Exit button handler that cancels the activity's queued progress updates and closes the player.
 * Any failure from finish is logged rather than rethrown.
 */
package app.player.listeners;

import android.util.Log;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioExitClickListener implements View.OnClickListener
{
	public final AudioPlayerActivity activity;
	public AudioExitClickListener(AudioPlayerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view)
	{
		// Done before finish so the self-reposting progress runnable stops.
		activity.handler.removeCallbacks(activity.progressRunnable);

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
