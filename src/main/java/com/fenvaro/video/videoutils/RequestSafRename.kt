/*
 * Starts an SAF rename. SAFUtils checks or requests permission for the path, and its callback
 * launches safRename on the main thread.
 */
package com.fenvaro.video.videoutils

import androidx.fragment.app.Fragment

import com.fenvaro.video.videoutils.listener.OnOperateListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 通过saf方式重命名
 */
internal fun Fragment.requestSafRename(filePath: String, newName: String, listener: OnOperateListener?) {
    SAFUtils.checkAndRequestSafPermission(this, filePath) {
        MainScope().launch(Dispatchers.Main) {
            safRename(filePath, newName, listener)
        }
    }
}
