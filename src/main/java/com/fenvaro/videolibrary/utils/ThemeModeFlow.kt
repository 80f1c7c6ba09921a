/*
 * Maps each DataStore preferences snapshot to the int stored under theme_mode, by collecting the
 * upstream through a collector that forwards one value per snapshot.
 */
package com.fenvaro.videolibrary.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeModeFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ThemeModeCollector(collector))
    }

    /**
     * Nothing is filtered, so an unchanged mode is emitted again whenever another key changes.
     */
    private class ThemeModeCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // -999 when no theme mode has been stored
            collector.emit(value[intPreferencesKey("theme_mode")] ?: -999)
        }
    }
}
