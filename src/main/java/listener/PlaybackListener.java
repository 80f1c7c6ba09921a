/*
 * Both methods have empty defaults, so implementers override just what they need.
 */
package listener;

public interface PlaybackListener {
    default void onPlaybackChanged(boolean isPlaying) {
    }

    default void onPositionChanged(int position) {
    }
}
