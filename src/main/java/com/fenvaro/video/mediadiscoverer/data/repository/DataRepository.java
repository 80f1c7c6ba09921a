/*
 * Gives callers one entry point to the media data, built on a single MediaDatabase shared by four
 * data sources for videos, folders, private videos and the recycle bin. Most methods pass straight
 * through to one source and return its LiveData, which gets its value later. The video query
 * methods first fill in a default sort order. Only screenShot does its own work: it writes a
 * bitmap to shared storage on a background executor.
 */
package com.fenvaro.video.mediadiscoverer.data.repository;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class DataRepository {
    /**
     * Lazily created by getInstance and then reused for the life of the process.
     */
    private static DataRepository sInstance;
    private final VideoDataSource mVideoDataSource;
    private final PrivateVideoDataSource mPrivateDataSource;
    private final RecycleBinDataSource mRecycleBinDataSource;
    private final FolderDataSource mFolderDataSource;
    private final Application mApplication;

    /**
     * Double-checked locking makes sure only one repository is built even if several threads race
     * on the first call. After that, the application passed in later calls is ignored.
     */
    public static DataRepository getInstance(final Application application) {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * Opens the database once and hands the same instance to every source. Each source is itself a
     * singleton, so these arguments only matter the first time that source is created.
     */
    private DataRepository(Application application) {
        mApplication = application;

        MediaDatabase database = MediaDatabase.getInstance(application.getApplicationContext());

        mVideoDataSource = VideoDataSource.getInstance(application, database);

        mFolderDataSource = FolderDataSource.getInstance(application, database);

        mPrivateDataSource = PrivateVideoDataSource.getInstance(application, database);

        mRecycleBinDataSource = RecycleBinDataSource.getInstance(application, database);
    }

    public LiveData<Boolean> scanVideos() {
        return mVideoDataSource.scanVideos();
    }

    public void updateVideo(VideoEntity... video) {
        mVideoDataSource.updateVideo(video);
    }

    public void updateVideo(SimpleSQLiteQuery query) {
        mVideoDataSource.updateVideo(query);
    }

    public LiveData<Exception> renameVideo(VideoEntity videoEntity, String title) {
        return mVideoDataSource.renameVideo(videoEntity, title);
    }

    public LiveData<Exception> deleteVideo(List<VideoEntity> videoEntity) {
        return mVideoDataSource.deleteVideo(videoEntity);
    }

    public LiveData<List<VideoEntity>> queryVideo(String selection, String sort) {
        // TextUtils.isEmpty treats null as empty too, so a null or "" sort becomes
        // newest-modified-first. Any other text is passed on unchanged.
        if (TextUtils.isEmpty(sort)) sort = "date_modified DESC";

        return mVideoDataSource.queryVideoObserver(selection, sort);
    }

    /**
     * Unlike queryVideo, the order is not given a default here. An empty order goes to the source
     * as it is.
     */
    public LiveData<List<VideoEntity>> getVideoObserver(String order) {
        return mVideoDataSource.getVideoObserver(order);
    }

    /**
     * Returns the list directly rather than through LiveData, so the caller gets the result from
     * this call itself.
     */
    public List<VideoEntity> getVideos(String order) {
        return mVideoDataSource.getVideos(order);
    }

    /**
     * Uses the same default sort as queryVideo, so folder views and general queries show the same
     * order when no sort is chosen.
     */
    public LiveData<List<VideoEntity>> getVideoByFolderObserver(long folderId, String sort) {
        if (TextUtils.isEmpty(sort)) sort = "date_modified DESC";

        return mVideoDataSource.getVideoByFolderIdObserver(folderId, sort);
    }

    public List<VideoEntity> getVideosByFolderId(long folderId, String sort) {
        if (TextUtils.isEmpty(sort)) sort = "date_modified DESC";

        return mVideoDataSource.getVideosByFolderId(folderId, sort);
    }

    public LiveData<List<FolderEntity>> getFoldersObserver(String sort) {
        return mFolderDataSource.getFoldersObserver(sort);
    }

    public LiveData<List<FolderWithVideoEntity>> getFolderWithVideoObserver(String sort, String
            order) {
        return mFolderDataSource.getFoldersWithVideoObserver(sort, order);
    }

    public LiveData<Exception> renameFolder(FolderEntity folderEntity, String title) {
        return mFolderDataSource.renameFolder(folderEntity, title);
    }

    public LiveData<Exception> deleteFolder(List<FolderEntity> folderEntity) {
        return mFolderDataSource.deleteFolder(folderEntity);
    }

    /**
     * Saves the bitmap as a full-quality JPEG named after the current time. The result is posted
     * later from the disk executor. Under scoped storage (API 29+ without legacy storage) the
     * image goes through MediaStore, and the posted value is the relative folder
     * "Pictures/Screenshots", not a file path. Otherwise the file is written directly and its
     * absolute path is posted. Any exception posts "", which callers can treat as failure.
     */
    public LiveData<String> screenShot(Bitmap bitmap) {
        MutableLiveData<String> result = new MutableLiveData<>();
        // A fresh MediaExecutors is created on every call, not shared with the data sources.
        new MediaExecutors().diskIO().execute(() -> {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    ContentValues contentValues = new ContentValues();
                    // The name is "IMG_" plus the epoch milliseconds. For example, 123456789 gives
                    // IMG_123456789.jpeg as the display name and IMG_123456789 as the title.
                    String name = "IMG_" + System.currentTimeMillis();
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpeg");
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.Images.Media.TITLE, name);
                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots");
                    // MediaStore creates the entry under RELATIVE_PATH and returns its content
                    // Uri. The image bytes are then written through that Uri instead of through a
                    // file path.
                    Uri url = mApplication.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues);
                    if (url != null) {
                        OutputStream outputStream = mApplication.getContentResolver().openOutputStream
                                (url);
                        if (outputStream != null) {
                            // Quality 100 is the highest JPEG quality setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                    result.postValue("Pictures/Screenshots");
                } else {
                    String dircim = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                    final File cim = new File(dircim + File.separator + "Screenshots");
                    // mkdirs also creates a missing Pictures parent. Its return value is ignored,
                    // so a failure only shows up when the FileOutputStream below throws, which
                    // ends in "".
                    if (!cim.exists()) {
                        cim.mkdirs();
                    }
                    String path = cim.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpeg";
                    FileOutputStream out = new FileOutputStream(new File(path));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    result.postValue(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.postValue("");
            }
        });
        return result;
    }

    /**
     * Like the other calls below, this delegates to the private-video source. The Boolean LiveData
     * reports the outcome once the source finishes.
     */
    public LiveData<Boolean> scanPrivateVideos() {
        return mPrivateDataSource.scanPrivateVideos();
    }

    public LiveData<Boolean> setPrivate(VideoEntity videoEntity, boolean isPrivate) {
        return mPrivateDataSource.setPrivate(videoEntity, isPrivate);
    }

    public LiveData<List<PrivateVideoEntity>> getPrivateVideos(String sort) {
        return mPrivateDataSource.getPrivateVideoObserver(sort);
    }

    public LiveData<Boolean> deletePrivateVideo(List<VideoEntity> videoEntity) {
        return mPrivateDataSource.deleteVideo(videoEntity);
    }

    public void updatePrivateVideo(PrivateVideoEntity... privateVideos) {
        mPrivateDataSource.updateVideo(privateVideos);
    }

    /**
     * Unlike deleteVideo, which returns LiveData<Exception>, the recycle-bin operations report a
     * plain Boolean result.
     */
    public LiveData<Boolean> moveToRecycleBin(List<VideoEntity> videoEntity) {
        return mRecycleBinDataSource.moveToRecycleBin(videoEntity);
    }

    public LiveData<Boolean> moveFolderToRecycleBin(List<FolderEntity> folderEntities) {
        return mRecycleBinDataSource.moveFolderToRecycleBin(folderEntities);
    }

    public LiveData<Boolean> removeFromRecycleBin(List<RecycleBinEntity> recycleBinEntity) {
        return mRecycleBinDataSource.removeFromRecycleBin(recycleBinEntity);
    }

    public LiveData<Boolean> restore(List<RecycleBinEntity> recycleBinEntity) {
        return mRecycleBinDataSource.restore(recycleBinEntity);
    }

    public LiveData<List<RecycleBinEntity>> listRecycleBin() {
        return mRecycleBinDataSource.listRecycleBin();
    }
}
