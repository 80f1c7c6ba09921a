/*
 * Draws an A marker and a B marker on the layout's own canvas, each placed at a fraction of the
 * track width. setALoopProgress and setBLoopProgress store each marker's visibility and fraction
 * and request a redraw. onDraw then works out each marker's coordinates and paints it centred
 * vertically. Each constructor decodes both bitmaps once per instance.
 */
package com.fenvaro.videoplayer.weidget.view.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenvaro.videoplayer.DrawableIds
import app.ui.CommonUtils

class PreviewLayout : LinearLayout {
    /**
     * Either bitmap is null if decoding fails, and a null bitmap is simply skipped in onDraw.
     */
    private val leftThumb: Bitmap?
    private val rightThumb: Bitmap?

    private var leftProgress = 0.0
    private var rightProgress = 0.0

    private var leftThumbVisible = false
    private var rightThumbVisible = false

    /**
     * These hold the last drawn coordinates; onDraw recomputes them every time.
     */
    private var leftThumbX = 0f
    private var leftThumbY = 0f
    private var rightThumbX = 0f
    private var rightThumbY = 0f

    constructor(context: Context) : super(context) {
        leftThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_a)
        rightThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_b)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        leftThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_a)
        rightThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_b)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        leftThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_a)
        rightThumb = BitmapFactory.decodeResource(getContext().resources, DrawableIds.ic_progress_bar_b)
    }

    fun setALoopProgress(isLoop: Boolean, process: Double) {
        leftThumbVisible = isLoop
        leftProgress = process
        // A ViewGroup with no background skips onDraw, so a transparent background is set to make
        // the markers appear.
        setBackgroundColor(Color.TRANSPARENT)
        invalidate()
    }

    fun setBLoopProgress(isLoop: Boolean, process: Double) {
        rightThumbVisible = isLoop
        rightProgress = process
        setBackgroundColor(Color.TRANSPARENT)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (leftThumbVisible && leftThumb != null) {
            // The track is the width minus 20dp. For example, with a width of 500px, 20dp
            // converted to 40px and progress 0.5, the left edge lands at 230px.
            leftThumbX =
                ((width - CommonUtils.dpToPx(context, 20f)).toFloat() * leftProgress).toFloat()
            leftThumbY = (height * 0.5 - leftThumb.height * 0.5).toFloat()
            canvas.drawBitmap(leftThumb, leftThumbX, leftThumbY, Paint())
        }
        if (rightThumbVisible && rightThumb != null) {
            // The B marker is pushed right by its own width less 1.5dp, relative to where the A
            // marker would sit at the same progress.
            rightThumbX = ((width - CommonUtils.dpToPx(context, 20f)).toFloat()
                    * rightProgress + rightThumb.width - CommonUtils.dpToPx(context, 1.5f)).toFloat()
            rightThumbY = (height * 0.5 - rightThumb.height * 0.5).toFloat()
            canvas.drawBitmap(rightThumb, rightThumbX, rightThumbY, Paint())
        }
    }
}
