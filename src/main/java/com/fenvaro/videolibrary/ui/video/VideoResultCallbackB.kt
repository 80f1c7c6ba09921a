/*
 * Dialog callback that forwards each string result, with its bound video and adapter position, to
 * fragment.handleResult.
 */
package com.fenvaro.videolibrary.ui.video

import com.fenvaro.videostore.po.Video
import dialog.DialogResultCallback

class VideoResultCallbackB(
    private val fragment: VideoFragment,
    private val video: Video,
    private val position: Int
) : DialogResultCallback<String> {
    /**
     * Every result is forwarded unchecked, an empty one included.
     */
    override fun onResult(result: String) {
        fragment.handleResult(video, result, position)
    }
}
