/*
 * Collects the database videos of every folder in folderPathList, in list order, and emits them
 * once as one combined list; no paths gives an empty list.
 */
package com.fenvaro.videostore.repository

import androidx.lifecycle.LiveDataScope
import com.fenvaro.videostore.po.Video

/**
 * 根据路径加载视频
 */
class LoadFolderVideosFlow(
    private val folderPathList: List<String>,
    private val repository: VideoRepository
) : suspend (LiveDataScope<List<Video>>) -> Unit {

    override suspend fun invoke(
        liveDataScope: LiveDataScope<List<Video>>
    ) {
        val videoList = mutableListOf<Video>()
        folderPathList.forEach {
            videoList.addAll(repository.database.videoDao().getVideosInFolder(it))
        }
        liveDataScope.emit(videoList)
    }
}
