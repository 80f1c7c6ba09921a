/*
 * Routes the result of an encryption step: a null or empty success string shows the encrypt
 * prompt, and any other value reports success for the video.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.videostore.po.Video

internal suspend fun encryptCompletion(
    fragment: VideoFragment,
    success: String?,
    video: Video,
    isNightMode: Int
) {
    if (success.isNullOrEmpty()) {
        fragment.showEncryptPrompt(video, isNightMode)
    } else {
        fragment.onEncryptSucceeded(video)
    }
}
