package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A knob turned by dragging around its centre between minArc and maxArc degrees; it reports the
 * angle and the share of the range (0..1).
 */
public class RotateView extends View {
    public float minArc = 0;
    public float maxArc = 360;
    private float mDegree;
    private OnChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnChangeListener {
        void onChange(float degree, float percent);
    }

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(6);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void setDegree(float degree) {
        mDegree = Math.max(minArc, Math.min(maxArc, degree));
        invalidate();
    }

    public float getDegree() {
        return mDegree;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // 0 degrees points down, growing clockwise, as the arc below the knob is the gap
            float degree = (float) Math.toDegrees(Math.atan2(-dx, dy));
            if (degree < 0) degree += 360;
            setDegree(degree);
            if (mListener != null) mListener.onChange(mDegree, (mDegree - minArc) / (maxArc - minArc));
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        double a = Math.toRadians(mDegree);
        mPaint.setColor(isEnabled() ? 0xFF333333 : 0xFFAAAAAA);
        canvas.drawLine(cx, cy, cx - (float) (Math.sin(a) * r), cy + (float) (Math.cos(a) * r), mPaint);
    }
}
