package com.fenvaro.videolibrary.ui.video

import android.app.Activity
import com.fenvaro.video.videoutils.SAFUtils
import com.fenvaro.videostore.po.Video
import dialog.DialogResultCallback

class DeleteVideosCallback(
    private val fragment: VideoFragment,
    private val videos: List<Video>,
    private val remaining: List<Video>
) : DialogResultCallback<Int> {

    override fun onResult(result: Int) {
        // Any result other than RESULT_OK leaves both the files and the lists untouched.
        if (result != Activity.RESULT_OK) return

        // The completion block is empty, so the updates below do not wait on it.
        SAFUtils.delete(fragment.requireContext(), videos) {}

        fragment.videoStoreViewModel.deleteVideos(remaining)
        fragment.updateVideoList(remaining.toMutableList())
        fragment.updateSelection(remaining.toMutableList())
        fragment.updateVideoState(0, remaining.toMutableList())
    }
}
