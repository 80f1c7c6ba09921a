package com.fenvaro.basscutter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

abstract class CutterTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    private var surface: Surface? = null
    private var surfaceRect: Rect? = null
    private var alive = true
    /**
     * This starts true so the first frame is drawn; afterwards drawContent's return value decides.
     */
    private var drawRequested = true

    private val scope = RenderScope()

    private class RenderScope : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    }

    init {
        surfaceTextureListener = this
        // The view is not opaque, so the cleared transparent frames show what lies beneath.
        isOpaque = false
    }

    /**
     * Override me! Draw your content in the canvas.
     * Returns whether the next frame should be drawn as well.
     */
    protected abstract fun drawContent(canvas: Canvas): Boolean

    /**
     * Each frame is cleared to transparent first. If drawContent throws, drawRequested keeps its
     * previous value and the frame is still posted. If locking or posting fails and a second post
     * also fails, alive turns false and the render loop stops.
     */
    private fun lockAndDraw() {
        var canvas: Canvas? = null
        try {
            canvas = surface!!.lockCanvas(surfaceRect)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            try {
                drawRequested = drawContent(canvas)
            } catch (e: Throwable) {
                // a failed frame is still posted
            }
            surface!!.unlockCanvasAndPost(canvas)
        } catch (e: Throwable) {
            try {
                surface!!.unlockCanvasAndPost(canvas)
            } catch (e: Throwable) {
                alive=false
            }
        }
    }

    /**
     * Call me to request to draw next frame
     */
    fun requestDraw() {
        setDrawing(true)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)
        this.surfaceRect = Rect(0, 0, width, height)
        alive = true
        // The loop waits one delay before the first frame. delay is read on every pass, so changes
        // reach running loops, and at 0 or below the loop runs without pausing.
        scope.launch(Dispatchers.Default) {// render loop
            if (!alive || !isActive) return@launch
            try {
                if (delay > 0) delay(delay.toLong())
            } catch (e: Throwable) {
                // errors while waiting are ignored; the state is checked again after the next frame
            }
            while (true) {
                if (drawRequested) {
                    lockAndDraw()
                }
                if (!alive || !isActive) break
                try {
                    if (delay > 0) delay(delay.toLong())
                } catch (e: Throwable) {
                    // errors while waiting are ignored; the state is checked again after the next frame
                }
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        this.surfaceRect = Rect(0, 0, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // alive is cleared before cancelling so the loop stops at its next check even if it never
        // sees the cancellation. Returning false means the TextureView does not release the
        // SurfaceTexture itself.
        alive = false
        scope.coroutineContext.cancelChildren()
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * TextureView does not support background drawables, so the call is ignored.
     */
    override fun setBackgroundDrawable(background: Drawable?) {}

    fun setDrawing(v: Boolean) {
        drawRequested = v
    }

    companion object {
        /**
         * Frame delay of rendering in ms, set to <= 0 to disable
         */
        var delay = 10
    }
}
