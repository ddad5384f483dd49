/*
 * A stand-in for the device's media store, for running the app under Robolectric where there is
 * no device. It is not Android's MediaProvider. install(folder) registers it for the "media"
 * authority, scans the folder for audio (wav, mp3, m4a, ogg, flac, aac) and video (mp4, 3gp, mkv,
 * webm) files, and keeps one row per file in an in-memory SQLite database. Each row comes from the
 * file itself: WAV fmt/data chunks and LIST/INFO tags, MP4 moov/mvhd and udta/meta/ilst tags, else
 * the file and folder names. It answers queries on the audio media, albums, artists, genres (and
 * their members) and video media tables of the "external" volume by running the caller's
 * projection, selection, arguments and sort order against those tables. Deleting audio or video
 * rows also deletes the files. It tells Robolectric's MediaPlayer shadow each file's duration so
 * the app's players can prepare them.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] VOLUMES = {"external", "external_primary"};
    // Uri codes: even ones are single rows (/#), MEMBERS is a genre's songs
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5,
            ARTIST_ID = 6, GENRES = 7, GENRE_ID = 8, VIDEO = 9, VIDEO_ID = 10, MEMBERS = 11;
    // indexed by the codes above
    private static final String[] TABLES = {null, "audio", "audio", "albums", "albums", "artists",
            "artists", "genres", "genres", "video", "video", "members"};
    private static final Map<String, String> AUDIO_TYPES = new HashMap<>();
    private static final Map<String, String> VIDEO_TYPES = new HashMap<>();
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] audio = {"wav", "audio/x-wav", "mp3", "audio/mpeg", "m4a", "audio/mp4",
                "ogg", "audio/ogg", "flac", "audio/flac", "aac", "audio/aac"};
        String[] video = {"mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska",
                "webm", "video/webm"};
        for (int i = 0; i < audio.length; i += 2) AUDIO_TYPES.put(audio[i], audio[i + 1]);
        for (int i = 0; i < video.length; i += 2) VIDEO_TYPES.put(video[i], video[i + 1]);
        for (String v : VOLUMES) {
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/media", AUDIO);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/media/#", AUDIO_ID);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/albums", ALBUMS);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/albums/#", ALBUM_ID);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/artists", ARTISTS);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/artists/#", ARTIST_ID);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/genres", GENRES);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/genres/#", GENRE_ID);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/audio/genres/#/members", MEMBERS);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/video/media", VIDEO);
            MATCHER.addURI(MediaStore.AUTHORITY, v + "/video/media/#", VIDEO_ID);
        }
    }

    private static MediaStoreProvider current; // the last one installed, closed by the next
    private SQLiteDatabase db;

    /** Registers a new provider for the "media" authority and fills it from the files in folder. */
    public static MediaStoreProvider install(File folder) {
        MediaStoreProvider provider =
                Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        if (current != null) current.shutdown();
        current = provider;
        provider.db.beginTransaction();
        try {
            provider.scan(folder);
            provider.refreshGroups();
            provider.db.setTransactionSuccessful();
        } finally {
            provider.db.endTransaction();
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        String common = "_data TEXT, _display_name TEXT, title TEXT, artist TEXT, album TEXT,"
                + " duration INTEGER, mime_type TEXT, size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, bucket_display_name TEXT, bucket_id INTEGER";
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + common
                + ", artist_id INTEGER, album_id INTEGER, genre TEXT, genre_id INTEGER,"
                + " is_music INTEGER DEFAULT 1, track INTEGER DEFAULT 0, year INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + common
                + ", width INTEGER DEFAULT 0, height INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT,"
                + " artist TEXT, album_art TEXT, numsongs INTEGER, number_of_songs INTEGER,"
                + " first_year INTEGER DEFAULT 0, last_year INTEGER DEFAULT 0,"
                + " minyear INTEGER DEFAULT 0, maxyear INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT,"
                + " number_of_albums INTEGER, number_of_tracks INTEGER)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE VIEW members AS SELECT *, _id AS audio_id FROM audio"
                + " WHERE genre_id IS NOT NULL");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int code = match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[code]);
        if (code == MEMBERS) {
            builder.appendWhere("genre_id = " + Long.parseLong(uri.getPathSegments().get(3)));
        } else if (code % 2 == 0) {
            builder.appendWhere("_id = " + ContentUris.parseId(uri));
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (match(uri)) {
            case AUDIO: case MEMBERS: return MediaStore.Audio.Media.CONTENT_TYPE;
            case AUDIO_ID: return MediaStore.Audio.Media.ENTRY_CONTENT_TYPE;
            case ALBUMS: return MediaStore.Audio.Albums.CONTENT_TYPE;
            case ALBUM_ID: return MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE;
            case ARTISTS: return MediaStore.Audio.Artists.CONTENT_TYPE;
            case ARTIST_ID: return MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE;
            case GENRES: return MediaStore.Audio.Genres.CONTENT_TYPE;
            case GENRE_ID: return MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE;
            case VIDEO: return MediaStore.Video.Media.CONTENT_TYPE;
            default: return "vnd.android.cursor.item/video";
        }
    }

    /** Removes audio or video rows (one by its /# Uri, or those matching selection) and files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        if (code != AUDIO && code != AUDIO_ID && code != VIDEO && code != VIDEO_ID) {
            throw new UnsupportedOperationException("delete " + uri);
        }
        String table = TABLES[code];
        String where = code % 2 == 0
                ? DatabaseUtils.concatenateWhere("_id = " + ContentUris.parseId(uri), selection)
                : selection;
        List<String> paths = new ArrayList<>();
        try (Cursor c = db.query(table, new String[]{"_data"}, where, selectionArgs,
                null, null, null)) {
            while (c.moveToNext()) paths.add(c.getString(0));
        }
        int count = db.delete(table, where, selectionArgs);
        for (String path : paths) new File(path).delete();
        if (count > 0) {
            String[] changed = {"video/media"};
            if (table.equals("audio")) {
                refreshGroups();
                changed = new String[]{"audio/media", "audio/albums", "audio/artists",
                        "audio/genres"};
            }
            getContext().getContentResolver().notifyChange(uri, null);
            for (String v : VOLUMES) {
                for (String path : changed) {
                    getContext().getContentResolver().notifyChange(
                            Uri.parse("content://" + MediaStore.AUTHORITY + "/" + v + "/" + path),
                            null);
                }
            }
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        return code;
    }

    // ---- scanning ----

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        String art = null;
        for (File f : files) {
            String ext = extension(f.getName());
            if (art == null && f.isFile()
                    && (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg"))) {
                art = f.getAbsolutePath();
            }
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else if (AUDIO_TYPES.containsKey(extension(f.getName()))
                    || VIDEO_TYPES.containsKey(extension(f.getName()))) {
                addFile(f, art);
            }
        }
    }

    private void addFile(File file, String art) {
        String name = file.getName();
        String ext = extension(name);
        boolean audio = AUDIO_TYPES.containsKey(ext);
        Map<String, String> tags = new HashMap<>();
        long duration = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (ext.equals("wav")) {
                duration = readWav(in, tags);
            } else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("m4a")) {
                duration = readBoxes(in, 0, in.length(), "", tags);
            }
        } catch (IOException | RuntimeException e) {
            // unreadable or malformed: keep the fallbacks below
        }
        File folder = file.getAbsoluteFile().getParentFile();
        String title = tags.getOrDefault("title", name.substring(0, name.length() - ext.length()
                - 1));
        String artist = tags.getOrDefault("artist", MediaStore.UNKNOWN_STRING);
        String album = tags.getOrDefault("album", folder.getName());
        String genre = tags.get("genre");

        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", title);
        row.put("artist", artist);
        row.put("album", album);
        row.put("duration", duration);
        row.put("mime_type", (audio ? AUDIO_TYPES : VIDEO_TYPES).get(ext));
        row.put("size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("bucket_display_name", folder.getName());
        row.put("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        if (audio) {
            long albumId = groupId("albums", "album", album);
            if (art != null) {
                db.execSQL("UPDATE albums SET album_art = ? WHERE _id = ? AND album_art IS NULL",
                        new Object[]{art, albumId});
            }
            db.execSQL("UPDATE albums SET artist = ? WHERE _id = ? AND artist IS NULL",
                    new Object[]{artist, albumId});
            row.put("album_id", albumId);
            row.put("artist_id", groupId("artists", "artist", artist));
            row.put("genre", genre);
            if (genre != null) row.put("genre_id", groupId("genres", "name", genre));
        }
        long id = db.insert(audio ? "audio" : "video", null, row);

        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()),
                info);
        for (String v : VOLUMES) {
            Uri item = audio ? MediaStore.Audio.Media.getContentUri(v, id)
                    : MediaStore.Video.Media.getContentUri(v, id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.toString()), info);
        }
    }

    /** The _id of the row of table whose column equals value, made if missing. */
    private long groupId(String table, String column, String value) {
        try (Cursor c = db.query(table, new String[]{"_id"}, column + " = ?",
                new String[]{value}, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues row = new ContentValues();
        row.put(column, value);
        return db.insert(table, null, row);
    }

    /** Drops albums, artists and genres without songs and recounts the rest. */
    private void refreshGroups() {
        db.execSQL("DELETE FROM albums WHERE _id NOT IN (SELECT album_id FROM audio)");
        db.execSQL("DELETE FROM artists WHERE _id NOT IN (SELECT artist_id FROM audio)");
        db.execSQL("DELETE FROM genres WHERE _id NOT IN"
                + " (SELECT genre_id FROM audio WHERE genre_id IS NOT NULL)");
        db.execSQL("UPDATE albums SET numsongs ="
                + " (SELECT COUNT(*) FROM audio WHERE album_id = albums._id)");
        db.execSQL("UPDATE albums SET number_of_songs = numsongs");
        db.execSQL("UPDATE artists SET number_of_tracks ="
                + " (SELECT COUNT(*) FROM audio WHERE artist_id = artists._id),"
                + " number_of_albums ="
                + " (SELECT COUNT(DISTINCT album_id) FROM audio WHERE artist_id = artists._id)");
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static ByteBuffer read(RandomAccessFile in, long pos, int n, ByteOrder order)
            throws IOException {
        byte[] bytes = new byte[n];
        in.seek(pos);
        in.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(order);
    }

    private static String fourCc(ByteBuffer b) {
        byte[] id = new byte[4];
        b.get(id);
        return new String(id, StandardCharsets.ISO_8859_1);
    }

    /** RIFF/WAVE: duration = data chunk size / fmt byte rate; tags from LIST/INFO. */
    private static long readWav(RandomAccessFile in, Map<String, String> tags) throws IOException {
        ByteBuffer head = read(in, 0, 12, ByteOrder.LITTLE_ENDIAN);
        if (!fourCc(head).equals("RIFF") || !fourCc(head.position(8)).equals("WAVE")) return 0;
        long byteRate = 0, dataSize = 0;
        long pos = 12, end = in.length();
        while (pos + 8 <= end) {
            ByteBuffer chunk = read(in, pos, 8, ByteOrder.LITTLE_ENDIAN);
            String id = fourCc(chunk);
            long size = chunk.getInt() & 0xffffffffL;
            long body = pos + 8;
            if (id.equals("fmt ") && size >= 12) {
                byteRate = read(in, body + 8, 4, ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
            } else if (id.equals("data")) {
                dataSize = Math.min(size, end - body);
            } else if (id.equals("LIST") && size >= 4 && size < (1 << 20)) {
                readInfo(read(in, body, (int) Math.min(size, end - body),
                        ByteOrder.LITTLE_ENDIAN), tags);
            }
            pos = body + size + (size & 1);
        }
        return byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
    }

    private static void readInfo(ByteBuffer list, Map<String, String> tags) {
        if (!fourCc(list).equals("INFO")) return;
        while (list.remaining() >= 8) {
            String id = fourCc(list);
            int size = list.getInt();
            if (size < 0 || size > list.remaining()) return;
            byte[] value = new byte[size];
            list.get(value);
            if (size % 2 == 1 && list.hasRemaining()) list.get();
            String key = id.equals("INAM") ? "title" : id.equals("IART") ? "artist"
                    : id.equals("IPRD") ? "album" : id.equals("IGNR") ? "genre" : null;
            putTag(tags, key, new String(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * ISO/MP4 boxes between start and end: returns the duration in ms from moov/mvhd (0 if none)
     * and puts the ilst text tags (©nam, ©ART, ©alb, ©gen) into tags.
     */
    private static long readBoxes(RandomAccessFile in, long start, long end, String path,
            Map<String, String> tags) throws IOException {
        long duration = 0;
        long pos = start;
        while (pos + 8 <= end) {
            ByteBuffer head = read(in, pos, 8, ByteOrder.BIG_ENDIAN);
            long size = head.getInt() & 0xffffffffL;
            String type = fourCc(head);
            long body = pos + 8;
            if (size == 1) {
                size = read(in, body, 8, ByteOrder.BIG_ENDIAN).getLong();
                body += 8;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < body - pos || pos + size > end) break;
            long boxEnd = pos + size;
            String box = path + "/" + type;
            if (box.equals("/moov/mvhd") && boxEnd - body >= 32) {
                ByteBuffer b = read(in, body, 32, ByteOrder.BIG_ENDIAN);
                int version = b.get(0);
                long timescale = (b.getInt(version == 1 ? 20 : 12) & 0xffffffffL);
                long units = version == 1 ? b.getLong(24) : b.getInt(16) & 0xffffffffL;
                if (timescale > 0 && units >= 0 && units != 0xffffffffL) {
                    duration = units * 1000 / timescale;
                }
            } else if (box.equals("/moov/udta/meta")) {
                // an ISO full box has 4 bytes of version and flags before its children
                boolean full = read(in, body, 4, ByteOrder.BIG_ENDIAN).getInt() == 0;
                readBoxes(in, full ? body + 4 : body, boxEnd, box, tags);
            } else if (box.equals("/moov") || box.equals("/moov/udta")
                    || box.equals("/moov/udta/meta/ilst") || path.equals("/moov/udta/meta/ilst")) {
                duration = Math.max(duration, readBoxes(in, body, boxEnd, box, tags));
            } else if (type.equals("data") && path.startsWith("/moov/udta/meta/ilst/")
                    && boxEnd - body > 8 && boxEnd - body < (1 << 16)) {
                byte[] text = new byte[(int) (boxEnd - body - 8)];
                in.seek(body + 8);
                in.readFully(text);
                String atom = path.substring(path.lastIndexOf('/') + 1);
                String key = atom.equals("\u00a9nam") ? "title" : atom.equals("\u00a9ART")
                        ? "artist" : atom.equals("\u00a9alb") ? "album"
                        : atom.equals("\u00a9gen") ? "genre" : null;
                putTag(tags, key, new String(text, StandardCharsets.UTF_8));
            }
            pos = boxEnd;
        }
        return duration;
    }

    private static void putTag(Map<String, String> tags, String key, String value) {
        String text = value.replace("\u0000", "").trim();
        if (key != null && !text.isEmpty()) tags.put(key, text);
    }
}
