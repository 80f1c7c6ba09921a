/*
 * Adds even spacing around RecyclerView items in a grid or list. The horizontal gap is split
 * across columns so that outer edges and inner gaps all equal space. Every item gets bottom space,
 * and only the first row gets top space.
 */
package com.fenvaro.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount=1;
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(Context context,int value) {
        this(context.getResources().getDimensionPixelSize(value));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // spanCount is a field refreshed on each call, so other layout manager types keep the
            // last value seen.
            spanCount=((GridLayoutManager) layoutManager).getSpanCount();
        }else if (layoutManager instanceof LinearLayoutManager){
            spanCount=1;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With space 12 and 3 spans, the left/right offsets are 12/4 for column 0, 8/8 for column
        // 1 and 4/12 for column 2. That gives outer edges of 12 and inner gaps of 4+8 = 12.
        // Integer division can lose a pixel when space is not a multiple of spanCount.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.bottom = space;
        if (position < spanCount) {
            outRect.top = space;
        }
    }
}
