/*
 * Renames a video through the MediaStore content resolver to the title plus the video's extension,
 * in the same folder. It emits null on success, a RenameError when nothing changes, or the caught
 * exception. On R, and on Q with scoped storage, the resolver update is enough before the local
 * record is updated. On legacy storage the file is also renamed on disk.
 */
package com.fenvaro.videostore.repository

import android.content.ContentUris
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.LiveDataScope

import com.fenvaro.videostore.po.Video

import errors.RenameError

import java.io.File

internal class RenameVideoTask(
    private val title: String,
    private val video: Video,
    private val repository: VideoRepository
) : suspend (LiveDataScope<Any?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        try {
            // For title "clip" and extension "mp4" the new name is "clip.mp4" inside
            // video.folderPath.
            val displayName = "$title.${video.extension}"
            val renameFile = File(video.folderPath, displayName)
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                // Below R the DATA path is sent as well; from R on only DISPLAY_NAME is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    put(MediaStore.Video.Media.DATA, renameFile.path)
                }
            }
            val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)
            val rn = repository.application.contentResolver.update(
                videoUri,
                values,
                "${MediaStore.Video.Media._ID} = ?",
                arrayOf("${video.id}")
            )
            // update returns the count of changed rows, so zero means no row matched this id.
            if (rn > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    repository.database.videoDao()
                        .updateName(video.id, title, displayName, renameFile.path)
                    scope.emit(null)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    repository.database.videoDao()
                        .updateName(video.id, title, displayName, renameFile.path)
                    scope.emit(null)
                } else {
                    // Legacy storage: the file itself has to be renamed on disk
                    val file = File(video.folderPath, video.displayName)
                    // The local record changes only after the disk rename succeeds.
                    if (file.renameTo(renameFile)) {
                        repository.database.videoDao()
                            .updateName(video.id, title, displayName, renameFile.path)
                        scope.emit(null)
                    } else {
                        scope.emit(RenameError())
                    }
                }
            } else {
                scope.emit(RenameError())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.emit(e)
        }
    }
}
