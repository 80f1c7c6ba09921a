package com.fenvaro.videostore.repository

import android.app.Application
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.lifecycle.liveData
import com.fenvaro.videostore.po.PlayList
import com.fenvaro.videostore.po.Video
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import errors.NothingDeletedError
import errors.PlaylistExistsError

class VideoRepository(private val application: Application) {

    /**
     * The database is fetched through getInstance on every access instead of being kept in a
     * field.
     */
    private val database: VideoDatabase
        get() = VideoDatabase.getInstance(application)


    companion object {
        val videoRepositoryFactory = ::VideoRepository
    }


    fun createPlaylistFlow(title: String) = CreatePlaylistFlow(title).flow()


    inner class CreatePlaylistFlow(private val title: String) {

        // Emits null on success, PlaylistExistsError when the title is already taken, or the
        // caught exception.
        fun flow() = liveData<Any?> {
            try {
                // totalTime is set to the creation time in milliseconds.
                val playList = PlayList(title = title, totalTime = System.currentTimeMillis())
                // The title is checked before inserting so that two playlists never share a title
                // through this flow.
                if (database.playListDao().findByTitle(title) == null) {
                    database.playListDao().insert(playList)
                    emit(null)
                } else {
                    val exists = PlaylistExistsError()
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

        fun flow() = liveData<Any?> {
            try {
                // From Android 11 shared videos are deleted through a user confirmation request
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris: MutableList<Uri> = mutableListOf()
                    val privateVideos = mutableListOf<Video>()
                    videoList.forEach {
                        if (it.isPrivate) {
                            privateVideos.add(it)
                        } else {
                            uris.add(Uri.parse(it.uriString))
                        }
                    }
                    // A single private video in the selection sends every item down the private
                    // branch, so no delete request is built and shared videos in a mixed selection
                    // are left in place.
                    if (privateVideos.isEmpty()) {
                        // Deletion of shared items is left to the caller, which must launch the
                        // returned IntentSender to show the system confirmation; nothing is
                        // removed from the local database here.
                        val intentSender = MediaStore.createDeleteRequest(
                            application.contentResolver, uris
                        )
                        emit(intentSender)
                    } else {
                        privateVideos.forEach {
                            val videoPath = File(it.filePath)
                            if (videoPath.exists()) videoPath.delete()
                            val filePath = File(it.thumbnailPath)
                            if (filePath.exists()) filePath.delete()
                            // Playlist links are removed per video before the batch delete of the
                            // video rows.
                            database.playListVideoDao().deleteVideoLinks(it.mediaId)
                        }
                        database.videoDao().delete(privateVideos)
                        emit(null)
                    }
                } else {
                    val videos: MutableList<Video> = mutableListOf()
                    videoList.forEach {
                        videos.add(it)
                        if (it.isPrivate) {
                            val videoPath = File(it.filePath)
                            if (videoPath.exists()) videoPath.delete()
                            val filePath = File(it.thumbnailPath)
                            if (filePath.exists()) filePath.delete()
                        } else {
                            val filesDeleted = application.contentResolver.delete(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                "_id=?",
                                arrayOf(it.mediaId.toString())
                            )
                            // Local files, thumbnail and playlist links are cleared only once
                            // MediaStore reports at least one removed row, so a refused delete
                            // leaves the video listed.
                            if (filesDeleted > 0) {
                                videos.add(it)
                                val videoPath = File(it.filePath)
                                if (videoPath.exists()) videoPath.delete()
                                val filePath = File(it.thumbnailPath)
                                if (filePath.exists()) filePath.delete()
                                database.playListVideoDao().deleteVideoLinks(it.mediaId)
                            }
                        }
                    }
                    // A shared video whose MediaStore delete succeeded was added twice to this
                    // list, once on entry and once after the delete.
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

        fun flow() = liveData<Any?> {
            // Collects every stored video under each given folder path; an empty path list yields
            // an empty list.
            val folderList = mutableListOf<Video>()
            folderPathList.forEach {
                val videoList = database.videoDao().getVideosInFolder(it)
                folderList.addAll(videoList)
            }
            // Unlike the other flows this one has no try block, so an exception here is not
            // emitted as a value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val uris = mutableListOf<Uri>()
                folderList.forEach { uris.add(Uri.parse(it.uriString)) }
                // On Android 11 and later the whole folder contents go into one confirmation
                // request, emitted even if no videos were found.
                val intentSender = MediaStore.createDeleteRequest(
                    application.contentResolver, uris
                )
                emit(intentSender)
            } else {
                val libraryList = mutableListOf<Video>()
                folderList.forEach {
                    val filesDeleted = application.contentResolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "_id=?",
                        arrayOf(it.mediaId.toString())
                    )
                    if (filesDeleted > 0) {
                        val videoPath = File(it.filePath)
                        if (videoPath.exists()) videoPath.delete()
                        libraryList.add(it)
                        val filePath = File(it.thumbnailPath)
                        if (filePath.exists()) filePath.delete()
                        database.playListVideoDao().deleteVideoLinks(it.mediaId)
                    }
                }
                // NothingDeletedError is emitted when no MediaStore row was removed, including
                // when the folders held no videos.
                if (libraryList.isEmpty()) {
                    emit(NothingDeletedError())
                } else {
                    database.videoDao().delete(libraryList)
                    emit(null)
                }
            }
        }

    }


    suspend fun saveVideoToRestoreFlow(restoreSet: HashSet<String>, videoFile: File, uri: Uri?, path: String?) =
        SaveVideoToRestoreFlow(restoreSet, videoFile, uri, path).invoke()


    inner class SaveVideoToRestoreFlow(
        private val restoreSet: HashSet<String>,
        private val videoFile: File,
        private val uri: Uri?,
        private val path: String?
    ) {
        suspend operator fun invoke() = coroutineScope<Unit> {
            // The caller's set is changed in place, and the whole set then replaces the stored
            // "private_restore_list" value.
            restoreSet.add(videoFile.path)
            application.dataStore.edit { prefs ->
                prefs[stringSetPreferencesKey("private_restore_list")] = restoreSet
            }
            // A null uri falls back to parsing path; with both missing or empty, only the
            // preference write happens.
            if (uri == null) {
                if (!TextUtils.isEmpty(path)) {
                    val videoUri = Uri.parse(path)
                    restoreFromUri(videoUri)
                }
            } else {
                restoreFromUri(uri)
            }
        }

    }


    private fun restoreFromUri(uri: Uri) {
    }


    /**
     * Maps each Preferences snapshot to the boolean under the key name, with false when the key is
     * absent.
     */
    class PreferenceBooleanFlow(private val upstream: Flow<Preferences>, private val key: Ref.ObjectRef<String>): Flow<Boolean> {

        override suspend fun collect( downstream: FlowCollector<Boolean>) = upstream.collect(PreferenceBooleanCollector(downstream, key))
    }


    class PreferenceBooleanCollector(private val downstream: FlowCollector<Boolean>, private val key: Ref.ObjectRef<String>): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // The key name is read again on every emission, so a change to key.element takes
            // effect on the next snapshot.
            val preference = booleanPreferencesKey(key.element)
            downstream.emit(value[preference] ?: false)
        }
    }


    class PreferenceStringSetFlow(private val upstream: Flow<Preferences>, private val key: Ref.ObjectRef<String>): Flow<Set<String>> {
        override suspend fun collect( downstream: FlowCollector<Set<String>>) = upstream.collect(PreferenceStringSetCollector(downstream, key))
    }


    class PreferenceStringSetCollector(private val downstream: FlowCollector<Set<String>>, private val key: Ref.ObjectRef<String>): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val preference = stringSetPreferencesKey(key.element)
            // A missing key is emitted as an empty set, never as null.
            downstream.emit(value[preference] ?: emptySet())
        }
    }


    /**
     * Replaces the string set stored under the key name with restoreSet in the preferences being
     * edited.
     */
    class RestoreListWriter(private val restoreListKey: Ref.ObjectRef<String>, private val restoreSet: HashSet<String>) {
        suspend operator fun invoke(prefs: MutablePreferences) {
            prefs[stringSetPreferencesKey(restoreListKey.element)] = restoreSet
        }
    }

}
