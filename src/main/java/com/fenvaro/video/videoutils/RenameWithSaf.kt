/*
 * Builds the renamed file's name and its location in the same folder, then asks SAFUtils to rename
 * it and passes the result to a SafRenameCallback.
 */
package com.fenvaro.video.videoutils

import androidx.fragment.app.Fragment
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File

fun renameWithSaf(
    newName: String,
    renameFile: File,
    filePath: String,
    thisApply: Fragment,
    id: Long,
    onOperateListener: OnOperateListener?
) {

    // The extension is kept, so renaming clip.mp4 to holiday gives holiday.mp4, while a file with
    // no extension gives "holiday.".
    val displayName = "$newName.${renameFile.extension}"
    val newRenameFile = File(
        File(filePath).parent,
        displayName
    )
    SAFUtils.rename(
        thisApply.requireContext(),
        filePath,
        displayName,
        SafRenameCallback(newRenameFile, id, newName, displayName, onOperateListener)
    )
}
