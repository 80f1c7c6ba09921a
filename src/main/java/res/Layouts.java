/*
 * Layout resource ids held as compile-time int constants. They must stay equal to the ids these
 * layouts get in the built resources, or inflating them loads the wrong layout. The class cannot
 * be instantiated.
 */
package res;

/**
 * Layouts of the video library's list and item bindings (app.binding), by their pinned ids.
 */
public final class Layouts {
    public static final int layout_native_video_item_list = 0x7f0c00fc;
    public static final int toggle_video_activity_content = 0x7f0c01b9;
    public static final int toggle_video_fragment_folder = 0x7f0c01ba;
    public static final int toggle_video_fragment_video = 0x7f0c01bb;
    public static final int video_layout_item_video_grid = 0x7f0c01e8;
    public static final int video_layout_item_video_list = 0x7f0c01e9;

    private Layouts() {
    }
}
