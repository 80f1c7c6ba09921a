/*
 * Publishes a video file to the shared media library and reports the result to operateListener as
 * a single FileBean tagged DECRYPT. From API 29 it inserts a MediaStore entry, built from the
 * given title, name, size and dimensions, with Environment.DIRECTORY_MOVIES as the target
 * directory. Below API 29 it copies videoPath to videoLastCopyPath and asks the media scanner to
 * index the copy. Success and error callbacks are delivered on the main thread, and any exception
 * becomes an error callback with an empty bean.
 */
package com.fenvaro.video.videoutils

import android.app.Application
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnBufferedListener
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun saveDecryptedVideo(
    application: Application,
    videoPath: String,
    bufferedListener: OnBufferedListener?,
    videoLastCopyPath: String,
    videoTitle: String,
    videoDisplayName: String,
    videoSize: Long,
    videoWidth: Int,
    videoHeight: Int,
    operateListener: OnOperateListener?
) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, videoTitle)
                put(MediaStore.MediaColumns.DISPLAY_NAME, videoDisplayName)
                put(MediaStore.MediaColumns.SIZE, videoSize)
                put(MediaStore.MediaColumns.WIDTH, videoWidth)
                put(MediaStore.MediaColumns.HEIGHT, videoHeight)
                // IS_PENDING 0 means these values describe a finished entry, not one hidden while
                // it is still being written.
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            val contentResolver = application.contentResolver
            val uri = FileOperateUtils.insertVideo2MediaStore(
                contentResolver,
                videoPath,
                Environment.DIRECTORY_MOVIES, values, bufferedListener
            )
            withContext(Dispatchers.Main) {
                // One bean is built for both outcomes, so the listener gets a one-element list
                // either way.
                val bean = FileBean()
                bean.uri = uri
                // Apart from exceptions, a null uri from the helper is the only failure signal in
                // this branch, and the bean then carries a null uri.
                if (uri != null) {
                    operateListener?.onOperateSuccess(
                        OperateEnum.DECRYPT,
                        listOf(bean)
                    )
                } else {
                    operateListener?.onOperateError(
                        OperateEnum.DECRYPT,
                        listOf(bean)
                    )
                }
            }
        } else {
            val unEncryptFile =
                File(videoPath)
            if (!unEncryptFile.exists()) {
                // A missing source file ends the call without any callback.
                return
            }
            val encryptFile = File(videoLastCopyPath)
            // Any existing file at videoLastCopyPath is removed before the output stream opens it.
            if (encryptFile.exists()) {
                encryptFile.delete()
            }
            val inputStream = FileInputStream(unEncryptFile)
            val outputStream = FileOutputStream(encryptFile)
            val writeSuccess = FileOperateUtils.writeFile2MediaStore(
                BufferedInputStream(inputStream),
                BufferedOutputStream(outputStream),
                bufferedListener
            )
            // When the write fails, an error is reported with an empty bean.
            if (writeSuccess) {
                // scanFile returns at once and the listener hears the result only later from
                // onScanCompleted, so this function can return before any callback is made.
                MediaScannerConnection.scanFile(application,
                    arrayOf(encryptFile.path),
                    arrayOf("video/*"),
                    object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            // 需要在主线程回调
                            MainScope().launch(Dispatchers.Main) {
                                val bean =
                                    FileBean()
                                // The bean carries the scanned file path parsed as a Uri, while
                                // the content uri from the scanner only decides between success
                                // and error.
                                bean.uri = Uri.parse(path)
                                if (uri == null) {
                                    operateListener?.onOperateError(
                                        OperateEnum.DECRYPT, listOf(bean)
                                    )
                                } else {
                                    operateListener?.onOperateSuccess(
                                        OperateEnum.DECRYPT, listOf(bean)
                                    )
                                }
                            }
                        }

                    })
            } else {
                withContext(Dispatchers.Main) {
                    operateListener?.onOperateError(
                        OperateEnum.DECRYPT, listOf(FileBean())
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Any exception ends the call with an error callback to the listener.
        e.printStackTrace()
        // Errors are delivered on Dispatchers.Main, like the other callbacks.
        withContext(Dispatchers.Main) {
            operateListener?.onOperateError(
                OperateEnum.DECRYPT, listOf(FileBean())
            )
        }
    }
}
