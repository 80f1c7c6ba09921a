/*
 * Writes a video's private flag to the video store database, first replacing a null flag with
 * false.
 */
package com.fenvaro.video.videoplayercore.player

import com.fenvaro.videostore.db.VideoStoreDatabase
import com.fenvaro.videostore.po.Video

/**
 * update DB if need.
 */
fun updateIsEncrypted(video: Video, helper: PlayerHelper) {
    // update DB if need.
    if (video.getIsPrivateVideo() == null) {
        // This way the update below never stores null.
        video.setIsPrivateVideo(false)
    }
    val videoStoreDatabase: VideoStoreDatabase = VideoStoreDatabase.getInstance(helper.mApplicationContext)
    videoStoreDatabase.videoDao().updatePrivateVideo(
        video.getId(),
        video.getIsPrivateVideo()
    )
}
