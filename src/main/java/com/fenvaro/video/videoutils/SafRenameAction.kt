/*
 * Renames through SAFUtils with the Fragment's context, and SafRenameCallback wraps the listener
 * to receive the outcome.
 */
package com.fenvaro.video.videoutils

import androidx.fragment.app.Fragment

import com.fenvaro.video.videoutils.listener.OnOperateListener

internal fun Fragment.safRename(filePath: String, newName: String, listener: OnOperateListener?) {
    SAFUtils.rename(requireContext(), filePath, newName, SafRenameCallback(listener))
}
