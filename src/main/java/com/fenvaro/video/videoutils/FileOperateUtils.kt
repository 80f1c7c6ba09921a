package com.fenvaro.video.videoutils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.exception.RenameFailedException
import com.fenvaro.video.videoutils.listener.OnOperateListener

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileOperateUtils {

    /**
     * 文件重命名
     */
    private suspend fun rename(mode: OperateModeEnum, fileFolderPath: String?,
                                       fileNewTitle: String?, fileOldTitle: String?,
                                       extension: String?, fileId: Long, context: Context,
                                       onOperateListener: OnOperateListener?) {
        // Non-video modes return silently and the listener is never called.
        if (mode != OperateModeEnum.VIDEO) return
        try {
            // Any null or empty argument sends an error without touching MediaStore. The same
            // extension is reused, so "clip" to "trip" with "mp4" gives "trip.mp4".
            if (!fileFolderPath.isNullOrEmpty() && !fileNewTitle.isNullOrEmpty() && !fileOldTitle.isNullOrEmpty()
                && !extension.isNullOrEmpty()) {
                val newDisplayName = "$fileNewTitle.$extension"
                val oldDisplayName = "$fileOldTitle.$extension"
                val newFile = File(fileFolderPath, newDisplayName)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, newDisplayName)
                    // DATA is written only below API 30. From API 30 only DISPLAY_NAME is updated
                    // and the file path is left to MediaStore, so newFile.path in the callback is
                    // built locally.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) put(MediaStore.MediaColumns.DATA, newFile.path)
                }
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileId)
                // The row is picked by ID twice, once by the appended ID in the URI and again by
                // the selection, so at most the one video row is updated. A result of 0 means no
                // row matched and is reported as a rename failure.
                val updateNum = context.contentResolver.update(uri, values, "${MediaStore.MediaColumns._ID} = ?",
                    arrayOf(fileId.toString()))
                if (updateNum > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // API 30，直接返回成功，无法更改文件名
                        withContext(Dispatchers.Main) {
                            onOperateListener?.onOperateSuccess(OperateEnum.RENAME, mutableListOf(FileBean(fileId, newFile.path, title = fileNewTitle, displayName = newDisplayName)))
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        // API 29，进行分区存储，无法更改文件名
                        withContext(Dispatchers.Main) {
                            onOperateListener?.onOperateSuccess(OperateEnum.RENAME, mutableListOf(FileBean(fileId, newFile.path, title = fileNewTitle, displayName = newDisplayName)))
                        }
                    } else {
                        // On legacy storage the provider row is updated first and the file is
                        // moved afterwards. If renameTo fails, the row keeps the new name while
                        // the file keeps the old one, and only an error is reported.
                        val oldFile = File(fileFolderPath, oldDisplayName)
                        if (oldFile.renameTo(newFile)) {
                            withContext(Dispatchers.Main) {
                                onOperateListener?.onOperateSuccess(OperateEnum.RENAME, mutableListOf(FileBean(fileId, newFile.path, title = fileNewTitle, displayName = newDisplayName)))
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                onOperateListener?.onOperateError(OperateEnum.RENAME, RenameFailedException())
                            }
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onOperateListener?.onOperateError(OperateEnum.RENAME, RenameFailedException())
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    onOperateListener?.onOperateError(OperateEnum.RENAME, RenameFailedException())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                onOperateListener?.onOperateError(OperateEnum.RENAME, e)
            }
        }
    }

}
