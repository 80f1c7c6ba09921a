/*
 * Renames a video or a folder for a Fragment and reports the outcome through an OnOperateListener.
 * SD card paths go through the SAF flow (checkSafPermission for videos, requestSafRename for
 * folders), and other videos are handed to FileOperateUtils.rename. Other folders are renamed with
 * File.renameTo. The moved files are then rescanned, and each scan result is appended to the
 * shared FileOperateUtils.scanFileList by addScanResult. Success is reported once that list's size
 * equals the folder's direct child count, so the list must be cleared before scanning starts.
 */
package com.fenvaro.video.videoutils

import android.net.Uri

import androidx.fragment.app.Fragment

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


/**
 * 扫描完成文件回调
 */
internal fun addScanResult(
    dirChildrenSize: Int,
    listener: OnOperateListener?,
    filePath: String?,
    uri: Uri?
) {
    val fileBean = FileBean().apply {
        filePath?.let { path = it }
        this.uri = uri
    }
    FileOperateUtils.scanFileList.add(fileBean)

    // With 3 children, the third callback matches the count and fires success, which passes the
    // whole accumulated list.
    if (dirChildrenSize == FileOperateUtils.scanFileList.size) {
        // Posted to the main dispatcher so the listener runs on the main thread whatever thread
        // the scan callback uses.
        MainScope().launch(Dispatchers.Main) {
            renameSuccessNotify(listener)
        }
    }
}

/**
 * 修改文件名
 * @param videoId 视频id
 * @param mode [OperateModeEnum] 模式，视频、文件夹
 */
internal suspend fun Fragment.renameFile(
    filePath: String?,
    newName: String?,
    mode: OperateModeEnum,
    videoId: Long,
    listener: OnOperateListener?
) {
    // A null or empty path or name ends with an error before any file is touched.
    if (filePath.isNullOrEmpty() || newName.isNullOrEmpty()) {
        withContext(Dispatchers.Main) { renameErrorNotify(listener) }
        return
    }
    val file = File(filePath)

    if (mode == OperateModeEnum.VIDEO) {
        if (SAFUtils.isSdCardByPath(filePath)) {
            withContext(Dispatchers.Main) {
                checkSafPermission(this@renameFile, filePath, newName, file, videoId, listener)
            }
        } else {
            FileOperateUtils.rename(
                requireContext(),
                mode,
                videoId,
                file.parent.orEmpty(),
                newName,
                file.nameWithoutExtension,
                file.extension,
                listener
            )
        }
    } else if (mode == OperateModeEnum.FOLDER) {
        if (SAFUtils.isSdCardByPath(filePath)) {
            // SD card folders are renamed through SAF, and that flow reports the result, so this
            // function returns without notifying.
            withContext(Dispatchers.IO) {
                requestSafRename(filePath, newName, listener)
            }
            return
        } else {
            val oldFile = File(filePath)
            // Keeps the folder in its parent, e.g. /a/b renamed to c gives /a/c; a path with no
            // parent uses the bare new name.
            val newFilePath =
                if (oldFile.parent === null) newName else "${oldFile.parent}${File.separator}$newName"
            val newFile = File(newFilePath)

            // An existing target aborts with the exists error instead of being overwritten.
            if (newFile.exists()) {
                withContext(Dispatchers.Main) {
                    renameExistsNotify(listener)
                }
                return
            } else {
                val success = oldFile.renameTo(newFile)
                if (success) {
                    // listFiles returns null when the path is not a readable directory, which is
                    // counted here as 0.
                    val dirChildrenSize = newFile.listFiles()?.size ?: 0
                    // An empty folder has no scan results to count, so success is reported here.
                    if (dirChildrenSize == 0) {
                        withContext(Dispatchers.Main) {
                            renameSuccessNotify(listener)
                        }
                    }

                    // Cleared first because addScanResult compares this shared list's size against
                    // dirChildrenSize.
                    FileOperateUtils.scanFileList.clear()
                    FileOperateUtils.scanFiles(
                        requireContext(),
                        oldFile,
                        newFile
                    ) { filePath: String?, uri: Uri? ->
                        addScanResult(
                            dirChildrenSize,
                            listener,
                            filePath,
                            uri
                        )
                    }

                } else {
                    MainScope().launch(Dispatchers.Main) {
                        renameErrorNotify(listener)
                    }
                    return
                }
            }
        }
    }
}
