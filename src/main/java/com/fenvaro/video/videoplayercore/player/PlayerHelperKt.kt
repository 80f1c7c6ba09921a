package com.fenvaro.video.videoplayercore.player

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/*
 * Instance to access configuration.
 *
 * @return [Preferences]
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("video_player_core_config")
