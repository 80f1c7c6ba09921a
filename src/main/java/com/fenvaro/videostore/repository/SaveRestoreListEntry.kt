/*
 * Data store edit block that writes the given set, including any entries added to it before the
 * edit runs, as the full restore list.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import java.util.HashSet

internal class SaveRestoreListEntry(private val restoreSet: HashSet<String>) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences): Unit {
        prefs.set(stringSetPreferencesKey("private_restore_list"), restoreSet)
    }
}
