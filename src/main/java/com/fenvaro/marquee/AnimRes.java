/*
 * Publishes a fixed table of named int constants and nothing else: no methods, no state that
 * changes. Callers read the fields by name, and because each one is static final with a constant
 * initialiser, Java copies its value into the using code when that code compiles, so changing a
 * value here needs the users rebuilt too. The names are sorted, comparing characters by code, and
 * the values rise in that same order.
 */
package com.fenvaro.marquee;

/**
 * Abstract though it declares no abstract methods, so it can't be created with new; every member
 * is static and is read through the class name.
 */
public abstract class AnimRes {
    /**
     * Values rise strictly from top to bottom, so no two names share a value and a reverse lookup
     * from value to name has exactly one answer.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The values are not consecutive: 2130771979 above is followed by 2130771997 here, so one id
     * can't be reached from another by adding a fixed offset.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771997;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771998;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771999;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772000;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772001;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772002;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772003;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772004;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772005;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772006;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772007;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772008;
    /**
     * Another gap, 2130772008 to 2130772010; more follow further down, such as 2130772013 to
     * 2130772026.
     */
    public static final int design_bottom_sheet_slide_in = 2130772010;
    public static final int design_bottom_sheet_slide_out = 2130772011;
    public static final int design_snackbar_in = 2130772012;
    public static final int design_snackbar_out = 2130772013;
    public static final int fragment_fast_out_extra_slow_in = 2130772026;
    public static final int linear_indeterminate_line1_head_interpolator = 2130772030;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130772031;
    public static final int linear_indeterminate_line2_head_interpolator = 2130772032;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130772033;
    public static final int m3_bottom_sheet_slide_in = 2130772036;
    public static final int m3_bottom_sheet_slide_out = 2130772037;
    public static final int m3_motion_fade_enter = 2130772038;
    public static final int m3_motion_fade_exit = 2130772039;
    public static final int menu_out = 2130772044;
    public static final int mtrl_bottom_sheet_slide_in = 2130772045;
    public static final int mtrl_bottom_sheet_slide_out = 2130772046;
    public static final int mtrl_card_lowers_interpolator = 2130772047;
}
