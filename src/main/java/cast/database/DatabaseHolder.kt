/*
 * Builds a single Room database named room_db from the application context and exposes it as
 * defaultDatabaseInfo.
 */
package cast.database

import androidx.room.Room
import manager.AppContextHolder
import com.fenvaro.ui.cast.database.DatabaseInfo

class DatabaseHolder private constructor() {

    private var databaseInfo: DatabaseInfo

    companion object {
        val defaultDatabaseInfo: DatabaseInfo = InstanceHolder.instance.databaseInfo
    }

    init {
        databaseInfo = Room.databaseBuilder(
            AppContextHolder.getContext(),
            DatabaseInfo::class.java,
            "room_db"
        ).build()
    }

    /**
     * JVM class initialization creates this instance once, on first access.
     */
    private object InstanceHolder {
        val instance: DatabaseHolder = DatabaseHolder()
    }
}
