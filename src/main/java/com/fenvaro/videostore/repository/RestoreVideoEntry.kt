/*
 * Adds the entry's value to the shared set in place and writes the whole set to the data store. It
 * then rescans the video by its uri, or by its path when there is no uri.
 */
package com.fenvaro.videostore.repository

import android.net.Uri
import android.text.TextUtils

import java.util.HashSet

import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.CoroutineScope

internal class RestoreVideoEntry(
    private val restoreSet: HashSet<String>,
    private val entry: Map.Entry<String, String>,
    private val repository: VideoRepository,
    private val uri: Uri?,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        restoreSet.add(entry.value)
        repository.application.dataStore.edit(SaveRestoreListEntry(restoreSet))
        // Without a uri the video is re-added from its path
        if (uri == null) {
            // With no uri and an empty path, no scan happens, but the entry has still been saved.
            if (!TextUtils.isEmpty(path)) {
                val uriFile = Uri.parse(path)
                repository.scanVideo(uriFile)
            }
        } else {
            repository.scanVideo(uri)
        }
    }
}
