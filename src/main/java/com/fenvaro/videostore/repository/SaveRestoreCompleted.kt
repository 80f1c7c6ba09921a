/*
 * Data store edit block that stores the holder's boolean as the restore-completed flag. The value
 * is read when the edit runs.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlin.jvm.internal.Ref

internal class SaveRestoreCompleted(private val allRestored: Ref.BooleanRef) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[booleanPreferencesKey("private_restore_completed")] = allRestored.element
    }
}
