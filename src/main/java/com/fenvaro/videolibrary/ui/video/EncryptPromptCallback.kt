/*
 * Dialog callback for the encrypt prompt: on OK it hands encryptConfig.runAction a block that
 * starts EncryptActivity with the stored night-mode value.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import dialog.DialogResultCallback

class EncryptPromptCallback(
    private val fragment: VideoFragment,
    private val isNightMode: Int
) : DialogResultCallback<Int> {
    override fun onResult(result: Int) {
        if (result == android.R.string.ok) {
            // When encryptConfig is null, nothing happens even after OK.
            fragment.encryptConfig?.runAction(fragment.requireActivity()) {
                EncryptActivity.start(fragment.requireContext(), isNightMode, false)
            }
        }
    }
}
