/*
 * Reports a successful rename of a single file to the listener, wrapping the given FileBean in a
 * one-element list.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener


/**
 * 重命名回调
 */
internal fun renameSingleSuccessNotify(
    listener: OnOperateListener?,
    fileBean: FileBean
) {
    listener?.onOperateSuccess(OperateEnum.RENAME, listOf(fileBean))
}
