/*
 * Reports rename success, passing the shared FileOperateUtils.scanFileList itself as the result
 * list.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

internal fun renameSuccessNotify(listener: OnOperateListener?) {
    listener?.onOperateSuccess(OperateEnum.RENAME, FileOperateUtils.scanFileList)
}
