/*
 * Draws solid horizontal dividers of a fixed height and color between RecyclerView items.
 * getItemOffsets reserves dividerHeight pixels below every item, and onDraw paints a rectangle
 * into that gap, spanning the list's width minus its left and right padding.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint;

    public DividerItemDecoration(int dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        Paint paint = new Paint();
        this.dividerPaint = paint;
        paint.setColor(color);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State z) {
        super.getItemOffsets(rect, view, recyclerView, z);
        // Only the bottom offset is set, so the reserved gap equals the divider height.
        rect.bottom = this.dividerHeight;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State z) {
        super.onDraw(canvas, recyclerView, z);
        int childCount = recyclerView.getChildCount();
        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingRight = recyclerView.getPaddingRight();
        // Stops one short of the last attached child, so no divider is drawn under it although its
        // gap is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            View childAt = recyclerView.getChildAt(i);
            canvas.drawRect(paddingLeft, childAt.getBottom(), recyclerView.getWidth() - paddingRight, childAt.getBottom() + this.dividerHeight, this.dividerPaint);
        }
    }
}
