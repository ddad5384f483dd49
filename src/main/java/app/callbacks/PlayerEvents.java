package app.callbacks;

import app.media.model.AudioItem;

public interface PlayerEvents {
    void onSongLoaded(AudioItem song);

    void onTrackChanged (String path);

    void onPlay();

    void onPaused();

    void onStop();

    void onFinished();
}
