/*
 * Shows video on a TextureView and reports texture lifecycle events to an IRenderCallback as
 * RenderHolder objects. Each holder wraps the current texture in a new Surface and hands it to an
 * IPlayer. When take-over is on, the texture is kept when the view is destroyed, and the next
 * bindToPlayer reinstalls it so playback can continue on the same texture. Measuring goes through
 * a MeasureHelper, and release() frees the kept texture and the last bound Surface.
 */
package com.fenvaro.coplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.fenvaro.coplayer.helper.MeasureHelper;
import com.fenvaro.coplayer.player.IPlayer;

import java.lang.ref.WeakReference;

public class CoTextureView extends TextureView implements TextureView.SurfaceTextureListener, IRenderView {
    public final String TAG = this.getClass().getSimpleName();
    private IRenderCallback renderCallback;
    private boolean mIsReleased;

    /**
     * The texture kept from onSurfaceTextureDestroyed while take-over is on. It stays null
     * otherwise and is freed by release().
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * The Surface most recently given to the player by a RenderHolder. It is replaced on each bind
     * and freed by release().
     */
    private Surface surface;

    private MeasureHelper measureHelper;
    /**
     * When true, the destroyed texture is kept instead of being released by the framework.
     */
    private boolean isTakeOverSurfaceTexture;

    public CoTextureView(Context context) {
        this(context, null);
    }

    public CoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measureHelper = new MeasureHelper();
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasureWidth(), measureHelper.getMeasureHeight());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Unlike the SurfaceView variant, no buffer size is fixed here, because the texture scales
        // to the view.
        measureHelper.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        // The degree goes both to the helper, for measuring, and to the view's own rotation.
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderCallback != null) {
            // Each event builds a new RenderHolder, and with it a new Surface over the given
            // texture.
            renderCallback.onSurfaceCreated(new RenderHolder(this, surface), width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderCallback != null) {
            // TextureView supplies no pixel format, so 0 is passed.
            renderCallback.onSurfaceChanged(new RenderHolder(this, surface), 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroy(new RenderHolder(this, surface));
        }
        // The texture is stored before returning so that a later bindToPlayer can reinstall it.
        if (isTakeOverSurfaceTexture) {
            mSurfaceTexture = surface;
        }

        // Returning false keeps the texture alive; a taken-over texture is reused later
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        } else {
            return !isTakeOverSurfaceTexture;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // At API 19 or lower the destroyed callback returned false, so the stored texture and
            // surface are freed here. Any exception from this or from super is printed rather than
            // thrown.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                this.release();
            }
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Clearing the listener stops later texture events from reaching the render callback.
        setSurfaceTextureListener(null);
        mIsReleased = true;
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    public void setTakeOverSurfaceTexture(boolean takeOverSurfaceTexture) {
        isTakeOverSurfaceTexture = takeOverSurfaceTexture;
    }

    public boolean isTakeOverSurfaceTexture() {
        return isTakeOverSurfaceTexture;
    }


    public void setSurface(Surface sur) {
        surface = sur;
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getVSurfaceTexture() {
        return mSurfaceTexture;
    }

    private final static class RenderHolder implements IRenderHolder {
        private WeakReference<Surface> surfaceWeakReference;
        private WeakReference<CoTextureView> textureViewWeakReference;

        public RenderHolder(CoTextureView textureView, SurfaceTexture surfaceTexture) {
            // Both the new Surface and the view are held weakly, so the holder does not keep
            // either alive.
            this.surfaceWeakReference = new WeakReference<>(new Surface(surfaceTexture));
            this.textureViewWeakReference = new WeakReference<>(textureView);
        }

        public CoTextureView getTextureView() {
            return textureViewWeakReference != null ? textureViewWeakReference.get() : null;
        }

        @Override
        public void bindToPlayer(IPlayer iPlayer) {
            CoTextureView textureView = this.getTextureView();
            if (iPlayer == null || surfaceWeakReference == null || textureView == null) {
                return;
            }

            SurfaceTexture mSurfaceTexture = textureView.getVSurfaceTexture();
            boolean isNeedRecreate = false;

            // SurfaceTexture.isReleased exists only from API 26. Below that, a stored texture is
            // treated as usable.
            if (mSurfaceTexture != null && Build.VERSION.SDK_INT >= 26) {
                isNeedRecreate = mSurfaceTexture.isReleased();
            }

            boolean isUtilizable = mSurfaceTexture != null && !isNeedRecreate;


            // Take-over path. If the stored texture differs from the view's current one, the
            // current one is released and the stored one is installed in the view, with no call to
            // the player. Otherwise the previous Surface is released and a new one over the stored
            // texture goes to the player.
            if (textureView.isTakeOverSurfaceTexture() && isUtilizable &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                if (!mSurfaceTexture.equals(textureView.getSurfaceTexture())) {
                    textureView.getSurfaceTexture().release();
                    textureView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    Surface surface = textureView.getSurface();
                    if (surface != null) {
                        surface.release();
                    }
                    Surface sur = new Surface(mSurfaceTexture);
                    iPlayer.setSurface(sur);
                    textureView.setSurface(sur);
                }

            } else {
                // Default path: the Surface made for this holder goes to the player and is
                // recorded on the view, as long as it has not been collected.
                Surface surface = surfaceWeakReference.get();
                if (surface != null) {
                    iPlayer.setSurface(surface);
                    textureView.setSurface(surface);
                }
            }
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
