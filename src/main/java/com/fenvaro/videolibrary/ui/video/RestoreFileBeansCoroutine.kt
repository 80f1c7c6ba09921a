/*
 * Reloads the fragment's fileBeans from the saved-state bundle stored under the key mFileBeans.
 */
package com.fenvaro.videolibrary.ui.video

import android.os.Bundle
import com.fenvaro.video.videoutils.bean.FileBean

internal suspend fun restoreFileBeans(
    fragment: VideoFragment,
    savedInstanceState: Bundle?,
) {
    savedInstanceState?.let {
        val fileBeans = it.getParcelableArrayList<FileBean>("mFileBeans")
        // With no bundle or no stored list, fileBeans keeps its current contents.
        fileBeans?.let { fb ->
            fragment.fileBeans.clear()
            fragment.fileBeans.addAll(fb)
        }
    }
}
