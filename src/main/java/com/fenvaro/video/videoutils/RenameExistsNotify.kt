/*
 * Reports that a rename failed because the target name already exists, passing a RenamedException
 * to the listener.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.exception.RenamedException
import com.fenvaro.video.videoutils.listener.OnOperateListener

internal fun renameExistsNotify(listener: OnOperateListener?) {
    listener?.onOperateError(OperateEnum.RENAME, RenamedException())
}
