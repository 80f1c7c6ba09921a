/*
 * Copies a video into the app's private file directory under a new time-stamped name, then reports
 * the outcome to operateListener on the main thread. Below API 26 it reads the file at videPath
 * with java.io streams. From API 26 it opens videoUriString through the content resolver and
 * writes with java.nio. On any exception the partial output is deleted, the streams are closed and
 * the listener is not called.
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
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun decryptVideoFile(
    application: Application,
    videoUriString: String,
    bufferedListener: OnBufferedListener?,
    videPath: String,
    videoSize: Long,
    operateListener: OnOperateListener?
) {
    // With currentTimeMillis of 1000 the name is VID_1000, and it is appended straight to the
    // private directory path with no separator added here.
    val videoFileName = "VID_${System.currentTimeMillis()}"
    // 低版本
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        var outputStream: FileOutputStream? = null
        var unEncryptFile: File? = null
        var inputStream: FileInputStream? = null
        try {
            val privateDir =
                File(FileOperateUtils.getPrivateFileDirPath(application))
            if (!privateDir.exists()) {
                privateDir.mkdir()
            }
            unEncryptFile =
                File(FileOperateUtils.getPrivateFileDirPath(application) + videoFileName)
            if (!unEncryptFile.exists()) {
                unEncryptFile.createNewFile()
            }
            val encryptFile = File(videPath)
            if (!encryptFile.exists()) {
                // Returning here skips the listener entirely, so callers get no callback when
                // videPath does not exist.
                return
            }
            inputStream = FileInputStream(encryptFile)
            outputStream = FileOutputStream(unEncryptFile)
            // The reported size is the source file's length on disk, while the copy itself is
            // given the caller's videoSize.
            val size = encryptFile.length()
            val uri = FileOperateUtils.copy(
                inputStream,
                outputStream,
                bufferedListener,
                videoSize
            )
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(outputStream)
            // Switching to Dispatchers.Main puts the listener call on the main thread, whatever
            // dispatcher ran the copy.
            withContext(Dispatchers.Main) {
                FileOperateUtils.decryptFileResult(
                    unEncryptFile, size, uri, operateListener
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // unEncryptFile is set only once its File object was built, so a failure before that
            // point has nothing to delete.
            if (unEncryptFile != null) {
                unEncryptFile.delete()
            }
            FileOperateUtils.close(inputStream)
            FileOperateUtils.close(null)
            FileOperateUtils.close(outputStream)
        }
    } else {
        var afd: AssetFileDescriptor? = null
        var readInput: InputStream? = null
        var targetFile: Path? = null
        try {
            val uri = Uri.parse(videoUriString)
            afd = application.contentResolver.openAssetFileDescriptor(uri, "r")
            // A provider may return null instead of throwing, and that ends the call silently with
            // no callback.
            if (afd == null) {
                return
            }
            targetFile =
                Paths.get(FileOperateUtils.getPrivateFileDirPath(application) + videoFileName)
            if (!Files.exists(targetFile)) {
                Files.createDirectories(targetFile)
            }
            readInput = afd.createInputStream()
            // length can be AssetFileDescriptor.UNKNOWN_LENGTH (-1) when the provider does not
            // know the size, and it is passed unchanged to both the copy and the result.
            val size = afd.length
            val writeuri = FileOperateUtils.copy(
                readInput,
                targetFile,
                size,
                bufferedListener,
                StandardCopyOption.REPLACE_EXISTING
            )
            FileOperateUtils.close(readInput)
            FileOperateUtils.close(afd)
            withContext(Dispatchers.Main) {
                FileOperateUtils.decryptPathResult(
                    targetFile,
                    size,
                    writeuri,
                    operateListener
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (targetFile != null) {
                Files.delete(targetFile)
            }
            FileOperateUtils.close(readInput)
            FileOperateUtils.close(afd)
            FileOperateUtils.close(null)
        }
    }
}
