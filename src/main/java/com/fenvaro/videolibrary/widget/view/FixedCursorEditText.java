/*
 * EditText that paints its own hint instead of letting the framework draw it. The hint is captured
 * and cleared at construction, then drawn in onDraw only while the field is empty, centred
 * vertically and inset 5dp past the left padding, in the hint colour for the current state.
 */
package com.fenvaro.videolibrary.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import screen.ScreenUtils;

public class FixedCursorEditText extends AppCompatEditText {

    private CharSequence hintText;
    private android.graphics.Paint hintPaint;
    private int lastHintColor;

    private void initHintPaint() {
        hintText = getHint();
        // Clearing the hint stops the superclass from drawing it a second time; hintText keeps the
        // copy drawn here.
        setHint("");
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG);
        // The text size is read once here, so later size changes do not reach the hint paint.
        hintPaint.setTextSize(getTextSize());
        hintPaint.setTextAlign(Paint.Align.LEFT);
    }

    public FixedCursorEditText(Context context) {
        super(context);
        initHintPaint();
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHintPaint();
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHintPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getText())) {
            canvas.save();

            ColorStateList colorStateList = getHintTextColors();
            if (colorStateList != null) {
                // Falls back to 0 when the state list has no match, and the paint colour is only
                // set when the value differs from the last one applied.
                int color = colorStateList.getColorForState(getDrawableState(), 0);
                if (color != lastHintColor) {
                    lastHintColor = color;
                    hintPaint.setColor(color);
                }
            }

            Paint.FontMetricsInt metrics = hintPaint.getFontMetricsInt();
            // Centres the glyph box: with height 100, top -28 and bottom 8, (100-8-28)/2 = 32 is
            // the box top, and 32+28 = 60 is the baseline.
            int fixedY = (this.getHeight() - metrics.bottom + metrics.top) / 2 - metrics.top;
            float fixedX = this.getPaddingLeft() + ScreenUtils.dpToPx(getContext(), 5f);

            canvas.drawText(hintText, 0, hintText.length(), fixedX, fixedY, hintPaint);
            canvas.restore();
        }
    }
}
