/*
 * Declares the contract for operations a caller can run on video files: deleting a batch,
 * renaming, encrypting and decrypting, with a separate cancel call for encryption and for
 * decryption. Each operation takes an OperateModeEnum and nullable listener callbacks that default
 * to null. Every method is marked @Throws, so Java callers must handle Exception.
 */
package com.fenvaro.video.videoutils

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.listener.OnBufferedListener
import com.fenvaro.video.videoutils.listener.OnOperateListener

interface OperateListener {
    @Throws(Exception::class)
    fun delete(
        context: Context,
        mode: OperateModeEnum,
        deleteFileBeans: MutableList<FileBean>,
        onOperateListener: OnOperateListener? = null
    )

    /**
     * Context overload: the new name is given as separate folder, title and extension pieces, with
     * the old title passed alongside, rather than as one full path.
     */
    @Throws(Exception::class)
    fun rename(
        context: Context,
        mode: OperateModeEnum,
        fileId: Long,
        fileFolderPath: String,
        fileNewTitle: String,
        fileOldTitle: String,
        extension: String,
        onOperateListener: OnOperateListener? = null
    )

    /**
     * Fragment overload: takes a single file path and a new name instead of the split pieces.
     */
    @Throws(Exception::class)
    fun rename(
        fragment: Fragment,
        mode: OperateModeEnum,
        id: Long,
        filePath: String,
        newName: String,
        onOperateListener: OnOperateListener? = null
    )

    @Throws(Exception::class)
    fun encrypted(
        application: Application,
        mode: OperateModeEnum,
        videoUriString: String,
        videPath: String,
        videoSize: Long,
        bufferedListener: OnBufferedListener? = null,
        operateListener: OnOperateListener? = null
    )

    /**
     * Takes no arguments, so the implementation itself must track whatever encryption is in
     * progress; the same holds for cancelDecrypt.
     */
    @Throws(Exception::class)
    fun cancelEncrypted()

    @Throws(Exception::class)
    fun decrypt(
        application: Application,
        mode: OperateModeEnum,
        videoTitle: String,
        videoDisplayName: String,
        videoSize: Long,
        videoWidth: Int,
        videoHeight: Int,
        videoPath: String,
        videoLastCopyPath: String,
        bufferedListener: OnBufferedListener? = null,
        operateListener: OnOperateListener? = null
    )

    @Throws(Exception::class)
    fun decrypt(
        application: Application,
        mode: OperateModeEnum,
        videoUriString: String,
        videPath: String,
        videoSize: Long,
        bufferedListener: OnBufferedListener? = null,
        operateListener: OnOperateListener? = null
    )

    @Throws(Exception::class)
    fun cancelDecrypt()
}
