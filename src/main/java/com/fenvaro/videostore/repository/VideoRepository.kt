/*
 * Keeps a Room database of videos and playlists in step with the device MediaStore, and serves
 * those rows to the UI as LiveData. scanVideos reads every MediaStore video. It inserts new rows,
 * updates changed ones and deletes shared rows that have disappeared. It then starts restoring a
 * legacy private folder and a recycle-bin folder and recounts every playlist. scanVideo does the
 * same insert and update work for a single URI, without deleting anything. Both restore paths
 * record finished files and a completed flag in the application's DataStore, so a later run skips
 * work that is already done. Deletion branches on the platform level: from Android 11 it emits a
 * MediaStore delete request for the user to confirm, and below that it deletes through the
 * ContentResolver directly.
 */
package com.fenvaro.videostore.repository

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.sqlite.db.SimpleSQLiteQuery
import callback.OnScanVideoCallback
import com.fenvaro.videostore.db.VideoStoreDatabase
import com.fenvaro.videostore.po.PlayList
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.po.VideoPlayList
import com.squareup.moshi.Moshi
import errors.NothingDeletedError
import exception.PlaylistExistsException
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLDecoder
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import okio.buffer
import okio.source
import storage.MediaStoreHelper
import utils.DefaultValueAdapter
import utils.SingletonHolder

/**
 * Every method that returns liveData(Dispatchers.IO) runs its block only once the LiveData gains
 * an active observer, so calls such as insertVideosIntoPlaylist or deleteVideos do nothing until
 * someone observes the result. Methods built on MainScope or GlobalScope start at once and cannot
 * be awaited by the caller.
 */
class VideoRepository(mApplication: Application) {
    /**
     * Kept internal rather than private, so code in the same module that is handed this repository
     * (as loadVideoInfo hands it to ThumbnailGenerator) can reach the context and database through
     * it.
     */
    internal val application: Application = mApplication
    internal val database: VideoStoreDatabase = VideoStoreDatabase.getInstance(mApplication)
    /**
     * A fixed pool of five threads, so at most five metadata and thumbnail jobs from loadVideoInfo
     * run at once and the rest wait in the queue.
     */
    private val videoInfoDispatcher = newFixedThreadPoolContext(5, "video info")
    /**
     * MIME types that both scans skip. Matching is an exact string comparison, so "video/AVI" or a
     * type carrying parameters would not match.
     */
    private val unsupportedMimeTypes = arrayOf(
        "video/avi", "video/x-flv", "video/x-ms-wmv"
    )

    /**
     * Linear scan over the three entries, using TextUtils.equals for the comparison.
     */
    private fun isUnsupportedMimeType(mimeType: String): Boolean {
        for (mt in unsupportedMimeTypes) {
            if (TextUtils.equals(mimeType, mt)) {
                return true
            }
        }
        return false
    }

    /**
     * Recomputed on every read as the current time minus thirty calendar days, in milliseconds. A
     * read at noon gives noon thirty days earlier, and Calendar keeps the wall-clock time across
     * daylight-saving changes.
     */
    private val cutoffTimeMillis: Long
        get() {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -30)
            return calendar.timeInMillis
        }

    /**
     * Runs in the background and returns at once; any exception is printed and dropped. The source
     * is the folder "VPrivate"/<packageName> under the public Movies directory. From Android 10
     * the work runs only while legacy external storage is still in effect; below Android 10 it
     * always runs.
     */
    private fun restoreLegacyPrivateVideos() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val appRootStorage = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "VPrivate"
                )
                // Both this folder and its parent must exist before anything is attempted.
                val rootDir = File(appRootStorage, application.packageName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // android 10 及以上版本
                    if (Environment.isExternalStorageLegacy()) {
                        // 分区存储关闭使用
                        if (appRootStorage.exists() && rootDir.exists()) {
                            // A null result (no .config file, or JSON null) and an empty map both
                            // fall back to restoring the files by their names.
                            val configMap: Map<String, String>? = getConfigMap(rootDir)
                            if (configMap != null && configMap.isNotEmpty()) {
                                restoreFromConfig(rootDir, configMap)
                            } else {
                                restoreFiles(rootDir, false)
                            }
                        }
                    }
                } else {
                    if (appRootStorage.exists() && rootDir.exists()) {
                        val configMap: Map<String, String>? = getConfigMap(rootDir)
                        if (configMap != null && configMap.isNotEmpty()) {
                            restoreFromConfig(rootDir, configMap)
                        } else {
                            restoreFiles(rootDir, false)
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * runInTransaction wraps only the launch call, so the playlist recount itself runs later on an
     * IO thread. Each playlist is passed to updatePlaylistStats, which may delete a playlist that
     * ends up with no videos.
     */
    private fun restoreAfterDatabaseOpen() {
        database.runInTransaction {
            GlobalScope.launch(Dispatchers.IO) {
                for (playList in database.playListDao().getAllPlayLists()) {
                    updatePlaylistStats(playList)
                }
            }
        }
    }

    /**
     * Reads the hidden .config JSON in the folder as a map. restoreFromConfig treats each key as
     * an original file path and each value as a reference to the private copy. The cast is
     * unchecked: non-string JSON values are not rejected here and would only fail when they are
     * used as strings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getConfigMap(folder: File): Map<String, String>? {
        val configFile = File(folder, ".config")
        if (!configFile.exists()) {
            return null
        }
        // The adapter factory is registered for Map with an empty HashMap supplied as its default
        // value.
        val moshi = Moshi.Builder()
            .add(DefaultValueAdapter.newFactory(Map::class.java, HashMap<Any, Any>()))
            .build()
        val adapter = moshi.adapter(Map::class.java)
        // Moshi returns null for a JSON null document, and that null is passed on to the caller.
        return adapter.fromJson(FileInputStream(configFile).source().buffer()) as Map<String, String>?
    }

    /**
     * Restores each config entry whose value is not already in the stored restore list. A finished
     * entry is written to DataStore at once, so a run that stops partway resumes with the
     * remaining entries. The completed flag uses the same key as restoreFiles, so whichever of the
     * two finishes first stops both on later scans.
     */
    private suspend fun restoreFromConfig(folder: File, configMap: Map<String, String>) {
        try {
            // first() takes the current DataStore snapshot and stops collecting.
            val restoreCompleted = application.dataStore.data.map { preferences ->
                preferences[booleanPreferencesKey("private_restore_completed")] ?: false
            }.first()
            if (restoreCompleted) {
                return
            }
            // Copied into a HashSet so it can be added to and written back whole after each
            // success.
            val restoreList = HashSet(
                application.dataStore.data.map { preferences ->
                    preferences[stringSetPreferencesKey("private_restore_list")] ?: emptySet()
                }.first()
            )
            for (entry in configMap.entries) {
                if (restoreList.contains(entry.value)) {
                    continue
                }
                val privateFile: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The reference is cut at the last "%2F" (an encoded slash), and the rest is
                    // decoded and resolved inside the folder. For example "a%2Fb%2Fclip%20one.mp4"
                    // gives "clip%20one.mp4", then "clip one.mp4", then File(folder, "clip
                    // one.mp4"). With no "%2F" the result is empty and the value is used as a
                    // plain path.
                    val path = entry.value.substringAfterLast("%2F", "")
                    if (TextUtils.isEmpty(path)) {
                        File(entry.value)
                    } else {
                        var decodePath = path
                        try {
                            // A decoding failure keeps the still-encoded text as the file name.
                            // URLDecoder also turns "+" into a space.
                            decodePath = URLDecoder.decode(path, "UTF-8")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        File(folder, decodePath)
                    }
                } else {
                    File(entry.value)
                }
                // A missing private file is never added to the restore list. That keeps the
                // completion check below from passing, so the entry is tried again on the next
                // scan.
                if (!privateFile.exists()) {
                    continue
                }
                // On Android 10 and above the original path only supplies the display name. Below
                // Android 10 it is the copy target.
                val originFile = File(entry.key)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (Environment.isExternalStorageLegacy()) {
                        val contentResolver = application.contentResolver
                        val contentValues = ContentValues()
                        contentValues.put(
                            MediaStore.MediaColumns.DISPLAY_NAME, originFile.name
                        )
                        // Registers the private file's path under Movies with the original display
                        // name. The entry counts as restored only when a URI comes back, and that
                        // URI is then passed to scanVideo so the row reaches the database.
                        val uri = MediaStoreHelper.insertMedia(
                            contentResolver, privateFile.path, Environment.DIRECTORY_MOVIES, contentValues
                        )
                        if (uri != null) {
                            restoreList.add(entry.value)
                            application.dataStore.edit { prf ->
                                prf[stringSetPreferencesKey("private_restore_list")] = restoreList
                            }
                            scanVideo(uri)
                        }
                    }
                } else {
                    // Below Android 10 the bytes are copied back to the original path, and the
                    // media scanner is then asked to index it as video. The scanner callback does
                    // not run on a coroutine, so a new IO coroutine saves the list and scans the
                    // returned URI.
                    if (MediaStoreHelper.copyFile(FileInputStream(privateFile), FileOutputStream(originFile))) {
                        MediaScannerConnection.scanFile(
                            application,
                            arrayOf(originFile.path),
                            arrayOf("video/*")
                        ) { _, uri ->
                            CoroutineScope(Dispatchers.IO).launch {
                                restoreList.add(entry.value)
                                application.dataStore.edit { prf ->
                                    prf[stringSetPreferencesKey("private_restore_list")] = restoreList
                                }
                                if (uri != null) {
                                    scanVideo(uri)
                                }
                            }
                        }
                    }
                }
            }
            // The flag is written only when the list has exactly as many entries as the config has
            // values and every value is present. For example, with three entries and two restored
            // the sizes differ, so the method returns and the third entry is tried on the next
            // run.
            if (restoreList.size != configMap.values.size) {
                return
            }
            var completed = true
            for (restoreItem in configMap.values) {
                if (!restoreList.contains(restoreItem)) {
                    completed = false
                    return
                }
            }
            application.dataStore.edit { prf ->
                prf[booleanPreferencesKey("private_restore_completed")] = completed
            }
            // File.delete removes a directory only when it is empty, so a folder that still holds
            // files stays in place.
            folder.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores files from the hidden recycleBin folder under .<packageName>/.nomedia/video in
     * external storage root, in place (recycleBin = true). It follows the same Android 10
     * legacy-storage rule as restoreLegacyPrivateVideos and runs in the background.
     */
    private fun restoreRecycleBin() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                val file = File(
                    externalStorageDirectory, ".${application.packageName}/.nomedia/video/recycleBin"
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // android 10 及以上版本
                    if (Environment.isExternalStorageLegacy()) {
                        // 分区存储关闭使用
                        restoreFiles(file, true)
                    }
                } else {
                    restoreFiles(file, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shared by the private-folder fallback and the recycle bin. The flag selects the DataStore
     * keys and how the original path is derived. Restored entries are recorded by the private
     * file's path.
     */
    private suspend fun restoreFiles(folder: File, recycleBin: Boolean) {
        if (!folder.exists()) {
            return
        }
        // The private keys are the same ones restoreFromConfig uses, so both routes read and write
        // one shared list and one shared completed flag.
        val completedKey = if (recycleBin) {
            "recycle_bin_restore_completed"
        } else {
            "private_restore_completed"
        }
        val restoreListKey = if (recycleBin) {
            "recycle_bin_restore_list"
        } else {
            "private_restore_list"
        }
        val restoreCompleted = application.dataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(completedKey)] ?: false
        }.first()
        if (restoreCompleted) {
            return
        }
        // listFiles returns null when the folder is not a directory or cannot be read. Only
        // regular files directly inside the folder are taken; subfolders are not walked.
        val files = folder.listFiles(FileFilter { it.isFile }) ?: return
        if (files.isEmpty()) {
            return
        }
        val restoreList = HashSet(
            application.dataStore.data.map { preferences ->
                preferences[stringSetPreferencesKey(restoreListKey)] ?: emptySet()
            }.first()
        )
        for (file in files) {
            if (!file.exists()) {
                continue
            }
            // Files already recorded in an earlier run are skipped without being touched.
            if (restoreList.contains(file.path)) {
                continue
            }
            val privateFile = file
            val originFile = if (recycleBin) {
                file
            } else {
                // private files carry a suffix after the last "_" of the original path
                val originPath = file.path.substringBeforeLast("_", "")
                // With no "_" anywhere in the path the result is empty and the file is skipped.
                // The search covers the whole path, so an underscore in a folder name also counts.
                // For example "/x/pkg/movie.mp4_42" gives "/x/pkg/movie.mp4".
                if (TextUtils.isEmpty(originPath)) continue
                File(originPath)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    val contentResolver = application.contentResolver
                    val contentValues = ContentValues()
                    contentValues.put(
                        MediaStore.MediaColumns.DISPLAY_NAME, originFile.name
                    )
                    // Same MediaStore registration as in restoreFromConfig. Success is recorded
                    // and persisted before scanVideo runs.
                    val uri = MediaStoreHelper.insertMedia(
                        contentResolver, privateFile.path, Environment.DIRECTORY_MOVIES, contentValues
                    )
                    if (uri != null) {
                        restoreList.add(privateFile.path)
                        application.dataStore.edit { prf ->
                            prf[stringSetPreferencesKey(restoreListKey)] = restoreList
                        }
                        scanVideo(uri)
                    }
                }
            } else {
                // For the recycle bin the original and private files are the same object, so no
                // copy is made and the file is only scanned where it lies.
                if (originFile == privateFile || MediaStoreHelper.copyFile(FileInputStream(privateFile), FileOutputStream(originFile))) {
                    MediaScannerConnection.scanFile(
                        application,
                        arrayOf(
                            originFile.path
                        ),
                        arrayOf("video/*")
                    ) { _, uri: Uri? ->
                        CoroutineScope(Dispatchers.IO).launch {
                            restoreList.add(privateFile.path)
                            application.dataStore.edit { prf ->
                                prf[stringSetPreferencesKey(restoreListKey)] = restoreList
                            }
                            if (uri != null) {
                                scanVideo(uri)
                            }
                        }
                    }
                }
            }
        }
        var completed = true
        // Completion requires one list entry per file found. For example, four files with three
        // recorded returns here, and the remaining file is retried next time.
        if (restoreList.size != files.size) {
            return
        }
        for (restoreItem in files) {
            if (!restoreList.contains(restoreItem.path)) {
                completed = false
                break
            }
        }
        application.dataStore.edit { prf ->
            prf[booleanPreferencesKey(completedKey)] = completed
        }
        // As above, this only succeeds when the folder is already empty.
        folder.delete()
    }

    /**
     * Runs on the five-thread pool and changes the passed Video in place. The duration is read
     * from the file only when the stored one is zero or negative.
     */
    private fun loadVideoInfo(video: Video) {
        GlobalScope.launch(videoInfoDispatcher) {
            if (video.duration <= 0L) {
                val retriever = MediaMetadataRetriever()
                try {
                    // setDataSource takes a file path here, not the content URI. Any failure is
                    // printed, and the retriever is still released in the finally block.
                    retriever.setDataSource(video.path)
                    // The duration comes back as a millisecond string. Text that is not a number
                    // gives null, and the row is then left unchanged.
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull()
                    if (duration != null) {
                        video.duration = duration
                        database.videoDao().update(video)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    retriever.release()
                }
            }
            // The cover thumbnail (and a missing width or height) is made once per video; later
            // scans find the stored file and skip it.
            ThumbnailGenerator(video, this@VideoRepository).invoke(this)
        }
    }

    /**
     * Emits the looked-up playlist once when first observed. It is not re-queried when the table
     * changes later.
     */
    fun getPlaylistByTitle(title: String) = liveData(Dispatchers.IO) {
        emit(database.playListDao().findByTitle(title))
    }
    /**
     * One-shot as well: the rows for all given folder paths are read once.
     */
    fun getVideosByFolderPaths(folderPathList: List<String>) = liveData(Dispatchers.IO) {
        emit(database.videoDao().getVideosByFolderPaths(folderPathList))
    }
    /**
     * Returned straight from the DAO, with no IO wrapper added here.
     */
    fun getAllPlaylists(): LiveData<List<PlayList>?>? =  database.playListDao().getAll()
    /**
     * The SQL is built by concatenation, and sortOrder is inserted as raw SQL, so it must be a
     * valid ORDER BY term. For example ("title", true, false) gives "SELECT * FROM video WHERE
     * is_private_video = 0 ORDER BY title ASC". If building the query fails, an empty
     * MutableLiveData that never emits is returned.
     */
    fun getAllVideos(
        sortOrder: String, sortDirection: Boolean, isPrivate: Boolean
    ): LiveData<List<Video>?> {
        return try {
            database.videoDao().rawQueryLive(
                SimpleSQLiteQuery(
                    "SELECT * FROM video " + "WHERE is_private_video = " + (if (isPrivate) 1 else 0) + " " + "ORDER BY " + sortOrder + " " + (if (sortDirection) "ASC" else "DESC")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            MutableLiveData()
        }
    }
    /**
     * The inner query sorts one privacy class of videos, and the outer query groups them by folder
     * with counts and totals. The video direction is the reverse of the other flags: false gives
     * ASC. Columns that are not aggregated (folder_name, thumbnail, date_modified) come from
     * whichever row SQLite picks in each group. For example, a folder holding sizes 10, 20 and 30,
     * one of them recent, yields video_count 3, video_recent_added_count 1 and folder_size 60.
     */
    fun getFolders(
        folderSortOrder: String,
        folderSortDirection: Boolean,
        videoSortOrder: String,
        videoSortDirection: Boolean,
        isPrivate: Boolean
    ): LiveData<List<Video>?> {

        return database.videoDao().rawQueryLive(
            SimpleSQLiteQuery(
                "SELECT folder_path, folder_name, thumbnail, date_modified, COUNT(*) AS video_count, SUM(recent_added) AS video_recent_added_count, SUM(size) AS folder_size " + "FROM (SELECT * FROM video WHERE is_private_video = " + (if (isPrivate) 1 else 0) + " ORDER BY " + videoSortOrder + " " + (if (!videoSortDirection) "ASC" else "DESC") + ") " + "GROUP BY folder_path " + "ORDER BY " + folderSortOrder + " " + (if (folderSortDirection) "ASC" else "DESC")
            )
        )
    }
    /**
     * The Boolean is mapped to the 1/0 value stored in is_private_video.
     */
    suspend fun getVideosByPrivacy(isPrivate: Boolean) =
        database.videoDao().getByPrivacy(if (isPrivate) 1 else 0)
    fun getVideoByUri(videoUri: Uri): LiveData<Video?> {
        return liveData(Dispatchers.IO) {
            emit(database.videoDao().getVideoByUri(videoUri.toString()))
        }
    }
    fun getVideoById(id: Long): LiveData<Video?> {
        return liveData(Dispatchers.IO) {
            emit(database.videoDao().findVideoById(id))
        }
    }
    /**
     * Keeps rows whose date_taken in milliseconds is no older than the thirty-day cutoff. The
     * cutoff is written into the SQL as a literal number, so it is fixed at the moment the query
     * is built.
     */
    fun getRecentVideos(
        folderPath: String, sortOrder: String, sortDirection: Boolean, isPrivate: Boolean
    ): LiveData<List<Video>?>? {
        val cutoffTime = cutoffTimeMillis
        return database.videoDao().rawQueryLive(
            SimpleSQLiteQuery(
                "SELECT * FROM video " + "WHERE date_taken >= " + cutoffTime + " and is_private_video = " + (if (isPrivate) 1 else 0) + " " + "ORDER BY " + sortOrder + " " + (if (sortDirection) "ASC" else "DESC")
            )
        )
    }
    /**
     * sqlEscapeString wraps the path in single quotes and doubles any quote inside it, so
     * "/a/it's" becomes '/a/it''s'.
     */
    fun getVideosInFolder(
        folderPath: String, sortOrder: String, sortDirection: Boolean, isPrivate: Boolean
    ): LiveData<List<Video>?>? {
        return database.videoDao().rawQueryLive(
            SimpleSQLiteQuery(
                "SELECT * FROM video " + "WHERE folder_path = " + DatabaseUtils.sqlEscapeString(
                    folderPath
                ) + " and is_private_video = " + (if (isPrivate) 1 else 0) + " " + "ORDER BY " + sortOrder + " " + (if (sortDirection) "ASC" else "DESC")
            )
        )
    }

    /**
     * Follows video to link to playlist and keeps only shared videos of this playlist. They are
     * ordered by link updateTime ascending, so the earliest added comes first. The id is a Long,
     * so only digits reach the SQL text.
     */
    fun getPlaylistVideos(playlistId: Long): LiveData<List<Video>?>? =
        database.videoPlayListDao().rawQueryVideos(SimpleSQLiteQuery("select video.video_id,video.title,video.uri,video.path,video.display_name,video.extension,video.size,video.duration,video.mime_type,video.date_taken,video.date_modified,video.thumbnail,video.is_private_video,video.last_watch_time,video.last_playback_time,video.height,video.width,video.folder_path from video left join videoPlayList on video.video_id=videoPlayList.vId left join playlist on videoPlayList.pId=playlist.pId where playlist.pId = $playlistId and video.is_private_video = 0 order by videoPlayList.updateTime asc"))

    /**
     * Opens and closes a stream to test access. A null stream or any thrown exception, such as a
     * missing file or a denied permission, gives false. The scans call this once per row, so each
     * scanned video costs one open.
     */
    fun isUriAccessible(context: Context, uri: Uri): Boolean {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                inputStream.close()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The keyword is wrapped in % for a substring match and then quoted. Only quotes are escaped,
     * so a % or _ typed by the user still acts as a LIKE wildcard. SQLite's LIKE ignores case for
     * ASCII letters by default.
     */
    fun searchVideos(
        keyword: String, sortOrder: String, sortDirection: Boolean, isPrivate: Boolean
    ): LiveData<List<Video>?>? {
        return try {
            database.videoDao().rawQueryLive(
                SimpleSQLiteQuery(
                    "SELECT * FROM video " + "WHERE title LIKE " + DatabaseUtils.sqlEscapeString(
                        "%$keyword%"
                    ) + " " + "and is_private_video = " + (if (isPrivate) 1 else 0) + " " + "ORDER BY " + sortOrder + " " + (if (sortDirection) "ASC" else "DESC")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            MutableLiveData()
        }
    }

    /**
     * Emits null after a full sync, or the caught exception. If the query returns no cursor, the
     * block returns without emitting anything.
     */
    fun scanVideos(): LiveData<Exception?> {
        return liveData(Dispatchers.IO) {
            Log.e("video", "scanVideo")
            try {
                val contentResolver = application.contentResolver
                val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val cursor = contentResolver.query(
                    uri,
                    arrayOf(
                        "_id", "_data", "_display_name", "_size", "duration",
                        "width", "height", "mime_type", "datetaken", "date_added", "date_modified"
                    ),
                    null,
                    null,
                    "title"
                ) ?: return@liveData
                val idIndex = cursor.getColumnIndex("_id")
                val dataIndex = cursor.getColumnIndex("_data")
                val displayNameIndex = cursor.getColumnIndex("_display_name")
                val sizeIndex = cursor.getColumnIndex("_size")
                val durationIndex = cursor.getColumnIndex("duration")
                val widthIndex = cursor.getColumnIndex("width")
                val heightIndex = cursor.getColumnIndex("height")
                val mimeTypeIndex = cursor.getColumnIndex("mime_type")
                val dateTakenIndex = cursor.getColumnIndex("datetaken")
                val dateAddedIndex = cursor.getColumnIndex("date_added")
                val dateModifiedIndex = cursor.getColumnIndex("date_modified")
                // An empty result takes the else branch below, which clears the shared rows.
                if (cursor.moveToFirst()) {
                    // A snapshot of every stored row keyed by MediaStore id. Each id seen on the
                    // cursor is removed, so whatever remains after the loop is no longer in the
                    // store.
                    val videoMap = database.videoDao().getAll().associateByTo(LinkedHashMap()) { it.id }
                    Log.e("video", "getAllVideos:$videoMap")
                    do {
                        val mimeType = cursor.getString(mimeTypeIndex)
                        // Rows with an unsupported type, an unreadable URI or an empty path are
                        // never removed from the map. Any such stored shared row is therefore
                        // deleted after the loop.
                        if (!isUnsupportedMimeType(mimeType)) {
                            val id = cursor.getLong(idIndex)
                            val path = cursor.getString(dataIndex)
                            val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                            if (isUriAccessible(application, videoUri) && !TextUtils.isEmpty(path)) {
                                val displayName = cursor.getString(displayNameIndex)
                                // Drops only the last extension: "a.b.mp4" gives "a.b", and a name
                                // with no dot is kept whole.
                                val title = displayName.substringBeforeLast(".")
                                val dateModified = cursor.getLong(dateModifiedIndex)
                                var size = cursor.getLong(sizeIndex)
                                // A size of zero or less falls back to the file length, which is 0
                                // when the file cannot be read.
                                if (size <= 0L) {
                                    size = File(path).length()
                                }
                                val video = videoMap[id]
                                if (video == null) {
                                    // A path with no parent folder is not inserted.
                                    val parentFile = File(path).parentFile
                                    if (parentFile != null) {
                                        // The text after the last dot, lowercased: "Clip.MP4"
                                        // gives "mp4". A name with no dot yields the whole name
                                        // lowercased.
                                        val extension = displayName.substringAfterLast(".").lowercase(Locale.US)
                                        val duration = cursor.getLong(durationIndex)
                                        val width = cursor.getInt(widthIndex)
                                        val height = cursor.getInt(heightIndex)
                                        var dateTaken = cursor.getLong(dateTakenIndex)
                                        val dateAdded = cursor.getLong(dateAddedIndex)
                                        // date_added is in seconds while date_taken is in
                                        // milliseconds, so 1000 s becomes 1,000,000 ms.
                                        if (dateTaken <= 0L) {
                                            dateTaken = dateAdded * 1000
                                        }
                                        // recently added: taken within the last 7 days
                                        val currentTimeMillis = System.currentTimeMillis()
                                        // A date in the future fails the upper bound and is not
                                        // counted as recent.
                                        val recentAdded = System.currentTimeMillis() - 604800000 <= dateTaken &&
                                                dateTaken <= currentTimeMillis
                                        val newVideo = Video(
                                            id, videoUri.toString(), path, displayName, title, extension, size,
                                            duration, width, height, mimeType, dateTaken, dateModified,
                                            parentFile.name, parentFile.path, recentAdded, 0L
                                        )
                                        Log.e("video", "insert:$newVideo")
                                        database.videoDao().insert(newVideo)
                                        // Skips duration and thumbnail work for files whose size
                                        // is still 0 after the fallback.
                                        if (size != 0L) {
                                            loadVideoInfo(newVideo)
                                        }
                                    }
                                } else {
                                    // Marks this id as still present, so the cleanup below leaves
                                    // it alone.
                                    videoMap.remove(id)
                                    var isNeedUpdate: Boolean
                                    // The path is compared first. The folder fields change only
                                    // when the new parent differs from the stored folder path.
                                    if (!TextUtils.equals(video.path, path)) {
                                        video.path = path
                                        val parentFile = File(path).parentFile
                                        if (parentFile != null) {
                                            if (!TextUtils.equals(parentFile.path, video.folderPath)) {
                                                video.folderPath = parentFile.path
                                                video.folderName = parentFile.name
                                            }
                                        }
                                        isNeedUpdate = true
                                    } else {
                                        isNeedUpdate = false
                                    }
                                    if (!TextUtils.equals(video.displayName, displayName)) {
                                        video.displayName = displayName
                                        isNeedUpdate = true
                                    }
                                    if (!TextUtils.equals(video.title, title)) {
                                        video.title = title
                                        isNeedUpdate = true
                                    }
                                    if (video.dateModified != dateModified) {
                                        video.dateModified = dateModified
                                        isNeedUpdate = true
                                    }
                                    if (video.size != size) {
                                        video.size = size
                                        isNeedUpdate = true
                                    }
                                    // After a video has been watched (watchProgress no longer
                                    // Long.MIN_VALUE), its recent flag is cleared and never
                                    // recomputed. Unwatched videos get it recomputed from date
                                    // taken on every scan.
                                    if (video.watchProgress != Long.MIN_VALUE && video.isRecentAdded) {
                                        video.isRecentAdded = false
                                        isNeedUpdate = true
                                    } else if (video.watchProgress == Long.MIN_VALUE) {
                                        val currentTimeMillis = System.currentTimeMillis()
                                        val recentAdded = System.currentTimeMillis() - 604800000 <= video.dateTaken &&
                                                video.dateTaken <= currentTimeMillis
                                        if (recentAdded != video.isRecentAdded) {
                                            video.isRecentAdded = recentAdded
                                            isNeedUpdate = true
                                        }
                                    }
                                    // A null privacy value is stored as false, so the cleanup
                                    // below, which deletes only rows equal to false, can later
                                    // remove this row.
                                    if (video.isPrivateVideo == null) {
                                        video.isPrivateVideo = false
                                        isNeedUpdate = true
                                    }
                                    Log.e("video", "isNeedUpdate:$isNeedUpdate")
                                    if (isNeedUpdate) {
                                        database.videoDao().update(video)
                                    }
                                    if (size != 0L) {
                                        loadVideoInfo(video)
                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext())
                    // videos no longer present in the media store
                    if (videoMap.isNotEmpty()) {
                        // Each leftover is read again by id. Only rows whose privacy is exactly
                        // false are deleted, together with their thumbnail file; private rows stay
                        // even though MediaStore no longer lists them.
                        for (video in videoMap.values) {
                            val storedVideo = database.videoDao().findVideoById(video.id)
                            if (storedVideo != null && storedVideo.isPrivateVideo == false) {
                                database.videoDao().delete(storedVideo)
                                if (!TextUtils.isEmpty(storedVideo.thumbnailPath)) {
                                    val file = File(storedVideo.thumbnailPath)
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty media store result clears the shared rows; private videos survive,
                    // as above.
                    database.videoDao().delete(database.videoDao().getByPrivacy(0))
                }
                // The cursor is closed before the restore jobs are started.
                cursor.close()
                // These three calls only launch background work. null is emitted without waiting
                // for them.
                restoreLegacyPrivateVideos()
                restoreRecycleBin()
                restoreAfterDatabaseOpen()
                emit(null)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(e)
            }
        }
    }

    /**
     * Syncs only the rows returned for the given URI. It inserts or updates them but never deletes
     * missing rows. The title comes from the MediaStore title column rather than from the display
     * name. The optional callback is invoked on an IO thread for each row it handles.
     */
    fun scanVideo(scanUri: Uri, onScanVideo: OnScanVideoCallback? = null) {
        Log.e("video", "scanVideo2")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cursor = application.contentResolver.query(
                    scanUri,
                    arrayOf(
                        "_id", "_data", "_display_name", "title", "_size", "duration", "width",
                        "height", "mime_type", "datetaken", "date_added", "date_modified"
                    ),
                    null,
                    null,
                    "title"
                )
                if (cursor != null) {
                    val idIndex = cursor.getColumnIndex("_id")
                    val dataIndex = cursor.getColumnIndex("_data")
                    val displayNameIndex = cursor.getColumnIndex("_display_name")
                    val titleIndex = cursor.getColumnIndex("title")
                    val sizeIndex = cursor.getColumnIndex("_size")
                    val durationIndex = cursor.getColumnIndex("duration")
                    val widthIndex = cursor.getColumnIndex("width")
                    val heightIndex = cursor.getColumnIndex("height")
                    val mimeTypeIndex = cursor.getColumnIndex("mime_type")
                    val dateTakenIndex = cursor.getColumnIndex("datetaken")
                    val dateAddedIndex = cursor.getColumnIndex("date_added")
                    val dateModifiedIndex = cursor.getColumnIndex("date_modified")
                    if (cursor.moveToFirst()) {
                        // The whole table is loaded only for lookups; nothing is taken out of this
                        // map.
                        val videoMap = database.videoDao().getAll().associateByTo(LinkedHashMap()) { it.id }
                        do {
                            val mimeType = cursor.getString(mimeTypeIndex)
                            if (!isUnsupportedMimeType(mimeType)) {
                                val id = cursor.getLong(idIndex)
                                val path = cursor.getString(dataIndex)
                                val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                                if (isUriAccessible(application, videoUri) && !TextUtils.isEmpty(path)) {
                                    val displayName = cursor.getString(displayNameIndex)
                                    // Unlike scanVideos, the title is read from its own column.
                                    val title = cursor.getString(titleIndex)
                                    val dateModified = cursor.getLong(dateModifiedIndex)
                                    var size = cursor.getLong(sizeIndex)
                                    if (size <= 0L) {
                                        size = File(path).length()
                                    }
                                    val video = videoMap[id]
                                    if (video == null) {
                                        val parentFile = File(path).parentFile
                                        if (parentFile != null) {
                                            val extension = displayName.substringAfterLast(".").lowercase(Locale.US)
                                            val duration = cursor.getLong(durationIndex)
                                            val width = cursor.getInt(widthIndex)
                                            val height = cursor.getInt(heightIndex)
                                            var dateTaken = cursor.getLong(dateTakenIndex)
                                            val dateAdded = cursor.getLong(dateAddedIndex)
                                            if (dateTaken <= 0L) {
                                                dateTaken = dateAdded * 1000
                                            }
                                            // recently added: taken within the last 7 days
                                            val currentTimeMillis = System.currentTimeMillis()
                                            val recentAdded = System.currentTimeMillis() - 604800000 <= dateTaken &&
                                                    dateTaken <= currentTimeMillis
                                            val newVideo = Video(
                                                id, videoUri.toString(), path, displayName, title, extension, size,
                                                duration, width, height, mimeType, dateTaken, dateModified,
                                                parentFile.name, parentFile.path, recentAdded, 0L
                                            )
                                            Log.e("video", "insert2:$newVideo")
                                            database.videoDao().insert(newVideo)
                                            // Unlike scanVideos, duration and thumbnail work
                                            // starts whatever the size.
                                            loadVideoInfo(newVideo)
                                            onScanVideo?.onScanVideo(newVideo)
                                        }
                                    } else {
                                        var isNeedUpdate: Boolean
                                        if (!TextUtils.equals(video.path, path)) {
                                            video.path = path
                                            val parentFile = File(path).parentFile
                                            if (parentFile != null && !TextUtils.equals(parentFile.path, video.folderPath)) {
                                                video.folderPath = parentFile.path
                                                video.folderName = parentFile.name
                                            }
                                            isNeedUpdate = true
                                        } else {
                                            isNeedUpdate = false
                                        }
                                        if (!TextUtils.equals(video.displayName, displayName)) {
                                            video.displayName = displayName
                                            isNeedUpdate = true
                                        }
                                        if (!TextUtils.equals(video.title, title)) {
                                            video.title = title
                                            isNeedUpdate = true
                                        }
                                        if (video.size != size) {
                                            video.size = size
                                            isNeedUpdate = true
                                        }
                                        if (video.dateModified != dateModified) {
                                            video.dateModified = dateModified
                                            isNeedUpdate = true
                                        }
                                        // Same recent-flag rule as scanVideos: a watched video
                                        // loses the flag, and an unwatched one has it recomputed
                                        // from the seven-day window.
                                        if (video.watchProgress != Long.MIN_VALUE && video.isRecentAdded) {
                                            video.isRecentAdded = false
                                            isNeedUpdate = true
                                        } else {
                                            var recentAdded = false
                                            if (video.watchProgress == Long.MIN_VALUE) {
                                                val currentTimeMillis = System.currentTimeMillis()
                                                if (System.currentTimeMillis() - 604800000 <= video.dateTaken &&
                                                    video.dateTaken <= currentTimeMillis
                                                ) {
                                                    recentAdded = true
                                                }
                                                if (recentAdded != video.isRecentAdded) {
                                                    video.isRecentAdded = recentAdded
                                                    isNeedUpdate = true
                                                }
                                            }
                                        }
                                        Log.e("video", "isNeedUpdate2:$isNeedUpdate")
                                        if (isNeedUpdate) {
                                            database.videoDao().update(video)
                                        }
                                        loadVideoInfo(video)
                                        onScanVideo?.onScanVideo(video)
                                    }
                                }
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds links only for videos not already in the playlist and adds their sizes to the stored
     * totals. It emits the playlist title with the number added. For example, three videos of
     * sizes 5, 7 and 9 with the 7 already linked raise the count by 2 and the size by 14. getById
     * is not checked for null here.
     */
    fun insertVideosIntoPlaylist(playListId: Long, videoList: List<Video>): LiveData<Any?>? {
        return liveData(Dispatchers.IO) {
            val playList = database.playListDao().getById(playListId)
            var addVideoCount = 0
            var addVideoSize = 0L
            var iconPath = ""
            for (video in videoList) {
                if (TextUtils.isEmpty(iconPath)) {
                    // The icon candidate is the first non-empty thumbnail in the list, including
                    // videos that were already linked. It is written only when the playlist has no
                    // icon yet.
                    iconPath = video.thumbnailPath ?: ""
                }
                val videoPlayListList =
                    database.videoPlayListDao().getByPair(playList.pId, video.id)
                var isPresent = false
                if (videoPlayListList.isNotEmpty()) {
                    isPresent = true
                }
                if (!isPresent) {
                    addVideoSize += video.size
                    addVideoCount += 1
                    database.videoPlayListDao().insert(
                        VideoPlayList(
                            vId = video.id,
                            pId = playList.pId,
                            updateTime = System.currentTimeMillis()
                        )
                    )
                }
            }
            if (playList.iconPath == null) {
                playList.iconPath = iconPath
            }
            playList.videoCount += addVideoCount
            playList.videoSize += addVideoSize
            database.playListDao().update(playList)
            emit(Pair(playList.title, addVideoCount))
        }
    }

    /**
     * Each call creates a new MainScope that nothing keeps or cancels. The inserts run on IO after
     * the method has returned.
     */
    fun insertVideos(videoList: List<Video>) {
        if (videoList.isEmpty()) return
        MainScope().launch(Dispatchers.IO) {
            for (video in videoList) {
                database.videoDao().insert(video)
            }
        }
    }

    /**
     * Does nothing when uri is null. The insert and the scan each start their own coroutine, so
     * the try block only catches errors thrown while launching them, not errors inside them.
     */
    fun insertAndScanVideo(video: Video, uri: Uri?) {
        if (uri != null) {
            try {
                insertVideos(listOf(video))
                scanVideo(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Emits Unit after every playlist has been recounted; some may have been deleted along the
     * way.
     */
    fun refreshPlaylistStats(): LiveData<Unit> {
        return liveData(Dispatchers.IO) {
            val playlists = database.playListDao().getAllPlayLists()
            for (playlist in playlists) {
                updatePlaylistStats(playlist)
            }
            emit(Unit)
        }
    }

    /**
     * Recomputes count, size and icon from the playlist's links. Links to a missing or private
     * video are dropped from the local list before counting. For example, four links with one
     * missing and one private, and remaining sizes 100 and 50, give count 2 and size 150. A
     * playlist left with zero videos is deleted.
     */
    suspend fun updatePlaylistStats(playlist: PlayList) {
        val videoPlayLists = database.videoPlayListDao().getByPlaylist(playlist.pId)
        val deleteVideoPlayList: MutableList<VideoPlayList?> =
            ArrayList<VideoPlayList?>()
        var videoSize = 0L
        var iconPath = ""
        for (video in videoPlayLists) {
            val playlistVideo = database.videoDao().findVideoById(video.vId)
            if (playlistVideo == null || playlistVideo.isPrivateVideo == true) {
                deleteVideoPlayList.add(video)
                continue
            }
            videoSize += playlistVideo.size

            if (TextUtils.isEmpty(iconPath)) {
                iconPath = playlistVideo.thumbnailPath ?: ""
            }
        }
        // getByPlaylist must return a mutable list, since removeAll changes it in place.
        videoPlayLists.removeAll(deleteVideoPlayList)
        playlist.videoSize = videoSize
        playlist.videoCount = videoPlayLists.size
        // The icon becomes the first counted video's thumbnail in link order, or an empty string
        // when there is none.
        if (!TextUtils.equals(playlist.iconPath, iconPath)) {
            playlist.iconPath = iconPath
        }
        if (playlist.videoCount == 0) {
            database.playListDao().delete(playlist)
        } else {
            database.playListDao().update(playlist)
        }
    }

    /**
     * Removes every stored video row; the files and MediaStore are left alone, so the next scan
     * brings the shared videos back.
     */
    suspend fun clearVideos() {
        database.videoDao().deleteAll()
    }

    suspend fun countAllVideos(): Int {
        return database.videoDao().count()
    }

    suspend fun getVideosByType(type: Int) = database.videoDao().getByType(type)

    /**
     * Returns what the DAO's delete-by-id reports.
     */
    suspend fun deleteVideo(video: Video): Int {
        return database.videoDao().delete(video.id)
    }

    /**
     * Inserts only missing links and then does a full recount instead of adding to the totals. A
     * playlist given only private videos can therefore end up deleted.
     */
    fun addVideosToPlaylist(videoLists: List<Video>, playList: PlayList): LiveData<Unit> {
        return liveData(Dispatchers.IO) {
            for (video in videoLists) {
                if (database.videoPlayListDao().getByPair(playList.pId, video.id).isEmpty()) {
                    database.videoPlayListDao().insert(
                        VideoPlayList(
                            vId = video.id,
                            pId = playList.pId,
                            updateTime = System.currentTimeMillis()
                        )
                    )
                }
            }
            updatePlaylistStats(playList)
            emit(Unit)
        }
    }


    /**
     * The caller supplies the playlist id. Emits null on success, a PlaylistExistsException when
     * findByTitle finds the title, or any caught exception.
     */
    fun createPlaylist(id: Long, title: String) = liveData<Any?>(Dispatchers.IO) {
        try {
            if (database.playListDao().findByTitle(title) == null
            ) {
                database.playListDao().insert(PlayList(pId = id, title = title, updateTime = System.currentTimeMillis()))
                emit(null)
            } else {
                emit(PlaylistExistsException())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            emit(e)
        }
    }

    /**
     * Changes only the stored title; display name, path and the file itself stay the same. The
     * passed object is changed before the update, so the caller sees the new title even when the
     * update fails.
     */
    fun renameVideo(video: Video, title: String): LiveData<Exception?> {
        return liveData(Dispatchers.IO) {
            try {
                video.title = title
                database.videoDao().update(video)
                emit(null)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(e)
            }
        }
    }

    /**
     * Only the stored folder fields change; the file and video.path stay as they were. File
     * normalises the path, so "/a/b/" stores folder path "/a/b" and folder name "b".
     */
    fun moveVideosToFolder(videoList: List<Video>, path: String) {
        if (videoList.isEmpty()) return
        MainScope().launch(Dispatchers.IO) {
            val folder = File(path)
            for (video in videoList) {
                video.folderPath = folder.path
                video.folderName = folder.name
                database.videoDao().update(video)
            }
        }
    }

    /** [video] moved into the private vault: its row keeps it as private, with the private copy's path. */
    fun encryptVideo(video: Video, privatePath: String) {
        // These fields are set on the caller's thread, before the coroutine starts.
        video.isPrivateVideo = true
        video.path = privatePath
        MainScope().launch(Dispatchers.IO) {
            // Written whole (insert replaces): below Android 11 the delete of the shared file
            // has already removed the row.
            database.videoDao().insert(video)
        }
    }

    /**
     * Writes title, display name and path for the given id in one DAO call on an IO coroutine.
     */
    fun updateVideoName(videoId: Long, title: String, displayName: String, path: String) {
        MainScope().launch(Dispatchers.IO) {
            database.videoDao().updateName(videoId, title, displayName, path)
        }
    }

    /**
     * Unlike renameVideo, the title is set inside the coroutine, so the caller's object changes
     * only once that coroutine runs.
     */
    fun updateVideoTitle(video: Video, title: String) {
        MainScope().launch(Dispatchers.IO) {
            video.title = title
            database.videoDao().update(video)
        }
    }

    /**
     * The playlist row is deleted first and then its links; the videos themselves are not touched.
     * Emits null or the caught exception.
     */
    fun deletePlaylist(playList: PlayList): LiveData<Exception?> {
        return liveData(Dispatchers.IO) {
            try {
                database.playListDao().delete(playList)
                val videoPlayLists: MutableList<VideoPlayList> =
                    database.videoPlayListDao().getByPlaylist(
                        playList.pId
                    )
                database.videoPlayListDao().deleteAll(videoPlayLists)
                emit(null)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                emit(e)
            }
        }
    }

    /**
     * Deletes only the rows, one at a time; files and playlist links are left as they are.
     */
    fun deleteVideos(videoList: List<Video>): LiveData<Unit>? {
        return liveData(Dispatchers.IO) {
            for (video in videoList) {
                database.videoDao().delete(video)
            }
            emit(Unit)
        }
    }

    /**
     * Each row is deleted before its links, and playlist stats are not recomputed here.
     */
    fun deleteFolders(folderPathList: List<String>): LiveData<Unit> {
        return liveData(Dispatchers.IO) {
            // Only database rows (with their playlist links) are removed. Files on disk are untouched.
            for (video in database.videoDao().getVideosByFolderPaths(folderPathList)) {
                database.videoDao().delete(video)
                database.videoPlayListDao().deleteVideoLinks(video.id)
            }
            emit(Unit)
        }
    }

    fun copyVideosToFolder(videos: List<Video>, path: String): LiveData<Unit>? {
        return liveData(Dispatchers.IO) {

            emit(Unit)
        }
    }

    fun trashFolders(folderPathList: List<String>): LiveData<Unit>? {
        return liveData(Dispatchers.IO) {

            emit(Unit)
        }
    }



    /**
     * No pId is passed, so the PlayList default applies, unlike createPlaylist, which takes the id
     * from the caller.
     */
    fun createPlaylistFlow(title: String) = CreatePlaylistFlow(title).flow()


    /**
     * An inner class so the builder can reach the outer repository's database.
     */
    inner class CreatePlaylistFlow(private val title: String) {

        // Emits null on success, PlaylistExistsException when the title is already taken, or the
        // caught exception.
        fun flow() = liveData<Any?>(Dispatchers.IO) {
            try {
                // updateTime is set to the creation time in milliseconds.
                val playList = PlayList(title = title, updateTime = System.currentTimeMillis())
                if (database.playListDao().findByTitle(title) == null) {
                    database.playListDao().insert(playList)
                    emit(null)
                } else {
                    val exists = PlaylistExistsException()
                    emit(exists)
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                emit(exc)
            }
        }

    }


    fun deleteVideosFlow(videoList: List<Video>) = DeleteVideosFlow(videoList).flow()


    inner class DeleteVideosFlow(private val videoList: List<Video>) {

        // From Android 11, a list with no private videos yields an IntentSender, and no rows
        // change here. A list that holds any private video has only those deleted: file,
        // thumbnail, links and rows, followed by null; its shared videos are left for a later
        // call. Any exception is emitted as the value.
        fun flow() = liveData<Any?>(Dispatchers.IO) {
            try {
                // From Android 11 shared videos are deleted through a user confirmation request
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris: MutableList<Uri> = mutableListOf()
                    val privateVideos = mutableListOf<Video>()
                    videoList.forEach {
                        if (it.isPrivateVideo == true) {
                            privateVideos.add(it)
                        } else {
                            uris.add(Uri.parse(it.uri))
                        }
                    }
                    if (privateVideos.isEmpty()) {
                        // The system asks the user to confirm this request. The caller must launch
                        // the IntentSender and refresh afterwards, for example with scanVideos.
                        val intentSender = MediaStore.createDeleteRequest(
                            application.contentResolver, uris
                        )
                        emit(intentSender)
                    } else {
                        privateVideos.forEach {
                            val videoPath = File(it.path)
                            if (videoPath.exists()) videoPath.delete()
                            val filePath = File(it.thumbnailPath ?: "")
                            if (filePath.exists()) filePath.delete()
                            database.videoPlayListDao().deleteVideoLinks(it.id)
                        }
                        database.videoDao().delete(privateVideos)
                        emit(null)
                    }
                } else {
                    // Below Android 11, a private video's file and thumbnail are deleted directly.
                    // A shared video is deleted through MediaStore by _id, and its file, thumbnail
                    // and links are cleared only when the resolver reports at least one row
                    // deleted.
                    val videos: MutableList<Video> = mutableListOf()
                    videoList.forEach {
                        videos.add(it)
                        if (it.isPrivateVideo == true) {
                            val videoPath = File(it.path)
                            if (videoPath.exists()) videoPath.delete()
                            val filePath = File(it.thumbnailPath ?: "")
                            if (filePath.exists()) filePath.delete()
                        } else {
                            val filesDeleted = application.contentResolver.delete(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                "_id=?",
                                arrayOf(it.id.toString())
                            )
                            if (filesDeleted > 0) {
                                videos.add(it)
                                val videoPath = File(it.path)
                                if (videoPath.exists()) videoPath.delete()
                                val filePath = File(it.thumbnailPath ?: "")
                                if (filePath.exists()) filePath.delete()
                                database.videoPlayListDao().deleteVideoLinks(it.id)
                            }
                        }
                    }
                    database.videoDao().delete(videos)
                    emit(null)
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                emit(exc)
            }
        }
    }


    fun deleteFoldersFlow(folderPathList: List<String>) = DeleteFoldersFlow(folderPathList).flow()


    inner class DeleteFoldersFlow(private val folderPathList: List<String>) {

        // From Android 11 it emits one delete request covering every collected video. Below that
        // it deletes each video through the resolver and emits NothingDeletedError when nothing
        // was removed. For example, an empty path list below Android 11 leads straight to
        // NothingDeletedError.
        fun flow() = liveData<Any?>(Dispatchers.IO) {
            // Collects every shared video under each given folder path; an empty path list yields
            // an empty list.
            val folderList = mutableListOf<Video>()
            folderPathList.forEach {
                val videoList = database.videoDao().getVideosInFolder(it)
                folderList.addAll(videoList)
            }
            // Only the branch below Android 11 has a try block, so an exception elsewhere is not
            // emitted as a value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val uris = mutableListOf<Uri>()
                folderList.forEach { uris.add(Uri.parse(it.uri)) }
                val intentSender = MediaStore.createDeleteRequest(
                    application.contentResolver, uris
                )
                emit(intentSender)
            } else {
                try {
                    val libraryList = mutableListOf<Video>()
                    folderList.forEach {
                        val filesDeleted = application.contentResolver.delete(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            "_id=?",
                            arrayOf(it.id.toString())
                        )
                        // Only videos that MediaStore actually deleted have their file, thumbnail,
                        // links and row removed.
                        if (filesDeleted > 0) {
                            val videoPath = File(it.path)
                            if (videoPath.exists()) videoPath.delete()
                            libraryList.add(it)
                            val filePath = File(it.thumbnailPath ?: "")
                            if (filePath.exists()) filePath.delete()
                            database.videoPlayListDao().deleteVideoLinks(it.id)
                        }
                    }
                    if (libraryList.isEmpty()) {
                        emit(NothingDeletedError())
                    } else {
                        database.videoDao().delete(libraryList)
                        emit(null)
                    }
                } catch (exc: Exception) {
                    exc.printStackTrace()
                    emit(exc)
                }
            }
        }

    }


    /**
     * Marks the file as restored in the shared private restore list, then scans the URI. If there
     * is no URI, it scans the given path parsed as a Uri.
     */
    suspend fun saveVideoToRestoreFlow(restoreSet: HashSet<String>, videoFile: File, uri: Uri?, path: String?) =
        SaveVideoToRestoreFlow(restoreSet, videoFile, uri, path).invoke()


    inner class SaveVideoToRestoreFlow(
        private val restoreSet: HashSet<String>,
        private val videoFile: File,
        private val uri: Uri?,
        private val path: String?
    ) {
        // coroutineScope waits only for its own children. scanVideo launches on GlobalScope, so
        // the scan still runs after this returns.
        suspend operator fun invoke() = coroutineScope<Unit> {
            // The caller's set is changed in place and then written whole under
            // "private_restore_list".
            restoreSet.add(videoFile.path)
            application.dataStore.edit { prefs ->
                prefs[stringSetPreferencesKey("private_restore_list")] = restoreSet
            }
            if (uri == null) {
                if (!TextUtils.isEmpty(path)) {
                    val videoUri = Uri.parse(path)
                    scanVideo(videoUri)
                }
            } else {
                scanVideo(uri)
            }
        }

    }


    /**
     * Maps each Preferences emission to the Boolean stored under the key's current element, with
     * false when the key is absent. The key is read on every emission, so changing the ref's
     * element switches the key for later values.
     */
    class PreferenceBooleanFlow(private val upstream: Flow<Preferences>, private val key: Ref.ObjectRef<String>): Flow<Boolean> {

        override suspend fun collect( downstream: FlowCollector<Boolean>) = upstream.collect(PreferenceBooleanCollector(downstream, key))
    }


    /**
     * Builds the preference key from the ref on each emit and forwards the stored value, or false
     * when it is absent.
     */
    class PreferenceBooleanCollector(private val downstream: FlowCollector<Boolean>, private val key: Ref.ObjectRef<String>): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val preference = booleanPreferencesKey(key.element)
            downstream.emit(value[preference] ?: false)
        }
    }


    /**
     * Like PreferenceBooleanFlow, but reads a string set and gives an empty set when the key is
     * absent.
     */
    class PreferenceStringSetFlow(private val upstream: Flow<Preferences>, private val key: Ref.ObjectRef<String>): Flow<Set<String>> {
        override suspend fun collect( downstream: FlowCollector<Set<String>>) = upstream.collect(PreferenceStringSetCollector(downstream, key))
    }


    /**
     * Forwards the set stored under the ref's current key, or an empty set.
     */
    class PreferenceStringSetCollector(private val downstream: FlowCollector<Set<String>>, private val key: Ref.ObjectRef<String>): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val preference = stringSetPreferencesKey(key.element)
            downstream.emit(value[preference] ?: emptySet())
        }
    }


    /**
     * Writes restoreSet under the key currently held in the ref. invoke takes MutablePreferences,
     * so it can be called from inside a DataStore edit block.
     */
    class RestoreListWriter(private val restoreListKey: Ref.ObjectRef<String>, private val restoreSet: HashSet<String>) {
        suspend operator fun invoke(prefs: MutablePreferences) {
            prefs[stringSetPreferencesKey(restoreListKey.element)] = restoreSet
        }
    }

    /**
     * The holder is built from the constructor reference. videoRepositoryFactory exposes that same
     * constructor, so calling it creates a new instance rather than returning the held one.
     */
    companion object : SingletonHolder<VideoRepository, Application>(::VideoRepository) {
        val videoRepositoryFactory = ::VideoRepository
    }
}
