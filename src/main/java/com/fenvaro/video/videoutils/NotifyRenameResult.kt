/*
 * Turns the outcome of a SAF rename into one listener call: success needs both the flag and a
 * non-null Uri and sends a one-item list, and anything else sends an error with an empty list.
 */
package com.fenvaro.video.videoutils

import android.net.Uri
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import java.util.ArrayList

fun notifyRenameResult(
    isSuccess: Boolean,
    newNameUri: Uri?,
    newRenameFile: File,
    id: Long,
    newName: String,
    displayName: String,
    onOperateListener: OnOperateListener?
) {
    if (isSuccess && newNameUri != null) {
        val path = newRenameFile.path
        // The path comes from the computed target file, not from the returned Uri.
        val value: FileBean = FileBean(id, path, newNameUri, newName, "", displayName, false, false)
        onOperateListener?.onOperateSuccess(
            OperateEnum.RENAME,
            arrayListOf(value)
        )
    } else {
        onOperateListener?.onOperateError(OperateEnum.RENAME, ArrayList<FileBean>())
    }
}
