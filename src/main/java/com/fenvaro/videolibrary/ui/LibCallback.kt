/*
 * Both callbacks do nothing by default, so a listener overrides only what it needs.
 */
package com.fenvaro.videolibrary.ui

/**
 * Listens to the background-audio strip of the library screens (AudioPlayBackItemView): whether
 * the audio is loading and which title it plays.
 */
interface LibCallback {
    fun onLoadingChanged(isLoading: Boolean) {}

    fun onTitleChanged(title: String) {}
}
