/*
 * The kinds of cast media. AppContextHolder.mediaType holds the current one and starts at NONE.
 */
package model

/**
 * The kind of media being cast. It picks the DIDL-Lite class sent with the transport URI, the
 * controller screen (images open the image controller, the rest the media controller) and whether
 * the renderer is polled for transport state, volume and mute (video and audio only).
 */
enum class MediaType {
    VIDEO,
    AUDIO,
    IMAGE,

    /** Nothing is being cast yet. */
    NONE
}
