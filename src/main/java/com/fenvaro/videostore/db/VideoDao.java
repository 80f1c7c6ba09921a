package com.fenvaro.videostore.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.fenvaro.videostore.po.Video;

import java.util.List;

/**
 * Access to the video table. Rows are keyed by the MediaStore id, so inserting a video that is
 * already stored replaces it.
 */
@Dao
public interface VideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Video video);

    @Update
    void update(Video video);

    @Delete
    void delete(Video video);

    @Delete
    void delete(List<Video> videos);

    @Query("DELETE FROM video WHERE video_id = :id")
    int delete(long id);

    @Query("DELETE FROM video")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM video")
    int count();

    @Query("SELECT * FROM video")
    List<Video> getAll();

    @Query("SELECT * FROM video WHERE video_id = :id LIMIT 1")
    Video findVideoById(long id);

    @Query("SELECT * FROM video WHERE uri = :uri LIMIT 1")
    Video getVideoByUri(String uri);

    @Query("SELECT * FROM video WHERE folder_path = :folderPath AND is_private_video = 0")
    List<Video> getVideosInFolder(String folderPath);

    @Query("SELECT * FROM video WHERE folder_path IN (:folderPaths) AND is_private_video = 0")
    List<Video> getVideosByFolderPaths(List<String> folderPaths);

    @Query("SELECT * FROM video WHERE is_private_video = :isPrivate")
    List<Video> getByPrivacy(int isPrivate);

    /**
     * The most recently played shared videos, newest first; type is how many the list holds (the
     * recent strip asks for 5).
     */
    @Query("SELECT * FROM video WHERE is_private_video = 0 AND last_playback_time > 0 ORDER BY last_playback_time DESC LIMIT :type")
    List<Video> getByType(int type);

    @Query("UPDATE video SET title = :title, display_name = :displayName, path = :path WHERE video_id = :id")
    void updateName(long id, String title, String displayName, String path);

    @Query("UPDATE video SET duration = :duration, width = :width, height = :height, thumbnail = :thumbnailPath WHERE video_id = :id")
    void updateThumbnail(long id, long duration, int width, int height, String thumbnailPath);

    @Query("UPDATE video SET is_private_video = :isPrivateVideo WHERE video_id = :id")
    void updatePrivateVideo(long id, Boolean isPrivateVideo);

    /** Observes a query built by the repository (sort order, folder, search, folder totals). */
    @RawQuery(observedEntities = Video.class)
    LiveData<List<Video>> rawQueryLive(SupportSQLiteQuery query);
}
