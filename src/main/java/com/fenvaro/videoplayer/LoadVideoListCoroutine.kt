/*
 * Parses JSON text into a list of Video objects with Gson and stores the list on the player
 * helper. If parsing yields null, the existing list stays.
 */
package com.fenvaro.videoplayer

import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.videostore.po.Video
import com.google.gson.Gson

class LoadVideoListCoroutine(
    private val toJson: String,
    private val helper: PlayerHelper
) {
    operator fun invoke() {
        val type = VideoListTypeToken().type
        val gson = Gson()
        gson.fromJson<List<Video>>(toJson, type)?.let { videos ->
            helper.videoList = videos
        }
    }
}
