package com.fenvaro.videolibrary.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvaro.videostore.po.Video
import app.res.StringIds

/**
 * Each video uri is parsed as a content Uri and all of them go into one ACTION_SEND_MULTIPLE
 * intent, which is wrapped in a chooser.
 */
fun shareVideos(context: Context, videoList: List<Video>) {
    val uris = ArrayList<Uri>()
    for (video in videoList) {
        val uri = Uri.parse(video.uri)
        uris.add(uri)
    }
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).run {
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        type = "video/*"
        Intent.createChooser(this, context.getString(StringIds.fenvaro_video_share))
    }
    context.startActivity(intent)
}
