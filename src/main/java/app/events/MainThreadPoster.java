/*
 * Singleton that posts Runnables to the Android main thread through one Handler on the main
 * Looper, created on the first post, and checks whether the caller runs on that thread.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

class MainThreadPoster {

    private final Object lock = new Object();

    private volatile Handler handler;


    private MainThreadPoster() {
    }

    private abstract static class Holder {
        private static final MainThreadPoster instance = new MainThreadPoster();
    }

    public static MainThreadPoster getInstance() {
        return MainThreadPoster.Holder.instance;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void post(Runnable runnable) {
        // Double-checked locking on a volatile field, so concurrent first posts build only one
        // Handler.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        handler.post(runnable);
    }
}
