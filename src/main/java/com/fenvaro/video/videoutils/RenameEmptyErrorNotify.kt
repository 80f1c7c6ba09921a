/*
 * Reports a failed rename to the listener with an empty list as the error payload.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

internal fun renameEmptyErrorNotify(listener: OnOperateListener?) {
    listener?.onOperateError(OperateEnum.RENAME, arrayListOf())
}
