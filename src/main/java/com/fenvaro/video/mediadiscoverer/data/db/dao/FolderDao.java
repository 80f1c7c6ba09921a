/*
 * Room DAO for the folder table, supporting lookups by id or path, full reads, caller-built raw
 * SQL reads, and insert, update and delete of single rows or batches. Room generates the
 * implementation; the LiveData observers re-run their query whenever the folder table changes.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;

import java.util.Collection;
import java.util.List;

@Dao
public interface FolderDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("select * from folder where id=:id")
    FolderEntity getFolderById(long id);

    @Query("select * from folder where folder_path=:path")
    FolderEntity getFolderByPath(String path);

    @Query("select * from folder")
    List<FolderEntity> getFolders();

    @RawQuery(observedEntities = FolderEntity.class)
    LiveData<List<FolderEntity>> getFoldersObserver(SupportSQLiteQuery query);

    /**
     * Only folder-table writes trigger a refresh here.
     */
    @RawQuery(observedEntities = FolderEntity.class)
    LiveData<List<FolderWithVideoEntity>> getFoldersWithVideoObserver(SupportSQLiteQuery query);

    /**
     * One-shot query; the caller's SQL must return columns that map onto FolderEntity.
     */
    @RawQuery
    List<FolderEntity> listFolder(SupportSQLiteQuery query);

    /**
     * The path is a LIKE pattern, so callers add wildcards themselves, e.g. "/sdcard/Movies/%"
     * also matches subfolders.
     */
    @Query("select * from folder where folder_path like :path")
    List<FolderEntity> listFolder(String path);

    /**
     * REPLACE deletes any conflicting row and inserts anew; the returned row ids follow input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(FolderEntity... notes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<FolderEntity> notes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FolderEntity note);


    @Delete()
    void delete(FolderEntity... notes);

    @Delete()
    void delete(Collection<FolderEntity> notes);



    @Update()
    void update(FolderEntity... notes);

    @Update()
    void update(List<FolderEntity> notes);

    /**
     * Changes only path and name; an unknown id updates nothing.
     */
    @Query("update folder set folder_path=:newPath, folder_name=:newName where id=:id")
    void update(long id, String newPath, String newName);

    @Query("delete from folder where id=:id")
    void delete(long id);
}
