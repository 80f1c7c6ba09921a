package app.callback;

/**
 * Reports media details; duration and resolution are passed as strings.
 */
public interface MediaCallback {
    void onMediaInfo(boolean hasPrevious, long videoId, String mimeType, String duration, String resolution);
}
