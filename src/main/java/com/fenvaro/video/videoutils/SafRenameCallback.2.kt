package com.fenvaro.video.videoutils

import android.net.Uri

import com.fenvaro.video.videoutils.listener.OnOperateListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 重命名 Saf 模式回调
 */
internal class SafRenameCallback(private val onOperateListener: OnOperateListener?) :
    SAFUtils.FileOperateCallback {
    /**
     * @param isSuccess 是否重命名成功
     * @param newNameUri 重命名后的文件uri
     */
    override fun rename(isSuccess: Boolean, newNameUri: Uri?) {
        // The SAF callback may arrive off the main thread, so the result is posted to Main before
        // the listener is touched.
        MainScope().launch(Dispatchers.Main) {
            renameResult(isSuccess, newNameUri, onOperateListener)
        }
    }
}
