package listener;

/**
 * Reports play state and position changes.
 */
public interface PlaybackListener {
    void onPlaybackChanged(boolean isPlaying);

    void onPositionChanged(int position);
}
