/*
 * Turns each queued Video into a recycle-bin record under path and saves it. A null from findById
 * leads to an insert, any other result to an update; these are the same steps the pre-R delete
 * branch takes.
 */
package com.fenvaro.videostore.repository

import com.fenvaro.videostore.po.Video
import kotlinx.coroutines.CoroutineScope

// 将视频标记为已移入回收站并保存到数据库，然后清空列表
class SaveVideoListEntries(
    private val videoList: MutableList<Video>,
    private val path: String,
    private val repository: VideoRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        videoList.forEach {
            it.inRecycleBin = true
            it.originalName = it.title
            it.originalPath = it.path
            it.path = path
            it.folderPath = path
            when (repository.database.videoDao().findById(it.id)) {
                null -> repository.database.videoDao().insert(it)
                else -> repository.database.videoDao().update(it)
            }
        }
        // Empties the caller's own list, so running the task again saves nothing.
        videoList.clear()
    }
}
