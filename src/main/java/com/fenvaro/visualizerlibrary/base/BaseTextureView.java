/*
 * Draws subclass content onto a transparent TextureView from a background thread. When the surface
 * texture becomes available, it is wrapped in a Surface and a thread starts. On each pass the
 * thread sleeps frameDelay milliseconds and, while the drawing flag is set, locks the canvas,
 * clears it and hands it to drawContent. Subclasses set that flag with setDrawing, prepare
 * themselves in initView and post delayed work to the main thread through scheduleDelayed.
 * Destroying the texture stops the loop and releases the surface under the same lock a frame
 * holds.
 */
package com.fenvaro.visualizerlibrary.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;

public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * Sleep between passes in milliseconds, read on every pass; 10 keeps the loop near 100 passes
     * per second before drawing time is added.
     */
    public int frameDelay = 10;
    private Surface surface;
    private Rect dirtyRect;
    private boolean running = true;
    /**
     * When false the thread keeps looping but skips drawFrame.
     */
    private boolean drawing = true;
    private ViewHandler handler;

    public BaseTextureView(Context context) {
        this(context, null);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        setOpaque(false);
        handler = new ViewHandler(this);
        // Runs before subclass field initializers, which Java applies after this constructor
        // returns and which then overwrite anything initView set on those same fields.
        initView(context, attrs);
    }

    /**
     * Synchronized so onSurfaceTextureDestroyed cannot release the surface while a frame is
     * locked; any failure is printed and the loop goes on.
     */
    private synchronized void drawFrame() {
        Canvas canvas = null;
        try {
            canvas = surface.lockCanvas(dirtyRect);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawContent(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }

        }

    }

    protected abstract void drawContent(Canvas canvas);

    protected abstract void initView(Context context, AttributeSet attrs);

    protected void scheduleDelayed(Runnable runnable, long delayed) {
        if (handler != null) {
            // Removing first keeps a single pending run: calls at 0 ms and 50 ms with a 100 ms
            // delay run once, at 150 ms.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayed);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        surface = new Surface(surfaceTexture);
        dirtyRect = new Rect(0, 0, i, i1);
        running = true;
        (new Thread(this)).start();
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        dirtyRect = new Rect(0, 0, i, i1);
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        running = false;
        synchronized (this) {
            if (surface != null) {
                surface.release();
            }
        }
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void run() {
        while (running) {
            try {
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (drawing) {
                drawFrame();
            }
        }

    }

    protected void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    private static class ViewHandler extends Handler {

        private WeakReference viewRef;

        public ViewHandler(BaseTextureView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference(view);
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            BaseTextureView view = (BaseTextureView) viewRef.get();

        }
    }
}
