/*
 * Saves the player's current frame: if the render view is a TextureView, its bitmap goes to the
 * activity's save routine, and otherwise nothing happens.
 */
package com.fenvaro.videoplayer

import android.view.TextureView

import com.fenvaro.video.videoplayercore.player.PlayerHelper

class CaptureTextureCoroutine(
    private val playerHelper: PlayerHelper,
    private val activity: VideoPlayerActivity
) {
    operator fun invoke() {
        val textureView = playerHelper.render() as? TextureView
        textureView?.let {
            VideoPlayerActivity.saveBitmap(activity, textureView.bitmap)
        }
    }
}
