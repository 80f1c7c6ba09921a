/*
 * Declares the Room database over the video, playlist and videoPlayList tables and gives out one
 * instance per process. Callers go through getInstance and reach the tables through the three DAO
 * getters; the concrete subclass supplies those getters and the schema.
 */
package com.fenvaro.videostore.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvaro.videostore.po.PlayList;
import com.fenvaro.videostore.po.Video;
import com.fenvaro.videostore.po.VideoPlayList;

import app.playlist2.PlayListDao;

/**
 * The video library's own database "video_store": the scanned videos, the video playlists and the
 * links between them. One instance per process.
 */
@Database(entities = {Video.class, PlayList.class, VideoPlayList.class}, version = 1, exportSchema = false)
public abstract class VideoStoreDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "video_store";

    // Marked volatile so that a thread seeing a non-null reference also sees a fully built
    // database.
    private static volatile VideoStoreDatabase sInstance;

    public abstract VideoDao videoDao();

    public abstract PlayListDao playListDao();

    public abstract VideoPlayListDao videoPlayListDao();

    /**
     * Double-checked locking builds one instance; the application context keeps no Activity alive.
     */
    public static VideoStoreDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VideoStoreDatabase.class) {
                if (sInstance == null) {
                    // If the schema version has no migration, every table is dropped and
                    // recreated, and all stored videos, playlists and links are lost.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    VideoStoreDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
