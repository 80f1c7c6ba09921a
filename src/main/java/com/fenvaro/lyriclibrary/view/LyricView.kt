/*
 * Draws the lines centred on the highlighted one, which updateTime picks with lineIndexAt, and
 * shifts the drawing by the finger's drag. Touch handling tells a tap from a drag by the system
 * touch slop. A finished drag turns its offset into a whole number of lines and reports that
 * line's start time. setLyricList and reset clear both the highlight and any drag in progress.
 */
package com.fenvaro.lyriclibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenvaro.lyriclibrary.utils.LyricFileUtils
import com.fenvaro.lyriclibrary.utils.LyricLine
import lyrics.OnPlayClickListener

/**
 * Scrolling synced lyric: the line sung at the current time sits in the middle, highlighted.
 * Dragging the lines shows an indicator line; letting go seeks to the line under it through
 * [OnPlayClickListener.onPlayClick]; a tap reports [OnPlayClickListener.onLyricClick].
 */
class LyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var lines: List<LyricLine> = emptyList()
    private var currentIndex = -1
    private var duration = 0L
    private var listener: OnPlayClickListener? = null

    /**
     * The distance between the centres of neighbouring lines; drag offsets are turned into line
     * counts with it.
     */
    private val lineHeight = dp(36f)
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(15f)
        // Alpha 153 of 255 dims the other lines to about 60 percent.
        color = Color.argb(153, 255, 255, 255)
    }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(17f)
        color = Color.WHITE
        isFakeBoldText = true
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(102, 255, 255, 255)
        strokeWidth = dp(1f)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragOffset = 0f
    private var dragging = false

    fun setLyricList(list: List<LyricLine>?) {
        lines = list ?: emptyList()
        currentIndex = -1
        dragOffset = 0f
        dragging = false
        invalidate()
    }

    fun getLyricList(): List<LyricLine> = lines

    /**
     * Moves the highlight to the line sung at [position] ms; [duration] is the song length.
     */
    fun updateTime(position: Long, duration: Long) {
        this.duration = duration
        val index = LyricFileUtils.lineIndexAt(lines, position)
        // Redrawing only when the index changes keeps calls made on every tick cheap.
        if (index != currentIndex) {
            currentIndex = index
            invalidate()
        }
    }

    /** Index of the highlighted line, -1 before the first line or without lines. */
    fun getCurrentIndex(): Int = currentIndex

    /** Text of the highlighted line, null before the first line or without lines. */
    fun getCurrentLine(): String? = lines.getOrNull(currentIndex)?.text

    fun reset() {
        setLyricList(emptyList())
    }

    fun setTextColor(color: Int) {
        currentPaint.color = color
        // The other lines take the new colour's red, green and blue at the fixed alpha 153,
        // dropping the colour's own alpha.
        normalPaint.color = Color.argb(153, Color.red(color), Color.green(color), Color.blue(color))
        invalidate()
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lines.isEmpty()) return
        val centerX = width / 2f
        val centerY = height / 2f
        // Before the first line (index -1), the first line is drawn in the middle.
        val base = maxOf(currentIndex, 0)
        lines.forEachIndexed { index, line ->
            val y = centerY + (index - base) * lineHeight - dragOffset
            if (y < -lineHeight || y > height + lineHeight) return@forEachIndexed
            val paint = if (index == currentIndex) currentPaint else normalPaint
            // Shifting by half of descent plus ascent centres the glyphs on y instead of standing
            // them on it as a baseline.
            canvas.drawText(line.text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
        if (dragging) {
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, indicatorPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                // Returning true claims the gesture, so MOVE and UP events arrive here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && Math.abs(event.y - downY) > touchSlop && lines.isNotEmpty()) {
                    dragging = true
                }
                if (dragging) {
                    // Moving the finger up gives a positive offset, which moves the lines up and
                    // brings later lines to the middle.
                    dragOffset = downY - event.y
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    val target = (maxOf(currentIndex, 0) + Math.round(dragOffset / lineHeight))
                        .coerceIn(0, lines.size - 1)
                    dragging = false
                    dragOffset = 0f
                    invalidate()
                    // The highlight stays where it was until the next updateTime.
                    listener?.onPlayClick(lines[target].time, OnPlayClickListener.CLICK_TYPE_PLAY)
                } else {
                    performClick()
                    listener?.onLyricClick(false)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                dragOffset = 0f
                invalidate()
            }
        }
        // After clearing the drag, CANCEL falls through to the base handling.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
