/*
 * Holds a flat table of named int constants, most of whose names mention colors, themes or widget
 * states, so other code can refer to each number by name. Nothing here reads or combines the
 * values; the only behavior is class initialization, where the static block assigns the five
 * fields declared without a value. Values rise strictly from the first field to the last in
 * declaration order, with gaps, so no two names share a number. Fields initialized with a literal
 * are compile-time constants that the Java compiler copies into any class that reads them, while
 * the five block-assigned fields are read from this class at run time.
 */
package app.resource2;

/**
 * Abstract, with no declared constructor or methods, so it cannot be instantiated directly and
 * every member is a static int read through the class name. It carries no state beyond these
 * constants, and loading it has no effect other than running the static block at the end.
 */
public abstract class ColorResources {
    /**
     * Each field initialized with an integer literal is a constant variable in the Java sense, so
     * a reference such as ColorResources.abc_tint_default is replaced by its number when the
     * referencing class is compiled. Changing a value here without recompiling those callers
     * leaves them holding the old number. These literal-initialized fields may also be used as
     * switch case labels and annotation arguments.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    public static final int abc_decor_view_status_guard = 2131099655;
    public static final int abc_decor_view_status_guard_light = 2131099656;
    /**
     * Many names come in _dark and _light pairs declared side by side, for example
     * abc_hint_foreground_material_dark at 2131099657 and abc_hint_foreground_material_light at
     * 2131099658. The class offers no lookup from one member of a pair to the other, so a caller
     * must name the exact field it wants.
     */
    public static final int abc_hint_foreground_material_dark = 2131099657;
    public static final int abc_hint_foreground_material_light = 2131099658;
    public static final int abc_primary_text_disable_only_material_dark = 2131099659;
    public static final int abc_primary_text_disable_only_material_light = 2131099660;
    public static final int abc_primary_text_material_dark = 2131099661;
    public static final int abc_primary_text_material_light = 2131099662;
    public static final int abc_search_url_text = 2131099663;
    public static final int abc_search_url_text_normal = 2131099664;
    public static final int abc_search_url_text_pressed = 2131099665;
    public static final int abc_search_url_text_selected = 2131099666;
    public static final int abc_secondary_text_material_dark = 2131099667;
    public static final int abc_secondary_text_material_light = 2131099668;
    public static final int abc_tint_btn_checkable = 2131099669;
    public static final int abc_tint_default = 2131099670;
    public static final int abc_tint_edittext = 2131099671;
    public static final int abc_tint_seek_thumb = 2131099672;
    public static final int abc_tint_spinner = 2131099673;
    public static final int abc_tint_switch_track = 2131099674;
    public static final int accent_material_dark = 2131099675;
    public static final int accent_material_light = 2131099676;
    /**
     * Numbers are not consecutive throughout: accent_material_light is 2131099676 and
     * ad_fill_color is 2131099678, so 2131099677 belongs to no field here. Code that walks a
     * numeric range cannot assume every value in it maps to a name in this class.
     */
    public static final int ad_fill_color = 2131099678;
    public static final int all_lyric_bg_color = 2131099679;
    public static final int allow_button_color = 2131099680;
    public static final int allow_button_on_color = 2131099681;
    public static final int androidx_core_ripple_material_light = 2131099682;
    public static final int androidx_core_secondary_text_default_material_light = 2131099683;
    public static final int appwidget_text = 2131099693;
    public static final int art_work_bg = 2131099694;
    public static final int art_work_item_bg = 2131099695;
    public static final int art_work_navigation_bg_color = 2131099696;
    public static final int background_floating_material_dark = 2131099699;
    public static final int background_floating_material_light = 2131099700;
    public static final int background_material_dark = 2131099701;
    public static final int background_material_light = 2131099702;
    /**
     * Declared without an initializer, so this blank final gets its value only in the static
     * block, which must assign it exactly once or the class fails to compile. Lacking a constant
     * initializer, it is not a compile-time constant: readers fetch it at run time, which triggers
     * initialization of this class, and it cannot appear as a switch case label.
     */
    public static final int black;
    public static final int blue = 2131099719;
    public static final int blue_2 = 2131099720;
    /**
     * Another blank final assigned in the static block; its number, 2131099723, still sits between
     * blue_2 at 2131099720 and bottom_sheet_sub_text_color at 2131099724, so the ascending order
     * holds even across the block-assigned fields.
     */
    public static final int bottom_sheet_bg_color;
    public static final int bottom_sheet_sub_text_color = 2131099724;
    public static final int bottom_sheet_text_color = 2131099725;
    public static final int bright_foreground_disabled_material_dark = 2131099726;
    public static final int bright_foreground_disabled_material_light = 2131099727;
    public static final int bright_foreground_inverse_material_dark = 2131099728;
    public static final int bright_foreground_inverse_material_light = 2131099729;
    public static final int bright_foreground_material_dark = 2131099730;
    public static final int bright_foreground_material_light = 2131099731;
    public static final int button_material_dark = 2131099737;
    public static final int button_material_light = 2131099738;
    public static final int cardview_dark_background = 2131099741;
    public static final int cardview_light_background = 2131099742;
    public static final int cardview_shadow_end_color = 2131099743;
    public static final int cardview_shadow_start_color = 2131099744;
    public static final int cbl = 2131099746;
    /**
     * Names here sort by character code, digits before capitals and capitals before the
     * underscore: color1, color27, color29, color8, colorAccent, colorPrimary, colorPrimaryDark,
     * then color_bbb, with values rising in that same sequence. Nothing in this class depends on
     * that ordering; a field placed out of order would still compile.
     */
    public static final int color1 = 2131099749;
    public static final int color27 = 2131099750;
    public static final int color29 = 2131099751;
    public static final int color8 = 2131099752;
    /**
     * A blank final like black; the static block gives colorAccent 2131099753, one above color8,
     * so code switching on these numbers can use color8 as a case label but not colorAccent.
     */
    public static final int colorAccent;
    public static final int colorPrimary = 2131099770;
    public static final int colorPrimaryDark = 2131099771;
    public static final int color_bbb = 2131099776;
    public static final int compatibility_focus_color = 2131099806;
    public static final int compatibility_pressed_color = 2131099807;
    public static final int darkBg = 2131099826;
    public static final int default_bg_color = 2131099839;
    public static final int design_bottom_navigation_shadow_color = 2131099844;
    public static final int design_box_stroke_color = 2131099845;
    public static final int design_dark_default_color_background = 2131099846;
    public static final int design_dark_default_color_error = 2131099847;
    public static final int design_dark_default_color_on_background = 2131099848;
    public static final int design_dark_default_color_on_error = 2131099849;
    public static final int design_dark_default_color_on_primary = 2131099850;
    public static final int design_dark_default_color_on_secondary = 2131099851;
    public static final int design_dark_default_color_on_surface = 2131099852;
    public static final int design_dark_default_color_primary = 2131099853;
    public static final int design_dark_default_color_primary_dark = 2131099854;
    public static final int design_dark_default_color_primary_variant = 2131099855;
    public static final int design_dark_default_color_secondary = 2131099856;
    public static final int design_dark_default_color_secondary_variant = 2131099857;
    public static final int design_dark_default_color_surface = 2131099858;
    /**
     * The design_default_color_ fields repeat the thirteen design_dark_default_color_ names one
     * for one without the dark part, and each sits exactly 13 above its counterpart:
     * design_dark_default_color_background is 2131099846 and design_default_color_background is
     * 2131099859, through surface at 2131099858 and 2131099871.
     */
    public static final int design_default_color_background = 2131099859;
    public static final int design_default_color_error = 2131099860;
    public static final int design_default_color_on_background = 2131099861;
    public static final int design_default_color_on_error = 2131099862;
    public static final int design_default_color_on_primary = 2131099863;
    public static final int design_default_color_on_secondary = 2131099864;
    public static final int design_default_color_on_surface = 2131099865;
    public static final int design_default_color_primary = 2131099866;
    public static final int design_default_color_primary_dark = 2131099867;
    public static final int design_default_color_primary_variant = 2131099868;
    public static final int design_default_color_secondary = 2131099869;
    public static final int design_default_color_secondary_variant = 2131099870;
    public static final int design_default_color_surface = 2131099871;
    public static final int design_error = 2131099872;
    public static final int design_fab_shadow_end_color = 2131099873;
    public static final int design_fab_shadow_mid_color = 2131099874;
    public static final int design_fab_shadow_start_color = 2131099875;
    public static final int design_fab_stroke_end_inner_color = 2131099876;
    public static final int design_fab_stroke_end_outer_color = 2131099877;
    public static final int design_fab_stroke_top_inner_color = 2131099878;
    public static final int design_fab_stroke_top_outer_color = 2131099879;
    public static final int design_icon_tint = 2131099880;
    public static final int design_snackbar_background_color = 2131099881;
    public static final int dim_foreground_disabled_material_dark = 2131099885;
    public static final int dim_foreground_disabled_material_light = 2131099886;
    public static final int dim_foreground_material_dark = 2131099887;
    public static final int dim_foreground_material_light = 2131099888;
    public static final int empty_directory_hint = 2131099892;
    public static final int error_color_material_dark = 2131099896;
    public static final int error_color_material_light = 2131099897;
    public static final int expanding_child_background = 2131099900;
    public static final int file_sub_txt_color = 2131099901;
    public static final int filter_bg_color = 2131099902;
    public static final int filter_line_black = 2131099903;
    public static final int filter_line_color = 2131099904;
    public static final int filter_sub_title_color = 2131099905;
    public static final int float_bg = 2131099906;
    public static final int float_item_bg = 2131099907;
    public static final int float_layout = 2131099908;
    public static final int float_line_color = 2131099909;
    public static final int float_title_bg = 2131099910;
    public static final int foreground_material_dark = 2131099919;
    public static final int foreground_material_light = 2131099920;
    public static final int gray = 2131099924;
    public static final int gray_light = 2131099925;
    public static final int gray_line = 2131099926;
    public static final int green = 2131099927;
    public static final int green_blue = 2131099928;
    public static final int half_black = 2131099933;
    public static final int half_white = 2131099935;
    public static final int highlighted_text_material_dark = 2131099937;
    public static final int highlighted_text_material_light = 2131099938;
    public static final int item_lyric_sub_txt_color = 2131099943;
    public static final int lightBg = 2131099946;
    public static final int linght_blue = 2131099950;
    public static final int list_text = 2131099952;
    public static final int list_text_light = 2131099953;
    public static final int lyric_content_bg_color = 2131099956;
    public static final int lyric_setting_bg = 2131099960;
    /**
     * main_5a_black jumps to 2131100398 from 2131099960 just above it, a step of 438 and the
     * widest gap in the table, after which the values resume in small steps from 2131100417.
     */
    public static final int main_5a_black = 2131100398;
    public static final int material_blue_grey_800 = 2131100417;
    public static final int material_blue_grey_900 = 2131100418;
    public static final int material_blue_grey_950 = 2131100419;
    public static final int material_cursor_color = 2131100420;
    public static final int material_deep_teal_200 = 2131100421;
    public static final int material_deep_teal_500 = 2131100422;
    public static final int material_grey_100 = 2131100497;
    public static final int material_grey_300 = 2131100498;
    public static final int material_grey_50 = 2131100499;
    public static final int material_grey_600 = 2131100500;
    public static final int material_grey_800 = 2131100501;
    public static final int material_grey_850 = 2131100502;
    public static final int material_grey_900 = 2131100503;
    public static final int material_on_background_disabled = 2131100508;
    public static final int material_on_background_emphasis_high_type = 2131100509;
    public static final int material_on_background_emphasis_medium = 2131100510;
    public static final int material_on_primary_disabled = 2131100511;
    public static final int material_on_primary_emphasis_high_type = 2131100512;
    public static final int material_on_primary_emphasis_medium = 2131100513;
    public static final int material_on_surface_disabled = 2131100514;
    public static final int material_on_surface_emphasis_high_type = 2131100515;
    public static final int material_on_surface_emphasis_medium = 2131100516;
    public static final int material_on_surface_stroke = 2131100517;
    public static final int material_slider_active_tick_marks_color = 2131100570;
    public static final int material_slider_active_track_color = 2131100571;
    public static final int material_slider_halo_color = 2131100572;
    public static final int material_slider_inactive_tick_marks_color = 2131100573;
    public static final int material_slider_inactive_track_color = 2131100574;
    public static final int material_slider_thumb_color = 2131100575;
    public static final int material_timepicker_button_background = 2131100576;
    public static final int material_timepicker_button_stroke = 2131100577;
    public static final int material_timepicker_clock_text_color = 2131100578;
    public static final int material_timepicker_clockface = 2131100579;
    public static final int material_timepicker_modebutton_tint = 2131100580;
    public static final int md_btn_selected = 2131100581;
    public static final int md_btn_selected_dark = 2131100582;
    public static final int md_divider_black = 2131100583;
    public static final int md_divider_white = 2131100584;
    public static final int md_edittext_error = 2131100585;
    public static final int md_material_blue_600 = 2131100586;
    public static final int md_material_blue_800 = 2131100587;
    public static final int menu_text_color = 2131100590;
    /**
     * The mtrl_ fields run without a break from 2131100592 to 2131100618, then skip to 2131100623
     * for the navigation entries, so a count of names in this block does not equal the span of
     * their numbers.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100592;
    public static final int mtrl_btn_ripple_color = 2131100593;
    public static final int mtrl_btn_stroke_color_selector = 2131100594;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100595;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100596;
    public static final int mtrl_btn_text_color_disabled = 2131100597;
    public static final int mtrl_btn_text_color_selector = 2131100598;
    public static final int mtrl_btn_transparent_bg_color = 2131100599;
    public static final int mtrl_calendar_item_stroke_color = 2131100600;
    public static final int mtrl_calendar_selected_range = 2131100601;
    public static final int mtrl_card_view_foreground = 2131100602;
    public static final int mtrl_card_view_ripple = 2131100603;
    public static final int mtrl_chip_background_color = 2131100604;
    public static final int mtrl_chip_close_icon_tint = 2131100605;
    public static final int mtrl_chip_surface_color = 2131100606;
    public static final int mtrl_chip_text_color = 2131100607;
    public static final int mtrl_choice_chip_background_color = 2131100608;
    public static final int mtrl_choice_chip_ripple_color = 2131100609;
    public static final int mtrl_choice_chip_text_color = 2131100610;
    public static final int mtrl_error = 2131100611;
    public static final int mtrl_fab_bg_color_selector = 2131100612;
    public static final int mtrl_fab_icon_text_color_selector = 2131100613;
    public static final int mtrl_fab_ripple_color = 2131100614;
    public static final int mtrl_filled_background_color = 2131100615;
    public static final int mtrl_filled_icon_tint = 2131100616;
    public static final int mtrl_filled_stroke_color = 2131100617;
    public static final int mtrl_indicator_text_color = 2131100618;
    public static final int mtrl_navigation_item_background_color = 2131100623;
    public static final int mtrl_navigation_item_icon_tint = 2131100624;
    public static final int mtrl_navigation_item_text_color = 2131100625;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100626;
    public static final int mtrl_on_surface_ripple_color = 2131100627;
    public static final int mtrl_outlined_icon_tint = 2131100628;
    public static final int mtrl_outlined_stroke_color = 2131100629;
    public static final int mtrl_popupmenu_overlay_color = 2131100630;
    public static final int mtrl_scrim_color = 2131100631;
    public static final int mtrl_tabs_colored_ripple_color = 2131100636;
    public static final int mtrl_tabs_icon_color_selector = 2131100637;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100638;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100639;
    public static final int mtrl_tabs_ripple_color = 2131100640;
    public static final int mtrl_text_btn_text_color_selector = 2131100641;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100642;
    public static final int mtrl_textinput_disabled_color = 2131100643;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100644;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100645;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100646;
    public static final int notification_action_color_filter = 2131100651;
    public static final int notification_icon_bg_color = 2131100652;
    public static final int notification_material_background_media_default_color = 2131100653;
    public static final int option_sub_title_text_color = 2131100655;
    public static final int pagercolor = 2131100658;
    public static final int pagertop = 2131100659;
    public static final int permission_bg_color = 2131100660;
    public static final int permission_dialog_title_color = 2131100661;
    public static final int permission_title_color = 2131100662;
    public static final int pink = 2131100663;
    public static final int popup = 2131100668;
    public static final int popup_bg_color = 2131100669;
    public static final int primary_dark_material_dark = 2131100671;
    public static final int primary_dark_material_light = 2131100672;
    public static final int primary_material_dark = 2131100673;
    public static final int primary_material_light = 2131100674;
    public static final int primary_text_default_material_dark = 2131100675;
    public static final int primary_text_default_material_light = 2131100676;
    public static final int primary_text_disabled_material_dark = 2131100677;
    public static final int primary_text_disabled_material_light = 2131100678;
    public static final int purple_200 = 2131100748;
    public static final int purple_500 = 2131100749;
    public static final int purple_700 = 2131100750;
    public static final int ripple_material_dark = 2131100759;
    public static final int ripple_material_light = 2131100760;
    public static final int search_hint = 2131100764;
    public static final int search_title_bg_color = 2131100767;
    public static final int secondary_text_default_material_dark = 2131100768;
    public static final int secondary_text_default_material_light = 2131100769;
    public static final int secondary_text_disabled_material_dark = 2131100770;
    public static final int secondary_text_disabled_material_light = 2131100771;
    /**
     * Blank final assigned in the static block to 2131100788, one below sleep_timer_title_color on
     * the next line, which is a literal constant; the two neighbors therefore behave differently
     * for inlining and switch labels despite their adjacent numbers.
     */
    public static final int sleep_timer_item_text_color;
    public static final int sleep_timer_title_color = 2131100789;
    public static final int switch_thumb_disabled_material_dark = 2131100826;
    public static final int switch_thumb_disabled_material_light = 2131100827;
    public static final int switch_thumb_material_dark = 2131100828;
    public static final int switch_thumb_material_light = 2131100829;
    public static final int switch_thumb_normal_material_dark = 2131100830;
    public static final int switch_thumb_normal_material_light = 2131100831;
    public static final int teal_200 = 2131100833;
    public static final int teal_700 = 2131100834;
    public static final int text_selected = 2131100840;
    public static final int title_color = 2131100843;
    public static final int title_line_color = 2131100844;
    public static final int tooltip_background_dark = 2131100847;
    public static final int tooltip_background_light = 2131100848;
    public static final int transBlack = 2131100850;
    public static final int transWhite = 2131100851;
    /**
     * transBlack, transWhite, transparent and transparent_black follow character-code order, where
     * capitals sort before lowercase letters, and their values 2131100850, 2131100851, 2131100852
     * and 2131100854 rise in the same sequence, leaving 2131100853 unused.
     */
    public static final int transparent = 2131100852;
    public static final int transparent_black = 2131100854;
    public static final int video_permission_dialog_background_night = 2131100979;
    /**
     * Last of the five blank finals; the static block sets it to 2131100986, which lies between
     * video_permission_dialog_background_night at 2131100979 and yellow at 2131100999.
     */
    public static final int white;
    public static final int yellow = 2131100999;
    public static final int yellow_2 = 2131101000;

    static {
        // Runs once, when the class is first initialized, and assigns the five blank finals in the
        // order they are declared above. Other threads that touch the class during this step wait
        // until initialization finishes, so from outside they see the final numbers rather than
        // the default zero. Each value set here fits the ascending numbering of its neighbors in
        // the declaration list.
        black = 2131099717;
        // 2131099723 keeps bottom_sheet_bg_color between blue_2 and bottom_sheet_sub_text_color;
        // removing this assignment would leave a blank final unassigned, which the compiler
        // rejects.
        bottom_sheet_bg_color = 2131099723;
        // 2131099753 places colorAccent directly after color8 at 2131099752 and before
        // colorPrimary at 2131099770.
        colorAccent = 2131099753;
        // 2131100788 sits immediately below sleep_timer_title_color, so the two sleep_timer_ names
        // stay adjacent both in the list and in number.
        sleep_timer_item_text_color = 2131100788;
        // 2131100986 keeps white after video_permission_dialog_background_night and before yellow,
        // preserving strict increase to the last field, yellow_2 at 2131101000.
        white = 2131100986;
    }
}
