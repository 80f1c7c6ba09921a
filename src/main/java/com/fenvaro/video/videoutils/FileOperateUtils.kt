/*
 * Runs the video file operations behind the OperateListener interface. The encrypt, decrypt,
 * rename and delete overrides each launch a coroutine on a new MainScope and hand the work to a
 * worker, so results reach callers only through the listeners. The copy and MediaStore-write
 * helpers move bytes through small buffers and report percentage progress to an
 * OnBufferedListener. They keep their open streams in object-level fields so that cancelEncrypted
 * and cancelDecrypt can close them from another thread. Because the object is a singleton, each of
 * those fields holds one operation at a time, so a cancel reaches only the most recently started
 * copy or write. The rename worker updates the MediaStore row and, on legacy storage, also renames
 * the file on disk, posting its result on the main thread.
 */
package com.fenvaro.video.videoutils

import android.annotation.TargetApi
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.exception.RenameFailedException
import com.fenvaro.video.videoutils.listener.OnBufferedListener
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.CopyOption
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileOperateUtils : OperateListener {
    private var TAG = "VideoFileUtils"
    /**
     * Used for copies whose expected size exceeds 1,024,000 bytes; for example, a 2,000,000-byte
     * video is copied 2048 bytes per read.
     */
    private const val BUFFER_SIZE_MAX = 2048
    /**
     * Buffer size for smaller copies and for every MediaStore write, which never switch to the
     * larger size.
     */
    private const val BUFFER_SIZE_MIN = 1024

    /**
     * Handles of the running copy, one slot shared by all copies; cancelCopy closes whatever is
     * stored here, so a copy started later replaces the handles of an earlier one.
     */
    private var mCopyBufferedInputStream: BufferedInputStream? = null
    private var mCopyBufferedOutputStream: BufferedOutputStream? = null
    /**
     * Content URI of the row most recently inserted by the listener-taking insertVideo2MediaStore;
     * cancelWriteFile returns it after closing the writer streams.
     */
    private var mWriterUri: Uri? = null
    private var mWriterBufferedInputStream: BufferedInputStream? = null
    private var mWriterBufferedOutputStream: BufferedOutputStream? = null

    internal val scanFileList = mutableListOf<FileBean>()

    /**
     * The external Files collection; scanFiles updates rows here by matching their DATA column,
     * which covers every media type rather than only video.
     */
    private val baseUri: Uri = MediaStore.Files.getContentUri("external")

    fun isSdCardByPath(path: String): Boolean {
        return SAFUtils.isSdCardByPath(path)
    }

    fun initSd(context: Context) {
        SAFUtils.initSd(context)
    }

    override fun encrypted(
        application: Application,
        mode: OperateModeEnum,
        videoUriString: String,
        videPath: String,
        videoSize: Long,
        bufferedListener: OnBufferedListener?,
        operateListener: OnOperateListener?
    ) {
        // Runs on the IO dispatcher, so the call returns at once and the outcome arrives only
        // through the listeners.
        MainScope().launch(Dispatchers.IO) {
            encryptFile(
                application,
                videoUriString,
                bufferedListener,
                videPath,
                videoSize,
                operateListener
            )
        }
    }

    override fun decrypt(
        application: Application,
        mode: OperateModeEnum,
        videoUriString: String,
        videPath: String,
        videoSize: Long,
        bufferedListener: OnBufferedListener?,
        operateListener: OnOperateListener?
    ) {
        MainScope().launch(Dispatchers.IO) {
            decryptVideoFile(
                application,
                videoUriString,
                bufferedListener,
                videPath,
                videoSize,
                operateListener
            )
        }
    }

    override fun decrypt(
        application: Application,
        mode: OperateModeEnum,
        videoTitle: String,
        videoDisplayName: String,
        videoSize: Long,
        videoWidth: Int,
        videoHeight: Int,
        videoPath: String,
        videoLastCopyPath: String,
        bufferedListener: OnBufferedListener?,
        operateListener: OnOperateListener?
    ) {
        MainScope().launch(Dispatchers.IO) {
            saveDecryptedVideo(
                application,
                videoPath,
                bufferedListener,
                videoLastCopyPath,
                videoTitle,
                videoDisplayName,
                videoSize,
                videoWidth,
                videoHeight,
                operateListener
            )
        }
    }

    /**
     * Closing the copy streams makes the next read inside the running copy loop throw, which ends
     * that copy early.
     */
    override fun cancelEncrypted() {
        cancelCopy()
    }

    /**
     * Closes only the MediaStore writer streams; the URI returned by cancelWriteFile is dropped
     * here, so this call does not remove the partly written row.
     */
    override fun cancelDecrypt() {
        cancelWriteFile()
    }

    override fun rename(
        context: Context,
        mode: OperateModeEnum,
        fileId: Long,
        fileFolderPath: String,
        fileNewTitle: String,
        fileOldTitle: String,
        extension: String,
        onOperateListener: OnOperateListener?
    ) {
        MainScope().launch(Dispatchers.IO) {
            rename(
                mode,
                fileFolderPath,
                fileNewTitle,
                fileOldTitle,
                extension,
                fileId,
                context,
                onOperateListener
            )
        }
    }

    override fun rename(
        fragment: Fragment,
        mode: OperateModeEnum,
        id: Long,
        filePath: String,
        newName: String,
        onOperateListener: OnOperateListener?
    ) {
        MainScope().launch(Dispatchers.IO) {
            fragment.renameFile(
                filePath,
                newName,
                mode,
                id,
                onOperateListener
            )
        }
    }

    override fun delete(
        context: Context,
        mode: OperateModeEnum,
        deleteFileBeans: MutableList<FileBean>,
        onOperateListener: OnOperateListener?
    ) {
        // Deletion runs on the Default dispatcher rather than IO, unlike the other operations.
        MainScope().launch(Dispatchers.Default) {
            deleteFiles(deleteFileBeans, mode, context, onOperateListener)
        }
    }

    /**
     * Builds the app-private video folder path with a trailing separator, so a caller can append a
     * file name directly; for a files dir of /x/files the result is /x/files/video/. The folder
     * itself is not created here.
     */
    fun getPrivateFileDirPath(context: Context): String {
        return StringBuilder()
            .append(context.filesDir?.path)
            .append(File.separator)
            .append("video")
            .append(File.separator)
            .toString()
    }

    private fun cancelCopy() {
        close(mCopyBufferedInputStream)
        close(mCopyBufferedOutputStream)
    }

    /**
     * mWriterUri still holds the last inserted row even after that write has finished.
     */
    private fun cancelWriteFile(): Uri? {
        close(mWriterBufferedInputStream)
        close(mWriterBufferedOutputStream)
        return mWriterUri
    }


    /**
     * Accepts null and swallows close errors, so it can be called on streams that are null or
     * already closed, as the cancel paths and the copy helpers do.
     */
    internal fun close(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun copy(
        inputStream: InputStream, target: Path, size: Long,
        listener: OnBufferedListener?, vararg options: CopyOption
    ): Long {
        // ensure not null before opening file
        Objects.requireNonNull(inputStream)
        // Only REPLACE_EXISTING is accepted; any other option is rejected before the target is
        // touched.
        var replaceExisting = false
        for (option in options) {
            if (option === StandardCopyOption.REPLACE_EXISTING) {
                replaceExisting = true
            } else {
                if (option == null) {
                    throw NullPointerException("options contains 'null'")
                } else {
                    throw UnsupportedOperationException("$option not supported")
                }
            }
        }

        // attempt to delete an existing file
        var deleteException: SecurityException? = null
        // The existing file is removed first because the stream below is opened with CREATE_NEW,
        // which refuses an existing file; a SecurityException from the delete is kept rather than
        // thrown.
        if (replaceExisting) {
            try {
                Files.deleteIfExists(target)
            } catch (e: SecurityException) {
                deleteException = e
            }
        }
        // attempt to create the target file; if that fails because it already
        // exists, rethrow the SecurityException from the delete attempt, if any
        val output = try {
            Files.newOutputStream(
                target,
                *arrayOf(StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)
            )
        } catch (ex: FileAlreadyExistsException) {
            if (deleteException != null) throw deleteException!! else throw ex
        }
        // Both buffered wrappers are stored before copying so cancelCopy can close them while the
        // loop runs.
        val bufferedInputStream = BufferedInputStream(inputStream)
        val bufferedOutputStream = BufferedOutputStream(output)
        mCopyBufferedInputStream = bufferedInputStream
        mCopyBufferedOutputStream = bufferedOutputStream
        return copy(bufferedInputStream, bufferedOutputStream, size, listener)
    }

    internal fun copy(
        inputStream: InputStream,
        outputStream: OutputStream,
        listener: OnBufferedListener?, size: Long
    ): Long {
        // The parameter order here is listener then size, unlike the Path overload; the streams
        // are wrapped and stored in the shared copy slots so cancelCopy reaches them.
        mCopyBufferedInputStream = BufferedInputStream(inputStream)
        mCopyBufferedOutputStream = BufferedOutputStream(outputStream)
        return if (mCopyBufferedInputStream != null) {
            copy(mCopyBufferedInputStream!!, mCopyBufferedOutputStream!!, size, listener)
        } else {
            -1L
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    internal fun insertVideo2MediaStore(
        contentResolver: ContentResolver,
        sourcePath: String,
        dstPath: String,
        contentValues: ContentValues,
        listener: OnBufferedListener?
    ): Uri? {
        // RELATIVE_PATH places the new row under dstPath in shared storage; the column exists only
        // from Android Q, matching the TargetApi annotation.
        contentValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, dstPath)
        val file = File(sourcePath)
        // A missing source returns null before any row is inserted, so no empty entry is created.
        if (!file.exists()) {
            return null
        }
        val uri =
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
        // Stored so cancelWriteFile can hand back the row being written.
        mWriterUri = uri
        val fileInputStream = FileInputStream(file)
        val outputStream = contentResolver.openOutputStream(mWriterUri!!)
        // The listener-taking overload records the two buffered streams in the writer fields,
        // which lets cancelDecrypt close them mid-write and end this call with false.
        val success = writeFile2MediaStore(
            BufferedInputStream(fileInputStream),
            BufferedOutputStream(outputStream),
            listener
        )
        close(fileInputStream)
        close(outputStream)

        // After a failed or cancelled write, the inserted row is deleted so the collection is not
        // left with a partial video; for example, after cancelDecrypt this returns null.
        return if (success) {
            mWriterUri
        } else {
            contentResolver.delete(mWriterUri!!, null, null)
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun insertVideo2MediaStore(
        contentResolver: ContentResolver,
        sourcePath: String,
        dstPath: String,
        contentValues: ContentValues
    ): Uri? {
        // Same insert-then-stream flow as the overload above, but without progress, without
        // recording the URI for cancellation and without deleting the row when the write fails.
        contentValues.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, dstPath)
        val file = File(sourcePath)
        if (!file.exists()) {
            return null
        }
        val uri =
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
        val fileInputStream = FileInputStream(file)
        val outputStream = contentResolver.openOutputStream(uri)
        val success = writeFile2MediaStore(
            fileInputStream,
            outputStream
        )
        return if (success) {
            uri
        } else {
            null
        }
    }

    private fun writeFile2MediaStore(
        inputStream: InputStream?,
        outputStream: OutputStream?
    ): Boolean {
        // A null stream returns false before the try block, so the finally close calls run only
        // once copying has started.
        if (inputStream == null || outputStream == null) {
            return false
        }
        try {
            var len: Int
            // Copies until read returns -1. Any exception stops the copy and reports false, while
            // the finally block closes both streams on every path past this point.
            val buffer = ByteArray(BUFFER_SIZE_MIN)
            do {
                len = inputStream.read(buffer)
                if (len != -1) {
                    outputStream.write(buffer, 0, len)
                }
            } while (len != -1)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            close(inputStream)
            close(outputStream)
        }
        return true
    }

    internal fun writeFile2MediaStore(
        inputStream: BufferedInputStream?,
        outputStream: BufferedOutputStream?,
        listener: OnBufferedListener?
    ): Boolean {
        // Recorded even when one stream is null, so the cancel path sees exactly the streams this
        // write was given.
        mWriterBufferedInputStream = inputStream
        mWriterBufferedOutputStream = outputStream
        if (inputStream == null || outputStream == null) {
            return false
        }
        try {
            var len: Int
            var currentLen = 0
            val buffer = ByteArray(BUFFER_SIZE_MIN)
            // available() is read once, so progress is measured against that starting estimate;
            // for example, 512 bytes written of 2048 reports 25.0. If it returns 0, the
            // floating-point division yields Infinity instead of throwing.
            val fileTotalSize = inputStream.available()
            while (true) {
                len = inputStream.read(buffer)
                if (len == -1) {
                    break
                }
                currentLen += len
                outputStream.write(buffer, 0, len)
                listener?.buffered(currentLen / fileTotalSize.toDouble() * 100)
            }
            // Returning from inside try still runs finally, so both streams are closed whether the
            // copy succeeds, fails or is cancelled.
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            close(inputStream)
            close(outputStream)
        }
        return false
    }

    /**
     * Walks the new tree and pairs each entry with the same relative path under oldFile; for
     * example, oldFile /a/old and newFile /a/new holding x.mp4 recurse with /a/old/x.mp4 and
     * /a/new/x.mp4.
     */
    internal fun scanFiles(context: Context, oldFile: File, newFile: File, scanFile: (String?, Uri?) -> Unit) {
        try {
            if (newFile.isDirectory) {
                val files = newFile.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file != null) {
                            val fileNew = File(oldFile.path + File.separator + file.name)
                            // Each recursive call has its own try block, so a failure on one child
                            // is printed and the remaining siblings are still processed.
                            scanFiles(context, fileNew, file, scanFile)
                        }
                    }
                }
            } else if (newFile.isFile) {
                val contentResolver = context.contentResolver
                val values = ContentValues()
                values.put(MediaStore.Files.FileColumns.DATA, newFile.path)
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, newFile.name)
                // Repoints the existing MediaStore row from the old path to the new one, so the
                // entry keeps its id instead of being recreated.
                contentResolver.update(
                    baseUri,
                    values,
                    "${MediaStore.Files.FileColumns.DATA}=?",
                    arrayOf(oldFile.path)
                )
                // Both the new path and the old one are handed to the scanner, and scanFile is
                // forwarded the path and URI from each scan callback.
                MediaScannerConnection.scanFile(
                    context, arrayOf(newFile.path, oldFile.path),
                    arrayOf("video/*")
                ) { s, uri -> scanFile.invoke(s, uri) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun copy(
        source: BufferedInputStream,
        sink: BufferedOutputStream,
        size: Long,
        listener: OnBufferedListener?
    ): Long {
        var nread: Int
        var currentLen = 0L
        // The buffer is chosen from the caller's expected size, not from the stream: size
        // 1,024,001 gives 2048 bytes, while size 1,024,000 gives 1024.
        val buf = ByteArray(if (size > 1024000) BUFFER_SIZE_MAX else BUFFER_SIZE_MIN)
        // A one-time estimate; progress is currentLen divided by this starting value, times 100.
        val fileTotalSize = source.available()
        while (true) {
            nread = source.read(buf)
            // Stops at end of stream; a read of 0 is also treated as the end.
            if (nread <= 0) {
                break
            }
            sink.write(buf, 0, nread)
            // currentLen is a Long, so totals past Int.MAX_VALUE bytes are still counted exactly
            // and the returned length can match the source size.
            currentLen += nread
            // Flushing after every chunk pushes each piece to the target straight away, giving one
            // underlying write per read.
            sink.flush()
            listener?.buffered(currentLen / fileTotalSize.toDouble() * 100)
        }
        // Both streams are closed here only on normal completion; an exception from a read or
        // write, such as one caused by cancelCopy, leaves the method before these lines.
        close(source)
        close(sink)
        // Callers receive the number of bytes actually written, which falls short of the expected
        // size when the copy ended early.
        return currentLen
    }

    internal fun decryptPathResult(
        mPrivatePath: Path?,
        afdLength: Long,
        success: Long,
        operateListener: OnOperateListener?
    ) {
        // The path is filled only when mPrivatePath is non-null; otherwise the bean is sent with
        // its default path.
        val bean = FileBean().apply {
            mPrivatePath?.let {
                path = it.toString()
            }
        }
        // Success means every expected byte was copied: afdLength 5000 with success 5000 reports
        // success, while 4096 reports an error. The listener is called on the current thread, with
        // no switch to Main.
        if (afdLength == success) {
            operateListener?.onOperateSuccess(OperateEnum.ENCRYPTED, listOf(bean))
        } else {
            operateListener?.onOperateError(OperateEnum.ENCRYPTED, listOf(bean))
        }
    }

    internal fun decryptFileResult(
        mPrivateFile: File,
        size: Long,
        success: Long,
        operateListener: OnOperateListener?
    ) {
        val bean = FileBean().apply {
            path = mPrivateFile.path
        }
        // Same byte-count rule as decryptPathResult, taking a File instead of a Path and also
        // reporting under OperateEnum.ENCRYPTED.
        if (size == success) {
            operateListener?.onOperateSuccess(OperateEnum.ENCRYPTED, listOf(bean))
        } else {
            operateListener?.onOperateError(OperateEnum.ENCRYPTED, listOf(bean))
        }
    }

    /**
     * 文件重命名
     */
    private suspend fun rename(mode: OperateModeEnum, fileFolderPath: String?,
                                       fileNewTitle: String?, fileOldTitle: String?,
                                       extension: String?, fileId: Long, context: Context,
                                       onOperateListener: OnOperateListener?) {
        // Modes other than VIDEO return without calling the listener at all.
        if (mode != OperateModeEnum.VIDEO) return
        try {
            if (!fileFolderPath.isNullOrEmpty() && !fileNewTitle.isNullOrEmpty() && !fileOldTitle.isNullOrEmpty()
                && !extension.isNullOrEmpty()) {
                // Display names join title and extension with a dot, so title clip and extension
                // mp4 give clip.mp4; the old name is rebuilt the same way to find the file on
                // disk.
                val newDisplayName = "$fileNewTitle.$extension"
                val oldDisplayName = "$fileOldTitle.$extension"
                val newFile = File(fileFolderPath, newDisplayName)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, newDisplayName)
                    // The DATA column is written only below Android R.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) put(MediaStore.MediaColumns.DATA, newFile.path)
                }
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileId)
                // The row is addressed both by the id in the URI and by the _ID selection; zero
                // updated rows is treated as failure.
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
                        // On legacy storage the file itself is renamed after the row update, and
                        // the result of renameTo alone decides between success and error.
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
                // Any null or empty argument fails the rename before MediaStore is touched.
                withContext(Dispatchers.Main) {
                    onOperateListener?.onOperateError(OperateEnum.RENAME, RenameFailedException())
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from the update, is passed to the listener as it is
            // rather than as a RenameFailedException.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                onOperateListener?.onOperateError(OperateEnum.RENAME, e)
            }
        }
    }
}
