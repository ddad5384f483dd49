/*
 * Thread whose run sets the play/pause button's click listener to call
 * PlayerActivity.togglePlayPause for the given activity.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerPlayPauseButtonThread extends Thread
{
    public final PlayerActivity activity;

    public PlayerPlayPauseButtonThread(PlayerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        super.run();
        activity.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.togglePlayPause(activity);

            }
        });

    }

}
