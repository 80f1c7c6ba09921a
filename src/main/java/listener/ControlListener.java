package listener;

/**
 * Player events that screens receive from the music service (register with
 * MusicService.addListener or MusicPlayer.addControlListener), and the playback control commands
 * (onSeek carries the target progress). Every method has an empty default, so a screen overrides
 * only what it shows.
 */
public interface ControlListener {

    /** The screen is now registered with a connected service. */
    default void onServiceConnected() {
    }

    /** The current track changed; isNew is true when another track was loaded. */
    default void onTrackChanged(boolean isNew) {
    }

    /** Title, artist or artwork of the current track changed. */
    default void onMetaChanged() {
    }

    default void onQueueChanged() {
    }

    /** The current track's stream is loaded and ready to play. */
    default void onTrackPrepared() {
    }

    default void onRepeatModeChanged(int mode) {
    }

    default void onPlaybackStopped() {
    }

    default void onPlay() {
    }

    default void onPlayPause(boolean isPlaying) {
    }

    default void onRepeat() {
    }

    default void onNext() {
    }

    default void onPrevious() {
    }

    default void onSeek(int progress) {
    }

    default void onStopped() {
    }
}
