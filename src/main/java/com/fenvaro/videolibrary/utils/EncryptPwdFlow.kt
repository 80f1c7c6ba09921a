/*
 * Turns a stream of DataStore preferences into the string stored under encrypt_pwd: collecting
 * this flow collects the upstream through a wrapper that forwards one string per preferences
 * snapshot.
 */
package com.fenvaro.videolibrary.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EncryptPwdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(EncryptPwdCollector(collector))
    }

    private class EncryptPwdCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key is emitted as an empty string, never null.
            collector.emit(value[stringPreferencesKey("encrypt_pwd")] ?: "")
        }
    }
}
