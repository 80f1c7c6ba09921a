/*
 * Draws a row of rounded vertical bars across the view's width, each with a second bar drawn in
 * dropPaint behind it, plus small circular drops that rise up the bars and fade toward the top.
 * setup must run before onSizeChanged, which derives the bar count, centring padding and drop
 * arrays from the pixel sizes setup computed. onSizeChanged then starts an endless animator whose
 * update callback moves every drop upward and reports progress to the listener. draw reads the
 * same arrays, so their lengths and the bar count stay in step between the two paths.
 */
package app.ui3

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import kotlin.math.max
import rng.LinePathGenerator

class WaveBarsView : BaseWaveView(), ValueAnimator.AnimatorUpdateListener {
    /**
     * Bar sizes below are in pixels, filled by setup from dp values; they stay 0 until setup runs,
     * or if it gets a null context.
     */
    private var barWidthPx = 0

    private var barPaddingPx = 0

    private var barGapPx = 0

    private var startPointPx = 0

    private var barRadiusX = 0f

    private var barRadiusY = 0f

    private var leftPadding = 0f

    private var animator: ValueAnimator? = null

    private var lastProgress = 0f

    private var listener: BaseWaveView.ProgressListener? = null

    private var offset = 0f

    private var alphaOffset = 0

    /**
     * Number of padding-height rows that fit in the view height, recomputed in onSizeChanged and
     * used by updateAlpha.
     */
    private var endPoint = 15

    private var originDataSize = 10

    private var dataSets = ByteArray(originDataSize)

    private var dropDataSets = ByteArray(originDataSize)

    private var running = true

    private var paint = Paint()

    private var dropPaint = Paint()

    private var allowDraw = true

    /**
     * Current y of each drop in pixels, shrinking as the drop rises; its length becomes a quarter
     * of the bar count once the size is known.
     */
    private var dropInits = FloatArray(2)

    /**
     * For each drop, the index of the bar it is drawn on; reassigned together with dropInits, so
     * both arrays keep the same length.
     */
    private var dropYPositions = IntArray(dropInits.size)

    private val random = LinePathGenerator.create(System.nanoTime())

    override fun setup(context: Context?, listener: BaseWaveView.ProgressListener?) {
        this.listener = listener
        paint.color = Color.parseColor("#AFFFFFFF")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        dropPaint.color = Color.parseColor("#2FFFFFFF")
        dropPaint.isAntiAlias = true
        dropPaint.style = Paint.Style.FILL
        // At a density of 2.0, 4dp gives 8px; the result is truncated to whole pixels.
        barWidthPx = dpToPx(context, 4f)
        barPaddingPx = dpToPx(context, 6f)
        barGapPx = dpToPx(context, 4f)
        startPointPx = 0
        barRadiusX = dpToPx(context, 100f).toFloat()
        barRadiusY = barRadiusX
    }

    /**
     * Returns 0 when context is null, so every size derived from it is zero.
     */
    private fun dpToPx(context: Context?, dp: Float): Int {
        return context?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, it.resources.displayMetrics).toInt() } ?: 0
    }

    override fun draw(canvas: Canvas?, height: Int) {
        if (!allowDraw) return
        canvas?.let {
            for (i in 0 until originDataSize) {
                val currentHeight = dataSets[i]
                // Bars start after leftPadding with a gap before each: with 4px bars, 4px gaps and
                // 2px padding, bar 2 starts at 2 + 8 + 12 = 22.
                val left = leftPadding + barWidthPx * i + barGapPx * (i + 1)
                // The top rises by a quarter of the padding per unit of value and is clamped to
                // half the padding; height 100, padding 6 and value 8 give 100 - 12 + 3 = 91.
                val top = max(height - currentHeight * barPaddingPx / 4f + barPaddingPx / 2f, barPaddingPx / 2f)
                val right = left + barWidthPx
                val bottom = height.toFloat()
                canvas.drawRoundRect(RectF(left, top, right, bottom), barRadiusX, barRadiusX, paint)
                val dropCurrentHeight = dropDataSets[i]
                var dropTop = bottom - dropCurrentHeight * barPaddingPx / 4f + barPaddingPx
                val dropRect = RectF(left, dropTop, right, bottom)
                canvas.drawRoundRect(dropRect, barRadiusX, barRadiusX, dropPaint)
                for (j in dropYPositions.indices) {
                    // Only drops assigned to this bar and already above the top of its background
                    // bar are drawn.
                    if (dropYPositions[j] == i && dropInits[j] <= dropTop) {
                        val radius = (right - left)
                        // Later drops on this bar are compared against the previous drop's top
                        dropTop = dropInits[j] - radius
                        // Opacity scales with the drop's distance from the top: y 50 over a 100px
                        // bottom gives alpha 127, falling to 0 at the top.
                        dropPaint.alpha = (255 * (dropInits[j] / bottom)).toInt()
                        // The circle's diameter equals the bar width and its centre sits half a
                        // width above the drop's y, so its lowest point rests on that y.
                        canvas.drawCircle(left + radius / 2f, dropTop + (dropInits[j] - dropTop) / 2f, radius / 2f, dropPaint)
                    }
                }
            }
        }
    }

    override fun onSizeChanged(width: Int, height: Int) {
        // Width 100 with 4px bars and gaps gives (100 - 4) / 8 = 12 bars; width 105 also gives 12,
        // with leftPadding (105 - 96 - 4) / 2 = 2.5 centring the row.
        originDataSize = (width - barGapPx) / (barWidthPx + barGapPx)
        endPoint = height / (barPaddingPx + startPointPx)
        leftPadding = (width - originDataSize * (barWidthPx + barGapPx) - barGapPx) / 2f
        dataSets = ByteArray(originDataSize)
        dropDataSets = ByteArray(originDataSize)
        // One drop per four bars, so fewer than four bars means no drops at all.
        dropInits = FloatArray(originDataSize / 4)
        dropYPositions = IntArray(dropInits.size)
        // The previous animator is stopped before being replaced, so a resize does not leave two
        // animators moving the drops.
        animator?.cancel()
        animator?.removeAllListeners()
        // Runs from 0 to height over two seconds and restarts forever; each frame's increase
        // becomes the distance the drops rise.
        animator = ValueAnimator.ofFloat(0f, height.toFloat())
        animator?.duration = 2000
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener(this)
        animator?.repeatMode = ValueAnimator.RESTART
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.start()
        for (index in dropInits.indices) {
            dropInits[index] = random.nextDouble(0.0, height.toDouble()).toFloat()
            dropYPositions[index] = random.nextInt(0, originDataSize)
        }
        updateAlpha()
    }

    fun updateAlpha() {
        // Guards against division by zero; endPoint 16 gives 128 / 16 = 8.
        alphaOffset = if (endPoint > 0) 128 / endPoint else 0
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Nothing moves while no listener is set, since the respawn position also comes from the
        // listener.
        listener?.let {
            offset = animation.animatedValue as Float
            // On restart the value drops back near 0, so that frame moves nothing and only resets
            // lastProgress.
            if (offset > lastProgress) {
                val change = offset - lastProgress
                for (j in dropInits.indices) {
                    dropInits[j] -= change
                    // A drop reaching the top is respawned at the listener's start position on a
                    // new random bar.
                    if (dropInits[j] <= 0) {
                        dropInits[j] = it.dropStartPosition()
                        dropYPositions[j] = random.nextInt(0, originDataSize)
                    }
                }
                it.onProgress()
            }
            lastProgress = offset
        }
    }
}
