package com.fenvaro.promotion.statistics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A start of the app with the install's [uuid]; the statistics worker sends nothing before one exists. */
@Entity(tableName = "start_record")
class StartRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "uuid") var uuid: String = "",
    @ColumnInfo(name = "time") var time: Long = System.currentTimeMillis()
)
