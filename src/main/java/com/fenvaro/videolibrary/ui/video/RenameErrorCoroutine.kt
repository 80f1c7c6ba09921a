/*
 * Handles a failed rename. On API 29 (Q) and above, a RecoverableSecurityException carries a user
 * action whose intent sender is launched through the fragment's renameLauncher, so the user can
 * grant access. Any other exception, and every exception on older versions, shows a short
 * rename-failed toast.
 */
package com.fenvaro.videolibrary.ui.video

import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.os.Build
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import musicplayer.bass.equalizer.R

internal suspend fun renameError(fragment: VideoFragment, e: Exception,) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // RecoverableSecurityException exists only from API 29, so this check sits inside the
        // version branch.
        if (e is RecoverableSecurityException) {
            try {
                val intentSender: IntentSender = e.userAction.actionIntent.intentSender
                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                fragment.renameLauncher.launch(intentSenderRequest)
            } catch (exception: Exception) {
                // A failure while building or launching the request is only printed, and no toast
                // follows.
                exception.printStackTrace()
            }
        } else {
            Toast.makeText(fragment.requireContext(), R.string.fenvaro_video_rename_failed, Toast.LENGTH_SHORT).show()
        }
    } else {
        Toast.makeText(fragment.requireContext(), R.string.fenvaro_video_rename_failed, Toast.LENGTH_SHORT).show()
    }
}
