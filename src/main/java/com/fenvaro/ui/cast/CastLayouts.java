/*
 * Holds int constants for layout-style names on an abstract class that is never instantiated. Most
 * are compile-time constants that are copied into reading classes, so changing one needs those
 * readers recompiled. Six blank finals, the activity_, item_ and popup_ names, are assigned in the
 * static block and read from this class at run time. Prefix groups occupy runs of values one
 * apart, with gaps between the runs.
 */
package com.fenvaro.ui.cast;

/**
 * Abstract with only static members, so it serves purely as a namespace reached through the class
 * name.
 */
public abstract class CastLayouts {
    /**
     * The _xpopup_ names take 2131492864 through 2131492869, and the abc_ names continue unbroken
     * from 2131492870 to 2131492897. Together the two prefixes form one run of thirty-four values.
     */
    public static final int _xpopup_attach_popup_view = 2131492864;

    public static final int _xpopup_bottom_popup_view = 2131492865;

    public static final int _xpopup_bubble_attach_popup_view = 2131492866;

    public static final int _xpopup_center_popup_view = 2131492867;

    public static final int _xpopup_fullscreen_anim_popup_view = 2131492868;

    public static final int _xpopup_position_popup_view = 2131492869;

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

    /**
     * The three activity_ names are blank finals that the static block sets to 2131492916,
     * 2131492923 and 2131492940. Because they are not constant expressions, they cannot be switch
     * case labels and are not copied into callers.
     */
    public static final int activity_image_controller;

    public static final int activity_media_controller;

    public static final int activity_search_device;

    /**
     * custom_dialog (2131492987) is larger than all three activity_ values. The design_ names then
     * run by one from 2131492992 to 2131493006.
     */
    public static final int custom_dialog = 2131492987;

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
     * A blank final that gets 2131493087 in the static block. That value lies between
     * design_text_input_start_icon (2131493006) and m3_alert_dialog (2131493125).
     */
    public static final int item_search_device;

    public static final int m3_alert_dialog = 2131493125;

    public static final int m3_alert_dialog_actions = 2131493126;

    public static final int m3_alert_dialog_title = 2131493127;

    public static final int m3_auto_complete_simple_item = 2131493128;

    public static final int m3_side_sheet_dialog = 2131493129;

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
     * The mtrl_ names run by one from 2131493183 to 2131493214: thirty-two names over thirty-two
     * values, with no gaps.
     */
    public static final int mtrl_alert_dialog = 2131493183;

    public static final int mtrl_alert_dialog_actions = 2131493184;

    public static final int mtrl_alert_dialog_title = 2131493185;

    public static final int mtrl_alert_select_dialog_item = 2131493186;

    public static final int mtrl_alert_select_dialog_multichoice = 2131493187;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131493188;

    public static final int mtrl_auto_complete_simple_item = 2131493189;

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

    public static final int mtrl_navigation_rail_item = 2131493202;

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

    public static final int mtrl_search_bar = 2131493213;

    public static final int mtrl_search_view = 2131493214;

    public static final int notification_action = 2131493226;

    public static final int notification_action_tombstone = 2131493227;

    public static final int notification_template_custom_big = 2131493235;

    public static final int notification_template_icon_group = 2131493236;

    public static final int notification_template_part_chronometer = 2131493240;

    public static final int notification_template_part_time = 2131493241;

    /**
     * Both popup_ names are blank finals set to 2131493252 and 2131493253. These fall between
     * notification_template_part_time (2131493241) and select_dialog_item_material (2131493284).
     */
    public static final int popup_base_device_connect;

    public static final int popup_connect_loading;

    public static final int select_dialog_item_material = 2131493284;

    public static final int select_dialog_multichoice_material = 2131493285;

    public static final int select_dialog_singlechoice_material = 2131493286;

    public static final int support_simple_spinner_dropdown_item = 2131493301;

    static {
        // Assigns each of the six blank finals exactly once during class initialization. Until
        // this finishes, a circular read from elsewhere in the same initialization would see 0.
        activity_image_controller = 2131492916;
        activity_media_controller = 2131492923;
        activity_search_device = 2131492940;
        item_search_device = 2131493087;
        popup_base_device_connect = 2131493252;
        popup_connect_loading = 2131493253;
    }

}
