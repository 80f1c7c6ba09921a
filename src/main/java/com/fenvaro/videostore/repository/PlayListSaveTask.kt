/*
 * Hands playList to repository.updatePlaylistStats when run; the CoroutineScope argument is not
 * used.
 */
package com.fenvaro.videostore.repository

import com.fenvaro.videostore.po.PlayList
import kotlinx.coroutines.CoroutineScope

class PlayListSaveTask(
    private val repository: VideoRepository,
    private val playList: PlayList
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        repository.updatePlaylistStats(playList)
    }
}
