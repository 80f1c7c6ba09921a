/*
 * Renames a video to title plus its existing extension and updates MediaStore through the content
 * resolver. Only when at least one row changes does it write the new title, display name and path
 * to the local database.
 */
package com.fenvaro.videostore.repository

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.fenvaro.videostore.po.Video
import java.io.File
import kotlinx.coroutines.CoroutineScope

// 修改视频名称
class RenameVideoFile(
    private val title: String,
    private val video: Video,
    private val repository: VideoRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val displayName = "$title.${video.extension}"
        val file = File(video.folderPath, displayName)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        // Before Android 11 the DATA column is also set to the new file path under folderPath;
        // from R on, only DISPLAY_NAME is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            values.put(MediaStore.MediaColumns.DATA, file.path)
        }
        var uri =
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
        if (video.isPrivateVideo == true) {
            uri = Uri.parse(video.path)
        }
        if (repository.application.contentResolver.update(uri, values, MediaStore.Video.Media._ID + " = ?",  arrayOf(video.id.toString())) > 0) {
            repository.database.videoDao().updateName(video.id, title, displayName, file.path)
        }
    }
}
