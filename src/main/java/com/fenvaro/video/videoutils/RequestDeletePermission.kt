/*
 * Builds a MediaStore delete request for the given Uris and hands its PendingIntent to the
 * listener through onOperateError with a DeleteException. The files are removed only after the
 * user confirms that system request.
 */
package com.fenvaro.video.videoutils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.exception.DeleteException
import com.fenvaro.video.videoutils.listener.OnOperateListener

/**
 * 请求删除权限
 */
internal fun requestDeletePermission(
    context: Context,
    pendingList: List<Uri>,
    onOperateListener: OnOperateListener?
) {
    val pendingIntent =
        MediaStore.createDeleteRequest(context.contentResolver, pendingList)
    onOperateListener?.onOperateError(
        OperateEnum.DELETE,
        DeleteException(""),
        pendingIntent
    )
}
