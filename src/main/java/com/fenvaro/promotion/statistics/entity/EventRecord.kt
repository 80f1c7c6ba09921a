package com.fenvaro.promotion.statistics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One counted event waiting to be sent: [event] is the key the worker groups and counts by
 * ("open", "share", ...). An empty [uuid] means the install's uuid from the first [StartRecord].
 */
@Entity(tableName = "event_record")
class EventRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "uuid") var uuid: String = "",
    @ColumnInfo(name = "event") var event: String = "",
    @ColumnInfo(name = "time") var time: Long = System.currentTimeMillis()
)
