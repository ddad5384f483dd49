/*
 * Wraps the private preferences file and decodes the saved list of AudioItems and its saved index.
 */
package app.player.ui.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.media.model.AudioItem;

//Reads back the playlist ActivityClickListener stores in "STORAGE"
public class PlaylistLoader {
    public final SharedPreferences preferences;

    public PlaylistLoader(Context context) {
        preferences = context.getSharedPreferences("STORAGE", Context.MODE_PRIVATE);
    }

    public ArrayList<AudioItem> loadAudioList() {
        // With no saved key the json is null, and Gson's fromJson returns null for it, so callers
        // get null rather than an empty list.
        String json = preferences.getString("audioArrayList", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<AudioItem>>() {
        }.getType());
    }

    public int loadAudioIndex() {
        // -1 means no index has been saved.
        return preferences.getInt("audioIndex", -1);
    }
}
