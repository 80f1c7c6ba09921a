/*
 * Turns each preferences snapshot into the string stored under the video-list key and emits it
 * downstream. It emits an empty string when the key is absent.
 */
package com.fenvaro.videoplayer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringCollector(
    private var collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(VideoPlayerActivity.getVideoListKey())] ?: "")
    }
}
