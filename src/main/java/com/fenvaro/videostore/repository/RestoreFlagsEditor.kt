/*
 * Writes one boolean preference. Both the key name from restoreCompletedKey and the value from
 * allRestored are read when invoke runs, not when the object is built, so later changes to the
 * refs are seen.
 */
package com.fenvaro.videostore.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

// 恢复流程结束后，把是否全部恢复完成写入偏好设置
class RestoreFlagsEditor(
    private val restoreCompletedKey: Ref.ObjectRef<String>,
    private val allRestored: Ref.BooleanRef
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(editor: MutablePreferences) {
        // 设置恢复完成标志
        editor[booleanPreferencesKey(restoreCompletedKey.element)] = allRestored.element
    }
}
