/*
 * Links a copy of the given videos to a playlist inside one database transaction, then emits Unit
 * so LiveData observers learn the inserts finished. The helper writes one link row per video, each
 * stamped with the current time, and starts a playlist save task on the IO dispatcher.
 */
package com.fenvaro.videostore.repository

import androidx.lifecycle.LiveDataScope
import com.fenvaro.videostore.po.PlayList
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.po.VideoPlayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class PlaylistAddVideos(
    private val videoLists: MutableList<Video>,
    private val repository: VideoRepository,
    private val playList: PlayList
) : suspend (LiveDataScope<Unit>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Unit>) {
        // Copying into a new ArrayList keeps later changes to the caller's list from altering what
        // the transaction inserts.
        val videos = ArrayList<Video>().apply {
            addAll(videoLists)
        }
        val repo = this@PlaylistAddVideos.repository
        val playlist = this@PlaylistAddVideos.playList
        repo.database.runInTransaction {
            addVideosAndNotify(videos, repo, playlist)
        }
        scope.emit(Unit)
    }

    companion object {
        private fun addVideosAndNotify(
            videoList: ArrayList<Video>,
            repository: VideoRepository,
            playList: PlayList
        ) {
            // Videos are inserted from the last to the first
            for (i in videoList.size - 1 downTo 0) {
                repository.database.videoPlayListDao().insert(
                    VideoPlayList(
                        vId = videoList[i].id,
                        pId = playList.pId,
                        updateTime = System.currentTimeMillis()
                    )
                )
            }
            // The playlist totals are refreshed in a separate launch and is not awaited before the emit.
            MainScope().launch(Dispatchers.IO, block = PlayListSaveTask(repository, playList))
        }
    }
}
