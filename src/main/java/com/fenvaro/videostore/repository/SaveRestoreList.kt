/*
 * Data store edit block that replaces the whole stored restore list with the given set.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import java.util.HashSet

internal class SaveRestoreList(private val restoreSet: HashSet<String>) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences): Unit =
        prefs.set(stringSetPreferencesKey("private_restore_list"), restoreSet)
}
