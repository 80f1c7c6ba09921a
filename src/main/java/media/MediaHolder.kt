/*
 * Holds the one media item being cast and builds it from a file path. createMedia reads
 * AppContextHolder.mediaType to choose the loader, so the media kind must be set before a path is
 * turned into a bean.
 */
package media

import android.content.Context
import app.media.MediaInfoLoader
import app.media.getFileName
import com.fenvaro.ui.cast.data.bean.MediaBean
import manager.AppContextHolder
import model.MediaType

/**
 * The media being cast: picked where a cast starts or from a controller's file menu, read by the
 * controllers, and dropped when a cast session ends with its media.
 */
object MediaHolder {

    @Volatile
    var currentMediaBean: MediaBean? = null

    /**
     * Builds the bean for a local file from the media store, by the kind of media being cast:
     * video and audio carry their length and size (audio also album and artist), an image only its
     * name and path. A null or empty path gives null.
     */
    fun createMedia(context: Context, path: String?): MediaBean? {
        if (path.isNullOrEmpty()) return null
        return when (AppContextHolder.mediaType) {
            MediaType.VIDEO -> MediaInfoLoader.getVideoInfo(context, path)
            MediaType.AUDIO -> MediaInfoLoader.getAudioInfo(context, path)
            // NONE gets the same light bean as an image, so a path is never dropped just because
            // no kind is set yet.
            MediaType.IMAGE, MediaType.NONE -> MediaBean(getFileName(path), filePath = path)
        }
    }
}
