/*
 * Reads the video library's view setting synchronously from its DataStore.
 */
package util

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import com.fenvaro.videolibrary.utils.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Whether the video library shows folders (the "current_show_function" setting the toggle screen
 * saves: 0 videos, 1 folders).
 */
object FolderModeUtils {
    /**
     * runBlocking waits on the calling thread for the first stored snapshot; a missing key reads
     * as 0, and any value other than 1 gives false.
     */
    @JvmStatic
    fun isFolderMode(context: Context): Boolean = runBlocking {
        (context.applicationContext.dataStore.data.first()[intPreferencesKey("current_show_function")] ?: 0) == 1
    }
}
