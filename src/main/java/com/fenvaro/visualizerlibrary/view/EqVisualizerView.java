/*
 * Draws a mirrored equalizer from the FFT magnitudes supplied by BaseVisualizerView. onFftData
 * clamps each magnitude into spectrum and keeps integer bar heights that fall in doubling steps
 * while counting the frames spent falling. Each frame, drawContent draws rounded bars above and
 * below a centre line on the view canvas. Unless redrawNeeded is set, it also draws them with peak
 * dots onto an offscreen bitmap, fades that bitmap and lays it over the bars, which leaves fading
 * trails. The colours form a horizontal gradient that is rebuilt whenever the width changes.
 */
package com.fenvaro.visualizerlibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.fenvaro.visualizerlibrary.base.BaseVisualizerView;

import java.util.Arrays;

@Deprecated
public class EqVisualizerView extends BaseVisualizerView {

    private Paint fillPaint;
    private Paint fadePaint;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private Matrix bitmapMatrix;
    private int width;
    private int height;
    /**
     * Set on resize and once bars settle; the next frame then skips the offscreen bitmap, after
     * which the flag is cleared.
     */
    private boolean redrawNeeded;
    /**
     * Lowered by onFftData to fit the data and never raised there again.
     */
    private int spectrumCount = 64;
    private float[] spectrum;
    private int scaleHeight = 1;
    private int[] barHeights;
    private int[] barSteps;
    /**
     * Frames each bar has been falling; this widens its peak dot.
     */
    private int[] barPeakCounts;
    private int[] colors
            = new int[] {
            Color.parseColor("#f30b2c"),
            Color.parseColor("#f903f3"),
            Color.parseColor("#3d01e1"),
            Color.parseColor("#0bd8fc"),
            Color.parseColor("#1ceb40"),
            Color.parseColor("#fbea10"),
            Color.parseColor("#ed3106")};

    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Any bar off its rest height calls resetData, which reschedules this runnable every
            // 100 ms until all bars rest.
            if (barHeights != null) {
                for (int i = 0; i < barHeights.length; i++) {
                    if (barHeights[i] != minValue * scaleHeight) {
                        resetData();
                        return;
                    }

                }
                redrawNeeded = true;
            }
        }
    };

    public EqVisualizerView(Context context) {
        super(context);
    }

    public EqVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void drawBars(Canvas canvas) {
        final float gap = dp(1);
        // Width left after the gaps, shared equally: 1080 px, 3 px gaps and 64 bars give (1080 -
        // 189) / 64, about 13.9 px.
        final float barWidth = (width - gap * (spectrumCount - 1)) * 1.0f / spectrumCount;
        float baseY = 0.5f * height;
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeWidth(barWidth / 2);
        Path K1 = new Path();
        Path K2 = new Path();

        if (spectrum != null) {
            // spectrum can be longer than spectrumCount because its array only grows.
            int realCount = spectrum.length > spectrumCount ? spectrumCount : spectrum.length;
            for (int i = 0; i < realCount; i++) {
                float left = (barWidth + gap) * i;
                float right = left + barWidth;
                float ext = spectrum[i];
                float topY = baseY - scaleHeight * ext;
                float bottomY = baseY + scaleHeight * ext;
                float centerX = (left + right) / 2;

                if (!redrawNeeded) {
                    // Dot diameter starts at half a bar width and grows 1 px per falling frame up
                    // to the full width: 13.9 px bars after 3 frames give about 9.96 px.
                    float pointBarWidth = Math.min(barPeakCounts[i] + barWidth / 2, barWidth);
                    fillPaint.setStrokeWidth(pointBarWidth);
                    // Dots sit at the lagging barHeights while the curves follow the current
                    // spectrum, so the dots mark falling peaks.
                    bufferCanvas.drawPoint(centerX, baseY - barHeights[i], fillPaint);
                    bufferCanvas.drawPoint(centerX, baseY + barHeights[i], fillPaint);
                }

                // Each bar is a hump of two quadratic curves from the left base up to the top
                // centre and down to the right base; K2 mirrors it below the centre line.
                K1.moveTo(left, baseY);
                K1.quadTo(left, topY, centerX, topY);
                K1.quadTo(right, topY, right, baseY);

                K2.moveTo(left, baseY);
                K2.quadTo(left, bottomY, centerX, bottomY);
                K2.quadTo(right, bottomY, right, baseY);

            }

            if (!redrawNeeded) {
                bufferCanvas.drawPath(K1, fillPaint);
                bufferCanvas.drawPath(K2, fillPaint);
            }

            canvas.drawPath(K1, fillPaint);
            canvas.drawPath(K2, fillPaint);
        }

        fillPaint.setStrokeWidth(gap);
        canvas.drawLine(0, 0.5f * height, width, 0.5f * height, fillPaint);
    }

    @Override
    protected void onFftData(byte[] data) {
        // A 513-value model allows at most 511 bars, read from index 1 onward past the DC entry.
        if (spectrumCount > data.length - 2) {
            spectrumCount = data.length - 2;
        }
        if (spectrum == null || spectrum.length < spectrumCount) {
            spectrum = new float[spectrumCount];
        }
        if (barHeights == null || barHeights.length < spectrumCount) {
            barHeights = new int[spectrumCount];
        }
        if (barSteps == null || barSteps.length < spectrumCount) {
            barSteps = new int[spectrumCount];
            Arrays.fill(barSteps, 1);
        }
        if (barPeakCounts == null || barPeakCounts.length < spectrumCount) {
            barPeakCounts = new int[spectrumCount];
            Arrays.fill(barPeakCounts, 0);
        }

        for (int i = 0; i < spectrumCount; i++) {
            spectrum[i] = data[i + 1];
            if (spectrum[i] <= minValue) {
                spectrum[i] = minValue;
            }

            // The cast applies to spectrum[i] before scaling, so heights are whole multiples of
            // scaleHeight.
            int dstHeight = (int) spectrum[i] * scaleHeight;
            // Falling bars lose 1, 2, 4, ... pixels per frame and count their frames in
            // barPeakCounts; a rising bar jumps to its target and both counters reset.
            if (barHeights[i] > dstHeight) {
                barHeights[i] = barHeights[i] - barSteps[i];
                if (barHeights[i] < dstHeight) {
                    barHeights[i] = dstHeight;
                }

                barSteps[i] = barSteps[i] * 2;
                barPeakCounts[i] = barPeakCounts[i] + 1;
            } else {
                barHeights[i] = dstHeight;
                barSteps[i] = 1;
                barPeakCounts[i] = 0;
            }
        }

    }

    protected void initView(Context context, AttributeSet attrs) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setDither(true);
        // DST_IN keeps the bitmap's pixels and multiplies their alpha by the paint's, so drawing
        // the 0.7-alpha gradient over it keeps about 70% of each trail per frame.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bitmapMatrix = new Matrix();
        minValue = 0;
    }

    protected Runnable getClearDataRunnable() {
        return clearRunnable;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Gradient endpoints depend on the width, so the shaders are rebuilt only when it changes.
        if (w != oldw) {
            setColors(colors);
        }

        redrawNeeded = true;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        int[] fadingColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            fadingColors[i] = withAlpha(0.7f, colors[i]);
        }

        // Colour stops are spaced evenly from 0 to the width and mirror beyond it.
        LinearGradient shader = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.MIRROR);
        fillPaint.setShader(shader);
        LinearGradient fadingShader = new LinearGradient(0, 0, width, 0, fadingColors, null, Shader.TileMode.MIRROR);
        fadePaint.setShader(fadingShader);
    }

    protected void drawContent(Canvas canvas) {
        if (width > 0 && height > 0) {
            if (spectrumCount == 0) {
                return;
            }
            if (buffer == null) {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            if (bufferCanvas == null) {
                bufferCanvas = new Canvas(buffer);
            }

            drawBars(canvas);
            // The bitmap is faded after this frame's bars were added to it, then laid over the
            // canvas.
            if (!redrawNeeded) {
                bufferCanvas.drawPaint(fadePaint);
                canvas.drawBitmap(buffer, bitmapMatrix, null);
            }
            redrawNeeded = false;
        }
    }

    public void setScaleHeight(int mScaleHeight) {
        this.scaleHeight = mScaleHeight;
    }

    public void setSpectrumCount(int spectrumCount) {
        this.spectrumCount = spectrumCount;
    }
}
