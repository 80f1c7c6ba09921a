/*
 * Draws a horizontal seek bar on the canvas and turns touches into progress. A finger position
 * becomes a progress value in setTouchX, which is clamped and reported through updateProgress, and
 * onDraw then paints the track, the filled part, the key marks and the thumb from mProgress, or
 * from touchX while pressed. Drags snap to any key mark within 1% of the track width. animateTo
 * changes thumbScale on press and release, which sizes and fades the halo behind the thumb.
 */
package com.fenvaro.basscutter.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import musicplayer.bass.equalizer.R
import kotlin.math.roundToInt
import app.ui.CommonUtils

/**
 * Customizable seek bar view.
 *
 */
class CutterSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CutterProgressView(context, attrs, defStyleAttr) {

    // Shape of the key marks: 0 draws circles, any other value rectangles
    private var keyShape = 0

    /**
     * Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas in onDraw.
     */
    private val drawFilter: PaintFlagsDrawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    // Paint used when drawing on the view's canvas.
    private val paint: Paint = Paint()

    // Current position of user's finger
    private var touchX = 0f

    // Drawable displayed on the scrub thumb
    private var thumb: Drawable? = null

    // Color of the progress background
    private var progressBackgroundColor =
        0

    // Color of the left side of the progress (left of the thumb)
    private val accentColor: Int

    // Color of the key marks
    private var textColor =
        0


    // Half width of a rectangular key mark in pixels
    private val keyHalfWidth: Float

    // Width of the seek bar line in pixels
    private val strokeWidth: Float

    // Scrub padding
    private val padding: Float


    /**
     * Progress values drawn as key marks and used as snap targets while dragging; setKeyProgress
     * keeps them free of duplicates.
     */
    private val keyProgresses = ArrayList<Int>()

    // Current scale of the thumb image
    private var thumbScale = 1f

    private var animator2: ValueAnimator? = null

    /**
     * Ends any running scale animation first so two animators never write thumbScale at once; each
     * frame redraws the view.
     */
    private fun animateTo(from: Float, to: Float, duration: Long) {
        animator2?.run {
            if (isRunning) {
                end()
            }
        }
        animator2 = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener {
                thumbScale = it.animatedValue as Float
                invalidate()
            }
        }
        animator2!!
            .setDuration(duration)
            .start()
    }

    private fun setTouchX(x: Float) {
        var px = x
        // Maps x onto the track between the paddings, e.g. width 400, padding 20, max 100 and x
        // 200 give round(180 * 100 / 360) = 50; values past either end are clamped by
        // updateProgress, and a track of zero or negative width yields 0.
        updateProgress(
            if (width - padding * 2 > 0) Math.round(1.0f * (px - padding) * max / (width - padding * 2))
            else 0,
            true
        )

        touchX = px
        // Keeps the drawn thumb inside the track even when the finger leaves it.
        touchX = Math.max(touchX, padding)
        touchX = Math.min(touchX, width - padding)

        invalidate()
    }

    /**
     * Non-user updates are dropped during a drag so playback cannot pull the thumb away from the
     * finger. While the view is still flagged as initialized, the first update notifies the
     * listener even if the value is unchanged, then clears the flag.
     */
    override fun updateProgress(progress: Int, fromUser: Boolean) {
        if (mPressed && !fromUser) {
            return
        }
        val actualProgress = progress.coerceAtLeast(0).coerceAtMost(max)
        if (mProgress != actualProgress || isInitialized()) {
            setInit(false)
            mProgress = actualProgress
            mListener?.onProgressChanged(this, mProgress, fromUser)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator2?.run {
            if (isRunning) {
                end()
            }
        }
    }


    init {
        thumb = ContextCompat.getDrawable(context, R.drawable.cutter_thumb)
        progressBackgroundColor =
            ContextCompat.getColor(
                context,
                R.color.cutter_progress_background
            )
        accentColor = ContextCompat.getColor(context, R.color.cutterAccent)
        textColor =
            ContextCompat.getColor(context, R.color.cutter_text_color)
        // One dp is the unit for the other sizes: the line is 6 dp thick and the track is inset 20
        // dp on each side.
        keyHalfWidth = CommonUtils.dpToPx(context, 1f).toFloat()
        strokeWidth = keyHalfWidth * 6
        padding = keyHalfWidth * 20
        thumbScale = 1f
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawFilter = drawFilter
        // Draw progress background line.
        paint.color = progressBackgroundColor
        canvas.drawLine(
            padding,
            height * 0.5f,
            width - padding,
            height * 0.5f,
            paint
        )

        val max = max
        // Draw progress.
        if (max <= 0) {
            return
        }

        // While pressed, the fill follows the finger's exact x instead of the rounded progress, so
        // the thumb moves smoothly between steps.
        val progressWidth = if (mPressed) {
            touchX
        } else {
            // Same mapping as setTouchX in reverse, e.g. progress 50 of 100 on a 360 px track at
            // padding 20 gives x = 200.
            padding + 1.0f * (width - padding * 2) * mProgress / max
        }
        paint.color = accentColor
        canvas.drawLine(
            padding,
            height * 0.5f,
            progressWidth,
            height * 0.5f,
            paint
        )


        // Circles have the line's diameter; rectangles are 2 dp wide and as tall as the line.
        if (keyShape == 0) {
            paint.color = textColor
            for (progress in keyProgresses) {
                val x = padding + (1.0f * (width - padding * 2) * progress / max)
                canvas.drawCircle(x, height * 0.5f, strokeWidth * 0.5f, paint)
            }
        } else {
            paint.color = textColor
            for (progress in keyProgresses) {
                val x = padding + (1.0f * (width - padding * 2) * progress / max)
                canvas.drawRect(
                    x - keyHalfWidth,
                    (height - strokeWidth) * 0.5f,
                    x + keyHalfWidth,
                    (height + strokeWidth) * 0.5f,
                    paint
                )
            }
        }

        // Draw the handle if change progress is enabled.
        val thumb = thumb
        if (isEnabled && thumb != null) {
            // Passes thumbScale - 1 as the halo alpha, which is 0 at rest and 0.5 at full press.
            paint.color = CommonUtils.withAlpha(
                Color.parseColor("#DDDDDD"), (thumbScale - 1f)
            )
            // The halo grows with thumbScale, while the thumb drawable below keeps its intrinsic
            // size.
            canvas.drawCircle(
                progressWidth, height * 0.5f,
                thumbScale * (thumb.intrinsicWidth) / 2, paint
            )
            thumb.setBounds(
                (progressWidth - thumb.intrinsicWidth / 2).roundToInt(),
                ((height - thumb.intrinsicHeight) * 0.5f).roundToInt(),
                (progressWidth + thumb.intrinsicWidth / 2).roundToInt(),
                ((height + thumb.intrinsicHeight) * 0.5f).roundToInt()
            )
            thumb.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Leaves room for the halo at its 1.5 scale; without a thumb the height is 0, and the
        // width comes from the parent's measure.
        val height = if (thumb != null) {
            thumb!!.intrinsicHeight * 1.5f
        } else {
            0f
        }
        setMeasuredDimension(measuredWidth, height.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        touchX = 1.0f * (w - padding * 2) * mProgress / max
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                mPressed = true
                // Grows the halo over 133 ms.
                animateTo(thumbScale, 1.5f, 133)
                if (mListener != null) {
                    mListener!!.onStartTrackingTouch(this)
                }
                // Moves progress straight to the tapped point.
                setTouchX(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                var touchX = event.x
                val max = max.toFloat()
                if (max > 0) {
                    // Snap to a key mark within 1% of the track width
                    val stepWidth = (width - padding * 2) / 100f
                    for (progress in keyProgresses) {
                        val x = padding + (1.0f * (width - padding * 2) * progress / max)
                        if (touchX >= x - stepWidth && touchX <= x + stepWidth) {
                            touchX = x
                            break
                        }
                    }
                }
                setTouchX(touchX)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            -> {
                // Progress keeps the last dragged value; clearing mPressed lets non-user updates
                // through again.
                mPressed = false
                animateTo(thumbScale, 1f, 133)
                if (mListener != null) {
                    mListener!!.onStopTrackingTouch(this)
                }
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning true keeps the move and up events coming to this view.
        return true
    }

    /**
     * Values are not clamped; a mark is placed by its ratio to the current max.
     */
    fun setKeyProgress(progress: Int) {
        if (!keyProgresses.contains(progress)) {
            keyProgresses.add(progress)
            invalidate()
        }
    }

    /**
     * Changes only the unfilled track color and redraws.
     */
    fun setProgressBackgroundColor(color: Int) {
        progressBackgroundColor = color
        invalidate()
    }
}
