/*
 * Keeps a local database of videos and their folders in step with the device's MediaStore, and
 * offers queries, rename and delete on top of it. scanVideos queries MediaStore on the disk
 * executor and hands the cursor to getVideoByCursor. That method matches each row against cached
 * entities keyed by path, inserts or updates them, links each to a folder through obtainFolders,
 * and then deletes entities and folders no row touched. getVideoInfo then fills missing duration,
 * width, height and thumbnail on a separate thumbnail executor and pushes the thumbnail up to the
 * folder. Rename and delete use document-provider calls under scoped storage and plain file and
 * MediaStore operations otherwise, and report back through LiveData.
 */
package com.fenvaro.video.mediadiscoverer.data.repository;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the application, the database and its own executors; every public async method posts its
 * outcome into a fresh LiveData instead of returning it.
 */
public class VideoDataSource {

    /**
     * Built lazily by getInstance and shared for the life of the process.
     */
    private static VideoDataSource sInstance;

    private Application mApplication;
    private MediaDatabase mMediaDatabase;
    private MediaExecutors mMediaExecutors;

    /**
     * Double-checked creation; once an instance exists, the arguments of later calls are ignored
     * and the first instance is returned.
     */
    public static VideoDataSource getInstance(Application application, MediaDatabase mediaDatabase) {
        if (sInstance == null) {
            synchronized (VideoDataSource.class) {
                if (sInstance == null) {
                    sInstance = new VideoDataSource(application, mediaDatabase);
                }
            }
        }

        return sInstance;
    }

    private VideoDataSource(Application application, MediaDatabase videoDatabase) {
        this.mApplication = application;
        this.mMediaDatabase = videoDatabase;
        this.mMediaExecutors = new MediaExecutors();
    }

    /**
     * The order text is appended verbatim after ORDER BY, so callers must pass a complete clause
     * body such as a column name followed by ASC or DESC.
     */
    public LiveData<List<VideoEntity>> getVideoObserver(String order) {
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery("SELECT * FROM video ORDER BY " + order);
        return mMediaDatabase.videoDao().getAllVideosObserver(sql);
    }

    /**
     * Same query as getVideoObserver, but it runs and returns on the caller's thread instead of
     * through LiveData.
     */
    public List<VideoEntity> getVideos(String order) {
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery("SELECT * FROM video ORDER BY " + order);
        return mMediaDatabase.videoDao().getAllVideos(sql);
    }

    public LiveData<List<VideoEntity>> getVideoByFolderIdObserver(long folderId, String order) {
        // folderId is written into the SQL as a numeric literal; order follows the same rule as in
        // getVideoObserver.
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery("SELECT * FROM video WHERE " + "folder_id = " + folderId + " ORDER BY " + order);
        return mMediaDatabase.videoDao().getAllVideosObserver(sql);
    }

    public List<VideoEntity> getVideosByFolderId(long folderId, String order) {
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery("SELECT * FROM video WHERE " + "folder_id = " + folderId + " ORDER BY " + order);
        return mMediaDatabase.videoDao().getVideoByFolderId(sql);
    }

    /**
     * synchronized only covers submitting the task; the scan itself runs later on the disk
     * executor, and the returned LiveData receives true once it finishes.
     */
    public synchronized LiveData<Boolean> scanVideos() {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> {
            long start = System.currentTimeMillis();
            // Sorting newest first means the first row seen for a folder is its newest video, so
            // obtainFolders creates the folder with that video's date and older rows do not move
            // it.
            String collection = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            Cursor cursor = null;
            try {
                // No selection, so every external video row is read; the projection lists exactly
                // the columns getVideoByCursor reads.
                cursor = mApplication.getApplicationContext().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED,
                                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.WIDTH,
                                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATA},
                        null,
                        null,
                        collection

                );
                // A null cursor makes getVideoByCursor skip all syncing, including removal of
                // stale rows.
                getVideoByCursor(cursor);
            } finally {
                // Closing here also covers the case where getVideoByCursor does not close the
                // cursor itself, such as an empty result.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // postValue is required because this runs off the main thread.
            result.postValue(true);

            // Logs the wall-clock duration of the whole scan in milliseconds.
            Log.i("Media", (System.currentTimeMillis() - start) + "ms");
        });

        return result;
    }

    /**
     * Fire-and-forget: the update runs in a transaction on the disk executor and the caller gets
     * no result.
     */
    public void updateVideo(VideoEntity... video) {
        mMediaExecutors.diskIO().execute(() ->
                mMediaDatabase.runInTransaction(() ->
                        mMediaDatabase.videoDao().update(video)));
    }

    /**
     * Runs a caller-built statement through the DAO inside a transaction, also without reporting
     * back.
     */
    public void updateVideo(androidx.sqlite.db.SupportSQLiteQuery sql) {
        mMediaExecutors.diskIO().execute(() ->
                mMediaDatabase.runInTransaction(() ->
                        mMediaDatabase.videoDao().update(sql)));
    }

    /**
     * name has no extension; the stored extension is appended, so name "clip" with ext ".mp4"
     * gives "clip.mp4". The LiveData gets null on success or an Exception on failure.
     */
    public LiveData<Exception> renameVideo(VideoEntity video, String name) {
        final MutableLiveData<Exception> result = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> {
            // Under scoped storage the stored path is a content URI, as produced by
            // getVideoByCursor, so it is parsed as a Uri rather than a file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                try {
                    // Maps the media URI to a document URI; null means the provider has no
                    // document for it, which is reported as a failure.
                    Uri documentFile = MediaStore.getDocumentUri(mApplication.getApplicationContext(), Uri.parse(video.getPath()));
                    if (documentFile == null) {
                        result.postValue(new Exception("Rename failed"));
                        return;
                    }
                    Uri renameUri = DocumentsContract.renameDocument(mApplication.getContentResolver(), documentFile, name + video.getExt());
                    if (renameUri == null) {
                        result.postValue(new Exception("Rename failed"));
                        return;
                    }
                    // The renamed document is mapped back to a media URI, and the stored path is
                    // rebuilt as the video collection URI plus its id, the same form the scan
                    // uses, so the next scan matches it by path.
                    Uri mediaUri = MediaStore.getMediaUri(mApplication.getApplicationContext(), renameUri);
                    if (mediaUri == null) {
                        result.postValue(new Exception("Rename failed"));
                        return;
                    }
                    //update
                    mMediaDatabase.videoDao().update(video.getId(), name, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(mediaUri)).toString());
                    result.postValue(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.postValue(e);
                }
            } else {
                // In legacy mode the stored path is a real file path, and the new file stays in
                // the same directory.
                File file = new File(video.getPath());
                File rename = new File(file.getParentFile(), name + video.getExt());

                // Refuses when the source is gone or the target name is taken, so an existing file
                // is never overwritten.
                if (file.exists() && !rename.exists()) {
                    if (!file.renameTo(rename)) {
                        result.postValue(new Exception("Rename failed"));
                        return;
                    }
                } else {
                    result.postValue(new Exception("Rename failed"));
                    return;
                }

                String renamePath = rename.getPath();
                // Both the new and the old path are scanned so MediaStore adds the new entry and
                // drops the old one. The callback fires once per scanned path, so the database
                // update and the null post may happen twice.
                MediaScannerConnection.scanFile(mApplication.getApplicationContext(), new String[]{renamePath, video.getPath()}, null,
                        (path, uri) -> {
                            mMediaDatabase.videoDao().update(video.getId(), name, renamePath);
                            result.postValue(null);
                        });
            }
        });

        return result;
    }

    /**
     * All deletions run in one database transaction. The LiveData gets null when the loop
     * completes, even if some items were not removed.
     */
    public LiveData<Exception> deleteVideo(List<VideoEntity> videos) {
        final MutableLiveData<Exception> result = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() ->
                mMediaDatabase.runInTransaction(() -> {
                    // Under scoped storage each video is deleted through the document provider. A
                    // video with no document URI, or whose delete returns false, keeps its row and
                    // thumbnail.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            int i = 0;
                            while (i < videos.size()) {
                                // The Application itself serves as the Context here.
                                Uri documentFileUri = MediaStore.getDocumentUri(mApplication, Uri.parse(videos.get(i).getPath()));
                                if (documentFileUri != null) {
                                    boolean isSuccess = DocumentsContract.deleteDocument(mApplication.getContentResolver(), documentFileUri);
                                    if (isSuccess) {
                                        //删除缩略图
                                        File file = new File(videos.get(i).getThumbnail());
                                        // The thumbnail path is read before the row is deleted,
                                        // and the file is removed afterwards.
                                        mMediaDatabase.videoDao().delete(videos.get(i));
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }
                                i++;
                            }

                            result.postValue(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.postValue(e);
                        }
                    } else {
                        // In legacy mode one delete operation is built per video, matching the
                        // MediaStore DATA column against its stored path, and all of them are sent
                        // as a single batch.
                        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
                        Iterator<VideoEntity> iterator = videos.iterator();
                        while (iterator.hasNext()) {
                            VideoEntity video = iterator.next();
                            operationList.add(ContentProviderOperation
                                    .newDelete(MediaStore.Files.getContentUri("external"))
                                    .withSelection(MediaStore.MediaColumns.DATA + "=?", new String[]{video.getPath()})
                                    .build());
                        }

                        try {
                            // Batch results come back in operation order, so index i maps to
                            // videos.get(i). For example, counts of [1, 0, 1] remove the first and
                            // third video's file, row and thumbnail and leave the second
                            // untouched.
                            ContentProviderResult[] resultArr = mApplication.getApplicationContext().getContentResolver().applyBatch("media", operationList);
                            for (int i = 0; i < resultArr.length; i++) {
                                if (resultArr[i].count > 0) {
                                    File file = new File(videos.get(i).getPath());
                                    File thumbnailFile = new File(videos.get(i).getThumbnail());
                                    // The file on disk is also removed if it is still present
                                    // after the MediaStore delete.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    mMediaDatabase.videoDao().delete(videos.get(i));
                                    if (thumbnailFile.exists()) {
                                        thumbnailFile.delete();
                                    }
                                }
                            }
                            result.postValue(null);
                        } catch (Exception exception) {
                            // Any failure in the batch or in the loop is reported with a generic
                            // message rather than the original exception.
                            result.postValue(new Exception("Delete failed"));
                            exception.printStackTrace();
                        }
                    }
                }));

        return result;
    }

    public LiveData<List<VideoEntity>> queryVideoObserver(String queryWord, String order) {
        // sqlEscapeString wraps the text in single quotes and doubles inner quotes, so "it's"
        // becomes '%it''s%'. The percent signs turn LIKE into a substring match, and a % or _
        // typed by the user also acts as a wildcard.
        queryWord = DatabaseUtils.sqlEscapeString("%" + queryWord + "%");
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery("SELECT * FROM video WHERE " + "video_title" + " LIKE " + queryWord + " ORDER BY " +
                order);

        return mMediaDatabase.videoDao().queryVideo(sql);
    }

    /**
     * Reconciles the cursor rows with the stored videos and folders, then deletes stored entries
     * that no row matched.
     */
    private void getVideoByCursor(Cursor cursor) {
        // Makes sure the thumbnail directory exists before any thumbnail task writes into it.
        File thumbnailFile = new File(mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
        if (!thumbnailFile.exists()) {
            thumbnailFile.mkdir();
        }

        // Both maps start with every stored entity keyed by path; entries are removed as rows
        // touch them, so whatever remains at the end is stale.
        Map<String, VideoEntity> cacheVideoEntityMap = new HashMap<>(16);
        Map<String, FolderEntity> cacheFolderEntityMap = new HashMap<>(16);

        List<VideoEntity> videoEntityList = mMediaDatabase.videoDao().getAllVideos();
        for (VideoEntity cacheVideo : videoEntityList) {
            cacheVideoEntityMap.put(cacheVideo.getPath(), cacheVideo);
        }

        List<FolderEntity> folderEntityList = mMediaDatabase.folderDao().getFolders();
        for (FolderEntity cacheFolderEntity : folderEntityList) {
            cacheFolderEntityMap.put(cacheFolderEntity.getFolderPath(), cacheFolderEntity);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // DATA is read for every row because the folder path and the extension come
                    // from it even when the identity is a content URI.
                    String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File videoFile = new File(dataPath);
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        path = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId).toString();
                        // continue inside do-while jumps to moveToNext, so rows whose content is
                        // gone are skipped and the loop still advances.
                        if (TextUtils.isEmpty(path) || !FileUtils.isFileExists(mApplication.getApplicationContext(), Uri.parse(path))) {
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(dataPath) || !videoFile.exists()) {
                            continue;
                        }
                        path = dataPath;
                    }

                    // MediaStore DATE_MODIFIED is in seconds; it is compared against stored values
                    // in the same unit.
                    long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    String folderPath = videoFile.getParent();
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

                    // The extension includes the dot and comes from the last dot of the full path:
                    // "/a/b.mp4" gives ".mp4", and a path with no dot gives "".
                    int pos = dataPath.lastIndexOf(".");
                    String ext = "";
                    if (pos >= 0) {
                        ext = dataPath.substring(pos);
                    }

                    // With no MediaStore title, the file name, extension included, is used
                    // instead.
                    if (TextUtils.isEmpty(title)) {
                        title = videoFile.getName();
                    }

                    VideoEntity videoEntity = cacheVideoEntityMap.get(path);
                    if (videoEntity == null) {
                        // Size, duration and dimensions are read only for new rows; known videos
                        // keep their stored values, and getVideoInfo fills any zeros.
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        videoEntity = new VideoEntity(size, dateModified, duration, width, height, title, "",
                                path, folderPath);
                        videoEntity.setExt(ext);
                        // The folder is linked before the insert so the folder id is stored with
                        // the row. The insert's returned row id becomes the entity id, which
                        // getVideoInfo uses as the thumbnail file name.
                        obtainFolders(cacheFolderEntityMap, videoEntity);
                        videoEntity.setId(mMediaDatabase.videoDao().insert(videoEntity));
                        getVideoInfo(videoEntity);
                    } else {
                        // Removing the entry marks the stored video as still present, so it
                        // escapes the stale-row deletion below.
                        cacheVideoEntityMap.remove(videoEntity.getPath());
                        boolean isUpdate = false;
                        if (videoEntity.getDateModified() != dateModified) {
                            videoEntity.setDateModified(dateModified);
                            isUpdate = true;
                        }
                        if (!TextUtils.equals(videoEntity.getTitle(), title)) {
                            videoEntity.setTitle(title);
                            isUpdate = true;
                        }
                        if (!TextUtils.equals(videoEntity.getExt(), ext)) {
                            videoEntity.setExt(ext);
                            isUpdate = true;
                        }
                        // A changed parent directory refreshes the folder path, and obtainFolders
                        // then links the video to the matching folder.
                        if (!TextUtils.equals(videoEntity.getFolderPath(), folderPath)) {
                            videoEntity.setPath(path);
                            videoEntity.setFolderPath(folderPath);
                            isUpdate = true;
                        }
                        // Called for known videos too, so their folder is marked as seen and its
                        // date and thumbnail are refreshed.
                        obtainFolders(cacheFolderEntityMap, videoEntity);
                        if (isUpdate) {
                            mMediaDatabase.videoDao().update(videoEntity);
                        }
                        // Runs for every video; it writes nothing when no metadata is missing and
                        // the thumbnail file already exists.
                        getVideoInfo(videoEntity);
                    }
                } while (cursor.moveToNext());

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Leftovers are stored videos with no matching row, including rows skipped above
            // because the file was missing. Their rows are deleted first, then their thumbnail
            // files.
            if (!cacheVideoEntityMap.isEmpty()) {
                mMediaDatabase.videoDao().delete(cacheVideoEntityMap.values());

                for (VideoEntity videoEntity : cacheVideoEntityMap.values()) {
                    File thumbnail = new File(videoEntity.getThumbnail());
                    if (thumbnail.exists()) {
                        thumbnail.delete();
                    }
                }
            }

            // Folders that no surviving video reached through obtainFolders are deleted.
            if (!cacheFolderEntityMap.isEmpty()) {
                mMediaDatabase.folderDao().delete(cacheFolderEntityMap.values());
            }
        }
    }

    /**
     * The folder is looked up in the database, not the cache, so a folder inserted earlier in the
     * same scan is found for later videos in it.
     */
    private void obtainFolders(Map<String, FolderEntity> cacheFolderEntityMap, VideoEntity videoEntity) {
        FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(videoEntity.getFolderPath());
        if (folderEntity == null) {
            File folder = new File(videoEntity.getFolderPath());
            folderEntity = new FolderEntity(videoEntity.getDateModified(), folder.getName(), videoEntity.getFolderPath());
            // A new folder takes the video's date, so the date test always passes; the thumbnail
            // is copied only if the video already has one, which new videos do not.
            if (folderEntity.getDateModified() <= videoEntity.getDateModified() && !TextUtils.isEmpty(videoEntity.getThumbnail())) {
                folderEntity.setThumbnail(videoEntity.getThumbnail());
            }
            videoEntity.setFolderId(mMediaDatabase.folderDao().insert(folderEntity));
        } else {
            // The emptiness check only skips a pointless remove; either way the folder counts as
            // seen.
            if (!cacheFolderEntityMap.isEmpty()) {
                cacheFolderEntityMap.remove(folderEntity.getFolderPath());
            }

            videoEntity.setFolderId(folderEntity.getId());
            boolean isUpdate = false;
            // Using <= means an equal date also refreshes the thumbnail. For example, a folder at
            // 100 and a video at 120 move the folder to 120 with that video's thumbnail.
            if (folderEntity.getDateModified() <= videoEntity.getDateModified()) {
                folderEntity.setDateModified(videoEntity.getDateModified());
                if (!TextUtils.isEmpty(videoEntity.getThumbnail())) {
                    folderEntity.setThumbnail(videoEntity.getThumbnail());
                }

                isUpdate = true;
            }

            // Normally equal because the folder was found by this path; the check keeps the folder
            // name in step with its path.
            if (!folderEntity.getFolderPath().equals(videoEntity.getFolderPath())) {
                folderEntity.setFolderPath(videoEntity.getFolderPath());
                folderEntity.setFolderName(new File(videoEntity.getFolderPath()).getName());
                isUpdate = true;
            }

            if (isUpdate) {
                mMediaDatabase.folderDao().update(folderEntity);
            }
        }
    }

    /**
     * Runs on the thumbnail executor and mutates the same entity instance the scan loop passed in,
     * then persists it.
     */
    private void getVideoInfo(VideoEntity videoEntity) {
        mMediaExecutors.thumbnailThread().execute(() -> {
            File thumbnailFile = new File(mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
            if (!thumbnailFile.exists()) {
                thumbnailFile.mkdir();
            }

            // Gives up after three failed attempts; the counter is raised and saved in the catch
            // below.
            if (videoEntity.getThumbnailErrorCount() > 2) {
                return;
            }

            MediaMetadataRetriever retriever = null;
            boolean isUpdate = false;
            try {
                // Zero means unknown. A single MediaMetadataRetriever is created lazily and reused
                // for duration, width, height and the frame.
                if (videoEntity.getDuration() == 0) {
                    isUpdate = true;
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mApplication.getApplicationContext(),
                            Uri.parse(videoEntity.getPath()));
                    String strDuration = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The retriever reports duration as a millisecond string; an empty value
                    // leaves it at 0.
                    videoEntity.setDuration(!TextUtils.isEmpty(strDuration) ? Long.parseLong(strDuration) : 0);
                }

                if (videoEntity.getWidth() == 0) {
                    isUpdate = true;
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(),
                                Uri.parse(videoEntity.getPath()));
                    }
                    String strWidth = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    videoEntity.setWidth(TextUtils.isEmpty(strWidth) ? 0 : Integer.parseInt(strWidth));
                }

                if (videoEntity.getHeight() == 0) {
                    isUpdate = true;
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(),
                                Uri.parse(videoEntity.getPath()));
                    }
                    String strHeight = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    videoEntity.setHeight(TextUtils.isEmpty(strHeight) ? 0 : Integer.parseInt(strHeight));
                }

                String thumbnailPath;
                if (!TextUtils.isEmpty(videoEntity.getThumbnail())) {
                    thumbnailPath = videoEntity.getThumbnail();
                } else {
                    // A video with no thumbnail path gets one named by its database id in the
                    // thumbnail directory, with no extension.
                    thumbnailPath = thumbnailFile.getPath() + File.separator + videoEntity.getId();
                }

                File thumbnail = new File(thumbnailPath);
                // An existing thumbnail file is reused, so only missing files cost a frame decode.
                if (!thumbnail.exists()) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(),
                                Uri.parse(videoEntity.getPath()));
                    }

                    // Videos shorter than 5000 ms pass -1, which lets the retriever pick a
                    // representative frame; longer ones take the sync frame nearest 3,000,000 µs,
                    // that is 3 s.
                    boolean isSmall = videoEntity.getDuration() < 5 * 1000L;
                    // Square videos count as horizontal. 1920x1080 gets a 480x270 thumbnail and
                    // 1080x1920 gets 270x480.
                    boolean isHorizontal = videoEntity.getWidth() >= videoEntity.getHeight();
                    int thumbnailWidth;
                    int thumbnailHeight;
                    if (isHorizontal) {
                        thumbnailWidth = 480;
                        thumbnailHeight = 270;
                    } else {
                        thumbnailWidth = 270;
                        thumbnailHeight = 480;
                    }

                    Bitmap b;
                    // From O_MR1 the frame is decoded already scaled; earlier versions decode full
                    // size, then center-crop and scale with extractThumbnail, which recycles the
                    // full bitmap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        b = retriever.getScaledFrameAtTime(isSmall ? -1 : 3 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, thumbnailWidth, thumbnailHeight);
                    } else {
                        b = retriever.getFrameAtTime(isSmall ? -1 : 3 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (b != null) {
                            b = ThumbnailUtils.extractThumbnail(b, thumbnailWidth, thumbnailHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        }
                    }

                    if (b != null) {
                        FileOutputStream fos = new FileOutputStream(thumbnail);
                        // Saved as JPEG at quality 85; the path is recorded only after the file
                        // has been written.
                        b.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                        fos.flush();
                        fos.close();
                        videoEntity.setThumbnail(thumbnailPath);
                        isUpdate = true;
                    }
                }

                if (isUpdate) {
                    // The video row and its folder thumbnail are written together, and the folder
                    // takes the thumbnail only when the video is at least as new as the folder.
                    mMediaDatabase.runInTransaction(() -> {
                        mMediaDatabase.videoDao().update(videoEntity);

                        FolderEntity packageEntity = mMediaDatabase.folderDao().getFolderById(videoEntity.getFolderId());
                        if (packageEntity != null && packageEntity.getDateModified() <= videoEntity.getDateModified()) {
                            packageEntity.setThumbnail(videoEntity.getThumbnail());
                            mMediaDatabase.folderDao().update(packageEntity);
                        }
                    });
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                videoEntity.setThumbnailErrorCount(videoEntity.getThumbnailErrorCount() + 1);
                mMediaDatabase.videoDao().update(videoEntity);
            } finally {
                // The retriever is released on every path; release declares IOException on newer
                // API levels, which is caught here.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        });
    }
}
