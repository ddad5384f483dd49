/*
 * Thread whose run attaches a click listener to the activity's next button; the listener calls
 * PlayerActivity.playNext.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerNextButtonThread extends Thread
{
    public final PlayerActivity activity;

    public PlayerNextButtonThread(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        super.run();
        activity.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    PlayerActivity.playNext(activity);
                }
        });

    }

}
