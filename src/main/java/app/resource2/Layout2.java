/*
 * Holds a fixed table of named int constants that callers read statically, since the class is
 * abstract and declares nothing but these fields and one static initializer. Most fields get a
 * literal in their declaration, which makes them compile-time constants that the compiler copies
 * into every class that reads them. Thirteen are blank finals that get their values only in the
 * static initializer at the end, so reads of those go through the field at run time and first
 * cause this class to be initialized. In the order listed, the values strictly ascend, so no two
 * names share a value.
 */
package app.resource2;

/**
 * Being abstract, the class cannot be created with new, so every use goes through the static
 * fields. Reading one of the inline-valued constants from another class does not even load this
 * class, because that class already holds its own copy of the literal.
 */
public abstract class Layout2 {
    /**
     * The abc_ run is consecutive, each entry one above the previous, from 2131492870 here to
     * 2131492897 at abc_tooltip, and activity_all_lyric continues it at 2131492898. A changed
     * inline literal reaches other classes only after they are recompiled.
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
    public static final int abc_tooltip = 2131492897;
    public static final int activity_all_lyric = 2131492898;
    /**
     * With no value in the declaration, this is not a constant expression, so it cannot serve as a
     * switch case label. Its value, 2131492908, comes from the static initializer and falls
     * between activity_all_lyric (2131492898) and activity_lyric_picker (2131492920).
     */
    public static final int activity_file_picker;
    public static final int activity_lyric_picker = 2131492920;
    public static final int activity_network_artwork = 2131492925;
    public static final int activity_scan_filter_folder_detail = 2131492937;
    public static final int activity_scan_filter_music = 2131492938;
    public static final int activity_select_folder_filter = 2131492941;
    public static final int activity_suspension_permission = 2131492950;
    public static final int ad_fill_layout = 2131492957;
    /**
     * all_lyric and bottom_lyric_text_set_layout are also blank finals. Their values, 2131492962
     * and 2131492974, lie between ad_fill_layout (2131492957) and bottom_sheet_button
     * (2131492976), so the ascending order holds even though they are assigned later.
     */
    public static final int all_lyric;
    public static final int bottom_lyric_text_set_layout;
    public static final int bottom_sheet_button = 2131492976;
    public static final int bottom_sheet_option_list = 2131492977;

    public static final int custom_bind_lyric_dialog = 2131492986;
    public static final int custom_dialog = 2131492987;

    public static final int delete_lrc_tip = 2131492991;
    /**
     * The fifteen design_ entries take the fifteen consecutive values 2131492992 through
     * 2131493006.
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
     * This field is assigned 2131493008, one below dialog_create_playlist. Unlike its inline
     * neighbours, a reference to it is resolved at run time and initializes this class first.
     */
    public static final int dialog_bottom_sheet_default_tip;
    public static final int dialog_create_playlist = 2131493009;
    public static final int dialog_create_playlist_bottom_sheet = 2131493010;
    public static final int dialog_custom_time = 2131493011;

    /**
     * This field gets 2131493016 in the static block. Java requires that block to assign it
     * exactly once, so deleting or duplicating the assignment fails compilation.
     */
    public static final int dialog_default_tip;
    public static final int dialog_input_duration = 2131493017;
    public static final int dialog_relate_lrc_tip = 2131493018;

    public static final int dialog_select_time = 2131493020;
    /**
     * This field takes 2131493021, one above dialog_select_time. Giving it an inline literal
     * instead would make it a compile-time constant.
     */
    public static final int dialog_timer_sleep;

    public static final int fragment_directory;
    public static final int fragment_lyric_directory = 2131493047;
    public static final int fragment_lyric_search = 2131493048;

    public static final int item_base_option = 2131493067;
    public static final int item_file;
    public static final int item_lyric = 2131493076;
    public static final int item_network_artwork = 2131493080;
    public static final int item_scan_filter_folder_detail = 2131493086;

    public static final int item_sleep_timer = 2131493090;

    public static final int item_ui_scan_folder_select = 2131493096;

    /**
     * The material_ entries run consecutively from 2131493144 to 2131493157.
     */
    public static final int material_chip_input_combo = 2131493144;
    public static final int material_clock_display = 2131493145;
    public static final int material_clock_display_divider = 2131493146;
    public static final int material_clock_period_toggle = 2131493147;
    public static final int material_clock_period_toggle_land = 2131493148;
    public static final int material_clockface_textview = 2131493149;
    public static final int material_clockface_view = 2131493150;
    public static final int material_radial_view_group = 2131493151;
    public static final int material_textinput_timepicker = 2131493152;
    public static final int material_time_chip = 2131493153;
    public static final int material_time_input = 2131493154;
    public static final int material_timepicker = 2131493155;
    public static final int material_timepicker_dialog = 2131493156;
    public static final int material_timepicker_textinput_display = 2131493157;
    /**
     * The md_ run continues straight on from material_, twenty-five names covering 2131493158
     * through 2131493182.
     */
    public static final int md_dialog_basic = 2131493158;
    public static final int md_dialog_basic_check = 2131493159;
    public static final int md_dialog_colorchooser = 2131493160;
    public static final int md_dialog_custom = 2131493161;
    public static final int md_dialog_input = 2131493162;
    public static final int md_dialog_input_check = 2131493163;
    public static final int md_dialog_list = 2131493164;
    public static final int md_dialog_list_check = 2131493165;
    public static final int md_dialog_progress = 2131493166;
    public static final int md_dialog_progress_indeterminate = 2131493167;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131493168;
    public static final int md_listitem = 2131493169;
    public static final int md_listitem_multichoice = 2131493170;
    public static final int md_listitem_singlechoice = 2131493171;
    public static final int md_preference_custom = 2131493172;
    public static final int md_simplelist_item = 2131493173;
    public static final int md_stub_actionbuttons = 2131493174;
    public static final int md_stub_colorchooser_custom = 2131493175;
    public static final int md_stub_colorchooser_grid = 2131493176;
    public static final int md_stub_inputpref = 2131493177;
    public static final int md_stub_progress = 2131493178;
    public static final int md_stub_progress_indeterminate = 2131493179;
    public static final int md_stub_progress_indeterminate_horizontal = 2131493180;
    public static final int md_stub_titleframe = 2131493181;
    public static final int md_stub_titleframe_lesspadding = 2131493182;
    /**
     * mtrl_alert_select_dialog_singlechoice ends at 2131493188 and mtrl_calendar_day starts at
     * 2131493190, so the values are not contiguous, and one constant cannot be derived from
     * another by adding an offset.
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
     * This field (2131493215) and music_detail_dialog (2131493216) hold adjacent values, but only
     * the second is a compile-time constant.
     */
    public static final int music_detail_bottom_sheet_dialog;
    public static final int music_detail_dialog = 2131493216;

    /**
     * The two music_modify_info constants get 2131493217 and 2131493218 from the static block,
     * directly after music_detail_dialog.
     */
    public static final int music_modify_info_bottom_sheet_dialog;
    public static final int music_modify_info_dialog;

    /**
     * The notification_ values are 2131493226 and 2131493227, then 2131493229 through 2131493241
     * for the thirteen names that follow.
     */
    public static final int notification_action = 2131493226;
    public static final int notification_action_tombstone = 2131493227;

    public static final int notification_media_action = 2131493229;
    public static final int notification_media_cancel_action = 2131493230;
    public static final int notification_template_big_media = 2131493231;
    public static final int notification_template_big_media_custom = 2131493232;
    public static final int notification_template_big_media_narrow = 2131493233;
    public static final int notification_template_big_media_narrow_custom = 2131493234;
    public static final int notification_template_custom_big = 2131493235;
    public static final int notification_template_icon_group = 2131493236;
    public static final int notification_template_lines_media = 2131493237;
    public static final int notification_template_media = 2131493238;
    public static final int notification_template_media_custom = 2131493239;
    public static final int notification_template_part_chronometer = 2131493240;
    public static final int notification_template_part_time = 2131493241;

    public static final int permission_select_dialog = 2131493247;
    public static final int popup_filter_duration = 2131493254;
    public static final int select_dialog_item_material = 2131493284;
    public static final int select_dialog_multichoice_material = 2131493285;
    public static final int select_dialog_singlechoice_material = 2131493286;
    public static final int support_simple_spinner_dropdown_item = 2131493301;
    /**
     * view_permission_request_detail and youtubeweb close the table with its two largest values,
     * 2131493359 and 2131493366. Both stay below Integer.MAX_VALUE (2147483647), so every value
     * here fits in a positive int.
     */
    public static final int view_permission_request_detail;
    public static final int youtubeweb;

    static {
        // The JVM runs this block once, when the class is initialized. No assignment reads another
        // field, so their order inside the block does not affect the results. Each line gives one
        // blank final its only value, and all thirteen values fit into the ascending sequence of
        // the inline ones.
        activity_file_picker = 2131492908;
        all_lyric = 2131492962;
        bottom_lyric_text_set_layout = 2131492974;
        dialog_bottom_sheet_default_tip = 2131493008;
        dialog_default_tip = 2131493016;
        dialog_timer_sleep = 2131493021;
        fragment_directory = 2131493032;
        item_file = 2131493072;
        music_detail_bottom_sheet_dialog = 2131493215;
        music_modify_info_bottom_sheet_dialog = 2131493217;
        music_modify_info_dialog = 2131493218;
        view_permission_request_detail = 2131493359;
        youtubeweb = 2131493366;
    }
}
