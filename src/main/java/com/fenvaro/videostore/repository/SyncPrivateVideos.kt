/*
 * Merges private videos into the main video table. Each private record is marked restored. An
 * unknown id is inserted as a new video and removed from the private table; a known id gets its
 * restored flag copied onto the existing video.
 */
package com.fenvaro.videostore.repository

import com.fenvaro.videostore.po.Video

import kotlinx.coroutines.CoroutineScope

internal class SyncPrivateVideos(private val repository: VideoRepository) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val privateList = repository.database.privateVideoDao().getAll()
        // Indexing existing videos by id lets each private record be matched with one map lookup.
        val existingMap = mutableMapOf<Long, Video>().apply {
            repository.database.videoDao().getAll().forEach { v ->
                this[v.id] = v
            }
        }
        privateList.forEach { privateVideo ->
            privateVideo.restored = true
            val existingVideo = existingMap[privateVideo.videoId]
            if (existingVideo == null) {
                repository.database.videoDao().insert(Video(privateVideo))
                repository.database.privateVideoDao().delete(privateVideo.videoId)
            } else {
                existingVideo.restored = privateVideo.restored == true
                repository.database.videoDao().update(existingVideo)
            }
        }
    }
}
