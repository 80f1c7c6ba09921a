/*
 * Listener receiving a position value during progress and a final completion signal.
 */
package app.player;

public interface ProgressListener {
    void onProgress(long position);
    void onComplete();
}
