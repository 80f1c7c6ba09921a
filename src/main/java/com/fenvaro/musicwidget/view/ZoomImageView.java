/*
 * An image view that fits its drawable inside the view once, then lets the user pinch-zoom,
 * double-tap through fixed zoom steps and drag the enlarged image. Every change goes through one
 * shared Matrix, and each change is followed by setImageMatrix so it shows; getScale reads the
 * zoom back from that matrix. onTouch passes each event first to the double-tap detector and then
 * to the scale detector, and then pans by the average of all pointer positions. Pinch scaling and
 * the ScaleAnimator keep the scale between minScale and 4 and then call clampToBounds, while
 * panning calls clampTranslation. The layout listener is added on attach and removed on detach.
 */
package com.fenvaro.musicwidget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view is its own scale listener, touch listener and global-layout listener, so all three
 * callbacks act on the same matrix and fields.
 */
public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds the fit scale that onGlobalLayout computes, and stays 1 until that runs; it is the
     * lower bound for pinching and the target of the third double-tap step.
     */
    private float minScale = 1;

    // 是否第一次加载图片
    private boolean needsInitialFit = true;

    /**
     * A scratch buffer for Matrix.getValues, reused by every getScale call.
     */
    private final float[] matrixValues = new float[9];
    //缩放的手势检测
    private ScaleGestureDetector scaleDetector = null;
    /**
     * The only transform for the drawable; the initial fit, pinching, panning and the animator all
     * post onto it.
     */
    private final Matrix imageMatrix = new Matrix();

    /**
     * Set in ACTION_MOVE, and false on an axis where the image is smaller than the view;
     * clampTranslation then leaves that axis as clampToBounds centred it.
     */
    private boolean canScrollVertically = true;
    private boolean canScrollHorizontally = true;//滚动

    /**
     * The centroid of all pointers at the previous event; a move's pan delta is the new centroid
     * minus this value.
     */
    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private float downY = 0;

    /**
     * When the finger count changes, a mismatch with this value resets the drag, so adding or
     * lifting a finger does not make the image jump.
     */
    private int lastPointerCount;// 最后检测到手指数量
    private boolean isDragging;
    private int touchSlop;// 在被认为是拖动时需要进行的像素数

    //双击手势检测
    private GestureDetector gestureDetector;
    /**
     * Set when a ScaleAnimator is posted and cleared on its last frame; double taps that arrive in
     * between are consumed and ignored.
     */
    private boolean isAnimating;


    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the image matrix only with the MATRIX scale type, so without this line
        // setImageMatrix would have no visible effect.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isAnimating) return true;
                float mX = e.getX();
                float mY = e.getY();
                // Double taps cycle the zoom: below 2 it goes to 2, from 2 up to but not including
                // 4 it goes to 4, and at 4 or more it goes back to minScale. For example, taps
                // starting from the fit scale give 2, then 4, then the fit again, each zooming
                // about the tapped point.
                if (getScale() < 2) {
                    // The first animation frame runs about one 16 ms frame later.
                    postDelayed(new ScaleAnimator(2, mX, mY), 16);
                    isAnimating = true;
                } else if (getScale() >= 2 && getScale() < 4) {
                    postDelayed(new ScaleAnimator(4, mX, mY), 16);
                    isAnimating = true;
                } else {
                    postDelayed(new ScaleAnimator(minScale, mX, mY), 16);
                    isAnimating = true;
                }
                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, this);
        // onTouch always returns true, so this view consumes every touch it receives.
        setOnTouchListener(this);
    }

    /**
     * 获得当前的缩放比例
     */
    public final float getScale() {
        // Only MSCALE_X is read. Every postScale in this class uses the same factor on both axes,
        // and translations leave it unchanged, so this value is the zoom.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获得ViewTree并且添加OnGlobalLayoutListener监听器
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    /**
     * 获得图片放大缩小以后的宽和高（变换后的图片宽和高）,以及顶点和底点的坐标
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the matrix to get the image's on-screen
        // rectangle; with no drawable it returns an all-zero rect.
        Matrix matrix = imageMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // This deprecated name is the older alias of removeOnGlobalLayoutListener; it pairs with
        // the add in onAttachedToWindow.
        observer.removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires repeatedly, so the flag limits the fit to one run. The early return
        // when there is no drawable leaves the flag set, so a later layout can retry.
        if (needsInitialFit) {
            Drawable d = getDrawable();
            if (null == d) return;
            // 获得控件的宽高
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            // 获得图片的宽高
            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();

            // If the image fits in both dimensions, scale stays 1, and small images are centred
            // without being enlarged.
            float scale = 1.0f;
            //情况一, 图片宽大于控件宽, 高小于控件高, 将图片宽度缩至控件宽
            if (dWidth > viewWidth && dHeight <= viewHeight) {
                scale = viewWidth * 1.0f / dWidth;
            }

            //情况二，图片宽小于控件宽，高大于控件高，缩将高放至控件高。
            if (dWidth <= viewWidth && dHeight > viewHeight) {
                scale = viewHeight * 1.0f / dHeight;
            }

            //情况三，图片宽大于控件宽，高也大于控件高。
            if (dWidth > viewWidth && dHeight > viewHeight) {
                float valueW = viewWidth * 1.0f / dWidth;
                float valueH = viewHeight * 1.0f / dHeight;
                //大余控件宽，且大于控件高的情况，缩放到两者的最小值
                scale = Math.min(valueW, valueH);
            }

            minScale = scale; //缩放后的图片的最小比例值。

            // 图片移动至屏幕中心，再以控件中心缩放
            imageMatrix.postTranslate((viewWidth - dWidth) / 2, (viewHeight - dHeight) / 2);
            imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            setImageMatrix(imageMatrix);
            needsInitialFit = false;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector go on to deliver onScale events.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();// 缩放系数
        if (getDrawable() == null) return true;
        // Scaling is applied only when zooming in below 4 or zooming out above minScale. The
        // factor is then cut so the result lands exactly on the limit. Example: at scale 3.8 with
        // a factor of 1.1 the result would be 4.18, so the factor becomes 4/3.8 ≈ 1.053.
        if ((scale < 4.0f && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > 4.0f) {
                scaleFactor = 4.0f / scale;
            }
            // Scaling about the pinch focus keeps the point under the fingers in place.
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            // Scaling about an off-centre point can open gaps at the edges; clampToBounds snaps or
            // recentres before the matrix is applied.
            clampToBounds();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A double tap consumes the event here, so the scale detector and the panning code below
        // do not see it.
        if (gestureDetector.onTouchEvent(event)) return true;//手势监听
        scaleDetector.onTouchEvent(event); //缩放监听
        float x = 0;
        float y = 0;
        //得到触控的点数
        int pointerCount = event.getPointerCount();
        // Pointers are averaged, so a two-finger drag pans too. Example: pointers at (100,200) and
        // (300,400) give a centroid of (200,300).
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        //获取触控点的中心位置
        x /= pointerCount;
        y /= pointerCount;

        //触控点发生变化的处理
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastTouchX = x;
            lastTouchY = y;
        }
        lastPointerCount = pointerCount;

        RectF rectF = getMatrixRectF();

        // getAction is compared as is, so secondary pointer down and up events match no case; the
        // pointer-count check above handles them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the image overflows the view on either axis, the scrolling parent is told
                // not to intercept, so the drag pans the image instead.
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                // Once the slop is exceeded, isDragging stays true until the pointer count
                // changes.
                if (!isDragging) {
                    isDragging = isBeyondTouchSlop(dx, dy);
                }
                if (isDragging) {
                    if (getDrawable() != null) {
                        canScrollVertically = true;
                        canScrollHorizontally = true;
                        // An axis on which the image is narrower or shorter than the view is
                        // locked: its delta is zeroed and its flag cleared.
                        if (rectF.width() < getWidth()) {
                            dx = 0;
                            canScrollHorizontally = false;
                        }
                        if (rectF.height() < getHeight()) {
                            dy = 0;
                            canScrollVertically = false;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(imageMatrix);
                    }
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moveX = Math.abs(event.getX() - downX);
                float moveY = Math.abs(event.getY() - downY);
                // Resetting to 0 makes the next ACTION_DOWN count as a change, so the last
                // position restarts at the new touch.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 在垂直或水平方向移动时，被视为滑动冲程需要经过两点之间的距离
     *
     * @param dx 水平方向发生变化的距离
     * @param dy 垂直方向发生变化的距离
     * @return true 表示移动是拖动
     */
    private boolean isBeyondTouchSlop(float dx, float dy) {
        // Compares the straight-line length of the move; for example dx 3 and dy 4 give a length
        // of 5.
        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }

    /**
     * 当手指滑动时被调用，一般是手势的时候
     */
    private void clampTranslation() {
        // For each scrollable axis, any gap between an image edge and the matching view edge is
        // closed. The bottom and right checks run last, so they win if both sides show a gap.
        // Example: with the image's left edge at 100, deltaX is -100.
        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();
        //流程：默认值 --> 检查顶点和底点(上下方向) --> 检查左右两个方向的变换值

        // 当前图片顶部离view顶部有一定数值距离，移动修正至顶部
        if (rectF.top > 0 && canScrollVertically) {
            deltaY = -rectF.top;
        }

        // 当前图片底部离view底部有一定数值距离，移动修正至底部
        if (rectF.bottom < height && canScrollVertically) {
            deltaY = height - rectF.bottom;
        }

        // 当前图片左边离view左边有一定数值距离，距离修正至左边
        if (rectF.left > 0 && canScrollHorizontally) {
            deltaX = -rectF.left;
        }

        // 当前图片右边离view右边有一定数值距离，距离修正至右边
        if (rectF.right < width && canScrollHorizontally) {
            deltaX = width - rectF.right;
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }


    /**
     * 当缩放时被调用
     */
    private void clampToBounds() {
        // Runs after every scale step. On an axis where the image is at least as large as the
        // view, a gap edge is snapped to the view edge. On an axis where the image is smaller, it
        // is centred. imageWidth and imageHeight hold the view's size.
        RectF rectF = getMatrixRectF();
        //view宽高
        int controlWidth = getWidth();
        int controlHeight = getHeight();
        int imageWidth = controlWidth;
        int imageHeight = controlHeight;
        float deltaX = 0;
        float deltaY = 0;
        //流程：默认值-->检查左右两个方向-->检查上下两个方向
        //情况一，图片缩放后的宽度大于等于imageWidth
        if (rectF.width() >= imageWidth) {
            //当前图片左边离view左边有一定数值距离，距离修正至左边
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }

            //当前图片右边离view右边有一定数值距离，距离修正至右边
            if (rectF.right < imageWidth) {
                deltaX = imageWidth - rectF.right;
            }
        }

        //情况二，图片缩放后的高度大于等于imageHeight
        if (rectF.height() >= imageHeight) {
            //当前图片顶部离view顶部有一定数值距离，移动修正至顶部
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            //当前图片底部离view底部有一定数值距离，移动修正至底部
            if (rectF.bottom < imageHeight) {
                deltaY = imageHeight - rectF.bottom;
            }
        }
        //情况三，图片缩放后的宽度小于imageWidth
        //图片缩放后的宽度小于imageWidth，对齐到居中位置
        if (rectF.width() < imageWidth) {
            // This works out to half the view width minus the image's centre x. Example: with a
            // view 1000 wide and the image at 100..700 (centre 400), deltaX is 500 − 700 + 300 =
            // 100, so the image moves to 200..800.
            deltaX = imageWidth * 0.5f - rectF.right + 0.5f * rectF.width();
        }

        //情况四，图片缩放后的高度小于 imageHeight
        //图片缩放后的高度小于 imageHeight，对齐到居中位置
        if (rectF.height() < imageHeight) {
            deltaY = imageHeight * 0.5f - rectF.bottom + 0.5f * rectF.height();
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    public void setZoomImageViewListener(ZoomListener zoomImageViewListener) {
    }

    public interface ZoomListener {
    }

    /**
     * Each frame multiplies the scale by a fixed step about the tap point until it reaches or
     * passes the target, then corrects it exactly to the target. Example: going from 1 to 2,
     * 1.07^10 ≈ 1.967 and 1.07^11 ≈ 2.105, so there are 11 frames and then a factor of 2/2.105 ≈
     * 0.95.
     */
    private class ScaleAnimator implements Runnable {
        private float targetScale;
        private float focusX;
        private float focusY;
        private float scaleStep;

        public ScaleAnimator(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.focusX = x;
            this.focusY = y;
            // The direction is fixed at construction. If the current scale already equals the
            // target, 0.93 is chosen, one step shrinks it, and the final correction scales it
            // back.
            if (getScale() < this.targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            clampToBounds();
            setImageMatrix(imageMatrix);
            float currentScale = getScale();
            // Another frame is posted while the scale has not yet reached the target in the chosen
            // direction.
            if ((scaleStep > 1f && currentScale < targetScale) || (scaleStep < 1f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                // The overshoot is removed by scaling with target/current, so the animation ends
                // exactly on the target value.
                float deltaScale = targetScale / currentScale;
                imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                clampToBounds();
                setImageMatrix(imageMatrix);
                // Clearing the flag here lets the next double tap start a new animation.
                isAnimating = false;
            }
        }
    }
}
