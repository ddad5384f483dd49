/*
 * Builds and posts the media notification. On Android O and later it first creates the
 * low-importance channel if it is missing. The notification shows a "current / total" counter and
 * three buttons, each a broadcast PendingIntent from button() that is kept apart from the others
 * by its request code. Calling show again with id 101 replaces the posted notification instead of
 * adding a second one.
 */
package app.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.dorsatra.ypplayer.R;

/**
 * The one media notification (channel "channel1", id 101) of PlayerActivity and
 * CustomMediaPlayerService. Its previous / play-pause / next buttons broadcast ACTION carrying the
 * button's value under both "milo_notification" (PlayerNotificationReceiver) and
 * "pappu_notification" (CustomMediaPlayerService's receiver).
 */
public class NotificationHelper {
    public static final String ACTION = "pappu_notification";

    public static void show(Context context, int iconRes, int currentIndex, int lastIndex) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; the null check skips creating a channel that is
        // already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("channel1") == null) {
            manager.createNotificationChannel(new NotificationChannel("channel1", "pplayer", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel1")
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText((currentIndex + 1) + " / " + (lastIndex + 1))
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.exo_controls_previous, "Previous", button(context, 0, "actionprevious"))
                .addAction(iconRes, "Play", button(context, 1, "actionplay"))
                .addAction(R.drawable.exo_controls_next, "Next", button(context, 2, "actionnext"))
                .setStyle(new MediaStyle().setShowActionsInCompactView(0, 1, 2));
        manager.notify(101, builder.build());
    }

    public static PendingIntent button(Context context, int requestCode, String value) {
        // setPackage limits delivery of the broadcast to this app's own receivers.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("milo_notification", value)
                .putExtra("pappu_notification", value);
        // The request codes 0, 1 and 2 keep the three PendingIntents apart. The intents differ
        // only in their extras, so with one shared code FLAG_UPDATE_CURRENT would merge them into
        // one and overwrite the value.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
