/*
 * Holds two consecutive int id constants named for desktop lyrics and edge player videos.
 */
package app.resources;

public abstract class VideoIds {
    public static final int video_desktop_lyrics = 2131820546;
    public static final int video_edge_player    = 2131820547;
}
