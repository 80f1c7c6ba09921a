/*
 * Holds the state behind video and folder browsing, renaming, deleting, private videos,
 * screenshots and a recycle bin, and sends every operation to DataRepository. Most operations come
 * as a pair of LiveData fields. A public request method writes its arguments into an input
 * MutableLiveData, and Transformations.switchMap turns each new input into a fresh repository
 * call, whose result the UI reads from the matching getter. Methods without the WithObserver
 * suffix, and the plain list lookups, call the repository directly and return its result without
 * touching these shared streams. Requests that need two arguments pack them into a one-entry map
 * or sparse array, which the switchMap function unpacks.
 */
package com.fenvaro.video.mediadiscoverer.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.data.repository.DataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaViewModel extends AndroidViewModel {
    /**
     * Every result here comes from this repository, whether through a switchMap function in the
     * constructor or through a direct pass-through method.
     */
    private DataRepository mDataRepository;

    /**
     * Each input/completed pair below works the same way. The input keeps only the latest request,
     * and the completed LiveData, derived by switchMap, stays idle until an observer is active. It
     * then reflects the repository result for the newest request. setValue on an input must be
     * called on the main thread.
     */
    private final MutableLiveData<Void> mScanInputLiveData;
    private final LiveData<Boolean> mScanCompletedLiveData;

    private final MutableLiveData<String> mLoadVideoInputLiveData;
    private final LiveData<List<VideoEntity>> mLoadVideoCompletedLiveData;

    private final MutableLiveData<LongSparseArray<String>> mLoadVideoByFolderIdInputLiveData;
    private final LiveData<List<VideoEntity>> mLoadVideoByFolderIdCompletedLiveData;

    private final MutableLiveData<Map<String, VideoEntity>> mRenameVideoInputLiveData;
    private final LiveData<Exception> mRenameVideoCompletedLiveData;

    private final MutableLiveData<List<VideoEntity>> mDeleteVideoInputLiveData;
    private final LiveData<Exception> mDeleteVideoCompletedLiveData;

    private final MutableLiveData<Map<String, String>> mQueryVideoInputLiveData;
    private final LiveData<List<VideoEntity>> mQueryVideoCompletedLiveData;

    private final MutableLiveData<String> mLoadFoldersInputLiveData;
    private final LiveData<List<FolderEntity>> mLoadFoldersCompletedLiveData;

    private final MutableLiveData<Map<String, String>> mLoadFolderWithVideoInputLiveData;
    private final LiveData<List<FolderWithVideoEntity>> mLoadFolderWithVideoCompletedLiveData;

    private final MutableLiveData<Map<String, FolderEntity>> mRenameFolderInputLiveData;
    private final LiveData<Exception> mRenameFolderCompletedLiveData;

    private final MutableLiveData<List<FolderEntity>> mDeleteFolderInputLiveData;
    private final LiveData<Exception> mDeleteFolderCompletedLiveData;

    private final MutableLiveData<Bitmap> mScreenShotInputLiveData;
    private final LiveData<String> mScreenShotCompletedLiveData;

    private final MutableLiveData<Void> mScanPrivateInputLiveData;
    private final LiveData<Boolean> mScanPrivateCompletedLiveData;

    private final MutableLiveData<Map<VideoEntity, Boolean>> mPrivateInputLiveData;
    private final LiveData<Boolean> mPrivateCompletedLiveData;

    private final MutableLiveData<String> mLoadPrivateVideosInputLiveData;
    private final LiveData<List<PrivateVideoEntity>> mLoadPrivateVideosCompletedLiveData;

    /**
     * These recycle-bin fields drop the Input suffix but pair up the same way. Move takes
     * VideoEntity items, while remove and restore take RecycleBinEntity rows.
     */
    private final MutableLiveData<List<VideoEntity>> mMoveToRecycleBinLiveData;
    private final LiveData<Boolean> mMoveToRecycleBinCompletedLiveData;
    private final MutableLiveData<List<RecycleBinEntity>> mRemoveFromRecycleBinLiveData;
    private final LiveData<Boolean> mRemoveFromRecycleBinCompletedLiveData;
    private final MutableLiveData<List<RecycleBinEntity>> mRestoreVideoLiveData;
    private final LiveData<Boolean> mRestoreVideoCompletedLiveData;
    private final MutableLiveData<Void> mListRecycleBinLiveData;
    private final LiveData<List<RecycleBinEntity>> mListRecycleBinCompletedLiveData;

    /**
     * Private, so the nested Factory is the only way to build this view model. Every derived
     * LiveData is wired here, so each final field is set before any request method can run.
     */
    private MediaViewModel(Application application) {
        super(application);
        mDataRepository = DataRepository.getInstance(application);

        mScanInputLiveData = new MutableLiveData<>();
        // switchMap still applies the function when the new input is null, so setting null on the
        // Void input starts a fresh scan. The previous scan's LiveData is then dropped as the
        // source.
        mScanCompletedLiveData = Transformations.switchMap(mScanInputLiveData, input -> mDataRepository.scanVideos());


        mLoadVideoInputLiveData = new MutableLiveData<>();
        mLoadVideoCompletedLiveData = Transformations.switchMap(mLoadVideoInputLiveData, sortOrder -> {
            // A null or empty sort order falls back to newest-modified first. loadVideo() relies
            // on this by passing "", which becomes date_modified DESC.
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            }
            return mDataRepository.getVideoObserver(sortOrder);
        });

        mLoadVideoByFolderIdInputLiveData = new MutableLiveData<>();
        mLoadVideoByFolderIdCompletedLiveData = Transformations.switchMap(mLoadVideoByFolderIdInputLiveData, folders -> {
            // These defaults only survive if the array arrives empty. loadVideoByFolderId always
            // puts exactly one pair, so the loop ends holding that pair.
            long folderId = 0L;
            String bucketDisplayName = "";
            // The sparse array carries a single folderId -> bucketDisplayName pair
            for (int i = 0; i < folders.size(); i++) {
                folderId = folders.keyAt(i);
                bucketDisplayName = folders.valueAt(i);
            }
            return mDataRepository.getVideoByFolderObserver(folderId, bucketDisplayName);
        });

        mRenameVideoInputLiveData = new MutableLiveData<>();
        mRenameVideoCompletedLiveData = Transformations.switchMap(mRenameVideoInputLiveData, map -> {
            // The key is the new title and the value is the video, as renameVideoWithObserver
            // packs them. With its single entry the loop leaves exactly that pair; an empty map
            // would pass null for both.
            String title = null;
            VideoEntity videoEntity = null;
            for (Map.Entry<String, VideoEntity> entry : map.entrySet()) {
                title = entry.getKey();
                videoEntity = entry.getValue();
            }
            return mDataRepository.renameVideo(videoEntity, title);
        });

        mDeleteVideoInputLiveData = new MutableLiveData<>();
        // The whole list goes to the repository in one call, and the returned Exception LiveData
        // is what getDeleteVideoCompleteObserver reports.
        mDeleteVideoCompletedLiveData = Transformations.switchMap(mDeleteVideoInputLiveData, list -> mDataRepository.deleteVideo(list));

        mQueryVideoInputLiveData = new MutableLiveData<>();
        mQueryVideoCompletedLiveData = Transformations.switchMap(mQueryVideoInputLiveData, map -> {
            // The key is the search text and the value is the sort order. For example,
            // queryVideo("cat", null) yields queryWhat "cat", and the empty check below turns
            // sortOrder into date_modified DESC.
            String queryWhat = null;
            String sortOrder = null;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                queryWhat = entry.getKey();
                sortOrder = entry.getValue();
            }
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            }
            return mDataRepository.queryVideo(queryWhat, sortOrder);
        });

        mLoadFoldersInputLiveData = new MutableLiveData<>();
        mLoadFoldersCompletedLiveData = Transformations.switchMap(mLoadFoldersInputLiveData, sortOrder -> {
            if (TextUtils.isEmpty(sortOrder)) {
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            }
            return mDataRepository.getFoldersObserver(sortOrder);
        });

        mLoadFolderWithVideoInputLiveData = new MutableLiveData<>();
        mLoadFolderWithVideoCompletedLiveData = Transformations.switchMap(mLoadFolderWithVideoInputLiveData, map -> {
            // The key is the folder order and the value is the video order. Each is defaulted on
            // its own, so a custom folder order with a null video order still lists videos
            // newest-modified first.
            String folderSortOrder = null;
            String videoSortOrder = null;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                folderSortOrder = entry.getKey();
                videoSortOrder = entry.getValue();
            }
            if (TextUtils.isEmpty(folderSortOrder)) {
                folderSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            }
            if (TextUtils.isEmpty(videoSortOrder)) {
                videoSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            }
            return mDataRepository.getFolderWithVideoObserver(folderSortOrder, videoSortOrder);
        });

        mRenameFolderInputLiveData = new MutableLiveData<>();
        mRenameFolderCompletedLiveData = Transformations.switchMap(mRenameFolderInputLiveData, map -> {
            // Uses the same title-as-key packing as the video rename, built by
            // renameFolderWithObserver.
            String title = null;
            FolderEntity folderEntity = null;
            for (Map.Entry<String, FolderEntity> entry : map.entrySet()) {
                title = entry.getKey();
                folderEntity = entry.getValue();
            }
            return mDataRepository.renameFolder(folderEntity, title);
        });

        mDeleteFolderInputLiveData = new MutableLiveData<>();
        mDeleteFolderCompletedLiveData = Transformations.switchMap(mDeleteFolderInputLiveData,
                list -> mDataRepository.deleteFolder(list));

        mScreenShotInputLiveData = new MutableLiveData<>();
        // The bitmap passes straight through, and the String the repository produces reaches
        // getScreenShotCompletedObserver.
        mScreenShotCompletedLiveData = Transformations.switchMap(mScreenShotInputLiveData, bitmap -> mDataRepository.screenShot(bitmap));

        mScanPrivateInputLiveData = new MutableLiveData<>();
        mScanPrivateCompletedLiveData = Transformations.switchMap(mScanPrivateInputLiveData, input -> mDataRepository.scanPrivateVideos());

        mPrivateInputLiveData = new MutableLiveData<>();
        mPrivateCompletedLiveData = Transformations.switchMap(mPrivateInputLiveData, map -> {
            VideoEntity videoEntity = null;
            // false only remains for an empty map. setPrivateWithObserver boxes a primitive
            // boolean, so the Boolean unboxed in the loop is never null.
            boolean isPrivate = false;
            for (Map.Entry<VideoEntity, Boolean> entry : map.entrySet()) {
                videoEntity = entry.getKey();
                isPrivate = entry.getValue();
            }
            return mDataRepository.setPrivate(videoEntity, isPrivate);
        });

        mLoadPrivateVideosInputLiveData = new MutableLiveData<>();
        // Unlike the other loaders, no empty-check default is applied here. Whatever sort order
        // loadPrivateVideos receives, including null or "", reaches the repository unchanged.
        mLoadPrivateVideosCompletedLiveData = Transformations.switchMap(mLoadPrivateVideosInputLiveData,
                sortOrder -> mDataRepository.getPrivateVideos(sortOrder));

        mMoveToRecycleBinLiveData = new MutableLiveData<>();
        mMoveToRecycleBinCompletedLiveData = Transformations.switchMap(mMoveToRecycleBinLiveData,
                list -> mDataRepository.moveToRecycleBin(list));

        mRemoveFromRecycleBinLiveData = new MutableLiveData<>();
        mRemoveFromRecycleBinCompletedLiveData = Transformations.switchMap(mRemoveFromRecycleBinLiveData,
                list -> mDataRepository.removeFromRecycleBin(list));

        mRestoreVideoLiveData = new MutableLiveData<>();
        mRestoreVideoCompletedLiveData = Transformations.switchMap(mRestoreVideoLiveData, list -> mDataRepository.restore(list));

        mListRecycleBinLiveData = new MutableLiveData<>();
        // The input value is ignored; setting null from listRecycleBin is the trigger to fetch the
        // bin's entries.
        mListRecycleBinCompletedLiveData = Transformations.switchMap(mListRecycleBinLiveData, input -> mDataRepository.listRecycleBin());
    }

    public void scanMedia(Uri uri) {
    }

    public void scanMedia(String path) {
    }

    public void scanMedia() {
        // The Boolean scan result arrives on getScanCompletedObserver, and only once that observer
        // is active.
        mScanInputLiveData.setValue(null);
    }

    public void loadVideo() {
        // An empty string rather than a real order: the switchMap swaps it for date_modified DESC.
        String sortOrder = "";
        loadVideo(sortOrder);
    }

    public void loadVideo(String sortOrder) {
        mLoadVideoInputLiveData.setValue(sortOrder);
    }

    public void loadVideoByFolderId(long folderId) {
        // The repository receives the empty bucket display name as-is, because the folder
        // switchMap substitutes no default.
        String bucketDisplayName = "";
        loadVideoByFolderId(folderId, bucketDisplayName);
    }

    public void loadVideoByFolderId(long folderId, String bucketDisplayName) {
        // Capacity 1 because each request sends exactly one folderId-to-name pair.
        LongSparseArray<String> folders = new LongSparseArray<>(1);
        folders.put(folderId, bucketDisplayName);
        mLoadVideoByFolderIdInputLiveData.setValue(folders);
    }

    /**
     * Skips the input trigger and returns the repository's LiveData directly, so observers of
     * getVideoByFolderIdObserver do not see this result.
     */
    public LiveData<List<VideoEntity>> loadVideoObserverByFolderId(long folderId, String bucketDisplayName) {
        return mDataRepository.getVideoByFolderObserver(folderId, bucketDisplayName);
    }

    public void updateVideo(VideoEntity... videoEntities) {
        // This is a direct write with no result stream; the varargs array is forwarded whole.
        mDataRepository.updateVideo(videoEntities);
    }

    public void updateVideo(String sql) {
        // The string is wrapped with no bind arguments, so the caller must pass a complete
        // statement with every value already in the SQL text.
        androidx.sqlite.db.SimpleSQLiteQuery query = new androidx.sqlite.db.SimpleSQLiteQuery(sql);
        mDataRepository.updateVideo(query);
    }

    public void renameVideoWithObserver(Activity activity, VideoEntity videoEntity, String title) {
        Map<String, VideoEntity> map = new HashMap<>(1);
        map.put(title, videoEntity);
        // The Exception result of this rename appears on getRenameVideoCompletedObserver.
        mRenameVideoInputLiveData.setValue(map);
    }

    public LiveData<Exception> renameVideo(VideoEntity videoEntity, String title) {
        // The direct variant: each call returns the repository's own LiveData for this one rename
        // and leaves getRenameVideoCompletedObserver untouched.
        return mDataRepository.renameVideo(videoEntity, title);
    }

    public void deleteVideoWithObserver(VideoEntity videoEntity) {
        // Wraps the single entity in a one-element list so both overloads share the list path.
        List<VideoEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(videoEntity);
        deleteVideoWithObserver(deleteWhat);
    }

    public void deleteVideoWithObserver(List<VideoEntity> deleteWhat) {
        mDeleteVideoInputLiveData.setValue(deleteWhat);
    }

    public LiveData<Exception> deleteVideo(VideoEntity videoEntity) {
        List<VideoEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(videoEntity);
        // Same one-element wrapping as above, but the caller must observe the returned LiveData
        // itself.
        return deleteVideo(deleteWhat);
    }

    public LiveData<Exception> deleteVideo(List<VideoEntity> deleteWhat) {
        return mDataRepository.deleteVideo(deleteWhat);
    }

    public void moveToRecycleBinWithObserver(VideoEntity videoEntity) {
        List<VideoEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(videoEntity);
        moveToRecycleBinWithObserver(deleteWhat);
    }

    public void moveToRecycleBinWithObserver(List<VideoEntity> movedWhat) {
        // The Boolean outcome appears on getMoveToRecycleBinCompletedLiveData. A newer call
        // replaces the previous request as the switchMap source.
        mMoveToRecycleBinLiveData.setValue(movedWhat);
    }

    public LiveData<Boolean> moveToRecycleBin(List<VideoEntity> movedWhat) {
        return mDataRepository.moveToRecycleBin(movedWhat);
    }

    public LiveData<Boolean> moveFolderToRecycleBin(List<FolderEntity> movedWhat) {
        // Folders have no WithObserver counterpart here, so the returned LiveData is the only way
        // to learn the outcome.
        return mDataRepository.moveFolderToRecycleBin(movedWhat);
    }

    public void removeFromRecycleBin(RecycleBinEntity removedWhat) {
        List<RecycleBinEntity> removedList = new ArrayList<>(1);
        removedList.add(removedWhat);
        removeFromRecycleBin(removedList);
    }

    public void removeFromRecycleBin(List<RecycleBinEntity> removedWhat) {
        // The Boolean outcome appears on getRemoveFromRecycleBinCompletedLiveData.
        mRemoveFromRecycleBinLiveData.setValue(removedWhat);
    }

    public void restoreVideo(RecycleBinEntity removedWhat) {
        List<RecycleBinEntity> removedList = new ArrayList<>(1);
        removedList.add(removedWhat);
        restoreVideo(removedList);
    }

    public void restoreVideo(List<RecycleBinEntity> removedWhat) {
        // The switchMap hands these entries to the repository's restore, and the Boolean outcome
        // appears on getRestoreVideoCompletedLiveData.
        mRestoreVideoLiveData.setValue(removedWhat);
    }

    public void listRecycleBin() {
        // null is only a trigger; the bin's entries arrive on getListRecycleBinCompletedLiveData.
        mListRecycleBinLiveData.setValue(null);
    }

    public void queryVideo(String queryWhat) {
        // Gives explicitly the same default the switchMap would apply to an empty order.
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        queryVideo(queryWhat, sortOrder);
    }

    public void queryVideo(String queryWhat, String sortOrder) {
        Map<String, String> map = new HashMap<>(1);
        map.put(queryWhat, sortOrder);
        // HashMap accepts a null key, so a null queryWhat reaches the repository as null.
        mQueryVideoInputLiveData.setValue(map);
    }

    public void loadFolders() {
        // The same date_modified DESC value the switchMap uses for an empty order.
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        loadFolders(sortOrder);
    }

    public void loadFolders(String sortOrder) {
        mLoadFoldersInputLiveData.setValue(sortOrder);
    }

    public void loadFoldersWithVideo() {
        String folderSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        loadFoldersWithVideo(folderSortOrder);
    }

    public void loadFoldersWithVideo(String folderSortOrder) {
        // Only the folder order is chosen by the caller in this overload; videos inside each
        // folder come newest-modified first.
        String videoSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        loadFoldersWithVideo(folderSortOrder, videoSortOrder);
    }


    public void loadFoldersWithVideo(String folderSortOrder, String videoSortOrder) {
        Map<String, String> map = new HashMap<>(1);
        map.put(folderSortOrder, videoSortOrder);
        // One entry carries both orders: the folder order as key and the video order as value.
        mLoadFolderWithVideoInputLiveData.setValue(map);
    }

    public void renameFolderWithObserver(FolderEntity folderEntity, String title) {
        Map<String, FolderEntity> map = new HashMap<>(1);
        map.put(title, folderEntity);
        // The Exception result appears on getRenameFolderCompletedObserver.
        mRenameFolderInputLiveData.setValue(map);
    }

    public LiveData<Exception> renameFolder(FolderEntity folderEntity, String title) {
        return mDataRepository.renameFolder(folderEntity, title);
    }

    public void deleteFolderWithObserver(FolderEntity folderEntity) {
        List<FolderEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(folderEntity);
        deleteFolderWithObserver(deleteWhat);
    }

    public void deleteFolderWithObserver(List<FolderEntity> deleteWhat) {
        // The Exception outcome appears on getDeleteFolderCompletedObserver.
        mDeleteFolderInputLiveData.setValue(deleteWhat);
    }

    public LiveData<Exception> deleteFolder(FolderEntity folderEntity) {
        List<FolderEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(folderEntity);
        return deleteFolder(deleteWhat);
    }

    public LiveData<Exception> deleteFolder(List<FolderEntity> deleteWhat) {
        return mDataRepository.deleteFolder(deleteWhat);
    }

    public void screenShot(Bitmap bitmap) {
        // The result, a String from the repository, arrives on getScreenShotCompletedObserver, and
        // only while it is observed.
        mScreenShotInputLiveData.setValue(bitmap);
    }

    public void scanPrivateVideos() {
        // The input carries no data. Setting null is only a signal to run a new private scan,
        // whose result is delivered through getScanPrivateCompletedObserver.
        mScanPrivateInputLiveData.setValue(null);
    }

    public LiveData<Boolean> getScanPrivateCompletedObserver() {
        return mScanPrivateCompletedLiveData;
    }

    /**
     * The direct variant returns the repository LiveData for this one change, whereas
     * setPrivateWithObserver reports on getPrivateCompletedLiveData.
     */
    public LiveData<Boolean> setPrivate(VideoEntity videoEntity, boolean isPrivate) {
        return mDataRepository.setPrivate(videoEntity, isPrivate);
    }

    public void setPrivateWithObserver(VideoEntity videoEntity, boolean isPrivate) {
        // Unlike the other packers this map uses the default capacity, but it still holds one
        // entry keyed by the video.
        Map<VideoEntity, Boolean> map = new HashMap<>();
        map.put(videoEntity, isPrivate);
        mPrivateInputLiveData.setValue(map);
    }

    public LiveData<Boolean> deletePrivateVideo(VideoEntity videoEntity) {
        List<VideoEntity> deleteWhat = new ArrayList<>(1);
        deleteWhat.add(videoEntity);
        return deletePrivateVideo(deleteWhat);
    }

    public LiveData<Boolean> deletePrivateVideo(List<VideoEntity> deleteWhat) {
        // There is no WithObserver path for private deletion, so the returned LiveData is the only
        // report of the outcome.
        return mDataRepository.deletePrivateVideo(deleteWhat);
    }

    public void updatePrivateVideo(PrivateVideoEntity... privateVideoEntities) {
        mDataRepository.updatePrivateVideo(privateVideoEntities);
    }

    public void loadPrivateVideos() {
        // Passed as-is, since the private-video switchMap applies no default of its own.
        String sortOrder = "date_modified desc";
        loadPrivateVideos(sortOrder);
    }

    public void loadPrivateVideos(String sortOrder) {
        mLoadPrivateVideosInputLiveData.setValue(sortOrder);
    }

    public LiveData<List<PrivateVideoEntity>> getPrivateVideosObserver() {
        // Emits only for the most recent loadPrivateVideos request.
        return mLoadPrivateVideosCompletedLiveData;
    }

    public LiveData<Boolean> getScanCompletedObserver() {
        return mScanCompletedLiveData;
    }

    public LiveData<List<VideoEntity>> getVideoObserver() {
        return mLoadVideoCompletedLiveData;
    }

    public List<VideoEntity> getVideos(String sortOrder) {
        // Returns a plain List instead of LiveData, so the caller gets the videos as the return
        // value rather than through an observer.
        return mDataRepository.getVideos(sortOrder);
    }

    public LiveData<List<VideoEntity>> getVideoByFolderIdObserver() {
        // Emits only for the most recent loadVideoByFolderId request. Once a new one is set,
        // earlier folder requests stop reaching observers.
        return mLoadVideoByFolderIdCompletedLiveData;
    }

    public List<VideoEntity> getVideosByFolderId(long folderId, String bucketDisplayName) {
        // The synchronous counterpart of loadVideoByFolderId: it returns the list directly and
        // touches none of the LiveData fields.
        return mDataRepository.getVideosByFolderId(folderId, bucketDisplayName);
    }

    public LiveData<Exception> getRenameVideoCompletedObserver() {
        return mRenameVideoCompletedLiveData;
    }

    public LiveData<Exception> getDeleteVideoCompleteObserver() {
        return mDeleteVideoCompletedLiveData;
    }

    public LiveData<List<VideoEntity>> getQueryVideoObserver() {
        // Shares one stream across all queryVideo calls, so only the newest search result is
        // delivered.
        return mQueryVideoCompletedLiveData;
    }

    public LiveData<List<FolderEntity>> getFoldersObserver() {
        return mLoadFoldersCompletedLiveData;
    }

    public LiveData<List<FolderWithVideoEntity>> getFolderWithVideoObserver() {
        // Each item pairs a folder with its videos, ordered by the two sort orders given to
        // loadFoldersWithVideo.
        return mLoadFolderWithVideoCompletedLiveData;
    }

    public LiveData<Exception> getRenameFolderCompletedObserver() {
        return mRenameFolderCompletedLiveData;
    }

    public LiveData<Exception> getDeleteFolderCompletedObserver() {
        return mDeleteFolderCompletedLiveData;
    }

    public LiveData<String> getScreenShotCompletedObserver() {
        return mScreenShotCompletedLiveData;
    }

    public LiveData<Boolean> getPrivateCompletedLiveData() {
        return mPrivateCompletedLiveData;
    }

    public LiveData<Boolean> getMoveToRecycleBinCompletedLiveData() {
        return mMoveToRecycleBinCompletedLiveData;
    }

    public LiveData<Boolean> getRemoveFromRecycleBinCompletedLiveData() {
        return mRemoveFromRecycleBinCompletedLiveData;
    }

    public LiveData<Boolean> getRestoreVideoCompletedLiveData() {
        return mRestoreVideoCompletedLiveData;
    }

    public LiveData<List<RecycleBinEntity>> getListRecycleBinCompletedLiveData() {
        return mListRecycleBinCompletedLiveData;
    }

    private static class ScanConfig {
        int minSize;
        String[] formats;
        boolean isScanHideFile;

        ScanConfig() {
        }

        ScanConfig(int minSize, String[] formats, boolean isScanHideFile) {
            this.minSize = minSize;
            this.formats = formats;
            this.isScanHideFile = isScanHideFile;
        }
    }

    public static class Factory extends ViewModelProvider.AndroidViewModelFactory {
        /**
         * Kept for create; the superclass receives the same application.
         */
        private Application mApplication;

        public Factory(Application application) {
            super(application);
            mApplication = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is never checked. A MediaViewModel is built for any request and cast to T
            // unchecked, so this factory must only be used to obtain MediaViewModel.
            return (T) new MediaViewModel(mApplication);
        }
    }
}
