/*
 * Draws an audio waveform as evenly spaced bars on a CutterTextureView surface, with a selected
 * time range between two draggable handles and an optional playhead, and turns touches into range
 * edits and seek requests. Positions share the unit of duration, and positionToX and xToPosition
 * map them to and from the padded content width. Until setTimeRange supplies a positive duration,
 * no handles are drawn and onTouchEvent ignores touches. Bars are appended to one Path across
 * successive drawContent calls, tracked by drawIndex, and onSizeChanged resets that Path. Range
 * changes go to WaveformListener as they happen, and a finished press ends with a seek request
 * from notifyPress.
 */
package com.fenvaro.basscutter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.ui.CommonUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CutterWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CutterTextureView(context, attrs, defStyleAttr) {
    private val path: Path = Path()
    private val linePaint: Paint = Paint()
    private val backgroundPaint: Paint = Paint()
    private val accentPaint: Paint = Paint()
    private val textPaint: TextPaint = TextPaint()
    private val clipRect: Rect = Rect()
    private val verticalPadding: Float
    private val thinStroke: Float
    private val thickStroke: Float
    private val handleSize: Float
    /**
     * May be null; then no thumbs are drawn and touches below the waveform band never select a
     * handle.
     */
    private val thumbDrawable: Drawable?
    private var waveformData: List<*>? = null
    /**
     * Fraction of the bars that the current data fills. Example: sampleCount 50, 200 samples,
     * dataScale 0.5: bar i reads index i*8, and the loop stops at bar 25.
     */
    private var dataScale = 0f
    private var sampleCount = 0
    /**
     * Bars and the gaps between them share this width; its initial value sets bar density in
     * onSizeChanged.
     */
    private var barWidth = 0f
    /**
     * Index of the next bar not yet appended to path.
     */
    private var drawIndex = 0
    /**
     * True from a recognized ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private var pressing = false
    // -1 none, 0 playhead, 1 start handle, 2 end handle
    private var pressType = 0
    /**
     * In non-trim mode, records whether the playhead drag began left of the start handle (true) or
     * right of the end handle (false).
     */
    private var draggingStart = false
    private var listener: WaveformListener? = null
    var duration: Int = 0
        private set
    /**
     * Smallest allowed gap between startPosition and endPosition.
     */
    private var minDuration = 0
    var startPosition: Int = 0
        private set
    var endPosition: Int = 0
        private set
    private var currentPosition: Int = 0
    private var playing: Boolean = false

    /**
     * Chooses shading and touch rules: true shades outside the range, false shades inside it.
     */
    private var trimMode: Boolean = false

    init {
        verticalPadding = CommonUtils.dpToPx(context, 20f).toFloat()
        thinStroke = CommonUtils.dpToPx(context, 1f).toFloat()
        thickStroke = CommonUtils.dpToPx(context, 2f).toFloat()
        handleSize = CommonUtils.dpToPx(context, 3f).toFloat()
        thumbDrawable = ContextCompat.getDrawable(context, com.fenvaro.basscutter.DrawableRes.cutter_ic_triangle)
        minDuration = CutterWaveformView.DEFAULT_MIN_DURATION
        trimMode = true
        sampleCount = CutterWaveformView.DEFAULT_SAMPLE_COUNT
        barWidth = thinStroke * 2f
        linePaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutter_waveform_line)
        textPaint.textSize = CommonUtils.spToPx(context, 10f).toFloat()
        textPaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutter_text_color)
        // -1 means no press is active.
        pressType = -1
    }

    /**
     * Scales an amplitude out of MAX_AMPLITUDE to 80% of the half-band height, then clamps it.
     * Example: height 200 and padding 20 give a half-band of 80, so amplitude 50 gives 32, and
     * amplitude 200 gives 128, clamped to 80. The floor of half a bar width keeps silent bars
     * visible.
     */
    private fun barHeight(tempData: Int): Float {
        val scaledHeight = (getHeight() * 0.5f - verticalPadding) * 0.8f * tempData / CutterWaveformView.MAX_AMPLITUDE
        return kotlin.math.max(barWidth * 0.5f, scaledHeight).coerceAtMost(getHeight() * 0.5f - verticalPadding)
    }

    /**
     * Linear map from position to x across the padded width. Example: width 1000, paddings 20,
     * duration 10000, position 2500 gives 20 + 960*0.25 = 260. Returns 0 when duration is not
     * positive.
     */
    private fun positionToX(position: Int): Float {
        return if (duration > 0) {
            (paddingStart.toFloat() + (getWidth() - paddingStart - paddingEnd).toFloat() * 1f * position / duration.toFloat())
        } else 0f
    }

    /**
     * Inverse of positionToX, rounded. x outside the content area yields positions below 0 or
     * above duration, which setTouchX clamps. Returns 0 if duration or content width is not
     * positive.
     */
    private fun xToPosition(x: Float): Int {
        return if (duration > 0 && getWidth() - paddingStart - paddingEnd > 0) {
            ((x - paddingStart) * duration / (getWidth() - paddingStart - paddingEnd)).roundToInt()
        } else 0
    }

    /**
     * Stores the values as given, with no clamping and no listener calls, and moves the playhead
     * back to 0.
     */
    fun setTimeRange(duration: Int, minDuration: Int, startPosition: Int, endPosition: Int) {
        this.duration = duration
        this.minDuration = minDuration
        this.startPosition = startPosition
        this.endPosition = endPosition
        currentPosition = 0
        requestDraw()
    }

    /**
     * Leaves path and drawIndex alone, so bars already appended stay, and drawing resumes from the
     * first missing bar.
     */
    fun setWaveformData(progress: Float, data: List<*>) {
        dataScale = progress
        waveformData = data
        requestDraw()
    }

    /**
     * With updateStart, the end handle is dragged: end is clamped to [minDuration, duration] and
     * start is pushed back to keep the gap. Example: minDuration 5000, start 20000, end dragged to
     * 22000 gives start 17000. Without it, end is clamped to [start + minDuration, duration] and
     * start stays. Listeners fire even when values are unchanged.
     */
    fun setEndPosition(position: Int, updateStart: Boolean = false) {
        if (updateStart) {
            endPosition = if (position >= minDuration) min(
                position,
                duration
            ) else minDuration
            listener?.onEndChanged(endPosition)
            if (startPosition > endPosition - minDuration) {
                startPosition = endPosition - minDuration
                listener?.onStartChanged(startPosition)
            }
        } else {
            endPosition = position
            endPosition = min(
                max(position, startPosition + minDuration),
                this.duration
            )
            listener?.onEndChanged(endPosition)
        }
        requestDraw()
    }

    /**
     * Mirror of setEndPosition. With updateEnd, start is clamped to [0, duration - minDuration]
     * and end is pushed forward. Example: end 30000, start dragged to 28000 gives end 33000.
     * Without it, start is clamped to [0, end - minDuration].
     */
    fun setStartPosition(position: Int, updateEnd: Boolean = false) {
        if (updateEnd) {
            startPosition = if (position > duration - minDuration) duration - minDuration else max(
                position, 0
            )
            listener?.onStartChanged(startPosition)
            if (endPosition < startPosition + minDuration) {
                endPosition = startPosition + minDuration
                listener?.onEndChanged(endPosition)
            }
        } else {
            startPosition = position
            startPosition = max(min(position, endPosition - minDuration), 0)
            listener?.onStartChanged(startPosition)
        }
        requestDraw()
    }

    /**
     * Not clamped here; touch input is clamped in setTouchX.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        requestDraw()
    }

    fun setOnWaveformListener(listener: WaveformListener?) {
        this.listener = listener
    }

    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
        requestDraw()
    }

    fun setTrim(trim: Boolean) {
        trimMode = trim
        requestDraw()
    }

    /**
     * On Android 10 and later, the whole view is excluded from system edge gestures, so drags near
     * the screen edges reach the handles.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            clipRect.set(0, 0, width, height)
            systemGestureExclusionRects = listOf(clipRect)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fits n bars and n-1 gaps into the content width: n = (width / barWidth + 1) / 2,
        // truncated. Example: content 960 and barWidth 4 give 120.5, so n = 120.
        sampleCount = ((w - paddingStart - paddingEnd).toFloat().div(barWidth) + 1f)
            .times(0.5f).toInt()
        // Stretches bars so exactly 2n-1 widths fill the content. Example: 960 / 239 is about
        // 4.017. This value is the divisor on the next size change.
        barWidth = (w - paddingStart - paddingEnd).toFloat() * 1f / (sampleCount * 2 - 1)
        val wd = waveformData

        if (wd != null) {
            if (wd.isNotEmpty()) {
                // Old bars were placed for the previous width, so the path is rebuilt from bar 0.
                path.reset()
                drawIndex = 0
                requestDraw()
            }
        }
    }

    /**
     * The path is drawn before new bars are appended, so bars added in this call appear on a later
     * draw. Returns false when there is no bar count or no data, otherwise true.
     */
    override fun drawContent(canvas: Canvas): Boolean {
        backgroundPaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutter_waveform_background)
        canvas?.drawRect(
            0f,
            verticalPadding,
            getWidth().toFloat(),
            (getHeight() - verticalPadding),
            backgroundPaint
        )
        linePaint.strokeWidth = barWidth
        canvas?.drawPath(path, linePaint)
        if (duration > 0) {
            val startPos = positionToX(startPosition)
            val endPos = positionToX(endPosition)
            // Semi-transparent black overlay for the shaded regions.
            backgroundPaint.color = Color.parseColor("#80000000")
            if (trimMode) {
                canvas?.drawRect(
                    0f,
                    verticalPadding,
                    startPos,
                    getHeight() - verticalPadding,
                    backgroundPaint
                )
                canvas?.drawRect(
                    endPos,
                    verticalPadding,
                    getWidth().toFloat(),
                    getHeight() - verticalPadding,
                    backgroundPaint
                )
            } else {
                canvas?.drawRect(
                    startPos,
                    verticalPadding,
                    endPos,
                    getHeight() - verticalPadding,
                    backgroundPaint
                )
            }
            // Handle lines extend handleSize below the band, and each thumb is centered under its
            // line in the bottom padding strip.
            accentPaint.strokeWidth = thickStroke
            accentPaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutterAccent)
            canvas?.drawLine(
                startPos,
                verticalPadding,
                startPos,
                getHeight() - verticalPadding + handleSize,
                accentPaint
            )
            thumbDrawable?.apply {
                setBounds(
                    startPos.minus(intrinsicWidth.times(0.5f)).roundToInt(),
                    (getHeight() - verticalPadding).roundToInt(),
                    startPos.plus(intrinsicWidth.times(0.5f)).roundToInt(),
                    (getHeight() - verticalPadding + intrinsicHeight).roundToInt()
                )
                setTint(ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutterAccent))
                canvas?.let { draw(it) }
            }
            accentPaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutterAccent)
            canvas?.drawLine(
                endPos,
                verticalPadding,
                endPos,
                getHeight() - verticalPadding + handleSize,
                accentPaint
            )
            thumbDrawable?.apply {
                setBounds(
                    endPos.minus(intrinsicWidth.times(0.5f)).roundToInt(),
                    (getHeight() - verticalPadding).roundToInt(),
                    endPos.plus(intrinsicWidth.times(0.5f)).roundToInt(),
                    (getHeight() - verticalPadding + intrinsicHeight).roundToInt()
                )
                setTint(ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutterAccent))
                canvas?.let { draw(it) }
            }
            // The && binds first: the playhead shows while playing, or while a playhead press is
            // active.
            if (playing || pressing && pressType == 0) {
                accentPaint.strokeWidth = thinStroke
                accentPaint.color = ContextCompat.getColor(context, com.fenvaro.basscutter.ColorRes.cutter_text_color)
                val currentPos = positionToX(currentPosition)
                canvas?.drawLine(currentPos, verticalPadding, currentPos, getHeight() - verticalPadding, accentPaint)
                // Dots mark the playhead ends, and its time label is centered above the band.
                canvas?.drawCircle(
                    currentPos,
                    verticalPadding + handleSize / 2,
                    handleSize,
                    accentPaint
                )
                canvas?.drawCircle(
                    currentPos,
                    getHeight() - verticalPadding - handleSize / 2,
                    handleSize,
                    accentPaint
                )
                val timeStr = CommonUtils.formatPreciseDuration(currentPosition.toLong())
                val timeWidth = textPaint.measureText(timeStr)
                canvas?.drawText(
                    timeStr,
                    currentPos - timeWidth.times(0.5f),
                    verticalPadding - handleSize,
                    textPaint
                )
            }
        }
        if (sampleCount <= 0 || dataScale <= 0f) {
            return false
        }
        val waveformData = waveformData ?: return false
        var i = drawIndex

        // Append only the bars not yet added to the path
        while (i < sampleCount) {
            // Maps bar i to a sample index scaled by dataScale. Once the index passes the data
            // end, the remaining bars wait for more data.
            val dataIndex = i.toFloat() * 1f / sampleCount * waveformData.size / dataScale
            if (dataIndex >= waveformData.size) {
                break
            }
            // A non-Number element throws ClassCastException.
            val height = barHeight((waveformData[dataIndex.toInt()] as Number).toInt())
            // Bars start every two bar widths, leaving one bar width of gap between them.
            val left = paddingStart + (2 * barWidth * i)
            path.addRect(
                left,
                getHeight() * 0.5f - height,
                left + barWidth,
                getHeight() * 0.5f + height,
                Path.Direction.CW
            )
            i++
            drawIndex = i
        }
        return true
    }

    /**
     * Marks a press active and reports its type (0 playhead, 1 start, 2 end) to the listener.
     */
    private fun setPressType(type: Int) {
        pressing = true
        pressType = type
        listener?.onPressTypeChanged(pressType)
    }

    private fun setTouchX(x: Float) {
        // Clamped to [0, duration] before any mode rule applies.
        val requestedPosition = min(max(xToPosition(x), 0), duration)
        if (pressType == 0) {
            // In trim mode, the playhead stays within [startPosition, endPosition].
            if (trimMode) {
                var newPosition = requestedPosition
                if (newPosition < startPosition) newPosition = startPosition
                if (newPosition > endPosition) newPosition = endPosition
                currentPosition = newPosition
                requestDraw()
            } else {
                var newPosition = requestedPosition
                // Outside trim mode, the playhead stays on the side where the drag began: at or
                // before start, or at or after end.
                if (draggingStart) {
                    if (newPosition > startPosition) newPosition = startPosition
                } else {
                    if (newPosition < endPosition) newPosition = endPosition
                }
                currentPosition = newPosition
                requestDraw()
            }
        } else if (pressType == 1) {
            // Handles use the push variants, so dragging one handle past the gap moves the other.
            setStartPosition(requestedPosition, true)
        } else if (pressType == 2) {
            setEndPosition(requestedPosition, true)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are not consumed until a time range exists.
        if (duration <= 0) return false
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressing) {
                    // Only a recognized press produces a seek.
                    notifyPress(pressType)
                }
                pressing = false
                pressType = -1
                requestDraw()
                // Releases the gesture back to parent views such as scroll containers.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN -> {
                // Claims the gesture so a parent cannot intercept the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                val startX = positionToX(startPosition)
                val endX = positionToX(endPosition)
                if (trimMode) {
                    if (event.y > verticalPadding && event.y < height - verticalPadding) {
                        // Inside the band in trim mode, a touch between the handles grabs the
                        // playhead, and a touch on or beyond a handle grabs that handle.
                        if (event.x > startX && event.x < endX) setPressType(0)
                        else if (event.x <= startX) setPressType(1)
                        else if (event.x >= endX) setPressType(2)
                    } else {
                        thumbDrawable?.let {
                            if (event.y >= height - verticalPadding && event.y <= height - verticalPadding + it.intrinsicHeight) {
                                // In the thumb strip, hit boxes are one thumb wide around each
                                // handle, and the start handle is checked first when they overlap.
                                if (event.x >= startX - it.intrinsicWidth * 0.5f && event.x <= startX + it.intrinsicWidth * 0.5f) setPressType(1)
                                else if (event.x >= endX - it.intrinsicWidth * 0.5f && event.x <= endX + it.intrinsicWidth * 0.5f) setPressType(2)
                            }
                        }
                    }
                } else {
                    if (event.y > verticalPadding && event.y < height - verticalPadding) {
                        // Outside trim mode, only touches outside the range start a playhead drag;
                        // touches inside it are ignored.
                        if (event.x < startX) {
                            setPressType(0)
                            draggingStart = true
                        } else if (event.x > endX) {
                            setPressType(0)
                            draggingStart = false
                        }
                    } else {
                        thumbDrawable?.let {
                            if (event.y >= height - verticalPadding && event.y <= height - verticalPadding + it.intrinsicHeight) {
                                if (event.x >= startX - it.intrinsicWidth * 0.5f && event.x <= startX + it.intrinsicWidth * 0.5f) setPressType(1)
                                else if (event.x >= endX - it.intrinsicWidth * 0.5f && event.x <= endX + it.intrinsicWidth * 0.5f) setPressType(2)
                            }
                        }
                    }
                }
                // Applies the down position at once, so a tap moves the playhead or handle without
                // a move event.
                if (pressing) setTouchX(event.x)
            }

            MotionEvent.ACTION_MOVE -> {
                if (pressing) {
                    setTouchX(event.x)
                }
            }
            else -> {}
        }
        return true
    }

    /**
     * Chooses the seek target for a finished press. In trim mode, the end handle seeks minDuration
     * before the end; otherwise the start handle seeks minDuration before the start. Neither value
     * is clamped.
     */
    fun notifyPress(type: Int) {
        if (this.trimMode) {
            when (type) {
                0 -> listener?.onSeek(currentPosition)
                1 -> listener?.onSeek(startPosition)
                2 -> listener?.onSeek(endPosition - minDuration)
            }
        } else {
            when (type) {
                0 -> listener?.onSeek(currentPosition)
                1 -> listener?.onSeek(startPosition - minDuration)
                2 -> listener?.onSeek(endPosition)
            }
        }
    }

    companion object {
        /**
         * Default gap between start and end, replaced by setTimeRange.
         */
        private const val DEFAULT_MIN_DURATION = 5000
        /**
         * Default bar count, recomputed in onSizeChanged.
         */
        private const val DEFAULT_SAMPLE_COUNT = 50
        /**
         * Amplitude that maps to 80% of the half-band height.
         */
        private const val MAX_AMPLITUDE = 100
    }

    /**
     * Range callbacks fire on every set call. onPressTypeChanged receives 0, 1 or 2, and onSeek
     * fires once per finished press.
     */
    interface WaveformListener {
        fun onStartChanged(startPosition: Int)
        fun onEndChanged(endPosition: Int)
        fun onSeek(position: Int)
        fun onPressTypeChanged(type: Int)
    }
}
