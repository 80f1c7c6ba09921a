/*
 * Holds integer ids for drawable resources as public static final int fields of an abstract class,
 * so callers read them statically, for example DrawableIds.ic_sort, and never through an instance.
 * Most fields get their value where they are declared; thirty are declared blank and get theirs in
 * the static block at the end. Across both kinds the values rise strictly in the same order as the
 * field names, so no two fields here share a value. Gaps between neighbouring values are numbers
 * that no field in this class holds.
 */
package app.res;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
    /**
     * The first run starts here at 2131230794, and each following abc_ field is exactly one
     * higher, up to abc_vector_test at 2131230878. That makes 85 names on 85 consecutive ints,
     * with no gaps inside the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230794;
    public static final int abc_action_bar_item_background_material = 2131230795;
    public static final int abc_btn_borderless_material = 2131230796;
    public static final int abc_btn_check_material = 2131230797;
    public static final int abc_btn_check_material_anim = 2131230798;
    /**
     * Only the names tell abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 apart;
     * their values 2131230799 and 2131230800 are simply adjacent in the run.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230799;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230800;
    public static final int abc_btn_colored_material = 2131230801;
    public static final int abc_btn_default_mtrl_shape = 2131230802;
    public static final int abc_btn_radio_material = 2131230803;
    public static final int abc_btn_radio_material_anim = 2131230804;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230805;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230806;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230807;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230808;
    public static final int abc_cab_background_internal_bg = 2131230809;
    public static final int abc_cab_background_top_material = 2131230810;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230811;
    public static final int abc_control_background_material = 2131230812;
    /**
     * As in the rest of the class, the order of fields follows the names character by character.
     * abc_dialog_material_background (2131230813) therefore comes before abc_edit_text_material
     * (2131230814) because 'd' sorts before 'e'.
     */
    public static final int abc_dialog_material_background = 2131230813;
    public static final int abc_edit_text_material = 2131230814;
    public static final int abc_ic_ab_back_material = 2131230815;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230816;
    public static final int abc_ic_clear_material = 2131230817;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230818;
    public static final int abc_ic_go_search_api_material = 2131230819;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230820;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230821;
    public static final int abc_ic_menu_overflow_material = 2131230822;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230823;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230824;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230825;
    public static final int abc_ic_search_api_material = 2131230826;
    public static final int abc_ic_voice_search_api_material = 2131230827;
    public static final int abc_item_background_holo_dark = 2131230828;
    public static final int abc_item_background_holo_light = 2131230829;
    public static final int abc_list_divider_material = 2131230830;
    public static final int abc_list_divider_mtrl_alpha = 2131230831;
    public static final int abc_list_focused_holo = 2131230832;
    public static final int abc_list_longpressed_holo = 2131230833;
    public static final int abc_list_pressed_holo_dark = 2131230834;
    public static final int abc_list_pressed_holo_light = 2131230835;
    /**
     * The _dark and _light pairs sit next to each other because their names share a prefix and
     * differ only at the end, giving 2131230836 and 2131230837 here.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230836;
    public static final int abc_list_selector_background_transition_holo_light = 2131230837;
    public static final int abc_list_selector_disabled_holo_dark = 2131230838;
    public static final int abc_list_selector_disabled_holo_light = 2131230839;
    public static final int abc_list_selector_holo_dark = 2131230840;
    public static final int abc_list_selector_holo_light = 2131230841;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230842;
    public static final int abc_popup_background_mtrl_mult = 2131230843;
    public static final int abc_ratingbar_indicator_material = 2131230844;
    public static final int abc_ratingbar_material = 2131230845;
    public static final int abc_ratingbar_small_material = 2131230846;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230847;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230848;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230849;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230850;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230851;
    public static final int abc_seekbar_thumb_material = 2131230852;
    public static final int abc_seekbar_tick_mark_material = 2131230853;
    public static final int abc_seekbar_track_material = 2131230854;
    public static final int abc_spinner_mtrl_am_alpha = 2131230855;
    public static final int abc_spinner_textfield_background_material = 2131230856;
    public static final int abc_star_black_48dp = 2131230857;
    public static final int abc_star_half_black_48dp = 2131230858;
    public static final int abc_switch_thumb_material = 2131230859;
    public static final int abc_switch_track_mtrl_alpha = 2131230860;
    public static final int abc_tab_indicator_material = 2131230861;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230862;
    public static final int abc_text_cursor_material = 2131230863;
    public static final int abc_text_select_handle_left_mtrl = 2131230864;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230865;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230866;
    public static final int abc_text_select_handle_middle_mtrl = 2131230867;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230868;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230869;
    public static final int abc_text_select_handle_right_mtrl = 2131230870;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230871;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230872;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230873;
    public static final int abc_textfield_default_mtrl_alpha = 2131230874;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230875;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230876;
    public static final int abc_textfield_search_material = 2131230877;
    public static final int abc_vector_test = 2131230878;
    /**
     * After abc_vector_test at 2131230878, the next value jumps to 2131230896, skipping 17
     * numbers. The skipped numbers belong to no field in this class, so looking up a name here by
     * one of those values finds nothing.
     */
    public static final int app_button_bg_gray_shape = 2131230896;
    public static final int app_button_bg_red_shape = 2131230897;
    public static final int app_button_shape = 2131230898;
    public static final int app_dialog_bg_shape = 2131230899;
    public static final int audio_ic = 2131230902;
    /**
     * avd_hide_password at 2131230924 comes 22 above audio_ic at 2131230902, another gap with no
     * field in it.
     */
    public static final int avd_hide_password = 2131230924;
    public static final int avd_show_password = 2131230925;
    public static final int baseline_chevron_right_24 = 2131230932;
    public static final int bottom_sheet_bg_shape = 2131230976;
    /**
     * The four btn_checkbox_ fields take 2131230984 to 2131230987, and the four btn_radio_ fields
     * start at 2131230990. That leaves 2131230988 and 2131230989 unheld here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230984;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230985;
    public static final int btn_checkbox_unchecked_mtrl = 2131230986;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230987;
    public static final int btn_radio_off_mtrl = 2131230990;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230991;
    public static final int btn_radio_on_mtrl = 2131230992;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230993;
    /**
     * cgallery_ fields fill 2131231008 to 2131231011, and the common_btn_back_ pair follows at
     * 2131231014 and 2131231015.
     */
    public static final int cgallery_bg_round_rect = 2131231008;
    public static final int cgallery_bg_round_rect_dark = 2131231009;
    public static final int cgallery_ic_dot_empty = 2131231010;
    public static final int cgallery_ic_dot_filled = 2131231011;
    public static final int common_btn_back_black = 2131231014;
    public static final int common_btn_back_black_dark = 2131231015;
    public static final int dark_input_layout_edit_bg = 2131231073;
    public static final int design_fab_background = 2131231075;
    public static final int design_ic_visibility = 2131231076;
    public static final int design_ic_visibility_off = 2131231077;
    public static final int design_password_eye = 2131231078;
    public static final int design_snackbar_background = 2131231079;
    public static final int dot_empty = 2131231099;
    public static final int dot_filled = 2131231100;
    public static final int drawable_bg_color = 2131231110;
    public static final int edit_cursor_color = 2131231157;
    /**
     * homepage_button05_more at 2131231373 lies 216 above edit_cursor_color at 2131231157, the
     * widest step so far.
     */
    public static final int homepage_button05_more = 2131231373;
    public static final int ic_a_b_loop_cancel = 2131231381;
    public static final int ic_a_b_loop_close = 2131231382;
    public static final int ic_arrow_back_black_24 = 2131231395;
    public static final int ic_audio = 2131231397;
    public static final int ic_audio_close = 2131231398;
    /**
     * ic_audio_play has no initializer and gets 2131231399 in the static block. That is exactly
     * the value missing between ic_audio_close (2131231398) and ic_audio_playlist (2131231400), so
     * the rising order also holds for blank fields.
     */
    public static final int ic_audio_play;
    public static final int ic_audio_playlist = 2131231400;
    public static final int ic_audio_select = 2131231401;
    /**
     * As a blank final, ic_audio_stop must be assigned exactly once in the static initializer, and
     * it gets 2131231402 there. Leaving that assignment out, or adding a second one, is a compile
     * error.
     */
    public static final int ic_audio_stop;
    public static final int ic_backspace = 2131231403;
    /**
     * ic_btn_video_ab_cycle at 2131231588 is 185 above ic_backspace at 2131231403. The five
     * ic_btn_video_ fields then run consecutively to 2131231592.
     */
    public static final int ic_btn_video_ab_cycle = 2131231588;
    public static final int ic_btn_video_cast_screen = 2131231589;
    public static final int ic_btn_video_mirror_flip = 2131231590;
    public static final int ic_btn_video_more = 2131231591;
    public static final int ic_btn_video_remove = 2131231592;
    public static final int ic_cast_back = 2131231603;
    public static final int ic_cast_back_dark = 2131231604;
    public static final int ic_cast_img_stop = 2131231605;
    public static final int ic_cast_pause = 2131231606;
    public static final int ic_cast_play = 2131231607;
    public static final int ic_cast_select_file = 2131231608;
    public static final int ic_cast_select_file_dark = 2131231609;
    public static final int ic_cast_slider = 2131231610;
    public static final int ic_circle_blue = 2131231613;
    public static final int ic_circle_blue_ban = 2131231614;
    public static final int ic_circle_gray = 2131231615;
    public static final int ic_clear_black_24 = 2131231617;
    public static final int ic_clock_black_24dp = 2131231618;
    /**
     * The ic_connect_ fields take 14 consecutive values, 2131231619 to 2131231632. Each name
     * ending in _dark directly follows its shorter name because the shorter name sorts first.
     */
    public static final int ic_connect_close = 2131231619;
    public static final int ic_connect_equipment = 2131231620;
    public static final int ic_connect_equipment_close = 2131231621;
    public static final int ic_connect_equipment_dark = 2131231622;
    public static final int ic_connect_reboot = 2131231623;
    public static final int ic_connect_reboot_dark = 2131231624;
    public static final int ic_connect_refresh = 2131231625;
    public static final int ic_connect_refresh_dark = 2131231626;
    public static final int ic_connect_together = 2131231627;
    public static final int ic_connect_together_dark = 2131231628;
    public static final int ic_connect_vpn = 2131231629;
    public static final int ic_connect_vpn_dark = 2131231630;
    public static final int ic_connect_wifi_black = 2131231631;
    public static final int ic_connect_wifi_white = 2131231632;
    /**
     * Ordering is by character, not by word. ic_controller_after_ban (2131231634) and
     * ic_controller_after_ban_dark (2131231635) come before ic_controller_after_dark (2131231636)
     * because "_b" sorts before "_d".
     */
    public static final int ic_controller_after = 2131231633;
    public static final int ic_controller_after_ban = 2131231634;
    public static final int ic_controller_after_ban_dark = 2131231635;
    public static final int ic_controller_after_dark = 2131231636;
    public static final int ic_controller_before = 2131231637;
    public static final int ic_controller_before_ban = 2131231638;
    public static final int ic_controller_before_ban_dark = 2131231639;
    public static final int ic_controller_before_dark = 2131231640;
    public static final int ic_controller_projection = 2131231641;
    public static final int ic_controller_projection_dark = 2131231642;
    public static final int ic_controller_stop = 2131231643;
    public static final int ic_controller_stop_dark = 2131231644;
    public static final int ic_controller_voice_loud = 2131231645;
    public static final int ic_controller_voice_loud_dark = 2131231646;
    public static final int ic_controller_voice_whisper = 2131231647;
    public static final int ic_controller_voice_whisper_dark = 2131231648;
    public static final int ic_device_help = 2131231650;
    /**
     * Past ic_device_help at 2131231650, the values thin out: ic_encrypted_video at 2131231659 and
     * ic_folder_l at 2131231664 leave gaps of 9 and 5.
     */
    public static final int ic_encrypted_video = 2131231659;
    public static final int ic_folder_l = 2131231664;
    public static final int ic_input_clear = 2131231678;
    public static final int ic_item_checkbox_off = 2131231679;
    public static final int ic_item_checkbox_on = 2131231680;
    public static final int ic_keyboard_black_24dp = 2131231681;
    public static final int ic_list_delete = 2131231683;
    public static final int ic_list_edit = 2131231684;
    public static final int ic_list_encrypt = 2131231685;
    public static final int ic_list_encrypt_remove = 2131231686;
    public static final int ic_list_information = 2131231687;
    public static final int ic_list_remove = 2131231688;
    public static final int ic_list_rename = 2131231689;
    public static final int ic_list_share = 2131231690;
    /**
     * ic_m3_chip_check starts at 2131231696, six above ic_list_share at 2131231690. That step
     * leaves five values unheld between the list and chip groups.
     */
    public static final int ic_m3_chip_check = 2131231696;
    public static final int ic_m3_chip_checked_circle = 2131231697;
    public static final int ic_m3_chip_close = 2131231698;
    public static final int ic_mediacontroller_popup = 2131231699;
    public static final int ic_mtrl_checked_circle = 2131231700;
    public static final int ic_mtrl_chip_checked_black = 2131231701;
    public static final int ic_mtrl_chip_checked_circle = 2131231702;
    public static final int ic_mtrl_chip_close_circle = 2131231703;
    public static final int ic_nav_add_playlist = 2131231707;
    /**
     * ic_nav_back and ic_nav_cancel get 2131231708 and 2131231709 in the static block, which fills
     * the run from ic_nav_add_playlist (2131231707) to ic_nav_search (2131231710). These are not
     * constant variables, so when another class reads one, DrawableIds is initialized first and
     * the static block runs.
     */
    public static final int ic_nav_back;
    public static final int ic_nav_cancel;
    public static final int ic_nav_search = 2131231710;
    public static final int ic_nav_select_all = 2131231711;
    public static final int ic_playlist_close = 2131231713;
    /**
     * The four ic_playlist_ fields declared blank take 2131231714 to 2131231717. Fields assigned
     * in a static block are not constant expressions, so they cannot appear as case labels in a
     * switch or as annotation values. A declaration-initialized field such as ic_playlist_close
     * can.
     */
    public static final int ic_playlist_loop;
    public static final int ic_playlist_random_play;
    public static final int ic_playlist_sequential_play;
    public static final int ic_playlist_single_loop;
    /**
     * ic_progress_bar_a at 2131231726 comes 9 above the last playlist value, 2131231717.
     */
    public static final int ic_progress_bar_a = 2131231726;
    public static final int ic_progress_bar_b = 2131231727;
    public static final int ic_screen_big_window = 2131231739;
    public static final int ic_search_black_24 = 2131231740;
    public static final int ic_sidebar_play = 2131231747;
    public static final int ic_small_icon = 2131231748;
    public static final int ic_sort = 2131231749;
    /**
     * The ten blank ic_sort_ fields take 2131231750 to 2131231761 in the static block, two per
     * pair. 2131231756 and 2131231757, between ic_sort_number_desc and ic_sort_size_asc, are
     * skipped, and no field here holds them.
     */
    public static final int ic_sort_date_asc;
    public static final int ic_sort_date_desc;
    public static final int ic_sort_duration_asc;
    public static final int ic_sort_duration_desc;
    public static final int ic_sort_number_asc;
    public static final int ic_sort_number_desc;
    public static final int ic_sort_size_asc;
    public static final int ic_sort_size_desc;
    public static final int ic_sort_title_asc;
    public static final int ic_sort_title_desc;
    /**
     * ic_tabbar_add_to_playlist at 2131231768 resumes seven above ic_sort_title_desc at
     * 2131231761.
     */
    public static final int ic_tabbar_add_to_playlist = 2131231768;
    public static final int ic_video_cast = 2131231774;
    public static final int ic_video_loading = 2131231776;
    public static final int ic_view_folder = 2131231777;
    /**
     * ic_view_grid and ic_view_list get 2131231778 and 2131231780 in the static block. The unheld
     * values 2131231779 and 2131231781 sit between them and ic_view_video at 2131231782.
     */
    public static final int ic_view_grid;
    public static final int ic_view_list;
    public static final int ic_view_video = 2131231782;
    /**
     * input_layout_edit_bg at 2131231839 follows ic_view_video at 2131231782 with a gap of 57.
     */
    public static final int input_layout_edit_bg = 2131231839;
    public static final int layer_list_play_seek_bar = 2131231853;
    /**
     * The m3_ fields run from 2131231999 to 2131232009, skipping only 2131232001 between
     * m3_avd_show_password and m3_password_eye.
     */
    public static final int m3_avd_hide_password = 2131231999;
    public static final int m3_avd_show_password = 2131232000;
    public static final int m3_password_eye = 2131232002;
    public static final int m3_popupmenu_background_overlay = 2131232003;
    public static final int m3_radiobutton_ripple = 2131232004;
    public static final int m3_selection_control_ripple = 2131232005;
    public static final int m3_tabs_background = 2131232006;
    public static final int m3_tabs_line_indicator = 2131232007;
    public static final int m3_tabs_rounded_line_indicator = 2131232008;
    public static final int m3_tabs_transparent_background = 2131232009;
    /**
     * The ten material_ fields fill 2131232076 to 2131232085 without a gap.
     */
    public static final int material_cursor_drawable = 2131232076;
    public static final int material_ic_calendar_black_24dp = 2131232077;
    public static final int material_ic_clear_black_24dp = 2131232078;
    public static final int material_ic_edit_black_24dp = 2131232079;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232080;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232081;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232082;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232083;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232084;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232085;
    /**
     * The mtrl_ fields form the longest unbroken run in the class: 37 names on 2131232099 through
     * 2131232135.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232099;
    public static final int mtrl_checkbox_button = 2131232100;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232101;
    public static final int mtrl_checkbox_button_icon = 2131232102;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232103;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232104;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232105;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232106;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232107;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232108;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232109;
    public static final int mtrl_dialog_background = 2131232110;
    public static final int mtrl_dropdown_arrow = 2131232111;
    public static final int mtrl_ic_arrow_drop_down = 2131232112;
    public static final int mtrl_ic_arrow_drop_up = 2131232113;
    public static final int mtrl_ic_cancel = 2131232114;
    public static final int mtrl_ic_check_mark = 2131232115;
    public static final int mtrl_ic_checkbox_checked = 2131232116;
    public static final int mtrl_ic_checkbox_unchecked = 2131232117;
    public static final int mtrl_ic_error = 2131232118;
    public static final int mtrl_ic_indeterminate = 2131232119;
    public static final int mtrl_navigation_bar_item_background = 2131232120;
    public static final int mtrl_popupmenu_background = 2131232121;
    public static final int mtrl_popupmenu_background_overlay = 2131232122;
    public static final int mtrl_switch_thumb = 2131232123;
    public static final int mtrl_switch_thumb_checked = 2131232124;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232125;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232126;
    public static final int mtrl_switch_thumb_pressed = 2131232127;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232128;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232129;
    public static final int mtrl_switch_thumb_unchecked = 2131232130;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232131;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232132;
    public static final int mtrl_switch_track = 2131232133;
    public static final int mtrl_switch_track_decoration = 2131232134;
    public static final int mtrl_tabs_default_indicator = 2131232135;
    public static final int navigation_empty_icon = 2131232140;
    /**
     * The notification_ values run 2131232162 to 2131232168, then jump to 2131232174 and
     * 2131232177. 2131232169 to 2131232173 and 2131232175 to 2131232176 are unheld here.
     */
    public static final int notification_action_background = 2131232162;
    public static final int notification_bg = 2131232163;
    public static final int notification_bg_low = 2131232164;
    public static final int notification_bg_low_normal = 2131232165;
    public static final int notification_bg_low_pressed = 2131232166;
    public static final int notification_bg_normal = 2131232167;
    public static final int notification_bg_normal_pressed = 2131232168;
    public static final int notification_icon_background = 2131232174;
    public static final int notification_template_icon_bg = 2131232177;
    public static final int notification_template_icon_low_bg = 2131232178;
    public static final int notification_tile_bg = 2131232179;
    public static final int notify_panel_notification_icon_bg = 2131232180;
    /**
     * From privacy_ic_delete (2131232235) to test_level_drawable (2131232383), fields are sparse.
     * For example, test_level_drawable is exactly 100 above selection_band_overlay at 2131232283.
     */
    public static final int privacy_ic_delete = 2131232235;
    public static final int screen_big_window_01 = 2131232272;
    public static final int security_question_input_bg = 2131232277;
    public static final int selection_band_overlay = 2131232283;
    public static final int test_level_drawable = 2131232383;
    public static final int toolbar_btn_back_white = 2131232411;
    public static final int tooltip_frame_dark = 2131232412;
    public static final int tooltip_frame_light = 2131232413;
    /**
     * The video_drawable_ run starts at 2131232422 and continues one by one to
     * video_drawable_volume at 2131232459. The five blank fields inside it fill the values their
     * neighbours skip.
     */
    public static final int video_drawable_ab_cycle_bg_color_262 = 2131232422;
    public static final int video_drawable_ab_cycle_bg_color_801fc = 2131232423;
    public static final int video_drawable_ab_cycle_bg_color_80262 = 2131232424;
    public static final int video_drawable_ab_cycle_bg_color_loop = 2131232425;
    public static final int video_drawable_bg_duration = 2131232426;
    public static final int video_drawable_bg_eq_preset = 2131232427;
    public static final int video_drawable_bg_gesture_cover = 2131232428;
    /**
     * video_drawable_check_box gets 2131232429 in the static block, between
     * video_drawable_bg_gesture_cover (2131232428) and video_drawable_cover_controller_bottom
     * (2131232430).
     */
    public static final int video_drawable_check_box;
    public static final int video_drawable_cover_controller_bottom = 2131232430;
    public static final int video_drawable_cover_controller_top = 2131232431;
    public static final int video_drawable_cover_error_retry = 2131232432;
    public static final int video_drawable_dialog_audio_shape_25dp = 2131232433;
    public static final int video_drawable_dialog_linear_gradient_angle180 = 2131232434;
    public static final int video_drawable_dialog_linear_gradient_angle90 = 2131232435;
    public static final int video_drawable_dialog_shape = 2131232436;
    public static final int video_drawable_edit_cursor_color = 2131232437;
    public static final int video_drawable_eq_seekbar = 2131232438;
    public static final int video_drawable_eq_seekbar_disbale = 2131232439;
    public static final int video_drawable_eq_seekbar_enable = 2131232440;
    public static final int video_drawable_eq_seekbar_thumb = 2131232441;
    public static final int video_drawable_floating_button_bg = 2131232442;
    public static final int video_drawable_folder_bg_more_2dp = 2131232443;
    public static final int video_drawable_lock = 2131232444;
    public static final int video_drawable_permission_btn_bg = 2131232445;
    /**
     * Here constant and blank fields alternate by value: 2131232445 constant, 2131232446 blank,
     * 2131232447 constant, 2131232448 blank, 2131232449 constant. A constant is copied into each
     * class that uses it when that class is compiled, so changing one needs those classes
     * recompiled. A blank field is read from this class at run time instead.
     */
    public static final int video_drawable_placeholder_cover;
    public static final int video_drawable_play = 2131232447;
    public static final int video_drawable_play_progress;
    public static final int video_drawable_player_progress = 2131232449;
    public static final int video_drawable_player_seek_bar = 2131232450;
    public static final int video_drawable_player_seekbar_progress = 2131232451;
    public static final int video_drawable_search_bg_share_8dp = 2131232452;
    public static final int video_drawable_seekbar_progress = 2131232453;
    public static final int video_drawable_seekbar_thumb = 2131232454;
    public static final int video_drawable_selectable_ripple = 2131232455;
    public static final int video_drawable_toggle_btn_bg = 2131232456;
    /**
     * video_drawable_toggle_select_btn gets 2131232457 in the static block, between
     * video_drawable_toggle_btn_bg (2131232456) and video_drawable_tv_watch_bg (2131232458).
     */
    public static final int video_drawable_toggle_select_btn;
    public static final int video_drawable_tv_watch_bg = 2131232458;
    public static final int video_drawable_volume = 2131232459;
    public static final int video_home_ic_new = 2131232460;
    public static final int video_ic = 2131232461;
    public static final int video_ic_arrow_drop_down_white_24dp = 2131232462;
    public static final int video_ic_baseline_arrow_back_24 = 2131232463;
    public static final int video_ic_baseline_close_24 = 2131232464;
    public static final int video_ic_baseline_fast_forward_24 = 2131232465;
    public static final int video_ic_baseline_fast_rewind_24 = 2131232466;
    public static final int video_ic_baseline_more_vert_24 = 2131232467;
    public static final int video_ic_baseline_play_arrow_24 = 2131232468;
    public static final int video_ic_baseline_search_24 = 2131232469;
    public static final int video_ic_brightness_white_24dp = 2131232470;
    public static final int video_ic_close = 2131232471;
    public static final int video_ic_content_cut_white_24dp = 2131232472;
    public static final int video_ic_delete = 2131232473;
    /**
     * The video_ic_ run covers 2131232461 to 2131232491. Six of its fields are blank and take
     * 2131232474, 2131232478, 2131232481, 2131232482, 2131232486 and 2131232489 from the static
     * block.
     */
    public static final int video_ic_deselect_all;
    public static final int video_ic_eq = 2131232475;
    public static final int video_ic_fast_forward_white = 2131232476;
    public static final int video_ic_fast_rewind_white = 2131232477;
    public static final int video_ic_folder;
    public static final int video_ic_lock_open_white_24dp = 2131232479;
    public static final int video_ic_lock_outline_white_24dp = 2131232480;
    /**
     * video_ic_no_file and video_ic_no_video get the adjacent values 2131232481 and 2131232482.
     * Both sit between the two lock icons below and above them.
     */
    public static final int video_ic_no_file;
    public static final int video_ic_no_video;
    public static final int video_ic_pause_black_24dp = 2131232483;
    public static final int video_ic_play_arrow_black_24dp = 2131232484;
    public static final int video_ic_playlist_play_white_24dp = 2131232485;
    public static final int video_ic_select_all;
    public static final int video_ic_skip_next_black_24dp = 2131232487;
    public static final int video_ic_skip_previous_black_24dp = 2131232488;
    public static final int video_ic_tips;
    public static final int video_ic_volume_off_white_24dp = 2131232490;
    public static final int video_ic_volume_up_white_24dp = 2131232491;
    public static final int video_permission_dialog_shape = 2131232492;
    public static final int video_photo_jurisdiction = 2131232493;
    public static final int video_player_ic_float_window_zoom_white = 2131232494;
    public static final int video_player_selector_floating_window_button_bg = 2131232495;
    public static final int video_player_selector_play = 2131232496;
    public static final int video_playpage_ic_auto = 2131232497;
    public static final int video_playpage_ic_landscape = 2131232498;
    /**
     * video_playpage_ic_portrait holds the largest value here, 2131232499. That is 16251148 below
     * Integer.MAX_VALUE (2147483647), so every id fits in an int as a positive number. Adding more
     * than that margin to an id overflows to a negative value.
     */
    public static final int video_playpage_ic_portrait = 2131232499;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Each line assigns a literal to one blank final declared above, and it runs once when the
        // class is initialized. The compiler checks that all thirty fields are definitely assigned
        // here, so a new blank declaration needs its own line in this block.
        ic_audio_play = 2131231399;
        ic_audio_stop = 2131231402;
        ic_nav_back = 2131231708;
        ic_nav_cancel = 2131231709;
        ic_playlist_loop = 2131231714;
        ic_playlist_random_play = 2131231715;
        ic_playlist_sequential_play = 2131231716;
        ic_playlist_single_loop = 2131231717;
        // The lines follow the declaration order above. The order does not affect the results,
        // because each line assigns a literal and nothing in the block reads these fields.
        ic_sort_date_asc = 2131231750;
        ic_sort_date_desc = 2131231751;
        ic_sort_duration_asc = 2131231752;
        ic_sort_duration_desc = 2131231753;
        ic_sort_number_asc = 2131231754;
        ic_sort_number_desc = 2131231755;
        ic_sort_size_asc = 2131231758;
        ic_sort_size_desc = 2131231759;
        ic_sort_title_asc = 2131231760;
        ic_sort_title_desc = 2131231761;
        // 2131231778 and 2131231780 are two apart, matching the gaps around ic_view_grid and
        // ic_view_list in the declarations.
        ic_view_grid = 2131231778;
        ic_view_list = 2131231780;
        // The remaining assignments fill the blank video_ fields in rising order, from 2131232429
        // to 2131232489.
        video_drawable_check_box = 2131232429;
        video_drawable_placeholder_cover = 2131232446;
        video_drawable_play_progress = 2131232448;
        video_drawable_toggle_select_btn = 2131232457;
        video_ic_deselect_all = 2131232474;
        video_ic_folder = 2131232478;
        video_ic_no_file = 2131232481;
        video_ic_no_video = 2131232482;
        video_ic_select_all = 2131232486;
        // video_ic_tips, the last blank field, gets 2131232489, between
        // video_ic_skip_previous_black_24dp (2131232488) and video_ic_volume_off_white_24dp
        // (2131232490).
        video_ic_tips = 2131232489;
    }
}
