/*
 * Parcelable record of a wallpaper's text, dimensions and timestamp, written to and read from a
 * Parcel field by field in a fixed order.
 */
package app.prefs.wallpaper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperItem implements Parcelable {

    public String title, subtitle;
    /**
     * The thumbnail is not written to the parcel, so it is null on an instance rebuilt from one.
     */
    public Bitmap thumbnail;
    public int width, height;
    public long timestamp;



    public WallpaperItem() {

    }

    public WallpaperItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        width = in.readInt();
        height = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read by the Parcel constructor
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(timestamp);
    }
}
