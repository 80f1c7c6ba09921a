/*
 * Maps a fixed set of names to int values and does nothing else: callers read a field such as
 * StringIds.app_name and get its number. Every field is public static final with a literal
 * initializer, so each is a compile-time constant that the compiler copies into the referencing
 * class, and reading one does not trigger initialization of this class. There are no methods and
 * no mutable state, so there is no call order to respect. The values rise strictly in declaration
 * order, so no two names share a number.
 */
package app.res;

/**
 * Marked abstract although it declares no abstract members, which only prevents new StringIds();
 * every field is static and is read through the class name. Because values are inlined into
 * callers, changing a number here does not reach classes already compiled against the old one
 * until they are rebuilt. The constants can also serve as switch case labels. A switch that lists
 * several of them compiles only while their values stay distinct, which the strictly ascending
 * order currently ensures.
 */
public abstract class StringIds {
    /**
     * The abc_ group is one unbroken run from 2131886084 to 2131886110, one higher per field,
     * giving 27 fields. Neighbours here differ by exactly one, but that does not hold across the
     * whole class.
     */
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    /**
     * abc_capital_off holds 2131886090 while fenvaro_capital_off holds 2131886318. The shared
     * suffix does not mean a shared value, and the compiler accepts either name, so a mix-up only
     * shows at run time.
     */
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
     * Here the sequence jumps from 2131886110 (abc_toolbar_collapse_description) to 2131886136, a
     * gap of 26, and allow_all then follows at 2131886137. Gaps like this appear throughout, so a
     * value can never be derived from a neighbour by adding one; always refer to the field by
     * name.
     */
    public static final int allow = 2131886136;
    public static final int allow_all = 2131886137;
    public static final int androidx_startup = 2131886141;
    public static final int app_name = 2131886142;
    public static final int appbar_scrolling_view_behavior = 2131886143;
    public static final int asf_permission_fail = 2131886156;
    /**
     * bottom_sheet_behavior, 2131886188, keeps an underscore inside bottom_sheet, while the five
     * bottomsheet_ fields after it, 2131886189 to 2131886193, do not. Java matches identifiers
     * exactly, so each reference must copy its field's spelling.
     */
    public static final int bottom_sheet_behavior = 2131886188;
    public static final int bottomsheet_action_collapse = 2131886189;
    public static final int bottomsheet_action_expand = 2131886190;
    public static final int bottomsheet_action_expand_halfway = 2131886191;
    public static final int bottomsheet_drag_handle_clicked = 2131886192;
    public static final int bottomsheet_drag_handle_content_description = 2131886193;
    /**
     * The cast2_ group fills 2131886214 to 2131886234 with no gaps, 21 fields, starting twenty-one
     * above bottomsheet_drag_handle_content_description at 2131886193.
     */
    public static final int cast2_available_equipment = 2131886214;
    public static final int cast2_cast_connect_error = 2131886215;
    public static final int cast2_cast_play_complete = 2131886216;
    public static final int cast2_cast_play_error = 2131886217;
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
     * The three character_counter_ fields are consecutive, 2131886237 to 2131886239, after a skip
     * of two values past cast2_wifi_not_connected_desc at 2131886234.
     */
    public static final int character_counter_content_description = 2131886237;
    public static final int character_counter_overflowed_content_description = 2131886238;
    public static final int character_counter_pattern = 2131886239;
    public static final int clear_text_end_icon_content_description = 2131886249;
    /**
     * close_the_ab_cycle and start_the_ab_cycle read like a pair but hold 2131886256 and
     * 2131887674, which are 1418 apart. They sit far from each other in the list because placement
     * follows the value, so search by name rather than by position when looking for related
     * fields.
     */
    public static final int close_the_ab_cycle = 2131886256;
    /**
     * Placement follows values, not alphabetical names. The fenvaro_ fields, 2131886317 through
     * 2131886572, come between close_the_ab_cycle (2131886256) and custom (2131886598) even though
     * f sorts after c. Placing new fields by value keeps the strictly ascending sequence the rest
     * of the class has.
     */
    public static final int fenvaro_cant_reach_mobile_net = 2131886317;
    public static final int fenvaro_capital_off = 2131886318;
    public static final int fenvaro_confirm = 2131886326;
    public static final int fenvaro_continue_title = 2131886327;
    public static final int fenvaro_custom = 2131886329;
    public static final int fenvaro_delete = 2131886331;
    public static final int fenvaro_deselect_all = 2131886334;
    public static final int fenvaro_duration = 2131886337;
    public static final int fenvaro_enter_pin_code = 2131886341;
    public static final int fenvaro_info = 2131886372;
    public static final int fenvaro_information = 2131886373;
    public static final int fenvaro_loading = 2131886380;
    public static final int fenvaro_location = 2131886383;
    public static final int fenvaro_mime_type_folder = 2131886384;
    public static final int fenvaro_mime_type_video = 2131886385;
    public static final int fenvaro_note_password_forgot = 2131886400;
    public static final int fenvaro_note_settings_password_answer = 2131886401;
    public static final int fenvaro_note_settings_password_question = 2131886402;
    public static final int fenvaro_ratio = 2131886438;
    /**
     * fenvaro_rename (2131886443) and fenvaro_video_rename (2131886534) differ, as do
     * fenvaro_delete (2131886331) and fenvaro_video_delete (2131886501). Names with and without
     * video_ are separate constants, so dropping or adding that infix silently selects another
     * number.
     */
    public static final int fenvaro_rename = 2131886443;
    public static final int fenvaro_restr_pin_enter_new_pin = 2131886445;
    public static final int fenvaro_results_page_save_complete = 2131886446;
    /**
     * Three search names hold three values: fenvaro_search is 2131886457, fenvaro_video_search is
     * 2131886537 and search_video is 2131887546.
     */
    public static final int fenvaro_search = 2131886457;
    public static final int fenvaro_select_all = 2131886460;
    public static final int fenvaro_size = 2131886473;
    /**
     * fenvaro_sort_by is 2131886475, fenvaro_video_sort_by is 2131886541 and video_sort is
     * 2131887889, so none of the sort names can stand in for another.
     */
    public static final int fenvaro_sort_by = 2131886475;
    public static final int fenvaro_title = 2131886490;
    public static final int fenvaro_try_again = 2131886493;
    /**
     * The capital L is part of the name. Java field names are case-sensitive, so
     * fenvaro_video_lock would be a different, undeclared field.
     */
    public static final int fenvaro_video_Lock = 2131886499;
    /**
     * From fenvaro_video_Lock at 2131886499 the values climb by one to
     * fenvaro_video_delete_video_msg at 2131886504, then skip to 2131886509. Later breaks follow
     * from 2131886512 to 2131886518 and from 2131886527 to 2131886532, which is another reason
     * neighbours cannot be computed from each other.
     */
    public static final int fenvaro_video_date = 2131886500;
    public static final int fenvaro_video_delete = 2131886501;
    public static final int fenvaro_video_delete_failed = 2131886502;
    public static final int fenvaro_video_delete_successfully = 2131886503;
    public static final int fenvaro_video_delete_video_msg = 2131886504;
    public static final int fenvaro_video_error_unknown = 2131886509;
    public static final int fenvaro_video_external_storage_access = 2131886510;
    public static final int fenvaro_video_fill = 2131886511;
    public static final int fenvaro_video_format = 2131886512;
    public static final int fenvaro_video_music_eq_grid = 2131886518;
    public static final int fenvaro_video_music_eq_pref_lists = 2131886519;
    public static final int fenvaro_video_no_next_video = 2131886520;
    public static final int fenvaro_video_no_previous_video = 2131886521;
    public static final int fenvaro_video_orientation_auto = 2131886522;
    public static final int fenvaro_video_original = 2131886523;
    public static final int fenvaro_video_photos_printingskus_photobook_buyflow_quantity = 2131886524;
    public static final int fenvaro_video_play = 2131886525;
    public static final int fenvaro_video_playback_speed = 2131886526;
    public static final int fenvaro_video_player = 2131886527;
    public static final int fenvaro_video_playtime = 2131886532;
    public static final int fenvaro_video_private_videos = 2131886533;
    public static final int fenvaro_video_rename = 2131886534;
    public static final int fenvaro_video_rename_failed = 2131886535;
    public static final int fenvaro_video_resolution = 2131886536;
    public static final int fenvaro_video_search = 2131886537;
    public static final int fenvaro_video_set_pin = 2131886538;
    public static final int fenvaro_video_share = 2131886539;
    public static final int fenvaro_video_size = 2131886540;
    public static final int fenvaro_video_sort_by = 2131886541;
    public static final int fenvaro_video_sort_by_title = 2131886542;
    public static final int fenvaro_view = 2131886543;
    /**
     * fenvaro_whichEdit, with its upper-case E, must be written exactly as declared. Its value
     * 2131886568 follows fenvaro_view (2131886543) after a gap of 25, and the fenvaro_ run ends
     * two fields later at 2131886572.
     */
    public static final int fenvaro_whichEdit = 2131886568;
    public static final int fenvaro_wrong_password = 2131886571;
    public static final int fenvaro_wrong_pin_code = 2131886572;
    /**
     * custom is 2131886598 and custom_time is 2131886599, both unrelated to fenvaro_custom at
     * 2131886329. The unprefixed fields from here on continue the ascending order after the
     * fenvaro_ block.
     */
    public static final int custom = 2131886598;
    public static final int custom_time = 2131886599;
    /**
     * date_modified (2131886628) and modified_date (2131887082) use the same words in reverse
     * order but are separate constants, 454 apart.
     */
    public static final int date_modified = 2131886628;
    public static final int do_not_allow = 2131886670;
    public static final int don_not_open_float_window = 2131886671;
    public static final int enter_setting_fail = 2131886704;
    public static final int error_a11y_label = 2131886723;
    public static final int error_icon_content_description = 2131886724;
    public static final int exposed_dropdown_menu_content_description = 2131886726;
    public static final int fab_transformation_scrim_behavior = 2131886727;
    public static final int fab_transformation_sheet_behavior = 2131886728;
    /**
     * Four names involve float windows and all hold different numbers: don_not_open_float_window
     * is 2131886671, float_window_permission is 2131886762, open_float_window is 2131887359 and
     * video_player_float_window_permission is 2131887872.
     */
    public static final int float_window_permission = 2131886762;
    public static final int folder_button = 2131886765;
    public static final int forgot_pin_tips = 2131886770;
    public static final int forgot_pin_title = 2131886771;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886812;
    public static final int history = 2131886814;
    public static final int icon_content_description = 2131886822;
    public static final int item_view_role_description = 2131886838;
    /**
     * The final A and B in these two names are upper case, unlike video_set_point_a and
     * video_set_point_b. The two values are consecutive, 2131886872 and 2131886873.
     */
    public static final int location_should_be_earlier_than_point_B = 2131886872;
    public static final int location_should_be_later_than_point_A = 2131886873;
    /**
     * The m3_sys_motion_easing_ fields are eleven consecutive values, 2131886906 to 2131886916.
     * The last of them is followed by a gap of 125 before material_clock_display_divider.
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
     * The material_ group is 22 consecutive values, 2131887041 to 2131887062, so no material_
     * field shares a number with a similarly named m3_ one. For example,
     * material_motion_easing_linear is 2131887051 and m3_sys_motion_easing_linear is 2131886913.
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
    public static final int modified_date = 2131887082;
    public static final int more = 2131887085;
    /**
     * The mtrl_ group is the longest unbroken run: 62 fields from 2131887090 to 2131887151, each
     * one above the last.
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
    /**
     * mtrl_picker_cancel (2131887110) and mtrl_timepicker_cancel (2131887150) are distinct. So are
     * mtrl_picker_confirm (2131887111), mtrl_timepicker_confirm (2131887151) and fenvaro_confirm
     * (2131886326).
     */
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
     * The name marks no special value: none holds 2131887320, 169 above mtrl_timepicker_confirm,
     * like any other field. Nothing here gives it zero, so code cannot recognise an empty case by
     * its number.
     */
    public static final int none = 2131887320;
    /**
     * The six notification_ fields are consecutive, 2131887328 to 2131887333, in the order
     * declared.
     */
    public static final int notification_ak = 2131887328;
    public static final int notification_am = 2131887329;
    public static final int notification_bar_control_tip = 2131887330;
    public static final int notification_dh = 2131887331;
    public static final int notification_open_error = 2131887332;
    public static final int notification_qi = 2131887333;
    public static final int num = 2131887340;
    public static final int open_float_window = 2131887359;
    /**
     * password_toggle_content_description is 2131887365. The four path_password_ fields resume
     * after one skipped value and run from 2131887367 to 2131887370.
     */
    public static final int password_toggle_content_description = 2131887365;
    public static final int path_password_eye = 2131887367;
    public static final int path_password_eye_mask_strike_through = 2131887368;
    public static final int path_password_eye_mask_visible = 2131887369;
    public static final int path_password_strike_through = 2131887370;
    public static final int permission_sd_root = 2131887374;
    public static final int pin_have_password_title = 2131887379;
    public static final int play_as_audio = 2131887383;
    public static final int play_whole_close = 2131887390;
    public static final int please_open_to = 2131887408;
    public static final int recent_add_ed = 2131887441;
    public static final int remove_all_history = 2131887457;
    public static final int remove_form_history = 2131887459;
    public static final int reset_pin_success = 2131887483;
    public static final int retrieve_pin_code = 2131887487;
    public static final int sd_card_delete = 2131887522;
    public static final int sd_card_delete_tip = 2131887523;
    public static final int search_menu_title = 2131887542;
    public static final int search_video = 2131887546;
    public static final int searchbar_scrolling_view_behavior = 2131887547;
    public static final int searchview_clear_text_content_description = 2131887548;
    public static final int searchview_navigation_content_description = 2131887549;
    /**
     * select_permision_tip_text and select_permission_title spell the shared word differently. The
     * two are consecutive, 2131887561 and 2131887562, and each reference must copy its own field's
     * spelling.
     */
    public static final int select_permision_tip_text = 2131887561;
    public static final int select_permission_title = 2131887562;
    public static final int select_photo_video = 2131887563;
    /**
     * set_pin_code is 2131887573, separate from fenvaro_video_set_pin at 2131886538 and from
     * fenvaro_enter_pin_code at 2131886341. The eight set_secret_ fields after it run
     * consecutively from 2131887577 to 2131887584.
     */
    public static final int set_pin_code = 2131887573;
    public static final int set_secret_answer_confirm_input_hint = 2131887577;
    public static final int set_secret_answer_inconsistent_tip = 2131887578;
    public static final int set_secret_answer_input_hint = 2131887579;
    public static final int set_secret_pin_tips = 2131887580;
    public static final int set_secret_question_input_hint = 2131887581;
    public static final int set_secret_security_answer = 2131887582;
    public static final int set_secret_security_question = 2131887583;
    public static final int set_secret_tips = 2131887584;
    public static final int side_sheet_accessibility_pane_title = 2131887608;
    public static final int side_sheet_behavior = 2131887609;
    /**
     * sleep_not_open and sleep_timer are 2131887617 and 2131887618. video_sleep,
     * video_sleep_custom_minute and video_sleep_hint form a separate run from 2131887886 to
     * 2131887888.
     */
    public static final int sleep_not_open = 2131887617;
    public static final int sleep_timer = 2131887618;
    public static final int snap_time_picker_separator = 2131887633;
    public static final int start_the_ab_cycle = 2131887674;
    public static final int status_bar_notification_info_overflow = 2131887676;
    /**
     * The digits in time_15 through time_75 belong to the names only. The fields hold 2131887720,
     * 2131887723, 2131887725, 2131887728 and 2131887730, with gaps of 3, 2, 3 and 2, so the number
     * 15 or 30 cannot be read from these constants.
     */
    public static final int time_15 = 2131887720;
    public static final int time_30 = 2131887723;
    public static final int time_45 = 2131887725;
    public static final int time_60 = 2131887728;
    public static final int time_75 = 2131887730;
    /**
     * value_10_min through value_speed_1_5 form one unbroken run of nine values, 2131887800 to
     * 2131887808. As with the time_ fields, the digits in these names are not the stored numbers.
     */
    public static final int value_10_min = 2131887800;
    public static final int value_30_min = 2131887801;
    public static final int value_60_min = 2131887802;
    public static final int value_90_min = 2131887803;
    /**
     * value_speed_05 has no underscore between 0 and 5, unlike value_speed_0_75. A reference
     * spelled value_speed_0_5 names no field and does not compile.
     */
    public static final int value_speed_05 = 2131887804;
    public static final int value_speed_0_75 = 2131887805;
    public static final int value_speed_1_0 = 2131887806;
    public static final int value_speed_1_25 = 2131887807;
    public static final int value_speed_1_5 = 2131887808;
    /**
     * The video_ run is unbroken from 2131887832 to 2131887849, 18 fields, then skips 2131887850
     * before video_landscape_locked.
     */
    public static final int video_ab_cycle = 2131887832;
    public static final int video_add_to_playlist = 2131887833;
    public static final int video_added = 2131887834;
    public static final int video_audio = 2131887835;
    public static final int video_audio_mode = 2131887836;
    /**
     * The camel-case requestPermissions inside this name is part of the identifier and must be
     * matched exactly.
     */
    public static final int video_audio_play_requestPermissions_tips = 2131887837;
    public static final int video_button = 2131887838;
    public static final int video_cast = 2131887839;
    public static final int video_continued = 2131887840;
    /**
     * These names differ only by suffix, and each is its own number: video_decrypt 2131887841,
     * video_decrypt_video 2131887842, video_encrypt 2131887843, video_encrypt_failed 2131887844,
     * video_encrypted 2131887845 and video_encrypted_video 2131887846.
     */
    public static final int video_decrypt = 2131887841;
    public static final int video_decrypt_video = 2131887842;
    public static final int video_encrypt = 2131887843;
    public static final int video_encrypt_failed = 2131887844;
    public static final int video_encrypted = 2131887845;
    public static final int video_encrypted_video = 2131887846;
    public static final int video_failed_to_load = 2131887847;
    public static final int video_first_encrypt_dialog_message = 2131887848;
    public static final int video_first_encrypt_dialog_title = 2131887849;
    public static final int video_landscape_locked = 2131887851;
    public static final int video_loading = 2131887852;
    public static final int video_mirror_flip = 2131887853;
    public static final int video_move_private_successfully = 2131887854;
    public static final int video_name_already_exists = 2131887855;
    public static final int video_network_not_connected = 2131887856;
    public static final int video_no_folder = 2131887857;
    public static final int video_no_related_content_found = 2131887858;
    public static final int video_no_video = 2131887859;
    /**
     * 2131887860 is skipped between video_no_video and video_permission_btn_title. This is one of
     * three single-value gaps in the video_ range, with 2131887850 and 2131887892.
     */
    public static final int video_permission_btn_title = 2131887861;
    public static final int video_permission_dialog_message = 2131887862;
    public static final int video_permission_dialog_title = 2131887863;
    public static final int video_play_list = 2131887864;
    /**
     * video_play_mode and the four video_play_mode_ variants are five consecutive values,
     * 2131887865 to 2131887869.
     */
    public static final int video_play_mode = 2131887865;
    public static final int video_play_mode_list_loop = 2131887866;
    public static final int video_play_mode_random = 2131887867;
    public static final int video_play_mode_sequential_play = 2131887868;
    public static final int video_play_mode_single_cycle = 2131887869;
    public static final int video_player_close_audio_tips = 2131887870;
    public static final int video_player_content_description_empty = 2131887871;
    public static final int video_player_float_window_permission = 2131887872;
    public static final int video_player_tab_folder = 2131887873;
    public static final int video_player_tab_video = 2131887874;
    public static final int video_portrait_locked = 2131887875;
    public static final int video_remove_playlist = 2131887876;
    public static final int video_rename_succeeded = 2131887877;
    public static final int video_retry = 2131887878;
    public static final int video_screen_ratio_fit = 2131887879;
    public static final int video_screen_ratio_match = 2131887880;
    public static final int video_screen_shots_fail = 2131887881;
    public static final int video_screen_shots_now = 2131887882;
    public static final int video_screen_shots_successful = 2131887883;
    public static final int video_set_point_a = 2131887884;
    public static final int video_set_point_b = 2131887885;
    public static final int video_sleep = 2131887886;
    public static final int video_sleep_custom_minute = 2131887887;
    public static final int video_sleep_hint = 2131887888;
    public static final int video_sort = 2131887889;
    public static final int video_sort_asc = 2131887890;
    public static final int video_sort_desc = 2131887891;
    /**
     * 2131887892 is skipped between video_sort_desc at 2131887891 and
     * video_the_current_video_is_playing at 2131887893.
     */
    public static final int video_the_current_video_is_playing = 2131887893;
    public static final int video_the_video_will_be_moved_to_a_private_folder = 2131887894;
    public static final int video_unknown_error = 2131887895;
    public static final int video_unlock = 2131887896;
    public static final int video_using_mobile_network = 2131887897;
    public static final int video_watch_time_to = 2131887898;
    public static final int view_list = 2131887904;
    /**
     * will_stop_play, at 2131887940, is the largest value, and abc_action_bar_home_description, at
     * 2131886084, is the smallest. All 376 fields therefore fit in a span of 1857 numbers. Every
     * value is positive and 15595707 below Integer.MAX_VALUE, so none overflows int.
     */
    public static final int will_stop_play = 2131887940;
}
