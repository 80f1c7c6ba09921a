/*
 * Turns a preferences flow into a string flow. Each collection collects upstream through a
 * PreferenceStringCollector, so every snapshot yields exactly one string.
 */
package com.fenvaro.videoplayer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow(
    private var upstream: kotlinx.coroutines.flow.Flow<Preferences>
) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PreferenceStringCollector(collector))
    }
}
