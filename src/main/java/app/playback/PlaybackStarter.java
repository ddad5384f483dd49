/*
 * Acts as the MediaPlayer's prepared listener, starting the player and then telling the owning
 * service that playback began.
 */
package app.playback;

import android.media.MediaPlayer;

import com.dorsatra.ypplayer.services.NewMediaPlayerService;

public class PlaybackStarter implements MediaPlayer.OnPreparedListener {
    public final NewMediaPlayerService musicService;

    public PlaybackStarter(NewMediaPlayerService musicService) {
        this.musicService = musicService;

    }

    /**
     * Called when media player is done preparing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        // Called only after start, so the service is notified once the player is already running.
        musicService.songStarted();
    }

}
