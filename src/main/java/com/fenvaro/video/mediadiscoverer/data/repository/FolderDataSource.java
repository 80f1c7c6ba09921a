/*
 * Serves sorted folder lists from the folder table, and renames or deletes folders on disk while
 * keeping the folder and video rows in step. Rename and delete run on a disk-IO executor and
 * report through a LiveData<Exception>, where null means success. Each picks a path by storage
 * mode. Under scoped storage (API 29+ without legacy storage) it goes through DocumentsContract
 * and MediaStore content Uris. Otherwise it uses java.io.File, MediaStore batch deletes and media
 * scans. Both gather the target folder plus the folders folderDao().listFolder returns for its
 * path, collect their videos, and change the rows inside one Room transaction.
 */
package com.fenvaro.video.mediadiscoverer.data.repository;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.mediadiscoverer.widget.IllegalRenameException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderDataSource {
    /**
     * Created once by getInstance under double-checked locking. Later arguments are ignored.
     */
    private static FolderDataSource sInstance;
    private Application mApplication;
    private MediaDatabase mMediaDatabase;
    private MediaExecutors mMediaExecutors;

    public static FolderDataSource getInstance(Application application, MediaDatabase database) {
        if (sInstance == null) {
            synchronized (FolderDataSource.class) {
                if (sInstance == null) {
                    sInstance = new FolderDataSource(application, database);
                }
            }
        }
        return sInstance;
    }

    private FolderDataSource(Application application, MediaDatabase database) {
        this.mApplication = application;
        this.mMediaDatabase = database;

        // One executor set per source instance, used by renameFolder and deleteFolder.
        mMediaExecutors = new MediaExecutors();
    }

    public LiveData<List<FolderEntity>> getFoldersObserver(String sort) {
        // The sort text is joined straight into the ORDER BY clause, so it must be a column
        // expression such as "date_modified DESC".
        SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(
                "SELECT * FROM folder ORDER BY " + sort
        );
        return mMediaDatabase.folderDao().getFoldersObserver(simpleSQLiteQuery);
    }

    public LiveData<List<FolderWithVideoEntity>> getFoldersWithVideoObserver(String sort, String order) {
        // Builds the same folder query as getFoldersObserver. The DAO method it goes to returns
        // each folder paired with its videos.
        SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(
                "SELECT * FROM folder ORDER BY " + sort
        );
        return mMediaDatabase.folderDao().getFoldersWithVideoObserver(simpleSQLiteQuery);
    }

    /**
     * Posts null on success, an IllegalRenameException when the folder is a volume root, or
     * another Exception when the rename fails. Database rows change only after the folder on disk
     * has been renamed, so a failed rename leaves them untouched.
     */
    public LiveData<Exception> renameFolder(FolderEntity folderEntity, String title) {
        MutableLiveData<Exception> error = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                try {
                    File src = new File(folderEntity.getFolderPath());
                    boolean isRoot = false;
                    // To detect a volume root, the folder path is compared with the volume's root
                    // path. For the primary volume that is "/storage/emulated/0", otherwise
                    // "/storage/<uuid>". The compare is an exact string match. For example, a
                    // folder at "/storage/ABCD-1234" on a removable volume whose uuid is ABCD-1234
                    // counts as root.
                    StorageManager storageManager =
                            (StorageManager) mApplication.getSystemService(Context.STORAGE_SERVICE);
                    if (storageManager != null) {
                        StorageVolume storageVolume = storageManager.getStorageVolume(src);
                        if (storageVolume != null) {
                            // Root path of the volume that holds the folder
                            String uuid = storageVolume.isPrimary() ?
                                    "/storage/emulated/0" : "/storage/" + storageVolume.getUuid();
                            if (TextUtils.equals(uuid, folderEntity.getFolderPath())) {
                                isRoot = true;
                            }
                        }
                    }
                    if (isRoot) {
                        error.postValue(new IllegalRenameException("Can't rename the root directory"));
                    } else {
                        // Scoped storage blocks renaming through File, so the folder is mapped to
                        // a document Uri first. A null Uri or a null rename result both post
                        // "Renamed failed".
                        Uri documentUri = FileUtils.getDocumentUriFromFile(mApplication, src);
                        if (documentUri != null) {
                            Uri newUri = DocumentsContract.renameDocument(
                                    mApplication.getContentResolver(),
                                    documentUri, title);
                            if (newUri != null) {

                                // The folder and video updates run in one transaction so the
                                // tables never show a half-renamed tree.
                                mMediaDatabase.runInTransaction(() -> {
                                    // The new folder is a sibling of the old one. For example,
                                    // /storage/emulated/0/Movies/Old with title "New" becomes
                                    // /storage/emulated/0/Movies/New.
                                    File newFile = new File(src.getParent(), title);
                                    String newFolderPath = newFile.getPath();
                                    String folderName = newFile.getName();
                                    List<FolderEntity> folders = mMediaDatabase
                                            .folderDao().listFolder(folderEntity.getFolderPath());
                                    List<VideoEntity> videoEntityList = new ArrayList<>();
                                    for (FolderEntity item : folders) {
                                        videoEntityList.addAll(
                                                mMediaDatabase.videoDao().getVideoByFolderId(
                                                        item.getId()));
                                        // The renamed folder itself gets a new name and path by
                                        // id. Every other listed folder has the old path text
                                        // replaced, so /…/Old/Clips becomes /…/New/Clips.
                                        if (item.getId() == folderEntity.getId()) {
                                            mMediaDatabase.folderDao().update(
                                                    folderEntity.getId(), folderName, newFolderPath
                                            );
                                        } else {
                                            item.setFolderPath(item.getFolderPath()
                                                    .replace(folderEntity.getFolderPath(), newFolderPath));
                                            mMediaDatabase.folderDao().update(item);
                                        }
                                    }
                                    for (VideoEntity videoEntity : videoEntityList) {
                                        videoEntity.setFolderPath(videoEntity.getFolderPath()
                                                .replace(folderEntity.getFolderPath(), newFolderPath));
                                        // Video paths hold MediaStore content Uris in this mode.
                                        // Each video is looked up again by its new file path (new
                                        // folder + title + ext, e.g. "clip" + ".mp4") so the
                                        // stored Uri points to the current entry. If no row is
                                        // found, the old path is kept.
                                        Cursor cursor = mApplication.getContentResolver()
                                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                        new String[]{MediaStore.Video.Media._ID},
                                                        MediaStore.MediaColumns.DATA + "=?",
                                                        new String[]{new File(newFolderPath, videoEntity.getTitle() + videoEntity.getExt()).getPath()},
                                                        null);
                                        if (cursor != null && cursor.moveToFirst()) {
                                            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                            Uri contentUri = ContentUris.withAppendedId(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                            videoEntity.setPath(contentUri.toString());
                                            cursor.close();
                                        }
                                    }
                                    // All collected videos are written back in one batch,
                                    // including any whose lookup found nothing.
                                    mMediaDatabase.videoDao().update(videoEntityList);
                                    error.postValue(null);
                                });
                            } else {
                                error.postValue(new Exception("Renamed failed"));
                            }
                        } else {
                            error.postValue(new Exception("Renamed failed"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.postValue(e);
                }
            } else {
                // In legacy mode, only the external storage root is refused.
                if (folderEntity.getFolderPath().equals(Environment.getExternalStorageDirectory().getPath())) {
                    error.postValue(new IllegalRenameException("Can't rename the root directory"));
                    return;
                }
                File oldFile = new File(folderEntity.getFolderPath());
                File newFile = new File(oldFile.getParent(), title);
                boolean rename = false;
                String[] scanFilePaths = new String[0];

                // The rename is tried only when the source exists and the target name is free. The
                // file list is gathered before renaming because those old paths stop existing
                // afterwards.
                if (oldFile.exists() && !newFile.exists()) {
                    List<String> list = scanUpdateFile(oldFile, new ArrayList<>());
                    scanFilePaths = list.toArray(new String[0]);
                    rename = oldFile.renameTo(newFile);
                }
                if (rename) {
                    String newFolderPath = newFile.getPath();
                    String folderName = newFile.getName();
                    // A copy made for the lambda, which needs an effectively final array.
                    String[] finalScanFilePaths = scanFilePaths;
                    mMediaDatabase.runInTransaction(() -> {
                        List<VideoEntity> videoEntityList = new ArrayList<>();
                        List<FolderEntity> folders = mMediaDatabase
                                .folderDao().listFolder(folderEntity.getFolderPath());
                        for (FolderEntity item : folders) {
                            videoEntityList.addAll(
                                    mMediaDatabase.videoDao().getVideoByFolderId(
                                            item.getId()));
                            if (item.getId() == folderEntity.getId()) {
                                mMediaDatabase.folderDao().update(
                                        folderEntity.getId(),
                                        folderName, newFolderPath
                                );
                            } else {
                                // Same path rewrite as the scoped branch. The renamed folder is
                                // updated by id, and other listed folders have the old path text
                                // replaced.
                                item.setFolderPath(item.getFolderPath()
                                        .replace(folderEntity.getFolderPath(), newFolderPath));
                                mMediaDatabase.folderDao().update(item);
                            }
                        }
                        for (VideoEntity videoEntity : videoEntityList) {
                            videoEntity.setFolderPath(videoEntity.getFolderPath()
                                    .replace(folderEntity.getFolderPath(), newFolderPath));
                            // Here a video path is a plain file path, so the same text replacement
                            // that moved the folder path also moves the file path.
                            videoEntity.setPath(videoEntity.getPath()
                                    .replace(folderEntity.getFolderPath(), newFolderPath));
                        }
                        mMediaDatabase.videoDao().update(videoEntityList);
                        // Both the old paths and the new ones are scanned, so the media scanner
                        // sees the files under their old and new locations.
                        MediaScannerConnection.scanFile(mApplication.getApplicationContext(),
                                finalScanFilePaths, null, null);
                        List<String> list = scanUpdateFile(newFile, new ArrayList<>());
                        MediaScannerConnection.scanFile(mApplication.getApplicationContext(),
                                list.toArray(new String[0]), null, null);
                        error.postValue(null);
                    });
                } else {
                    error.postValue(new Exception("Renamed failed"));
                }
            }
        });

        return error;
    }

    /**
     * Everything runs inside one transaction on the disk executor. Posts null once the loop
     * finishes, or the exception that stopped it.
     */
    public LiveData<Exception> deleteFolder(List<FolderEntity> folderEntitys) {
        MutableLiveData<Exception> error = new MutableLiveData<>();
        mMediaExecutors.diskIO().execute(() -> mMediaDatabase.runInTransaction(() -> {
            List<VideoEntity> videoEntities = new ArrayList<>();
            // The map is keyed by folder path, so overlapping selections (for example a parent and
            // its child) add each folder and its videos only once.
            Map<String, FolderEntity> folderEntityMap = new HashMap<>(16);
            for (FolderEntity folderEntity : folderEntitys) {
                List<FolderEntity> folders = mMediaDatabase.folderDao().listFolder(folderEntity.getFolderPath());
                for (FolderEntity item : folders) {
                    // put returns null only the first time a path is seen. That guard stops videos
                    // from being collected twice.
                    if (folderEntityMap.put(item.getFolderPath(), item) == null) {
                        videoEntities.addAll(mMediaDatabase.videoDao().getVideoByFolderId(item.getId()));
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                try {
                    for (int i = 0; i < videoEntities.size(); i++) {
                        // Each stored content Uri is turned into a document Uri and deleted one at
                        // a time. A video whose document Uri is null, or whose delete returns
                        // false, keeps its row. An exception stops the loop and is posted.
                        Uri documentUri = MediaStore.getDocumentUri(mApplication, Uri.parse(videoEntities.get(i).getPath()));
                        if (documentUri != null) {
                            boolean isDeleted = DocumentsContract.deleteDocument(
                                    mApplication.getContentResolver(), documentUri);
                            if (isDeleted) {
                                File thumbnailFile = new File(videoEntities.get(i).getThumbnail());
                                mMediaDatabase.videoDao().delete(videoEntities.get(i));
                                if (thumbnailFile.exists()) {
                                    thumbnailFile.delete();
                                }
                            }
                        }
                    }
                    error.postValue(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    error.postValue(e);
                }
            } else {
                // One delete is built per video, matching the MediaStore Files table on its file
                // path.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (VideoEntity item : videoEntities) {
                    ContentProviderOperation contentProviderOperation = ContentProviderOperation
                            .newDelete(MediaStore.Files.getContentUri("external"))
                            .withSelection(MediaStore.MediaColumns.DATA + "=?", new String[]{item.getPath() + ""})
                            .build();
                    operations.add(contentProviderOperation);
                }
                try {
                    // applyBatch returns results in the same order as the operations, so
                    // results[i] belongs to videoEntities.get(i). A count above zero means
                    // MediaStore removed the row. Then the file, the video row and the thumbnail
                    // are removed as well.
                    ContentProviderResult[] results = mApplication.getApplicationContext()
                            .getContentResolver()
                            .applyBatch(MediaStore.AUTHORITY, operations);
                    for (int i = 0; i < results.length; i++) {
                        if (results[i].count > 0) {
                            File file = new File(videoEntities.get(i).getPath());
                            File thumbnailFile = new File(videoEntities.get(i).getThumbnail());
                            if (file.exists()) {
                                file.delete();
                            }
                            mMediaDatabase.videoDao().delete(videoEntities.get(i));
                            if (thumbnailFile.exists()) {
                                thumbnailFile.delete();
                            }
                        }
                    }
                    // The folder rows are deleted only after the batch succeeds. An exception
                    // skips this step and is posted instead.
                    mMediaDatabase.folderDao().delete(folderEntityMap.values());
                    error.postValue(null);
                } catch (Exception e) {
                    error.postValue(e);
                    e.printStackTrace();
                }
            }
        }));
        return error;
    }

    /**
     * Walks the tree depth-first and adds the absolute path of every regular file to fileList,
     * which is also returned. A directory adds only its contents. When listFiles returns null, for
     * an unreadable entry or one that is not a directory, nothing is added. So an empty or
     * unreadable folder yields an empty list.
     */
    private List<String> scanUpdateFile(File file, List<String> fileList) {
        if (file.isFile()) {
            String absolutePath = file.getAbsolutePath();
            fileList.add(absolutePath);
            return fileList;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return fileList;
        }
        for (File value : files) {
            scanUpdateFile(value, fileList);
        }
        return fileList;
    }
}
