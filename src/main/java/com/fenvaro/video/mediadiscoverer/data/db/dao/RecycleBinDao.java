/*
 * Declares the operations on recycle bin entities: an observable list of all of them, a plain
 * list, inserts that return row ids, and a delete that takes several entities at once.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.lifecycle.LiveData;

import com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity;

import java.util.List;

public interface RecycleBinDao {

    LiveData<List<RecycleBinEntity>> getAllRecycleBinEntity();

    long[] insert(List<RecycleBinEntity> entities);

    long[] insert(RecycleBinEntity... entities);

    long insert(RecycleBinEntity entity);

    List<RecycleBinEntity> listRecycleBin();

    /**
     * 多个删除
     */
    void delete(RecycleBinEntity... videoEntities);

}
