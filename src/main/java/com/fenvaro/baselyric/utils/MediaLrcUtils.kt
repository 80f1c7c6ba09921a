/*
 * Queries the shared media store for .lrc files: either one path matching a song's title and
 * artist, or a newest-first list of all lyric files. Both close their cursor in finally and return
 * null or an empty list instead of throwing.
 */
package com.fenvaro.baselyric.utils

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import model.LyricFile

object MediaLrcUtils {
    fun findLrcPath(context: Context, title: String, artist: String): String? {
        var cursor: Cursor? = null
        try {
            var selection = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"
            selection += " OR " + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"
            selection += " OR " + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"
            // For title Song and artist Band the patterns are Song.lrc, %Song%Band%.lrc and
            // %Band%Song%.lrc; a % or _ inside the title or artist also acts as a wildcard.
            val selectionArgs = arrayOf("$title.lrc", "%$title%$artist%.lrc", "%$artist%$title%.lrc")
            cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns.DATA),
                selection,
                selectionArgs,
                null
            )
            // Only the first row is used and no sort order is given, so with several matches the
            // provider decides which path is returned.
            return if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    fun listLrcFiles(context: Context): List<LyricFile> {
        var where = ""
        val suffixs = arrayOf(".lrc")
        val lyricInnerFileList = ArrayList<LyricFile>()
        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE)
        var i = 0
        // With the single suffix this builds DATA LIKE '%.lrc' plus a clause excluding files under
        // the shared Android folder.
        while (i < suffixs.size) {
            if (i != 0) {
                where += " OR "
            }
            where += MediaStore.Files.FileColumns.DATA + " LIKE '%" + suffixs[i] + "'"
            where += " AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '/storage/emulated/0/Android/%'"
            ++i
        }
        val cr = context.contentResolver
        var cursor: Cursor? = null
        try {
            // Rows come sorted by modification time ascending, so walking back from the last row
            // fills the list newest first.
            cursor = cr.query(uri, projection, where, null, MediaStore.Files.FileColumns.DATE_MODIFIED)
            if (cursor != null && cursor.moveToLast()) {
                do {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE))
                    // LyricFile takes the title column first and the full path second.
                    lyricInnerFileList.add(LyricFile(file, path))
                } while (cursor.moveToPrevious())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return lyricInnerFileList
    }
}
