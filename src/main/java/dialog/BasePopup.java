/*
 * Base popup that fades a value down when shown and back up after it closes, reporting each step
 * to a PlaylistListener. startAnimation posts a fade-out and dismissListener posts a fade-in, both
 * on a main-looper handler. Each pass moves the shared scale by 0.01 and sends a message whose
 * handling passes the new scale to onVolumeChanged. Subclasses install dismissListener and call
 * setListener before showing.
 */
package dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import listener.PlaylistListener;

public abstract class BasePopup extends PopupWindow {
    /**
     * Cancels any pending fade before posting the fade-in, then runs the onDismissed hook.
     */
    protected final PopupWindow.OnDismissListener dismissListener;
    protected final Handler handler;
    protected PlaylistListener listener;
    protected float scale = 1.0f;
    private Runnable hideRunnable;
    private Runnable showRunnable;

    public BasePopup(Context context) {
        super(context);

        hideRunnable = () -> fadeOut();
        showRunnable = () -> fadeIn();
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacks(showRunnable);
                handler.post(showRunnable);
                onDismissed();
            }
        };
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setScale((float) msg.obj);
                        break;
                }
            }
        };
    }

    private void fadeOut() {
        // Runs every step in one pass, so about 70 messages from 1.0 down to 0.3 are queued before
        // the first is handled.
        while (scale > 0.3f) {
            step(true);
        }
    }

    private void fadeIn() {
        while (scale < 1.0f) {
            step(false);
        }
    }

    /**
     * Sends the argument, not the field, to the listener; a listener must be set before any fade
     * runs.
     */
    public void setScale(float scale) {
        listener.onVolumeChanged(scale);
    }

    protected void step(boolean b) {
        Message message = handler.obtainMessage();
        message.what = 1;
        if (b) {
            scale -= 0.01f;
        } else {
            scale += 0.01f;
        }
        message.obj = scale;
        handler.sendMessage(message);
    }

    protected void onDismissed() {
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    protected void startAnimation(View view) {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(showRunnable);
        handler.post(hideRunnable);
    }
}
