/*
 * Pairs a genre id with an optional name, and uses only the id for equality and hashing.
 */
package app.media.model

class Genre(
        val genreId: Long,
        val genreName: String?
) {

    override fun equals(other: Any?): Boolean {
        return genreId == (other as Genre).genreId
    }

    override fun hashCode(): Int {
        return genreId.hashCode()
    }

    override fun toString(): String {
        return "Genre(id=$genreId, name=$genreName)"
    }
}
