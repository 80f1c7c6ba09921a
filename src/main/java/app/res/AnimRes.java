/*
 * Holds named int constants in a class with no methods; callers read them by field name. Most
 * fields are initialized inline and so are compile-time constants, while fade and slide_right get
 * their values in the static initializer and are read from this class at run time. Values rise
 * strictly in declaration order, so no two fields share one.
 */
package app.res;

/**
 * Abstract only blocks direct instantiation; every member is static, so nothing here needs an
 * instance.
 */
public abstract class AnimRes {
  /**
   * An inline constant like this is copied by javac into each class that reads it, so callers see
   * a changed number only after they are recompiled; it may also serve as a switch case label. The
   * abc_ run from here to abc_tooltip_exit steps by one, 2130771968 to 2130771979, then jumps to
   * 2130771985.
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
  public static final int anim_cycle = 2130771985;
  public static final int anim_shake = 2130771993;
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
  public static final int design_bottom_sheet_slide_in = 2130772010;
  public static final int design_bottom_sheet_slide_out = 2130772011;
  public static final int design_snackbar_in = 2130772012;
  public static final int design_snackbar_out = 2130772013;
  /**
   * Blank final: the static block must assign it exactly once or compilation fails, it cannot be a
   * switch case label, and reading it runs this class's static initialization.
   */
  public static final int fade;
  public static final int fragment_fast_out_extra_slow_in = 2130772026;
  public static final int linear_indeterminate_line1_head_interpolator = 2130772030;
  public static final int linear_indeterminate_line1_tail_interpolator = 2130772031;
  public static final int linear_indeterminate_line2_head_interpolator = 2130772032;
  public static final int linear_indeterminate_line2_tail_interpolator = 2130772033;
  public static final int m3_bottom_sheet_slide_in = 2130772036;
  public static final int m3_bottom_sheet_slide_out = 2130772037;
  public static final int m3_motion_fade_enter = 2130772038;
  public static final int m3_motion_fade_exit = 2130772039;
  public static final int mtrl_bottom_sheet_slide_in = 2130772045;
  public static final int mtrl_bottom_sheet_slide_out = 2130772046;
  public static final int mtrl_card_lowers_interpolator = 2130772047;
  public static final int slide_right;
  public static final int video_anim_dialog_bottom_enter = 2130772064;
  public static final int video_anim_dialog_bottom_exit = 2130772065;
  public static final int video_anim_dialog_right_slide_enter = 2130772066;
  public static final int video_anim_dialog_right_slide_exit = 2130772067;

  static {
    // 2130772018 keeps the ascending order, between design_snackbar_out (2130772013) and
    // fragment_fast_out_extra_slow_in (2130772026).
    fade = 2130772018;
    // 2130772059 sits between mtrl_card_lowers_interpolator (2130772047) and
    // video_anim_dialog_bottom_enter (2130772064).
    slide_right = 2130772059;
  }
}
