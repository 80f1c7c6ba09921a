/*
 * Reports an encryption result for one file as a single FileBean carrying the private file's path.
 * It counts as a success only when success equals size, so 100 of 100 succeeds while 99 of 100 is
 * an error.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File

/**
 * 通知加密结果 File
 *
 */
internal fun notifyEncryptedFile(
    mPrivateFile: File,
    size: Long,
    success: Long,
    operateListener: OnOperateListener?
) {
    val fileBean = FileBean()
    fileBean.path = mPrivateFile.path
    if (size == success) {
        operateListener?.onOperateSuccess(
            OperateEnum.ENCRYPTED,
            arrayListOf(fileBean)
        )
    } else {
        operateListener?.onOperateError(
            OperateEnum.ENCRYPTED,
            arrayListOf(fileBean)
        )
    }
}
