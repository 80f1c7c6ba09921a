/*
 * Declares layout resource ids as public static final int fields of an abstract class, so they are
 * read statically and never through an instance. Each value is a compile-time constant, so javac
 * copies it into every class that reads it, and those classes keep the old number until they are
 * recompiled after a value here changes.
 */
package app.resources4;

/**
 * Layout resource constants.
 */
public abstract class LayoutIds {

    /**
     * The abc_ entries run from 2131492870 to 2131492897 with a step of one, 28 ids in declaration
     * order, so each sits exactly one above the field before it.
     */
    public static final int abc_action_bar_title_item = 2131492870;

    public static final int abc_action_bar_up_container = 2131492871;

    public static final int abc_action_menu_item_layout = 2131492872;

    public static final int abc_action_menu_layout = 2131492873;

    public static final int abc_action_mode_bar = 2131492874;

    public static final int abc_action_mode_close_item_material = 2131492875;

    public static final int abc_activity_chooser_view = 2131492876;

    public static final int abc_activity_chooser_view_list_item = 2131492877;

    public static final int abc_alert_dialog_button_bar_material = 2131492878;

    public static final int abc_alert_dialog_material = 2131492879;

    public static final int abc_alert_dialog_title_material = 2131492880;

    public static final int abc_cascading_menu_item_layout = 2131492881;

    public static final int abc_dialog_title_material = 2131492882;

    public static final int abc_expanded_menu_layout = 2131492883;

    public static final int abc_list_menu_item_checkbox = 2131492884;

    public static final int abc_list_menu_item_icon = 2131492885;

    public static final int abc_list_menu_item_layout = 2131492886;

    public static final int abc_list_menu_item_radio = 2131492887;

    public static final int abc_popup_menu_header_item_layout = 2131492888;

    public static final int abc_popup_menu_item_layout = 2131492889;

    public static final int abc_screen_content_include = 2131492890;

    public static final int abc_screen_simple = 2131492891;

    public static final int abc_screen_simple_overlay_action_mode = 2131492892;

    public static final int abc_screen_toolbar = 2131492893;

    public static final int abc_search_dropdown_item_icons_2line = 2131492894;

    public static final int abc_search_view = 2131492895;

    public static final int abc_select_dialog_material = 2131492896;

    public static final int abc_tooltip = 2131492897;

    /**
     * After abc_tooltip at 2131492897 the values jump by 14 to 2131492911, and numbers in between
     * are not declared here, so code must name each layout rather than step from one id to the
     * next.
     */
    public static final int activity_forgot_pin_layout = 2131492911;

    public static final int cgallery_number_key_board = 2131492982;

    public static final int custom_dialog = 2131492987;

    public static final int fragment_set_pin_layout = 2131493051;

    public static final int layout_delete_item = 2131493099;

    public static final int layout_number_item = 2131493118;

    public static final int layout_question_input = 2131493119;

    /**
     * The notification_ and select_dialog_ ids keep rising in declaration order but with gaps, for
     * example 2131493227 to 2131493235, so the class stays sorted by value even where numbers are
     * skipped.
     */
    public static final int notification_action = 2131493226;

    public static final int notification_action_tombstone = 2131493227;

    public static final int notification_template_custom_big = 2131493235;

    public static final int notification_template_icon_group = 2131493236;

    public static final int notification_template_part_chronometer = 2131493240;

    public static final int notification_template_part_time = 2131493241;

    public static final int select_dialog_item_material = 2131493284;

    public static final int select_dialog_multichoice_material = 2131493285;

    public static final int select_dialog_singlechoice_material = 2131493286;

    /**
     * support_simple_spinner_dropdown_item carries the largest value here, 2131493301, which is
     * still below every DrawableIds and StringIds value, so no layout id in this class equals an
     * id in those classes.
     */
    public static final int support_simple_spinner_dropdown_item = 2131493301;

}
