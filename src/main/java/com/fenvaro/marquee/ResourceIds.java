/*
 * Gives fixed int values to a long list of resource names so that other code can pass them
 * wherever an int identifier is expected. Nothing here computes or looks anything up, and there
 * are no methods or instance state, so no call order applies. Every field is public static final
 * int with a literal initialiser, which makes it a compile-time constant that javac copies into
 * each class that reads it. Values rise strictly from each declaration to the next, and names
 * appear in character-code order, so no two names share a value.
 */
package com.fenvaro.marquee;

/**
 * Being abstract, the class cannot be built with new, and its fields are read through the class
 * name. Because each field is a compile-time constant, a class that reads one stores the number
 * itself rather than a link to this field. Changing a value here therefore does not affect callers
 * until they are recompiled too. The constants can also serve as case labels in a switch, which
 * needs compile-time constant values.
 */
public abstract class ResourceIds {

  /**
   * The first run rises by exactly one per line, from 2131230794 here to 2131230878 at
   * abc_vector_test. That is 85 names over 85 consecutive values: 2131230878 − 2131230794 + 1 =
   * 85.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230794;
  public static final int abc_action_bar_item_background_material = 2131230795;
  public static final int abc_btn_borderless_material = 2131230796;
  public static final int abc_btn_check_material = 2131230797;
  /**
   * A name that is a prefix of another sorts first. abc_btn_check_material (2131230797) therefore
   * comes directly before abc_btn_check_material_anim (2131230798), and both come before
   * abc_btn_check_to_on_mtrl_000 (2131230799).
   */
  public static final int abc_btn_check_material_anim = 2131230798;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230799;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230800;
  public static final int abc_btn_colored_material = 2131230801;
  public static final int abc_btn_default_mtrl_shape = 2131230802;
  public static final int abc_btn_radio_material = 2131230803;
  public static final int abc_btn_radio_material_anim = 2131230804;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230805;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230806;
  /**
   * Numeric suffixes sort as text here, not as numbers. _00001 and _00012 are next to each other
   * because no other name with this prefix falls between them.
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
  public static final int abc_item_background_holo_dark = 2131230828;
  public static final int abc_item_background_holo_light = 2131230829;
  public static final int abc_list_divider_material = 2131230830;
  public static final int abc_list_divider_mtrl_alpha = 2131230831;
  public static final int abc_list_focused_holo = 2131230832;
  public static final int abc_list_longpressed_holo = 2131230833;
  public static final int abc_list_pressed_holo_dark = 2131230834;
  public static final int abc_list_pressed_holo_light = 2131230835;
  /**
   * Within each pair the _dark name comes before the _light name, because 'd' sorts before 'l'.
   * Each pair therefore takes two consecutive values: 2131230836 for dark and 2131230837 for
   * light.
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
   * The sequence jumps here, from 2131230878 on the line above to 2131230924, a difference of 46.
   * No constant in this class holds a value in between, so the values do not form one unbroken
   * range.
   */
  public static final int avd_hide_password = 2131230924;
  public static final int avd_show_password = 2131230925;
  /**
   * bg_border_style takes 2131230934, and its two longer variants take the next two values. The
   * name with the trailing 2 follows the one without it, because the shorter name is a prefix of
   * the longer one.
   */
  public static final int bg_border_style = 2131230934;
  public static final int bg_border_style_not_state = 2131230935;
  public static final int bg_border_style_not_state2 = 2131230936;
  /**
   * Because the suffixes sort as text, bg_run_style10 (2131230941) lies between bg_run_style1
   * (2131230940) and bg_run_style2 (2131230942). Adding n − 1 to bg_run_style1 to reach style n
   * gives the right value only for n = 1. For n = 2 it yields the value of bg_run_style10.
   */
  public static final int bg_run_style1 = 2131230940;
  public static final int bg_run_style10 = 2131230941;
  public static final int bg_run_style2 = 2131230942;
  public static final int bg_run_style3 = 2131230943;
  public static final int bg_run_style4 = 2131230944;
  public static final int bg_run_style5 = 2131230945;
  public static final int bg_run_style6 = 2131230946;
  public static final int bg_run_style7 = 2131230947;
  public static final int bg_run_style8 = 2131230948;
  public static final int bg_run_style9 = 2131230949;
  public static final int bg_tab_border_style = 2131230950;
  public static final int bg_tab_border_style_select = 2131230951;
  public static final int bg_tab_border_style_unselect = 2131230952;
  /**
   * The values jump again, from 2131230952 to 2131230984. The four btn_checkbox names then take
   * four consecutive values ending at 2131230987.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230984;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230985;
  public static final int btn_checkbox_unchecked_mtrl = 2131230986;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230987;
  /**
   * The btn_radio run starts at 2131230990, so no constant here holds 2131230988 or 2131230989.
   * Off comes before on because 'f' sorts before 'n'.
   */
  public static final int btn_radio_off_mtrl = 2131230990;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230991;
  public static final int btn_radio_on_mtrl = 2131230992;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230993;
  /**
   * The five design_ names take the consecutive values 2131231075 to 2131231079. _visibility_off
   * follows _visibility because a prefix sorts first.
   */
  public static final int design_fab_background = 2131231075;
  public static final int design_ic_visibility = 2131231076;
  public static final int design_ic_visibility_off = 2131231077;
  public static final int design_password_eye = 2131231078;
  public static final int design_snackbar_background = 2131231079;
  /**
   * This name stands alone at 2131231395. The next value, at ic_border_style_1, is 13 higher.
   */
  public static final int ic_arrow_back_black_24 = 2131231395;
  /**
   * From here to ic_border_style_sign_9 there are 180 consecutive values, 2131231408 to
   * 2131231587. They form six groups of 30: the plain names, then emoji, festival, foods, love and
   * sign. Within each group the suffixes run 1, 10–19, 2, 20–29, 3, 30, 4–9, because they sort as
   * text. Code that finds style n by adding n − 1 to the _1 value would get the wrong constant for
   * every n from 2 to 29.
   */
  public static final int ic_border_style_1 = 2131231408;
  public static final int ic_border_style_10 = 2131231409;
  public static final int ic_border_style_11 = 2131231410;
  public static final int ic_border_style_12 = 2131231411;
  public static final int ic_border_style_13 = 2131231412;
  public static final int ic_border_style_14 = 2131231413;
  public static final int ic_border_style_15 = 2131231414;
  public static final int ic_border_style_16 = 2131231415;
  public static final int ic_border_style_17 = 2131231416;
  public static final int ic_border_style_18 = 2131231417;
  public static final int ic_border_style_19 = 2131231418;
  /**
   * ic_border_style_2 is 2131231419, which is 11 above ic_border_style_1, because _10 through _19
   * sort in between. Likewise _3 is 22 above _1 (2131231430), and _4 is 24 above it (2131231432),
   * after _30 at 2131231431.
   */
  public static final int ic_border_style_2 = 2131231419;
  public static final int ic_border_style_20 = 2131231420;
  public static final int ic_border_style_21 = 2131231421;
  public static final int ic_border_style_22 = 2131231422;
  public static final int ic_border_style_23 = 2131231423;
  public static final int ic_border_style_24 = 2131231424;
  public static final int ic_border_style_25 = 2131231425;
  public static final int ic_border_style_26 = 2131231426;
  public static final int ic_border_style_27 = 2131231427;
  public static final int ic_border_style_28 = 2131231428;
  public static final int ic_border_style_29 = 2131231429;
  public static final int ic_border_style_3 = 2131231430;
  public static final int ic_border_style_30 = 2131231431;
  public static final int ic_border_style_4 = 2131231432;
  public static final int ic_border_style_5 = 2131231433;
  public static final int ic_border_style_6 = 2131231434;
  public static final int ic_border_style_7 = 2131231435;
  public static final int ic_border_style_8 = 2131231436;
  /**
   * _9 ends the plain group at 2131231437, and the emoji group starts at the next value. Each
   * group boundary lies exactly 30 values after the one before.
   */
  public static final int ic_border_style_9 = 2131231437;
  /**
   * The emoji group starts at 2131231438, which is 30 above ic_border_style_1 (2131231408). The
   * plain group fills exactly the 30 values before it.
   */
  public static final int ic_border_style_emoji_1 = 2131231438;
  public static final int ic_border_style_emoji_10 = 2131231439;
  public static final int ic_border_style_emoji_11 = 2131231440;
  public static final int ic_border_style_emoji_12 = 2131231441;
  public static final int ic_border_style_emoji_13 = 2131231442;
  public static final int ic_border_style_emoji_14 = 2131231443;
  public static final int ic_border_style_emoji_15 = 2131231444;
  public static final int ic_border_style_emoji_16 = 2131231445;
  public static final int ic_border_style_emoji_17 = 2131231446;
  public static final int ic_border_style_emoji_18 = 2131231447;
  public static final int ic_border_style_emoji_19 = 2131231448;
  public static final int ic_border_style_emoji_2 = 2131231449;
  public static final int ic_border_style_emoji_20 = 2131231450;
  public static final int ic_border_style_emoji_21 = 2131231451;
  public static final int ic_border_style_emoji_22 = 2131231452;
  public static final int ic_border_style_emoji_23 = 2131231453;
  public static final int ic_border_style_emoji_24 = 2131231454;
  public static final int ic_border_style_emoji_25 = 2131231455;
  public static final int ic_border_style_emoji_26 = 2131231456;
  public static final int ic_border_style_emoji_27 = 2131231457;
  public static final int ic_border_style_emoji_28 = 2131231458;
  public static final int ic_border_style_emoji_29 = 2131231459;
  public static final int ic_border_style_emoji_3 = 2131231460;
  public static final int ic_border_style_emoji_30 = 2131231461;
  public static final int ic_border_style_emoji_4 = 2131231462;
  public static final int ic_border_style_emoji_5 = 2131231463;
  public static final int ic_border_style_emoji_6 = 2131231464;
  public static final int ic_border_style_emoji_7 = 2131231465;
  public static final int ic_border_style_emoji_8 = 2131231466;
  public static final int ic_border_style_emoji_9 = 2131231467;
  /**
   * The festival group starts at 2131231468, 30 above the emoji start. It follows the same text
   * order of suffixes, so festival_2 is 2131231479, 11 above festival_1.
   */
  public static final int ic_border_style_festival_1 = 2131231468;
  public static final int ic_border_style_festival_10 = 2131231469;
  public static final int ic_border_style_festival_11 = 2131231470;
  public static final int ic_border_style_festival_12 = 2131231471;
  public static final int ic_border_style_festival_13 = 2131231472;
  public static final int ic_border_style_festival_14 = 2131231473;
  public static final int ic_border_style_festival_15 = 2131231474;
  public static final int ic_border_style_festival_16 = 2131231475;
  public static final int ic_border_style_festival_17 = 2131231476;
  public static final int ic_border_style_festival_18 = 2131231477;
  public static final int ic_border_style_festival_19 = 2131231478;
  public static final int ic_border_style_festival_2 = 2131231479;
  public static final int ic_border_style_festival_20 = 2131231480;
  public static final int ic_border_style_festival_21 = 2131231481;
  public static final int ic_border_style_festival_22 = 2131231482;
  public static final int ic_border_style_festival_23 = 2131231483;
  public static final int ic_border_style_festival_24 = 2131231484;
  public static final int ic_border_style_festival_25 = 2131231485;
  public static final int ic_border_style_festival_26 = 2131231486;
  public static final int ic_border_style_festival_27 = 2131231487;
  public static final int ic_border_style_festival_28 = 2131231488;
  public static final int ic_border_style_festival_29 = 2131231489;
  public static final int ic_border_style_festival_3 = 2131231490;
  public static final int ic_border_style_festival_30 = 2131231491;
  public static final int ic_border_style_festival_4 = 2131231492;
  public static final int ic_border_style_festival_5 = 2131231493;
  public static final int ic_border_style_festival_6 = 2131231494;
  public static final int ic_border_style_festival_7 = 2131231495;
  public static final int ic_border_style_festival_8 = 2131231496;
  public static final int ic_border_style_festival_9 = 2131231497;
  /**
   * The foods group starts at 2131231498, again 30 above the previous group start.
   */
  public static final int ic_border_style_foods_1 = 2131231498;
  public static final int ic_border_style_foods_10 = 2131231499;
  public static final int ic_border_style_foods_11 = 2131231500;
  public static final int ic_border_style_foods_12 = 2131231501;
  public static final int ic_border_style_foods_13 = 2131231502;
  public static final int ic_border_style_foods_14 = 2131231503;
  public static final int ic_border_style_foods_15 = 2131231504;
  public static final int ic_border_style_foods_16 = 2131231505;
  public static final int ic_border_style_foods_17 = 2131231506;
  public static final int ic_border_style_foods_18 = 2131231507;
  public static final int ic_border_style_foods_19 = 2131231508;
  public static final int ic_border_style_foods_2 = 2131231509;
  public static final int ic_border_style_foods_20 = 2131231510;
  public static final int ic_border_style_foods_21 = 2131231511;
  public static final int ic_border_style_foods_22 = 2131231512;
  public static final int ic_border_style_foods_23 = 2131231513;
  public static final int ic_border_style_foods_24 = 2131231514;
  public static final int ic_border_style_foods_25 = 2131231515;
  public static final int ic_border_style_foods_26 = 2131231516;
  public static final int ic_border_style_foods_27 = 2131231517;
  public static final int ic_border_style_foods_28 = 2131231518;
  public static final int ic_border_style_foods_29 = 2131231519;
  public static final int ic_border_style_foods_3 = 2131231520;
  public static final int ic_border_style_foods_30 = 2131231521;
  public static final int ic_border_style_foods_4 = 2131231522;
  public static final int ic_border_style_foods_5 = 2131231523;
  public static final int ic_border_style_foods_6 = 2131231524;
  public static final int ic_border_style_foods_7 = 2131231525;
  public static final int ic_border_style_foods_8 = 2131231526;
  public static final int ic_border_style_foods_9 = 2131231527;
  /**
   * The love group starts at 2131231528, 30 above the foods start. Its _30 entry is 2131231551.
   */
  public static final int ic_border_style_love_1 = 2131231528;
  public static final int ic_border_style_love_10 = 2131231529;
  public static final int ic_border_style_love_11 = 2131231530;
  public static final int ic_border_style_love_12 = 2131231531;
  public static final int ic_border_style_love_13 = 2131231532;
  public static final int ic_border_style_love_14 = 2131231533;
  public static final int ic_border_style_love_15 = 2131231534;
  public static final int ic_border_style_love_16 = 2131231535;
  public static final int ic_border_style_love_17 = 2131231536;
  public static final int ic_border_style_love_18 = 2131231537;
  public static final int ic_border_style_love_19 = 2131231538;
  public static final int ic_border_style_love_2 = 2131231539;
  public static final int ic_border_style_love_20 = 2131231540;
  public static final int ic_border_style_love_21 = 2131231541;
  public static final int ic_border_style_love_22 = 2131231542;
  public static final int ic_border_style_love_23 = 2131231543;
  public static final int ic_border_style_love_24 = 2131231544;
  public static final int ic_border_style_love_25 = 2131231545;
  public static final int ic_border_style_love_26 = 2131231546;
  public static final int ic_border_style_love_27 = 2131231547;
  public static final int ic_border_style_love_28 = 2131231548;
  public static final int ic_border_style_love_29 = 2131231549;
  public static final int ic_border_style_love_3 = 2131231550;
  public static final int ic_border_style_love_30 = 2131231551;
  public static final int ic_border_style_love_4 = 2131231552;
  public static final int ic_border_style_love_5 = 2131231553;
  public static final int ic_border_style_love_6 = 2131231554;
  public static final int ic_border_style_love_7 = 2131231555;
  public static final int ic_border_style_love_8 = 2131231556;
  public static final int ic_border_style_love_9 = 2131231557;
  /**
   * The sign group starts at 2131231558 and, as the sixth group of 30, ends with sign_9 at
   * 2131231587. That closes the run of 180 consecutive values begun at ic_border_style_1.
   */
  public static final int ic_border_style_sign_1 = 2131231558;
  public static final int ic_border_style_sign_10 = 2131231559;
  public static final int ic_border_style_sign_11 = 2131231560;
  public static final int ic_border_style_sign_12 = 2131231561;
  public static final int ic_border_style_sign_13 = 2131231562;
  public static final int ic_border_style_sign_14 = 2131231563;
  public static final int ic_border_style_sign_15 = 2131231564;
  public static final int ic_border_style_sign_16 = 2131231565;
  public static final int ic_border_style_sign_17 = 2131231566;
  public static final int ic_border_style_sign_18 = 2131231567;
  public static final int ic_border_style_sign_19 = 2131231568;
  public static final int ic_border_style_sign_2 = 2131231569;
  public static final int ic_border_style_sign_20 = 2131231570;
  public static final int ic_border_style_sign_21 = 2131231571;
  public static final int ic_border_style_sign_22 = 2131231572;
  public static final int ic_border_style_sign_23 = 2131231573;
  public static final int ic_border_style_sign_24 = 2131231574;
  public static final int ic_border_style_sign_25 = 2131231575;
  public static final int ic_border_style_sign_26 = 2131231576;
  public static final int ic_border_style_sign_27 = 2131231577;
  public static final int ic_border_style_sign_28 = 2131231578;
  public static final int ic_border_style_sign_29 = 2131231579;
  public static final int ic_border_style_sign_3 = 2131231580;
  public static final int ic_border_style_sign_30 = 2131231581;
  public static final int ic_border_style_sign_4 = 2131231582;
  public static final int ic_border_style_sign_5 = 2131231583;
  public static final int ic_border_style_sign_6 = 2131231584;
  public static final int ic_border_style_sign_7 = 2131231585;
  public static final int ic_border_style_sign_8 = 2131231586;
  public static final int ic_border_style_sign_9 = 2131231587;
  /**
   * After 2131231587 the values jump to 2131231600. From here they come mostly in short runs with
   * gaps between them. _height sorts before _width, so the pair takes 2131231600 and 2131231601.
   */
  public static final int ic_capsule_height = 2131231600;
  public static final int ic_capsule_width = 2131231601;
  public static final int ic_clear_black_24 = 2131231617;
  public static final int ic_clock_black_24dp = 2131231618;
  public static final int ic_digging_size = 2131231651;
  public static final int ic_edgelight_more = 2131231656;
  /**
   * The five ic_fringe_ names take 2131231665 to 2131231669 in text order. bottom_radius,
   * bottom_width, height, upper_radius and upper_width each take one value.
   */
  public static final int ic_fringe_bottom_radius = 2131231665;
  public static final int ic_fringe_bottom_width = 2131231666;
  public static final int ic_fringe_height = 2131231667;
  public static final int ic_fringe_upper_radius = 2131231668;
  public static final int ic_fringe_upper_width = 2131231669;
  public static final int ic_icon_addcolor = 2131231674;
  public static final int ic_keyboard_black_24dp = 2131231681;
  /**
   * The ic_m3_ names come before the ic_mtrl_ names because '3' sorts before 't'. The three m3
   * names end at 2131231698, and ic_mtrl_checked_circle starts at 2131231700.
   */
  public static final int ic_m3_chip_check = 2131231696;
  public static final int ic_m3_chip_checked_circle = 2131231697;
  public static final int ic_m3_chip_close = 2131231698;
  public static final int ic_mtrl_checked_circle = 2131231700;
  /**
   * ic_mtrl_chip_checked_black follows ic_mtrl_checked_circle because 'e' in "checked" sorts
   * before 'i' in "chip".
   */
  public static final int ic_mtrl_chip_checked_black = 2131231701;
  public static final int ic_mtrl_chip_checked_circle = 2131231702;
  public static final int ic_mtrl_chip_close_circle = 2131231703;
  /**
   * The seven ic_position names take the consecutive values 2131231718 to 2131231724. The bare
   * ic_position comes first as a prefix of the rest. The direction names follow in text order:
   * dowm, left, right, up.
   */
  public static final int ic_position = 2131231718;
  public static final int ic_position_bottom = 2131231719;
  public static final int ic_position_direction_dowm = 2131231720;
  public static final int ic_position_direction_left = 2131231721;
  public static final int ic_position_direction_right = 2131231722;
  public static final int ic_position_direction_up = 2131231723;
  public static final int ic_position_pointer = 2131231724;
  public static final int ic_search_black_24 = 2131231740;
  /**
   * The five ic_shape_ names take 2131231742 to 2131231746. The ic_search_black_24 value just
   * above is 2131231740, so no constant here holds 2131231741.
   */
  public static final int ic_shape_digging_screen = 2131231742;
  public static final int ic_shape_digging_screen_capsule = 2131231743;
  public static final int ic_shape_fringe_screen = 2131231744;
  public static final int ic_shape_full_screen = 2131231745;
  public static final int ic_shape_water_drop_screen = 2131231746;
  public static final int ic_theme_selected = 2131231769;
  /**
   * The four ic_water_drop_ names take 2131231783 to 2131231786. This is the largest value among
   * the ic_ names.
   */
  public static final int ic_water_drop_bottom_radius = 2131231783;
  public static final int ic_water_drop_height = 2131231784;
  public static final int ic_water_drop_upper_radius = 2131231785;
  public static final int ic_water_drop_width = 2131231786;
  /**
   * The values jump from 2131231786 to 2131231999 where the m3_ names begin. m3_password_eye then
   * takes 2131232002, so no constant here holds 2131232001.
   */
  public static final int m3_avd_hide_password = 2131231999;
  public static final int m3_avd_show_password = 2131232000;
  public static final int m3_password_eye = 2131232002;
  /**
   * The m3_ names from m3_password_eye onward take consecutive values up to
   * m3_tabs_transparent_background at 2131232009.
   */
  public static final int m3_popupmenu_background_overlay = 2131232003;
  public static final int m3_radiobutton_ripple = 2131232004;
  public static final int m3_selection_control_ripple = 2131232005;
  public static final int m3_tabs_background = 2131232006;
  public static final int m3_tabs_line_indicator = 2131232007;
  public static final int m3_tabs_rounded_line_indicator = 2131232008;
  public static final int m3_tabs_transparent_background = 2131232009;
  /**
   * The marquee_ names take 47 consecutive values, from 2131232026 here to
   * marquee_icon_edgelight_04_speed at 2131232072. marquee_ic_ sorts before marquee_icon_ because
   * '_' sorts before 'o'.
   */
  public static final int marquee_bass_progress_bar_bg_dot_turn_off = 2131232026;
  public static final int marquee_bass_progress_bar_bg_turn_off_equalizer = 2131232027;
  public static final int marquee_bg_check_box_link = 2131232028;
  public static final int marquee_bg_icon_add_color = 2131232029;
  public static final int marquee_bg_icon_settings = 2131232030;
  public static final int marquee_bg_item_screen = 2131232031;
  public static final int marquee_bg_item_touch_settings = 2131232032;
  public static final int marquee_btn_top_return_white = 2131232033;
  public static final int marquee_edit_underline_selected = 2131232034;
  public static final int marquee_edit_underline_unselected = 2131232035;
  public static final int marquee_eq_button_off_bg = 2131232036;
  public static final int marquee_eq_button_off_icon = 2131232037;
  public static final int marquee_eq_button_on_bg = 2131232038;
  public static final int marquee_eq_button_on_icon = 2131232039;
  /**
   * marquee_home_bg10_2 (2131232040) comes before marquee_home_bg1_1 (2131232041). After the
   * shared "bg1", the next characters are '0' and '_', and '0' sorts first.
   */
  public static final int marquee_home_bg10_2 = 2131232040;
  public static final int marquee_home_bg1_1 = 2131232041;
  public static final int marquee_home_bg1_2 = 2131232042;
  /**
   * The four button1 names come before button_no, because '1' sorts before '_'. Among them, _on
   * precedes _open, since 'n' sorts before 'p'. That gives 2131232045 and 2131232046.
   */
  public static final int marquee_home_button1 = 2131232043;
  public static final int marquee_home_button1_2 = 2131232044;
  public static final int marquee_home_button1_on = 2131232045;
  public static final int marquee_home_button1_open = 2131232046;
  public static final int marquee_home_button_no = 2131232047;
  public static final int marquee_home_button_no2 = 2131232048;
  public static final int marquee_ic_color_delete = 2131232049;
  public static final int marquee_ic_color_done = 2131232050;
  public static final int marquee_ic_color_edit = 2131232051;
  public static final int marquee_ic_edgelight_check = 2131232052;
  public static final int marquee_ic_edgelight_checked = 2131232053;
  public static final int marquee_ic_edgelight_link_check = 2131232054;
  public static final int marquee_ic_notification_bar_icon_close_exit_on = 2131232055;
  public static final int marquee_ic_revolving_lamp_arrow = 2131232056;
  public static final int marquee_ic_revolving_lamp_color_add = 2131232057;
  public static final int marquee_ic_revolving_lamp_color_delete = 2131232058;
  public static final int marquee_ic_revolving_lamp_color_pick = 2131232059;
  public static final int marquee_ic_revolving_lamp_floating_window = 2131232060;
  public static final int marquee_ic_revolving_lamp_floating_window_black = 2131232061;
  public static final int marquee_ic_revolving_lamp_radian = 2131232062;
  /**
   * The numbered radian names follow the bare marquee_ic_revolving_lamp_radian at 2131232062 and
   * take 2131232063 to 2131232066. Their zero-padded two-digit suffixes put them in numeric order
   * as well as text order.
   */
  public static final int marquee_ic_revolving_lamp_radian01 = 2131232063;
  public static final int marquee_ic_revolving_lamp_radian02 = 2131232064;
  public static final int marquee_ic_revolving_lamp_radian03 = 2131232065;
  public static final int marquee_ic_revolving_lamp_radian04 = 2131232066;
  public static final int marquee_ic_revolving_lamp_speed = 2131232067;
  public static final int marquee_ic_revolving_lamp_width = 2131232068;
  /**
   * The four edgelight icons are numbered 01 to 04 and take 2131232069 to 2131232072. They end the
   * run of 47 marquee_ values.
   */
  public static final int marquee_icon_edgelight_01_outerradian = 2131232069;
  public static final int marquee_icon_edgelight_02_radian = 2131232070;
  public static final int marquee_icon_edgelight_03_width = 2131232071;
  public static final int marquee_icon_edgelight_04_speed = 2131232072;
  /**
   * The run restarts at 2131232074, so no constant here holds 2131232073. _progress sorts before
   * _thumb.
   */
  public static final int marquee_seek_bar_progress = 2131232074;
  public static final int marquee_seek_bar_thumb = 2131232075;
  /**
   * The ten material_ names take the consecutive values 2131232076 to 2131232085. Their arrow
   * names are ordered left, next, previous and right by text order.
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
   * The mtrl_ names take 37 consecutive values, from 2131232099 here to
   * mtrl_tabs_default_indicator at 2131232135.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131232099;
  public static final int mtrl_checkbox_button = 2131232100;
  /**
   * mtrl_checkbox_button_checked_unchecked comes before the _icon names because 'c' sorts before
   * 'i'. The icon names take 2131232102 to 2131232108. mtrl_checkbox_button_unchecked_checked
   * comes after them at 2131232109.
   */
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
   * The ten mtrl_switch_thumb names take 2131232123 to 2131232132, with the bare name first as a
   * prefix. checked_pressed precedes checked_unchecked, and pressed_checked precedes
   * pressed_unchecked, following text order.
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
  /**
   * navigation_empty_icon stands alone at 2131232140, five above mtrl_tabs_default_indicator.
   */
  public static final int navigation_empty_icon = 2131232140;
  /**
   * The seven notification_ names from here take 2131232162 to 2131232168.
   * notification_icon_background then jumps to 2131232174.
   */
  public static final int notification_action_background = 2131232162;
  public static final int notification_bg = 2131232163;
  public static final int notification_bg_low = 2131232164;
  public static final int notification_bg_low_normal = 2131232165;
  public static final int notification_bg_low_pressed = 2131232166;
  public static final int notification_bg_normal = 2131232167;
  public static final int notification_bg_normal_pressed = 2131232168;
  public static final int notification_icon_background = 2131232174;
  /**
   * The two notification_template_ names take 2131232177 and 2131232178. notification_tile_bg and
   * notify_panel_notification_icon_bg follow at 2131232179 and 2131232180.
   */
  public static final int notification_template_icon_bg = 2131232177;
  public static final int notification_template_icon_low_bg = 2131232178;
  public static final int notification_tile_bg = 2131232179;
  public static final int notify_panel_notification_icon_bg = 2131232180;
  /**
   * The values jump by 203, from 2131232180 to 2131232383.
   */
  public static final int test_level_drawable = 2131232383;
  public static final int tooltip_frame_dark = 2131232412;
  /**
   * This is the largest value in the class, 2131232413. It is 16251234 below Integer.MAX_VALUE
   * (2147483647), so every value is a positive int. The lowest value here is 2131230794, making
   * the span from lowest to highest 1619.
   */
  public static final int tooltip_frame_light = 2131232413;
}
