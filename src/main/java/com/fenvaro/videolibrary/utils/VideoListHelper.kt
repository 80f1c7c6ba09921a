/*
 * Applies a rename or a removal to a video list in place, then reports the operation to the shared
 * VideoConfig. Operation 1 copies title, display name and path from FileBean entries into the
 * videos whose ids match. Operations 0, 2 and 3 remove entries from dataList, and any other code
 * changes nothing but is still reported. An exception is printed and swallowed, and operateVideos
 * is returned as passed in.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videostore.po.Video

object VideoListHelper {

    /**
     * Read once when the object is initialised; if it is null, the operation callback is skipped.
     */
    private var videoConfig: VideoConfig? = VideoConfigHolder.getConfig()

    fun processVideoOperation(
        context: Context,
        operationType: Int,
        operateVideos: List<Video>,
        dataList: MutableList<Video>,
        fileBeans: List<FileBean> = ArrayList(),
        isEqualPath: Boolean = false
    ): List<Video> {
        try {
            when (operationType) {
                // 重命名：用文件信息更新标题、显示名和路径
                1 -> {
                    // Both lists are updated in place by matching FileBean.id against the video id, so the
                    // shown list and the caller's copies keep the same title, display name and
                    // path.
                    for (data in dataList) {
                        // If several FileBeans share one id, the last one in fileBeans decides the
                        // copied values.
                        for (fileBean in fileBeans) {
                            if (fileBean.id == data.id) {
                                data.title = fileBean.title
                                data.displayName = fileBean.displayName
                                data.path = fileBean.path
                            }
                        }
                    }
                    for (operateVideo in operateVideos) {
                        for (fileBean in fileBeans) {
                            if (fileBean.id == operateVideo.id) {
                                operateVideo.title = fileBean.title
                                operateVideo.displayName = fileBean.displayName
                                operateVideo.path = fileBean.path
                            }
                        }
                    }
                }
                // 其余操作：从列表中移除被操作的视频
                0, 2, 3 -> {
                    // Removal goes through the iterator so that dataList can shrink while it is
                    // being walked without a concurrent-modification failure.
                    val iterator = dataList.iterator()
                    while (iterator.hasNext()) {
                        val data = iterator.next()
                        for (operateVideo in operateVideos) {
                            // isEqualPath matches on the folder path instead of on the id.
                            if (isEqualPath) {
                                if (data.folderPath == operateVideo.folderPath) {
                                    iterator.remove()
                                    break
                                }
                            } else {
                                if (data.id == operateVideo.id) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }
            // The callback gets fresh list copies taken after the change, so it sees the updated
            // dataList, but the Video objects inside are the same instances.
            videoConfig?.let {
                it.onVideoOperation(
                    context,
                    operationType,
                    operateVideos.toMutableList(),
                    dataList.toMutableList()
                )
            }
        } catch (e: java.lang.Exception) {
            // After an exception, dataList may be only partly changed and the callback may not
            // have run.
            e.printStackTrace()
        }
        return operateVideos
    }
}
