/*
 * A thread whose body registers the previous-button click handler; each click plays the previous
 * item through PlayerActivity.playPrevious.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerPreviousButtonThread extends Thread
{
    public final PlayerActivity activity;

    public PlayerPreviousButtonThread(PlayerActivity activity)
    {
        this.activity = activity;
    }





    @Override
    public void run()
    {
        // Thread.run does nothing here because the implicit super constructor leaves the thread
        // with no Runnable target.
        super.run();
        activity.previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    PlayerActivity.playPrevious(activity);
                }
        });

    }

}
