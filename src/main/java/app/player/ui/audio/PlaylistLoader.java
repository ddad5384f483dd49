package app.player.ui.audio;

// PLACEHOLDER so the tree compiles; issue 9 replaces this file with the real class.

import android.content.Context;

import java.util.ArrayList;

import app.media.model.AudioItem;

public class PlaylistLoader {
    public PlaylistLoader(Context context) {}

    public ArrayList<AudioItem> loadAudioList() { return new ArrayList<>(); }

    public int loadAudioIndex() { return -1; }
}
