/*
 * Shows toasts from any thread. The text is resolved on the caller's thread, and the toast is
 * built with the application context, either at once on the main thread or posted to it from any
 * other thread. The application context means a toast never holds on to an activity.
 */
package app.media2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short and long toasts, shown on the main thread whatever thread asks. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, int duration) {
        Context app = context.getApplicationContext();
        // On the main thread the toast appears at once; from any other thread it waits its turn in
        // the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, duration).show());
        }
    }
}
