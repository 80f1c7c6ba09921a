package com.fenvaro.ui.cast.database

import androidx.room.RoomDatabase
import dao.DeviceDao

/**
 * Room database whose only DAO is exposed as deviceDao(); DatabaseInfo_Impl is its implementation,
 * written as Room generates it.
 */
abstract class DatabaseInfo : RoomDatabase() {

    abstract fun deviceDao(): DeviceDao
}
