/*
 * Keeps one trigger LiveData behind each list; setting a trigger makes switchMap drop the old
 * repository query and start a new one. allVideos loads as soon as it is observed, because its
 * trigger starts with a value. recentVideos waits for setLimit and the scan waits for loadVideos,
 * because their triggers start empty. Deletes run on Dispatchers.IO in viewModelScope.
 */
package com.fenvaro.videostore.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The video lists of the library screens, read from the video database, and the scan that fills
 * it from MediaStore.
 */
class VideoStoreViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: VideoRepository = VideoRepository.getInstance(application)

    /**
     * Starts at Unit so allVideos queries on first observation; reload sets Unit again, and
     * LiveData dispatches even an equal value.
     */
    private val reloadTrigger = MutableLiveData(Unit)
    /**
     * Has no initial value, so recentVideos stays silent until setLimit runs; for example,
     * setLimit(10) with 25 recent videos shows the first 10.
     */
    private val limit = MutableLiveData<Int>()
    private val scanTrigger = MutableLiveData<Unit>()
    private val selectedVideo = MutableLiveData<Video>()

    /**
     * Every shared (not private) video, newest change first. reload() asks the database again.
     */
    val allVideos: LiveData<List<Video>> = reloadTrigger.switchMap {
        repository.getAllVideos("date_modified", false, false).map { it.orEmpty() }
    }

    /**
     * Shared videos taken within the last 30 days, newest first, at most the number set through
     * setLimit.
     */
    val recentVideos: LiveData<List<Video>> = limit.switchMap { max ->
        reloadTrigger.switchMap {
            (repository.getRecentVideos("", "date_taken", false, false) ?: MutableLiveData())
                .map { it.orEmpty().take(max) }
        }
    }

    /**
     * One value per scan started by loadVideos: null when the scan finished, or what it failed with.
     */
    private val scanResult: LiveData<Exception?> = scanTrigger.switchMap { repository.scanVideos() }

    /** The video last picked in a list (long press or selection). */
    val selected: LiveData<Video> = selectedVideo

    fun selectVideo(video: Video) {
        selectedVideo.value = video
    }

    fun setLimit(max: Int) {
        limit.value = max
    }

    fun reload() {
        reloadTrigger.value = Unit
    }

    /** Scans MediaStore into the video database; the result arrives through getErrorLiveData. */
    fun loadVideos() {
        // switchMap reacts to the trigger only while active, so the scan runs only once
        // getErrorLiveData has an observer; a trigger set earlier starts the scan when observation
        // begins.
        scanTrigger.value = Unit
    }

    fun getErrorLiveData(): LiveData<Exception?> = scanResult

    /** Removes the rows of the given videos and their playlist links; their files are handled by the caller. */
    fun deleteVideos(videos: List<Video>) {
        viewModelScope.launch(Dispatchers.IO) {
            for (video in videos) {
                repository.deleteVideo(video)
                // Each video's playlist links are removed right after its row, one video at a
                // time.
                repository.database.videoPlayListDao().deleteVideoLinks(video.id)
            }
        }
    }

    /** Stores the new name of a renamed video: title, display name and the path that goes with it. */
    fun renameVideo(id: Long, title: String, displayName: String, path: String) {
        repository.updateVideoName(id, title, displayName, path)
    }
}
