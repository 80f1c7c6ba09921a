/*
 * Picks how encryption is opened from the success string. When it is null or empty, a title-less
 * confirm dialog with the first-encrypt message is shown, and EncryptPromptCallback continues on
 * OK. Otherwise the encryptConfig action that starts EncryptActivity runs at once, so both paths
 * end in the same runAction block.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import dialog.DialogHelper
import musicplayer.bass.equalizer.R

internal suspend fun encryptPrompt(
    fragment: VideoFragment,
    success: String?,
    isNightMode: Int
) {
    if (success.isNullOrEmpty()) {
        DialogHelper.showConfirmDialog(
            null,
            fragment.requireContext().getString(R.string.video_first_encrypt_dialog_message),
            fragment.parentFragmentManager,
            EncryptPromptCallback(fragment, isNightMode),
        )
    } else {
        fragment.encryptConfig?.runAction(fragment.requireActivity()) {
            EncryptActivity.start(fragment.requireContext(), isNightMode, false)
        }
    }
}
