/*
 * Reports an encryption result as one FileBean. It is a success only when success equals afdLength
 * exactly; otherwise an error is sent with the same bean.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.nio.file.Path

/**
 * 通知加密结果 path
 *
 */
internal fun notifyEncryptedPath(
    mPrivatePath: Path?,
    afdLength: Long,
    success: Long,
    operateListener: OnOperateListener?
) {
    val fileBean = FileBean()
    // A null path leaves the bean's path at its default value.
    mPrivatePath?.let { fileBean.path = it.toString() }
    if (afdLength == success) {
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
