/*
 * Writes the given JSON string unchanged into mutable preferences under the video-list key,
 * replacing any earlier value.
 */
package com.fenvaro.videoplayer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class SaveVideoListEditor(private var toJson: String) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey(VideoPlayerActivity.getVideoListKey())] = toJson
    }
}
