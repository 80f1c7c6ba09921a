/*
 * Holds the state of a video list screen. Preferences kept in the app's DataStore are exposed as
 * LiveData, each with a default, and matching save and load functions use the same keys. Several
 * in-memory inputs reach observers through switchMap, which wraps each value in a new
 * MutableLiveData. Plain fields carry UI position, title, pause and selection state. Video loads
 * and clears run the repository call on the IO dispatcher, then set videoListState on the main
 * thread.
 */
package com.fenvaro.videolibrary.viewmodel

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.videolibrary.utils.dataStore
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mApplication supplies both the repository instance and the DataStore read by every
 * preference-backed LiveData below.
 */
class VideoViewModel(private val mApplication: Application) : AndroidViewModel(mApplication) {

    /**
     * Only reloadVideos and clearVideos use this repository.
     */
    private val videoRepository: VideoRepository = VideoRepository.getInstance(mApplication)

    private val folderModeInput = MutableLiveData<Boolean>()
    /**
     * No value is emitted until setFolderMode is first called, because folderModeInput starts
     * empty.
     */
    private val folderModeLiveData: LiveData<Boolean> =
        folderModeInput.switchMap(::createFolderModeLiveData)

    /**
     * The DataStore data flow emits on any preference change, so this re-emits the current view
     * type even when only another key changed.
     */
    private val viewTypeLiveFlowData: LiveData<Int> =
        mApplication.dataStore.data.map {
            it[intPreferencesKey("view_type")] ?: 0
        }.asLiveData(Dispatchers.IO)

    /**
     * This is the stored show function, written by saveShowFunction; it is separate from the
     * in-memory showFunctionInput.
     */
    private val showFunctionFlowLiveData: LiveData<Int> =
        mApplication.dataStore.data.map {
            it[intPreferencesKey("current_show_function")] ?: 0
        }.asLiveData(Dispatchers.IO)

    /**
     * When the key is missing, the default string parses to Pair("date_modified", false).
     */
    private val videoSortLiveData: LiveData<Pair<String, Boolean>> =
        mApplication.dataStore.data.map {
            parseSortSetting(it[stringPreferencesKey("video_sort_by")] ?: "date_modified-false")
        }.asLiveData(Dispatchers.IO)

    /**
     * saveSortSetting writes this key only when isEncrypted is true and isFolder is false.
     */
    private val encryptedSortLiveData: LiveData<Pair<String, Boolean>> =
        mApplication.dataStore.data.map {
            parseSortSetting(
                it[stringPreferencesKey("encrypted_video_sort_by")] ?: "date_modified-false"
            )
        }.asLiveData(Dispatchers.IO)

    private val folderSortLiveData: LiveData<Pair<String, Boolean>> =
        mApplication.dataStore.data.map {
            parseSortSetting(it[stringPreferencesKey("folder_sort_by")] ?: "date_modified-false")
        }.asLiveData(Dispatchers.IO)

    /**
     * The list order is fixed: index 0 is the folder sort and index 1 is the video sort.
     */
    private val combinedSortLiveData: LiveData<List<Pair<String, Boolean>>> =
        mApplication.dataStore.data.map {
            listOf(
                parseSortSetting(it[stringPreferencesKey("folder_sort_by")] ?: "date_modified-false"),
                parseSortSetting(it[stringPreferencesKey("video_sort_by")] ?: "date_modified-false")
            )
        }.asLiveData(Dispatchers.IO)

    private val sortInput = MutableLiveData<Pair<String, Boolean>>()
    private val sortLiveData: LiveData<Pair<String, Boolean>> =
        sortInput.switchMap(::createSortLiveData)

    private val encryptedFlagInput = MutableLiveData<Boolean>()
    private val encryptedFlagLiveData: LiveData<Boolean> =
        encryptedFlagInput.switchMap(::createBooleanLiveData)

    private val sortStringInput = MutableLiveData<String>()
    private val sortStringLiveData: LiveData<String> =
        sortStringInput.switchMap(::createStringLiveData)

    private val viewTypeInput = MutableLiveData<Int>()
    private val viewTypeLiveData: LiveData<Int> =
        viewTypeInput.switchMap(::createViewTypeLiveData)

    /**
     * Starting at 0 means observers get a value immediately, before any call to setShowFunction.
     */
    private val showFunctionInput = MutableLiveData<Int>().apply { value = 0 }
    private val showFunctionLiveData: LiveData<Int> = showFunctionInput

    private val timestampInput = MutableLiveData<Long>()
    private val timestampLiveData: LiveData<Long> =
        timestampInput.switchMap(::createTimestampLiveData)

    private val selectionEvent = SingleLiveEvent<Boolean>()
    val selectionEventLive: LiveData<Boolean> = selectionEvent

    private val selectedItemEvent = SingleLiveEvent<Pair<Uri?, Video>>()
    val selectedItemEventLive: LiveData<Pair<Uri?, Video>> = selectedItemEvent

    private val eventTrigger = SingleLiveEvent<Boolean>()

    private val sortEvent = SingleLiveEvent<Pair<String, Boolean>>()

    private val showFunctionRequest = MutableLiveData<Int>()
    private val showFunctionMapped: LiveData<Int> =
        showFunctionRequest.switchMap(::createShowFunctionLiveData)

    private val folderItems = arrayListOf<Video>()

    private val videos = arrayListOf<Video>()

    /**
     * reloadVideos fills this and clearVideos resets it to an empty list.
     */
    private var videoListState = MutableLiveData<List<Video>>()

    private var videoList = arrayListOf<Video>()
    private var folderList = arrayListOf<Video>()

    private var paused = false

    private var sortKey: String = ""

    private var currentPosition = 0
    private var currentTitle = ""

    private var currentVideo: Video? = null
    private var selectionMode = false

    fun isSelectionMode() = selectionMode

    fun getVideoListState(): MutableLiveData<List<Video>> = videoListState

    /**
     * The repository query runs on IO and the result is assigned on Main. LiveData.value may only
     * be set on the main thread.
     */
    fun reloadVideos() {
        viewModelScope.launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) { videoRepository.getVideosByType(5) }
            videoListState.value = data
        }
    }

    /**
     * This returns one snapshot of the stored value with the same default of 0 that
     * viewTypeLiveFlowData uses, rather than observing changes.
     */
    suspend fun loadViewType(): Int =
        mApplication.dataStore.data.map {
            it[intPreferencesKey("view_type")] ?: 0
        }.first()

    /**
     * This write is fire-and-forget. viewTypeLiveFlowData observers see the new value once the
     * edit completes.
     */
    fun saveViewType(viewType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mApplication.dataStore.edit {
                it[intPreferencesKey("view_type")] = viewType
            }
        }
    }

    fun setShowFunction(function: Int) {
        // postValue can be called from any thread. If it is called several times before the main
        // thread runs, only the last value is delivered.
        showFunctionInput.postValue(function)
    }

    fun saveShowFunction(function: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mApplication.dataStore.edit {
                it[intPreferencesKey("current_show_function")] = function
            }
        }
    }

    suspend fun loadShowFunction(): Int =
        mApplication.dataStore.data.map {
            it[intPreferencesKey("current_show_function")] ?: 0
        }.first()

    /**
     * isFolder takes precedence over isEncrypted when choosing the key. For example, ("name",
     * true) is stored as "name-true", which parseSortSetting reads back as Pair("name", true).
     */
    fun saveSortSetting(sort: String, asc: Boolean, isFolder: Boolean, isEncrypted: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            mApplication.dataStore.edit {
                val key = when {
                    isFolder -> stringPreferencesKey("folder_sort_by")
                    isEncrypted -> stringPreferencesKey("encrypted_video_sort_by")
                    else -> stringPreferencesKey("video_sort_by")
                }
                it[key] = "$sort-$asc"
            }
        }
    }

    /**
     * This returns the raw stored string, not a parsed pair, and chooses the key with the same
     * precedence as saveSortSetting.
     */
    suspend fun loadSortSetting(isFolder: Boolean, isEncrypted: Boolean): String =
        mApplication.dataStore.data.map {
            val key = when {
                isFolder -> stringPreferencesKey("folder_sort_by")
                isEncrypted -> stringPreferencesKey("encrypted_video_sort_by")
                else -> stringPreferencesKey("video_sort_by")
            }
            it[key] ?: "date_modified-false"
        }.first()

    /**
     * The list is emptied only after the repository clear returns on IO.
     */
    fun clearVideos() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { videoRepository.clearVideos() }
            videoListState.value = arrayListOf()
        }
    }

    fun setCurrentTitle(title: String) {
        currentTitle = title
    }

    fun setCurrentVideo(video: Video?) {
        currentVideo = video
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setSortKey(key: String) {
        sortKey = key
    }

    fun setPaused(value: Boolean) {
        paused = value
    }

    fun setSelectionMode(value: Boolean) {
        selectionMode = value
    }

    fun setFolderMode(value: Boolean) {
        // This uses setValue, so it must be called on the main thread.
        folderModeInput.value = value
    }

    fun emitSelection(value: Boolean) {
        // This assigns the value directly and is read through selectionEventLive.
        selectionEvent.value = value
    }

    fun emitSelectedItem(uri: Uri?, video: Video) {
        // The Uri may be null. The pair reaches observers of selectedItemEventLive.
        selectedItemEvent.value = Pair(uri, video)
    }

    // Sort settings are stored as "<column>-<ascending>".
    private fun parseSortSetting(value: String): Pair<String, Boolean> =
        TextUtils.split(value, "-").let {
            // The split must yield exactly two parts. "date-added-true" gives three parts and an
            // empty string gives none, so both fall back to the default. toBoolean is true only
            // for "true", ignoring case.
            if (it.size == 2) Pair(it[0], it[1].toBoolean())
            else Pair("date_modified", false)
        }

    /**
     * Each factory wraps its input in a new MutableLiveData. The switchMap that calls it then
     * forwards that value to its observers.
     */
    private fun createStringLiveData(input: String): LiveData<String> = MutableLiveData(input)
    private fun createShowFunctionLiveData(input: Int): LiveData<Int> = MutableLiveData(input)
    private fun createTimestampLiveData(input: Long): LiveData<Long> = MutableLiveData(input)
    private fun createViewTypeLiveData(input: Int): LiveData<Int> = MutableLiveData(input)
    private fun createSortLiveData(input: Pair<String, Boolean>): LiveData<Pair<String, Boolean>> = MutableLiveData(input)
    private fun createBooleanLiveData(input: Boolean): LiveData<Boolean> = MutableLiveData(input)
    private fun createFolderModeLiveData(input: Boolean): LiveData<Boolean> = MutableLiveData(input)

    /**
     * These return the internal lists themselves, not copies, so callers' changes affect this
     * ViewModel's state.
     */
    fun getVideoItems(): ArrayList<Video> = videoList
    fun getFolderItems(): ArrayList<Video> = folderList
    fun getFolderItemList(): List<Video> = folderItems
    fun getSortKey(): String = sortKey
    fun getCurrentPosition(): Int = currentPosition
    fun getCurrentTitle(): String = currentTitle
    fun getCurrentVideo(): Video? = currentVideo
    fun isPaused(): Boolean = paused

    fun getFolderModeLiveData(): LiveData<Boolean> = folderModeLiveData
    /**
     * This returns the in-memory show function fed by setShowFunction, not the stored one.
     */
    fun getShowFunctionLiveData(): LiveData<Int> = showFunctionLiveData
    /**
     * This returns the stored show function read from DataStore.
     */
    fun getShowFunctionFlowLiveData(): LiveData<Int> = showFunctionFlowLiveData
    fun getVideoSortLiveData(): LiveData<Pair<String, Boolean>> = videoSortLiveData
    fun getEncryptedSortLiveData(): LiveData<Pair<String, Boolean>> = encryptedSortLiveData
    fun getSortLiveData(): LiveData<Pair<String, Boolean>> = sortLiveData
    fun getEncryptedFlagLiveData(): LiveData<Boolean> = encryptedFlagLiveData
    fun getViewTypeLiveFlow(): LiveData<Int> = viewTypeLiveFlowData
    fun getFolderSortLiveData(): LiveData<Pair<String, Boolean>> = folderSortLiveData
    /**
     * Folder and video sorts are delivered together, so one observer can react to a change in
     * either.
     */
    fun getCombinedSortLiveData(): LiveData<List<Pair<String, Boolean>>> = combinedSortLiveData
}
