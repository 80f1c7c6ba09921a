/*
 * Drives the marquee settings screen under Robolectric and checks its effects. The first test
 * hosts a MarqueeView in a separate plain activity and toggles the settings switch between calls
 * to MarqueeManager.setVisible, which sets the view's visibility and animation. The second picks
 * items in two lists, destroys the screen, reopens it, and reads the preview and the check marks
 * back.
 */
package com.fenvaro.marquee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.marquee.ui.MarqueeSettings3Activity;
import com.fenvaro.marquee.view.MarqueeView;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The marquee's settings screen: its switch decides whether the edge light shows, and a picked style stays. */
@RunWith(RobolectricTestRunner.class)
public class MarqueeSettingsTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void enabledMarqueeShowsWhileMusicPlaysAndDisablingHidesIt() {
        MarqueeSettings3Activity settings = screens.open(MarqueeSettings3Activity.class);
        SwitchCompat marqueeSwitch = settings.findViewById(MarqueeResourceIds.marqueeSwitch);
        // The settings screen stays open while this plain activity hosts the view, so only the
        // switch links the two.
        Activity screen = screens.open(Activity.class);
        MarqueeView marqueeView = new MarqueeView(screen);
        screen.setContentView(new FrameLayout(screen));
        ((FrameLayout) screen.findViewById(android.R.id.content)).addView(marqueeView);

        // Off by default: playing music shows nothing.
        MarqueeManager.setVisible(screen, marqueeView, true);
        assertEquals(View.GONE, marqueeView.getVisibility());

        marqueeSwitch.performClick();
        MarqueeManager.setVisible(screen, marqueeView, true);
        assertEquals(View.VISIBLE, marqueeView.getVisibility());
        assertTrue(marqueeView.isRunning());
        // Music stops: the light goes.
        MarqueeManager.setVisible(screen, marqueeView, false);
        assertEquals(View.GONE, marqueeView.getVisibility());

        // Showing the light first means the later check proves that turning the switch off hides a
        // view that was visible, not one that never showed.
        MarqueeManager.setVisible(screen, marqueeView, true);
        marqueeSwitch.performClick();
        MarqueeManager.setVisible(screen, marqueeView, true);
        // With the switch off, even a request to show leaves the view gone and not running.
        assertEquals(View.GONE, marqueeView.getVisibility());
        assertFalse(marqueeView.isRunning());
    }

    @Test
    public void chosenStyleIsKept() {
        // Started through a controller so the test can take it through pause, stop and destroy
        // before reopening it.
        ActivityController<MarqueeSettings3Activity> first = screens.start(MarqueeSettings3Activity.class, null);
        // The asserts after the reopen expect position 3 of the run-style list to be STYLE_SNAKE
        // and position 2 of the screen list to be SCREEN_HOLE.
        clickItem(first.get(), MarqueeResourceIds.rv_run_style, 3, MarqueeResourceIds.tv_run_style);
        clickItem(first.get(), MarqueeResourceIds.rv_screen, 2, MarqueeResourceIds.cl_screen);
        first.pause().stop().destroy();

        MarqueeSettings3Activity again = screens.open(MarqueeSettings3Activity.class);
        MarqueeView preview = again.findViewById(MarqueeResourceIds.marqueeSweepGradientView);
        assertEquals(MarqueeView.STYLE_SNAKE, preview.getRunStyle());
        assertEquals(MarqueeView.SCREEN_HOLE, preview.getScreenStyle());
        RecyclerView runStyles = again.findViewById(MarqueeResourceIds.rv_run_style);
        // The check mark on the same row shows that the list, and not only the preview, reads the
        // kept choice.
        View check = runStyles.findViewHolderForAdapterPosition(3).itemView.findViewById(MarqueeResourceIds.img_select);
        assertEquals(View.VISIBLE, check.getVisibility());
    }

    private static void clickItem(Activity activity, int listId, int position, int clickableId) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling binds nothing until a layout pass, and findViewHolderForAdapterPosition
        // returns null without one, so the measure and layout below create the holder.
        list.scrollToPosition(position);
        // An exact 4000-pixel width leaves room for many items of a horizontal list, and the
        // height is capped at 400.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, list.getMeasuredHeight());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Some items take the click on their root and others on a child, so the id decides which
        // view is clicked.
        View target = item.getId() == clickableId ? item : item.findViewById(clickableId);
        target.performClick();
    }
}
