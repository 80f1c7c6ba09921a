/*
 * Maps layout names to int resource ids as public static final fields, for code that needs a
 * layout id by name. Most fields take a literal at declaration and are compile-time constants. The
 * rest are blank finals that the static block assigns when the class is first initialized. Both
 * kinds share one sequence: in declaration order the values rise strictly, so no two layouts share
 * an id. The class holds no mutable state and calls no methods.
 */
package app.resource;

/**
 * Declared abstract, so it cannot be created with new; it has no instance members, only static
 * fields.
 */
public abstract class LayoutIds {
    /**
     * A field with a literal initializer is a constant variable. javac copies 2131492870 into
     * every class that reads it, so if this value changes, callers keep the old one until they are
     * recompiled. Such reads also do not initialize this class.
     */
    public static final int abc_action_bar_title_item = 2131492870;
    public static final int abc_action_bar_up_container = 2131492871;
    public static final int abc_action_menu_item_layout = 2131492872;
    public static final int abc_action_menu_layout = 2131492873;
    public static final int abc_action_mode_bar = 2131492874;
    public static final int abc_action_mode_close_item_material = 2131492875;
    public static final int abc_activity_chooser_view = 2131492876;
    public static final int abc_activity_chooser_view_list_item = 2131492877;
    public static final int abc_alert_dialog_button_bar_material = 2131492878;
    public static final int abc_alert_dialog_material = 2131492879;
    public static final int abc_alert_dialog_title_material = 2131492880;
    public static final int abc_cascading_menu_item_layout = 2131492881;
    public static final int abc_dialog_title_material = 2131492882;
    public static final int abc_expanded_menu_layout = 2131492883;
    public static final int abc_list_menu_item_checkbox = 2131492884;
    public static final int abc_list_menu_item_icon = 2131492885;
    public static final int abc_list_menu_item_layout = 2131492886;
    public static final int abc_list_menu_item_radio = 2131492887;
    public static final int abc_popup_menu_header_item_layout = 2131492888;
    public static final int abc_popup_menu_item_layout = 2131492889;
    public static final int abc_screen_content_include = 2131492890;
    public static final int abc_screen_simple = 2131492891;
    public static final int abc_screen_simple_overlay_action_mode = 2131492892;
    public static final int abc_screen_toolbar = 2131492893;
    public static final int abc_search_dropdown_item_icons_2line = 2131492894;
    public static final int abc_search_view = 2131492895;
    public static final int abc_select_dialog_material = 2131492896;
    /**
     * Closes an unbroken run: abc_action_bar_title_item through this field take 2131492870 to
     * 2131492897, each one above the last.
     */
    public static final int abc_tooltip = 2131492897;
    /**
     * First blank final: it has no value at declaration and gets 2131492906 in the static block.
     * Reading it goes through the field at run time, so the first such read triggers class
     * initialization, which assigns every blank final here at once.
     */
    public static final int activity_exit_rate;
    public static final int activity_gift;
    public static final int activity_gift_list;
    public static final int activity_gift_with_game;
    public static final int activity_launcher;
    public static final int activity_privacy;
    public static final int activity_promotion_interstitial;
    public static final int activity_promotion_interstitial_without_banner;
    /**
     * A literal among blank finals: 2131492987 falls after
     * activity_promotion_interstitial_without_banner (2131492934) and before fragment_gift_game
     * (2131493034), keeping the rising order.
     */
    public static final int custom_dialog = 2131492987;
    public static final int fragment_gift_game;
    public static final int grid_view_gift_item;
    public static final int item_exit_fullscreen_gift;
    public static final int item_gift_game;
    public static final int item_gift_list;
    public static final int item_gift_rate;
    /**
     * Starts a consecutive layout_dialog_ run from 2131493100 to 2131493110. Its last two entries
     * are blank finals that the static block sets to 2131493109 and 2131493110.
     */
    public static final int layout_dialog_bottom_exit = 2131493100;
    public static final int layout_dialog_bottom_exit_rate = 2131493101;
    public static final int layout_dialog_bottom_exit_rate_random = 2131493102;
    public static final int layout_dialog_bottom_rate = 2131493103;
    public static final int layout_dialog_rewarded_video = 2131493104;
    public static final int layout_dialog_start = 2131493105;
    public static final int layout_dialog_start_up = 2131493106;
    public static final int layout_dialog_start_up_without_banner = 2131493107;
    public static final int layout_dialog_term_of_service = 2131493108;
    public static final int layout_dialog_update;
    public static final int layout_dialog_video_editor_ad;
    public static final int layout_navigation_gift_badge = 2131493117;
    public static final int layout_toolbar_gift_item = 2131493120;
    public static final int layout_toolbar_hot_app;
    public static final int layout_toolbar_switch_view;
    /**
     * Gets 2131493123 in the static block, a different id from z_loading_dialog (2131493367), so
     * the two are not interchangeable.
     */
    public static final int loading_dialog;
    public static final int notification_action = 2131493226;
    public static final int notification_action_tombstone = 2131493227;
    public static final int notification_template_custom_big = 2131493235;
    public static final int notification_template_icon_group = 2131493236;
    public static final int notification_template_part_chronometer = 2131493240;
    public static final int notification_template_part_time = 2131493241;
    public static final int play_icon_layout = 2131493248;
    public static final int promotion_activity_feedback;
    /**
     * The promotion_ads_ ids run from 2131493262 to 2131493273 with 2131493263 skipped, so an
     * entry cannot be found by adding its position to the first id.
     */
    public static final int promotion_ads_activity_app_open_ads = 2131493262;
    public static final int promotion_ads_layout_native_content_banner_type = 2131493264;
    public static final int promotion_ads_layout_native_content_details_type = 2131493265;
    public static final int promotion_ads_layout_native_content_exit_type = 2131493266;
    public static final int promotion_ads_layout_native_content_fullscreen_type_1 = 2131493267;
    public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131493268;
    public static final int promotion_ads_layout_native_content_in_app = 2131493269;
    public static final int promotion_ads_layout_native_content_item_type = 2131493270;
    public static final int promotion_ads_layout_native_content_medium_type_1 = 2131493271;
    public static final int promotion_ads_layout_native_content_medium_type_2 = 2131493272;
    public static final int promotion_ads_layout_native_content_small_type = 2131493273;
    public static final int promotion_icon_layout = 2131493274;
    public static final int promotion_item_feedback_image;
    public static final int promotion_layout_dialog_exit_ads;
    public static final int promotion_layout_dialog_rate;
    public static final int remove_ads = 2131493280;
    public static final int select_dialog_item_material = 2131493284;
    public static final int select_dialog_multichoice_material = 2131493285;
    public static final int select_dialog_singlechoice_material = 2131493286;
    public static final int support_simple_spinner_dropdown_item = 2131493301;
    public static final int unlock_ads = 2131493314;
    public static final int z_loading_dialog;

    static {
        activity_exit_rate = 2131492906;
        activity_gift = 2131492912;
        activity_gift_list = 2131492913;
        activity_gift_with_game = 2131492914;
        activity_launcher = 2131492918;
        activity_privacy = 2131492932;
        activity_promotion_interstitial = 2131492933;
        activity_promotion_interstitial_without_banner = 2131492934;
        fragment_gift_game = 2131493034;
        grid_view_gift_item = 2131493060;
        item_exit_fullscreen_gift = 2131493071;
        item_gift_game = 2131493073;
        item_gift_list = 2131493074;
        item_gift_rate = 2131493075;
        layout_dialog_update = 2131493109;
        layout_dialog_video_editor_ad = 2131493110;
        layout_toolbar_hot_app = 2131493121;
        layout_toolbar_switch_view = 2131493122;
        loading_dialog = 2131493123;
        promotion_activity_feedback = 2131493261;
        promotion_item_feedback_image = 2131493275;
        promotion_layout_dialog_exit_ads = 2131493276;
        promotion_layout_dialog_rate = 2131493277;
        // The highest id in the class belongs to its last declaration, matching the rising order
        // used throughout the file.
        z_loading_dialog = 2131493367;
    }
}
