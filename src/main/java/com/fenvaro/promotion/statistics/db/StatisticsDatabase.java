/*
 * A Room database holding the StartRecord and EventRecord tables. It is opened lazily through
 * double-checked locking on the class and shared by every caller, and statisticsDao gives access
 * to its DAO.
 */
package com.fenvaro.promotion.statistics.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvaro.promotion.statistics.dao.StatisticsDao;
import com.fenvaro.promotion.statistics.entity.EventRecord;
import com.fenvaro.promotion.statistics.entity.StartRecord;

/**
 * The statistics queue "statistics": the app's start records (the install's uuid) and the events
 * waiting for StatisticsEventWorker to send them. One instance per process.
 */
@Database(entities = {StartRecord.class, EventRecord.class}, version = 1, exportSchema = false)
public abstract class StatisticsDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "statistics";

    // volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile StatisticsDatabase sInstance;

    public abstract StatisticsDao statisticsDao();

    public static StatisticsDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsDatabase.class) {
                if (sInstance == null) {
                    // The application context is kept, so a passed activity is never held.
                    // fallbackToDestructiveMigration drops and rebuilds the tables, losing any
                    // queued records, when the stored version has no migration path to version 1.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    StatisticsDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
