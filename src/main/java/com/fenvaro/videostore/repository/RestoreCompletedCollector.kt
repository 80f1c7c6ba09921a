/*
 * Maps each preferences value from upstream to the restore-completed flag and emits false
 * downstream when the key has never been stored.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class RestoreCompletedCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val restoreCompleted = value[booleanPreferencesKey("private_restore_completed")] ?: false
        collector.emit(restoreCompleted)
    }
}
