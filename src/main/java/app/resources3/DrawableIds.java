/*
 * Holds a flat table of named int identifiers for drawable resources, one public static final
 * field per drawable, so other code can refer to a drawable by field name instead of by a raw
 * number. Most fields get their number straight from an initializer, which makes them compile-time
 * constants. Seven fields are declared blank and assigned in the static block at the end instead.
 * Nothing else is shared or mutable: once the class is initialised, every value stays fixed.
 */
package app.resources3;

/**
 * Declared abstract and given only static members, so callers read the fields through the class
 * name and never need an instance. The fields are listed in name order, and their values rise
 * strictly with that order. The blank finals count at their declared spot for this. For example,
 * ic_lyric_play gets 2131231694, which falls between ic_keyboard_black_24dp at 2131231681 and
 * ic_m3_chip_check at 2131231696. No two fields share a value, so keeping a new entry both unique
 * and in sequence preserves the pattern.
 */
public abstract class DrawableIds
{

	/**
	 * The first run of fields, from here through abc_vector_test, uses consecutive numbers with no
	 * gaps. It covers 85 names, from 2131230794 to 2131230878.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230794;
	public final static int abc_action_bar_item_background_material = 2131230795;
	public final static int abc_btn_borderless_material = 2131230796;
	public final static int abc_btn_check_material = 2131230797;
	public final static int abc_btn_check_material_anim = 2131230798;
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230799;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230800;
	public final static int abc_btn_colored_material = 2131230801;
	public final static int abc_btn_default_mtrl_shape = 2131230802;
	public final static int abc_btn_radio_material = 2131230803;
	public final static int abc_btn_radio_material_anim = 2131230804;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230805;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230806;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230807;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230808;
	public final static int abc_cab_background_internal_bg = 2131230809;
	public final static int abc_cab_background_top_material = 2131230810;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230811;
	public final static int abc_control_background_material = 2131230812;
	public final static int abc_dialog_material_background = 2131230813;
	public final static int abc_edit_text_material = 2131230814;
	public final static int abc_ic_ab_back_material = 2131230815;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230816;
	public final static int abc_ic_clear_material = 2131230817;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230818;
	public final static int abc_ic_go_search_api_material = 2131230819;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230820;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230821;
	public final static int abc_ic_menu_overflow_material = 2131230822;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230823;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230824;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230825;
	public final static int abc_ic_search_api_material = 2131230826;
	public final static int abc_ic_voice_search_api_material = 2131230827;
	public final static int abc_item_background_holo_dark = 2131230828;
	public final static int abc_item_background_holo_light = 2131230829;
	public final static int abc_list_divider_material = 2131230830;
	public final static int abc_list_divider_mtrl_alpha = 2131230831;
	public final static int abc_list_focused_holo = 2131230832;
	public final static int abc_list_longpressed_holo = 2131230833;
	public final static int abc_list_pressed_holo_dark = 2131230834;
	public final static int abc_list_pressed_holo_light = 2131230835;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230836;
	public final static int abc_list_selector_background_transition_holo_light = 2131230837;
	public final static int abc_list_selector_disabled_holo_dark = 2131230838;
	public final static int abc_list_selector_disabled_holo_light = 2131230839;
	public final static int abc_list_selector_holo_dark = 2131230840;
	public final static int abc_list_selector_holo_light = 2131230841;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230842;
	public final static int abc_popup_background_mtrl_mult = 2131230843;
	public final static int abc_ratingbar_indicator_material = 2131230844;
	public final static int abc_ratingbar_material = 2131230845;
	public final static int abc_ratingbar_small_material = 2131230846;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230847;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230848;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230849;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230850;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230851;
	public final static int abc_seekbar_thumb_material = 2131230852;
	public final static int abc_seekbar_tick_mark_material = 2131230853;
	public final static int abc_seekbar_track_material = 2131230854;
	public final static int abc_spinner_mtrl_am_alpha = 2131230855;
	public final static int abc_spinner_textfield_background_material = 2131230856;
	public final static int abc_star_black_48dp = 2131230857;
	public final static int abc_star_half_black_48dp = 2131230858;
	public final static int abc_switch_thumb_material = 2131230859;
	public final static int abc_switch_track_mtrl_alpha = 2131230860;
	public final static int abc_tab_indicator_material = 2131230861;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230862;
	public final static int abc_text_cursor_material = 2131230863;
	public final static int abc_text_select_handle_left_mtrl = 2131230864;
	public final static int abc_text_select_handle_left_mtrl_dark = 2131230865;
	public final static int abc_text_select_handle_left_mtrl_light = 2131230866;
	public final static int abc_text_select_handle_middle_mtrl = 2131230867;
	public final static int abc_text_select_handle_middle_mtrl_dark = 2131230868;
	public final static int abc_text_select_handle_middle_mtrl_light = 2131230869;
	public final static int abc_text_select_handle_right_mtrl = 2131230870;
	public final static int abc_text_select_handle_right_mtrl_dark = 2131230871;
	public final static int abc_text_select_handle_right_mtrl_light = 2131230872;
	public final static int abc_textfield_activated_mtrl_alpha = 2131230873;
	public final static int abc_textfield_default_mtrl_alpha = 2131230874;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230875;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230876;
	public final static int abc_textfield_search_material = 2131230877;
	public final static int abc_vector_test = 2131230878;
	/**
	 * Past this point the numbers jump between groups instead of running on. abc_vector_test ends
	 * at 2131230878 and avd_hide_password starts at 2131230924, 46 higher. So the gap between
	 * neighbours can't be used to predict the next value.
	 */
	public final static int avd_hide_password = 2131230924;
	public final static int avd_show_password = 2131230925;
	public final static int btn_checkbox_checked_mtrl = 2131230984;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230985;
	public final static int btn_checkbox_unchecked_mtrl = 2131230986;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230987;
	public final static int btn_radio_off_mtrl = 2131230990;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131230991;
	public final static int btn_radio_on_mtrl = 2131230992;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131230993;
	public final static int design_fab_background = 2131231075;
	public final static int design_ic_visibility = 2131231076;
	public final static int design_ic_visibility_off = 2131231077;
	public final static int design_password_eye = 2131231078;
	public final static int design_snackbar_background = 2131231079;
	/**
	 * The call icons come in pairs: each normal entry is followed by a _low variant holding the
	 * next number. For example, ic_call_answer is 2131231593 and ic_call_answer_low is 2131231594.
	 */
	public final static int ic_arrow_back_black_24 = 2131231395;
	public final static int ic_call_answer = 2131231593;
	public final static int ic_call_answer_low = 2131231594;
	public final static int ic_call_answer_video = 2131231595;
	public final static int ic_call_answer_video_low = 2131231596;
	public final static int ic_call_decline = 2131231597;
	public final static int ic_call_decline_low = 2131231598;
	public final static int ic_clear_black_24 = 2131231617;
	public final static int ic_clock_black_24dp = 2131231618;
	public final static int ic_keyboard_black_24dp = 2131231681;
	/**
	 * A blank final with no initializer, so it is not a compile-time constant. Its value is not
	 * copied into other classes when they compile. It can't appear as a switch case label or an
	 * annotation value, where a constant expression is required. Reading it from outside this
	 * class triggers class initialization, which runs the static block first.
	 */
	public final static int ic_lyric_play;
	public final static int ic_m3_chip_check = 2131231696;
	public final static int ic_m3_chip_checked_circle = 2131231697;
	public final static int ic_m3_chip_close = 2131231698;
	public final static int ic_mtrl_checked_circle = 2131231700;
	public final static int ic_mtrl_chip_checked_black = 2131231701;
	public final static int ic_mtrl_chip_checked_circle = 2131231702;
	public final static int ic_mtrl_chip_close_circle = 2131231703;
	public final static int ic_search_black_24 = 2131231740;
	public final static int indeterminate_static = 2131231837;
	public final static int lyrics_close = 2131231969;
	public final static int lyrics_lock = 2131231970;
	public final static int lyrics_music = 2131231971;
	public final static int lyrics_next = 2131231972;
	/**
	 * Both of these are blank finals filled in by the static block. They take 2131231973 and
	 * 2131231974, which fit exactly between lyrics_next at 2131231972 and lyrics_previous at
	 * 2131231975. That keeps the consecutive run of lyrics_ numbers unbroken.
	 */
	public final static int lyrics_pause;
	public final static int lyrics_play;
	public final static int lyrics_previous = 2131231975;
	public final static int lyrics_setting = 2131231976;
	/**
	 * The colour entries alternate between a base name and its _on partner, one number apart.
	 * lyrics_text_color1 is 2131231977 and lyrics_text_color1_on is 2131231978. So colour n starts
	 * at 2131231977 plus 2 times (n minus 1), and colour 6 lands at 2131231987.
	 */
	public final static int lyrics_text_color1 = 2131231977;
	public final static int lyrics_text_color1_on = 2131231978;
	public final static int lyrics_text_color2 = 2131231979;
	public final static int lyrics_text_color2_on = 2131231980;
	public final static int lyrics_text_color3 = 2131231981;
	public final static int lyrics_text_color3_on = 2131231982;
	public final static int lyrics_text_color4 = 2131231983;
	public final static int lyrics_text_color4_on = 2131231984;
	public final static int lyrics_text_color5 = 2131231985;
	public final static int lyrics_text_color5_on = 2131231986;
	public final static int lyrics_text_color6 = 2131231987;
	public final static int lyrics_text_color6_on = 2131231988;
	/**
	 * The six selector entries follow the twelve colour entries without a gap, running from
	 * 2131231989 to 2131231994.
	 */
	public final static int lyrics_text_color_selector1 = 2131231989;
	public final static int lyrics_text_color_selector2 = 2131231990;
	public final static int lyrics_text_color_selector3 = 2131231991;
	public final static int lyrics_text_color_selector4 = 2131231992;
	public final static int lyrics_text_color_selector5 = 2131231993;
	public final static int lyrics_text_color_selector6 = 2131231994;
	/**
	 * These four zoom fields are also blank finals. The static block assigns them 2131231995
	 * through 2131231998, the numbers between lyrics_text_color_selector6 at 2131231994 and
	 * m3_avd_hide_password at 2131231999.
	 */
	public final static int lyrics_zoom_in_off;
	public final static int lyrics_zoom_in_on;
	public final static int lyrics_zoom_out_off;
	public final static int lyrics_zoom_out_on;
	public final static int m3_avd_hide_password = 2131231999;
	public final static int m3_avd_show_password = 2131232000;
	public final static int m3_bottom_sheet_drag_handle = 2131232001;
	public final static int m3_password_eye = 2131232002;
	public final static int m3_popupmenu_background_overlay = 2131232003;
	public final static int m3_radiobutton_ripple = 2131232004;
	public final static int m3_selection_control_ripple = 2131232005;
	public final static int m3_tabs_background = 2131232006;
	public final static int m3_tabs_line_indicator = 2131232007;
	public final static int m3_tabs_rounded_line_indicator = 2131232008;
	public final static int m3_tabs_transparent_background = 2131232009;
	public final static int material_cursor_drawable = 2131232076;
	public final static int material_ic_calendar_black_24dp = 2131232077;
	public final static int material_ic_clear_black_24dp = 2131232078;
	public final static int material_ic_edit_black_24dp = 2131232079;
	public final static int material_ic_keyboard_arrow_left_black_24dp = 2131232080;
	public final static int material_ic_keyboard_arrow_next_black_24dp = 2131232081;
	public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131232082;
	public final static int material_ic_keyboard_arrow_right_black_24dp = 2131232083;
	public final static int material_ic_menu_arrow_down_black_24dp = 2131232084;
	public final static int material_ic_menu_arrow_up_black_24dp = 2131232085;
	/**
	 * The checkbox and switch groups run consecutively from here to mtrl_tabs_default_indicator.
	 * That spans 36 steps, from 2131232099 to 2131232135.
	 */
	public final static int mtrl_bottomsheet_drag_handle = 2131232099;
	public final static int mtrl_checkbox_button = 2131232100;
	public final static int mtrl_checkbox_button_checked_unchecked = 2131232101;
	public final static int mtrl_checkbox_button_icon = 2131232102;
	public final static int mtrl_checkbox_button_icon_checked_indeterminate = 2131232103;
	public final static int mtrl_checkbox_button_icon_checked_unchecked = 2131232104;
	public final static int mtrl_checkbox_button_icon_indeterminate_checked = 2131232105;
	public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232106;
	public final static int mtrl_checkbox_button_icon_unchecked_checked = 2131232107;
	public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232108;
	public final static int mtrl_checkbox_button_unchecked_checked = 2131232109;
	public final static int mtrl_dialog_background = 2131232110;
	public final static int mtrl_dropdown_arrow = 2131232111;
	public final static int mtrl_ic_arrow_drop_down = 2131232112;
	public final static int mtrl_ic_arrow_drop_up = 2131232113;
	public final static int mtrl_ic_cancel = 2131232114;
	public final static int mtrl_ic_check_mark = 2131232115;
	public final static int mtrl_ic_checkbox_checked = 2131232116;
	public final static int mtrl_ic_checkbox_unchecked = 2131232117;
	public final static int mtrl_ic_error = 2131232118;
	public final static int mtrl_ic_indeterminate = 2131232119;
	public final static int mtrl_navigation_bar_item_background = 2131232120;
	public final static int mtrl_popupmenu_background = 2131232121;
	public final static int mtrl_popupmenu_background_overlay = 2131232122;
	public final static int mtrl_switch_thumb = 2131232123;
	public final static int mtrl_switch_thumb_checked = 2131232124;
	public final static int mtrl_switch_thumb_checked_pressed = 2131232125;
	public final static int mtrl_switch_thumb_checked_unchecked = 2131232126;
	public final static int mtrl_switch_thumb_pressed = 2131232127;
	public final static int mtrl_switch_thumb_pressed_checked = 2131232128;
	public final static int mtrl_switch_thumb_pressed_unchecked = 2131232129;
	public final static int mtrl_switch_thumb_unchecked = 2131232130;
	public final static int mtrl_switch_thumb_unchecked_checked = 2131232131;
	public final static int mtrl_switch_thumb_unchecked_pressed = 2131232132;
	public final static int mtrl_switch_track = 2131232133;
	public final static int mtrl_switch_track_decoration = 2131232134;
	public final static int mtrl_tabs_default_indicator = 2131232135;
	public final static int navigation_empty_icon = 2131232140;
	public final static int notification_action_background = 2131232162;
	public final static int notification_bg = 2131232163;
	public final static int notification_bg_low = 2131232164;
	public final static int notification_bg_low_normal = 2131232165;
	public final static int notification_bg_low_pressed = 2131232166;
	public final static int notification_bg_normal = 2131232167;
	public final static int notification_bg_normal_pressed = 2131232168;
	public final static int notification_icon_background = 2131232174;
	public final static int notification_oversize_large_icon_bg = 2131232176;
	public final static int notification_template_icon_bg = 2131232177;
	public final static int notification_template_icon_low_bg = 2131232178;
	public final static int notification_tile_bg = 2131232179;
	public final static int notify_panel_notification_icon_bg = 2131232180;
	/**
	 * These last values are the largest in the table. The top one, 2131232413 on
	 * tooltip_frame_light, is still 16251234 below Integer.MAX_VALUE (2147483647). So every value
	 * here fits in an int without overflow.
	 */
	public final static int test_level_drawable = 2131232383;
	public final static int tooltip_frame_dark = 2131232412;
	public final static int tooltip_frame_light = 2131232413;

	static {
		// Java requires each blank static final to be assigned exactly once before the static
		// initializer finishes. Dropping any of these seven assignments, or repeating one, is a
		// compile error. The assignments don't depend on each other, so their order here doesn't
		// change any value.
		ic_lyric_play = 2131231694;
		// lyrics_pause is given the lower number of the pair and lyrics_play the higher. This
		// matches their alphabetical order among the other lyrics_ fields.
		lyrics_pause = 2131231973;
		lyrics_play = 2131231974;
		// The zoom assignments run in declaration order: in_off, in_on, out_off, out_on. Each
		// value is one more than the last, keeping the ascending sequence.
		lyrics_zoom_in_off = 2131231995;
		lyrics_zoom_in_on = 2131231996;
		lyrics_zoom_out_off = 2131231997;
		lyrics_zoom_out_on = 2131231998;
	}

}
