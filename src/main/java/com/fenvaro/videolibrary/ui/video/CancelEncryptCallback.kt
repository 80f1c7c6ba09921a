/*
 * Dialog result handler that calls FileOperateUtils.cancelEncrypted when the result equals
 * android.R.string.cancel.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.video.videoutils.FileOperateUtils
import dialog.DialogResultCallback

class CancelEncryptCallback : DialogResultCallback<Int> {
    override fun onResult(result: Int) {
        // Any other result, OK included, does nothing.
        if (result == android.R.string.cancel) {
            //取消加密
            FileOperateUtils.cancelEncrypted()
        }
    }
}
