/*
 * Both paths end in copyFile, which streams a source into a destination and always closes both. On
 * Android 10 and later, insertMedia creates the MediaStore row first, then fills it through the
 * resolver's output stream. If the copy fails, the row is deleted so no empty entry stays in the
 * collection.
 */
package storage

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Puts files back into the shared media collection: by a MediaStore insert from Android 10, or by a
 * plain copy that the media scanner then picks up before that.
 */
object MediaStoreHelper {

    /**
     * Inserts a video row under [relativePath] (e.g. Movies) described by [contentValues] and copies
     * the file at [sourcePath] into it. Returns the new row's uri, or null when the source is
     * missing, the insert fails or the copy fails (the half-written row is then removed).
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun insertMedia(
        contentResolver: ContentResolver,
        sourcePath: String,
        relativePath: String,
        contentValues: ContentValues
    ): Uri? {
        val source = File(sourcePath)
        // Checking the source before the insert avoids creating a row that could never be filled.
        if (!source.exists()) return null
        // This writes into the caller's ContentValues, so the same object carries the relative
        // path afterwards.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        // A failed insert returns a null uri, and then there is nothing to clean up.
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: return null
        val output = try {
            // An exception while opening the stream counts the same as a null stream and goes to
            // the delete below.
            contentResolver.openOutputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (output == null || !copyFile(FileInputStream(source), output)) {
            // Removes the row just inserted, so a failed copy leaves neither a half-written file
            // nor a dangling entry.
            contentResolver.delete(uri, null, null)
            return null
        }
        return uri
    }

    /**
     * Copies the whole input into the output and closes both; false when reading or writing fails.
     */
    fun copyFile(input: InputStream, output: OutputStream): Boolean {
        return try {
            // The nested use blocks close both streams even when copyTo throws, so the row's
            // stream is closed before the uri is returned.
            input.use { i -> output.use { o -> i.copyTo(o) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
