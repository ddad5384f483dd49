package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerShowButtonThread extends Thread
{
    public final PlayerActivity activity;

    public PlayerShowButtonThread(PlayerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        super.run();
        activity.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.togglePlayPause(activity);

            }
        });

    }

}
