/*
 * A TabLayout that applies the app's tab text and accent colors when it is built and can be put
 * into a locked state. When scroll is true, touches on the layout are refused and each tab view is
 * disabled, so tabs can neither be tapped nor swiped; setScroll applies both effects together.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import resource.ResourceHelper;

import musicplayer.bass.equalizer.R;

public class NoScrollTabLayout extends TabLayout {

    /**
     * When true, onTouchEvent returns false for every event; only setScroll also keeps the tabs'
     * enabled state in step.
     */
    boolean scroll = false;
    public NoScrollTabLayout(Context context) {
        super(context);
        setColor(context);
    }

    private void setColor(Context context){
        setTabTextColors(ResourceHelper.getColor(context, R.color.default_text_color), ResourceHelper.getColor(context,R.color.colorAccent));
        setSelectedTabIndicatorColor(ResourceHelper.getColor(context,R.color.colorAccent));
    }

    public NoScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColor(context);
    }

    public boolean getIsScroll(){
        return scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroll)
            return false;
        return super.onTouchEvent(ev);
    }

    public void setScroll(boolean scroll){
        this.scroll = scroll;
        // Assumes the first child is the LinearLayout holding the tab views; otherwise the cast
        // throws ClassCastException. Only tabs present at the time of the call are updated.
        ViewGroup tabTabStrip = (LinearLayout) this.getChildAt(0);
        for (int i = 0; i < tabTabStrip.getChildCount(); i++) {
            View tabView = tabTabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setEnabled(!scroll);
            }
        }
    }

}
