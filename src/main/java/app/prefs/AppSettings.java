package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public Context context;

    public int volume = 0;

    public AppSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("AndroidHivePref", 0);
        prefsEditor = prefs.edit();
    }

    public void setServiceRunning(Boolean value) {
        prefsEditor.putBoolean("is_service_running", value);
        prefsEditor.commit();
    }

    public void setDarkModeOn(Boolean value) {
        prefsEditor.putBoolean("is_dark_mode_on", value);
        prefsEditor.commit();
    }

    public boolean isAutoPlayNextEnabled() {
        return prefs.getBoolean("is_auto_play_next_enabled", false);
    }

    public boolean isBrightnessEnabled() {
        return prefs.getBoolean("is_brightness_enabled", false);
    }

    public int getVirtualizerValue() {
        return prefs.getInt("virtualizerValue", 0);
    }

    public int getBassBoostValue() {
        return prefs.getInt("bassboostValue", 0);
    }


}
