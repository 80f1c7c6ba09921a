/*
 * Creates one fixed pool of four worker threads when the class is first loaded and gives that same
 * pool to every caller, so at most four background tasks run at once while the rest wait in its
 * queue.
 */
package app.media2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for the screens' background work (database, files, artwork). */
public final class ExecutorHolder {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "app-worker");
        // Daemon threads don't keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
