/*
 * Handles playback actions broadcast from the media notification. Play/pause, next and previous
 * each redraw the notification through NotificationHelper and then act on the static player
 * through PlayerActivity. The receiver keeps the activity it was built with and reads that
 * activity's current index for every redraw.
 */
package app.player.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.main.NotificationHelper;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerNotificationReceiver extends BroadcastReceiver
{
    public final PlayerActivity activity;
    
    public PlayerNotificationReceiver(PlayerActivity activity) {
        this.activity = activity;
    }
    
    

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action comes from the intent's extras. A missing extras bundle or a null action
        // string throws, and an unrecognised action matches no case and does nothing.
        final String actionName = intent.getExtras().getString("milo_notification");
        // Default icon, used by the next and previous actions.
        int iconId = R.drawable.exo_controls_pause;

        switch (actionName) {

            case "actionplay":
                // The icon is chosen from the state before togglePlayPause runs below. The last
                // argument is the final playlist index, e.g. 4 for five items.
                if (PlayerActivity.mediaPlayer.isPlaying()) {
                    final Context applicationContext = activity.getApplicationContext();

                    NotificationHelper.show(applicationContext, iconId, activity.currentIndex, PlayerActivity.items.size() - 1);
                } else {
                    final Context applicationContext = activity.getApplicationContext();
                    NotificationHelper.show(applicationContext, R.drawable.exo_controls_play, activity.currentIndex, PlayerActivity.items.size() - 1);
                }
                PlayerActivity.togglePlayPause(activity);
                break;
            case "actionnext":
                final Context applicationContext = activity.getApplicationContext();
                NotificationHelper.show(applicationContext, iconId, activity.currentIndex, PlayerActivity.items.size() - 1);
                PlayerActivity.playNext(activity);
                // Only the next action refreshes the activity's UI here.
                activity.updateUi();
                break;
            case "actionprevious":
                Context appContext = activity.getApplicationContext();
                NotificationHelper.show(appContext, iconId, activity.currentIndex, PlayerActivity.items.size() - 1);

                PlayerActivity.playPrevious(activity);
                break;
        }
    }
}
