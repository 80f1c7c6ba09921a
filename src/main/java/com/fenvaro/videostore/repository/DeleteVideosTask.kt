/*
 * Deletes each listed video's file from disk if it exists, then removes the video's database row
 * and its playlist links by id, one video at a time.
 */
package com.fenvaro.videostore.repository

import com.fenvaro.videostore.po.Video

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class DeleteVideosTask(
    private val videoList: MutableList<Video>,
    private val repository: VideoRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (video in videoList) {
            val videoFile = File(video.path)
            // A file already gone from disk does not stop its rows from being removed.
            if (videoFile.exists()) {
                videoFile.delete()
            }
            repository.database.videoDao().delete(video)
            repository.database.videoPlayListDao().deleteVideoLinks(video.id)
        }
    }
}
