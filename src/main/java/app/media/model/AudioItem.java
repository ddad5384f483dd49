package app.media.model;

/**
 * A song of the media store: the players' lists and the playlist kept as JSON hold these.
 */
public class AudioItem {
    public long id;
    public String title;
    public String artist;
    public String path;
    public String duration;
    public long albumId;

    public AudioItem(long id, String title, String artist, String path, String duration, long albumId) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
        this.albumId = albumId;
    }
}
