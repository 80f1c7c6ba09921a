/*
 * Gives code in com.fenvaro.videoplayer one place to read layout resource IDs that are generated
 * in the R class of the musicplayer.bass.equalizer package, so callers do not have to import that
 * R class themselves. Each field copies the value of the R.layout field with exactly the same
 * name. The values are meant for Android calls that take a layout resource ID, such as inflating a
 * view or setting a content view. There are no methods and no mutable state, and the fields are
 * assigned once, in declaration order, when the class is first initialized.
 */
package com.fenvaro.videoplayer;

import musicplayer.bass.equalizer.R;

/**
 * Declared abstract so it cannot be created with new, and it is only read through its static
 * fields. The fields are kept in ASCII order of their names. That is why names starting with an
 * underscore come before those starting with a letter, and why mtrl_calendar_day_of_week comes
 * before mtrl_calendar_days_of_week ('_' sorts before 's'). Inserting new entries in the same
 * order makes a repeated name easy to spot, and a repeated field name would not compile anyway.
 */
public abstract class LayoutIds {

    /**
     * If the R.layout fields are compile-time constant ints, then each field here is also a
     * constant variable, and javac copies the number into every caller instead of reading it at
     * run time. In that case, callers must be recompiled together with this class whenever the
     * resource IDs are regenerated. Any field added here needs a layout of the same name under
     * R.layout, or its initializer will not compile.
     */
    public static final int _xpopup_attach_popup_view = R.layout._xpopup_attach_popup_view;
    public static final int _xpopup_bottom_popup_view = R.layout._xpopup_bottom_popup_view;
    public static final int _xpopup_bubble_attach_popup_view = R.layout._xpopup_bubble_attach_popup_view;
    public static final int _xpopup_center_popup_view = R.layout._xpopup_center_popup_view;
    public static final int _xpopup_fullscreen_anim_popup_view = R.layout._xpopup_fullscreen_anim_popup_view;
    public static final int _xpopup_position_popup_view = R.layout._xpopup_position_popup_view;
    /**
     * The name on the left is what callers use, and it does not have to match the R.layout name on
     * the right, although the two are kept identical throughout. Renaming a layout resource
     * therefore means changing the right-hand side here. If the left side is renamed to match,
     * every caller of the old field must change as well.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
    public static final int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static final int abc_tooltip = R.layout.abc_tooltip;
    /**
     * From here on the names no longer share one prefix. Entries such as activity_search_device,
     * custom_dialog and item_sleep_timer sit among the others only because of where they fall
     * alphabetically, not because of which screen uses them.
     */
    public static final int activity_dialog_notification_permission = R.layout.activity_dialog_notification_permission;
    public static final int activity_image_controller = R.layout.activity_image_controller;
    public static final int activity_media_controller = R.layout.activity_media_controller;
    public static final int activity_search_device = R.layout.activity_search_device;
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
    public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
    public static final int design_layout_snackbar = R.layout.design_layout_snackbar;
    public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
    public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;
    public static final int design_layout_tab_text = R.layout.design_layout_tab_text;
    public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;
    public static final int design_navigation_item = R.layout.design_navigation_item;
    public static final int design_navigation_item_header = R.layout.design_navigation_item_header;
    public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;
    public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
    public static final int design_navigation_menu = R.layout.design_navigation_menu;
    public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;
    public static final int design_text_input_end_icon = R.layout.design_text_input_end_icon;
    public static final int design_text_input_start_icon = R.layout.design_text_input_start_icon;
    public static final int dialog_custom_time = R.layout.dialog_custom_time;
    public static final int dialog_select_time = R.layout.dialog_select_time;
    public static final int item_search_device = R.layout.item_search_device;
    public static final int item_sleep_timer = R.layout.item_sleep_timer;
    /**
     * Pairs such as m3_alert_dialog and mtrl_alert_dialog, or m3_auto_complete_simple_item and
     * mtrl_auto_complete_simple_item, are separate fields holding separate R.layout values.
     * Nothing here makes one fall back to the other, so the caller decides which to use.
     */
    public static final int m3_alert_dialog = R.layout.m3_alert_dialog;
    public static final int m3_alert_dialog_actions = R.layout.m3_alert_dialog_actions;
    public static final int m3_alert_dialog_title = R.layout.m3_alert_dialog_title;
    public static final int m3_auto_complete_simple_item = R.layout.m3_auto_complete_simple_item;
    public static final int m3_side_sheet_dialog = R.layout.m3_side_sheet_dialog;
    public static final int material_chip_input_combo = R.layout.material_chip_input_combo;
    public static final int material_clock_display = R.layout.material_clock_display;
    public static final int material_clock_display_divider = R.layout.material_clock_display_divider;
    public static final int material_clock_period_toggle = R.layout.material_clock_period_toggle;
    public static final int material_clock_period_toggle_land = R.layout.material_clock_period_toggle_land;
    public static final int material_clockface_textview = R.layout.material_clockface_textview;
    public static final int material_clockface_view = R.layout.material_clockface_view;
    public static final int material_radial_view_group = R.layout.material_radial_view_group;
    public static final int material_textinput_timepicker = R.layout.material_textinput_timepicker;
    public static final int material_time_chip = R.layout.material_time_chip;
    public static final int material_time_input = R.layout.material_time_input;
    public static final int material_timepicker = R.layout.material_timepicker;
    public static final int material_timepicker_dialog = R.layout.material_timepicker_dialog;
    public static final int material_timepicker_textinput_display = R.layout.material_timepicker_textinput_display;
    public static final int mtrl_alert_dialog = R.layout.mtrl_alert_dialog;
    public static final int mtrl_alert_dialog_actions = R.layout.mtrl_alert_dialog_actions;
    public static final int mtrl_alert_dialog_title = R.layout.mtrl_alert_dialog_title;
    public static final int mtrl_alert_select_dialog_item = R.layout.mtrl_alert_select_dialog_item;
    public static final int mtrl_alert_select_dialog_multichoice = R.layout.mtrl_alert_select_dialog_multichoice;
    public static final int mtrl_alert_select_dialog_singlechoice = R.layout.mtrl_alert_select_dialog_singlechoice;
    public static final int mtrl_auto_complete_simple_item = R.layout.mtrl_auto_complete_simple_item;
    public static final int mtrl_calendar_day = R.layout.mtrl_calendar_day;
    public static final int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;
    public static final int mtrl_calendar_days_of_week = R.layout.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_horizontal = R.layout.mtrl_calendar_horizontal;
    public static final int mtrl_calendar_month = R.layout.mtrl_calendar_month;
    public static final int mtrl_calendar_month_labeled = R.layout.mtrl_calendar_month_labeled;
    public static final int mtrl_calendar_month_navigation = R.layout.mtrl_calendar_month_navigation;
    public static final int mtrl_calendar_months = R.layout.mtrl_calendar_months;
    public static final int mtrl_calendar_vertical = R.layout.mtrl_calendar_vertical;
    public static final int mtrl_calendar_year = R.layout.mtrl_calendar_year;
    public static final int mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;
    public static final int mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;
    public static final int mtrl_navigation_rail_item = R.layout.mtrl_navigation_rail_item;
    public static final int mtrl_picker_actions = R.layout.mtrl_picker_actions;
    public static final int mtrl_picker_dialog = R.layout.mtrl_picker_dialog;
    public static final int mtrl_picker_fullscreen = R.layout.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header_dialog = R.layout.mtrl_picker_header_dialog;
    public static final int mtrl_picker_header_fullscreen = R.layout.mtrl_picker_header_fullscreen;
    public static final int mtrl_picker_header_selection_text = R.layout.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_text = R.layout.mtrl_picker_header_title_text;
    public static final int mtrl_picker_header_toggle = R.layout.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.layout.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_date_range = R.layout.mtrl_picker_text_input_date_range;
    public static final int mtrl_search_bar = R.layout.mtrl_search_bar;
    public static final int mtrl_search_view = R.layout.mtrl_search_view;
    /**
     * Each notification_ entry is an ordinary layout ID like the rest. Code that builds
     * notifications from it gets the same number as the matching R.layout field, and nothing in
     * this class checks or changes that value.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    public static final int popup_base_device_connect = R.layout.popup_base_device_connect;
    public static final int popup_connect_loading = R.layout.popup_connect_loading;
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    /**
     * The video_layout_ and video_player_ entries close the list, because the video_layout_ prefix
     * sorts before video_player_. A new video_player_ layout goes after video_player_layout_frame
     * only if its name sorts after that one.
     */
    public static final int video_layout_cover_ad = R.layout.video_layout_cover_ad;
    public static final int video_layout_cover_controller = R.layout.video_layout_cover_controller;
    public static final int video_layout_cover_error = R.layout.video_layout_cover_error;
    public static final int video_layout_cover_gesture = R.layout.video_layout_cover_gesture;
    public static final int video_layout_cover_loading = R.layout.video_layout_cover_loading;
    public static final int video_layout_dialog_ab_cycle = R.layout.video_layout_dialog_ab_cycle;
    public static final int video_layout_dialog_equalizer = R.layout.video_layout_dialog_equalizer;
    public static final int video_layout_dialog_more = R.layout.video_layout_dialog_more;
    public static final int video_layout_dialog_playlist = R.layout.video_layout_dialog_playlist;
    public static final int video_layout_drop_down_menu = R.layout.video_layout_drop_down_menu;
    public static final int video_layout_item_drop_down = R.layout.video_layout_item_drop_down;
    public static final int video_layout_item_eq_preset = R.layout.video_layout_item_eq_preset;
    public static final int video_layout_item_play_list = R.layout.video_layout_item_play_list;
    public static final int video_player_layout_cover_window_controller = R.layout.video_player_layout_cover_window_controller;
    /**
     * This is the last field, and there is no static block. Class initialization therefore runs
     * only these field assignments, each reading one R.layout value.
     */
    public static final int video_player_layout_frame = R.layout.video_player_layout_frame;

}
