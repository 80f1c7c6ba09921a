/*
 * Passes a finished delete batch to the listener as a DELETE success; with a null listener the
 * call does nothing.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

/**
 * 通知删除成功
 */
internal fun notifyDeleteSuccess(
    onOperateListener: OnOperateListener?,
    deleteSuccessList: java.util.ArrayList<FileBean>
) {
    onOperateListener?.onOperateSuccess(
        OperateEnum.DELETE, deleteSuccessList
    )
}
