/*
 * The Room DAO of the statistics queue. It adds start and event records, lists start records
 * oldest first, groups pending events by their event column, and deletes a batch of events by
 * primary key.
 */
package com.fenvaro.promotion.statistics.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.MapColumn;
import androidx.room.Query;

import com.fenvaro.promotion.statistics.entity.EventRecord;
import com.fenvaro.promotion.statistics.entity.StartRecord;

import java.util.List;
import java.util.Map;

@Dao
public interface StatisticsDao {

    /**
     * Returns the row id of the new start record.
     */
    @Insert
    long insertStartRecord(StartRecord record);

    /** Oldest first: the worker takes the first one's uuid. */
    @Query("SELECT * FROM start_record ORDER BY id ASC")
    List<StartRecord> getStartRecords();

    @Insert
    long insertEventRecord(EventRecord record);

    /** The pending events grouped by their key, keys in the order of their oldest record. */
    @Query("SELECT * FROM event_record ORDER BY id ASC")
    Map<@MapColumn(columnName = "event") String, List<EventRecord>> getEventRecords();

    /**
     * Returns the number of rows removed. Records are matched by id alone.
     */
    @Delete
    int deleteEventRecords(List<EventRecord> records);
}
