/*
 * Holds a bitmap until invoked, then passes it to the activity's save routine.
 */
package com.fenvaro.videoplayer

import android.graphics.Bitmap

class SaveBitmapCoroutine(
    private val activity: VideoPlayerActivity,
    private val bitmap: Bitmap
) {
    operator fun invoke() {
        VideoPlayerActivity.saveBitmap(activity, bitmap)
    }
}
