/*
 * Plain data holder for one video's location, metadata, repeat mode and count.
 */
package app.model;

import android.net.Uri;

public class DuplicateVideo {
    public Uri uri;
    public String path;
    public String title;
    public String artist;
    public int repeatMode = 1;
    public String duration;
    public int count;
}
