/*
 * Callback passing a next-track flag, a duration, a title and an index within a total.
 */
package app.callback;

public interface TrackCallback {
    void onTrackInfo(boolean hasNext, long durationMs, String title, int index, int total);
}
