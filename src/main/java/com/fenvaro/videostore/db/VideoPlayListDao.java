/*
 * Declares the queries over the videoPlayList link table: adding a link, removing links by row or
 * by video, reading links for a pair or a playlist, and observing a playlist's videos through a
 * query the caller builds.
 */
package com.fenvaro.videostore.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.fenvaro.videostore.po.Video;
import com.fenvaro.videostore.po.VideoPlayList;

import java.util.List;

/**
 * Links between videos and playlists: one videoPlayList row per video in a playlist.
 */
@Dao
public interface VideoPlayListDao {
    @Insert
    long insert(VideoPlayList videoPlayList);

    @Delete
    void deleteAll(List<VideoPlayList> videoPlayLists);

    /**
     * More than one row can match, since the schema puts no unique constraint on pId and vId; an
     * empty list means no link exists.
     */
    @Query("SELECT * FROM videoPlayList WHERE pId = :pId AND vId = :vId")
    List<VideoPlayList> getByPair(long pId, long vId);

    @Query("SELECT * FROM videoPlayList WHERE pId = :pId ORDER BY updateTime ASC")
    List<VideoPlayList> getByPlaylist(long pId);

    @Query("DELETE FROM videoPlayList WHERE vId = :vId")
    void deleteVideoLinks(long vId);

    /** Observes the videos of a playlist through a join built by the repository. */
    @RawQuery(observedEntities = {Video.class, VideoPlayList.class})
    LiveData<List<Video>> rawQueryVideos(SupportSQLiteQuery query);
}
