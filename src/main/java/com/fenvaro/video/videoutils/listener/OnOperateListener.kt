package com.fenvaro.video.videoutils.listener

import android.app.PendingIntent
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum

/**
 * The outcome of a file operation, delivered on the main thread.
 */
interface OnOperateListener {
    /** The operation succeeded; the beans describe the files as they are now. */
    fun onOperateSuccess(operateEnum: OperateEnum, fileBeans: List<FileBean>)

    /**
     * The operation failed with [e]. On Android 11+ a delete that needs the user's consent comes
     * here with the [intentSender] to launch for it.
     */
    fun onOperateError(
        operateEnum: OperateEnum,
        e: Exception,
        intentSender: PendingIntent? = null,
        list: List<FileBean>? = null
    )

    /** The operation failed; the beans name the files it was about, when known. */
    fun onOperateError(operateEnum: OperateEnum, fileBeans: List<FileBean>)
}
