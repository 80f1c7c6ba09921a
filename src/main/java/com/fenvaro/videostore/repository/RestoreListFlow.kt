/*
 * Each collection subscribes upstream through RestoreListCollector, producing one string set for
 * every preferences value.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreListFlow(
    private val upstream: Flow<Preferences>
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(RestoreListCollector(collector))
    }
}
