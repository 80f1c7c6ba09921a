/*
 * Builds the two video view models with the Application; any other class goes to
 * AndroidViewModelFactory's own create.
 */
package com.fenvaro.videostore.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the video store's view models (VideoStoreViewModel, SearchViewModel) with the Application.
 */
class VideoStoreViewModelFactory(private val application: Application) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also accepts a supertype, so a request for ViewModel itself gets a
        // VideoStoreViewModel.
        modelClass.isAssignableFrom(VideoStoreViewModel::class.java) -> VideoStoreViewModel(application) as T
        modelClass.isAssignableFrom(SearchViewModel::class.java) -> SearchViewModel(application) as T
        else -> super.create(modelClass)
    }
}
