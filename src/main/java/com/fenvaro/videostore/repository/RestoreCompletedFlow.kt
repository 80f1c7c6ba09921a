/*
 * Each collection subscribes upstream through RestoreCompletedCollector, producing one Boolean for
 * every preferences value that upstream emits.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreCompletedFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            RestoreCompletedCollector(
                collector
            )
        )
    }
}
