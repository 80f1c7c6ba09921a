/*
 * Setters store the radii, shadow and fill colour and invalidate, so draw rebuilds the path from
 * the current bounds on every call. The paint, path, rect and radii array are reused across draws
 * rather than allocated per frame.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The background of the shape layouts: a rectangle filled with one colour, each corner rounded by
 * its own radius, with an optional soft shadow around it. The shadow is inset into the bounds by
 * its size, and needs the view's software layer to show.
 */
class ShapeDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()
    private val rect = RectF()
    private val radii = FloatArray(8)
    private var shadowSize = 0
    private var shadowColor = 0

    /** Corner radii in px, clockwise from the top left as the layouts pass them. */
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): ShapeDrawable {
        // Path.addRoundRect takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left. So bottomRight fills slots 4–5 and bottomLeft fills slots
        // 6–7, and each corner uses the same value for x and y.
        radii[0] = topLeft; radii[1] = topLeft
        radii[2] = topRight; radii[3] = topRight
        radii[4] = bottomRight; radii[5] = bottomRight
        radii[6] = bottomLeft; radii[7] = bottomLeft
        invalidateSelf()
        return this
    }

    fun setShadowSize(size: Int): ShapeDrawable {
        shadowSize = size
        invalidateSelf()
        return this
    }

    fun setShadowColor(color: Int): ShapeDrawable {
        shadowColor = color
        invalidateSelf()
        return this
    }

    fun setSolidColor(color: Int): ShapeDrawable {
        paint.color = color
        invalidateSelf()
        return this
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        if (shadowSize > 0) {
            // Insetting by the shadow size keeps the blur inside the bounds: bounds of 100×50 with
            // size 8 give a shape 84×34 starting at (8, 8).
            rect.inset(shadowSize.toFloat(), shadowSize.toFloat())
            paint.setShadowLayer(shadowSize.toFloat(), 0f, 0f, shadowColor)
        } else {
            // The shadow is cleared when the size is 0, so one set earlier does not linger on the
            // shared paint.
            paint.clearShadowLayer()
        }
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
