package com.fenvaro.ui.cast.database

import androidx.room.RoomDatabase
import dao.DeviceDao

/**
 * Room database whose only DAO is exposed as dao; Room generates the concrete implementation.
 */
abstract class DatabaseInfo : RoomDatabase() {

    abstract val dao: DeviceDao
}
