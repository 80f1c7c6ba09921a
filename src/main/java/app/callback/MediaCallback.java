package app.callback;

/**
 * Reports the result of a tag edit: whether it was written, and the song's id and tags.
 */
public interface MediaCallback {
    void onMediaInfo(boolean updated, long id, String title, String album, String artist);
}
