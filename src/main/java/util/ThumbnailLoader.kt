/*
 * Shows video thumbnails through Glide, centre-cropped to the view.
 */
package util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ThumbnailLoader {
    /** Loads a video's thumbnail file into the view; without a path the view is cleared. */
    @JvmStatic
    fun loadThumbnail(context: Context, imageView: ImageView, path: String?) {
        if (path.isNullOrEmpty()) {
            // Clearing cancels any load still pending for the view, so an earlier path cannot
            // arrive after the view was emptied.
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        } else {
            Glide.with(context).load(path).centerCrop().into(imageView)
        }
    }
}
