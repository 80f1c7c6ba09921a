/*
 * A ViewPager whose paging by touch can be turned off, and which catches exceptions thrown by the
 * base class during layout and touch handling. When scroll is true, both interception and touch
 * handling return false, so swipes never move pages and the events are left unconsumed. setScroll
 * only flips the flag.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    boolean scroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception during dispatch is swallowed and the event is reported as unhandled, so a
        // failing gesture does not crash the view.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }

    }

    public boolean getIsScroll() {
        return scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (scroll)
                return false;
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exceptions from measuring are swallowed, so a failed pass is skipped without an error.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e){

        }
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (scroll)
                return false;
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return true;
        }
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public void setOnPageTouchListener(OnPageTouchListener listener) {

    }


    public interface OnPageTouchListener {
    }
}
