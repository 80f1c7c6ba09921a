/*
 * Checks or requests SAF access for the file's path through SAFUtils, and in the callback it hands
 * over, starts the rename on the IO dispatcher in a new main scope.
 */
package com.fenvaro.video.videoutils

import androidx.fragment.app.Fragment
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun checkSafPermission(
    thisApply: Fragment,
    filePath: String,
    newName: String,
    renameFile: File,
    id: Long,
    onOperateListener: OnOperateListener?

) {
    SAFUtils.checkAndRequestSafPermission(thisApply, filePath) {
        MainScope().launch(Dispatchers.IO) {
            renameWithSaf(newName, renameFile, filePath, thisApply, id, onOperateListener)
        }
    }

}
