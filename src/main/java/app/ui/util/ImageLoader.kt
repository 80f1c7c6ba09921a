package app.ui.util

import android.widget.ImageView
import app.ui.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * desc   : 加载图片
 */
fun ImageView.loadRoundedImage(oldUrl: String?, url: String?, placeholder: Int) {
    // Load failures thrown here are only printed, and the view keeps its last image.
    try {
        val builder = Glide.with(this).asBitmap()//只加载静态图片
        // A null url shows the placeholder and enlarges it by 1.1x. A real url resets the scale,
        // so a view that is reused is not left scaled up.
        if (url == null) {
            Glide.with(this).clear(this)
            this.setImageResource(placeholder)
            this.scaleX = 1.1f
            this.scaleY = 1.1f
            return
        }
        this.scaleX = 1.0f
        this.scaleY = 1.0f
        // The placeholder is passed to Glide, and the corner radius is 5dp converted to px for this
        // view's density.
        builder.load(url)
            .placeholder(placeholder)
            .transition(BitmapTransitionOptions.withCrossFade()).transform(CenterCrop(), RoundedCorners(CommonUtils.dpToPx(this.context,5f))).into(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun ImageView.loadImage(oldUrl: String?, url: String?, placeholder: Int) {
    try {
        val builder = Glide.with(this).asBitmap()//只加载静态图片
        // A null url clears any pending Glide request and shows the placeholder directly, with no scale change.
        if (url == null) {
            Glide.with(this).clear(this)
            this.setImageResource(placeholder)
            return
        }
        builder.load(url)
            .placeholder(placeholder)
            .transition(BitmapTransitionOptions.withCrossFade())
            .transform(CenterCrop(), RoundedCorners(CommonUtils.dpToPx(this.context,5f))).into(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
