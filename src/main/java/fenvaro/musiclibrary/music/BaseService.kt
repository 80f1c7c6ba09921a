/*
 * A minimal media browser service that accepts every client and exposes an empty tree.
 */
package fenvaro.musiclibrary.music

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

open class BaseService : MediaBrowserServiceCompat() {
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot {
        // Every caller gets the same root id, "root", with no extras.
        return MediaBrowserServiceCompat.BrowserRoot("root", null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Sends an empty list immediately for any parentId, so browsing never shows items.
        result.sendResult(ArrayList())
    }
}
