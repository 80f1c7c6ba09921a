/*
 * Holds int constants that name string resources for the cast module, one public static final
 * field per resource, which other code reads as StringIds.<name>. The class declares no method and
 * no instance is ever made; it only gathers values. Fields run in alphabetical order of name, and
 * their values rise strictly with that order, so every value is distinct. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it, and
 * a changed value reaches only callers that are recompiled.
 */
package com.fenvaro.ui.cast;

/**
 * Resource ids of the string resources used by the cast module.
 */
public abstract class StringIds {

    /**
     * The abc_ group runs from here through abc_toolbar_collapse_description with no gap: its 27
     * fields take 27 consecutive values, each one more than the last.
     */
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    public static final int abc_capital_off = 2131886090;
    public static final int abc_capital_on = 2131886091;
    public static final int abc_menu_alt_shortcut_label = 2131886092;
    public static final int abc_menu_ctrl_shortcut_label = 2131886093;
    public static final int abc_menu_delete_shortcut_label = 2131886094;
    public static final int abc_menu_enter_shortcut_label = 2131886095;
    public static final int abc_menu_function_shortcut_label = 2131886096;
    public static final int abc_menu_meta_shortcut_label = 2131886097;
    public static final int abc_menu_shift_shortcut_label = 2131886098;
    public static final int abc_menu_space_shortcut_label = 2131886099;
    public static final int abc_menu_sym_shortcut_label = 2131886100;
    public static final int abc_prepend_shortcut_label = 2131886101;
    public static final int abc_search_hint = 2131886102;
    public static final int abc_searchview_description_clear = 2131886103;
    public static final int abc_searchview_description_query = 2131886104;
    public static final int abc_searchview_description_search = 2131886105;
    public static final int abc_searchview_description_submit = 2131886106;
    public static final int abc_searchview_description_voice = 2131886107;
    public static final int abc_shareactionprovider_share_with = 2131886108;
    public static final int abc_shareactionprovider_share_with_application = 2131886109;
    public static final int abc_toolbar_collapse_description = 2131886110;
    /**
     * After the abc_ block the values jump ahead, this one being 31 above
     * abc_toolbar_collapse_description, so neighbouring fields are not always one apart and no id
     * can be found by adding an offset to another.
     */
    public static final int androidx_startup = 2131886141;
    public static final int appbar_scrolling_view_behavior = 2131886143;
    public static final int bottom_sheet_behavior = 2131886188;
    public static final int bottomsheet_action_collapse = 2131886189;
    public static final int bottomsheet_action_expand = 2131886190;
    public static final int bottomsheet_action_expand_halfway = 2131886191;
    public static final int bottomsheet_drag_handle_clicked = 2131886192;
    public static final int bottomsheet_drag_handle_content_description = 2131886193;
    /**
     * The cast2_ fields, from here to cast2_wifi_not_connected_desc, hold the 21 consecutive
     * values 2131886214 to 2131886234; the blank lines between them do not break that run. As
     * constants they can serve as switch case labels, and since all are distinct no two labels
     * collide.
     */
    public static final int cast2_available_equipment = 2131886214;

    public static final int cast2_cast_connect_error = 2131886215;

    public static final int cast2_cast_play_complete = 2131886216;

    public static final int cast2_cast_play_error = 2131886217;

    /**
     * cast2_cast_to and its three _desc fields take four adjacent values, so desc1, desc2 and
     * desc3 follow the base id in that order.
     */
    public static final int cast2_cast_to = 2131886218;
    public static final int cast2_cast_to_desc1 = 2131886219;
    public static final int cast2_cast_to_desc2 = 2131886220;
    public static final int cast2_cast_to_desc3 = 2131886221;

    public static final int cast2_cast_to_device_connect_again = 2131886222;

    public static final int cast2_connect_timeout = 2131886223;

    public static final int cast2_connecting_to = 2131886224;
    public static final int cast2_more_equipment = 2131886225;
    public static final int cast2_no_equipment = 2131886226;
    public static final int cast2_screen_guide = 2131886227;

    public static final int cast2_screen_projection_connect_sucess = 2131886228;

    public static final int cast2_screen_projection_interrupt = 2131886229;

    public static final int cast2_searching_loading = 2131886230;

    public static final int cast2_wifi_connect = 2131886231;

    public static final int cast2_wifi_no_connect = 2131886232;

    public static final int cast2_wifi_not_connected = 2131886233;

    public static final int cast2_wifi_not_connected_desc = 2131886234;
    /**
     * The list resumes three values after the cast2_ block (2131886234 to 2131886237), and from
     * here on it mixes many prefixes while still keeping name order.
     */
    public static final int character_counter_content_description = 2131886237;
    public static final int character_counter_overflowed_content_description = 2131886238;
    public static final int character_counter_pattern = 2131886239;
    public static final int clear_text_end_icon_content_description = 2131886249;
    /**
     * error_a11y_label and error_icon_content_description are adjacent, but
     * exposed_dropdown_menu_content_description skips one value, so a gap can appear between any
     * two neighbours.
     */
    public static final int error_a11y_label = 2131886723;
    public static final int error_icon_content_description = 2131886724;
    public static final int exposed_dropdown_menu_content_description = 2131886726;
    public static final int fab_transformation_scrim_behavior = 2131886727;
    public static final int fab_transformation_sheet_behavior = 2131886728;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886812;
    public static final int icon_content_description = 2131886822;
    public static final int item_view_role_description = 2131886838;
    /**
     * The eleven m3_sys_motion_easing_ fields are consecutive, from 2131886906 to 2131886916.
     */
    public static final int m3_sys_motion_easing_emphasized = 2131886906;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886907;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886908;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886909;
    public static final int m3_sys_motion_easing_legacy = 2131886910;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886911;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886912;
    public static final int m3_sys_motion_easing_linear = 2131886913;
    public static final int m3_sys_motion_easing_standard = 2131886914;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886915;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886916;
    /**
     * The material_ block has 22 fields on the 22 consecutive values 2131887041 through
     * 2131887062.
     */
    public static final int material_clock_display_divider = 2131887041;
    public static final int material_clock_toggle_content_description = 2131887042;
    public static final int material_hour_24h_suffix = 2131887043;
    public static final int material_hour_selection = 2131887044;
    public static final int material_hour_suffix = 2131887045;
    public static final int material_minute_selection = 2131887046;
    public static final int material_minute_suffix = 2131887047;
    public static final int material_motion_easing_accelerated = 2131887048;
    public static final int material_motion_easing_decelerated = 2131887049;
    public static final int material_motion_easing_emphasized = 2131887050;
    public static final int material_motion_easing_linear = 2131887051;
    public static final int material_motion_easing_standard = 2131887052;
    public static final int material_slider_range_end = 2131887053;
    public static final int material_slider_range_start = 2131887054;
    public static final int material_slider_value = 2131887055;
    public static final int material_timepicker_am = 2131887056;
    public static final int material_timepicker_clock_mode_description = 2131887057;
    public static final int material_timepicker_hour = 2131887058;
    public static final int material_timepicker_minute = 2131887059;
    public static final int material_timepicker_pm = 2131887060;
    public static final int material_timepicker_select_time = 2131887061;
    public static final int material_timepicker_text_input_mode_description = 2131887062;
    /**
     * The mtrl_ block is the longest run: 62 fields on consecutive values from 2131887090 to
     * 2131887151, covering the badge, checkbox, chip, picker, switch and timepicker names.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887090;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131887091;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131887092;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131887093;
    public static final int mtrl_checkbox_button_icon_path_name = 2131887094;
    public static final int mtrl_checkbox_button_path_checked = 2131887095;
    public static final int mtrl_checkbox_button_path_group_name = 2131887096;
    public static final int mtrl_checkbox_button_path_name = 2131887097;
    public static final int mtrl_checkbox_button_path_unchecked = 2131887098;
    public static final int mtrl_checkbox_state_description_checked = 2131887099;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131887100;
    public static final int mtrl_checkbox_state_description_unchecked = 2131887101;
    public static final int mtrl_chip_close_icon_content_description = 2131887102;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887103;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887104;
    public static final int mtrl_picker_a11y_next_month = 2131887105;
    public static final int mtrl_picker_a11y_prev_month = 2131887106;
    public static final int mtrl_picker_announce_current_range_selection = 2131887107;
    public static final int mtrl_picker_announce_current_selection = 2131887108;
    public static final int mtrl_picker_announce_current_selection_none = 2131887109;
    public static final int mtrl_picker_cancel = 2131887110;
    public static final int mtrl_picker_confirm = 2131887111;
    public static final int mtrl_picker_date_header_selected = 2131887112;
    public static final int mtrl_picker_date_header_title = 2131887113;
    public static final int mtrl_picker_date_header_unselected = 2131887114;
    public static final int mtrl_picker_day_of_week_column_header = 2131887115;
    public static final int mtrl_picker_end_date_description = 2131887116;
    public static final int mtrl_picker_invalid_format = 2131887117;
    public static final int mtrl_picker_invalid_format_example = 2131887118;
    public static final int mtrl_picker_invalid_format_use = 2131887119;
    public static final int mtrl_picker_invalid_range = 2131887120;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131887121;
    public static final int mtrl_picker_navigate_to_year_description = 2131887122;
    public static final int mtrl_picker_out_of_range = 2131887123;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887124;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887125;
    public static final int mtrl_picker_range_header_selected = 2131887126;
    public static final int mtrl_picker_range_header_title = 2131887127;
    public static final int mtrl_picker_range_header_unselected = 2131887128;
    public static final int mtrl_picker_save = 2131887129;
    public static final int mtrl_picker_start_date_description = 2131887130;
    public static final int mtrl_picker_text_input_date_hint = 2131887131;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887132;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887133;
    public static final int mtrl_picker_text_input_day_abbr = 2131887134;
    public static final int mtrl_picker_text_input_month_abbr = 2131887135;
    public static final int mtrl_picker_text_input_year_abbr = 2131887136;
    public static final int mtrl_picker_today_description = 2131887137;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887138;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887139;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887140;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887141;
    public static final int mtrl_switch_thumb_group_name = 2131887142;
    public static final int mtrl_switch_thumb_path_checked = 2131887143;
    public static final int mtrl_switch_thumb_path_morphing = 2131887144;
    public static final int mtrl_switch_thumb_path_name = 2131887145;
    public static final int mtrl_switch_thumb_path_pressed = 2131887146;
    public static final int mtrl_switch_thumb_path_unchecked = 2131887147;
    public static final int mtrl_switch_track_decoration_path = 2131887148;
    public static final int mtrl_switch_track_path = 2131887149;
    public static final int mtrl_timepicker_cancel = 2131887150;
    public static final int mtrl_timepicker_confirm = 2131887151;
    /**
     * path_password_eye is two above this field, and the class has no field for the value in
     * between.
     */
    public static final int password_toggle_content_description = 2131887365;
    public static final int path_password_eye = 2131887367;
    public static final int path_password_eye_mask_strike_through = 2131887368;
    public static final int path_password_eye_mask_visible = 2131887369;
    public static final int path_password_strike_through = 2131887370;
    /**
     * The search and side-sheet fields come in short runs split by gaps, such as the jump from
     * 2131887542 to 2131887547 at searchbar_scrolling_view_behavior.
     */
    public static final int search_menu_title = 2131887542;
    public static final int searchbar_scrolling_view_behavior = 2131887547;
    public static final int searchview_clear_text_content_description = 2131887548;
    public static final int searchview_navigation_content_description = 2131887549;
    public static final int side_sheet_accessibility_pane_title = 2131887608;
    public static final int side_sheet_behavior = 2131887609;
    /**
     * The last name alphabetically and the largest value in the class, 2131887676, still within
     * the positive int range.
     */
    public static final int status_bar_notification_info_overflow = 2131887676;
}
