package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown only along the arc from the bottom up to the given degree: the lit part of a
 * knob's scale, tinted with the given colour.
 */
public class ArcProgressView extends AppCompatImageView {
    private float mDegree = 360;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId, int color) {
        setImageResource(resId);
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setDegree(float degree) {
        mDegree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.moveTo(getWidth() / 2f, getHeight() / 2f);
        // 0 degrees is straight down (90 in canvas terms), growing clockwise
        mPath.arcTo(mRect, 90, mDegree);
        mPath.close();
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
