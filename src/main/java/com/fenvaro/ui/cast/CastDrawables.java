/*
 * Holds named int constants on a class that is never instantiated, one constant per drawable-style
 * name. Most are compile-time constants set where they are declared, so the compiler copies their
 * values into every class that reads them, and changing one means recompiling those readers. A few
 * are declared blank and assigned in the static block at the end. Readers fetch those few from
 * this class at run time, which first triggers its initialization. No two names share a value, and
 * value order does not always follow declaration order.
 */
package com.fenvaro.ui.cast;

/**
 * Abstract only to block direct construction. It declares no instance state or methods, and every
 * member is reached through the class name.
 */
public abstract class CastDrawables {
    /**
     * The abc_ names take consecutive values one apart in declaration order, from 2131230794 here
     * to 2131230878 at abc_vector_test. For example, abc_btn_check_material_anim is 2131230797 + 1
     * = 2131230798.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230794;

    public static final int abc_action_bar_item_background_material = 2131230795;

    public static final int abc_btn_borderless_material = 2131230796;

    public static final int abc_btn_check_material = 2131230797;

    public static final int abc_btn_check_material_anim = 2131230798;

    /**
     * Frame-numbered names such as _000 and _015 are separate constants with adjacent values,
     * 2131230799 and 2131230800. Nothing here ties the suffix digits to the value, so one frame's
     * value must not be computed from another's.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230799;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230800;

    public static final int abc_btn_colored_material = 2131230801;

    public static final int abc_btn_default_mtrl_shape = 2131230802;

    public static final int abc_btn_radio_material = 2131230803;

    public static final int abc_btn_radio_material_anim = 2131230804;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230805;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230806;

    /**
     * Switch frames follow the same pattern: _00001 is 2131230807 and _00012 is 2131230808,
     * adjacent even though their suffixes are eleven apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230807;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230808;

    public static final int abc_cab_background_internal_bg = 2131230809;

    public static final int abc_cab_background_top_material = 2131230810;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230811;

    public static final int abc_control_background_material = 2131230812;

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

    /**
     * Dark and light variants here differ by one (2131230828 and 2131230829) only because dark is
     * declared first. The class enforces no such pairing.
     */
    public static final int abc_item_background_holo_dark = 2131230828;

    public static final int abc_item_background_holo_light = 2131230829;

    public static final int abc_list_divider_material = 2131230830;

    public static final int abc_list_divider_mtrl_alpha = 2131230831;

    public static final int abc_list_focused_holo = 2131230832;

    public static final int abc_list_longpressed_holo = 2131230833;

    public static final int abc_list_pressed_holo_dark = 2131230834;

    public static final int abc_list_pressed_holo_light = 2131230835;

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

    /**
     * abc_vector_test closes the consecutive run at 2131230878. The next declared value,
     * avd_hide_password, jumps to 2131230924, and audio_ic from the static block (2131230902)
     * falls in between.
     */
    public static final int abc_vector_test = 2131230878;

    public static final int avd_hide_password = 2131230924;

    public static final int avd_show_password = 2131230925;

    /**
     * Values step by one through the btn_checkbox names, from 2131230984 to 2131230987. They then
     * skip two and restart at 2131230990 for btn_radio_off_mtrl, so adjacency holds only inside
     * small runs.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230984;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230985;

    public static final int btn_checkbox_unchecked_mtrl = 2131230986;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230987;

    public static final int btn_radio_off_mtrl = 2131230990;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230991;

    public static final int btn_radio_on_mtrl = 2131230992;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230993;

    public static final int design_fab_background = 2131231075;

    public static final int design_ic_visibility = 2131231076;

    public static final int design_ic_visibility_off = 2131231077;

    public static final int design_password_eye = 2131231078;

    public static final int design_snackbar_background = 2131231079;

    public static final int ic_arrow_back_black_24 = 2131231395;

    /**
     * Cast icons pair a base name with a _dark name at the next value, e.g. ic_cast_back
     * 2131231603 and ic_cast_back_dark 2131231604. ic_cast_img_stop, ic_cast_pause and
     * ic_cast_play have no _dark partner here.
     */
    public static final int ic_cast_back = 2131231603;

    public static final int ic_cast_back_dark = 2131231604;

    public static final int ic_cast_img_stop = 2131231605;

    public static final int ic_cast_pause = 2131231606;

    public static final int ic_cast_play = 2131231607;

    public static final int ic_cast_select_file = 2131231608;

    public static final int ic_cast_select_file_dark = 2131231609;

    /**
     * Blank final: it has no initializer, so the static block must assign it exactly once or the
     * class does not compile. Its value, 2131231610, follows ic_cast_select_file_dark. Because it
     * is not a constant expression, it cannot label a switch case and is read at run time rather
     * than copied into callers.
     */
    public static final int ic_cast_slider;

    /**
     * The three circle names are also blank finals, which the static block sets to 2131231613,
     * 2131231614 and 2131231615. No name here holds 2131231611 or 2131231612.
     */
    public static final int ic_circle_blue;

    public static final int ic_circle_blue_ban;

    public static final int ic_circle_gray;

    public static final int ic_clear_black_24 = 2131231617;

    public static final int ic_clock_black_24dp = 2131231618;

    /**
     * In the ic_connect_ group a _dark name usually follows its base, as with reboot at 2131231623
     * and reboot_dark at 2131231624. However, ic_connect_equipment_close (2131231621) sits between
     * ic_connect_equipment (2131231620) and its _dark (2131231622), so the offset to a dark
     * variant is not fixed.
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

    /**
     * Both wifi names are blank finals that the static block fills with 2131231631 and 2131231632.
     * These slot directly between ic_connect_vpn_dark (2131231630) and ic_controller_after
     * (2131231633), even though the assignments sit far away in the text.
     */
    public static final int ic_connect_wifi_black;

    public static final int ic_connect_wifi_white;

    /**
     * Controller icons show why arithmetic on values is unsafe. ic_controller_after is 2131231633,
     * _ban is 2131231634, _ban_dark is 2131231635 and _dark is 2131231636, so the dark variant is
     * three past the base. For ic_controller_projection, the dark variant is only one past
     * (2131231641 to 2131231642).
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
     * audio_ic and video_ic are declared side by side but receive far-apart values in the static
     * block: 2131230902 and 2131232461. video_ic's value is larger than any other in the class, so
     * declaration position says nothing about a neighbour's value.
     */
    public static final int audio_ic;

    public static final int video_ic;

    public static final int ic_keyboard_black_24dp = 2131231681;

    /**
     * The ic_m3_ chip icons run from 2131231696 to 2131231698. The ic_mtrl_ icons resume at
     * 2131231700, leaving one value unnamed between the groups.
     */
    public static final int ic_m3_chip_check = 2131231696;

    public static final int ic_m3_chip_checked_circle = 2131231697;

    public static final int ic_m3_chip_close = 2131231698;

    public static final int ic_mtrl_checked_circle = 2131231700;

    public static final int ic_mtrl_chip_checked_black = 2131231701;

    public static final int ic_mtrl_chip_checked_circle = 2131231702;

    public static final int ic_mtrl_chip_close_circle = 2131231703;

    public static final int ic_search_black_24 = 2131231740;

    public static final int layer_list_play_seek_bar = 2131231853;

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
     * The material_ names run by one from 2131232076 to 2131232085: ten names over ten values,
     * with no gaps.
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

    public static final int mtrl_bottomsheet_drag_handle = 2131232099;

    /**
     * Together the mtrl_checkbox_button_icon_ names cover all six ordered from_to pairs of
     * checked, unchecked and indeterminate. Each pair has its own value, from 2131232103 to
     * 2131232108.
     */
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

    /**
     * The switch thumb names run by one from 2131232123 to 2131232132, ten values with no gaps.
     * The two track names follow directly.
     */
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
     * Notification backgrounds run by one from 2131232162 to 2131232168. They then skip to
     * 2131232174 for notification_icon_background and continue from 2131232177 to 2131232180.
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

    public static final int test_level_drawable = 2131232383;

    public static final int tooltip_frame_dark = 2131232412;

    public static final int tooltip_frame_light = 2131232413;

    static {
        // Runs once, when the class is first initialized, and gives each blank final its only
        // value. If code running during that same initialization read one of these fields through
        // a circular reference, it would see the int default 0. The constants set at their
        // declarations are unaffected.
        audio_ic = 2131230902;
        ic_cast_slider = 2131231610;
        ic_circle_blue = 2131231613;
        ic_circle_blue_ban = 2131231614;
        ic_circle_gray = 2131231615;
        ic_connect_wifi_black = 2131231631;
        ic_connect_wifi_white = 2131231632;
        // video_ic is assigned last although it is declared earlier. The order of assignments here
        // does not matter because none of them reads another field.
        video_ic = 2131232461;
    }

}
