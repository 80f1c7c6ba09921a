/*
 * Reports a DELETE failure with an empty list to the listener, or does nothing when the listener
 * is null.
 */
package com.fenvaro.video.videoutils

import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.util.ArrayList

fun notifyDeleteError(onOperateListener: OnOperateListener?) =
    onOperateListener?.onOperateError(OperateEnum.DELETE, ArrayList())
