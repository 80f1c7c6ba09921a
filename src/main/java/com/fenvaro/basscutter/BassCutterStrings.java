/*
 * Holds named int identifiers as public static final fields of an abstract class, read as
 * BassCutterStrings.name. Most fields are set where they are declared and are compile-time
 * constants that get copied into the classes that read them. The last 18 are blank finals assigned
 * in the static initializer, so their values exist only once the class has been initialized and
 * are read from this class at run time. Across both groups no two fields share a value, so an int
 * maps back to one name here. There are no methods and no mutable state, so no call order matters.
 */
package com.fenvaro.basscutter;

/**
 * Abstract, with only static members, so it serves purely as a namespace of constants and needs no
 * instance.
 */
public abstract class BassCutterStrings {
    /**
     * An initialized constant such as this one can be a switch case label. It is copied into every
     * class that reads it, so a changed value reaches a user only after that user is recompiled.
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
     * Field names mix styles, for example addRecord and myRecords beside snake_case names. Java
     * field names are case-sensitive, so each reference must match the spelling exactly.
     */
    public static final int addRecord = 2131886120;
    public static final int appbar_scrolling_view_behavior = 2131886143;
    public static final int bottom_sheet_behavior = 2131886188;
    public static final int bottomsheet_action_collapse = 2131886189;
    public static final int bottomsheet_action_expand = 2131886190;
    public static final int bottomsheet_action_expand_halfway = 2131886191;
    public static final int bottomsheet_drag_handle_clicked = 2131886192;
    public static final int bottomsheet_drag_handle_content_description = 2131886193;
    /**
     * Declared values rise in declaration order, for example 2131886198 here and 2131886209 for
     * cancel. They are not consecutive, so they cannot serve as array indexes by subtracting the
     * first value.
     */
    public static final int bs_lesson = 2131886198;
    public static final int cancel = 2131886209;
    public static final int character_counter_content_description = 2131886237;
    public static final int character_counter_overflowed_content_description = 2131886238;
    public static final int character_counter_pattern = 2131886239;
    public static final int clear_text_end_icon_content_description = 2131886249;
    /**
     * The fenvaro_ fields come before the cutter_ fields and carry smaller values, 2131886290 to
     * 2131886471 against 2131886601 onward. Among initialized fields, declaration order follows
     * value and not the alphabetical order of names.
     */
    public static final int fenvaro_all = 2131886290;
    public static final int fenvaro_check_update = 2131886322;
    public static final int fenvaro_error_permissions = 2131886350;
    public static final int fenvaro_file_not_found_msg = 2131886359;
    public static final int fenvaro_loading = 2131886380;
    public static final int fenvaro_reset = 2131886444;
    public static final int fenvaro_saved = 2131886453;
    public static final int fenvaro_setting_feedback_title = 2131886470;
    public static final int fenvaro_setting_privacypolicy_title = 2131886471;
    /**
     * The 15 cutter_ fields declared from here to cutter_volume cover every int from 2131886601 to
     * 2131886623 with no gap, together with the 8 cutter_ blank finals the static block assigns.
     * That makes 23 values for 23 fields.
     */
    public static final int cutter_alarm = 2131886601;
    public static final int cutter_close = 2131886603;
    public static final int cutter_cut = 2131886604;
    public static final int cutter_duration = 2131886605;
    public static final int cutter_fade = 2131886607;
    public static final int cutter_file_name = 2131886610;
    public static final int cutter_format = 2131886611;
    public static final int cutter_notification = 2131886612;
    public static final int cutter_pitch = 2131886613;
    public static final int cutter_replace = 2131886615;
    public static final int cutter_ringtone = 2131886616;
    public static final int cutter_set_as = 2131886618;
    public static final int cutter_tempo = 2131886619;
    public static final int cutter_trim = 2131886621;
    public static final int cutter_volume = 2131886622;
    /**
     * delete resumes at 2131886636, thirteen past 2131886623, the last cutter_ value, which the
     * static block gives to cutter_volume_value.
     */
    public static final int delete = 2131886636;
    public static final int delete_record_confirmation = 2131886647;
    public static final int error_a11y_label = 2131886723;
    public static final int error_icon_content_description = 2131886724;
    public static final int exposed_dropdown_menu_content_description = 2131886726;
    public static final int fab_transformation_scrim_behavior = 2131886727;
    public static final int fab_transformation_sheet_behavior = 2131886728;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886812;
    public static final int icon_content_description = 2131886822;
    public static final int item_view_role_description = 2131886838;
    public static final int listen = 2131886862;
    public static final int listening = 2131886863;
    /**
     * The m3_ fields take the consecutive values 2131886902 through 2131886916, one per field in
     * declaration order, 15 in all.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886902;
    public static final int m3_ref_typeface_brand_regular = 2131886903;
    public static final int m3_ref_typeface_plain_medium = 2131886904;
    public static final int m3_ref_typeface_plain_regular = 2131886905;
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
     * material_clock_display_divider also names a field in BassCutterLayouts, with 2131493146
     * there and 2131887041 here. The two do not clash because each is qualified by its class, so a
     * caller must name the intended class.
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
     * The mtrl_ fields from here to mtrl_timepicker_confirm run without gaps from 2131887090 to
     * 2131887151, 62 fields for 62 values.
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
     * This pair sits at 2131887189 and 2131887190. The rename pair with the same prefix is
     * assigned 2131887195 and 2131887196 in the static block, so the shared prefix does not put
     * them in the same field group.
     */
    public static final int music_eq_lbl_delete_file_failed = 2131887189;
    public static final int music_eq_lbl_delete_file_success = 2131887190;
    public static final int myRecords = 2131887281;
    public static final int no_records = 2131887311;
    public static final int ok = 2131887354;
    public static final int password_toggle_content_description = 2131887365;
    public static final int path_password_eye = 2131887367;
    public static final int path_password_eye_mask_strike_through = 2131887368;
    public static final int path_password_eye_mask_visible = 2131887369;
    public static final int path_password_strike_through = 2131887370;
    public static final int play = 2131887382;
    public static final int playing = 2131887391;
    public static final int record = 2131887444;
    public static final int recording = 2131887446;
    public static final int rename = 2131887466;
    public static final int replay = 2131887476;
    public static final int save = 2131887506;
    public static final int saving_record = 2131887516;
    public static final int search_menu_title = 2131887542;
    public static final int searchbar_scrolling_view_behavior = 2131887547;
    public static final int searchview_clear_text_content_description = 2131887548;
    public static final int searchview_navigation_content_description = 2131887549;
    public static final int settings = 2131887591;
    public static final int share = 2131887594;
    /**
     * side and the two side_sheet_ fields take 2131887607 to 2131887609. A short name and longer
     * names that start with it are still separate fields with separate values.
     */
    public static final int side = 2131887607;
    public static final int side_sheet_accessibility_pane_title = 2131887608;
    public static final int side_sheet_behavior = 2131887609;
    public static final int status_bar_notification_info_overflow = 2131887676;
    public static final int tabLibrary = 2131887695;
    public static final int tutorial = 2131887768;
    public static final int vibrate_setting_title = 2131887830;
    /**
     * From here down each field is a blank final with no value in its declaration, and it must be
     * assigned exactly once in the static block below. It is not a constant expression, so it
     * cannot be a case label, and reading it triggers initialization of this class.
     */
    public static final int cutter_cancel_save;
    public static final int cutter_exit_tip;
    public static final int cutter_fade_in_value;
    public static final int cutter_fade_out_value;
    public static final int cutter_pitch_value;
    public static final int cutter_saved;
    public static final int cutter_tempo_value;
    public static final int cutter_volume_value;
    /**
     * Declaration position says nothing about value for these fields. This one gets 2131887195,
     * larger than many initialized values above, while cutter_cancel_save, declared earlier, gets
     * the smaller 2131886602.
     */
    public static final int music_eq_lbl_rename_file_failed;
    public static final int music_eq_lbl_rename_file_success;
    public static final int music_eq_name_already_exists;
    public static final int name_can_not_empty;
    /**
     * The name is used as it stands. Its value 2131887377 falls between
     * path_password_strike_through (2131887370) and play (2131887382), so it matches neither.
     */
    public static final int photos_printingskus_photobook_buyflow_gift_message_character_unsupported;
    public static final int ringtone_permission_msg;
    public static final int saving;
    public static final int set_alarm_success;
    public static final int set_notification_success;
    public static final int set_ringtone_success;

    static {
        // Runs once, when the class is initialized, which the first read of any blank final here
        // causes. Reading an initialized constant such as cancel does not run it, because that
        // value is already in the reader's code. 2131886602 fills the slot between cutter_alarm
        // (2131886601) and cutter_close (2131886603).
        cutter_cancel_save = 2131886602;
        // 2131886606 is the slot between cutter_duration (2131886605) and cutter_fade
        // (2131886607).
        cutter_exit_tip = 2131886606;
        // The fade pair gets 2131886608 and 2131886609, filling the gap between cutter_fade
        // (2131886607) and cutter_file_name (2131886610).
        cutter_fade_in_value = 2131886608;
        cutter_fade_out_value = 2131886609;
        // 2131886614 sits between cutter_pitch (2131886613) and cutter_replace (2131886615).
        cutter_pitch_value = 2131886614;
        // 2131886617 sits between cutter_ringtone (2131886616) and cutter_set_as (2131886618).
        cutter_saved = 2131886617;
        // 2131886620 sits between cutter_tempo (2131886619) and cutter_trim (2131886621).
        cutter_tempo_value = 2131886620;
        // 2131886623 is one past cutter_volume (2131886622) and closes the gap-free cutter_ run.
        cutter_volume_value = 2131886623;
        music_eq_lbl_rename_file_failed = 2131887195;
        music_eq_lbl_rename_file_success = 2131887196;
        // music_eq_name_already_exists gets 2131887222. name_can_not_empty on the next line gets
        // 2131887284, three past myRecords at 2131887281, and no declared field holds either
        // value.
        music_eq_name_already_exists = 2131887222;
        name_can_not_empty = 2131887284;
        photos_printingskus_photobook_buyflow_gift_message_character_unsupported = 2131887377;
        ringtone_permission_msg = 2131887492;
        // saving gets 2131887515, directly before saving_record at 2131887516. The shared start of
        // their names does not make them the same field.
        saving = 2131887515;
        // The three set_ values, 2131887570, 2131887572 and 2131887576, are not consecutive, and
        // settings follows at 2131887591.
        set_alarm_success = 2131887570;
        set_notification_success = 2131887572;
        // Each of the 18 blank finals declared above is assigned exactly once in this block.
        // Dropping or repeating an assignment is a compile error.
        set_ringtone_success = 2131887576;
    }
}
