/*
 * Declares one no-argument callback; how the playlist gets created is left to each implementor.
 */
package app.library;

/**
 * A fragment that holds a playlist list as its child: the list's "create playlist" header asks
 * it to create a new playlist.
 */
public interface PlaylistHostFragment {
    void createNewPlaylist();
}
