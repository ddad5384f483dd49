/*
 * Opens the private wallpaper SharedPreferences file when constructed; only prefs and context are
 * assigned at that point.
 */
package app.prefs.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {

    public int counter = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Context context;

    public WallpaperPrefs(Context mContext) {
        this.context = mContext;
        prefs = context.getSharedPreferences("AwesomeWallpapers", Context.MODE_PRIVATE);
    }
}
