/*
 * Wraps one private SharedPreferences file, writing two boolean flags synchronously and reading
 * playback and audio-effect settings with defaults of false or 0.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public Context context;

    public int volume = 0;

    public AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("AndroidHivePref", Context.MODE_PRIVATE);
        // One editor is shared by both setters, and each setter commits straight away.
        editor = preferences.edit();
    }

    public void setAppRunning(Boolean value) {
        editor.putBoolean("is_service_running", value);
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        editor.commit();
    }

    public void setDarkModeOn(Boolean value) {
        editor.putBoolean("is_dark_mode_on", value);
        editor.commit();
    }

    public boolean isAutoPlayNextEnabled() {
        // Each getter returns its default when the key has never been written.
        return preferences.getBoolean("is_auto_play_next_enabled", false);
    }

    public boolean isBrightnessEnabled() {
        return preferences.getBoolean("is_brightness_enabled", false);
    }

    public int getVirtualizerValue() {
        return preferences.getInt("virtualizerValue", 0);
    }

    public int getBassBoostValue() {
        return preferences.getInt("bassboostValue", 0);
    }


}
