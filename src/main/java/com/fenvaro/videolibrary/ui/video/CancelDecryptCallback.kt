/*
 * Dialog result handler that calls FileOperateUtils.cancelDecrypt when the result equals
 * android.R.string.cancel.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.video.videoutils.FileOperateUtils
import dialog.DialogResultCallback

class CancelDecryptCallback : DialogResultCallback<Int> {
    override fun onResult(result: Int) {
        // Any other result, OK included, does nothing.
        if (result == android.R.string.cancel) {
            //取消解密
            FileOperateUtils.cancelDecrypt()
        }
    }
}
