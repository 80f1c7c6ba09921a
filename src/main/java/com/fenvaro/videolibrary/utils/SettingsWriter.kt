/*
 * Saves the PIN and theme mode to the play_setting DataStore and exposes both as flows. Saves
 * launch on Dispatchers.IO and return at once, so a read made right after a save may still see the
 * old value.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object SettingsWriter {
    @JvmStatic
    fun savePassword(context: Context, pwd: String) {
        MainScope().launch(Dispatchers.IO) {
            // edit applies the change atomically and leaves other keys untouched.
            context.dataStore.edit { it[stringPreferencesKey("encrypt_pwd")] = pwd }
        }
    }

    @JvmStatic
    fun saveThemeMode(context: Context, mode: Int) {
        MainScope().launch(Dispatchers.IO) {
            context.dataStore.edit { it[intPreferencesKey("theme_mode")] = mode }
        }
    }

    /** The stored theme mode (-999 when none is stored). */
    @JvmStatic
    fun nightModeFlow(context: Context): Flow<Int> = ThemeModeFlow(context.dataStore.data)

    /** The vault's PIN ("" when none is set). */
    @JvmStatic
    fun passwordFlow(context: Context): Flow<String> = EncryptPwdFlow(context.dataStore.data)
}
