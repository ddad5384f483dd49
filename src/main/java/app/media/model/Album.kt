/*
 * Holds an album's id, name, artist and art path as read-only properties.
 */
package app.media.model

class Album(
    val albumId: Long,
    val albumName: String?,
    val artistName: String?,
    val artPath: String?
) {

    /**
     * Identity rests on albumId alone, so two albums with equal ids are equal whatever their
     * names.
     */
    override fun equals(other: Any?): Boolean {
        return albumId == (other as Album).albumId
    }

    override fun hashCode(): Int {
        return albumId.hashCode()
    }

    override fun toString(): String {
        return "Album(id=$albumId, album=$albumName, artist=$artistName, art=$artPath)"
    }
}
