/*
 * Keeps a table of hidden videos in step with files moved into a per-package folder under
 * Movies/VPrivate, and with a JSON ".config" map in that folder whose keys are original file paths
 * and whose values are the hidden file locations. Each public operation branches on storage mode.
 * On API 29+ without legacy external storage it works through document URIs from FileUtils and
 * DocumentsContract; otherwise it uses plain File paths and the media scanner. scanPrivateVideos
 * first runs the one-time migration in movePrivateFileToOwnFolder and then rebuilds rows from the
 * config, while setPrivate and deleteVideo move or delete files, rewrite the config and update the
 * private, video and folder tables. Rows inserted by the scan are handed to getVideoInfo, which
 * fills in metadata and thumbnails on a separate thread, and results reach callers as
 * LiveData<Boolean> values, mostly posted from background executors.
 */
package com.fenvaro.video.mediadiscoverer.data.repository;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import okio.Okio;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single shared source for hidden-video operations; the methods that scan, move or delete files
 * run their work on mMediaExecutors, and each call returns a new MutableLiveData.
 */
public class PrivateVideoDataSource {
    /**
     * Created lazily by getInstance and never reset here; once it exists, the arguments of later
     * getInstance calls are ignored.
     */
    private static PrivateVideoDataSource sInstance;
    private Application mApplication;
    private MediaDatabase mMediaDatabase;
    /**
     * Built in the constructor; supplies the diskIO, networkIO and thumbnailThread executors used
     * below.
     */
    private MediaExecutors mMediaExecutors;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing callers from each building
     * one.
     */
    public static PrivateVideoDataSource getInstance(Application application, MediaDatabase mediaDatabase) {
        if (sInstance == null) {
            synchronized (PrivateVideoDataSource.class) {
                if (sInstance == null) {
                    sInstance = new PrivateVideoDataSource(application, mediaDatabase);
                }
            }
        }
        return sInstance;
    }

    private PrivateVideoDataSource(Application application, MediaDatabase mediaDatabase) {
        mApplication = application;
        mMediaDatabase = mediaDatabase;
        mMediaExecutors = new MediaExecutors();
    }

    /**
     * The order string is appended unchanged after ORDER BY, so it must be a valid column
     * expression for the private table; for example, "title ASC" gives "SELECT * FROM private
     * ORDER BY title ASC".
     */
    public LiveData<List<PrivateVideoEntity>> getPrivateVideoObserver(String order) {
        androidx.sqlite.db.SimpleSQLiteQuery query = new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM private ORDER BY " + order);
        return mMediaDatabase.privateDao().getPrivateVideosObserver(query);
    }

    /**
     * Every path ends by setting or posting true, including failures and caught exceptions, so the
     * value signals that the scan finished rather than that it succeeded.
     */
    public LiveData<Boolean> scanPrivateVideos() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // Scoped-storage test used throughout the class: API 29 or higher, with the app not
        // running under legacy external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            File privateFolder = createPrivateFolder();
            // No hidden folder means there is nothing to scan, so setValue delivers true at once;
            // setValue needs the main thread, so callers are expected to invoke this method there.
            if (privateFolder == null || !FileUtils.isFileExists(mApplication.getApplicationContext(), privateFolder)) {
                liveData.setValue(true);
                return liveData;
            }

            mMediaExecutors.diskIO().execute(() -> {
                try {
                    // The migration runs before the config is read, so entries moved in from the
                    // common folder are already in the map this scan loads.
                    movePrivateFileToOwnFolder();
                    File jsonFile = new File(privateFolder, ".config");
                    if (!FileUtils.isFileExists(mApplication.getApplicationContext(), jsonFile)) {
                        liveData.postValue(true);
                        return;
                    }
                    // The factory wraps Moshi's Map adapter so that unparsable JSON yields null
                    // instead of throwing; null is handled below exactly like an empty map.
                    Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                    JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);

                    // A config whose document URI cannot be resolved counts as nothing to scan.
                    Uri uri = FileUtils.getDocumentUriFromFile(mApplication, jsonFile);
                    if (uri == null) {
                        liveData.postValue(true);
                        return;
                    }
                    // In scoped mode the config is read through its document URI and a file
                    // descriptor rather than by path; both the stream and the descriptor are
                    // closed before the map is used.
                    ParcelFileDescriptor parcelFileDescriptor = mApplication.getContentResolver().openFileDescriptor(uri, "rw");
                    if (parcelFileDescriptor == null) {
                        liveData.postValue(true);
                        return;
                    }
                    FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                    Map map = jsonAdapter.fromJson(Okio.buffer(Okio.source(fis)));
                    fis.close();
                    parcelFileDescriptor.close();
                    if (map == null || map.isEmpty()) {
                        liveData.postValue(true);
                        return;
                    }
                    // All row changes for the scan run in one Room transaction; an exception
                    // inside it ends the transaction without marking it successful and reaches the
                    // catch below.
                    mMediaDatabase.runInTransaction(() -> {
                        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();

                            String path = entry.getValue();
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            Uri sourceUri;
                            if (path.startsWith("content://")) {
                                sourceUri = Uri.parse(path);
                            } else {
                                File sourceFile = new File(path);
                                sourceUri = FileUtils.getDocumentUriFromFile(mApplication.getApplicationContext(), sourceFile);
                            }
                            if (sourceUri == null) {
                                continue;
                            }

                            // Looked up by the config value exactly as stored, so a matching row
                            // can be refreshed instead of inserted.
                            PrivateVideoEntity privateVideoEntity = mMediaDatabase.privateDao().getVideoByPath(path);

                            // The hidden file has gone: its row and thumbnail file are removed,
                            // while the config entry itself is left in place.
                            if (!FileUtils.isFileExists(mApplication.getApplicationContext(), sourceUri)) {
                                if (privateVideoEntity != null) {
                                    mMediaDatabase.privateDao().delete(privateVideoEntity);
                                    File thumbFile = new File(privateVideoEntity.getThumbnail());
                                    if (thumbFile.exists()) {
                                        thumbFile.delete();
                                    }
                                }
                                continue;
                            }

                            // The key is the original visible path; its document URI becomes the
                            // row's path and its extension starts at the last dot, e.g.
                            // "/storage/emulated/0/DCIM/clip.mp4" gives ".mp4". A name without a
                            // dot makes substring throw with index -1, which ends the loop through
                            // the catch.
                            File file = new File(entry.getKey());
                            Uri modifiedUri = FileUtils.getDocumentUriFromFile(mApplication.getApplicationContext(), file);
                            if (modifiedUri == null) {
                                continue;
                            }
                            // An existing row is updated in place with the current document URIs,
                            // so a row written with plain paths is switched to URI form.
                            if (privateVideoEntity != null) {
                                privateVideoEntity.setPath(modifiedUri.toString());
                                privateVideoEntity.setPrivatePath(sourceUri.toString());
                                privateVideoEntity.setExt(file.getName().substring(file.getName().lastIndexOf(".")));
                                mMediaDatabase.privateDao().update(privateVideoEntity);
                            } else {
                                // A second lookup by the URI form of the hidden location stops a
                                // row already stored under that string from being inserted twice.
                                if (mMediaDatabase.privateDao().getVideoByPath(sourceUri.toString()) == null) {
                                    FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(file.getParent());
                                    long folderId;
                                    long dateModified = System.currentTimeMillis();
                                    long size = 0;
                                    // Size and last-modified come from the document provider; if
                                    // the cursor is null or empty, the defaults stay at the
                                    // current time and 0.
                                    Cursor cursor = mApplication.getContentResolver().query(sourceUri, new String[]{DocumentsContract.Document.COLUMN_LAST_MODIFIED
                                            , DocumentsContract.Document.COLUMN_SIZE}, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        dateModified = cursor.getLong(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED));
                                        size = cursor.getLong(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE));
                                        cursor.close();
                                    }
                                    // Folder rows are keyed by the original parent path, not the
                                    // hidden folder. A new folder takes the video's date, and an
                                    // existing folder's date moves forward only when it is not
                                    // newer; for example, stored 1000 and file 2000 gives 2000.
                                    if (folderEntity == null) {
                                        FolderEntity entity = new FolderEntity(dateModified, file.getParentFile().getName()
                                                , file.getParent());
                                        folderId = mMediaDatabase.folderDao().insert(entity);
                                    } else {
                                        folderId = folderEntity.getId();
                                        if (folderEntity.getDateModified() <= dateModified) {
                                            folderEntity.setDateModified(dateModified);
                                            mMediaDatabase.folderDao().update(folderEntity);
                                        }
                                    }
                                    // The title is the name up to the last dot, e.g. "clip.mp4"
                                    // gives "clip"; the id returned by insert is stored back
                                    // because getVideoInfo names the thumbnail after it.
                                    PrivateVideoEntity entity = new PrivateVideoEntity();
                                    entity.setSize(size);
                                    entity.setDateModified(dateModified);
                                    entity.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".")));
                                    entity.setExt(file.getName().substring(file.getName().lastIndexOf(".")));
                                    entity.setPath(modifiedUri.toString());
                                    entity.setFolderId(folderId);
                                    entity.setFolderPath(file.getParent());
                                    entity.setPrivatePath(sourceUri.toString());
                                    entity.setPrivate(true);
                                    entity.setId(mMediaDatabase.privateDao().insert(entity));
                                    // Queues metadata and thumbnail extraction, which runs
                                    // asynchronously on the thumbnail thread and outside this
                                    // transaction.
                                    getVideoInfo(entity);
                                }
                            }
                        }
                    });
                    liveData.postValue(true);

                } catch (Exception e) {
                    // A failure still reports true so that observers stop waiting.
                    liveData.postValue(true);
                    e.printStackTrace();
                }
            });
        } else {
            File privateFolder = createPrivateFolder();
            if (privateFolder == null || !privateFolder.exists()) {
                liveData.setValue(true);
                return liveData;
            }

            // The legacy branch runs on the networkIO executor and works with plain File paths
            // throughout.
            mMediaExecutors.networkIO().execute(() -> {
                try {
                    movePrivateFileToOwnFolder();
                    File jsonFile = new File(privateFolder, ".config");
                    if (!jsonFile.exists()) {
                        liveData.setValue(true);
                        return;
                    }
                    Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                    JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);
                    // In legacy mode the config is read straight from the file by path.
                    Map map = jsonAdapter.fromJson(Okio.buffer(Okio.source(jsonFile)));
                    if (map == null || map.isEmpty()) {
                        liveData.postValue(true);
                        return;
                    }
                    // Legacy entries map an original path to a hidden file path. An entry is
                    // skipped when the hidden file is missing or a row already exists for its
                    // value, so this branch only inserts rows and never updates them.
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        File file = new File(entry.getKey());
                        File privateFile = new File(entry.getValue());
                        if (!privateFile.exists()) {
                            continue;
                        }

                        PrivateVideoEntity privateVideoEntity = mMediaDatabase.privateDao().getVideoByPath(entry.getValue());
                        if (privateVideoEntity != null) {
                            continue;
                        }
                        // Same folder rule as the scoped branch, with the date taken from the
                        // hidden file's lastModified.
                        FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(file.getParent());
                        long folderId;
                        if (folderEntity == null) {
                            FolderEntity entity = new FolderEntity(privateFile.lastModified(), file.getParentFile().getName()
                                    , file.getParent());
                            folderId = mMediaDatabase.folderDao().insert(entity);
                        } else {
                            folderId = folderEntity.getId();
                            if (folderEntity.getDateModified() <= privateFile.lastModified()) {
                                folderEntity.setDateModified(privateFile.lastModified());
                                mMediaDatabase.folderDao().update(folderEntity);
                            }
                        }
                        // Size and date come from the hidden file; path keeps the original plain
                        // path and privatePath keeps the hidden one.
                        PrivateVideoEntity entity = new PrivateVideoEntity();
                        entity.setSize(privateFile.length());
                        entity.setDateModified(privateFile.lastModified());
                        entity.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".")));
                        entity.setPath(file.getPath());
                        entity.setFolderId(folderId);
                        entity.setFolderPath(file.getParent());
                        entity.setPrivatePath(privateFile.getPath());
                        entity.setPrivate(true);
                        entity.setId(mMediaDatabase.privateDao().insert(entity));
                        getVideoInfo(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after both success and a caught exception, so the value again only
                // signals completion.
                liveData.postValue(true);
            });
        }
        return liveData;
    }

    /**
     * Moves one video into the hidden folder when isPrivate is true, or back to its original
     * folder when false. The steps run in order: file move, config rewrite, then table changes in
     * a transaction. True is posted from inside that transaction, and false is posted on any
     * earlier failed step or exception.
     */
    public LiveData<Boolean> setPrivate(VideoEntity videoEntity, boolean isPrivate) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    File folderFile = createPrivateFolder();
                    if (folderFile == null) {
                        liveData.postValue(false);
                        return;
                    }
                    File jsonFile = new File(folderFile, ".config");
                    // A missing config is created first so that a document URI can be resolved for
                    // it; an empty file parses to null through the adapter and is replaced by an
                    // empty map.
                    if (!FileUtils.isFileExists(mApplication.getApplicationContext(), jsonFile)) {
                        FileUtils.createFile(mApplication.getApplicationContext(), null, folderFile, ".config");
                    }
                    Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                    JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);
                    Uri uri = FileUtils.getDocumentUriFromFile(mApplication, jsonFile);
                    ParcelFileDescriptor pfd;
                    FileInputStream fis;
                    if (uri == null) {
                        liveData.postValue(false);
                        return;
                    }
                    pfd = mApplication.getContentResolver().openFileDescriptor(uri, "r");
                    if (pfd == null) {
                        liveData.postValue(false);
                        return;
                    }
                    fis = new FileInputStream(pfd.getFileDescriptor());

                    Map map = jsonAdapter.fromJson(Okio.buffer(Okio.source(fis)));
                    fis.close();
                    pfd.close();
                    if (map == null) {
                        map = new HashMap();
                    }

                    if (isPrivate) {
                        // The visible video's path must be a URI that still resolves to an
                        // existing file.
                        if (!FileUtils.isFileExists(mApplication.getApplicationContext(), Uri.parse(videoEntity.getPath()))) {
                            liveData.postValue(false);
                            return;
                        }
                        // The original path is rebuilt from folder path, title and extension and
                        // becomes the config key; the rename appends a timestamp before the move,
                        // e.g. "clip.mp4" becomes "clip.mp4_123".
                        File currentFile = new File(videoEntity.getFolderPath(), videoEntity.getTitle() + videoEntity.getExt());
                        String newName = videoEntity.getTitle() + videoEntity.getExt() + "_" + System.currentTimeMillis();
                        Uri newUri = FileUtils.renameFile(mApplication.getApplicationContext(), currentFile, newName);
                        if (newUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        Uri currentUri = FileUtils.getDocumentUriFromFile(mApplication, new File(videoEntity.getFolderPath()));
                        Uri toUri = FileUtils.getDocumentUriFromFile(mApplication, folderFile);
                        if (currentUri == null || toUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        // Moves the renamed document from its original parent to the hidden
                        // folder; the URI returned is what the config and the private row record
                        // as the hidden location.
                        Uri movedUri = DocumentsContract.moveDocument(mApplication.getContentResolver(), newUri, currentUri, toUri);
                        if (movedUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        // "rwt" opens the config truncated, so the serialized map replaces the old
                        // content instead of overwriting only part of it.
                        ParcelFileDescriptor newJsonPfd = mApplication.getContentResolver().openFileDescriptor(uri, "rwt");
                        if (newJsonPfd == null) {
                            liveData.postValue(false);
                            return;
                        }
                        map.put(currentFile.getPath(), movedUri.toString());
                        String json = jsonAdapter.toJson(map);
                        FileWriter fileWriter = new FileWriter(newJsonPfd.getFileDescriptor());
                        fileWriter.write(json);
                        fileWriter.close();
                        newJsonPfd.close();

                        // The private row copies the visible row and records the moved URI; the
                        // visible row is then deleted in the same transaction.
                        mMediaDatabase.runInTransaction(() -> {
                            PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                            privateVideoEntity.setPrivate(true);
                            privateVideoEntity.setPrivatePath(movedUri.toString());
                            mMediaDatabase.privateDao().insert(privateVideoEntity);
                            mMediaDatabase.videoDao().delete(videoEntity);
                            liveData.postValue(true);
                        });

                    } else {
                        // Restoring reverses the hiding steps: rename the hidden document back to
                        // title plus extension, then move it from the hidden folder into the
                        // original folder.
                        Uri sourceUri = Uri.parse(videoEntity.getPrivatePath());
                        if (!FileUtils.isFileExists(mApplication.getApplicationContext(), sourceUri)) {
                            liveData.postValue(false);
                            return;
                        }
                        File folderFile2 = new File(videoEntity.getFolderPath());
                        File newFile = new File(folderFile2, videoEntity.getTitle() + videoEntity.getExt());
                        Uri newUri = DocumentsContract.renameDocument(mApplication.getContentResolver(), Uri.parse(videoEntity.getPrivatePath()), videoEntity.getTitle() + videoEntity.getExt());
                        if (newUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        Uri currnetUri = FileUtils.getDocumentUriFromFile(mApplication, folderFile);
                        Uri toUri = FileUtils.getDocumentUriFromFile(mApplication, folderFile2);
                        if (currnetUri == null || toUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        Uri movedUri = DocumentsContract.moveDocument(mApplication.getContentResolver(), newUri, currnetUri, toUri);
                        if (movedUri == null) {
                            liveData.postValue(false);
                            return;
                        }
                        ParcelFileDescriptor newJsonPfd = mApplication.getContentResolver().openFileDescriptor(uri, "rwt");
                        if (newJsonPfd == null) {
                            liveData.postValue(false);
                            return;
                        }
                        // The key removed is the restored original path, the same form that was
                        // used as the key when hiding.
                        map.remove(newFile.getPath());
                        String json = jsonAdapter.toJson(map);
                        FileWriter fileWriter = new FileWriter(newJsonPfd.getFileDescriptor());
                        fileWriter.write(json);
                        fileWriter.close();
                        newJsonPfd.close();
                        mMediaDatabase.runInTransaction(() -> {
                            // The private id is kept for deleting that row afterwards, and the
                            // entity's id is cleared to 0 before it is inserted into the video
                            // table.
                            long id = videoEntity.getId();
                            videoEntity.setId(0);
                            videoEntity.setPrivate(false);
                            // Finds the media store id by the restored file path to build a media
                            // content URI; for example, id 57 gives EXTERNAL_CONTENT_URI with /57
                            // appended. If no row matches, getMediaUri maps the moved document URI
                            // instead, and if both fail the path keeps its old value.
                            Cursor cursor = mApplication.getContentResolver().query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                                            MediaStore.Video.Media._ID
                                    }, MediaStore.Video.Media.DATA + "=?", new String[]{
                                            new File(videoEntity.getFolderPath(), videoEntity.getTitle() + videoEntity.getExt()).getPath()
                                    }, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                videoEntity.setPath(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId).toString());
                                cursor.close();
                            } else {
                                Uri newVideoUri = MediaStore.getMediaUri(mApplication.getApplicationContext(), movedUri);
                                if (newVideoUri != null) {
                                    videoEntity.setPath(newVideoUri.toString());
                                }
                            }
                            videoEntity.setPrivatePath(null);
                            // The folder row is found by the original folder path, or created with
                            // the video's date and thumbnail.
                            FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(videoEntity.getFolderPath());
                            if (folderEntity == null) {
                                FolderEntity folder = new FolderEntity(videoEntity.getDateModified(), folderFile2.getName()
                                        , videoEntity.getFolderPath());
                                folder.setThumbnail(videoEntity.getThumbnail());
                                videoEntity.setFolderId(mMediaDatabase.folderDao().insert(folder));

                            } else {
                                videoEntity.setFolderId(folderEntity.getId());
                            }
                            mMediaDatabase.videoDao().insert(videoEntity);
                            // The private row is deleted only after the visible row is inserted,
                            // within the same transaction.
                            mMediaDatabase.privateDao().delete(id);
                            liveData.postValue(true);
                        });

                    }
                } else {
                    // Legacy mode: videos are moved as plain files, and the config is read and
                    // written by path.
                    File folderFile = createPrivateFolder();

                    if (folderFile == null) {
                        liveData.postValue(false);
                        return;
                    }
                    File jsonFile = new File(folderFile, ".config");
                    if (!jsonFile.exists()) {
                        jsonFile.createNewFile();
                    }

                    Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                    JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);

                    // A new or empty config parses to null through the adapter and becomes an
                    // empty map.
                    Map map = jsonAdapter.fromJson(Okio.buffer(Okio.source(jsonFile)));
                    if (map == null) {
                        map = new HashMap();
                    }

                    if (isPrivate) {
                        // Here the visible path is a plain file path, and it is used directly as
                        // the config key.
                        File currentFile = new File(videoEntity.getPath());
                        if (!currentFile.exists()) {
                            liveData.postValue(false);
                            return;
                        }
                        // 解决可能存在同名文件问题
                        File newFile = new File(folderFile, videoEntity.getTitle() + videoEntity.getExt()
                                + "_" + System.currentTimeMillis());
                        // A false result from moveFile stops the method before the config or the
                        // tables change.
                        boolean result = FileUtils.moveFile(currentFile, newFile);
                        if (!result) {
                            liveData.postValue(false);
                            return;
                        }
                        // The config gains original path to hidden path and is written before the
                        // table update.
                        map.put(videoEntity.getPath(), newFile.getPath());
                        String json = jsonAdapter.toJson(map);
                        FileWriter fileWriter = new FileWriter(jsonFile);
                        fileWriter.write(json);
                        fileWriter.close();
                        mMediaDatabase.runInTransaction(() -> {
                            PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                            privateVideoEntity.setPrivate(true);
                            privateVideoEntity.setPrivatePath(newFile.getPath());
                            mMediaDatabase.privateDao().insert(privateVideoEntity);
                            mMediaDatabase.videoDao().delete(videoEntity);
                            // The media scanner is asked to rescan both the hidden path and the
                            // original path after the move.
                            MediaScannerConnection.scanFile(mApplication.getApplicationContext()
                                    , new String[]{privateVideoEntity.getPrivatePath(), privateVideoEntity.getPath()}, null, null);
                            liveData.postValue(true);
                        });
                    } else {
                        // Restore moves the hidden file back to the path stored in the row,
                        // recreating missing parent folders first.
                        File currentFile = new File(videoEntity.getPrivatePath());
                        if (!currentFile.exists()) {
                            liveData.postValue(false);
                            return;
                        }
                        File newFile = new File(videoEntity.getPath());
                        if (newFile.getParentFile() != null) {
                            if (!newFile.getParentFile().exists()) {
                                newFile.getParentFile().mkdirs();
                            }
                        }
                        boolean result = FileUtils.moveFile(currentFile, newFile);
                        if (!result) {
                            liveData.postValue(false);
                            return;
                        }
                        // The config key is the row's original path, matching the key put when the
                        // file was hidden.
                        map.remove(videoEntity.getPath());
                        String json = jsonAdapter.toJson(map);
                        FileWriter fileWriter = new FileWriter(jsonFile);
                        fileWriter.write(json);
                        fileWriter.close();
                        mMediaDatabase.runInTransaction(() -> {
                            long id = videoEntity.getId();
                            videoEntity.setId(0);
                            videoEntity.setPrivate(false);
                            videoEntity.setPrivatePath(null);
                            FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderByPath(videoEntity.getFolderPath());
                            if (folderEntity == null) {
                                // A new folder row is named after the restored file's parent
                                // directory.
                                FolderEntity folder = new FolderEntity(videoEntity.getDateModified(), newFile.getParentFile().getName()
                                        , videoEntity.getFolderPath());
                                folder.setThumbnail(videoEntity.getThumbnail());
                                videoEntity.setFolderId(mMediaDatabase.folderDao().insert(folder));

                            } else {
                                videoEntity.setFolderId(folderEntity.getId());
                            }
                            mMediaDatabase.videoDao().insert(videoEntity);
                            mMediaDatabase.privateDao().delete(id);
                            // Rescans the old hidden path and the restored path.
                            MediaScannerConnection.scanFile(mApplication.getApplicationContext(), new String[]{currentFile.getPath(), videoEntity.getPath()}, null, null);
                            liveData.postValue(true);
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                liveData.postValue(false);
            }
        });
        return liveData;
    }

    /**
     * Deletes hidden videos from disk, the private table and the config, all inside one Room
     * transaction run on diskIO. True is posted when the loop completes, even if some files could
     * not be deleted; false is posted on a missing folder or an exception.
     */
    public LiveData<Boolean> deleteVideo(List<VideoEntity> videoEntities) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> {
            mMediaDatabase.runInTransaction(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    try {
                        File folderFile = createPrivateFolder();
                        if (folderFile == null || !FileUtils.isFileExists(mApplication, folderFile)) {
                            liveData.postValue(false);
                            return;
                        }
                        File jsonFile = new File(folderFile, ".config");
                        Map map = null;
                        // map and jsonAdapter stay null unless the config exists and can be
                        // opened; jsonAdapter is set before map is read, so it is non-null
                        // whenever map is.
                        Uri uri = FileUtils.getDocumentUriFromFile(mApplication, jsonFile);
                        JsonAdapter<Map> jsonAdapter = null;
                        if (FileUtils.isFileExists(mApplication.getApplicationContext(), jsonFile) && uri != null) {
                            ParcelFileDescriptor pfd = mApplication.getContentResolver().openFileDescriptor(uri, "r");
                            if (pfd != null) {
                                FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                                Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                                jsonAdapter = moshi.adapter((Type) Map.class);
                                map = jsonAdapter.fromJson(Okio.buffer(Okio.source(fis)));
                                fis.close();
                                pfd.close();
                            }
                        }
                        for (int i = 0; i < videoEntities.size(); i++) {
                            Uri sourceUri;
                            // The hidden location may be a document URI or a plain path, as in the
                            // scan.
                            if (videoEntities.get(i).getPrivatePath().startsWith("content://")) {
                                sourceUri = Uri.parse(videoEntities.get(i).getPrivatePath());
                            } else {
                                File file = new File(videoEntities.get(i).getPrivatePath());
                                sourceUri = FileUtils.getDocumentUriFromFile(mApplication.getApplicationContext(), file);
                            }

                            if (sourceUri != null) {
                                // Only a document that the provider reports as deleted has its
                                // config entry, row and thumbnail removed; the others are left
                                // untouched.
                                if (DocumentsContract.deleteDocument(mApplication.getContentResolver(), sourceUri)) {
                                    if (map != null) {
                                        // The key is rebuilt from folder path, title and
                                        // extension, the same original path used as the key by
                                        // setPrivate.
                                        map.remove(new File(videoEntities.get(i).getFolderPath()
                                                , videoEntities.get(i).getTitle() + videoEntities.get(i).getExt()).getPath());
                                    }
                                    mMediaDatabase.privateDao().delete(videoEntities.get(i).getId());
                                    File thumbFile = new File(videoEntities.get(i).getThumbnail());
                                    if (thumbFile.exists()) {
                                        thumbFile.delete();
                                    }
                                }
                            }
                        }
                        // The config is rewritten once, after the whole list, and only if it was
                        // loaded.
                        if (map != null) {
                            ParcelFileDescriptor newJsonPfd = mApplication.getContentResolver().openFileDescriptor(uri, "rwt");
                            if (newJsonPfd != null) {
                                String json = jsonAdapter.toJson(map);
                                FileWriter fileWriter = new FileWriter(newJsonPfd.getFileDescriptor());
                                fileWriter.write(json);
                                fileWriter.close();
                                newJsonPfd.close();
                            }
                        }
                        liveData.postValue(true);
                    } catch (Exception e) {
                        liveData.postValue(false);
                        e.printStackTrace();
                    }
                } else {
                    // Legacy mode deletes, in one batch, the media store rows whose DATA column
                    // equals each hidden path, with one operation per video in list order.
                    ArrayList<ContentProviderOperation> contentProviderOperationList = new ArrayList<>();
                    for (VideoEntity video : videoEntities) {
                        ContentProviderOperation contentProviderOperation = ContentProviderOperation
                                .newDelete(MediaStore.Files.getContentUri("external"))
                                .withSelection(MediaStore.MediaColumns.DATA + "=?", new String[]{video.getPrivatePath() + ""})
                                .build();
                        contentProviderOperationList.add(contentProviderOperation);
                    }
                    try {
                        // applyBatch returns one result per operation, so result index i refers to
                        // videoEntities index i in the loop below.
                        ContentProviderResult[] contentProviderResults = mApplication.getApplicationContext().getContentResolver()
                                .applyBatch(MediaStore.AUTHORITY, contentProviderOperationList);
                        File folderFile = createPrivateFolder();
                        File jsonFile = new File(folderFile, ".config");
                        // A missing config is created containing "{}" so that the read below
                        // parses an empty map.
                        if (!jsonFile.exists()) {
                            jsonFile.createNewFile();
                            FileWriter fileWriter = new FileWriter(jsonFile);
                            fileWriter.write("{}");
                            fileWriter.close();
                        }
                        Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
                        JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);
                        Map map = jsonAdapter.fromJson(Okio.buffer(Okio.source(jsonFile)));
                        // Each video's hidden file, row and thumbnail are removed whatever its
                        // result count, and the config is rewritten after every item.
                        for (int i = 0; i < contentProviderResults.length; i++) {
                            // 未用文件代理时的删除逻辑
                            File file = new File(videoEntities.get(i).getPrivatePath());
                            File thumbFile = new File(videoEntities.get(i).getThumbnail());
                            if (file.exists()) {
                                file.delete();
                            }
                            mMediaDatabase.privateDao().delete(videoEntities.get(i).getId());
                            if (thumbFile.exists()) {
                                thumbFile.delete();
                            }
                            if (map == null) {
                                map = new HashMap();
                            }
                            // The legacy key is the original path held in the row's path.
                            map.remove(videoEntities.get(i).getPath());
                            String json = jsonAdapter.toJson(map);
                            FileWriter fileWriter = new FileWriter(jsonFile);
                            fileWriter.write(json);
                            fileWriter.close();
                        }
                        liveData.postValue(true);

                    } catch (Exception e) {
                        liveData.postValue(false);
                        e.printStackTrace();
                    }
                }
            });
        });
        return liveData;
    }

    /**
     * Fire-and-forget update on diskIO inside a transaction; the caller gets no result.
     */
    public void updateVideo(PrivateVideoEntity... videoEntities) {
        mMediaExecutors.diskIO().execute(() -> {
            mMediaDatabase.runInTransaction(() -> {
                mMediaDatabase.privateDao().update(videoEntities);
            });
        });
    }

    /**
     * Fills in missing duration, width and height and creates a thumbnail, sharing one
     * MediaMetadataRetriever that is opened on privatePath only when some value is needed. Changes
     * are saved only if something was filled in, and a failure raises the entity's error count.
     */
    private void getVideoInfo(final PrivateVideoEntity privateVideoEntity) {
        mMediaExecutors.thumbnailThread().execute(() -> {
            File folder = new File(mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "thumbnail");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // A count above 2 means three earlier failures, so no further attempt is made and the
            // retriever is never opened.
            if (privateVideoEntity.getThumbnailErrorCount() > 2) {
                return;
            }
            MediaMetadataRetriever retriever = null;
            try {
                boolean isUpdate = false;
                // A zero value means not yet known; an empty metadata string leaves it at 0, so
                // the next call tries again.
                if (privateVideoEntity.getDuration() == 0) {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mApplication.getApplicationContext(), Uri.parse(privateVideoEntity.getPrivatePath()));
                    String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    privateVideoEntity.setDuration(TextUtils.isEmpty(durationString) ? 0 : Long.parseLong(durationString));
                    isUpdate = true;
                }
                if (privateVideoEntity.getWidth() == 0) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(), Uri.parse(privateVideoEntity.getPrivatePath()));
                    }

                    String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    privateVideoEntity.setWidth(TextUtils.isEmpty(widthString) ? 0 : Integer.parseInt(widthString));
                    isUpdate = true;
                }
                if (privateVideoEntity.getHeight() == 0) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(), Uri.parse(privateVideoEntity.getPrivatePath()));
                    }

                    String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    privateVideoEntity.setHeight(TextUtils.isEmpty(heightString) ? 0 : Integer.parseInt(heightString));
                    isUpdate = true;
                }
                // The thumbnail file name comes from the row id, e.g. id 42 gives
                // thumbnail/private_42; an existing file is reused and no frame is decoded.
                String filePath = folder.getPath() + File.separator + "private_" + privateVideoEntity.getId();
                File thumbFile = new File(filePath);
                if (!thumbFile.exists()) {
                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mApplication.getApplicationContext(), Uri.parse(privateVideoEntity.getPrivatePath()));
                    }
                    // Videos shorter than 5000 ms pass -1, letting the retriever choose a frame;
                    // longer ones take the sync frame nearest 3,000,000 microseconds, that is 3
                    // seconds.
                    Bitmap bitmap = retriever.getFrameAtTime(privateVideoEntity.getDuration() < 5000 ? -1 : 3000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        // Width not less than height counts as landscape and gets a 480x270
                        // thumbnail, otherwise 270x480; the option flag recycles the source
                        // bitmap.
                        boolean isLandscape = privateVideoEntity.getWidth() >= privateVideoEntity.getHeight();
                        Bitmap mediaBitmap = ThumbnailUtils.extractThumbnail(bitmap, isLandscape ? 480 : 270, isLandscape ? 270 : 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        if (mediaBitmap != null) {
                            FileOutputStream out = new FileOutputStream(thumbFile);
                            mediaBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            out.flush();
                            out.close();
                        }
                        // The thumbnail path is recorded once a frame has been decoded.
                        privateVideoEntity.setThumbnail(filePath);
                        isUpdate = true;
                    }
                }
                // The folder thumbnail is replaced when the folder's date is not newer than this
                // video's; for example, folder 1000 and video 1000 replaces it.
                if (isUpdate) {
                    mMediaDatabase.runInTransaction(() -> {
                        mMediaDatabase.privateDao().update(privateVideoEntity);
                        FolderEntity folderEntity = mMediaDatabase.folderDao().getFolderById(privateVideoEntity.getFolderId());
                        if (folderEntity != null && folderEntity.getDateModified() <= privateVideoEntity.getDateModified()) {
                            folderEntity.setThumbnail(privateVideoEntity.getThumbnail());
                            mMediaDatabase.folderDao().update(folderEntity);
                        }
                    });
                }
                // Released here on success, and in the catch on failure.
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure count is stored through the private table's DAO.
                privateVideoEntity.setThumbnailErrorCount(privateVideoEntity.getThumbnailErrorCount() + 1);
                // Saved outside a transaction; once the count passes 2, the check at the top ends
                // later attempts.
                mMediaDatabase.privateDao().update(privateVideoEntity);
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Returns Movies/VPrivate/<package name>, creating the folders, a .nomedia file and a marker
     * file as needed, or null when a folder cannot be created. An exception is only printed, so
     * the method then returns whatever path had already been assigned.
     */
    private File createPrivateFolder() {
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                // Scoped mode builds the Movies path from a fixed storage root and creates entries
                // through FileUtils; here the marker file sits in VPrivate itself, whereas legacy
                // mode puts it in the package folder.
                File mApplicationVideoFolder = new File("/storage/emulated/0/Movies", "VPrivate");
                if (!FileUtils.isFileExists(mApplication.getApplicationContext(), mApplicationVideoFolder)) {
                    File parentFolder = mApplicationVideoFolder.getParentFile();
                    if (parentFolder == null) {
                        parentFolder = new File("/storage/emulated/0/Movies");
                    }

                    if (!FileUtils.createDirctory(mApplication.getApplicationContext(),
                            parentFolder, "VPrivate")) {
                        return null;
                    }
                }
                file = new File(mApplicationVideoFolder, mApplication.getPackageName());
                if (!FileUtils.isFileExists(mApplication.getApplicationContext(), file)) {
                    if (!FileUtils.createDirctory(mApplication.getApplicationContext(),
                            mApplicationVideoFolder, mApplication.getPackageName())) {
                        return null;
                    }
                }
                // .nomedia marks the folder so that media scanners skip its files.
                if (!FileUtils.isFileExists(mApplication.getApplicationContext(),
                        new File(file, ".nomedia"))) {
                    FileUtils.createFile(mApplication.getApplicationContext(), null, file, ".nomedia");
                }
                if (!FileUtils.isFileExists(mApplication.getApplicationContext(),
                        new File(mApplicationVideoFolder, "Do not delete this folder"))) {
                    FileUtils.createFile(mApplication.getApplicationContext(), null, mApplicationVideoFolder, "Do not delete this folder");
                }
            } else {
                // Legacy mode uses the public Movies directory and plain File calls; mkdirs
                // creates VPrivate together with any missing parents.
                File mApplicationVideoFolder = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_MOVIES), "VPrivate");
                if (!mApplicationVideoFolder.exists()) {
                    boolean isSuccess = mApplicationVideoFolder.mkdirs();
                    if (!isSuccess) {
                        return null;
                    }
                }
                file = new File(mApplicationVideoFolder, mApplication.getPackageName());
                if (!file.exists()) {
                    boolean result = file.mkdir();
                    if (!result) {
                        return null;
                    }
                }
                File mNoMedia = new File(file, ".nomedia");
                if (!mNoMedia.exists()) {
                    mNoMedia.createNewFile();
                }
                File mDelete = new File(file, "Do not delete this folder");
                if (!mDelete.exists()) {
                    mDelete.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * One-time migration from VPrivate/common at the storage root into this package's hidden
     * folder, gated by the "is_private_need_move" preference, which defaults to false. The flag is
     * cleared when the common folder or its config is missing, or after a migration finishes;
     * early returns on other failures leave it set, so the next scan retries.
     */
    private void movePrivateFileToOwnFolder() throws IOException {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication.getApplicationContext());
        boolean isPrivateneedMove = sharedPreferences.getBoolean("is_private_need_move", false);
        if (!isPrivateneedMove) {
            return;
        }

        File rootFolder = new File("/storage/emulated/0", "VPrivate");
        File commonFolder = new File(rootFolder, "common");
        File commonJsonFile = new File(commonFolder, ".config");

        File applicationVideoFolder = new File("/storage/emulated/0/Movies", "VPrivate");
        File privateFolder = new File(applicationVideoFolder, mApplication.getPackageName());
        File jsonFile = new File(privateFolder, ".config");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            Context context = mApplication.getApplicationContext();
            if (!FileUtils.isFileExists(context, commonFolder)) {
                sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
                return;
            }

            if (!FileUtils.isFileExists(context, commonJsonFile)) {
                sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
                return;
            }

            // The own folder and its config are created when absent; failing to create the config
            // stops the migration with the flag still set.
            if (!FileUtils.isFileExists(context, privateFolder)) {
                FileUtils.createDirctory(context, applicationVideoFolder, privateFolder.getName());
            }

            if (!FileUtils.isFileExists(context, jsonFile) && !FileUtils
                    .createFile(context, null, privateFolder, jsonFile.getName())) {
                return;
            }
            Uri commonFolderUri = FileUtils.getDocumentUriFromFile(context, commonFolder);
            Uri privateFolderUri = FileUtils.getDocumentUriFromFile(context, privateFolder);
            if (commonFolderUri == null || privateFolderUri == null) {
                return;
            }
            Uri commonJsonUri = FileUtils.getDocumentUriFromFile(context, commonJsonFile);
            if (commonJsonUri == null) {
                return;
            }
            ParcelFileDescriptor commonJsonPfd = mApplication.getContentResolver().openFileDescriptor(commonJsonUri, "r");
            if (commonJsonPfd == null) {
                return;
            }
            Uri jsonUri = FileUtils.getDocumentUriFromFile(context, jsonFile);
            if (jsonUri == null) {
                return;
            }
            ParcelFileDescriptor jsonPfd = mApplication.getContentResolver().openFileDescriptor(jsonUri, "r");
            if (jsonPfd == null) {
                return;
            }
            // The common config must parse to a map; the own config may be empty or unparsable, in
            // which case it starts as an empty map.
            Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
            JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);

            FileInputStream commonJsonFis = new FileInputStream(commonJsonPfd.getFileDescriptor());
            Map commonJsonMap = jsonAdapter.fromJson(Okio.buffer(Okio.source(commonJsonFis)));
            commonJsonPfd.close();
            if (commonJsonMap == null) {
                return;
            }
            FileInputStream jsonFis = new FileInputStream(jsonPfd.getFileDescriptor());
            Map jsonMap = jsonAdapter.fromJson(Okio.buffer(Okio.source(jsonFis)));
            jsonPfd.close();
            if (jsonMap == null) {
                jsonMap = new HashMap();
            }
            List<PrivateVideoEntity> privateVideoEntities = new ArrayList<>();
            boolean allMoved = true;
            Iterator<Map.Entry<String, String>> iterator = commonJsonMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Keys already in the own config were moved on an earlier run and are skipped, so
                // a retry does not move them twice.
                if (jsonMap.containsKey(entry.getKey())) {
                    continue;
                }
                Uri sourceUri;
                if (entry.getValue().startsWith("content://")) {
                    sourceUri = Uri.parse(entry.getValue());
                } else {
                    File sourceFile = new File(entry.getValue());
                    sourceUri = FileUtils.getDocumentUriFromFile(context, sourceFile);
                    if (sourceUri == null) {
                        continue;
                    }
                }
                // A missing source file is skipped without clearing allMoved.
                if (!FileUtils.isFileExists(context, sourceUri)) {
                    continue;
                }
                File currentFile = new File(entry.getKey());
                // The timestamp suffix, e.g. "clip.mp4_123", keeps the moved file from clashing
                // with a same-named file in the hidden folder; a failed rename or move clears
                // allMoved.
                Uri newFileUri = DocumentsContract.renameDocument(mApplication.getContentResolver(), sourceUri, currentFile.getName()
                        + "_" + System.currentTimeMillis());
                if (newFileUri == null) {
                    allMoved = false;
                    continue;
                }
                newFileUri = DocumentsContract.moveDocument(mApplication.getContentResolver(), newFileUri, commonFolderUri, privateFolderUri);
                if (newFileUri == null) {
                    allMoved = false;
                    continue;
                }
                // The row is found by the old config value and given the new URI; all updates are
                // applied together in one transaction after the loop.
                PrivateVideoEntity privateVideoEntity = mMediaDatabase.privateDao().getVideoByPath(entry.getValue());
                if (privateVideoEntity != null) {
                    privateVideoEntity.setPrivatePath(newFileUri.toString());
                    privateVideoEntities.add(privateVideoEntity);
                }
                jsonMap.put(entry.getKey(), newFileUri.toString());
            }
            if (!privateVideoEntities.isEmpty()) {
                mMediaDatabase.runInTransaction(() -> {
                    mMediaDatabase.privateDao().update(privateVideoEntities.toArray(new PrivateVideoEntity[]{}));
                });
            }

            // Truncating "rwt" rewrite, done only when the map has entries.
            if (!jsonMap.isEmpty()) {
                jsonPfd = mApplication.getContentResolver().openFileDescriptor(jsonUri, "rwt");
                if (jsonPfd != null) {
                    String json = jsonAdapter.toJson(jsonMap);
                    FileWriter fileWriter = new FileWriter(jsonPfd.getFileDescriptor());
                    fileWriter.write(json);
                    fileWriter.close();
                    jsonPfd.close();
                }
            }
            // The common folder is deleted only when every entry moved; otherwise it is kept and
            // the move is tried again on the next scan.
            if (!allMoved) {
                return;
            }
            // Removes the common folder by its document URI, then clears the flag so later scans
            // skip the migration.
            DocumentsContract.deleteDocument(mApplication.getContentResolver(), commonFolderUri);

            sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
        } else {
            // Legacy migration keeps each file name and moves the file by path; entries whose
            // source is gone or whose move fails are skipped, and the folder delete and flag reset
            // still follow.
            if (!commonFolder.exists()) {
                sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
                return;
            }

            if (!commonJsonFile.exists()) {
                sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
                return;
            }

            if (!privateFolder.exists()) {
                privateFolder.mkdirs();
            }

            if (!jsonFile.exists() && !jsonFile.createNewFile()) {
                return;
            }

            Moshi moshi = new Moshi.Builder().add(DefaultOnDataMismatchAdapter.newFactory(Map.class, null)).build();
            JsonAdapter<Map> jsonAdapter = moshi.adapter((Type) Map.class);

            Map commonJsonMap = jsonAdapter.fromJson(Okio.buffer(Okio.source(commonJsonFile)));
            if (commonJsonMap == null) {
                return;
            }
            Map jsonMap = jsonAdapter.fromJson(Okio.buffer(Okio.source(jsonFile)));
            if (jsonMap == null) {
                jsonMap = new HashMap();
            }
            List<PrivateVideoEntity> privateVideoEntities = new ArrayList<>();
            Iterator<Map.Entry<String, String>> iterator = commonJsonMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                File sourceFile = new File(entry.getValue());
                if (!sourceFile.exists()) {
                    continue;
                }
                File currentFile = new File(privateFolder, sourceFile.getName());
                boolean result = FileUtils.moveFile(sourceFile, currentFile);
                if (!result) {
                    continue;
                }
                PrivateVideoEntity privateVideoEntity = mMediaDatabase.privateDao().getVideoByPath(entry.getValue());
                if (privateVideoEntity != null) {
                    privateVideoEntity.setPrivatePath(currentFile.getPath());
                    privateVideoEntities.add(privateVideoEntity);
                }
                jsonMap.put(entry.getKey(), currentFile.getPath());
            }
            if (!privateVideoEntities.isEmpty()) {
                mMediaDatabase.runInTransaction(() -> {
                    mMediaDatabase.privateDao().update(privateVideoEntities.toArray(new PrivateVideoEntity[]{}));
                });
            }
            // The own config is rewritten with the moved entries merged into its existing ones.
            String json = jsonAdapter.toJson(jsonMap);
            FileWriter fileWriter = new FileWriter(jsonFile);
            fileWriter.write(json);
            fileWriter.close();
            commonFolder.delete();
            sharedPreferences.edit().putBoolean("is_private_need_move", false).apply();
        }
    }

    /**
     * Wraps another adapter so that reading falls back to a fixed default instead of throwing,
     * while writing passes straight through.
     */
    static class DefaultOnDataMismatchAdapter<T> extends JsonAdapter<T> {

        /**
         * The adapter that does the actual parsing and writing.
         */
        private final JsonAdapter<T> delegate;
        /**
         * Returned whenever the delegate throws while reading; every factory call in this class
         * passes null.
         */
        private final T defaultValue;

        private DefaultOnDataMismatchAdapter(JsonAdapter<T> delegate, T defaultValue) {
            this.delegate = delegate;
            this.defaultValue = defaultValue;
        }

        /**
         * On success, skipValue advances the real reader past the value the copy just read; on
         * failure, the real reader is left before the value and the default is returned. The copy
         * is closed in every case.
         */
        @Override
        public T fromJson(JsonReader reader) throws IOException {
            // parse from a peeked copy so a mismatch falls back to the default value
            JsonReader source = reader.peekJson();
            T t;
            try {
                t = delegate.fromJson(source);
                reader.skipValue();
            } catch (Exception ignored) {
                t = defaultValue;
            } finally {
                source.close();
            }
            return t;
        }

        /**
         * Writing is not guarded, so any exception from the delegate propagates unchanged.
         */
        @Override
        public void toJson(com.squareup.moshi.JsonWriter writer, T value) throws IOException {
            delegate.toJson(writer, value);
        }

        /**
         * Builds a factory that answers only when the requested type is identical to the given
         * class, such as the raw Map.class used above, and returns null otherwise so that Moshi
         * tries the next factory.
         */
        public static <T> JsonAdapter.Factory newFactory(final Class<T> type, final T defaultValue) {
            return new JsonAdapter.Factory() {
                @Override
                public JsonAdapter<?> create(Type type1, Set<? extends Annotation> annotations, Moshi moshi) {
                    if (type != type1) {
                        return null;
                    }
                    // nextAdapter returns the adapter Moshi would choose after this factory, so
                    // the wrapper never asks itself for its own delegate.
                    JsonAdapter<T> delegate = moshi.nextAdapter(this, type, annotations);
                    return new DefaultOnDataMismatchAdapter<>(delegate, defaultValue);
                }
            };
        }

    }
}
