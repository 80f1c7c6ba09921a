/*
 * Like the other folder loader but queries findByFolder for each path, appending results folder by
 * folder and emitting a single list once, empty when no paths are given.
 */
package com.fenvaro.videostore.repository

import androidx.lifecycle.LiveDataScope
import com.fenvaro.videostore.po.Video

class LoadFolderVideosFlowAlt(
    private val folderPathList: List<String>,
    private val repository: VideoRepository
) : suspend (LiveDataScope<List<Video>>) -> Unit {

    override suspend fun invoke(
        liveDataScope: LiveDataScope<List<Video>>
    ) {
        val videoList = mutableListOf<Video>()
        folderPathList.forEach {
            videoList.addAll(repository.database.videoDao().findByFolder(it))
        }
        liveDataScope.emit(videoList)
    }
}
