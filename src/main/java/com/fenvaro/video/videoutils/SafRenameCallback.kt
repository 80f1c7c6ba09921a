package com.fenvaro.video.videoutils

import android.net.Uri
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private class SafRenameCallback(
    private val newRenameFile: File,
    private val id: Long,
    private val newName: String,
    private val displayName: String,
    private val onOperateListener: OnOperateListener?
) : SAFUtils.FileOperateCallback {
    override fun rename(isSuccess: Boolean, newNameUri: Uri?) {
        // The result may arrive off the main thread; it is posted to Main before reaching the
        // listener.
        MainScope().launch(Dispatchers.Main) {
            notifyRenameResult(
                isSuccess,
                newNameUri,
                newRenameFile,
                id,
                newName,
                displayName,
                onOperateListener
            )
        }
    }
}
