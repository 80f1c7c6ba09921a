package com.fenvaro.videolibrary.ui.video

import com.fenvaro.videostore.po.Video
import dialog.DialogResultCallback

class DeleteVideosCallback(
    private val fragment: VideoFragment,
    private val videos: List<Video>,
    private val remaining: List<Video>
) : DialogResultCallback<Int> {

    override fun onResult(result: Int) {
        // Any result other than the OK button leaves both the files and the lists untouched.
        if (result != android.R.string.ok) return

        // The lists follow once the files are gone (on Android 11+ after the user agreed).
        fragment.deleteVideos(videos) {
            fragment.videoStoreViewModel.deleteVideos(videos)
            fragment.updateVideoList(remaining.toMutableList())
            fragment.updateSelection(remaining.toMutableList())
            fragment.updateVideoState(0, remaining.toMutableList())
        }
    }
}
