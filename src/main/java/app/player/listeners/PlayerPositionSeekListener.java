/*
 * Records each change of the position seek bar on the activity and immediately calls
 * PlayerActivity.applySeek with it.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerPositionSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final PlayerActivity activity;

    public PlayerPositionSeekListener(PlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Set before applySeek is called, and set on programmatic changes too, because fromUser is
        // ignored.
        activity.positionProgress = progress;

        PlayerActivity.applySeek(activity);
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
