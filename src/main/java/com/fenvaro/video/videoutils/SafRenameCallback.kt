package com.fenvaro.video.videoutils

import android.net.Uri
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 重命名 Saf 模式回调
 *
 * A video rename knows the target file, id and names, and reports them; a folder rename knows only
 * the listener (secondary constructor), and reports just the new uri.
 */
internal class SafRenameCallback(
    private val newRenameFile: File?,
    private val id: Long,
    private val newName: String,
    private val displayName: String,
    private val onOperateListener: OnOperateListener?
) : SAFUtils.FileOperateCallback {

    constructor(onOperateListener: OnOperateListener?) : this(null, 0, "", "", onOperateListener)

    /**
     * @param isSuccess 是否重命名成功
     * @param newNameUri 重命名后的文件uri
     */
    override fun rename(isSuccess: Boolean, newNameUri: Uri?) {
        // The result may arrive off the main thread; it is posted to Main before reaching the
        // listener.
        MainScope().launch(Dispatchers.Main) {
            if (newRenameFile == null) {
                notifyRenameWithUri(isSuccess, newNameUri, onOperateListener)
            } else {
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
}
