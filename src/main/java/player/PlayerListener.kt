/*
 * Callback by which PlayerController reports each state change, plus whether playback started or
 * stopped with it.
 */
package player

/**
 * Receives the preview player's state: one of the PlayerController.STATE_* values, and whether the
 * playing flag changed with it. May be called off the main thread.
 */
interface PlayerListener {
    fun onPlayerStateChanged(player: PlayerController, state: Int, playStateChanged: Boolean)
}
