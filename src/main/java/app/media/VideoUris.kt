/*
 * Builds a video's content URI by appending its MediaStore row id to the external video URI.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

object VideoUris {
    fun getVideoUri(id: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
}
