package listener;

/**
 * Playback control commands; onSeek carries the target progress.
 */
public interface ControlListener {

    void onPlay();

    void onPlayPause(boolean isPlaying);

    void onRepeat();

    void onNext();

    void onPrevious();

    void onSeek(int progress);

    void onStop();
}
