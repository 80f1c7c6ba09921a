/*
 * Maps each preferences value from upstream to the stored restore list and emits an empty set when
 * the key has never been written.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class RestoreListCollector(private val collector: FlowCollector<Set<String>>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val returnSet = value[stringSetPreferencesKey("private_restore_list")] ?: emptySet()
        collector.emit(returnSet)
    }
}
