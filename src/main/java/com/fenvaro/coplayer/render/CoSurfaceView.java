/*
 * Shows video on a SurfaceView and reports the surface lifecycle to one IRenderCallback. Size,
 * sample aspect ratio and aspect mode go into a MeasureHelper, and onMeasure applies the helper's
 * result. Each SurfaceHolder callback wraps the holder in a new RenderHolder, which a caller uses
 * to attach the surface to an IPlayer via setDisplay. Rotation is not applied.
 */
package com.fenvaro.coplayer.render;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenvaro.coplayer.helper.MeasureHelper;
import com.fenvaro.coplayer.player.IPlayer;

import java.lang.ref.WeakReference;

public class CoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IRenderView {
    public final String TAG = this.getClass().getSimpleName();
    private IRenderCallback renderCallback;
    private boolean mIsReleased;

    /**
     * Collects the video size, sample aspect ratio and aspect mode that onMeasure turns into the
     * final view size.
     */
    private MeasureHelper measureHelper;

    public CoSurfaceView(Context context) {
        this(context, null);
    }

    public CoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measureHelper = new MeasureHelper();
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size measured by super is replaced by the helper's result, so the view follows the
        // video dimensions and the chosen aspect mode.
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasureWidth(), measureHelper.getMeasureHeight());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measureHelper.setVideoSize(videoWidth, videoHeight);
        // A zero width or height skips setFixedSize, so the buffer is never fixed to an empty
        // size. The helper still stores the values, and a layout pass is still requested.
        if (videoWidth != 0 && videoHeight != 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        // not supported and useless
        Log.e(TAG, "SurfaceView not support rotate");
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // A zero or negative part is ignored. For example, 0/1 keeps the previous ratio and causes
        // no relayout.
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setRenderCallBack(IRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void release() {
        // Only sets the flag. Nothing is detached or freed here.
        this.mIsReleased = true;
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderCallback != null) {
            // Width and height are passed as 0 because the real size arrives afterwards through
            // surfaceChanged.
            renderCallback.onSurfaceCreated(new RenderHolder(holder), 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(new RenderHolder(holder), format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroy(new RenderHolder(holder));
        }
    }

    private final static class RenderHolder implements IRenderHolder {
        /**
         * The holder is held weakly. bindToPlayer does nothing once it has been cleared or when
         * the player is null.
         */
        private WeakReference<SurfaceHolder> surfaceHolderWeakReference;

        public RenderHolder(SurfaceHolder surfaceHolder) {
            this.surfaceHolderWeakReference = new WeakReference<>(surfaceHolder);
        }


        @Override
        public void bindToPlayer(IPlayer iPlayer) {
            if (iPlayer == null || surfaceHolderWeakReference.get() == null) {
                return;
            }
            iPlayer.setDisplay(surfaceHolderWeakReference.get());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
