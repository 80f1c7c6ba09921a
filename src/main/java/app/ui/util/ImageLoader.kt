package app.ui.util

import android.widget.ImageView
import app.media.Dimens
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.i0_2
import com.bumptech.glide.load.resource.bitmap.i_2
import com.bumptech.glide.load.resource.bitmap.m_2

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
            this.setImageResource(placeholder)
            this.scaleX = 1.1f
            this.scaleY = 1.1f
            return
        }
        this.scaleX = 1.0f
        this.scaleY = 1.0f
        // The placeholder is passed to k, and the corner radius is 5dp converted to px for this
        // view's density.
        builder.load(url)
            .k(placeholder)
            .S0(i_2.i()).p0(m_2(), i0_2(Dimens.dp2px(this.context,5f))).into(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun ImageView.loadImage(oldUrl: String?, url: String?, placeholder: Int) {
    try {
        val builder = Glide.with(this).asBitmap()//只加载静态图片
        // A null url shows the placeholder directly, with no Glide request and no scale change.
        if (url == null) {
            this.setImageResource(placeholder)
            return
        }
        builder.load(url)
            .k(placeholder)
            .S0(i_2.i())
            .p0(m_2(), i0_2(Dimens.dp2px(this.context,5f))).into(this)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
