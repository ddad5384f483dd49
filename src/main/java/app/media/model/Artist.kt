/*
 * Holds an artist's id and name, plus album and track counts kept as nullable strings rather than
 * numbers.
 */
package app.media.model

class Artist(
    val artistId: Long,
    val artistName: String?,
    val albumCount: String?,
    val trackCount: String?
) {
    /**
     * Only artistId decides equality, in line with hashCode, so sets and maps treat artists as
     * keyed by id.
     */
    override fun equals(other: Any?): Boolean {
        return artistId == (other as Artist).artistId
    }

    override fun hashCode(): Int {
        return artistId.hashCode()
    }

    override fun toString(): String {
        return "Artist(id=$artistId, artist=$artistName, albumCount=$albumCount, trackCount=$trackCount)"
    }
}
