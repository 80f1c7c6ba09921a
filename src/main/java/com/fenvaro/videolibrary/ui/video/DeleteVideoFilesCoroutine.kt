/*
 * Deletes from disk each file whose path appears in the view model's folder item list.
 */
package com.fenvaro.videolibrary.ui.video

import java.io.File

internal suspend fun deleteVideoFiles(fragment: VideoFragment) {
    for (deleteVideo in fragment.videoLibraryViewModel.getFolderItemList()) {
        // Items with a null path are skipped, and paths with no file behind them are passed over.
        val file = File(deleteVideo.path ?: continue)
        if (file.exists()) file.delete()
    }
}
