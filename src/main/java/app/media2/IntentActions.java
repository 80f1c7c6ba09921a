/*
 * Collects the broadcast action strings and intent extra keys that the player and the screens
 * exchange. Most actions are the shared prefix followed by a name. getArtworkKey and
 * getArtworkAction take the same item-kind number, so code that stores artwork for a kind uses the
 * matching action to tell the lists of that kind to redraw.
 */
package app.media2;

/**
 * Broadcast actions shared by the player service and the screens. The suffix constants are appended
 * to the package name by their users.
 */
public final class IntentActions {
    /**
     * Every prefixed action begins with this text, so senders and receivers match only when both
     * build their action from these constants. MusicActions and FavoriteBadge write out strings
     * that begin with the same text.
     */
    private static final String PREFIX = "musicplayer.bass.equalizer.";

    /** Sent by the player when playback starts, pauses or stops. */
    public static final String PLAY_STATE_CHANGED = PREFIX + "play_state_changed";
    /** Sent by the player when the current track or its details change. */
    public static final String ACTION_META_CHANGED = PREFIX + "meta_changed";
    /** Sent by the player when the queue changes. */
    public static final String ACTION_QUEUE_CHANGED = PREFIX + "queue_changed";
    /** Sent by the player when the repeat / shuffle mode changes; extra EXTRA_PLAY_MODE. */
    public static final String ACTION_PLAY_MODE_CHANGED = PREFIX + "play_mode_changed";
    /** Sent when the sleep timer stops playback. */
    public static final String ACTION_SLEEP_TIMER_FINISHED = PREFIX + "sleep_timer_finished";
    /**
     * The extra keys are plain names without the prefix, because they only need to be unique
     * within one intent.
     */
    public static final String EXTRA_PLAY_MODE = "play_mode";
    public static final String EXTRA_IS_PLAYING = "is_playing";

    /** Heard by the player: skip to the next / previous track (the lock screen sends them). */
    public static final String ACTION_NEXT = PREFIX + "next.openMusic.action";
    public static final String ACTION_PREVIOUS = PREFIX + "prve.openMusic.action";
    /** Home-screen widgets and the notification refresh on these. */
    public static final String ACTION_UPDATE_WIDGET = PREFIX + "update_widget";
    public static final String ACTION_NOTIFY_NOTIFICATION = PREFIX + "notify_notification";
    /** The queue was cleared. */
    public static final String ACTION_CLEAN_LIST = PREFIX + "clean_list";
    /** The play page redraws its state (play/pause icon, timer). */
    public static final String ACTION_UI_STATE = PREFIX + "android.intent.action.ui.state.action";
    /** The play page restarts its progress timer. */
    public static final String ACTION_NOTIFY_UI = PREFIX + "notify_ui";
    /** The effect screens re-read the tempo value. */
    public static final String ACTION_TEMPO_CHANGED = PREFIX + "main_page_tempo_val";
    /** A track was added to favourites or taken out. */
    public static final String ACTION_FAVORITE_CHANGED = PREFIX + "add_to_favorite_notifiy";
    /** The equalizer switch changed. */
    public static final String ACTION_EQ_SWITCH = PREFIX + "eq_switch";

    public static final String ACTION_THEME_CHANGED = PREFIX + "theme_changed";
    public static final String ACTION_THEME_COLOR_CHANGED = PREFIX + "theme_color_changed";
    public static final String ACTION_SKIN_CHANGED = PREFIX + "skin_changed";
    public static final String ACTION_REFRESH = PREFIX + "refresh";
    public static final String ACTION_REFRESH_DATA = PREFIX + "refresh_data";
    public static final String ACTION_REFRESH_ITEMS = PREFIX + "refresh_items";
    public static final String ACTION_UPDATE = PREFIX + "update";
    public static final String DATA_CHANGED = PREFIX + "data_changed";
    /**
     * These four have no prefix and start with a dot; for example, a package named x.y combined
     * with REFRESH_ACTION gives x.y.refresh_folder.
     */
    public static final String REFRESH_ACTION = ".refresh_folder";
    public static final String REFRESH_SUFFIX = ".refresh_songs";
    public static final String PACKAGE_ACTION_SUFFIX = ".refresh_artist_tracks";
    public static final String CUTTER_SAVED = ".cutter_saved";

    /** The settings key under which the artwork picked for an item of this kind (0 track, 1 recent,
     *  2 album, 3 artist, 4 artist track, others playlists and folders) is kept. */
    public static String getArtworkKey(int type) {
        // There is one key per kind: type 2 gives artwork_2. Any int is accepted, so playlist and
        // folder kinds get keys in the same way.
        return "artwork_" + type;
    }

    /** The broadcast that tells the lists showing items of this kind that an item's artwork changed. */
    public static String getArtworkAction(int type) {
        // Kinds 0 to 4 each have their own action. Every other kind, including negative ones,
        // shares the generic action, so 7 and -1 both give the prefix plus artwork_item_notify.
        switch (type) {
            case 0:
                return PREFIX + "track_artwork_item_notify";
            case 1:
                return PREFIX + "recent_artwork_item_notify";
            case 2:
                return PREFIX + "album_artwork_item_notify";
            case 3:
                return PREFIX + "artist_artwork_item_notify";
            case 4:
                return PREFIX + "artist_track_artwork_item_notify";
            default:
                return PREFIX + "artwork_item_notify";
        }
    }

    private IntentActions() {
    }
}
