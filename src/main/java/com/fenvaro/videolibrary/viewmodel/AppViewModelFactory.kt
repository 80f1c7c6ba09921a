/*
 * Creates a VideoViewModel from the held Application for any requested modelClass and hands it
 * back through an unchecked cast to T.
 */
package com.fenvaro.videolibrary.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory   constructor(
    private val mApplication: Application
) : ViewModelProvider.AndroidViewModelFactory(
    mApplication
) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoViewModel(mApplication) as T
    }
}
