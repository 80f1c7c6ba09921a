/*
 * Maps layout names to int constants in a static-only class. Values rise strictly in declaration
 * order, so each is unique. Thirty-six fields are blank finals filled in by the static block at
 * the end, in the same order they are declared; the rest are inline compile-time constants. Code
 * that reads only inline fields never triggers this class's initialization, because javac copies
 * those values into the caller.
 */
package app.res;

/**
 * Every member is static; abstract only stops direct instantiation.
 */
public abstract class LayoutRes {
  /**
   * The first 34 fields, up to abc_tooltip, step by one from 2131492864 to 2131492897. Names
   * starting with an underscore sort ahead of lowercase letters in ASCII order, which puts them
   * first.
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
   * Gaps start here: 2131492897 jumps to 2131492903, and more gaps follow, so a field's value
   * cannot be computed from its position in the list.
   */
  public static final int activity_dialog_notification_permission = 2131492903;
  public static final int activity_forgot_pin_layout = 2131492911;
  public static final int activity_image_controller = 2131492916;
  public static final int activity_media_controller = 2131492923;
  /**
   * Blank final set in the static block to 2131492936, between activity_media_controller
   * (2131492923) and activity_search_device (2131492940). It is not a constant expression, so
   * unlike its inline neighbours it cannot be a switch case label or annotation value and is read
   * from this class at run time.
   */
  public static final int activity_recent_detail;
  public static final int activity_search_device = 2131492940;
  /**
   * Deferred; the static block gives it 2131492953, right after activity_recent_detail.
   */
  public static final int activity_toggle;
  public static final int cgallery_number_key_board = 2131492982;
  public static final int custom_dialog = 2131492987;
  /**
   * Fifteen consecutive values, 2131492992 through 2131493006, cover the fields from here to
   * design_text_input_start_icon.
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
  public static final int dialog_custom_time = 2131493011;
  public static final int dialog_select_time = 2131493020;
  public static final int fragment_set_pin_layout = 2131493051;
  public static final int item_search_device = 2131493087;
  public static final int item_sleep_timer = 2131493090;
  public static final int layout_delete_item = 2131493099;
  /**
   * Four deferred fields in a row take 2131493112, 2131493113, 2131493115 and 2131493116, skipping
   * 2131493114, so adjacent declarations do not imply adjacent values.
   */
  public static final int layout_native_folder_item_grid;
  public static final int layout_native_folder_item_list;
  public static final int layout_native_video_item_grid;
  public static final int layout_native_video_item_list;
  /**
   * Inline again at 2131493118; 2131493117 is used by no field here.
   */
  public static final int layout_number_item = 2131493118;
  public static final int layout_question_input = 2131493119;
  public static final int m3_alert_dialog = 2131493125;
  public static final int m3_alert_dialog_actions = 2131493126;
  public static final int m3_alert_dialog_title = 2131493127;
  public static final int m3_auto_complete_simple_item = 2131493128;
  public static final int m3_side_sheet_dialog = 2131493129;
  /**
   * From material_chip_input_combo to material_timepicker_textinput_display the values step by
   * one, 2131493144 to 2131493157, across 14 fields.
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
   * The mtrl_ run holds 32 fields with consecutive values 2131493183 through 2131493214, ending at
   * mtrl_search_view.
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
  /**
   * notification_ fields span 2131493226 to 2131493241, with only 2131493228 missing.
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
  /**
   * Deferred; the static block gives it 2131493247, between notification_template_part_time
   * (2131493241) and popup_base_device_connect (2131493252).
   */
  public static final int permission_select_dialog;
  public static final int popup_base_device_connect = 2131493252;
  public static final int popup_connect_loading = 2131493253;
  public static final int recent_layout_item_video_list;
  /**
   * select_dialog_ fields take 2131493284 to 2131493286; the next field jumps to 2131493301.
   */
  public static final int select_dialog_item_material = 2131493284;
  public static final int select_dialog_multichoice_material = 2131493285;
  public static final int select_dialog_singlechoice_material = 2131493286;
  public static final int support_simple_spinner_dropdown_item = 2131493301;
  /**
   * Seven deferred toggle_ fields take consecutive values 2131493305 to 2131493311 from the static
   * block, and top_bar_view continues inline at 2131493312.
   */
  public static final int toggle_video_activity_content;
  public static final int toggle_video_fragment_folder;
  public static final int toggle_video_fragment_video;
  public static final int toggle_video_layout_item_folder_grid;
  public static final int toggle_video_layout_item_folder_list;
  public static final int toggle_video_layout_item_video_grid;
  public static final int toggle_video_layout_item_video_list;
  public static final int top_bar_view = 2131493312;
  /**
   * From here to the last field the values are contiguous, 2131493315 through 2131493357 across 43
   * fields, but deferred and inline fields interleave. For callers, only the inline ones may be
   * used in switch labels, and a changed inline value reaches them only after recompiling, while a
   * deferred one is read at run time.
   */
  public static final int video_activity_content;
  public static final int video_fragment_folder;
  /**
   * An inline constant between deferred neighbours, so it is the only video_fragment_ field usable
   * as a switch case label.
   */
  public static final int video_fragment_toggle = 2131493317;
  public static final int video_fragment_toggle2;
  public static final int video_fragment_video;
  /**
   * video_layout_cover_ad through video_layout_dialog_ab_cycle continue inline at 2131493320 to
   * 2131493325.
   */
  public static final int video_layout_cover_ad = 2131493320;
  public static final int video_layout_cover_controller = 2131493321;
  public static final int video_layout_cover_error = 2131493322;
  public static final int video_layout_cover_gesture = 2131493323;
  public static final int video_layout_cover_loading = 2131493324;
  public static final int video_layout_dialog_ab_cycle = 2131493325;
  /**
   * Four deferred dialog fields take 2131493326 to 2131493329; the equalizer field after them
   * resumes inline at 2131493330.
   */
  public static final int video_layout_dialog_audio;
  public static final int video_layout_dialog_audio_playlist;
  public static final int video_layout_dialog_audio_playlist_item;
  public static final int video_layout_dialog_encrypt;
  public static final int video_layout_dialog_equalizer = 2131493330;
  public static final int video_layout_dialog_folder_empty = 2131493331;
  /**
   * Three more deferred values, 2131493332 to 2131493334, before inline fields resume at
   * 2131493335.
   */
  public static final int video_layout_dialog_folder_info;
  public static final int video_layout_dialog_folder_more;
  public static final int video_layout_dialog_info;
  public static final int video_layout_dialog_more = 2131493335;
  public static final int video_layout_dialog_playlist = 2131493336;
  public static final int video_layout_dialog_progress;
  public static final int video_layout_dialog_rename;
  public static final int video_layout_dialog_search = 2131493339;
  public static final int video_layout_dialog_show_tips = 2131493340;
  /**
   * Deferred pair at 2131493341 and 2131493342.
   */
  public static final int video_layout_dialog_sort;
  public static final int video_layout_dialog_video_more;
  public static final int video_layout_drop_down_menu = 2131493343;
  public static final int video_layout_empty_layout = 2131493344;
  public static final int video_layout_fragment_video_folder = 2131493345;
  public static final int video_layout_item_drop_down = 2131493346;
  public static final int video_layout_item_eq_preset = 2131493347;
  public static final int video_layout_item_folder_grid;
  public static final int video_layout_item_folder_list;
  public static final int video_layout_item_play_list = 2131493350;
  public static final int video_layout_item_recent;
  public static final int video_layout_item_video_grid;
  public static final int video_layout_item_video_list;
  public static final int video_layout_permission = 2131493354;
  public static final int video_layout_top_bar;
  public static final int video_player_layout_cover_window_controller = 2131493356;
  /**
   * Last field and highest value in the class, 2131493357.
   */
  public static final int video_player_layout_frame = 2131493357;

  static {
    // Assigns all 36 blank finals once each, in declaration order; these fields hold their values
    // only after this block has run.
    activity_recent_detail = 2131492936;
    activity_toggle = 2131492953;
    layout_native_folder_item_grid = 2131493112;
    layout_native_folder_item_list = 2131493113;
    layout_native_video_item_grid = 2131493115;
    layout_native_video_item_list = 2131493116;
    permission_select_dialog = 2131493247;
    recent_layout_item_video_list = 2131493278;
    toggle_video_activity_content = 2131493305;
    toggle_video_fragment_folder = 2131493306;
    toggle_video_fragment_video = 2131493307;
    toggle_video_layout_item_folder_grid = 2131493308;
    toggle_video_layout_item_folder_list = 2131493309;
    toggle_video_layout_item_video_grid = 2131493310;
    toggle_video_layout_item_video_list = 2131493311;
    video_activity_content = 2131493315;
    video_fragment_folder = 2131493316;
    video_fragment_toggle2 = 2131493318;
    video_fragment_video = 2131493319;
    video_layout_dialog_audio = 2131493326;
    video_layout_dialog_audio_playlist = 2131493327;
    video_layout_dialog_audio_playlist_item = 2131493328;
    video_layout_dialog_encrypt = 2131493329;
    video_layout_dialog_folder_info = 2131493332;
    video_layout_dialog_folder_more = 2131493333;
    video_layout_dialog_info = 2131493334;
    video_layout_dialog_progress = 2131493337;
    video_layout_dialog_rename = 2131493338;
    video_layout_dialog_sort = 2131493341;
    video_layout_dialog_video_more = 2131493342;
    video_layout_item_folder_grid = 2131493348;
    video_layout_item_folder_list = 2131493349;
    video_layout_item_recent = 2131493351;
    video_layout_item_video_grid = 2131493352;
    video_layout_item_video_list = 2131493353;
    // Last assignment: 2131493355 sits between the inline video_layout_permission (2131493354) and
    // video_player_layout_cover_window_controller (2131493356).
    video_layout_top_bar = 2131493355;
  }
}
