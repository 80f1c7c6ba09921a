/*
 * Holds a user's id, upload time and lyric location. Equality and hashing use only id and
 * uploadTime.
 */
package tracking

class User(
    val id: String,
    var uploadTime: Long = Long.MIN_VALUE
) {
    /**
     * Both lyric fields start empty and are left out of equals, hashCode and toString.
     */
    var lyricUrl: String = ""
    var lyricPath: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        // Because uploadTime is mutable, changing it alters equality and the hash of an instance
        // already stored in a hash-based collection.
        if (uploadTime != other.uploadTime) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + uploadTime.hashCode()
    }

    override fun toString(): String {
        return "User(id=$id, uploadTime=$uploadTime)"
    }
}
