/*
 * Reports a failed rename to the listener with an empty list; a null listener is skipped.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

internal fun renameErrorNotify(listener: OnOperateListener?) {
    listener?.onOperateError(OperateEnum.RENAME, arrayListOf())
}
