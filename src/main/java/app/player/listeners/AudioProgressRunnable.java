/*
 * Once posted, refreshes the progress bar every second with the media player's position in whole
 * seconds.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class AudioProgressRunnable implements Runnable
{
    public final PlayerActivity activity;

    public AudioProgressRunnable(PlayerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        MediaPlayer mediaPlayer = PlayerActivity.mediaPlayer;
        if (mediaPlayer != null) {
            // Milliseconds are truncated to seconds, so 65400 ms shows as 65.
            int currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
            activity.progressBar.setProgress(currentSeconds);
        }

        // Reposts itself even when there is no player, so it keeps running until its callbacks are
        // removed from the handler.
        activity.handler.postDelayed(this, 1_000);
    }
}
