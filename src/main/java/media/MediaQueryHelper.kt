/*
 * Resolves audio ids to file paths with one MediaStore query and keeps the caller's id order.
 */
package media

import android.content.Context
import android.provider.MediaStore

/**
 * Small look-ups in the MediaStore audio table.
 */
object MediaQueryHelper {

    /**
     * The id and file path of each audio row among ids, in the order of ids; ids with no row (or
     * no path) are left out, and a failed query gives an empty list.
     */
    @JvmStatic
    fun getIdAndPathList(context: Context, ids: LongArray): List<Pair<Long, String>> {
        if (ids.isEmpty()) return emptyList()
        // Rows come back in the provider's order, so they go into a map and the order is rebuilt
        // from ids at the end.
        val paths = HashMap<Long, String>()
        try {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA),
                "${MediaStore.Audio.Media._ID} IN (${ids.joinToString(",")})",
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(1) ?: continue
                    paths[cursor.getLong(0)] = path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Example: ids [5, 3, 9] with rows for 3 and 5 give [(5, p5), (3, p3)]. An id that appears
        // twice in ids yields the same pair twice.
        return ids.filter { paths.containsKey(it) }.map { Pair(it, paths.getValue(it)) }
    }
}
