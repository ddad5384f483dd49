/*
 * Callback that receives the id of the album row the user tapped.
 */
package app.callback;

public interface AlbumListener {
    void openAlbum(long id);
}
