/*
 * Lists int id constants for screen, dialog, list-item, menu, calendar, picker, snackbar and
 * notification layouts, grouped by name prefix, with values rising strictly in alphabetical name
 * order so each id is distinct. Each field is a static final int set from a literal, so Java
 * treats it as a compile-time constant and places the number directly in every class that reads
 * it; a changed value takes effect there only after those classes are recompiled. The class is
 * abstract and has only static fields, so it works purely as a namespace and is never
 * instantiated.
 */
package app.resources;

public abstract class LayoutIds {

    // Layout identifiers (R.layout.*)
    public static final int abc_action_bar_title_item = 2131492870;
    /**
     * From abc_action_bar_title_item through abc_tooltip the ids climb by exactly one per entry,
     * 28 values in an unbroken run.
     */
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
    public static final int abc_tooltip = 2131492897;

    /**
     * The activity_ entries start one above abc_tooltip and then jump by uneven amounts, so
     * neighbouring names here do not hold neighbouring values.
     */
    public static final int activity_all_lyric = 2131492898;
    public static final int activity_lyric_picker = 2131492920;
    public static final int activity_network_artwork = 2131492925;
    public static final int activity_scan_filter_folder_detail = 2131492937;
    public static final int activity_scan_filter_music = 2131492938;
    public static final int activity_select_folder_filter = 2131492941;
    public static final int activity_suspension_permission = 2131492950;

    /**
     * A single ad layout id, sitting between the activity_ and bottom_sheet_ groups in both name
     * and value order.
     */
    public static final int ad_fill_layout = 2131492957;

    /**
     * The two bottom sheet ids are consecutive; custom_dialog follows ten values higher.
     */
    public static final int bottom_sheet_button = 2131492976;
    public static final int bottom_sheet_option_list = 2131492977;
    public static final int custom_dialog = 2131492987;

    /**
     * The design_ entries run contiguously from 2131492992 to 2131493006, one value per name,
     * fifteen in all.
     */
    public static final int design_bottom_navigation_item = 2131492992;
    public static final int design_bottom_sheet_dialog = 2131492993;
    public static final int design_layout_snackbar = 2131492994;
    public static final int design_layout_snackbar_include = 2131492995;
    public static final int design_layout_tab_icon = 2131492996;
    public static final int design_layout_tab_text = 2131492997;
    public static final int design_menu_item_action_area = 2131492998;
    public static final int design_navigation_item = 2131492999;
    public static final int design_navigation_item_header = 2131493000;
    public static final int design_navigation_item_separator = 2131493001;
    public static final int design_navigation_item_subheader = 2131493002;
    public static final int design_navigation_menu = 2131493003;
    public static final int design_navigation_menu_item = 2131493004;
    public static final int design_text_input_end_icon = 2131493005;
    public static final int design_text_input_start_icon = 2131493006;

    /**
     * The first three dialog_ ids are consecutive, while dialog_input_duration jumps ahead to
     * 2131493017.
     */
    public static final int dialog_bottom_sheet_default_tip = 2131493008;
    public static final int dialog_create_playlist = 2131493009;
    public static final int dialog_create_playlist_bottom_sheet = 2131493010;
    public static final int dialog_input_duration = 2131493017;

    /**
     * The two lyric fragment ids are consecutive and lie between the dialog_ and item_ groups.
     */
    public static final int fragment_lyric_directory = 2131493047;
    public static final int fragment_lyric_search = 2131493048;

    /**
     * List-row item_ ids rise unevenly, from 2131493067 up to 2131493096.
     */
    public static final int item_base_option = 2131493067;
    public static final int item_lyric = 2131493076;
    public static final int item_network_artwork = 2131493080;
    public static final int item_scan_filter_folder_detail = 2131493086;
    public static final int item_ui_scan_folder_select = 2131493096;

    /**
     * The mtrl_ entries form the largest group; the alert dialog ids are consecutive, and the
     * calendar ids resume at 2131493190, one value past the last alert id.
     */
    public static final int mtrl_alert_dialog = 2131493183;
    public static final int mtrl_alert_dialog_actions = 2131493184;
    public static final int mtrl_alert_dialog_title = 2131493185;
    public static final int mtrl_alert_select_dialog_item = 2131493186;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493187;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493188;
    public static final int mtrl_calendar_day = 2131493190;
    public static final int mtrl_calendar_day_of_week = 2131493191;
    public static final int mtrl_calendar_days_of_week = 2131493192;
    public static final int mtrl_calendar_horizontal = 2131493193;
    public static final int mtrl_calendar_month = 2131493194;
    public static final int mtrl_calendar_month_labeled = 2131493195;
    public static final int mtrl_calendar_month_navigation = 2131493196;
    public static final int mtrl_calendar_months = 2131493197;
    public static final int mtrl_calendar_vertical = 2131493198;
    public static final int mtrl_calendar_year = 2131493199;
    public static final int mtrl_layout_snackbar = 2131493200;
    public static final int mtrl_layout_snackbar_include = 2131493201;
    /**
     * Picker ids run consecutively from 2131493203 to 2131493212, again one value past the
     * snackbar pair.
     */
    public static final int mtrl_picker_actions = 2131493203;
    public static final int mtrl_picker_dialog = 2131493204;
    public static final int mtrl_picker_fullscreen = 2131493205;
    public static final int mtrl_picker_header_dialog = 2131493206;
    public static final int mtrl_picker_header_fullscreen = 2131493207;
    public static final int mtrl_picker_header_selection_text = 2131493208;
    public static final int mtrl_picker_header_title_text = 2131493209;
    public static final int mtrl_picker_header_toggle = 2131493210;
    public static final int mtrl_picker_text_input_date = 2131493211;
    public static final int mtrl_picker_text_input_date_range = 2131493212;

    /**
     * The notification_ ids come in three consecutive pairs: 2131493226 to 2131493227, 2131493235
     * to 2131493236, and 2131493240 to 2131493241.
     */
    public static final int notification_action = 2131493226;
    public static final int notification_action_tombstone = 2131493227;
    public static final int notification_template_custom_big = 2131493235;
    public static final int notification_template_icon_group = 2131493236;
    public static final int notification_template_part_chronometer = 2131493240;
    public static final int notification_template_part_time = 2131493241;

    /**
     * The permission dialog and duration popup ids stand seven values apart.
     */
    public static final int permission_select_dialog = 2131493247;
    public static final int popup_filter_duration = 2131493254;

    /**
     * The select_dialog_ ids are consecutive, and the spinner dropdown item at 2131493301 holds
     * the largest value in the class.
     */
    public static final int select_dialog_item_material = 2131493284;
    public static final int select_dialog_multichoice_material = 2131493285;
    public static final int select_dialog_singlechoice_material = 2131493286;
    public static final int support_simple_spinner_dropdown_item = 2131493301;
}
