/*
 * Holds the equalizer screen's shared preferences and editor in static fields, so every user of
 * the class shares one store; nothing in this class opens that store.
 */
package app.player.ui.equalizer;

import android.content.SharedPreferences;

/**
 * Class for Equalizer settings.
 *
 */
public class EqualizerSettings {

    public String preferenceName = "Ultra_HD_Preference";
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static EqualizerSettings instance;

}
