package com.fenvaro.video.videoutils

import android.net.Uri
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.util.ArrayList

fun notifyRenameWithUri(
    isSuccess: Boolean,
    newNameUri: Uri?,
    onOperateListener: OnOperateListener?
) {
    if (isSuccess && newNameUri != null) {
        // Only the Uri is known here, so id is 0, path and names are empty, and the first flag is
        // set.
        val value: FileBean = FileBean(0, "", newNameUri, "", "", "", true, false)
        onOperateListener?.onOperateSuccess(
            OperateEnum.RENAME,
            arrayListOf(value)
        )
    } else {
        onOperateListener?.onOperateError(OperateEnum.RENAME, ArrayList<FileBean>())
    }
}
