/*
 * Holds a flat table of public int constants, one per named color entry, which other code reads as
 * plain static fields. The class has no methods. The only code that runs is the static
 * initializer, which assigns nine of the fields when the class is first initialized. The other
 * fields have literal initializers, so they are compile-time constants and the Java compiler
 * copies their values into the classes that read them. Names run in character-code order, and the
 * values rise strictly along that order with irregular gaps, so no two fields share a value.
 */
package com.fenvaro.videoplayer;

/**
 * Being abstract, the class cannot be created with new, though a subclass could be. It has no
 * instance members, so an instance would carry nothing, and every read goes through the class
 * name, as in ColorResources.black. All fields are public and final: any class may read them, and
 * none can reassign them after initialization.
 */
public abstract class ColorResources {
  /**
   * This is the lowest value in the table and sits first because an underscore sorts after
   * uppercase letters but before lowercase ones. Its light partner on the next line is exactly one
   * higher (2131099649), but such a one-step pairing holds only where no other name sorts between
   * the two.
   */
  public static final int _xpopup_dark_color=2131099648;

  public static final int _xpopup_light_color=2131099649;

  /**
   * The abc_ entries come in dark/light pairs that differ only in their last word. Here each light
   * value is one above its dark value, for example 2131099650 and 2131099651. The class itself
   * never picks between them; whichever code reads a pair must choose the field it wants.
   */
  public static final int abc_background_cache_hint_selector_material_dark=2131099650;

  public static final int abc_background_cache_hint_selector_material_light=2131099651;

  public static final int abc_btn_colored_borderless_text_material=2131099652;

  public static final int abc_btn_colored_text_material=2131099653;

  public static final int abc_color_highlight_material=2131099654;

  public static final int abc_decor_view_status_guard=2131099655;

  public static final int abc_decor_view_status_guard_light=2131099656;

  public static final int abc_hint_foreground_material_dark=2131099657;

  public static final int abc_hint_foreground_material_light=2131099658;

  public static final int abc_primary_text_disable_only_material_dark=2131099659;

  public static final int abc_primary_text_disable_only_material_light=2131099660;

  public static final int abc_primary_text_material_dark=2131099661;

  public static final int abc_primary_text_material_light=2131099662;

  /**
   * Four abc_search_url_text entries follow one another (2131099663 to 2131099666) because the
   * bare name is a prefix of the other three and so sorts first.
   */
  public static final int abc_search_url_text=2131099663;

  public static final int abc_search_url_text_normal=2131099664;

  public static final int abc_search_url_text_pressed=2131099665;

  public static final int abc_search_url_text_selected=2131099666;

  public static final int abc_secondary_text_material_dark=2131099667;

  public static final int abc_secondary_text_material_light=2131099668;

  public static final int abc_tint_btn_checkable=2131099669;

  public static final int abc_tint_default=2131099670;

  public static final int abc_tint_edittext=2131099671;

  public static final int abc_tint_seek_thumb=2131099672;

  public static final int abc_tint_spinner=2131099673;

  public static final int abc_tint_switch_track=2131099674;

  public static final int accent_material_dark=2131099675;

  public static final int accent_material_light=2131099676;

  /**
   * The values jump here from 2131099676 to 2131099682, a gap of six. Values are not consecutive
   * indexes, so no entry's value can be computed by adding an offset to a neighbour's value.
   */
  public static final int androidx_core_ripple_material_light=2131099682;

  public static final int androidx_core_secondary_text_default_material_light=2131099683;

  /**
   * There is another small gap between app_button_bg_red_start_shape at 2131099689 and
   * app_sub_title_color at 2131099691. The value 2131099690 belongs to none of the fields in this
   * class.
   */
  public static final int app_button_bg_gray_color=2131099687;

  public static final int app_button_bg_red_end_shape=2131099688;

  public static final int app_button_bg_red_start_shape=2131099689;

  public static final int app_sub_title_color=2131099691;

  public static final int app_title_color=2131099692;

  public static final int background_floating_material_dark=2131099699;

  public static final int background_floating_material_light=2131099700;

  public static final int background_material_dark=2131099701;

  public static final int background_material_light=2131099702;

  /**
   * The dark variant is not always the next value. bar_navigation is 2131099703 but
   * bar_navigation_dark is 2131099706, because the two bar_navigation_controller_img names sort
   * between them. Code that needs a dark id must name the _dark field rather than add one to the
   * base id.
   */
  public static final int bar_navigation=2131099703;

  public static final int bar_navigation_controller_img=2131099704;

  public static final int bar_navigation_controller_img_dark=2131099705;

  public static final int bar_navigation_dark=2131099706;

  /**
   * In contrast to bar_navigation, bar_status (2131099707) and bar_status_dark (2131099708) are
   * adjacent, as are bar_status_dialog and its dark field (2131099709 and 2131099710). Whether a
   * pair is adjacent depends only on whether another name sorts between its two halves.
   */
  public static final int bar_status=2131099707;

  public static final int bar_status_dark=2131099708;

  public static final int bar_status_dialog=2131099709;

  public static final int bar_status_dialog_dark=2131099710;

  /**
   * The single-word color names (black here, white at the end) stand outside the prefixed groups.
   * Each sits wherever its name sorts.
   */
  public static final int black=2131099717;

  public static final int bright_foreground_disabled_material_dark=2131099726;

  public static final int bright_foreground_disabled_material_light=2131099727;

  public static final int bright_foreground_inverse_material_dark=2131099728;

  public static final int bright_foreground_inverse_material_light=2131099729;

  public static final int bright_foreground_material_dark=2131099730;

  public static final int bright_foreground_material_light=2131099731;

  public static final int button_material_dark=2131099737;

  public static final int button_material_light=2131099738;

  public static final int cardview_dark_background=2131099741;

  public static final int cardview_light_background=2131099742;

  public static final int cardview_shadow_end_color=2131099743;

  public static final int cardview_shadow_start_color=2131099744;

  /**
   * colorAccent (2131099753) comes before color_333333 (2131099772) because the uppercase A has a
   * lower character code than the underscore. The same rule places transBlack and transWhite
   * before transparent near the end of the table.
   */
  public static final int colorAccent=2131099753;

  /**
   * These four hex-named fields form two adjacent pairs, 2131099772/2131099773 and
   * 2131099774/2131099775. Each _dark field is exactly one above its base.
   */
  public static final int color_333333=2131099772;

  public static final int color_333333_dark=2131099773;

  public static final int color_666666=2131099774;

  public static final int color_666666_dark=2131099775;

  /**
   * darkBg (2131099826) and lightBg (2131099946) are 120 apart, with many unrelated names between
   * them. Despite their names, nothing in this class links the two.
   */
  public static final int darkBg=2131099826;

  public static final int design_bottom_navigation_shadow_color=2131099844;

  public static final int design_box_stroke_color=2131099845;

  /**
   * The design_dark_default_color_ block holds 13 entries, from 2131099846 to 2131099858. It is
   * followed directly by the 13 design_default_color_ entries, which have the same suffixes in the
   * same order. So within these two blocks a dark entry is exactly 13 below its counterpart, for
   * example primary at 2131099853 against 2131099866. That offset holds only here and is not a
   * rule of the table.
   */
  public static final int design_dark_default_color_background=2131099846;

  public static final int design_dark_default_color_error=2131099847;

  public static final int design_dark_default_color_on_background=2131099848;

  public static final int design_dark_default_color_on_error=2131099849;

  public static final int design_dark_default_color_on_primary=2131099850;

  public static final int design_dark_default_color_on_secondary=2131099851;

  public static final int design_dark_default_color_on_surface=2131099852;

  public static final int design_dark_default_color_primary=2131099853;

  public static final int design_dark_default_color_primary_dark=2131099854;

  public static final int design_dark_default_color_primary_variant=2131099855;

  public static final int design_dark_default_color_secondary=2131099856;

  public static final int design_dark_default_color_secondary_variant=2131099857;

  public static final int design_dark_default_color_surface=2131099858;

  public static final int design_default_color_background=2131099859;

  public static final int design_default_color_error=2131099860;

  public static final int design_default_color_on_background=2131099861;

  public static final int design_default_color_on_error=2131099862;

  public static final int design_default_color_on_primary=2131099863;

  public static final int design_default_color_on_secondary=2131099864;

  public static final int design_default_color_on_surface=2131099865;

  public static final int design_default_color_primary=2131099866;

  public static final int design_default_color_primary_dark=2131099867;

  public static final int design_default_color_primary_variant=2131099868;

  public static final int design_default_color_secondary=2131099869;

  public static final int design_default_color_secondary_variant=2131099870;

  public static final int design_default_color_surface=2131099871;

  public static final int design_error=2131099872;

  /**
   * Three fab shadow entries (start, mid, end in value order 2131099875, 2131099874, 2131099873
   * reversed by name) precede four stroke entries. Note that the names sort end, mid, start, so
   * the value order does not follow the start-to-end wording.
   */
  public static final int design_fab_shadow_end_color=2131099873;

  public static final int design_fab_shadow_mid_color=2131099874;

  public static final int design_fab_shadow_start_color=2131099875;

  public static final int design_fab_stroke_end_inner_color=2131099876;

  public static final int design_fab_stroke_end_outer_color=2131099877;

  public static final int design_fab_stroke_top_inner_color=2131099878;

  public static final int design_fab_stroke_top_outer_color=2131099879;

  public static final int design_icon_tint=2131099880;

  public static final int design_snackbar_background_color=2131099881;

  /**
   * The dialog_bg pair is adjacent, at 2131099883 and 2131099884, as is main_bg further on. These
   * are the simplest case of a base plus _dark partner.
   */
  public static final int dialog_bg=2131099883;

  public static final int dialog_bg_dark=2131099884;

  public static final int dim_foreground_disabled_material_dark=2131099885;

  public static final int dim_foreground_disabled_material_light=2131099886;

  public static final int dim_foreground_material_dark=2131099887;

  public static final int dim_foreground_material_light=2131099888;

  public static final int error_color_material_dark=2131099896;

  public static final int error_color_material_light=2131099897;

  public static final int foreground_material_dark=2131099919;

  public static final int foreground_material_light=2131099920;

  public static final int gray_light=2131099925;

  public static final int highlighted_text_material_dark=2131099937;

  public static final int highlighted_text_material_light=2131099938;

  public static final int lightBg=2131099946;

  /**
   * The m3_ entries begin here at 2131099962. The next two follow at 963 and 964, and then
   * m3_button_background_color_selector skips to 2131099966, so gaps appear even inside one prefix
   * group.
   */
  public static final int m3_appbar_overlay_color=2131099962;

  public static final int m3_assist_chip_icon_tint_color=2131099963;

  public static final int m3_assist_chip_stroke_color=2131099964;

  public static final int m3_button_background_color_selector=2131099966;

  public static final int m3_button_foreground_color_selector=2131099967;

  public static final int m3_button_outline_color_selector=2131099968;

  public static final int m3_button_ripple_color=2131099969;

  public static final int m3_button_ripple_color_selector=2131099970;

  public static final int m3_calendar_item_disabled_text=2131099971;

  public static final int m3_calendar_item_stroke_color=2131099972;

  public static final int m3_card_foreground_color=2131099973;

  public static final int m3_card_ripple_color=2131099974;

  public static final int m3_card_stroke_color=2131099975;

  public static final int m3_checkbox_button_icon_tint=2131099976;

  public static final int m3_checkbox_button_tint=2131099977;

  public static final int m3_chip_assist_text_color=2131099978;

  public static final int m3_chip_background_color=2131099979;

  public static final int m3_chip_ripple_color=2131099980;

  public static final int m3_chip_stroke_color=2131099981;

  public static final int m3_chip_text_color=2131099982;

  /**
   * The five m3_dark_ text entries (2131099983 to 2131099987) are separate ids from the plain m3_
   * text entries that come later, such as m3_highlighted_text at 2131100006. The dark form of a
   * name is never derived from the plain one here.
   */
  public static final int m3_dark_default_color_primary_text=2131099983;

  public static final int m3_dark_default_color_secondary_text=2131099984;

  public static final int m3_dark_highlighted_text=2131099985;

  public static final int m3_dark_hint_foreground=2131099986;

  public static final int m3_dark_primary_text_disable_only=2131099987;

  public static final int m3_default_color_primary_text=2131099988;

  public static final int m3_default_color_secondary_text=2131099989;

  /**
   * The m3_dynamic_dark_ and m3_dynamic_ text groups each hold five entries with matching
   * suffixes, at 2131099990 to 2131099994 and 2131099995 to 2131099999. So within these groups the
   * plain entry sits five above its dark counterpart.
   */
  public static final int m3_dynamic_dark_default_color_primary_text=2131099990;

  public static final int m3_dynamic_dark_default_color_secondary_text=2131099991;

  public static final int m3_dynamic_dark_highlighted_text=2131099992;

  public static final int m3_dynamic_dark_hint_foreground=2131099993;

  public static final int m3_dynamic_dark_primary_text_disable_only=2131099994;

  public static final int m3_dynamic_default_color_primary_text=2131099995;

  public static final int m3_dynamic_default_color_secondary_text=2131099996;

  public static final int m3_dynamic_highlighted_text=2131099997;

  public static final int m3_dynamic_hint_foreground=2131099998;

  public static final int m3_dynamic_primary_text_disable_only=2131099999;

  public static final int m3_efab_ripple_color_selector=2131100000;

  public static final int m3_elevated_chip_background_color=2131100001;

  public static final int m3_fab_efab_background_color_selector=2131100002;

  public static final int m3_fab_efab_foreground_color_selector=2131100003;

  public static final int m3_fab_ripple_color_selector=2131100004;

  public static final int m3_filled_icon_button_container_color_selector=2131100005;

  public static final int m3_highlighted_text=2131100006;

  public static final int m3_hint_foreground=2131100007;

  public static final int m3_icon_button_icon_color_selector=2131100008;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint=2131100009;

  public static final int m3_navigation_bar_item_with_indicator_label_tint=2131100010;

  public static final int m3_navigation_bar_ripple_color_selector=2131100011;

  public static final int m3_navigation_item_background_color=2131100012;

  public static final int m3_navigation_item_icon_tint=2131100013;

  public static final int m3_navigation_item_ripple_color=2131100014;

  public static final int m3_navigation_item_text_color=2131100015;

  public static final int m3_popupmenu_overlay_color=2131100019;

  public static final int m3_primary_text_disable_only=2131100020;

  public static final int m3_radiobutton_button_tint=2131100021;

  public static final int m3_radiobutton_ripple_tint=2131100022;

  /**
   * Tonal palette names end in a tone number, but they sort by characters, not by number. That
   * puts 100 between 10 and 20: neutral100 is 2131100026, below neutral20 at 2131100029. Code that
   * loops over tones must list the fields by name and cannot assume a value grows with its tone.
   */
  public static final int m3_ref_palette_black=2131100023;

  public static final int m3_ref_palette_dynamic_neutral0=2131100024;

  public static final int m3_ref_palette_dynamic_neutral10=2131100025;

  public static final int m3_ref_palette_dynamic_neutral100=2131100026;

  /**
   * In the dynamic neutral palettes the steps between tones are uneven. From 100 to 99 they run 3,
   * 3, 2, 1, 2, 1, 1, 2, 3, 3, for example neutral20 2131100029, neutral30 2131100032, neutral40
   * 2131100034. No formula gives a tone's id from its number.
   */
  public static final int m3_ref_palette_dynamic_neutral20=2131100029;

  public static final int m3_ref_palette_dynamic_neutral30=2131100032;

  public static final int m3_ref_palette_dynamic_neutral40=2131100034;

  public static final int m3_ref_palette_dynamic_neutral50=2131100035;

  public static final int m3_ref_palette_dynamic_neutral60=2131100037;

  public static final int m3_ref_palette_dynamic_neutral70=2131100038;

  public static final int m3_ref_palette_dynamic_neutral80=2131100039;

  public static final int m3_ref_palette_dynamic_neutral90=2131100041;

  public static final int m3_ref_palette_dynamic_neutral95=2131100044;

  public static final int m3_ref_palette_dynamic_neutral99=2131100047;

  public static final int m3_ref_palette_dynamic_neutral_variant0=2131100048;

  public static final int m3_ref_palette_dynamic_neutral_variant10=2131100049;

  public static final int m3_ref_palette_dynamic_neutral_variant100=2131100050;

  public static final int m3_ref_palette_dynamic_neutral_variant20=2131100053;

  public static final int m3_ref_palette_dynamic_neutral_variant30=2131100056;

  public static final int m3_ref_palette_dynamic_neutral_variant40=2131100058;

  public static final int m3_ref_palette_dynamic_neutral_variant50=2131100059;

  public static final int m3_ref_palette_dynamic_neutral_variant60=2131100061;

  public static final int m3_ref_palette_dynamic_neutral_variant70=2131100062;

  public static final int m3_ref_palette_dynamic_neutral_variant80=2131100063;

  public static final int m3_ref_palette_dynamic_neutral_variant90=2131100065;

  public static final int m3_ref_palette_dynamic_neutral_variant95=2131100068;

  public static final int m3_ref_palette_dynamic_neutral_variant99=2131100071;

  /**
   * Unlike the neutral palettes, the dynamic primary palette steps by exactly one across all 13
   * tones, from 2131100072 to 2131100084. The secondary and tertiary palettes that follow do the
   * same, so a formula that works for one palette fails for another.
   */
  public static final int m3_ref_palette_dynamic_primary0=2131100072;

  public static final int m3_ref_palette_dynamic_primary10=2131100073;

  public static final int m3_ref_palette_dynamic_primary100=2131100074;

  public static final int m3_ref_palette_dynamic_primary20=2131100075;

  public static final int m3_ref_palette_dynamic_primary30=2131100076;

  public static final int m3_ref_palette_dynamic_primary40=2131100077;

  public static final int m3_ref_palette_dynamic_primary50=2131100078;

  public static final int m3_ref_palette_dynamic_primary60=2131100079;

  public static final int m3_ref_palette_dynamic_primary70=2131100080;

  public static final int m3_ref_palette_dynamic_primary80=2131100081;

  public static final int m3_ref_palette_dynamic_primary90=2131100082;

  public static final int m3_ref_palette_dynamic_primary95=2131100083;

  public static final int m3_ref_palette_dynamic_primary99=2131100084;

  public static final int m3_ref_palette_dynamic_secondary0=2131100085;

  public static final int m3_ref_palette_dynamic_secondary10=2131100086;

  public static final int m3_ref_palette_dynamic_secondary100=2131100087;

  public static final int m3_ref_palette_dynamic_secondary20=2131100088;

  public static final int m3_ref_palette_dynamic_secondary30=2131100089;

  public static final int m3_ref_palette_dynamic_secondary40=2131100090;

  public static final int m3_ref_palette_dynamic_secondary50=2131100091;

  public static final int m3_ref_palette_dynamic_secondary60=2131100092;

  public static final int m3_ref_palette_dynamic_secondary70=2131100093;

  public static final int m3_ref_palette_dynamic_secondary80=2131100094;

  public static final int m3_ref_palette_dynamic_secondary90=2131100095;

  public static final int m3_ref_palette_dynamic_secondary95=2131100096;

  public static final int m3_ref_palette_dynamic_secondary99=2131100097;

  public static final int m3_ref_palette_dynamic_tertiary0=2131100098;

  public static final int m3_ref_palette_dynamic_tertiary10=2131100099;

  public static final int m3_ref_palette_dynamic_tertiary100=2131100100;

  public static final int m3_ref_palette_dynamic_tertiary20=2131100101;

  public static final int m3_ref_palette_dynamic_tertiary30=2131100102;

  public static final int m3_ref_palette_dynamic_tertiary40=2131100103;

  public static final int m3_ref_palette_dynamic_tertiary50=2131100104;

  public static final int m3_ref_palette_dynamic_tertiary60=2131100105;

  public static final int m3_ref_palette_dynamic_tertiary70=2131100106;

  public static final int m3_ref_palette_dynamic_tertiary80=2131100107;

  public static final int m3_ref_palette_dynamic_tertiary90=2131100108;

  public static final int m3_ref_palette_dynamic_tertiary95=2131100109;

  public static final int m3_ref_palette_dynamic_tertiary99=2131100110;

  /**
   * The non-dynamic ref palettes start here with error, at 2131100111 to 2131100123, again 13
   * tones in character order. The error palette has no dynamic counterpart in this class.
   */
  public static final int m3_ref_palette_error0=2131100111;

  public static final int m3_ref_palette_error10=2131100112;

  public static final int m3_ref_palette_error100=2131100113;

  public static final int m3_ref_palette_error20=2131100114;

  public static final int m3_ref_palette_error30=2131100115;

  public static final int m3_ref_palette_error40=2131100116;

  public static final int m3_ref_palette_error50=2131100117;

  public static final int m3_ref_palette_error60=2131100118;

  public static final int m3_ref_palette_error70=2131100119;

  public static final int m3_ref_palette_error80=2131100120;

  public static final int m3_ref_palette_error90=2131100121;

  public static final int m3_ref_palette_error95=2131100122;

  public static final int m3_ref_palette_error99=2131100123;

  /**
   * The plain neutral palette repeats the uneven steps of the dynamic one and lies exactly 100
   * higher per tone, for example neutral20 at 2131100129 against 2131100029. The neutral_variant
   * palettes do not keep that offset: variant20 is 2131100151 here but 2131100053 in the dynamic
   * set. So no offset between palettes is safe to rely on.
   */
  public static final int m3_ref_palette_neutral0=2131100124;

  public static final int m3_ref_palette_neutral10=2131100125;

  public static final int m3_ref_palette_neutral100=2131100126;

  public static final int m3_ref_palette_neutral20=2131100129;

  public static final int m3_ref_palette_neutral30=2131100132;

  public static final int m3_ref_palette_neutral40=2131100134;

  public static final int m3_ref_palette_neutral50=2131100135;

  public static final int m3_ref_palette_neutral60=2131100137;

  public static final int m3_ref_palette_neutral70=2131100138;

  public static final int m3_ref_palette_neutral80=2131100139;

  public static final int m3_ref_palette_neutral90=2131100141;

  public static final int m3_ref_palette_neutral95=2131100144;

  public static final int m3_ref_palette_neutral99=2131100147;

  public static final int m3_ref_palette_neutral_variant0=2131100148;

  public static final int m3_ref_palette_neutral_variant10=2131100149;

  public static final int m3_ref_palette_neutral_variant100=2131100150;

  public static final int m3_ref_palette_neutral_variant20=2131100151;

  public static final int m3_ref_palette_neutral_variant30=2131100152;

  public static final int m3_ref_palette_neutral_variant40=2131100153;

  public static final int m3_ref_palette_neutral_variant50=2131100154;

  public static final int m3_ref_palette_neutral_variant60=2131100155;

  public static final int m3_ref_palette_neutral_variant70=2131100156;

  public static final int m3_ref_palette_neutral_variant80=2131100157;

  public static final int m3_ref_palette_neutral_variant90=2131100158;

  public static final int m3_ref_palette_neutral_variant95=2131100159;

  public static final int m3_ref_palette_neutral_variant99=2131100160;

  public static final int m3_ref_palette_primary0=2131100161;

  public static final int m3_ref_palette_primary10=2131100162;

  public static final int m3_ref_palette_primary100=2131100163;

  public static final int m3_ref_palette_primary20=2131100164;

  public static final int m3_ref_palette_primary30=2131100165;

  public static final int m3_ref_palette_primary40=2131100166;

  public static final int m3_ref_palette_primary50=2131100167;

  public static final int m3_ref_palette_primary60=2131100168;

  public static final int m3_ref_palette_primary70=2131100169;

  public static final int m3_ref_palette_primary80=2131100170;

  public static final int m3_ref_palette_primary90=2131100171;

  public static final int m3_ref_palette_primary95=2131100172;

  public static final int m3_ref_palette_primary99=2131100173;

  public static final int m3_ref_palette_secondary0=2131100174;

  public static final int m3_ref_palette_secondary10=2131100175;

  public static final int m3_ref_palette_secondary100=2131100176;

  public static final int m3_ref_palette_secondary20=2131100177;

  public static final int m3_ref_palette_secondary30=2131100178;

  public static final int m3_ref_palette_secondary40=2131100179;

  public static final int m3_ref_palette_secondary50=2131100180;

  public static final int m3_ref_palette_secondary60=2131100181;

  public static final int m3_ref_palette_secondary70=2131100182;

  public static final int m3_ref_palette_secondary80=2131100183;

  public static final int m3_ref_palette_secondary90=2131100184;

  public static final int m3_ref_palette_secondary95=2131100185;

  public static final int m3_ref_palette_secondary99=2131100186;

  public static final int m3_ref_palette_tertiary0=2131100187;

  public static final int m3_ref_palette_tertiary10=2131100188;

  public static final int m3_ref_palette_tertiary100=2131100189;

  public static final int m3_ref_palette_tertiary20=2131100190;

  public static final int m3_ref_palette_tertiary30=2131100191;

  public static final int m3_ref_palette_tertiary40=2131100192;

  public static final int m3_ref_palette_tertiary50=2131100193;

  public static final int m3_ref_palette_tertiary60=2131100194;

  public static final int m3_ref_palette_tertiary70=2131100195;

  public static final int m3_ref_palette_tertiary80=2131100196;

  public static final int m3_ref_palette_tertiary90=2131100197;

  public static final int m3_ref_palette_tertiary95=2131100198;

  public static final int m3_ref_palette_tertiary99=2131100199;

  /**
   * The palette white (2131100200) and palette black (2131100023) bracket the ref palettes by
   * name. They are unrelated to the plain black and white fields of this class.
   */
  public static final int m3_ref_palette_white=2131100200;

  public static final int m3_selection_control_ripple_color_selector=2131100201;

  public static final int m3_simple_item_ripple_color=2131100202;

  public static final int m3_slider_active_track_color=2131100203;

  public static final int m3_slider_inactive_track_color=2131100206;

  public static final int m3_slider_thumb_color=2131100208;

  public static final int m3_switch_thumb_tint=2131100210;

  public static final int m3_switch_track_tint=2131100211;

  /**
   * The m3_sys_color_dark_ set runs in character order of its suffixes. Its values have an
   * eight-step gap between surface at 2131100235 and surface_variant at 2131100243, so adjacent
   * names do not imply adjacent values.
   */
  public static final int m3_sys_color_dark_background=2131100212;

  public static final int m3_sys_color_dark_error=2131100213;

  public static final int m3_sys_color_dark_error_container=2131100214;

  public static final int m3_sys_color_dark_inverse_on_surface=2131100215;

  public static final int m3_sys_color_dark_inverse_primary=2131100216;

  public static final int m3_sys_color_dark_inverse_surface=2131100217;

  public static final int m3_sys_color_dark_on_background=2131100218;

  public static final int m3_sys_color_dark_on_error=2131100219;

  public static final int m3_sys_color_dark_on_error_container=2131100220;

  public static final int m3_sys_color_dark_on_primary=2131100221;

  public static final int m3_sys_color_dark_on_primary_container=2131100222;

  public static final int m3_sys_color_dark_on_secondary=2131100223;

  public static final int m3_sys_color_dark_on_secondary_container=2131100224;

  public static final int m3_sys_color_dark_on_surface=2131100225;

  public static final int m3_sys_color_dark_on_surface_variant=2131100226;

  public static final int m3_sys_color_dark_on_tertiary=2131100227;

  public static final int m3_sys_color_dark_on_tertiary_container=2131100228;

  public static final int m3_sys_color_dark_outline=2131100229;

  public static final int m3_sys_color_dark_outline_variant=2131100230;

  public static final int m3_sys_color_dark_primary=2131100231;

  public static final int m3_sys_color_dark_primary_container=2131100232;

  public static final int m3_sys_color_dark_secondary=2131100233;

  public static final int m3_sys_color_dark_secondary_container=2131100234;

  public static final int m3_sys_color_dark_surface=2131100235;

  public static final int m3_sys_color_dark_surface_variant=2131100243;

  public static final int m3_sys_color_dark_tertiary=2131100244;

  public static final int m3_sys_color_dark_tertiary_container=2131100245;

  /**
   * The dynamic system sets jump three between background (2131100246) and inverse_on_surface
   * (2131100249), and again before on_primary. This is a further reason to address entries only by
   * field name.
   */
  public static final int m3_sys_color_dynamic_dark_background=2131100246;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface=2131100249;

  public static final int m3_sys_color_dynamic_dark_inverse_primary=2131100250;

  public static final int m3_sys_color_dynamic_dark_inverse_surface=2131100251;

  public static final int m3_sys_color_dynamic_dark_on_background=2131100252;

  public static final int m3_sys_color_dynamic_dark_on_primary=2131100255;

  public static final int m3_sys_color_dynamic_dark_on_primary_container=2131100256;

  public static final int m3_sys_color_dynamic_dark_on_secondary=2131100257;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container=2131100258;

  public static final int m3_sys_color_dynamic_dark_on_surface=2131100259;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant=2131100260;

  public static final int m3_sys_color_dynamic_dark_on_tertiary=2131100261;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container=2131100262;

  public static final int m3_sys_color_dynamic_dark_outline=2131100263;

  public static final int m3_sys_color_dynamic_dark_outline_variant=2131100264;

  public static final int m3_sys_color_dynamic_dark_primary=2131100265;

  public static final int m3_sys_color_dynamic_dark_primary_container=2131100266;

  public static final int m3_sys_color_dynamic_dark_secondary=2131100267;

  public static final int m3_sys_color_dynamic_dark_secondary_container=2131100268;

  public static final int m3_sys_color_dynamic_dark_surface=2131100269;

  public static final int m3_sys_color_dynamic_dark_surface_variant=2131100277;

  public static final int m3_sys_color_dynamic_dark_tertiary=2131100278;

  public static final int m3_sys_color_dynamic_dark_tertiary_container=2131100279;

  /**
   * The dynamic light set mirrors the dynamic dark set suffix by suffix. In the shown entries it
   * sits 34 higher, for example background at 2131100280 against 2131100246, and surface_variant
   * at 2131100311 against 2131100277.
   */
  public static final int m3_sys_color_dynamic_light_background=2131100280;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface=2131100283;

  public static final int m3_sys_color_dynamic_light_inverse_primary=2131100284;

  public static final int m3_sys_color_dynamic_light_inverse_surface=2131100285;

  public static final int m3_sys_color_dynamic_light_on_background=2131100286;

  public static final int m3_sys_color_dynamic_light_on_primary=2131100289;

  public static final int m3_sys_color_dynamic_light_on_primary_container=2131100290;

  public static final int m3_sys_color_dynamic_light_on_secondary=2131100291;

  public static final int m3_sys_color_dynamic_light_on_secondary_container=2131100292;

  public static final int m3_sys_color_dynamic_light_on_surface=2131100293;

  public static final int m3_sys_color_dynamic_light_on_surface_variant=2131100294;

  public static final int m3_sys_color_dynamic_light_on_tertiary=2131100295;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container=2131100296;

  public static final int m3_sys_color_dynamic_light_outline=2131100297;

  public static final int m3_sys_color_dynamic_light_outline_variant=2131100298;

  public static final int m3_sys_color_dynamic_light_primary=2131100299;

  public static final int m3_sys_color_dynamic_light_primary_container=2131100300;

  public static final int m3_sys_color_dynamic_light_secondary=2131100301;

  public static final int m3_sys_color_dynamic_light_secondary_container=2131100302;

  public static final int m3_sys_color_dynamic_light_surface=2131100303;

  public static final int m3_sys_color_dynamic_light_surface_variant=2131100311;

  public static final int m3_sys_color_dynamic_light_tertiary=2131100312;

  public static final int m3_sys_color_dynamic_light_tertiary_container=2131100313;

  /**
   * The light system set shares the suffix order of the dark set at the top of this group. For the
   * pairs checked it is 114 higher: background 2131100326 against 2131100212, primary 2131100345
   * against 2131100231, and surface_variant 2131100357 against 2131100243.
   */
  public static final int m3_sys_color_light_background=2131100326;

  public static final int m3_sys_color_light_error=2131100327;

  public static final int m3_sys_color_light_error_container=2131100328;

  public static final int m3_sys_color_light_inverse_on_surface=2131100329;

  public static final int m3_sys_color_light_inverse_primary=2131100330;

  public static final int m3_sys_color_light_inverse_surface=2131100331;

  public static final int m3_sys_color_light_on_background=2131100332;

  public static final int m3_sys_color_light_on_error=2131100333;

  public static final int m3_sys_color_light_on_error_container=2131100334;

  public static final int m3_sys_color_light_on_primary=2131100335;

  public static final int m3_sys_color_light_on_primary_container=2131100336;

  public static final int m3_sys_color_light_on_secondary=2131100337;

  public static final int m3_sys_color_light_on_secondary_container=2131100338;

  public static final int m3_sys_color_light_on_surface=2131100339;

  public static final int m3_sys_color_light_on_surface_variant=2131100340;

  public static final int m3_sys_color_light_on_tertiary=2131100341;

  public static final int m3_sys_color_light_on_tertiary_container=2131100342;

  public static final int m3_sys_color_light_outline=2131100343;

  public static final int m3_sys_color_light_outline_variant=2131100344;

  public static final int m3_sys_color_light_primary=2131100345;

  public static final int m3_sys_color_light_primary_container=2131100346;

  public static final int m3_sys_color_light_secondary=2131100347;

  public static final int m3_sys_color_light_secondary_container=2131100348;

  public static final int m3_sys_color_light_surface=2131100349;

  public static final int m3_sys_color_light_surface_variant=2131100357;

  public static final int m3_sys_color_light_tertiary=2131100358;

  public static final int m3_sys_color_light_tertiary_container=2131100359;

  /**
   * Each tabs entry is paired with a _secondary variant that sorts right after it, so the pairs
   * are adjacent: icon color at 2131100372 and 373, ripple at 374 and 375, text at 376 and 377.
   */
  public static final int m3_tabs_icon_color=2131100372;

  public static final int m3_tabs_icon_color_secondary=2131100373;

  public static final int m3_tabs_ripple_color=2131100374;

  public static final int m3_tabs_ripple_color_secondary=2131100375;

  public static final int m3_tabs_text_color=2131100376;

  public static final int m3_tabs_text_color_secondary=2131100377;

  public static final int m3_text_button_background_color_selector=2131100378;

  public static final int m3_text_button_foreground_color_selector=2131100379;

  public static final int m3_text_button_ripple_color_selector=2131100380;

  public static final int m3_textfield_filled_background_color=2131100381;

  public static final int m3_textfield_indicator_text_color=2131100382;

  public static final int m3_textfield_input_text_color=2131100383;

  public static final int m3_textfield_label_color=2131100384;

  public static final int m3_textfield_stroke_color=2131100385;

  /**
   * The timepicker entries run consecutively from 2131100386 to 2131100394.
   * m3_tonal_button_ripple_color_selector then skips to 2131100396.
   */
  public static final int m3_timepicker_button_background_color=2131100386;

  public static final int m3_timepicker_button_ripple_color=2131100387;

  public static final int m3_timepicker_button_text_color=2131100388;

  public static final int m3_timepicker_clock_text_color=2131100389;

  public static final int m3_timepicker_display_background_color=2131100390;

  public static final int m3_timepicker_display_ripple_color=2131100391;

  public static final int m3_timepicker_display_text_color=2131100392;

  public static final int m3_timepicker_secondary_text_button_ripple_color=2131100393;

  public static final int m3_timepicker_secondary_text_button_text_color=2131100394;

  public static final int m3_tonal_button_ripple_color_selector=2131100396;

  /**
   * main_text (2131100410) and main_text_dark (2131100413) are three apart, because the
   * main_text_70 pair sorts between them. In contrast, main_bg and main_color each have an
   * adjacent _dark partner.
   */
  public static final int main_bg=2131100400;

  public static final int main_bg_dark=2131100401;

  public static final int main_color=2131100404;

  public static final int main_color_dark=2131100405;

  public static final int main_text=2131100410;

  public static final int main_text_70=2131100411;

  public static final int main_text_70_dark=2131100412;

  public static final int main_text_dark=2131100413;

  public static final int material_blue_grey_800=2131100417;

  public static final int material_blue_grey_900=2131100418;

  public static final int material_blue_grey_950=2131100419;

  public static final int material_cursor_color=2131100420;

  public static final int material_deep_teal_200=2131100421;

  public static final int material_deep_teal_500=2131100422;

  public static final int material_divider_color=2131100423;

  /**
   * The material_dynamic_ palettes hold 65 entries (five palettes of 13 tones) that step by
   * exactly one from 2131100432 to 2131100496. Even the neutral palette steps by one here, unlike
   * m3_ref_palette_dynamic_neutral, so a neutral tone's id cannot be mapped between the two
   * families by a fixed rule.
   */
  public static final int material_dynamic_neutral0=2131100432;

  public static final int material_dynamic_neutral10=2131100433;

  public static final int material_dynamic_neutral100=2131100434;

  public static final int material_dynamic_neutral20=2131100435;

  public static final int material_dynamic_neutral30=2131100436;

  public static final int material_dynamic_neutral40=2131100437;

  public static final int material_dynamic_neutral50=2131100438;

  public static final int material_dynamic_neutral60=2131100439;

  public static final int material_dynamic_neutral70=2131100440;

  public static final int material_dynamic_neutral80=2131100441;

  public static final int material_dynamic_neutral90=2131100442;

  public static final int material_dynamic_neutral95=2131100443;

  public static final int material_dynamic_neutral99=2131100444;

  public static final int material_dynamic_neutral_variant0=2131100445;

  public static final int material_dynamic_neutral_variant10=2131100446;

  public static final int material_dynamic_neutral_variant100=2131100447;

  public static final int material_dynamic_neutral_variant20=2131100448;

  public static final int material_dynamic_neutral_variant30=2131100449;

  public static final int material_dynamic_neutral_variant40=2131100450;

  public static final int material_dynamic_neutral_variant50=2131100451;

  public static final int material_dynamic_neutral_variant60=2131100452;

  public static final int material_dynamic_neutral_variant70=2131100453;

  public static final int material_dynamic_neutral_variant80=2131100454;

  public static final int material_dynamic_neutral_variant90=2131100455;

  public static final int material_dynamic_neutral_variant95=2131100456;

  public static final int material_dynamic_neutral_variant99=2131100457;

  public static final int material_dynamic_primary0=2131100458;

  public static final int material_dynamic_primary10=2131100459;

  public static final int material_dynamic_primary100=2131100460;

  public static final int material_dynamic_primary20=2131100461;

  public static final int material_dynamic_primary30=2131100462;

  public static final int material_dynamic_primary40=2131100463;

  public static final int material_dynamic_primary50=2131100464;

  public static final int material_dynamic_primary60=2131100465;

  public static final int material_dynamic_primary70=2131100466;

  public static final int material_dynamic_primary80=2131100467;

  public static final int material_dynamic_primary90=2131100468;

  public static final int material_dynamic_primary95=2131100469;

  public static final int material_dynamic_primary99=2131100470;

  public static final int material_dynamic_secondary0=2131100471;

  public static final int material_dynamic_secondary10=2131100472;

  public static final int material_dynamic_secondary100=2131100473;

  public static final int material_dynamic_secondary20=2131100474;

  public static final int material_dynamic_secondary30=2131100475;

  public static final int material_dynamic_secondary40=2131100476;

  public static final int material_dynamic_secondary50=2131100477;

  public static final int material_dynamic_secondary60=2131100478;

  public static final int material_dynamic_secondary70=2131100479;

  public static final int material_dynamic_secondary80=2131100480;

  public static final int material_dynamic_secondary90=2131100481;

  public static final int material_dynamic_secondary95=2131100482;

  public static final int material_dynamic_secondary99=2131100483;

  public static final int material_dynamic_tertiary0=2131100484;

  public static final int material_dynamic_tertiary10=2131100485;

  public static final int material_dynamic_tertiary100=2131100486;

  public static final int material_dynamic_tertiary20=2131100487;

  public static final int material_dynamic_tertiary30=2131100488;

  public static final int material_dynamic_tertiary40=2131100489;

  public static final int material_dynamic_tertiary50=2131100490;

  public static final int material_dynamic_tertiary60=2131100491;

  public static final int material_dynamic_tertiary70=2131100492;

  public static final int material_dynamic_tertiary80=2131100493;

  public static final int material_dynamic_tertiary90=2131100494;

  public static final int material_dynamic_tertiary95=2131100495;

  public static final int material_dynamic_tertiary99=2131100496;

  /**
   * Character order puts grey_50 (2131100499) after grey_300 (2131100498) and before grey_600
   * (2131100500). The value order therefore does not follow shade number.
   */
  public static final int material_grey_100=2131100497;

  public static final int material_grey_300=2131100498;

  public static final int material_grey_50=2131100499;

  public static final int material_grey_600=2131100500;

  public static final int material_grey_800=2131100501;

  public static final int material_grey_850=2131100502;

  public static final int material_grey_900=2131100503;

  /**
   * The four harmonized error entries are consecutive, from 2131100504 to 2131100507.
   */
  public static final int material_harmonized_color_error=2131100504;

  public static final int material_harmonized_color_error_container=2131100505;

  public static final int material_harmonized_color_on_error=2131100506;

  public static final int material_harmonized_color_on_error_container=2131100507;

  /**
   * The nine on_background, on_primary and on_surface emphasis entries are consecutive, from
   * 2131100508 to 2131100516, with on_surface_stroke next at 2131100517.
   */
  public static final int material_on_background_disabled=2131100508;

  public static final int material_on_background_emphasis_high_type=2131100509;

  public static final int material_on_background_emphasis_medium=2131100510;

  public static final int material_on_primary_disabled=2131100511;

  public static final int material_on_primary_emphasis_high_type=2131100512;

  public static final int material_on_primary_emphasis_medium=2131100513;

  public static final int material_on_surface_disabled=2131100514;

  public static final int material_on_surface_emphasis_high_type=2131100515;

  public static final int material_on_surface_emphasis_medium=2131100516;

  public static final int material_on_surface_stroke=2131100517;

  /**
   * The personalized set has gaps of up to eight, for example surface at 2131100549 and
   * surface_inverse at 2131100557. Lookups must go through the field name.
   */
  public static final int material_personalized_color_background=2131100520;

  public static final int material_personalized_color_error=2131100524;

  public static final int material_personalized_color_error_container=2131100525;

  public static final int material_personalized_color_on_background=2131100526;

  public static final int material_personalized_color_on_error=2131100527;

  public static final int material_personalized_color_on_error_container=2131100528;

  public static final int material_personalized_color_on_primary=2131100529;

  public static final int material_personalized_color_on_primary_container=2131100530;

  public static final int material_personalized_color_on_secondary=2131100531;

  public static final int material_personalized_color_on_secondary_container=2131100532;

  public static final int material_personalized_color_on_surface=2131100533;

  public static final int material_personalized_color_on_surface_inverse=2131100534;

  public static final int material_personalized_color_on_surface_variant=2131100535;

  public static final int material_personalized_color_on_tertiary=2131100536;

  public static final int material_personalized_color_on_tertiary_container=2131100537;

  public static final int material_personalized_color_primary=2131100540;

  public static final int material_personalized_color_primary_container=2131100541;

  public static final int material_personalized_color_primary_inverse=2131100542;

  public static final int material_personalized_color_secondary=2131100545;

  public static final int material_personalized_color_secondary_container=2131100546;

  public static final int material_personalized_color_surface=2131100549;

  public static final int material_personalized_color_surface_inverse=2131100557;

  public static final int material_personalized_color_surface_variant=2131100558;

  public static final int material_personalized_color_tertiary=2131100559;

  public static final int material_personalized_color_tertiary_container=2131100560;

  /**
   * The slider entries, from 2131100570 to 2131100575, and the timepicker entries, from 2131100576
   * to 2131100580, form one unbroken run of eleven values.
   */
  public static final int material_slider_active_tick_marks_color=2131100570;

  public static final int material_slider_active_track_color=2131100571;

  public static final int material_slider_halo_color=2131100572;

  public static final int material_slider_inactive_tick_marks_color=2131100573;

  public static final int material_slider_inactive_track_color=2131100574;

  public static final int material_slider_thumb_color=2131100575;

  public static final int material_timepicker_button_background=2131100576;

  public static final int material_timepicker_button_stroke=2131100577;

  public static final int material_timepicker_clock_text_color=2131100578;

  public static final int material_timepicker_clockface=2131100579;

  public static final int material_timepicker_modebutton_tint=2131100580;

  /**
   * The mtrl_ entries are consecutive from 2131100592 to 2131100646 with no gap. Together they
   * make 55 fields in an unbroken run.
   */
  public static final int mtrl_btn_bg_color_selector=2131100592;

  public static final int mtrl_btn_ripple_color=2131100593;

  public static final int mtrl_btn_stroke_color_selector=2131100594;

  public static final int mtrl_btn_text_btn_bg_color_selector=2131100595;

  public static final int mtrl_btn_text_btn_ripple_color=2131100596;

  public static final int mtrl_btn_text_color_disabled=2131100597;

  public static final int mtrl_btn_text_color_selector=2131100598;

  public static final int mtrl_btn_transparent_bg_color=2131100599;

  public static final int mtrl_calendar_item_stroke_color=2131100600;

  public static final int mtrl_calendar_selected_range=2131100601;

  public static final int mtrl_card_view_foreground=2131100602;

  public static final int mtrl_card_view_ripple=2131100603;

  public static final int mtrl_chip_background_color=2131100604;

  public static final int mtrl_chip_close_icon_tint=2131100605;

  public static final int mtrl_chip_surface_color=2131100606;

  public static final int mtrl_chip_text_color=2131100607;

  public static final int mtrl_choice_chip_background_color=2131100608;

  public static final int mtrl_choice_chip_ripple_color=2131100609;

  public static final int mtrl_choice_chip_text_color=2131100610;

  public static final int mtrl_error=2131100611;

  public static final int mtrl_fab_bg_color_selector=2131100612;

  public static final int mtrl_fab_icon_text_color_selector=2131100613;

  public static final int mtrl_fab_ripple_color=2131100614;

  public static final int mtrl_filled_background_color=2131100615;

  public static final int mtrl_filled_icon_tint=2131100616;

  public static final int mtrl_filled_stroke_color=2131100617;

  public static final int mtrl_indicator_text_color=2131100618;

  public static final int mtrl_navigation_bar_colored_item_tint=2131100619;

  public static final int mtrl_navigation_bar_colored_ripple_color=2131100620;

  public static final int mtrl_navigation_bar_item_tint=2131100621;

  public static final int mtrl_navigation_bar_ripple_color=2131100622;

  public static final int mtrl_navigation_item_background_color=2131100623;

  public static final int mtrl_navigation_item_icon_tint=2131100624;

  public static final int mtrl_navigation_item_text_color=2131100625;

  public static final int mtrl_on_primary_text_btn_text_color_selector=2131100626;

  public static final int mtrl_on_surface_ripple_color=2131100627;

  public static final int mtrl_outlined_icon_tint=2131100628;

  public static final int mtrl_outlined_stroke_color=2131100629;

  public static final int mtrl_popupmenu_overlay_color=2131100630;

  public static final int mtrl_scrim_color=2131100631;

  public static final int mtrl_switch_thumb_icon_tint=2131100632;

  public static final int mtrl_switch_thumb_tint=2131100633;

  public static final int mtrl_switch_track_decoration_tint=2131100634;

  public static final int mtrl_switch_track_tint=2131100635;

  public static final int mtrl_tabs_colored_ripple_color=2131100636;

  public static final int mtrl_tabs_icon_color_selector=2131100637;

  public static final int mtrl_tabs_icon_color_selector_colored=2131100638;

  public static final int mtrl_tabs_legacy_text_color_selector=2131100639;

  public static final int mtrl_tabs_ripple_color=2131100640;

  public static final int mtrl_text_btn_text_color_selector=2131100641;

  public static final int mtrl_textinput_default_box_stroke_color=2131100642;

  public static final int mtrl_textinput_disabled_color=2131100643;

  public static final int mtrl_textinput_filled_box_default_background_color=2131100644;

  public static final int mtrl_textinput_focused_box_stroke_color=2131100645;

  public static final int mtrl_textinput_hovered_box_stroke_color=2131100646;

  /**
   * normal_item_layout_bg and its _dark partner are adjacent, at 2131100649 and 2131100650.
   */
  public static final int normal_item_layout_bg=2131100649;

  public static final int normal_item_layout_bg_dark=2131100650;

  public static final int notification_action_color_filter=2131100651;

  public static final int notification_icon_bg_color=2131100652;

  public static final int notification_material_background_media_default_color=2131100653;

  /**
   * The primary material entries come in dark/light pairs one apart, from 2131100671 to
   * 2131100678.
   */
  public static final int primary_dark_material_dark=2131100671;

  public static final int primary_dark_material_light=2131100672;

  public static final int primary_material_dark=2131100673;

  public static final int primary_material_light=2131100674;

  public static final int primary_text_default_material_dark=2131100675;

  public static final int primary_text_default_material_light=2131100676;

  public static final int primary_text_disabled_material_dark=2131100677;

  public static final int primary_text_disabled_material_light=2131100678;

  /**
   * request_allow_bar_bg (2131100755) is 77 above the previous field,
   * primary_text_disabled_material_light at 2131100678. This is the widest gap in the table.
   */
  public static final int request_allow_bar_bg=2131100755;

  public static final int request_floating_window_bg=2131100756;

  public static final int ripple_material_dark=2131100759;

  public static final int ripple_material_light=2131100760;

  public static final int secondary_text_default_material_dark=2131100768;

  public static final int secondary_text_default_material_light=2131100769;

  public static final int secondary_text_disabled_material_dark=2131100770;

  public static final int secondary_text_disabled_material_light=2131100771;

  /**
   * The six switch_thumb entries form three dark/light pairs, consecutive from 2131100826 to
   * 2131100831.
   */
  public static final int switch_thumb_disabled_material_dark=2131100826;

  public static final int switch_thumb_disabled_material_light=2131100827;

  public static final int switch_thumb_material_dark=2131100828;

  public static final int switch_thumb_material_light=2131100829;

  public static final int switch_thumb_normal_material_dark=2131100830;

  public static final int switch_thumb_normal_material_light=2131100831;

  public static final int tooltip_background_dark=2131100847;

  public static final int tooltip_background_light=2131100848;

  /**
   * transBlack (2131100850) and transWhite (2131100851) come before transparent (2131100852)
   * because uppercase letters have lower character codes than lowercase p.
   */
  public static final int transBlack=2131100850;

  public static final int transWhite=2131100851;

  public static final int transparent=2131100852;

  /**
   * This field has no initializer, so it is a blank final that the static block must assign
   * exactly once. It is therefore not a constant variable. Readers fetch it from this class at run
   * time, and the first read triggers class initialization. It cannot serve as a case label in a
   * switch, which requires a constant expression.
   */
  public static final int video_ab_cycle_exit_color;

  public static final int video_ab_cycle_exit_default_color;

  public static final int video_color_accent;

  /**
   * This field has an initializer, unlike its neighbours video_color_accent and
   * video_color_accent_night. It is therefore a compile-time constant that may be copied into
   * reading classes and used as a case label. After a change to its value, those reading classes
   * must be recompiled to see it.
   */
  public static final int video_color_accent_dark_night=2131100941;

  public static final int video_color_accent_night;

  public static final int video_color_background_night;

  /**
   * Like video_color_accent_dark_night, this field and video_color_dialog_background_night are
   * compile-time constants, while their neighbours are blank finals. So within the video_ names
   * the two styles alternate field by field.
   */
  public static final int video_color_default_icon_color_night=2131100947;

  public static final int video_color_default_text_color_night;

  public static final int video_color_dialog_background_night=2131100949;

  public static final int video_color_dim_text_color_night;

  /**
   * The eq_reverb (2131100956), error_night (2131100957) and more_text (2131100960) entries carry
   * literal values. Their order still fits between the blank finals assigned in the static block,
   * at 2131100951 and 2131100962.
   */
  public static final int video_color_eq_reverb=2131100956;

  public static final int video_color_error_night=2131100957;

  public static final int video_color_more_text=2131100960;

  public static final int video_color_playlist_text_color_night;

  /**
   * This blank final gets the highest value in the table in the static block below. None of the
   * values is zero or negative, so a zero held elsewhere never equals any field here.
   */
  public static final int white;

  static {
    // The static initializer runs once, when the class is first initialized, and assigns each of
    // the nine blank finals above. If any assignment is removed, the class no longer compiles,
    // because a blank final must be definitely assigned. The assignment order does not matter,
    // since each right side is a literal.
    video_ab_cycle_exit_color=2131100927;
    video_ab_cycle_exit_default_color=2131100928;
    // Although assigned here, video_color_accent (2131100940) sits one below the inline
    // video_color_accent_dark_night (2131100941). The next assignment, 2131100942, continues the
    // run, so values keep rising in name order across both styles of field.
    video_color_accent=2131100940;
    video_color_accent_night=2131100942;
    video_color_background_night=2131100945;
    // These assignments fill the values around the inline fields: default_text_color_night at
    // 2131100948 sits between default_icon_color_night at 947 and dialog_background_night at 949.
    video_color_default_text_color_night=2131100948;
    video_color_dim_text_color_night=2131100951;
    video_color_playlist_text_color_night=2131100962;
    // This is the largest value in the table, 24 above the playlist entry at 2131100962. It
    // remains 16382661 below Integer.MAX_VALUE, so it fits in an int without turning negative.
    white=2131100986;
  }
}
