/*
 * Holds a flat table of int identifiers, one per drawable, that other code passes around to refer
 * to a graphic. Most fields are compile-time constants, so the compiler copies their values into
 * every class that reads them. Four fields are blank finals that get their values from the static
 * block at the end. Those four are read at run time and trigger this class's initialization. Taken
 * in declaration order, all values rise strictly, with gaps, and no two fields share a value.
 */
package app.resources;

/**
 * Being abstract, the class cannot be instantiated directly, and it declares only static members,
 * so every use goes through the class name. Callers that read a constant field may never load the
 * class at all, because the value is already inlined into their own code.
 */
public abstract class DrawableIds {
    /**
     * The first run, from here through abc_vector_test, climbs by exactly one per field, from
     * 2131230794 to 2131230878. That is 85 fields with no gaps, so inserting a field in the middle
     * with a new value would break the rising order the rest of the table keeps.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131230794;
    public static final int abc_action_bar_item_background_material=2131230795;
    public static final int abc_btn_borderless_material=2131230796;
    public static final int abc_btn_check_material=2131230797;
    public static final int abc_btn_check_material_anim=2131230798;
    public static final int abc_btn_check_to_on_mtrl_000=2131230799;
    public static final int abc_btn_check_to_on_mtrl_015=2131230800;
    public static final int abc_btn_colored_material=2131230801;
    public static final int abc_btn_default_mtrl_shape=2131230802;
    public static final int abc_btn_radio_material=2131230803;
    public static final int abc_btn_radio_material_anim=2131230804;
    public static final int abc_btn_radio_to_on_mtrl_000=2131230805;
    public static final int abc_btn_radio_to_on_mtrl_015=2131230806;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131230807;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131230808;
    public static final int abc_cab_background_internal_bg=2131230809;
    public static final int abc_cab_background_top_material=2131230810;
    public static final int abc_cab_background_top_mtrl_alpha=2131230811;
    public static final int abc_control_background_material=2131230812;
    public static final int abc_dialog_material_background=2131230813;
    public static final int abc_edit_text_material=2131230814;
    public static final int abc_ic_ab_back_material=2131230815;
    public static final int abc_ic_arrow_drop_right_black_24dp=2131230816;
    public static final int abc_ic_clear_material=2131230817;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230818;
    public static final int abc_ic_go_search_api_material=2131230819;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230820;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131230821;
    public static final int abc_ic_menu_overflow_material=2131230822;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230823;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230824;
    public static final int abc_ic_menu_share_mtrl_alpha=2131230825;
    public static final int abc_ic_search_api_material=2131230826;
    public static final int abc_ic_voice_search_api_material=2131230827;
    public static final int abc_item_background_holo_dark=2131230828;
    public static final int abc_item_background_holo_light=2131230829;
    public static final int abc_list_divider_material=2131230830;
    public static final int abc_list_divider_mtrl_alpha=2131230831;
    public static final int abc_list_focused_holo=2131230832;
    public static final int abc_list_longpressed_holo=2131230833;
    public static final int abc_list_pressed_holo_dark=2131230834;
    public static final int abc_list_pressed_holo_light=2131230835;
    public static final int abc_list_selector_background_transition_holo_dark=2131230836;
    public static final int abc_list_selector_background_transition_holo_light=2131230837;
    public static final int abc_list_selector_disabled_holo_dark=2131230838;
    public static final int abc_list_selector_disabled_holo_light=2131230839;
    public static final int abc_list_selector_holo_dark=2131230840;
    public static final int abc_list_selector_holo_light=2131230841;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230842;
    public static final int abc_popup_background_mtrl_mult=2131230843;
    public static final int abc_ratingbar_indicator_material=2131230844;
    public static final int abc_ratingbar_material=2131230845;
    public static final int abc_ratingbar_small_material=2131230846;
    public static final int abc_scrubber_control_off_mtrl_alpha=2131230847;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230848;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230849;
    public static final int abc_scrubber_primary_mtrl_alpha=2131230850;
    public static final int abc_scrubber_track_mtrl_alpha=2131230851;
    public static final int abc_seekbar_thumb_material=2131230852;
    public static final int abc_seekbar_tick_mark_material=2131230853;
    public static final int abc_seekbar_track_material=2131230854;
    public static final int abc_spinner_mtrl_am_alpha=2131230855;
    public static final int abc_spinner_textfield_background_material=2131230856;
    public static final int abc_star_black_48dp=2131230857;
    public static final int abc_star_half_black_48dp=2131230858;
    public static final int abc_switch_thumb_material=2131230859;
    public static final int abc_switch_track_mtrl_alpha=2131230860;
    public static final int abc_tab_indicator_material=2131230861;
    public static final int abc_tab_indicator_mtrl_alpha=2131230862;
    public static final int abc_text_cursor_material=2131230863;
    public static final int abc_text_select_handle_left_mtrl=2131230864;
    public static final int abc_text_select_handle_left_mtrl_dark=2131230865;
    public static final int abc_text_select_handle_left_mtrl_light=2131230866;
    public static final int abc_text_select_handle_middle_mtrl=2131230867;
    public static final int abc_text_select_handle_middle_mtrl_dark=2131230868;
    public static final int abc_text_select_handle_middle_mtrl_light=2131230869;
    public static final int abc_text_select_handle_right_mtrl=2131230870;
    public static final int abc_text_select_handle_right_mtrl_dark=2131230871;
    public static final int abc_text_select_handle_right_mtrl_light=2131230872;
    public static final int abc_textfield_activated_mtrl_alpha=2131230873;
    public static final int abc_textfield_default_mtrl_alpha=2131230874;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131230875;
    public static final int abc_textfield_search_default_mtrl_alpha=2131230876;
    public static final int abc_textfield_search_material=2131230877;
    public static final int abc_vector_test=2131230878;
    /**
     * After abc_vector_test at 2131230878 the sequence jumps to 2131230924, so values here are not
     * contiguous. The space before the equals sign has no effect on the value.
     */
    public static final int avd_hide_password =2131230924;
    public static final int avd_show_password=2131230925;
    public static final int bottom_sheet_button_shape=2131230977;
    public static final int bottom_sheet_button_shape2=2131230978;
    public static final int bottom_sheet_popup_bg=2131230979;
    /**
     * This is a blank final with no initializer, so it is not a compile-time constant. It cannot
     * be used as a switch case label, and readers fetch it at run time instead of inlining it. Its
     * value 2131230980 comes from the static block and fills the gap between bottom_sheet_popup_bg
     * at 2131230979 and bottom_sheet_popup_bg_cover at 2131230981.
     */
    public static final int bottom_sheet_popup_bg2;
    public static final int bottom_sheet_popup_bg_cover=2131230981;
    public static final int btn_checkbox_checked_mtrl=2131230984;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230985;
    public static final int btn_checkbox_unchecked_mtrl=2131230986;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230987;
    public static final int btn_gradient_selector=2131230988;
    public static final int btn_radio_off_mtrl=2131230990;
    public static final int btn_radio_off_to_on_mtrl_animation=2131230991;
    public static final int btn_radio_on_mtrl=2131230992;
    public static final int btn_radio_on_to_off_mtrl_animation=2131230993;
    public static final int design_fab_background=2131231075;
    public static final int design_ic_visibility=2131231076;
    public static final int design_ic_visibility_off=2131231077;
    public static final int design_password_eye=2131231078;
    public static final int design_snackbar_background=2131231079;
    public static final int desktop_lyrics_close = 2131231096;
    public static final int eject_more_rename=2131231158;
    public static final int filter_back=2131231248;
    /**
     * This is a blank final like bottom_sheet_popup_bg2. The static block assigns 2131231249,
     * which slots between filter_back at 2131231248 and filter_popup_bg at 2131231250, keeping the
     * rising order intact.
     */
    public static final int filter_button_shape;
    public static final int filter_popup_bg=2131231250;
    public static final int home_ic_play_next=2131231324;
    public static final int ic_baseline_arrow_back_24 = 2131231404;
    public static final int ic_baseline_close_24=2131231405;
    public static final int ic_baseline_folder_special_24 = 2131231406;
    /**
     * This is a blank final set to 2131231407 in the static block. That value directly follows
     * ic_baseline_folder_special_24 at 2131231406, while the next constant, ic_clear, jumps to
     * 2131231616.
     */
    public static final int ic_bg_scan_music;
    public static final int ic_clear=2131231616;
    public static final int ic_filter_next=2131231663;
    public static final int ic_img_bg_scanning=2131231676;
    public static final int ic_img_scanning=2131231677;
    /**
     * This is a blank final set to 2131231691 in the static block, one below ic_lyric_delete at
     * 2131231692. Before the block runs, the field reads as 0, the default for int.
     */
    public static final int ic_logo_scan_music;
    public static final int ic_lyric_delete=2131231692;
    public static final int ic_lyric_search=2131231695;
    public static final int ic_mtrl_checked_circle=2131231700;
    public static final int ic_mtrl_chip_checked_black=2131231701;
    public static final int ic_mtrl_chip_checked_circle=2131231702;
    public static final int ic_mtrl_chip_close_circle=2131231703;
    public static final int ic_sort_popup10_choose=2131231756;
    public static final int ic_sort_popup10_unchoose=2131231757;

    /**
     * A blank line above this field separates it from the preceding group. The value 2131231904
     * continues the rising sequence after ic_sort_popup10_unchoose at 2131231757.
     */
    public static final int library_more_icon04_edit_song=2131231904;
    public static final int material_ic_calendar_black_24dp=2131232077;
    public static final int material_ic_clear_black_24dp=2131232078;
    public static final int material_ic_edit_black_24dp=2131232079;
    /**
     * The next field, the right arrow, is 2131232083, not 2131232081. Neighbouring names therefore
     * do not imply adjacent values.
     */
    public static final int material_ic_keyboard_arrow_left_black_24dp=2131232080;
    public static final int material_ic_keyboard_arrow_right_black_24dp=2131232083;
    public static final int material_ic_menu_arrow_down_black_24dp=2131232084;
    public static final int material_ic_menu_arrow_up_black_24dp=2131232085;
    public static final int mtrl_dialog_background=2131232110;
    public static final int mtrl_dropdown_arrow=2131232111;
    public static final int mtrl_ic_arrow_drop_down=2131232112;
    public static final int mtrl_ic_arrow_drop_up=2131232113;
    public static final int mtrl_ic_cancel=2131232114;
    public static final int mtrl_ic_error=2131232118;
    public static final int mtrl_popupmenu_background=2131232121;
    public static final int mtrl_tabs_default_indicator=2131232135;
    public static final int music_kit_search=2131232136;
    public static final int navigation_empty_icon=2131232140;
    /**
     * The notification fields from here through notify_panel_notification_icon_bg are not one
     * unbroken run. The values go 2131232162 to 2131232168, then 2131232174, then 2131232177 to
     * 2131232180.
     */
    public static final int notification_action_background=2131232162;
    public static final int notification_bg=2131232163;
    public static final int notification_bg_low=2131232164;
    public static final int notification_bg_low_normal=2131232165;
    public static final int notification_bg_low_pressed=2131232166;
    public static final int notification_bg_normal=2131232167;
    public static final int notification_bg_normal_pressed=2131232168;
    public static final int notification_icon_background=2131232174;
    public static final int notification_template_icon_bg=2131232177;
    public static final int notification_template_icon_low_bg=2131232178;
    public static final int notification_tile_bg=2131232179;
    public static final int notify_panel_notification_icon_bg=2131232180;
    public static final int radio_button_custom=2131232246;
    public static final int search_lyric_shape =2131232274;
    public static final int search_online = 2131232275;
    public static final int tip_artwork_bg=2131232409;

    /**
     * After tip_artwork_bg at 2131232409 the values resume at 2131232412. A blank line again
     * separates the groups.
     */
    public static final int tooltip_frame_dark=2131232412;
    public static final int tooltip_frame_light=2131232413;
    /**
     * The highest value in the table is 2131232492. Every assigned value in the class lies between
     * 2131230794 and this one.
     */
    public static final int video_permission_dialog_shape=2131232492;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // Each blank final must be assigned exactly once here. Dropping an assignment, or adding a
        // second one, is a compile error. Any code placed above this block that reads these fields
        // during class initialization would see 0.
        bottom_sheet_popup_bg2=2131230980;
        // Changing a value in this block takes effect for callers without recompiling them,
        // because they read the field at run time. Changing one of the constant fields above
        // requires recompiling every caller that inlined the old value.
        filter_button_shape=2131231249;
        // Assignments run in textual order. They are independent of each other, so reordering them
        // changes no result.
        ic_bg_scan_music=2131231407;
        // This is the last of the four blank finals. Once this line runs, class initialization is
        // complete and all four fields hold their final values.
        ic_logo_scan_music=2131231691;
    }
}
