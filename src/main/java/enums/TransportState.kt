/*
 * Constant names match the reported state strings exactly, which lets parse compare names
 * directly.
 */
package enums

/**
 * A renderer's AVTransport CurrentTransportState, as GetTransportInfo reports it.
 */
enum class TransportState {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    NO_MEDIA_PRESENT,

    /** A state this app does not know, or none at all (a failed request carries no state). */
    OTHER;

    companion object {
        /**
         * Matches the reported text to a state by name; anything else gives OTHER, which the
         * renderer model counts as idle.
         */
        fun parse(value: String?): TransportState {
            // The match is trimmed but case-sensitive: " PLAYING " gives PLAYING, "playing" gives
            // OTHER, and null gives OTHER.
            val name = value?.trim() ?: return OTHER
            return entries.firstOrNull { it != OTHER && it.name == name } ?: OTHER
        }
    }
}
