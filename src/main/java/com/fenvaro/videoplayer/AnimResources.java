/*
 * Int constants mirroring animation resource IDs so code can name them. Each value has the form
 * 0x7f01xxxx, where 0x7f is the application package byte and 01 the type byte of an Android
 * resource ID, and each must equal the ID in the built resource table or the wrong resource loads.
 */
package com.fenvaro.videoplayer;

public abstract class AnimResources {

    /**
     * Prefixed abc_ as in AppCompat's animation resources; these twelve take consecutive IDs
     * 0x7f010000 through 0x7f01000b.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;

    /**
     * These two values are not adjacent to each other or to the block above, so each must be
     * copied from the resource table rather than worked out by counting.
     */
    public static final int anim_cycle = 0x7f010011;
    public static final int anim_shake = 0x7f010019;

    /**
     * Twelve consecutive IDs, 0x7f01001d to 0x7f010028, named for checkbox and radio button
     * state-change animations.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010020;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010021;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010022;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010023;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010024;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010025;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010026;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010027;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010028;

    /**
     * Four consecutive IDs, 0x7f01002a to 0x7f01002d, named for bottom sheet and snackbar enter
     * and exit.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01002a;
    public static final int design_bottom_sheet_slide_out = 0x7f01002b;
    public static final int design_snackbar_in = 0x7f01002c;
    public static final int design_snackbar_out = 0x7f01002d;

    public static final int fragment_fast_out_extra_slow_in = 0x7f01003a;

    /**
     * Four interpolator IDs, 0x7f01003e to 0x7f010041, named for the head and tail of two
     * indeterminate lines.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f01003e;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f01003f;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010040;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010041;

    /**
     * Four consecutive m3_ IDs, 0x7f010044 to 0x7f010047, for bottom sheet slides and fade motion.
     */
    public static final int m3_bottom_sheet_slide_in = 0x7f010044;
    public static final int m3_bottom_sheet_slide_out = 0x7f010045;
    public static final int m3_motion_fade_enter = 0x7f010046;
    public static final int m3_motion_fade_exit = 0x7f010047;

    /**
     * The mtrl_ entries run 0x7f01004d to 0x7f01004f: two bottom sheet slides and one card
     * interpolator.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01004d;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01004e;

    public static final int mtrl_card_lowers_interpolator = 0x7f01004f;

    /**
     * The only video_ entries: enter and exit pairs for bottom dialogs and right-slide dialogs,
     * IDs 0x7f010060 to 0x7f010063.
     */
    public static final int video_anim_dialog_bottom_enter = 0x7f010060;
    public static final int video_anim_dialog_bottom_exit = 0x7f010061;
    public static final int video_anim_dialog_right_slide_enter = 0x7f010062;
    public static final int video_anim_dialog_right_slide_exit = 0x7f010063;

}
