/*
 * Sends the delete batch from the Android 10 and lower path to the listener as a DELETE success;
 * with a null listener it does nothing.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener

/**
 * 通知删除成功
 */
internal fun notifyLegacyDeleteSuccess(
    onOperateListener: OnOperateListener?,
    deleteSuccessList: java.util.ArrayList<FileBean>
) {
    onOperateListener?.onOperateSuccess(
        OperateEnum.DELETE, deleteSuccessList
    )
}
