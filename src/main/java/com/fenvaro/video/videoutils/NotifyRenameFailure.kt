/*
 * Reports a rename failure with an empty file list; a null listener makes the call do nothing.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.util.ArrayList

fun notifyRenameFailure(onOperateListener: OnOperateListener?) {
    onOperateListener?.onOperateError(OperateEnum.RENAME, ArrayList<FileBean>())
}
