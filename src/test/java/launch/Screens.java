/*
 * A JUnit rule that starts activities with Robolectric's buildActivity(...).setup(), which takes
 * each to resumed, and records every controller. After the test, or earlier when close is called,
 * it dismisses the latest popup menu. It then walks the recorded controllers from newest to
 * oldest, taking each from its current state down through pause and stop to destroy. Finally it
 * idles the main looper for 100 ms.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Test rule: starts screens as Android would and, at the test's end, closes the last popup menu
 * and every screen still open, so that no later update of their windows reaches the next test.
 */
public final class Screens extends ExternalResource {
    /**
     * Controllers in start order. close walks the list backwards, so the newest screen ends first,
     * as on a back stack.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type) {
        // Passes a null intent, so Robolectric builds the default intent for the class.
        return start(type, null).get();
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** The screen's controller, for a test that moves it through its lifecycle itself. */
    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        close();
    }

    /** Closes them now (before the test's own tear-down takes away what they use). */
    public void close() {
        // Only the most recent popup menu is dismissed.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null) {
            menu.dismiss();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            Activity activity = controller.get();
            // Screens the test already destroyed are skipped, so destroy never runs twice on one
            // screen.
            if (activity.isDestroyed()) {
                continue;
            }
            // A plain Activity has no lifecycle to read: the test left it resumed.
            Lifecycle.State state = activity instanceof LifecycleOwner
                    ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
            // Each step runs only if the state reached it. A stopped screen, at CREATED, goes
            // straight to destroy; a paused but started screen is only stopped.
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            controller.destroy();
        }
        // Cleared, so an after() that follows an explicit close finds nothing to end.
        opened.clear();
        // What the screens' ends posted (Compose's disposal waits for a frame) runs now, not in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
