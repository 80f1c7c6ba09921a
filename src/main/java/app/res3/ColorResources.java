/*
 * Holds int identifiers keyed by color names, one public static final field per name, and every
 * value shares the upper half 0x7F06. The fields are sorted by name in character-code order, with
 * uppercase before lowercase as in transBlack, transWhite, transparent, and their values rise
 * strictly in that same order, so no two names share a value. All but two fields are compile-time
 * constants, which the Java compiler copies into every class that reads them. colorAccent and
 * transBlack are instead assigned in the static initializer, so readers fetch them at run time.
 * The class has no methods and no mutable state.
 */
package app.res3;

/**
 * Marked abstract with only static members, so nothing needs an instance. Because constant values
 * are copied into callers at compile time, changing a number here only reaches other classes once
 * they are recompiled.
 */
public abstract class ColorResources {
    /**
     * The abc_ group runs without gaps from 0x7F060002 through 0x7F06001A. Each value is one more
     * than the field above it, so inserting a name inside the run would shift every later value in
     * that run.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7F060002;
    public static final int abc_background_cache_hint_selector_material_light = 0x7F060003;
    public static final int abc_btn_colored_borderless_text_material = 0x7F060004;
    public static final int abc_btn_colored_text_material = 0x7F060005;
    public static final int abc_color_highlight_material = 0x7F060006;
    public static final int abc_decor_view_status_guard = 0x7F060007;
    public static final int abc_decor_view_status_guard_light = 0x7F060008;
    /**
     * Each _dark field is followed directly by its _light partner, whose value is one higher. For
     * example, 0x7F060009 is followed by 0x7F06000A; the same pairing repeats through most of the
     * file.
     */
    public static final int abc_hint_foreground_material_dark = 0x7F060009;
    public static final int abc_hint_foreground_material_light = 0x7F06000A;
    public static final int abc_primary_text_disable_only_material_dark = 0x7F06000B;
    public static final int abc_primary_text_disable_only_material_light = 0x7F06000C;
    public static final int abc_primary_text_material_dark = 0x7F06000D;
    public static final int abc_primary_text_material_light = 0x7F06000E;
    /**
     * The base name comes first (0x7F06000F), then its normal, pressed and selected variants at
     * 0x10, 0x11 and 0x12, because a shorter prefix sorts ahead of its extensions.
     */
    public static final int abc_search_url_text = 0x7F06000F;
    public static final int abc_search_url_text_normal = 0x7F060010;
    public static final int abc_search_url_text_pressed = 0x7F060011;
    public static final int abc_search_url_text_selected = 0x7F060012;
    public static final int abc_secondary_text_material_dark = 0x7F060013;
    public static final int abc_secondary_text_material_light = 0x7F060014;
    /**
     * Six tint entries, 0x15 through 0x1A, sorted by the word after abc_tint_.
     */
    public static final int abc_tint_btn_checkable = 0x7F060015;
    public static final int abc_tint_default = 0x7F060016;
    public static final int abc_tint_edittext = 0x7F060017;
    public static final int abc_tint_seek_thumb = 0x7F060018;
    public static final int abc_tint_spinner = 0x7F060019;
    public static final int abc_tint_switch_track = 0x7F06001A;
    public static final int accent_material_dark = 0x7F06001B;
    public static final int accent_material_light = 0x7F06001C;
    /**
     * The values jump from 0x1C to 0x22 here. The sequence stays increasing but is not contiguous
     * across groups.
     */
    public static final int androidx_core_ripple_material_light = 0x7F060022;
    public static final int androidx_core_secondary_text_default_material_light = 0x7F060023;
    public static final int background_floating_material_dark = 0x7F060033;
    public static final int background_floating_material_light = 0x7F060034;
    public static final int background_material_dark = 0x7F060035;
    public static final int background_material_light = 0x7F060036;
    /**
     * A single name with no _dark or _light partner, so it stands alone between the pairs around
     * it.
     */
    public static final int black = 0x7F060045;
    public static final int bright_foreground_disabled_material_dark = 0x7F06004E;
    public static final int bright_foreground_disabled_material_light = 0x7F06004F;
    public static final int bright_foreground_inverse_material_dark = 0x7F060050;
    public static final int bright_foreground_inverse_material_light = 0x7F060051;
    public static final int bright_foreground_material_dark = 0x7F060052;
    public static final int bright_foreground_material_light = 0x7F060053;
    public static final int button_material_dark = 0x7F060059;
    public static final int button_material_light = 0x7F06005A;
    public static final int cardview_dark_background = 0x7F06005D;
    public static final int cardview_light_background = 0x7F06005E;
    public static final int cardview_shadow_end_color = 0x7F06005F;
    public static final int cardview_shadow_start_color = 0x7F060060;
    /**
     * Declared as a blank final without an initializer and assigned in the static block below. It
     * is therefore not a constant expression: it cannot be used as a switch case label, and each
     * read from another class goes through class initialization instead of an inlined number.
     */
    public static final int colorAccent;
    /**
     * 0x7F0600B2 is above 0x7F060069, the value colorAccent receives in the static block, which
     * keeps the value order consistent with the name order.
     */
    public static final int darkBg = 0x7F0600B2;
    /**
     * The design_ entries run without gaps from 0xC4 to 0xE9.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7F0600C4;
    public static final int design_box_stroke_color = 0x7F0600C5;
    /**
     * This dark series holds 13 names, 0xC6 to 0xD2, and the unprefixed default series starting at
     * 0xD3 uses the same 13 suffixes in the same order. The matching default entry is therefore 13
     * (0xD) higher; for example, dark background 0xC6 plus 0xD gives default background 0xD3.
     */
    public static final int design_dark_default_color_background = 0x7F0600C6;
    public static final int design_dark_default_color_error = 0x7F0600C7;
    public static final int design_dark_default_color_on_background = 0x7F0600C8;
    public static final int design_dark_default_color_on_error = 0x7F0600C9;
    public static final int design_dark_default_color_on_primary = 0x7F0600CA;
    public static final int design_dark_default_color_on_secondary = 0x7F0600CB;
    public static final int design_dark_default_color_on_surface = 0x7F0600CC;
    public static final int design_dark_default_color_primary = 0x7F0600CD;
    public static final int design_dark_default_color_primary_dark = 0x7F0600CE;
    public static final int design_dark_default_color_primary_variant = 0x7F0600CF;
    public static final int design_dark_default_color_secondary = 0x7F0600D0;
    public static final int design_dark_default_color_secondary_variant = 0x7F0600D1;
    public static final int design_dark_default_color_surface = 0x7F0600D2;
    public static final int design_default_color_background = 0x7F0600D3;
    public static final int design_default_color_error = 0x7F0600D4;
    public static final int design_default_color_on_background = 0x7F0600D5;
    public static final int design_default_color_on_error = 0x7F0600D6;
    public static final int design_default_color_on_primary = 0x7F0600D7;
    public static final int design_default_color_on_secondary = 0x7F0600D8;
    public static final int design_default_color_on_surface = 0x7F0600D9;
    public static final int design_default_color_primary = 0x7F0600DA;
    public static final int design_default_color_primary_dark = 0x7F0600DB;
    public static final int design_default_color_primary_variant = 0x7F0600DC;
    public static final int design_default_color_secondary = 0x7F0600DD;
    public static final int design_default_color_secondary_variant = 0x7F0600DE;
    public static final int design_default_color_surface = 0x7F0600DF;
    public static final int design_error = 0x7F0600E0;
    /**
     * The end, mid and start shadow entries are followed by the four stroke entries, all
     * consecutive from 0xE1 to 0xE7.
     */
    public static final int design_fab_shadow_end_color = 0x7F0600E1;
    public static final int design_fab_shadow_mid_color = 0x7F0600E2;
    public static final int design_fab_shadow_start_color = 0x7F0600E3;
    public static final int design_fab_stroke_end_inner_color = 0x7F0600E4;
    public static final int design_fab_stroke_end_outer_color = 0x7F0600E5;
    public static final int design_fab_stroke_top_inner_color = 0x7F0600E6;
    public static final int design_fab_stroke_top_outer_color = 0x7F0600E7;
    public static final int design_icon_tint = 0x7F0600E8;
    public static final int design_snackbar_background_color = 0x7F0600E9;
    public static final int dim_foreground_disabled_material_dark = 0x7F0600ED;
    public static final int dim_foreground_disabled_material_light = 0x7F0600EE;
    public static final int dim_foreground_material_dark = 0x7F0600EF;
    public static final int dim_foreground_material_light = 0x7F0600F0;
    public static final int error_color_material_dark = 0x7F0600F8;
    public static final int error_color_material_light = 0x7F0600F9;
    public static final int foreground_material_dark = 0x7F06010F;
    public static final int foreground_material_light = 0x7F060110;
    public static final int highlighted_text_material_dark = 0x7F060121;
    public static final int highlighted_text_material_light = 0x7F060122;
    /**
     * Paired by name with darkBg, but the two values are not adjacent because other names sort
     * between them.
     */
    public static final int lightBg = 0x7F06012A;
    /**
     * The values jump to 0x7F060301 here. Within each material_ subgroup the values stay
     * consecutive.
     */
    public static final int material_blue_grey_800 = 0x7F060301;
    public static final int material_blue_grey_900 = 0x7F060302;
    public static final int material_blue_grey_950 = 0x7F060303;
    public static final int material_cursor_color = 0x7F060304;
    public static final int material_deep_teal_200 = 0x7F060305;
    public static final int material_deep_teal_500 = 0x7F060306;
    /**
     * The grey suffixes sort as text, not as numbers, so 50 falls between 300 and 600. The values
     * 0x351 to 0x357 follow that text order.
     */
    public static final int material_grey_100 = 0x7F060351;
    public static final int material_grey_300 = 0x7F060352;
    public static final int material_grey_50 = 0x7F060353;
    public static final int material_grey_600 = 0x7F060354;
    public static final int material_grey_800 = 0x7F060355;
    public static final int material_grey_850 = 0x7F060356;
    public static final int material_grey_900 = 0x7F060357;
    /**
     * The background, primary and surface groups each list disabled, emphasis_high_type and
     * emphasis_medium in that order, giving three consecutive triples from 0x35C to 0x364;
     * on_surface_stroke then takes 0x365.
     */
    public static final int material_on_background_disabled = 0x7F06035C;
    public static final int material_on_background_emphasis_high_type = 0x7F06035D;
    public static final int material_on_background_emphasis_medium = 0x7F06035E;
    public static final int material_on_primary_disabled = 0x7F06035F;
    public static final int material_on_primary_emphasis_high_type = 0x7F060360;
    public static final int material_on_primary_emphasis_medium = 0x7F060361;
    public static final int material_on_surface_disabled = 0x7F060362;
    public static final int material_on_surface_emphasis_high_type = 0x7F060363;
    public static final int material_on_surface_emphasis_medium = 0x7F060364;
    public static final int material_on_surface_stroke = 0x7F060365;
    /**
     * The slider entries are consecutive from 0x39A to 0x39F, and the timepicker entries continue
     * directly at 0x3A0.
     */
    public static final int material_slider_active_tick_marks_color = 0x7F06039A;
    public static final int material_slider_active_track_color = 0x7F06039B;
    public static final int material_slider_halo_color = 0x7F06039C;
    public static final int material_slider_inactive_tick_marks_color = 0x7F06039D;
    public static final int material_slider_inactive_track_color = 0x7F06039E;
    public static final int material_slider_thumb_color = 0x7F06039F;
    public static final int material_timepicker_button_background = 0x7F0603A0;
    public static final int material_timepicker_button_stroke = 0x7F0603A1;
    public static final int material_timepicker_clock_text_color = 0x7F0603A2;
    public static final int material_timepicker_clockface = 0x7F0603A3;
    public static final int material_timepicker_modebutton_tint = 0x7F0603A4;
    /**
     * The mtrl_ entries run without gaps from 0x3B0 to 0x3CA, skip to 0x3CF, and continue to 0x3E6
     * with one more gap before 0x3DC.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7F0603B0;
    public static final int mtrl_btn_ripple_color = 0x7F0603B1;
    public static final int mtrl_btn_stroke_color_selector = 0x7F0603B2;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7F0603B3;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7F0603B4;
    public static final int mtrl_btn_text_color_disabled = 0x7F0603B5;
    public static final int mtrl_btn_text_color_selector = 0x7F0603B6;
    public static final int mtrl_btn_transparent_bg_color = 0x7F0603B7;
    public static final int mtrl_calendar_item_stroke_color = 0x7F0603B8;
    public static final int mtrl_calendar_selected_range = 0x7F0603B9;
    public static final int mtrl_card_view_foreground = 0x7F0603BA;
    public static final int mtrl_card_view_ripple = 0x7F0603BB;
    public static final int mtrl_chip_background_color = 0x7F0603BC;
    public static final int mtrl_chip_close_icon_tint = 0x7F0603BD;
    public static final int mtrl_chip_surface_color = 0x7F0603BE;
    public static final int mtrl_chip_text_color = 0x7F0603BF;
    public static final int mtrl_choice_chip_background_color = 0x7F0603C0;
    public static final int mtrl_choice_chip_ripple_color = 0x7F0603C1;
    public static final int mtrl_choice_chip_text_color = 0x7F0603C2;
    public static final int mtrl_error = 0x7F0603C3;
    public static final int mtrl_fab_bg_color_selector = 0x7F0603C4;
    public static final int mtrl_fab_icon_text_color_selector = 0x7F0603C5;
    public static final int mtrl_fab_ripple_color = 0x7F0603C6;
    public static final int mtrl_filled_background_color = 0x7F0603C7;
    public static final int mtrl_filled_icon_tint = 0x7F0603C8;
    public static final int mtrl_filled_stroke_color = 0x7F0603C9;
    public static final int mtrl_indicator_text_color = 0x7F0603CA;
    /**
     * 0x3CF follows 0x3CA, leaving four unused values in between.
     */
    public static final int mtrl_navigation_item_background_color = 0x7F0603CF;
    public static final int mtrl_navigation_item_icon_tint = 0x7F0603D0;
    public static final int mtrl_navigation_item_text_color = 0x7F0603D1;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7F0603D2;
    public static final int mtrl_on_surface_ripple_color = 0x7F0603D3;
    public static final int mtrl_outlined_icon_tint = 0x7F0603D4;
    public static final int mtrl_outlined_stroke_color = 0x7F0603D5;
    public static final int mtrl_popupmenu_overlay_color = 0x7F0603D6;
    public static final int mtrl_scrim_color = 0x7F0603D7;
    public static final int mtrl_tabs_colored_ripple_color = 0x7F0603DC;
    public static final int mtrl_tabs_icon_color_selector = 0x7F0603DD;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7F0603DE;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7F0603DF;
    public static final int mtrl_tabs_ripple_color = 0x7F0603E0;
    public static final int mtrl_text_btn_text_color_selector = 0x7F0603E1;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7F0603E2;
    public static final int mtrl_textinput_disabled_color = 0x7F0603E3;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7F0603E4;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7F0603E5;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7F0603E6;
    /**
     * Two adjacent entries, 0x3EB and 0x3EC.
     */
    public static final int notification_action_color_filter = 0x7F0603EB;
    public static final int notification_icon_bg_color = 0x7F0603EC;
    /**
     * The primary_ entries form four dark/light pairs, consecutive from 0x3FF to 0x406.
     */
    public static final int primary_dark_material_dark = 0x7F0603FF;
    public static final int primary_dark_material_light = 0x7F060400;
    public static final int primary_material_dark = 0x7F060401;
    public static final int primary_material_light = 0x7F060402;
    public static final int primary_text_default_material_dark = 0x7F060403;
    public static final int primary_text_default_material_light = 0x7F060404;
    public static final int primary_text_disabled_material_dark = 0x7F060405;
    public static final int primary_text_disabled_material_light = 0x7F060406;
    /**
     * A lone dark/light pair at 0x457 and 0x458.
     */
    public static final int ripple_material_dark = 0x7F060457;
    public static final int ripple_material_light = 0x7F060458;
    public static final int secondary_text_default_material_dark = 0x7F060460;
    public static final int secondary_text_default_material_light = 0x7F060461;
    public static final int secondary_text_disabled_material_dark = 0x7F060462;
    public static final int secondary_text_disabled_material_light = 0x7F060463;
    /**
     * The three switch_thumb pairs, disabled, plain and normal, are consecutive from 0x49A to
     * 0x49F.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7F06049A;
    public static final int switch_thumb_disabled_material_light = 0x7F06049B;
    public static final int switch_thumb_material_dark = 0x7F06049C;
    public static final int switch_thumb_material_light = 0x7F06049D;
    public static final int switch_thumb_normal_material_dark = 0x7F06049E;
    public static final int switch_thumb_normal_material_light = 0x7F06049F;
    public static final int tooltip_background_dark = 0x7F0604AF;
    public static final int tooltip_background_light = 0x7F0604B0;
    /**
     * A second blank final, assigned once in the static block below and, like colorAccent, not
     * inlined by the compiler into other classes.
     */
    public static final int transBlack;
    /**
     * 0x7F0604B3 is one above the value the static block gives transBlack, so the trans group
     * stays consecutive at 0x4B2, 0x4B3 and 0x4B4.
     */
    public static final int transWhite = 0x7F0604B3;
    public static final int transparent = 0x7F0604B4;
    /**
     * The last name in sort order, and it holds the largest value in the class.
     */
    public static final int white = 0x7F06053A;

    static {
        // Runs once, when the class is initialized. Java requires each blank final static to be
        // assigned exactly once here, so removing or repeating this line fails to compile.
        colorAccent = 0x7F060069;
        // 0x7F0604B2 sits directly below transWhite, which keeps the values in name order.
        transBlack = 0x7F0604B2;
    }
}
