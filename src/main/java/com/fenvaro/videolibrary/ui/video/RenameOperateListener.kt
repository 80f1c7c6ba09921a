/*
 * Operation listener that reacts only to RENAME results. The success callback and the
 * exception-bearing error callback each start a coroutine on the main dispatcher. They hand off to
 * renameSuccess or renameError with the fragment, the video and the adapter position captured at
 * construction. Results for other operation types are ignored.
 */
package com.fenvaro.videolibrary.ui.video

import android.app.PendingIntent
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import com.fenvaro.videostore.po.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RenameOperateListener(
    private val fragment: VideoFragment,
    private val video: Video,
    private val position: Int
) : OnOperateListener {
    override fun onOperateSuccess(operateEnum: OperateEnum, fileBeans: List<FileBean>) {
        if (operateEnum === OperateEnum.RENAME) {
            // Dispatchers.Main runs renameSuccess on the UI thread, which its toast and adapter
            // updates need.
            MainScope().launch(Dispatchers.Main) {
                renameSuccess(
                    fragment,
                    fileBeans,
                    video,
                    position
                )
            }
        }
    }

    /**
     * renameError reads the recovery intent from the exception itself rather than from
     * intentSender.
     */
    override fun onOperateError(operateEnum: OperateEnum, e: Exception, intentSender: PendingIntent?, list: List<FileBean>?) {
        if (operateEnum === OperateEnum.RENAME) {
            MainScope().launch(Dispatchers.Main) {
                renameError(fragment, e)
            }
        }
    }

    override fun onOperateError(operateEnum: OperateEnum, fileBeans: List<FileBean>) {

    }
}
