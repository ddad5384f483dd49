package app.playback;

import android.media.MediaPlayer;

import com.dorsatra.ypplayer.services.MusicService;

public class PlaybackStarter implements MediaPlayer.OnPreparedListener {

    public PlaybackStarter(MusicService musicService) {

    }

    /**
     * Called when media player is done preparing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

}
