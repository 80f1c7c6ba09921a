/*
 * Declares the reads and writes on stored private video entities, which PrivateDao_Impl carries
 * out. Writes take one or many entities, and reads return either one row or an observable list for
 * a query the caller builds.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.Collection;
import java.util.List;

public interface PrivateDao {

    long[] insert(List<PrivateVideoEntity> entities);

    long[] insert(PrivateVideoEntity... entities);

    long insert(PrivateVideoEntity entity);

    void delete(PrivateVideoEntity... entities);

    void delete(Collection<PrivateVideoEntity> entities);

    void update(PrivateVideoEntity... entities);

    void delete(long id);

    /**
     * Matches on video_private_path, not video_path, and returns null when no row matches.
     */
    PrivateVideoEntity getVideoByPath(String path);

    LiveData<List<PrivateVideoEntity>> getPrivateVideosObserver(SupportSQLiteQuery query);


}
