package app.callback;

// PLACEHOLDER so the tree compiles; issue 6 replaces this file with the real class.

public interface AlbumListener {
    void openAlbum(long id);
}
