/*
 * Animates a spectrum and hands the painting to a pluggable Renderer on the BaseTextureView
 * thread. processFftData turns FFT bytes into magnitudes. updateHeights turns those into target
 * heights and current heights that fall in growing steps, then requests a frame. drawContent
 * passes both arrays to the renderer and clears the request. refreshData feeds an all-zero buffer
 * so bars sink to the floor, and reschedules clearRunnable every 100 ms until they rest there. The
 * setters forward to the renderer when one is set and request a redraw.
 */
package com.fenvaro.visualizerlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.visual.render.Renderer;
import app.visualizer.VisualizerHolder;

import com.fenvaro.visualizerlibrary.base.BaseTextureView;

import java.util.Arrays;

public class CustomVisualizerView extends BaseTextureView {

    private float scaleHeight = 3;
    private VisualizerHolder analyzer;
    /**
     * Per-bar amount removed on the next falling frame; it doubles while a bar keeps falling and
     * resets to 1 when the bar rises.
     */
    private int[] fallSteps;
    private byte[] fftBuffer;
    private float[] currentHeights;
    private float[] targetHeights;
    private int width;
    private int height;
    private boolean dirty;
    private float minData = 1;
    private Renderer renderer;
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // Any bar above minData * scaleHeight calls refreshData, which reschedules this
            // runnable, so it repeats until every bar rests; exact float equality holds because
            // updateHeights clamps to that same product.
            if (currentHeights != null) {
                for (float f : currentHeights) {
                    if (f != minData * scaleHeight) {
                        refreshData();
                        return;
                    }
                }
                dirty = true;
                setDrawing(true);
            }
        }
    };

    public CustomVisualizerView(Context context) {
        super(context);
    }

    public CustomVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateHeights(byte[] fftData) {
        // Skips the DC entry and the last entry: a 513-value model gives 511 bars read from
        // indexes 1 to 511.
        int pointCount = fftData.length - 2;

        // Arrays only grow; when a shorter model arrives, slots past pointCount keep their old
        // values.
        if (targetHeights == null || targetHeights.length < pointCount) {
            targetHeights = new float[pointCount];
        }

        if (currentHeights == null || currentHeights.length < pointCount) {
            currentHeights = new float[pointCount];
        }

        if (fallSteps == null || fallSteps.length < pointCount) {
            fallSteps = new int[pointCount];
            Arrays.fill(fallSteps, 1);
        }

        for (int i = 0; i < pointCount; i++) {
            targetHeights[i] = fftData[i + 1];
            if (targetHeights[i] <= minData) {
                targetHeights[i] = minData;
            }

            // targetHeights keeps the clamped raw magnitude, while currentHeights holds scaled
            // heights.
            float targetHeight = scaleHeight * targetHeights[i];
            // A bar above its target falls by 1, 2, 4, ... per frame until clamped: from 60 toward
            // 3 it goes 59, 57, 53, 45, 29, then 3. A rising bar jumps straight to its target.
            if (currentHeights[i] > targetHeight) {
                int fallStep = fallSteps[i];
                currentHeights[i] = currentHeights[i] - fallStep;
                if (currentHeights[i] < targetHeight) {
                    currentHeights[i] = targetHeight;
                }
                fallSteps[i] = fallStep * 2;
            } else {
                currentHeights[i] = targetHeight;
                fallSteps[i] = 1;
            }
        }

        setDrawing(true);
    }

    protected void drawContent(Canvas canvas) {
        // Until the size is known the drawing flag stays set, so each pass tries again.
        if (width > 0 && height > 0) {
            try {
                if (renderer != null) {
                    renderer.draw(canvas, width, height, targetHeights, currentHeights, scaleHeight, dirty);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setDrawing(false);
        }
    }

    protected void initView(Context context, AttributeSet attrs) {
        analyzer = new VisualizerHolder();
    }

    public void refreshData() {
        // Filled once with zeros, so every bar clamps to the minData value in effect at each call.
        if (fftBuffer == null) {
            fftBuffer = new byte[1024];
            Arrays.fill(fftBuffer, (byte) 0);
        }
        try {
            // Every magnitude is 0, so each target becomes minData and the bars begin falling.
            processFftData(fftBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scheduleDelayed(clearRunnable, 100);
    }

    public void releaseAnalyzer() {
        if (analyzer != null) {
            analyzer.release();
        }

    }

    public void processFftData(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        // Turn the interleaved real/imaginary FFT output into magnitudes
        byte[] model = new byte[bytes.length / 2 + 1];
        model[0] = (byte) Math.abs(bytes[0]);

        for (int i = 1; i < model.length - 1; i++) {
            int k = i * 2;
            model[i] = (byte) Math.min(Byte.MAX_VALUE, Math.hypot(bytes[k], bytes[k + 1]));
        }

        model[model.length - 1] = (byte) Math.abs(bytes[1]);

        updateHeights(model);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnalyzer();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        dirty = true;
    }

    public void setColor(int color) {
        if (renderer != null) {
            renderer.setColor(color);
            setDrawing(true);
        }
    }

    public void setDiff(float diff) {
        if (renderer != null) {
            renderer.setSpacing(diff);
            setDrawing(true);
        }
    }

    public void setMinData(float minData) {
        this.minData = minData;
        setDrawing(true);
    }

    public void setPercentHeight(float percentHeight) {
        if (renderer != null) {
            renderer.setBaseRatio(percentHeight);
            setDrawing(true);
        }
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        setDrawing(true);
    }

    public void setScaleHeight(float value) {
        // Current heights keep the old factor until updateHeights runs again.
        this.scaleHeight = value;
        setDrawing(true);
    }

    public void setSpectrumCount(int count) {
        if (renderer != null) {
            renderer.setCount(count);
            setDrawing(true);
        }
    }
}
