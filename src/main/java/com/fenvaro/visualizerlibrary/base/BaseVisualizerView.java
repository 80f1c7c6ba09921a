/*
 * Feeds FFT captures from the platform audio Visualizer into subclasses. setSessionId creates or
 * replaces the Visualizer for an audio session, registers a listener that asks for FFT data at
 * half the maximum capture rate, and enables it. Every capture goes through processFftData, which
 * turns it into magnitudes for onFftData. resetData pushes a constant buffer through the same path
 * and schedules the subclass's clear runnable, and detaching from the window releases the
 * Visualizer.
 */
package com.fenvaro.visualizerlibrary.base;

import android.content.Context;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;

import java.util.Arrays;

@Deprecated
public abstract class BaseVisualizerView extends BaseTextureView {

    protected float minValue = 1;

    private Visualizer visualizer;
    private int sessionId;
    private byte[] fftData;

    public BaseVisualizerView(Context context) {
        super(context);
    }

    public BaseVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Input follows the Visualizer FFT layout: byte 0 is the DC real part, byte 1 the Nyquist real
     * part, then real/imaginary pairs. A 1024-byte capture yields 513 values; a pair of 3 and 4
     * gives 5, and magnitudes are capped at 127.
     */
    private void processFftData(byte[] bytes) {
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

        onFftData(model);
    }

    protected abstract void onFftData(byte[] data);

    private void setSessionId(int sessionId) {
        try {
            if (visualizer == null) {
                visualizer = new Visualizer(sessionId);
            } else if (this.sessionId != sessionId) {
                releaseVisualizer();
                visualizer = new Visualizer(sessionId);
            }

            // Reached only when construction succeeded; if building the replacement throws, the
            // old one is already released and null, so the else branch below calls resetData.
            this.sessionId = sessionId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (visualizer != null) {
            try {
                if (visualizer.getEnabled()) {
                    visualizer.setEnabled(false);
                    visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                }

                // The last two arguments turn waveform delivery off and FFT delivery on, so only
                // onFftDataCapture is called.
                visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                        processFftData(fft);
                    }
                }, Visualizer.getMaxCaptureRate() / 2, false, true);
                if (!visualizer.getEnabled() && visualizer.setEnabled(true) != Visualizer.SUCCESS) {
                    visualizer.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            resetData();
        }
    }

    public void resetData() {
        if (fftData == null) {
            // Allocated once, so a later change to minValue does not refill it.
            fftData = new byte[1024];
            Arrays.fill(fftData, (byte) minValue);
        }

        try {
            processFftData(fftData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scheduleDelayed(getClearDataRunnable(), 100);
    }

    protected abstract Runnable getClearDataRunnable();

    protected int dp(float value) {
        // Rounds to nearest: at density 2.75, 1 dp becomes 3 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * value + 0.5f);
    }

    protected int withAlpha(float alpha, int color) {
        // Alpha is clamped to 0..1 and replaces the top byte of the colour; 0.7 becomes 178.
        final int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (color & 0x00ffffff) + (a << 24);
    }

    public void releaseVisualizer() {
        try {
            if (visualizer != null) {
                if (visualizer.getEnabled()) {
                    visualizer.setEnabled(false);
                }

                visualizer.release();
                visualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseVisualizer();
    }
}
