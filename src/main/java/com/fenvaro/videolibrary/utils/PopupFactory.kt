package com.fenvaro.videolibrary.utils

import androidx.fragment.app.FragmentActivity
import com.fenvaro.videolibrary.ui.PopupHelper

/**
 * Thin factory binding the popup to this activity.
 */
fun FragmentActivity.create(listener: PopupHelper.PopupListener): PopupHelper = PopupHelper(this, listener)
