/*
 * Records the seek bar's progress as the activity's volume progress and immediately passes the
 * activity to applySeek.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioSeekListener implements SeekBar.OnSeekBarChangeListener
{
	public final AudioPlayerActivity activity;
	public AudioSeekListener(AudioPlayerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Fires for both user drags and programmatic changes, since fromUser is not checked.
		activity.volumeProgress = progress;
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
