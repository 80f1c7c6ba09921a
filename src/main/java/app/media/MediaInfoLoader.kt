/*
 * Looks up a file path in the MediaStore audio or video table and builds a MediaBean from the
 * matching row. Both lookups filter on the _data column and read columns by position, so each
 * getLong or getString index must match the order of its projection array. When no row matches or
 * the query throws, a bean with only the file name and path comes back. Null is returned only when
 * the resolver gives no cursor, and the cursor is closed in finally on every path.
 */
package app.media

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.ui.cast.data.bean.MediaBean

object MediaInfoLoader {
    private var videoProjection = arrayOf(
        "_id",
        "_size",
        "duration"
    )

    private var audioProjection = arrayOf(
        "_id",
        "album_id",
        "artist",
        "_size",
        "duration"
    )

    fun getAudioInfo(context: Context, filePath: String): MediaBean? {
        var query: Cursor? = null
        try {
            query = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioProjection,
                "_data=?",
                arrayOf(filePath),
                null
            )
            if (query != null) {
                query.moveToFirst()
                // After moveToFirst, isAfterLast is true only for an empty cursor, so this chooses
                // between the full bean and the name-and-path fallback.
                return if (!query.isAfterLast) {
                    val albumId = query.getLong(1)
                    var artist = query.getString(2)
                    val fileName = getFileName(filePath)
                    val size = query.getLong(3)
                    val duration = query.getLong(4)
                    // A null or empty artist is replaced by the literal placeholder "<unknown>".
                    if (artist == null || artist.length == 0) {
                        artist = "<unknown>"
                    }
                    MediaBean(
                        fileName,
                        artist,
                        filePath,
                        duration,
                        size,
                        albumId
                    )
                } else MediaBean(
                    getFileName(filePath),
                    filePath = filePath
                )
            }
        } catch (e: Exception) {
            // Any failure while querying or reading yields the minimal bean instead of null; the
            // finally block still closes the cursor.
            return MediaBean(
                getFileName(filePath),
                filePath = filePath
            )
        } finally {
            query?.close()
        }
        // Reached only when the resolver returned a null cursor.
        return null
    }

    fun getVideoInfo(context: Context, filePath: String): MediaBean? {
        var query: Cursor? = null
        try {
            query = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProjection,
                "_data=?",
                arrayOf(filePath),
                null
            )
            if (query != null) {
                query.moveToFirst()
                return if (!query.isAfterLast) {
                    val id = query.getLong(0)
                    val fileName = getFileName(filePath)
                    val size = query.getLong(1)
                    val duration = query.getLong(2)
                    // The unique key is the row's content URI, so id 42 gives the external video
                    // URI ending in /42.
                    val uri = VideoUris.getVideoUri(id)
                    MediaBean(
                        fileName,
                        filePath = filePath,
                        duration = duration,
                        fileSize = size,
                        uniqueKey = uri.toString()
                    )
                } else MediaBean(
                    getFileName(filePath),
                    filePath = filePath
                )
            }
        } catch (e: Exception) {
            return MediaBean(
                getFileName(filePath),
                filePath = filePath
            )
        } finally {
            query?.close()
        }
        return null
    }
}
