/*
 * Declares the database operations on VideoEntity rows: inserts that return row ids; deletes by
 * entity, collection or id; updates by entity or caller-built query; and lookups by id, path and
 * folder. The reads come in blocking and LiveData forms, and several overloads take a
 * SupportSQLiteQuery so the caller supplies the SQL.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.lifecycle.LiveData;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.Collection;
import java.util.List;

public interface VideoDao {
    long insert(VideoEntity videoEntity);

    long[] insert(List<VideoEntity> videoEntities);

    long[] insert(VideoEntity... videoEntities);

    void delete(VideoEntity... videoEntities);

    void delete(Collection<VideoEntity> videoEntities);

    void delete(long id);

    void update(VideoEntity... videoEntities);

    void update(List<VideoEntity> videoEntities);

    long update(SupportSQLiteQuery sqLiteQuery);

    void update(long videoId, String newPath, String videoPrivatePath);

    VideoEntity getVideoById(long videoId);

    VideoEntity getVideoByPath(String path);

    List<VideoEntity> getAllVideos();

    List<VideoEntity> getAllVideos(SupportSQLiteQuery query);

    LiveData<List<VideoEntity>> getAllVideosObserver(SupportSQLiteQuery query);

    List<VideoEntity> getVideoByFolderId(long folderId);

    List<VideoEntity> getVideoByFolderId(SupportSQLiteQuery query);

    LiveData<List<VideoEntity>> queryVideo(SupportSQLiteQuery query);
}
