package com.fenvaro.videostore.repository

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The repository's own preferences: the private-vault and recycle-bin restore lists and their
 * "completed" flags.
 */
val Application.dataStore: DataStore<Preferences> by preferencesDataStore(name = "video_store")
