/*
 * Copies a video into the app's private file directory under a new name, then reports the copy to
 * the listener on the main thread. Below API 26 the source is read by path with java.io streams;
 * from API 26 it is opened by Uri through the content resolver and written to a java.nio Path.
 * FileOperateUtils does the copy, reports progress to the buffered listener and returns the
 * duration that is passed to the notify call.
 */
package com.fenvaro.video.videoutils

import android.app.Application
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import com.fenvaro.video.videoutils.listener.OnBufferedListener
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 视频加密拷贝
 *
 * @param application Application
 * @param videoUriString 视频's Uri
 * @param bufferedListener 时长返回
 * @param videPath 视频地址
 * @param videoSize 视频大小
 * @param operateListener 拷贝回调
 */
suspend fun encryptFile(
    application: Application,
    videoUriString: String,
    bufferedListener: OnBufferedListener?,
    videPath: String,
    videoSize: Long,
    operateListener: OnOperateListener?,
) {
    // With currentTimeMillis 12345 the name is VID_12345; it is appended to the directory path
    // string with no separator added here.
    val fileName = "VID_" + System.currentTimeMillis()
    if (Build.VERSION.SDK_INT < 26) {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var destFile: File? = null
        try {
            // 获取外部储存私有文件夹(无副本)
            val outFile = File(FileOperateUtils.getPrivateFileDirPath(application))
            if (!outFile.exists()) {
                outFile.mkdir()
            }
            // 创建新文件
            destFile = File(FileOperateUtils.getPrivateFileDirPath(application) + fileName)
            if (!destFile.exists()) {
                destFile.createNewFile()
            }
            val file = File(videPath)
            if (!file.exists()) {
                // A missing source ends the call without notifying either listener.
                return
            }
            inputStream = FileInputStream(file)
            outputStream = FileOutputStream(destFile)
            val fileLength = file.length()
            // The progress total is the caller's videoSize, while the notify call gets the size
            // read from the file itself.
            val duration =
                FileOperateUtils.copy(inputStream, outputStream, bufferedListener, videoSize)
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(outputStream)
            // The streams are already closed at this point; the notification is moved to the main
            // thread because this function may run on any dispatcher.
            withContext(Dispatchers.Main) {
                notifyEncryptedFile(destFile, fileLength, duration, operateListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly written copy is removed so no truncated file is left behind, and the
            // listener is not told of the failure.
            destFile?.delete()
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(null)
            FileOperateUtils.close(outputStream)
        }

    } else {
        var afd: AssetFileDescriptor? = null
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var destPath: Path? = null
        var duration = 0L
        try {
            afd = application.contentResolver.openAssetFileDescriptor(
                Uri.parse(videoUriString),
                "r"
            )
            // A null descriptor ends the call without any notification, like a missing file in the
            // older branch.
            if (afd == null) {
                return
            }
            // 获取外部储存私有文件夹(无副本)
            destPath = Paths.get(FileOperateUtils.getPrivateFileDirPath(application) + fileName)
            if (!Files.exists(destPath)) {
                Files.createDirectories(destPath)
            }
            inputStream = afd.createInputStream()
            // Here one length, taken from the descriptor, serves both the copy's progress and the
            // notification.
            val fileLength = afd.length
            duration = FileOperateUtils.copy(
                inputStream, destPath, fileLength, bufferedListener,
                StandardCopyOption.REPLACE_EXISTING
            )
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(afd)
            withContext(Dispatchers.Main) {
                notifyEncryptedPath(destPath, fileLength, duration, operateListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (destPath != null) {
                Files.delete(destPath)
            }
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(afd)
            FileOperateUtils.close(outputStream)
        }
    }
}
