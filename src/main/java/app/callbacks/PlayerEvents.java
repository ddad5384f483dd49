/*
 * Callbacks a player fires as the song, its title or playback state changes.
 */
package app.callbacks;

import app.media.model.AudioItem;

public interface PlayerEvents {
    void onSongChanged(AudioItem song);

    void onTitleChanged(String songTitle);

    void onPlay();

    void onPlaybackPaused();

    void onHidePlayer();

    void onFinished();
}
