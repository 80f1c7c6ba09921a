/*
 * Turns keywords sent through search into result lists. switchMap drops the previous query's
 * LiveData whenever the keyword changes, so observers only ever see results for the latest
 * keyword.
 */
package com.fenvaro.videostore.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository

/**
 * Video search by title for the search screen: each new keyword gives a new result list.
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: VideoRepository = VideoRepository.getInstance(application)

    private val keyword = MutableLiveData<String>()

    /**
     * Shared videos whose title contains the keyword, by title; an empty keyword gives no videos.
     */
    val searchResults: LiveData<List<Video>> = keyword.switchMap { key ->
        if (key.isEmpty()) {
            MutableLiveData(emptyList())
        } else {
            (repository.searchVideos(key, "title", true, false) ?: MutableLiveData())
                .map { it.orEmpty() }
        }
    }

    fun search(key: String) {
        // Trimmed first, so a keyword of spaces only becomes empty and yields the empty list
        // without a query.
        keyword.value = key.trim()
    }
}
