/*
 * Moves video files into a hidden recycle-bin directory on external storage, puts them back at
 * their original paths, or deletes them for good, keeping the media database in step with the
 * files. Each public operation returns a new LiveData and does its file moves and DAO calls on the
 * disk-IO executor inside one database transaction. It posts true when the loop ends and false
 * when an exception escapes. A binned video gets a RecycleBinEntity recording its bin path and
 * loses its VideoEntity row. Restoring reverses this and finds or creates the owning folder row.
 */
package com.fenvaro.video.mediadiscoverer.data.repository;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleBinDataSource {

    private static RecycleBinDataSource sInstance;
    private Application mApplication;
    private MediaDatabase mMediaDatabase;
    private MediaExecutors mMediaExecutors;

    public static RecycleBinDataSource getInstance(Application application, MediaDatabase mediaDatabase){
        // Double-checked creation: the first call's application and database are kept, and
        // arguments passed to later calls are ignored. The lock taken is the
        // PrivateVideoDataSource class object.
        if (sInstance == null){
            synchronized (PrivateVideoDataSource.class){
                if (sInstance == null){
                    sInstance = new RecycleBinDataSource(application,mediaDatabase);
                }
            }
        }
        return sInstance;
    }

    private RecycleBinDataSource(Application application, MediaDatabase mediaDatabase){
        this.mApplication = application;
        this.mMediaDatabase = mediaDatabase;
        // All background work in this class runs on this executor set's diskIO executor.
        this.mMediaExecutors = new MediaExecutors();
    }

    /**
     * 移到回收站
     */
    public LiveData<Boolean> moveToRecycleBin(List<VideoEntity> videoEntities){
        MutableLiveData<Boolean> value = new MutableLiveData<Boolean>();
        // The LiveData is returned at once and only gets a value later, from this background task
        // via postValue.
        mMediaExecutors.diskIO().execute(() -> {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Environment.isExternalStorageLegacy();
                }
                // Example: a video at DCIM/clip.mp4 lands at .<package
                // name>/.nomedia/video/recycleBin/clip.mp4 under the external storage root. Only
                // the file name is kept, so the bin is one flat directory.
                File recycleBinDir = new File(Environment.getExternalStorageDirectory(), "." + mApplication.getPackageName() + "/.nomedia/video/recycleBin");
                if (!recycleBinDir.exists()) {
                    recycleBinDir.mkdirs();
                }
                // A .nomedia marker tells media scanners to skip this directory, so binned videos
                // drop out of gallery-style listings.
                File nomedia = new File(recycleBinDir, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
                // If a DAO call throws, runInTransaction rolls back the database changes and
                // rethrows to the catch below, which posts false. Files already moved on disk stay
                // moved.
                mMediaDatabase.runInTransaction(() -> {
                    for (VideoEntity videoEntity : videoEntities) {
                        File sourceFile = new File(videoEntity.getPath());
                        // Missing files and failed moves are skipped silently, so the result is
                        // still true even if nothing was moved.
                        if (sourceFile.exists()) {
                            File targetFile = new File(recycleBinDir, sourceFile.getName());
                            if (FileUtils.moveFile(sourceFile, targetFile)) {
                                // The bin row is built from the video entity so that restore can
                                // later rebuild a VideoEntity from it.
                                RecycleBinEntity recycleBinEntity = new RecycleBinEntity(videoEntity);
                                recycleBinEntity.setRecycleBinPath(targetFile.getPath());
                                mMediaDatabase.recycleBinDao().insert(recycleBinEntity);
                                mMediaDatabase.videoDao().delete(videoEntity);
                                // Scanning both the old and the new path lets the media store drop
                                // its entry for the vanished original.
                                MediaScannerConnection.scanFile(mApplication.getApplicationContext(), new String[]{videoEntity.getPath(), recycleBinEntity.getRecycleBinPath()}, null, null);
                            }
                        }
                    }
                    value.postValue(true);
                });
            } catch (Exception e) {
                e.printStackTrace();
                value.postValue(false);
            }
        });
        return value;
    }

    /**
     * 移到回收站
     */
    public LiveData<Boolean> moveFolderToRecycleBin(List<FolderEntity> folderEntities){
        MutableLiveData<Boolean> value = new MutableLiveData<Boolean>();
        // Unlike moveToRecycleBin, the directory setup runs on the calling thread. A failure there
        // sets false at once with setValue, which LiveData only allows on the main thread.
        try {
            File recycleBinDir = new File(Environment.getExternalStorageDirectory(), "." + mApplication.getPackageName() + "/.nomedia/video/recycleBin");
            if (!recycleBinDir.exists()) {
                recycleBinDir.mkdirs();
            }
            File nomedia = new File(recycleBinDir, ".nomedia");
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
            mMediaExecutors.diskIO().execute(() -> {
                try {
                    mMediaDatabase.runInTransaction(() -> {
                List<VideoEntity> videoEntities = new ArrayList<>();
                // Keyed by folder path, so a folder row returned by more than one listFolder call
                // is stored once and deleted once.
                Map<String, FolderEntity> folderEntityMap = new HashMap<>(16);
                for (FolderEntity folderEntity : folderEntities) {
                    // For each chosen folder, the videos of every folder row returned for its path
                    // are gathered before any file is moved.
                    List<FolderEntity> list = mMediaDatabase.folderDao().listFolder(folderEntity.getFolderPath());
                    for (FolderEntity entity : list) {
                        folderEntityMap.put(entity.getFolderPath(), entity);
                        List<VideoEntity> videoEntityList = mMediaDatabase.videoDao().getVideoByFolderId(entity.getId());
                        videoEntities.addAll(videoEntityList);
                    }
                }
                for (VideoEntity videoEntity : videoEntities) {
                    File sourceFile = new File(videoEntity.getPath());
                    if (sourceFile.exists()) {
                        File targetFile = new File(recycleBinDir, sourceFile.getName());
                        if (FileUtils.moveFile(sourceFile, targetFile)) {
                            RecycleBinEntity recycleBinEntity = new RecycleBinEntity(videoEntity);
                            recycleBinEntity.setRecycleBinPath(targetFile.getPath());
                            mMediaDatabase.recycleBinDao().insert(recycleBinEntity);
                            mMediaDatabase.videoDao().delete(videoEntity);
                            MediaScannerConnection.scanFile(mApplication.getApplicationContext(), new String[]{videoEntity.getPath(), recycleBinEntity.getRecycleBinPath()}, null, null);
                        }
                    }
                }
                // Folder rows are deleted after the loop whether or not every video in them was
                // moved.
                mMediaDatabase.folderDao().delete(folderEntityMap.values());
                value.postValue(true);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    value.postValue(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            value.setValue(false);
        }
        return value;
    }

    /**
     * 从回收站中删除
     */
    public LiveData<Boolean> removeFromRecycleBin(List<RecycleBinEntity> recycleBinEntities){
        MutableLiveData<Boolean> value = new MutableLiveData<Boolean>();
        mMediaExecutors.diskIO().execute(() -> {
            mMediaDatabase.runInTransaction(() -> {
                // The try sits inside the transaction body, so runInTransaction sees a normal
                // return. Rows deleted before a failure are committed, not rolled back.
                try {
                    for (RecycleBinEntity recycleBinEntity : recycleBinEntities) {
                        File file = new File(recycleBinEntity.getRecycleBinPath());
                        if (file.exists()){
                            // The bin row is removed only when the file was really deleted. Rows
                            // whose file is already missing are left in place.
                            if (file.delete()){
                                mMediaDatabase.recycleBinDao().delete(recycleBinEntity);
                                MediaScannerConnection.scanFile(mApplication.getApplicationContext(),new String[]{recycleBinEntity.getRecycleBinPath()},null,null);
                            }
                        }
                    }
                    value.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    value.postValue(false);
                }
            });
        });


        return value;
    }
    /**
     * 还原
     */
    public LiveData<Boolean> restore(List<RecycleBinEntity> recycleBinEntities){
        MutableLiveData<Boolean> value = new MutableLiveData<Boolean>();
        mMediaExecutors.diskIO().execute(() -> {
            mMediaDatabase.runInTransaction(() -> {
                try {
                    for (RecycleBinEntity recycleBinEntity : recycleBinEntities) {
                        File recycleBinFile = new File(recycleBinEntity.getRecycleBinPath());
                        if (recycleBinFile.exists()) {
                            File sourceFile = new File(recycleBinEntity.getPath());
                            // The original parent directory is recreated when it is gone, so the
                            // move back has a destination.
                            if (sourceFile.getParentFile() != null && !sourceFile.getParentFile().exists()) {
                                sourceFile.getParentFile().mkdirs();
                            }
                            // An existing file at the original path is never overwritten. That
                            // entry stays in the bin, and the result is still true.
                            if (!sourceFile.exists()) {
                                if (FileUtils.moveFile(recycleBinFile, sourceFile)) {
                                    VideoEntity videoEntity = new VideoEntity(recycleBinEntity);
                                    // The old id is not reused. The restored video is inserted as
                                    // a fresh row with no bin path.
                                    videoEntity.setId(0L);
                                    videoEntity.setRecycleBinPath(null);
                                    // The video is reattached to the folder row matching its
                                    // folder path, or to a new one when that folder was removed,
                                    // for example by moveFolderToRecycleBin.
                                    FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(videoEntity.getFolderPath());
                                    if (folderEntity == null){
                                        // The new folder is named after the parent directory. For
                                        // example, /storage/emulated/0/Movies/clip.mp4 gives a
                                        // folder named Movies, dated by the video's modification
                                        // time and using its thumbnail.
                                        folderEntity = new FolderEntity(videoEntity.getDateModified(),sourceFile.getParentFile().getName(),videoEntity.getFolderPath());
                                        folderEntity.setThumbnail(videoEntity.getThumbnail());
                                        long id = mMediaDatabase.folderDao().insert(folderEntity);
                                        videoEntity.setFolderId(id);
                                    }else{
                                        videoEntity.setFolderId(folderEntity.getId());
                                    }
                                    mMediaDatabase.videoDao().insert(videoEntity);
                                    mMediaDatabase.recycleBinDao().delete(recycleBinEntity);
                                    // Both paths are rescanned so the media store indexes the
                                    // restored file again.
                                    MediaScannerConnection.scanFile(mApplication.getApplicationContext(),new String[]{videoEntity.getPath(),recycleBinEntity.getRecycleBinPath()},null,null);
                                }
                            }
                        }
                    }
                    value.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    value.postValue(false);
                }
            });

        });
        return value;
    }

    /**
     * This returns the DAO's LiveData directly, without using the executor. Any refresh after the
     * operations above depends on that DAO query.
     */
    public LiveData<List<RecycleBinEntity>> listRecycleBin(){
        return mMediaDatabase.recycleBinDao().getAllRecycleBinEntity();
    }

}
