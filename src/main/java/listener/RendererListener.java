/*
 * Callbacks a cast renderer model fires as playback on the renderer changes, from source set
 * through progress to the end of a track or the whole cast, plus errors named by code.
 */
package listener;

import enums.TransportState;

/**
 * Reports what a cast renderer does, as the renderer model learns it from its requests and from
 * polling the renderer's transport state.
 */
public interface RendererListener {

    /**
     * The renderer accepted the new transport URI.
     */
    void onSourceSet();

    /**
     * Whether the renderer is now playing.
     */
    void onPlayingChanged(boolean isPlaying);

    /**
     * Carries the renderer's transport state as polled.
     */
    void onTransportStateChanged(TransportState transportState);

    /**
     * Position and track length in milliseconds.
     */
    void onProgressChanged(int position, int duration);

    /**
     * The renderer stopped by itself after playing the media to its end; the cast is over.
     */
    void onPlaybackEnded();

    /**
     * The renderer stopped within the last seconds of the track, so the media can be played again.
     */
    void onTrackEnded();

    /**
     * A failure, given as a code such as "cast_connect_error", "cast_play_error" or
     * "cast_source_replace".
     */
    void onError(String errorMsg);
}
