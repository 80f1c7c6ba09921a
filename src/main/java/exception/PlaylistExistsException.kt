package exception

/**
 * Emitted by the playlist-creating flows when another playlist already has the requested title.
 */
class PlaylistExistsException : Exception("A playlist with this title already exists")
