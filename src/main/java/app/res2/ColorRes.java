/*
 * Declares a table of named int constants, one per color name, with no methods, no instances and
 * no state that changes after loading. Most fields carry their value in the declaration and so are
 * compile-time constants that the Java compiler copies into every class that reads them. Eight are
 * blank finals filled by the static initializer at the end, so reading any of those makes this
 * class initialize first. In declaration order the values rise, following the names sorted as
 * strings, so no two names share a value.
 */
package app.res2;

/**
 * Marked abstract so that it cannot be created with new; it declares no abstract methods and no
 * constructor, so the compiler supplies an implicit one and a subclass could still be declared.
 * Every member is static, so callers write ColorRes.name and never hold an instance. Because the
 * fields with initializers are constants, initializing this class executes only the eight
 * assignments in the static block.
 */
public abstract class ColorRes {

    /**
     * Like every field here that has an initializer, this is a compile-time constant: a class that
     * reads it gets 2131099650 written into its own bytecode. Changing the number here therefore
     * has no effect on callers that are already compiled until they are rebuilt as well. Such
     * fields may also appear as case labels in a switch on an int.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131099650;

    /**
     * The dark and light forms of this name differ by one, 2131099650 and 2131099651, but the
     * table does not keep that spacing for every pair. For example,
     * design_dark_default_color_primary is 2131099853 and design_default_color_primary is
     * 2131099866. Code that picks a variant by theme must name the field it wants rather than add
     * an offset to its partner.
     */
    public final static int abc_background_cache_hint_selector_material_light = 2131099651;

    /**
     * Names are ordered by comparing characters one at a time, so "abc_btn_colored_b" sorts before
     * "abc_btn_colored_t". That puts borderless at 2131099652 ahead of the plain text form at
     * 2131099653. A new field placed out of this order still compiles, but it breaks the rising
     * sequence that the rest of the table follows.
     */
    public final static int abc_btn_colored_borderless_text_material = 2131099652;

    public final static int abc_btn_colored_text_material = 2131099653;

    public final static int abc_color_highlight_material = 2131099654;

    /**
     * This unsuffixed name and its _light partner are two separate constants, 2131099655 and
     * 2131099656. The unsuffixed one is not an alias for a dark form, and no _dark field exists
     * for this pair.
     */
    public final static int abc_decor_view_status_guard = 2131099655;

    public final static int abc_decor_view_status_guard_light = 2131099656;

    public final static int abc_hint_foreground_material_dark = 2131099657;

    public final static int abc_hint_foreground_material_light = 2131099658;

    public final static int abc_primary_text_disable_only_material_dark = 2131099659;

    public final static int abc_primary_text_disable_only_material_light = 2131099660;

    public final static int abc_primary_text_material_dark = 2131099661;

    public final static int abc_primary_text_material_light = 2131099662;

    /**
     * Four names share the abc_search_url_text prefix. The bare prefix sorts first, at 2131099663,
     * because a string that is a prefix of a longer one compares as smaller. The _normal, _pressed
     * and _selected forms then follow at 2131099664, 2131099665 and 2131099666.
     */
    public final static int abc_search_url_text = 2131099663;

    public final static int abc_search_url_text_normal = 2131099664;

    public final static int abc_search_url_text_pressed = 2131099665;

    public final static int abc_search_url_text_selected = 2131099666;

    public final static int abc_secondary_text_material_dark = 2131099667;

    public final static int abc_secondary_text_material_light = 2131099668;

    public final static int abc_tint_btn_checkable = 2131099669;

    public final static int abc_tint_default = 2131099670;

    public final static int abc_tint_edittext = 2131099671;

    public final static int abc_tint_seek_thumb = 2131099672;

    public final static int abc_tint_spinner = 2131099673;

    public final static int abc_tint_switch_track = 2131099674;

    public final static int accent_material_dark = 2131099675;

    /**
     * The field declared after this one (2131099676) is all_lyric_bg_color at 2131099679, so
     * consecutive fields do not always differ by one. No identifier should be derived by adding a
     * step to a neighbouring field.
     */
    public final static int accent_material_light = 2131099676;

    /**
     * 歌词背景色
     */

    public final static int all_lyric_bg_color = 2131099679;

    public final static int androidx_core_ripple_material_light = 2131099682;

    public final static int androidx_core_secondary_text_default_material_light = 2131099683;

    public final static int art_work_navigation_bg_color = 2131099696;

    /**
     * These four fields combine two choices, floating or not and dark or light. The floating pair
     * comes first, at 2131099699 and 2131099700, because "background_f" sorts before
     * "background_m".
     */
    public final static int background_floating_material_dark = 2131099699;

    public final static int background_floating_material_light = 2131099700;

    public final static int background_material_dark = 2131099701;

    public final static int background_material_light = 2131099702;

    /**
     * 歌词背景色主题
     */

    public final static int base_lyric_bg_color;

    /**
     * 对话框的背景色
     */

    public final static int base_lyric_bg_dialog;

    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once. The compiler rejects the class if the block leaves it unassigned or assigns it
     * twice. Its value, 2131099717, still falls in the rising order between base_lyric_bg_dialog
     * and bright_foreground_disabled_material_dark.
     */
    public final static int black;

    public final static int bright_foreground_disabled_material_dark = 2131099726;

    public final static int bright_foreground_disabled_material_light = 2131099727;

    public final static int bright_foreground_inverse_material_dark = 2131099728;

    public final static int bright_foreground_inverse_material_light = 2131099729;

    public final static int bright_foreground_material_dark = 2131099730;

    public final static int bright_foreground_material_light = 2131099731;

    public final static int btn_search_text_color = 2131099736;

    public final static int button_material_dark = 2131099737;

    public final static int button_material_light = 2131099738;

    public final static int call_notification_answer_color = 2131099739;

    public final static int call_notification_decline_color = 2131099740;

    public final static int cardview_dark_background = 2131099741;

    public final static int cardview_light_background = 2131099742;

    /**
     * Ordering goes by name, not by meaning. The _end shadow color therefore precedes the _start
     * one, 2131099743 before 2131099744.
     */
    public final static int cardview_shadow_end_color = 2131099743;

    public final static int cardview_shadow_start_color = 2131099744;

    /**
     * The only camel-case name in the table, yet it still sits in sorted position: 'o' follows the
     * 'a' of cardview_ and 'c' precedes the 'd' of design_. Its value, 2131099753, is assigned in
     * the static block, so a switch case label of ColorRes.colorAccent does not compile. Only a
     * comparison with == or an if chain can test for it.
     */
    public final static int colorAccent;

    /**
     * The value jumps from colorAccent at 2131099753 to 2131099844 here. Nearness in the source
     * says nothing about how close two values are.
     */
    public final static int design_bottom_navigation_shadow_color = 2131099844;

    public final static int design_box_stroke_color = 2131099845;

    /**
     * The design_dark_default_color_ run, 2131099846 to 2131099858, comes entirely before
     * design_default_color_, 2131099859 to 2131099871, because "design_da" sorts before
     * "design_de". Both runs hold the same thirteen roles in the same order, so matching roles are
     * thirteen apart in this table.
     */
    public final static int design_dark_default_color_background = 2131099846;

    public final static int design_dark_default_color_error = 2131099847;

    public final static int design_dark_default_color_on_background = 2131099848;

    public final static int design_dark_default_color_on_error = 2131099849;

    public final static int design_dark_default_color_on_primary = 2131099850;

    public final static int design_dark_default_color_on_secondary = 2131099851;

    public final static int design_dark_default_color_on_surface = 2131099852;

    public final static int design_dark_default_color_primary = 2131099853;

    /**
     * Within a run, primary, primary_dark and primary_variant follow each other at 2131099853,
     * 2131099854 and 2131099855, because the bare role name is a prefix of the other two.
     */
    public final static int design_dark_default_color_primary_dark = 2131099854;

    public final static int design_dark_default_color_primary_variant = 2131099855;

    public final static int design_dark_default_color_secondary = 2131099856;

    public final static int design_dark_default_color_secondary_variant = 2131099857;

    public final static int design_dark_default_color_surface = 2131099858;

    public final static int design_default_color_background = 2131099859;

    public final static int design_default_color_error = 2131099860;

    public final static int design_default_color_on_background = 2131099861;

    public final static int design_default_color_on_error = 2131099862;

    public final static int design_default_color_on_primary = 2131099863;

    public final static int design_default_color_on_secondary = 2131099864;

    public final static int design_default_color_on_surface = 2131099865;

    public final static int design_default_color_primary = 2131099866;

    public final static int design_default_color_primary_dark = 2131099867;

    public final static int design_default_color_primary_variant = 2131099868;

    public final static int design_default_color_secondary = 2131099869;

    public final static int design_default_color_secondary_variant = 2131099870;

    public final static int design_default_color_surface = 2131099871;

    public final static int design_error = 2131099872;

    /**
     * The fab shadow steps appear in alphabetical rather than visual order: end at 2131099873, mid
     * at 2131099874, start at 2131099875. The four stroke fields below likewise put end_inner and
     * end_outer before top_inner and top_outer.
     */
    public final static int design_fab_shadow_end_color = 2131099873;

    public final static int design_fab_shadow_mid_color = 2131099874;

    public final static int design_fab_shadow_start_color = 2131099875;

    public final static int design_fab_stroke_end_inner_color = 2131099876;

    public final static int design_fab_stroke_end_outer_color = 2131099877;

    public final static int design_fab_stroke_top_inner_color = 2131099878;

    public final static int design_fab_stroke_top_outer_color = 2131099879;

    public final static int design_icon_tint = 2131099880;

    public final static int design_snackbar_background_color = 2131099881;

    /**
     * 桌面控件背景
     */
    public final static int desktop_bg_color = 2131099882;

    public final static int dim_foreground_disabled_material_dark = 2131099885;

    public final static int dim_foreground_disabled_material_light = 2131099886;

    public final static int dim_foreground_material_dark = 2131099887;

    public final static int dim_foreground_material_light = 2131099888;

    /**
     * The error colors start at 2131099896 after dim_foreground_material_light at 2131099888. Both
     * fields of this pair keep the usual dark-then-light order.
     */
    public final static int error_color_material_dark = 2131099896;

    public final static int error_color_material_light = 2131099897;

    public final static int foreground_material_dark = 2131099919;

    public final static int foreground_material_light = 2131099920;

    public final static int highlighted_text_material_dark = 2131099937;

    public final static int highlighted_text_material_light = 2131099938;

    public final static int input_background_tint = 2131099939;

    /**
     * A blank final like black, but its declaration has no doc comment while the neighbouring
     * lyric fields do. Its value, 2131099943, places it between input_background_tint (2131099939)
     * and lyric_content_bg_color (2131099956).
     */
    public final static int item_lyric_sub_txt_color;

    /**
     * 歌词内容的背景色
     */

    public final static int lyric_content_bg_color = 2131099956;

    /**
     * Assigned 2131099957 in the static block, which sits exactly between lyric_content_bg_color
     * (2131099956) and lyric_light (2131099958). Unlike those two neighbours, reading it does not
     * inline a number into the caller; each read loads the field at run time.
     */
    public final static int lyric_default;

    /**
     * 歌词浅色
     */

    public final static int lyric_light = 2131099958;

    /**
     * 歌词普通颜色
     */

    public final static int lyric_normal = 2131099959;

    /**
     * 歌词描边色
     */

    public final static int lyric_stroke = 2131099961;

    /**
     * The m3_ group starts here at 2131099962, one past lyric_stroke at 2131099961. It runs
     * without a gap to m3_tonal_button_ripple_color_selector at 2131100396: 435 fields on 435
     * consecutive values.
     */
    public final static int m3_appbar_overlay_color = 2131099962;

    public final static int m3_assist_chip_icon_tint_color = 2131099963;

    public final static int m3_assist_chip_stroke_color = 2131099964;

    public final static int m3_bottom_sheet_drag_handle_color = 2131099965;

    public final static int m3_button_background_color_selector = 2131099966;

    public final static int m3_button_foreground_color_selector = 2131099967;

    public final static int m3_button_outline_color_selector = 2131099968;

    /**
     * m3_button_ripple_color (2131099969) and m3_button_ripple_color_selector (2131099970) are
     * distinct constants. The shorter name is not a shorthand for the longer one, and using one in
     * place of the other yields a different int.
     */
    public final static int m3_button_ripple_color = 2131099969;

    public final static int m3_button_ripple_color_selector = 2131099970;

    public final static int m3_calendar_item_disabled_text = 2131099971;

    public final static int m3_calendar_item_stroke_color = 2131099972;

    public final static int m3_card_foreground_color = 2131099973;

    public final static int m3_card_ripple_color = 2131099974;

    public final static int m3_card_stroke_color = 2131099975;

    public final static int m3_checkbox_button_icon_tint = 2131099976;

    public final static int m3_checkbox_button_tint = 2131099977;

    public final static int m3_chip_assist_text_color = 2131099978;

    public final static int m3_chip_background_color = 2131099979;

    public final static int m3_chip_ripple_color = 2131099980;

    public final static int m3_chip_stroke_color = 2131099981;

    public final static int m3_chip_text_color = 2131099982;

    public final static int m3_dark_default_color_primary_text = 2131099983;

    public final static int m3_dark_default_color_secondary_text = 2131099984;

    public final static int m3_dark_highlighted_text = 2131099985;

    public final static int m3_dark_hint_foreground = 2131099986;

    public final static int m3_dark_primary_text_disable_only = 2131099987;

    public final static int m3_default_color_primary_text = 2131099988;

    public final static int m3_default_color_secondary_text = 2131099989;

    public final static int m3_dynamic_dark_default_color_primary_text = 2131099990;

    public final static int m3_dynamic_dark_default_color_secondary_text = 2131099991;

    public final static int m3_dynamic_dark_highlighted_text = 2131099992;

    public final static int m3_dynamic_dark_hint_foreground = 2131099993;

    public final static int m3_dynamic_dark_primary_text_disable_only = 2131099994;

    public final static int m3_dynamic_default_color_primary_text = 2131099995;

    public final static int m3_dynamic_default_color_secondary_text = 2131099996;

    public final static int m3_dynamic_highlighted_text = 2131099997;

    public final static int m3_dynamic_hint_foreground = 2131099998;

    public final static int m3_dynamic_primary_text_disable_only = 2131099999;

    public final static int m3_efab_ripple_color_selector = 2131100000;

    public final static int m3_elevated_chip_background_color = 2131100001;

    public final static int m3_fab_efab_background_color_selector = 2131100002;

    public final static int m3_fab_efab_foreground_color_selector = 2131100003;

    public final static int m3_fab_ripple_color_selector = 2131100004;

    public final static int m3_filled_icon_button_container_color_selector = 2131100005;

    public final static int m3_highlighted_text = 2131100006;

    public final static int m3_hint_foreground = 2131100007;

    public final static int m3_icon_button_icon_color_selector = 2131100008;

    public final static int m3_navigation_bar_item_with_indicator_icon_tint = 2131100009;

    public final static int m3_navigation_bar_item_with_indicator_label_tint = 2131100010;

    public final static int m3_navigation_bar_ripple_color_selector = 2131100011;

    public final static int m3_navigation_item_background_color = 2131100012;

    public final static int m3_navigation_item_icon_tint = 2131100013;

    public final static int m3_navigation_item_ripple_color = 2131100014;

    public final static int m3_navigation_item_text_color = 2131100015;

    public final static int m3_navigation_rail_item_with_indicator_icon_tint = 2131100016;

    public final static int m3_navigation_rail_item_with_indicator_label_tint = 2131100017;

    public final static int m3_navigation_rail_ripple_color_selector = 2131100018;

    public final static int m3_popupmenu_overlay_color = 2131100019;

    public final static int m3_primary_text_disable_only = 2131100020;

    public final static int m3_radiobutton_button_tint = 2131100021;

    public final static int m3_radiobutton_ripple_tint = 2131100022;

    /**
     * The palette's black (2131100023) and white (2131100200) bracket all of the m3_ref_palette_
     * tone fields. This is because "black" sorts before "dynamic" and "white" after "tertiary".
     */
    public final static int m3_ref_palette_black = 2131100023;

    /**
     * Tone suffixes sort as text, not as numbers: neutral0 is 2131100024, neutral10 is 2131100025,
     * neutral100 is 2131100026 and neutral12 is 2131100027. neutral4 (2131100033) comes after
     * neutral30, so a loop that walks tones by their numbers cannot step through these values in
     * order.
     */
    public final static int m3_ref_palette_dynamic_neutral0 = 2131100024;

    public final static int m3_ref_palette_dynamic_neutral10 = 2131100025;

    public final static int m3_ref_palette_dynamic_neutral100 = 2131100026;

    public final static int m3_ref_palette_dynamic_neutral12 = 2131100027;

    public final static int m3_ref_palette_dynamic_neutral17 = 2131100028;

    public final static int m3_ref_palette_dynamic_neutral20 = 2131100029;

    public final static int m3_ref_palette_dynamic_neutral22 = 2131100030;

    public final static int m3_ref_palette_dynamic_neutral24 = 2131100031;

    public final static int m3_ref_palette_dynamic_neutral30 = 2131100032;

    public final static int m3_ref_palette_dynamic_neutral4 = 2131100033;

    public final static int m3_ref_palette_dynamic_neutral40 = 2131100034;

    public final static int m3_ref_palette_dynamic_neutral50 = 2131100035;

    public final static int m3_ref_palette_dynamic_neutral6 = 2131100036;

    public final static int m3_ref_palette_dynamic_neutral60 = 2131100037;

    public final static int m3_ref_palette_dynamic_neutral70 = 2131100038;

    public final static int m3_ref_palette_dynamic_neutral80 = 2131100039;

    public final static int m3_ref_palette_dynamic_neutral87 = 2131100040;

    public final static int m3_ref_palette_dynamic_neutral90 = 2131100041;

    public final static int m3_ref_palette_dynamic_neutral92 = 2131100042;

    public final static int m3_ref_palette_dynamic_neutral94 = 2131100043;

    public final static int m3_ref_palette_dynamic_neutral95 = 2131100044;

    public final static int m3_ref_palette_dynamic_neutral96 = 2131100045;

    public final static int m3_ref_palette_dynamic_neutral98 = 2131100046;

    public final static int m3_ref_palette_dynamic_neutral99 = 2131100047;

    /**
     * The dynamic neutral_variant tones reuse the exact 24-suffix list of the dynamic neutral
     * tones above, from 0 to 99 including 4, 6, 12, 17, 22, 24, 87, 92, 94, 96 and 98. They occupy
     * 2131100048 to 2131100071, so the same suffix sits 24 apart in the two runs.
     */
    public final static int m3_ref_palette_dynamic_neutral_variant0 = 2131100048;

    public final static int m3_ref_palette_dynamic_neutral_variant10 = 2131100049;

    public final static int m3_ref_palette_dynamic_neutral_variant100 = 2131100050;

    public final static int m3_ref_palette_dynamic_neutral_variant12 = 2131100051;

    public final static int m3_ref_palette_dynamic_neutral_variant17 = 2131100052;

    public final static int m3_ref_palette_dynamic_neutral_variant20 = 2131100053;

    public final static int m3_ref_palette_dynamic_neutral_variant22 = 2131100054;

    public final static int m3_ref_palette_dynamic_neutral_variant24 = 2131100055;

    public final static int m3_ref_palette_dynamic_neutral_variant30 = 2131100056;

    public final static int m3_ref_palette_dynamic_neutral_variant4 = 2131100057;

    public final static int m3_ref_palette_dynamic_neutral_variant40 = 2131100058;

    public final static int m3_ref_palette_dynamic_neutral_variant50 = 2131100059;

    public final static int m3_ref_palette_dynamic_neutral_variant6 = 2131100060;

    public final static int m3_ref_palette_dynamic_neutral_variant60 = 2131100061;

    public final static int m3_ref_palette_dynamic_neutral_variant70 = 2131100062;

    public final static int m3_ref_palette_dynamic_neutral_variant80 = 2131100063;

    public final static int m3_ref_palette_dynamic_neutral_variant87 = 2131100064;

    public final static int m3_ref_palette_dynamic_neutral_variant90 = 2131100065;

    public final static int m3_ref_palette_dynamic_neutral_variant92 = 2131100066;

    public final static int m3_ref_palette_dynamic_neutral_variant94 = 2131100067;

    public final static int m3_ref_palette_dynamic_neutral_variant95 = 2131100068;

    public final static int m3_ref_palette_dynamic_neutral_variant96 = 2131100069;

    public final static int m3_ref_palette_dynamic_neutral_variant98 = 2131100070;

    public final static int m3_ref_palette_dynamic_neutral_variant99 = 2131100071;

    /**
     * The primary, secondary and tertiary tone sets are shorter, with thirteen entries each: 0,
     * 10, 100, then 20 to 90 in steps of ten, then 95 and 99. For this family that gives
     * 2131100072 to 2131100084, and asking for a tone such as 12 has no field to name.
     */
    public final static int m3_ref_palette_dynamic_primary0 = 2131100072;

    public final static int m3_ref_palette_dynamic_primary10 = 2131100073;

    public final static int m3_ref_palette_dynamic_primary100 = 2131100074;

    public final static int m3_ref_palette_dynamic_primary20 = 2131100075;

    public final static int m3_ref_palette_dynamic_primary30 = 2131100076;

    public final static int m3_ref_palette_dynamic_primary40 = 2131100077;

    public final static int m3_ref_palette_dynamic_primary50 = 2131100078;

    public final static int m3_ref_palette_dynamic_primary60 = 2131100079;

    public final static int m3_ref_palette_dynamic_primary70 = 2131100080;

    public final static int m3_ref_palette_dynamic_primary80 = 2131100081;

    public final static int m3_ref_palette_dynamic_primary90 = 2131100082;

    public final static int m3_ref_palette_dynamic_primary95 = 2131100083;

    public final static int m3_ref_palette_dynamic_primary99 = 2131100084;

    public final static int m3_ref_palette_dynamic_secondary0 = 2131100085;

    public final static int m3_ref_palette_dynamic_secondary10 = 2131100086;

    public final static int m3_ref_palette_dynamic_secondary100 = 2131100087;

    public final static int m3_ref_palette_dynamic_secondary20 = 2131100088;

    public final static int m3_ref_palette_dynamic_secondary30 = 2131100089;

    public final static int m3_ref_palette_dynamic_secondary40 = 2131100090;

    public final static int m3_ref_palette_dynamic_secondary50 = 2131100091;

    public final static int m3_ref_palette_dynamic_secondary60 = 2131100092;

    public final static int m3_ref_palette_dynamic_secondary70 = 2131100093;

    public final static int m3_ref_palette_dynamic_secondary80 = 2131100094;

    public final static int m3_ref_palette_dynamic_secondary90 = 2131100095;

    public final static int m3_ref_palette_dynamic_secondary95 = 2131100096;

    public final static int m3_ref_palette_dynamic_secondary99 = 2131100097;

    public final static int m3_ref_palette_dynamic_tertiary0 = 2131100098;

    public final static int m3_ref_palette_dynamic_tertiary10 = 2131100099;

    public final static int m3_ref_palette_dynamic_tertiary100 = 2131100100;

    public final static int m3_ref_palette_dynamic_tertiary20 = 2131100101;

    public final static int m3_ref_palette_dynamic_tertiary30 = 2131100102;

    public final static int m3_ref_palette_dynamic_tertiary40 = 2131100103;

    public final static int m3_ref_palette_dynamic_tertiary50 = 2131100104;

    public final static int m3_ref_palette_dynamic_tertiary60 = 2131100105;

    public final static int m3_ref_palette_dynamic_tertiary70 = 2131100106;

    public final static int m3_ref_palette_dynamic_tertiary80 = 2131100107;

    public final static int m3_ref_palette_dynamic_tertiary90 = 2131100108;

    public final static int m3_ref_palette_dynamic_tertiary95 = 2131100109;

    public final static int m3_ref_palette_dynamic_tertiary99 = 2131100110;

    /**
     * The error tones use the same thirteen-entry suffix list, from 2131100111 for error0 to
     * 2131100123 for error99.
     */
    public final static int m3_ref_palette_error0 = 2131100111;

    public final static int m3_ref_palette_error10 = 2131100112;

    public final static int m3_ref_palette_error100 = 2131100113;

    public final static int m3_ref_palette_error20 = 2131100114;

    public final static int m3_ref_palette_error30 = 2131100115;

    public final static int m3_ref_palette_error40 = 2131100116;

    public final static int m3_ref_palette_error50 = 2131100117;

    public final static int m3_ref_palette_error60 = 2131100118;

    public final static int m3_ref_palette_error70 = 2131100119;

    public final static int m3_ref_palette_error80 = 2131100120;

    public final static int m3_ref_palette_error90 = 2131100121;

    public final static int m3_ref_palette_error95 = 2131100122;

    public final static int m3_ref_palette_error99 = 2131100123;

    /**
     * The non-dynamic neutral tones repeat the full 24-entry list of the dynamic neutral run. They
     * span 2131100124 to 2131100147, directly after error99.
     */
    public final static int m3_ref_palette_neutral0 = 2131100124;

    public final static int m3_ref_palette_neutral10 = 2131100125;

    public final static int m3_ref_palette_neutral100 = 2131100126;

    public final static int m3_ref_palette_neutral12 = 2131100127;

    public final static int m3_ref_palette_neutral17 = 2131100128;

    public final static int m3_ref_palette_neutral20 = 2131100129;

    public final static int m3_ref_palette_neutral22 = 2131100130;

    public final static int m3_ref_palette_neutral24 = 2131100131;

    public final static int m3_ref_palette_neutral30 = 2131100132;

    public final static int m3_ref_palette_neutral4 = 2131100133;

    public final static int m3_ref_palette_neutral40 = 2131100134;

    public final static int m3_ref_palette_neutral50 = 2131100135;

    public final static int m3_ref_palette_neutral6 = 2131100136;

    public final static int m3_ref_palette_neutral60 = 2131100137;

    public final static int m3_ref_palette_neutral70 = 2131100138;

    public final static int m3_ref_palette_neutral80 = 2131100139;

    public final static int m3_ref_palette_neutral87 = 2131100140;

    public final static int m3_ref_palette_neutral90 = 2131100141;

    public final static int m3_ref_palette_neutral92 = 2131100142;

    public final static int m3_ref_palette_neutral94 = 2131100143;

    public final static int m3_ref_palette_neutral95 = 2131100144;

    public final static int m3_ref_palette_neutral96 = 2131100145;

    public final static int m3_ref_palette_neutral98 = 2131100146;

    public final static int m3_ref_palette_neutral99 = 2131100147;

    /**
     * Unlike its dynamic counterpart, this neutral_variant family has only thirteen tones,
     * 2131100148 to 2131100160. It has no neutral_variant12, 17, 87 or similar, so code mapping a
     * tone number to a field must not assume that every tone exists in both families.
     */
    public final static int m3_ref_palette_neutral_variant0 = 2131100148;

    public final static int m3_ref_palette_neutral_variant10 = 2131100149;

    public final static int m3_ref_palette_neutral_variant100 = 2131100150;

    public final static int m3_ref_palette_neutral_variant20 = 2131100151;

    public final static int m3_ref_palette_neutral_variant30 = 2131100152;

    public final static int m3_ref_palette_neutral_variant40 = 2131100153;

    public final static int m3_ref_palette_neutral_variant50 = 2131100154;

    public final static int m3_ref_palette_neutral_variant60 = 2131100155;

    public final static int m3_ref_palette_neutral_variant70 = 2131100156;

    public final static int m3_ref_palette_neutral_variant80 = 2131100157;

    public final static int m3_ref_palette_neutral_variant90 = 2131100158;

    public final static int m3_ref_palette_neutral_variant95 = 2131100159;

    public final static int m3_ref_palette_neutral_variant99 = 2131100160;

    public final static int m3_ref_palette_primary0 = 2131100161;

    public final static int m3_ref_palette_primary10 = 2131100162;

    public final static int m3_ref_palette_primary100 = 2131100163;

    public final static int m3_ref_palette_primary20 = 2131100164;

    public final static int m3_ref_palette_primary30 = 2131100165;

    public final static int m3_ref_palette_primary40 = 2131100166;

    public final static int m3_ref_palette_primary50 = 2131100167;

    public final static int m3_ref_palette_primary60 = 2131100168;

    public final static int m3_ref_palette_primary70 = 2131100169;

    public final static int m3_ref_palette_primary80 = 2131100170;

    public final static int m3_ref_palette_primary90 = 2131100171;

    public final static int m3_ref_palette_primary95 = 2131100172;

    public final static int m3_ref_palette_primary99 = 2131100173;

    public final static int m3_ref_palette_secondary0 = 2131100174;

    public final static int m3_ref_palette_secondary10 = 2131100175;

    public final static int m3_ref_palette_secondary100 = 2131100176;

    public final static int m3_ref_palette_secondary20 = 2131100177;

    public final static int m3_ref_palette_secondary30 = 2131100178;

    public final static int m3_ref_palette_secondary40 = 2131100179;

    public final static int m3_ref_palette_secondary50 = 2131100180;

    public final static int m3_ref_palette_secondary60 = 2131100181;

    public final static int m3_ref_palette_secondary70 = 2131100182;

    public final static int m3_ref_palette_secondary80 = 2131100183;

    public final static int m3_ref_palette_secondary90 = 2131100184;

    public final static int m3_ref_palette_secondary95 = 2131100185;

    public final static int m3_ref_palette_secondary99 = 2131100186;

    public final static int m3_ref_palette_tertiary0 = 2131100187;

    public final static int m3_ref_palette_tertiary10 = 2131100188;

    public final static int m3_ref_palette_tertiary100 = 2131100189;

    public final static int m3_ref_palette_tertiary20 = 2131100190;

    public final static int m3_ref_palette_tertiary30 = 2131100191;

    public final static int m3_ref_palette_tertiary40 = 2131100192;

    public final static int m3_ref_palette_tertiary50 = 2131100193;

    public final static int m3_ref_palette_tertiary60 = 2131100194;

    public final static int m3_ref_palette_tertiary70 = 2131100195;

    public final static int m3_ref_palette_tertiary80 = 2131100196;

    public final static int m3_ref_palette_tertiary90 = 2131100197;

    public final static int m3_ref_palette_tertiary95 = 2131100198;

    public final static int m3_ref_palette_tertiary99 = 2131100199;

    /**
     * Sorted last among the palette names because 'w' follows 't', so white (2131100200) comes
     * right after tertiary99 (2131100199).
     */
    public final static int m3_ref_palette_white = 2131100200;

    public final static int m3_selection_control_ripple_color_selector = 2131100201;

    public final static int m3_simple_item_ripple_color = 2131100202;

    public final static int m3_slider_active_track_color = 2131100203;

    /**
     * A _legacy form directly follows its plain form where both exist: active track at 2131100203
     * and 2131100204, thumb at 2131100208 and 2131100209. The halo color below has only a _legacy
     * field (2131100205).
     */
    public final static int m3_slider_active_track_color_legacy = 2131100204;

    public final static int m3_slider_halo_color_legacy = 2131100205;

    public final static int m3_slider_inactive_track_color = 2131100206;

    public final static int m3_slider_inactive_track_color_legacy = 2131100207;

    public final static int m3_slider_thumb_color = 2131100208;

    public final static int m3_slider_thumb_color_legacy = 2131100209;

    public final static int m3_switch_thumb_tint = 2131100210;

    public final static int m3_switch_track_tint = 2131100211;

    /**
     * The four scheme runs, dark, dynamic_dark, dynamic_light and light, each hold the same 34
     * role names in the same order. A role therefore has the same position in every run: primary
     * is the twentieth entry, 2131100231 in dark and 2131100345 in light.
     */
    public final static int m3_sys_color_dark_background = 2131100212;

    public final static int m3_sys_color_dark_error = 2131100213;

    public final static int m3_sys_color_dark_error_container = 2131100214;

    public final static int m3_sys_color_dark_inverse_on_surface = 2131100215;

    public final static int m3_sys_color_dark_inverse_primary = 2131100216;

    public final static int m3_sys_color_dark_inverse_surface = 2131100217;

    public final static int m3_sys_color_dark_on_background = 2131100218;

    public final static int m3_sys_color_dark_on_error = 2131100219;

    public final static int m3_sys_color_dark_on_error_container = 2131100220;

    public final static int m3_sys_color_dark_on_primary = 2131100221;

    public final static int m3_sys_color_dark_on_primary_container = 2131100222;

    public final static int m3_sys_color_dark_on_secondary = 2131100223;

    public final static int m3_sys_color_dark_on_secondary_container = 2131100224;

    public final static int m3_sys_color_dark_on_surface = 2131100225;

    public final static int m3_sys_color_dark_on_surface_variant = 2131100226;

    public final static int m3_sys_color_dark_on_tertiary = 2131100227;

    public final static int m3_sys_color_dark_on_tertiary_container = 2131100228;

    public final static int m3_sys_color_dark_outline = 2131100229;

    public final static int m3_sys_color_dark_outline_variant = 2131100230;

    public final static int m3_sys_color_dark_primary = 2131100231;

    public final static int m3_sys_color_dark_primary_container = 2131100232;

    public final static int m3_sys_color_dark_secondary = 2131100233;

    public final static int m3_sys_color_dark_secondary_container = 2131100234;

    public final static int m3_sys_color_dark_surface = 2131100235;

    public final static int m3_sys_color_dark_surface_bright = 2131100236;

    public final static int m3_sys_color_dark_surface_container = 2131100237;

    public final static int m3_sys_color_dark_surface_container_high = 2131100238;

    public final static int m3_sys_color_dark_surface_container_highest = 2131100239;

    public final static int m3_sys_color_dark_surface_container_low = 2131100240;

    public final static int m3_sys_color_dark_surface_container_lowest = 2131100241;

    public final static int m3_sys_color_dark_surface_dim = 2131100242;

    public final static int m3_sys_color_dark_surface_variant = 2131100243;

    public final static int m3_sys_color_dark_tertiary = 2131100244;

    public final static int m3_sys_color_dark_tertiary_container = 2131100245;

    /**
     * dynamic_dark starts at 2131100246, 34 after dark. The same role is thus 34 apart in these
     * two neighbouring runs: dark primary 2131100231 against dynamic_dark primary 2131100265.
     */
    public final static int m3_sys_color_dynamic_dark_background = 2131100246;

    public final static int m3_sys_color_dynamic_dark_error = 2131100247;

    public final static int m3_sys_color_dynamic_dark_error_container = 2131100248;

    public final static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100249;

    public final static int m3_sys_color_dynamic_dark_inverse_primary = 2131100250;

    public final static int m3_sys_color_dynamic_dark_inverse_surface = 2131100251;

    public final static int m3_sys_color_dynamic_dark_on_background = 2131100252;

    public final static int m3_sys_color_dynamic_dark_on_error = 2131100253;

    public final static int m3_sys_color_dynamic_dark_on_error_container = 2131100254;

    public final static int m3_sys_color_dynamic_dark_on_primary = 2131100255;

    public final static int m3_sys_color_dynamic_dark_on_primary_container = 2131100256;

    public final static int m3_sys_color_dynamic_dark_on_secondary = 2131100257;

    public final static int m3_sys_color_dynamic_dark_on_secondary_container = 2131100258;

    public final static int m3_sys_color_dynamic_dark_on_surface = 2131100259;

    public final static int m3_sys_color_dynamic_dark_on_surface_variant = 2131100260;

    public final static int m3_sys_color_dynamic_dark_on_tertiary = 2131100261;

    public final static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100262;

    public final static int m3_sys_color_dynamic_dark_outline = 2131100263;

    public final static int m3_sys_color_dynamic_dark_outline_variant = 2131100264;

    public final static int m3_sys_color_dynamic_dark_primary = 2131100265;

    public final static int m3_sys_color_dynamic_dark_primary_container = 2131100266;

    public final static int m3_sys_color_dynamic_dark_secondary = 2131100267;

    public final static int m3_sys_color_dynamic_dark_secondary_container = 2131100268;

    public final static int m3_sys_color_dynamic_dark_surface = 2131100269;

    public final static int m3_sys_color_dynamic_dark_surface_bright = 2131100270;

    public final static int m3_sys_color_dynamic_dark_surface_container = 2131100271;

    public final static int m3_sys_color_dynamic_dark_surface_container_high = 2131100272;

    public final static int m3_sys_color_dynamic_dark_surface_container_highest = 2131100273;

    public final static int m3_sys_color_dynamic_dark_surface_container_low = 2131100274;

    public final static int m3_sys_color_dynamic_dark_surface_container_lowest = 2131100275;

    public final static int m3_sys_color_dynamic_dark_surface_dim = 2131100276;

    public final static int m3_sys_color_dynamic_dark_surface_variant = 2131100277;

    public final static int m3_sys_color_dynamic_dark_tertiary = 2131100278;

    public final static int m3_sys_color_dynamic_dark_tertiary_container = 2131100279;

    /**
     * dynamic_light starts at 2131100280, but light starts at 2131100326, 46 later rather than 34.
     * Twelve m3_sys_color_dynamic_*_fixed fields sort in between, so no single distance links all
     * four runs.
     */
    public final static int m3_sys_color_dynamic_light_background = 2131100280;

    public final static int m3_sys_color_dynamic_light_error = 2131100281;

    public final static int m3_sys_color_dynamic_light_error_container = 2131100282;

    public final static int m3_sys_color_dynamic_light_inverse_on_surface = 2131100283;

    public final static int m3_sys_color_dynamic_light_inverse_primary = 2131100284;

    public final static int m3_sys_color_dynamic_light_inverse_surface = 2131100285;

    public final static int m3_sys_color_dynamic_light_on_background = 2131100286;

    public final static int m3_sys_color_dynamic_light_on_error = 2131100287;

    public final static int m3_sys_color_dynamic_light_on_error_container = 2131100288;

    public final static int m3_sys_color_dynamic_light_on_primary = 2131100289;

    public final static int m3_sys_color_dynamic_light_on_primary_container = 2131100290;

    public final static int m3_sys_color_dynamic_light_on_secondary = 2131100291;

    public final static int m3_sys_color_dynamic_light_on_secondary_container = 2131100292;

    public final static int m3_sys_color_dynamic_light_on_surface = 2131100293;

    public final static int m3_sys_color_dynamic_light_on_surface_variant = 2131100294;

    public final static int m3_sys_color_dynamic_light_on_tertiary = 2131100295;

    public final static int m3_sys_color_dynamic_light_on_tertiary_container = 2131100296;

    public final static int m3_sys_color_dynamic_light_outline = 2131100297;

    public final static int m3_sys_color_dynamic_light_outline_variant = 2131100298;

    public final static int m3_sys_color_dynamic_light_primary = 2131100299;

    public final static int m3_sys_color_dynamic_light_primary_container = 2131100300;

    public final static int m3_sys_color_dynamic_light_secondary = 2131100301;

    public final static int m3_sys_color_dynamic_light_secondary_container = 2131100302;

    public final static int m3_sys_color_dynamic_light_surface = 2131100303;

    public final static int m3_sys_color_dynamic_light_surface_bright = 2131100304;

    public final static int m3_sys_color_dynamic_light_surface_container = 2131100305;

    public final static int m3_sys_color_dynamic_light_surface_container_high = 2131100306;

    public final static int m3_sys_color_dynamic_light_surface_container_highest = 2131100307;

    public final static int m3_sys_color_dynamic_light_surface_container_low = 2131100308;

    public final static int m3_sys_color_dynamic_light_surface_container_lowest = 2131100309;

    public final static int m3_sys_color_dynamic_light_surface_dim = 2131100310;

    public final static int m3_sys_color_dynamic_light_surface_variant = 2131100311;

    public final static int m3_sys_color_dynamic_light_tertiary = 2131100312;

    public final static int m3_sys_color_dynamic_light_tertiary_container = 2131100313;

    /**
     * The _fixed roles carry no dark or light word. This one (2131100314) sorts after the
     * dynamic_light_ names because "dynamic_o" follows "dynamic_l". The non-dynamic _fixed fields
     * appear again after the light run, at 2131100360 to 2131100371, in the same order.
     */
    public final static int m3_sys_color_dynamic_on_primary_fixed = 2131100314;

    public final static int m3_sys_color_dynamic_on_primary_fixed_variant = 2131100315;

    public final static int m3_sys_color_dynamic_on_secondary_fixed = 2131100316;

    public final static int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131100317;

    public final static int m3_sys_color_dynamic_on_tertiary_fixed = 2131100318;

    public final static int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131100319;

    public final static int m3_sys_color_dynamic_primary_fixed = 2131100320;

    public final static int m3_sys_color_dynamic_primary_fixed_dim = 2131100321;

    public final static int m3_sys_color_dynamic_secondary_fixed = 2131100322;

    public final static int m3_sys_color_dynamic_secondary_fixed_dim = 2131100323;

    public final static int m3_sys_color_dynamic_tertiary_fixed = 2131100324;

    public final static int m3_sys_color_dynamic_tertiary_fixed_dim = 2131100325;

    public final static int m3_sys_color_light_background = 2131100326;

    public final static int m3_sys_color_light_error = 2131100327;

    public final static int m3_sys_color_light_error_container = 2131100328;

    public final static int m3_sys_color_light_inverse_on_surface = 2131100329;

    public final static int m3_sys_color_light_inverse_primary = 2131100330;

    public final static int m3_sys_color_light_inverse_surface = 2131100331;

    public final static int m3_sys_color_light_on_background = 2131100332;

    public final static int m3_sys_color_light_on_error = 2131100333;

    public final static int m3_sys_color_light_on_error_container = 2131100334;

    public final static int m3_sys_color_light_on_primary = 2131100335;

    public final static int m3_sys_color_light_on_primary_container = 2131100336;

    public final static int m3_sys_color_light_on_secondary = 2131100337;

    public final static int m3_sys_color_light_on_secondary_container = 2131100338;

    public final static int m3_sys_color_light_on_surface = 2131100339;

    public final static int m3_sys_color_light_on_surface_variant = 2131100340;

    public final static int m3_sys_color_light_on_tertiary = 2131100341;

    public final static int m3_sys_color_light_on_tertiary_container = 2131100342;

    public final static int m3_sys_color_light_outline = 2131100343;

    public final static int m3_sys_color_light_outline_variant = 2131100344;

    public final static int m3_sys_color_light_primary = 2131100345;

    public final static int m3_sys_color_light_primary_container = 2131100346;

    public final static int m3_sys_color_light_secondary = 2131100347;

    public final static int m3_sys_color_light_secondary_container = 2131100348;

    public final static int m3_sys_color_light_surface = 2131100349;

    public final static int m3_sys_color_light_surface_bright = 2131100350;

    public final static int m3_sys_color_light_surface_container = 2131100351;

    public final static int m3_sys_color_light_surface_container_high = 2131100352;

    public final static int m3_sys_color_light_surface_container_highest = 2131100353;

    public final static int m3_sys_color_light_surface_container_low = 2131100354;

    public final static int m3_sys_color_light_surface_container_lowest = 2131100355;

    public final static int m3_sys_color_light_surface_dim = 2131100356;

    public final static int m3_sys_color_light_surface_variant = 2131100357;

    public final static int m3_sys_color_light_tertiary = 2131100358;

    public final static int m3_sys_color_light_tertiary_container = 2131100359;

    /**
     * These twelve mirror the dynamic _fixed run one for one. on_primary_fixed is 2131100360 here
     * against 2131100314 for the dynamic form, 46 apart, the same distance as between the
     * dynamic_light and light runs.
     */
    public final static int m3_sys_color_on_primary_fixed = 2131100360;

    public final static int m3_sys_color_on_primary_fixed_variant = 2131100361;

    public final static int m3_sys_color_on_secondary_fixed = 2131100362;

    public final static int m3_sys_color_on_secondary_fixed_variant = 2131100363;

    public final static int m3_sys_color_on_tertiary_fixed = 2131100364;

    public final static int m3_sys_color_on_tertiary_fixed_variant = 2131100365;

    public final static int m3_sys_color_primary_fixed = 2131100366;

    public final static int m3_sys_color_primary_fixed_dim = 2131100367;

    public final static int m3_sys_color_secondary_fixed = 2131100368;

    public final static int m3_sys_color_secondary_fixed_dim = 2131100369;

    public final static int m3_sys_color_tertiary_fixed = 2131100370;

    public final static int m3_sys_color_tertiary_fixed_dim = 2131100371;

    public final static int m3_tabs_icon_color = 2131100372;

    public final static int m3_tabs_icon_color_secondary = 2131100373;

    public final static int m3_tabs_ripple_color = 2131100374;

    public final static int m3_tabs_ripple_color_secondary = 2131100375;

    public final static int m3_tabs_text_color = 2131100376;

    public final static int m3_tabs_text_color_secondary = 2131100377;

    public final static int m3_text_button_background_color_selector = 2131100378;

    public final static int m3_text_button_foreground_color_selector = 2131100379;

    public final static int m3_text_button_ripple_color_selector = 2131100380;

    public final static int m3_textfield_filled_background_color = 2131100381;

    public final static int m3_textfield_indicator_text_color = 2131100382;

    public final static int m3_textfield_input_text_color = 2131100383;

    public final static int m3_textfield_label_color = 2131100384;

    public final static int m3_textfield_stroke_color = 2131100385;

    public final static int m3_timepicker_button_background_color = 2131100386;

    public final static int m3_timepicker_button_ripple_color = 2131100387;

    public final static int m3_timepicker_button_text_color = 2131100388;

    public final static int m3_timepicker_clock_text_color = 2131100389;

    public final static int m3_timepicker_display_background_color = 2131100390;

    public final static int m3_timepicker_display_ripple_color = 2131100391;

    public final static int m3_timepicker_display_text_color = 2131100392;

    public final static int m3_timepicker_secondary_text_button_ripple_color = 2131100393;

    public final static int m3_timepicker_secondary_text_button_text_color = 2131100394;

    public final static int m3_timepicker_time_input_stroke_color = 2131100395;

    public final static int m3_tonal_button_ripple_color_selector = 2131100396;

    /**
     * The m3_ group ends at 2131100396 and the material_ group starts here at 2131100417, a jump
     * of 21 between neighbouring fields.
     */
    public final static int material_blue_grey_800 = 2131100417;

    public final static int material_blue_grey_900 = 2131100418;

    public final static int material_blue_grey_950 = 2131100419;

    public final static int material_cursor_color = 2131100420;

    public final static int material_deep_teal_200 = 2131100421;

    public final static int material_deep_teal_500 = 2131100422;

    public final static int material_divider_color = 2131100423;

    public final static int material_dynamic_color_dark_error = 2131100424;

    public final static int material_dynamic_color_dark_error_container = 2131100425;

    public final static int material_dynamic_color_dark_on_error = 2131100426;

    public final static int material_dynamic_color_dark_on_error_container = 2131100427;

    public final static int material_dynamic_color_light_error = 2131100428;

    public final static int material_dynamic_color_light_error_container = 2131100429;

    public final static int material_dynamic_color_light_on_error = 2131100430;

    public final static int material_dynamic_color_light_on_error_container = 2131100431;

    /**
     * Every material_dynamic_ tone set uses the thirteen-entry suffix list, neutral included. So
     * material_dynamic_neutral has no 12, 17 or 87 fields, while m3_ref_palette_dynamic_neutral
     * does.
     */
    public final static int material_dynamic_neutral0 = 2131100432;

    public final static int material_dynamic_neutral10 = 2131100433;

    public final static int material_dynamic_neutral100 = 2131100434;

    public final static int material_dynamic_neutral20 = 2131100435;

    public final static int material_dynamic_neutral30 = 2131100436;

    public final static int material_dynamic_neutral40 = 2131100437;

    public final static int material_dynamic_neutral50 = 2131100438;

    public final static int material_dynamic_neutral60 = 2131100439;

    public final static int material_dynamic_neutral70 = 2131100440;

    public final static int material_dynamic_neutral80 = 2131100441;

    public final static int material_dynamic_neutral90 = 2131100442;

    public final static int material_dynamic_neutral95 = 2131100443;

    public final static int material_dynamic_neutral99 = 2131100444;

    public final static int material_dynamic_neutral_variant0 = 2131100445;

    public final static int material_dynamic_neutral_variant10 = 2131100446;

    public final static int material_dynamic_neutral_variant100 = 2131100447;

    public final static int material_dynamic_neutral_variant20 = 2131100448;

    public final static int material_dynamic_neutral_variant30 = 2131100449;

    public final static int material_dynamic_neutral_variant40 = 2131100450;

    public final static int material_dynamic_neutral_variant50 = 2131100451;

    public final static int material_dynamic_neutral_variant60 = 2131100452;

    public final static int material_dynamic_neutral_variant70 = 2131100453;

    public final static int material_dynamic_neutral_variant80 = 2131100454;

    public final static int material_dynamic_neutral_variant90 = 2131100455;

    public final static int material_dynamic_neutral_variant95 = 2131100456;

    public final static int material_dynamic_neutral_variant99 = 2131100457;

    public final static int material_dynamic_primary0 = 2131100458;

    public final static int material_dynamic_primary10 = 2131100459;

    public final static int material_dynamic_primary100 = 2131100460;

    public final static int material_dynamic_primary20 = 2131100461;

    public final static int material_dynamic_primary30 = 2131100462;

    public final static int material_dynamic_primary40 = 2131100463;

    public final static int material_dynamic_primary50 = 2131100464;

    public final static int material_dynamic_primary60 = 2131100465;

    public final static int material_dynamic_primary70 = 2131100466;

    public final static int material_dynamic_primary80 = 2131100467;

    public final static int material_dynamic_primary90 = 2131100468;

    public final static int material_dynamic_primary95 = 2131100469;

    public final static int material_dynamic_primary99 = 2131100470;

    public final static int material_dynamic_secondary0 = 2131100471;

    public final static int material_dynamic_secondary10 = 2131100472;

    public final static int material_dynamic_secondary100 = 2131100473;

    public final static int material_dynamic_secondary20 = 2131100474;

    public final static int material_dynamic_secondary30 = 2131100475;

    public final static int material_dynamic_secondary40 = 2131100476;

    public final static int material_dynamic_secondary50 = 2131100477;

    public final static int material_dynamic_secondary60 = 2131100478;

    public final static int material_dynamic_secondary70 = 2131100479;

    public final static int material_dynamic_secondary80 = 2131100480;

    public final static int material_dynamic_secondary90 = 2131100481;

    public final static int material_dynamic_secondary95 = 2131100482;

    public final static int material_dynamic_secondary99 = 2131100483;

    public final static int material_dynamic_tertiary0 = 2131100484;

    public final static int material_dynamic_tertiary10 = 2131100485;

    public final static int material_dynamic_tertiary100 = 2131100486;

    public final static int material_dynamic_tertiary20 = 2131100487;

    public final static int material_dynamic_tertiary30 = 2131100488;

    public final static int material_dynamic_tertiary40 = 2131100489;

    public final static int material_dynamic_tertiary50 = 2131100490;

    public final static int material_dynamic_tertiary60 = 2131100491;

    public final static int material_dynamic_tertiary70 = 2131100492;

    public final static int material_dynamic_tertiary80 = 2131100493;

    public final static int material_dynamic_tertiary90 = 2131100494;

    public final static int material_dynamic_tertiary95 = 2131100495;

    public final static int material_dynamic_tertiary99 = 2131100496;

    /**
     * Grey shades also sort as text: 100 at 2131100497, 300 at 2131100498, then 50 at 2131100499,
     * followed by 600, 800, 850 and 900. grey_50 is therefore neither the first grey field nor the
     * lowest value among them.
     */
    public final static int material_grey_100 = 2131100497;

    public final static int material_grey_300 = 2131100498;

    public final static int material_grey_50 = 2131100499;

    public final static int material_grey_600 = 2131100500;

    public final static int material_grey_800 = 2131100501;

    public final static int material_grey_850 = 2131100502;

    public final static int material_grey_900 = 2131100503;

    public final static int material_harmonized_color_error = 2131100504;

    public final static int material_harmonized_color_error_container = 2131100505;

    public final static int material_harmonized_color_on_error = 2131100506;

    public final static int material_harmonized_color_on_error_container = 2131100507;

    public final static int material_on_background_disabled = 2131100508;

    public final static int material_on_background_emphasis_high_type = 2131100509;

    public final static int material_on_background_emphasis_medium = 2131100510;

    public final static int material_on_primary_disabled = 2131100511;

    public final static int material_on_primary_emphasis_high_type = 2131100512;

    public final static int material_on_primary_emphasis_medium = 2131100513;

    public final static int material_on_surface_disabled = 2131100514;

    public final static int material_on_surface_emphasis_high_type = 2131100515;

    public final static int material_on_surface_emphasis_medium = 2131100516;

    public final static int material_on_surface_stroke = 2131100517;

    /**
     * The double underscore is part of the declared name. It makes this field and its _inverse
     * form (2131100518, 2131100519) sort before material_personalized_color_background
     * (2131100520), because '_' comes before 'c' in character order.
     */
    public final static int material_personalized__highlighted_text = 2131100518;

    public final static int material_personalized__highlighted_text_inverse = 2131100519;

    public final static int material_personalized_color_background = 2131100520;

    public final static int material_personalized_color_control_activated = 2131100521;

    public final static int material_personalized_color_control_highlight = 2131100522;

    public final static int material_personalized_color_control_normal = 2131100523;

    public final static int material_personalized_color_error = 2131100524;

    public final static int material_personalized_color_error_container = 2131100525;

    public final static int material_personalized_color_on_background = 2131100526;

    public final static int material_personalized_color_on_error = 2131100527;

    public final static int material_personalized_color_on_error_container = 2131100528;

    public final static int material_personalized_color_on_primary = 2131100529;

    public final static int material_personalized_color_on_primary_container = 2131100530;

    public final static int material_personalized_color_on_secondary = 2131100531;

    public final static int material_personalized_color_on_secondary_container = 2131100532;

    public final static int material_personalized_color_on_surface = 2131100533;

    public final static int material_personalized_color_on_surface_inverse = 2131100534;

    public final static int material_personalized_color_on_surface_variant = 2131100535;

    public final static int material_personalized_color_on_tertiary = 2131100536;

    public final static int material_personalized_color_on_tertiary_container = 2131100537;

    public final static int material_personalized_color_outline = 2131100538;

    public final static int material_personalized_color_outline_variant = 2131100539;

    public final static int material_personalized_color_primary = 2131100540;

    public final static int material_personalized_color_primary_container = 2131100541;

    public final static int material_personalized_color_primary_inverse = 2131100542;

    public final static int material_personalized_color_primary_text = 2131100543;

    public final static int material_personalized_color_primary_text_inverse = 2131100544;

    public final static int material_personalized_color_secondary = 2131100545;

    public final static int material_personalized_color_secondary_container = 2131100546;

    public final static int material_personalized_color_secondary_text = 2131100547;

    public final static int material_personalized_color_secondary_text_inverse = 2131100548;

    public final static int material_personalized_color_surface = 2131100549;

    public final static int material_personalized_color_surface_bright = 2131100550;

    public final static int material_personalized_color_surface_container = 2131100551;

    public final static int material_personalized_color_surface_container_high = 2131100552;

    public final static int material_personalized_color_surface_container_highest = 2131100553;

    public final static int material_personalized_color_surface_container_low = 2131100554;

    public final static int material_personalized_color_surface_container_lowest = 2131100555;

    public final static int material_personalized_color_surface_dim = 2131100556;

    public final static int material_personalized_color_surface_inverse = 2131100557;

    public final static int material_personalized_color_surface_variant = 2131100558;

    public final static int material_personalized_color_tertiary = 2131100559;

    public final static int material_personalized_color_tertiary_container = 2131100560;

    public final static int material_personalized_color_text_hint_foreground_inverse = 2131100561;

    public final static int material_personalized_color_text_primary_inverse = 2131100562;

    public final static int material_personalized_color_text_primary_inverse_disable_only = 2131100563;

    public final static int material_personalized_color_text_secondary_and_tertiary_inverse = 2131100564;

    public final static int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131100565;

    public final static int material_personalized_hint_foreground = 2131100566;

    public final static int material_personalized_hint_foreground_inverse = 2131100567;

    public final static int material_personalized_primary_inverse_text_disable_only = 2131100568;

    public final static int material_personalized_primary_text_disable_only = 2131100569;

    public final static int material_slider_active_tick_marks_color = 2131100570;

    public final static int material_slider_active_track_color = 2131100571;

    public final static int material_slider_halo_color = 2131100572;

    public final static int material_slider_inactive_tick_marks_color = 2131100573;

    public final static int material_slider_inactive_track_color = 2131100574;

    public final static int material_slider_thumb_color = 2131100575;

    public final static int material_timepicker_button_background = 2131100576;

    public final static int material_timepicker_button_stroke = 2131100577;

    public final static int material_timepicker_clock_text_color = 2131100578;

    public final static int material_timepicker_clockface = 2131100579;

    public final static int material_timepicker_modebutton_tint = 2131100580;

    /**
     * The mtrl_ group starts at 2131100592, eleven past material_timepicker_modebutton_tint at
     * 2131100580. From here to mtrl_textinput_hovered_box_stroke_color (2131100646), each field is
     * one more than the last.
     */
    public final static int mtrl_btn_bg_color_selector = 2131100592;

    public final static int mtrl_btn_ripple_color = 2131100593;

    public final static int mtrl_btn_stroke_color_selector = 2131100594;

    public final static int mtrl_btn_text_btn_bg_color_selector = 2131100595;

    public final static int mtrl_btn_text_btn_ripple_color = 2131100596;

    public final static int mtrl_btn_text_color_disabled = 2131100597;

    public final static int mtrl_btn_text_color_selector = 2131100598;

    public final static int mtrl_btn_transparent_bg_color = 2131100599;

    public final static int mtrl_calendar_item_stroke_color = 2131100600;

    public final static int mtrl_calendar_selected_range = 2131100601;

    public final static int mtrl_card_view_foreground = 2131100602;

    public final static int mtrl_card_view_ripple = 2131100603;

    public final static int mtrl_chip_background_color = 2131100604;

    public final static int mtrl_chip_close_icon_tint = 2131100605;

    public final static int mtrl_chip_surface_color = 2131100606;

    public final static int mtrl_chip_text_color = 2131100607;

    public final static int mtrl_choice_chip_background_color = 2131100608;

    public final static int mtrl_choice_chip_ripple_color = 2131100609;

    public final static int mtrl_choice_chip_text_color = 2131100610;

    public final static int mtrl_error = 2131100611;

    public final static int mtrl_fab_bg_color_selector = 2131100612;

    public final static int mtrl_fab_icon_text_color_selector = 2131100613;

    public final static int mtrl_fab_ripple_color = 2131100614;

    public final static int mtrl_filled_background_color = 2131100615;

    public final static int mtrl_filled_icon_tint = 2131100616;

    public final static int mtrl_filled_stroke_color = 2131100617;

    public final static int mtrl_indicator_text_color = 2131100618;

    public final static int mtrl_navigation_bar_colored_item_tint = 2131100619;

    public final static int mtrl_navigation_bar_colored_ripple_color = 2131100620;

    public final static int mtrl_navigation_bar_item_tint = 2131100621;

    public final static int mtrl_navigation_bar_ripple_color = 2131100622;

    public final static int mtrl_navigation_item_background_color = 2131100623;

    public final static int mtrl_navigation_item_icon_tint = 2131100624;

    public final static int mtrl_navigation_item_text_color = 2131100625;

    public final static int mtrl_on_primary_text_btn_text_color_selector = 2131100626;

    public final static int mtrl_on_surface_ripple_color = 2131100627;

    public final static int mtrl_outlined_icon_tint = 2131100628;

    public final static int mtrl_outlined_stroke_color = 2131100629;

    public final static int mtrl_popupmenu_overlay_color = 2131100630;

    public final static int mtrl_scrim_color = 2131100631;

    public final static int mtrl_switch_thumb_icon_tint = 2131100632;

    public final static int mtrl_switch_thumb_tint = 2131100633;

    public final static int mtrl_switch_track_decoration_tint = 2131100634;

    public final static int mtrl_switch_track_tint = 2131100635;

    public final static int mtrl_tabs_colored_ripple_color = 2131100636;

    public final static int mtrl_tabs_icon_color_selector = 2131100637;

    public final static int mtrl_tabs_icon_color_selector_colored = 2131100638;

    public final static int mtrl_tabs_legacy_text_color_selector = 2131100639;

    public final static int mtrl_tabs_ripple_color = 2131100640;

    public final static int mtrl_text_btn_text_color_selector = 2131100641;

    public final static int mtrl_textinput_default_box_stroke_color = 2131100642;

    public final static int mtrl_textinput_disabled_color = 2131100643;

    public final static int mtrl_textinput_filled_box_default_background_color = 2131100644;

    public final static int mtrl_textinput_focused_box_stroke_color = 2131100645;

    public final static int mtrl_textinput_hovered_box_stroke_color = 2131100646;

    /**
     * After the mtrl_ run the table continues in name order with short groups separated by jumps:
     * notification_ at 2131100651, popup_bg_color at 2131100669, primary_ at 2131100671.
     */
    public final static int notification_action_color_filter = 2131100651;

    public final static int notification_icon_bg_color = 2131100652;

    public final static int popup_bg_color = 2131100669;

    public final static int primary_dark_material_dark = 2131100671;

    public final static int primary_dark_material_light = 2131100672;

    public final static int primary_material_dark = 2131100673;

    public final static int primary_material_light = 2131100674;

    public final static int primary_text_default_material_dark = 2131100675;

    public final static int primary_text_default_material_light = 2131100676;

    public final static int primary_text_disabled_material_dark = 2131100677;

    public final static int primary_text_disabled_material_light = 2131100678;

    /**
     * ripple_material_dark jumps to 2131100759 from primary_text_disabled_material_light at
     * 2131100678. The light form follows at 2131100760.
     */
    public final static int ripple_material_dark = 2131100759;

    public final static int ripple_material_light = 2131100760;

    /**
     * The third blank final in this area, assigned 2131100763, between ripple_material_light
     * (2131100760) and search_hint (2131100764). A class reading it triggers initialization of
     * this class on first access, whereas reading search_hint does not, since that number is
     * already copied into the caller.
     */
    public final static int search_def_tint;

    public final static int search_hint = 2131100764;

    public final static int search_title_bg_color = 2131100767;

    public final static int secondary_text_default_material_dark = 2131100768;

    public final static int secondary_text_default_material_light = 2131100769;

    public final static int secondary_text_disabled_material_dark = 2131100770;

    public final static int secondary_text_disabled_material_light = 2131100771;

    /**
     * Six switch_thumb fields cover three states, disabled, plain and normal, each with a dark and
     * a light form, on the consecutive values 2131100826 to 2131100831. Within each state, dark
     * comes before light.
     */
    public final static int switch_thumb_disabled_material_dark = 2131100826;

    public final static int switch_thumb_disabled_material_light = 2131100827;

    public final static int switch_thumb_material_dark = 2131100828;

    public final static int switch_thumb_material_light = 2131100829;

    public final static int switch_thumb_normal_material_dark = 2131100830;

    public final static int switch_thumb_normal_material_light = 2131100831;

    public final static int tooltip_background_dark = 2131100847;

    public final static int tooltip_background_light = 2131100848;

    /**
     * transparent is 2131100852. The vector_tint fields that follow are at 2131100855 and
     * 2131100856, so this stretch too skips values between neighbours.
     */
    public final static int transparent = 2131100852;

    public final static int vector_tint_color = 2131100855;

    public final static int vector_tint_theme_color = 2131100856;

    /**
     * web_progress (2131100985) is the largest value given by an initializer. Only white, assigned
     * in the static block, is larger.
     */
    public final static int web_progress = 2131100985;

    /**
     * The last field and the largest value, 2131100986, which is still below Integer.MAX_VALUE
     * (2147483647), so every identifier in the table is a positive int. Its value lives in the
     * static block, so callers compiled against this class read it at run time instead of holding
     * a copied number.
     */
    public final static int white;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // None of these assignments reads another field, so their order inside the block does not
        // change any result. If another thread reads one of these fields while this block runs, it
        // waits until class initialization completes and so sees the assigned value, not the
        // default 0.
        base_lyric_bg_color = 2131099711;
        // base_lyric_bg_dialog takes the next value after base_lyric_bg_color (2131099711),
        // keeping the two base_lyric fields adjacent, as their names are.
        base_lyric_bg_dialog = 2131099712;
        // 2131099717 keeps black in sorted position after base_lyric_bg_dialog (2131099712) and
        // before bright_foreground_disabled_material_dark (2131099726). Assigning a value outside
        // that range would break the rising order without any compile error.
        black = 2131099717;
        // colorAccent is set to 2131099753, above cardview_shadow_start_color (2131099744) and
        // well below design_bottom_navigation_shadow_color (2131099844).
        colorAccent = 2131099753;
        // 2131099943 lies between input_background_tint (2131099939) and lyric_content_bg_color
        // (2131099956), where the name item_lyric_sub_txt_color sorts.
        item_lyric_sub_txt_color = 2131099943;
        // lyric_default gets 2131099957, the one value between lyric_content_bg_color and
        // lyric_light. Any other number here would either collide with a neighbour or leave the
        // sequence out of order.
        lyric_default = 2131099957;
        // search_def_tint gets 2131100763, one below search_hint (2131100764). No other field in
        // the table holds this value.
        search_def_tint = 2131100763;
        // white is assigned last and holds the highest value in the table, 2131100986, one above
        // web_progress.
        white = 2131100986;
    }

}
