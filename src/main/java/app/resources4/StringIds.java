/*
 * Declares string resource ids as int constants, kept in ascending value order from 2131886084 to
 * 2131887676. Because they are compile-time constants, they may serve as case labels in a switch
 * and are inlined into the classes that read them, which must be recompiled if a value here
 * changes.
 */
package app.resources4;

/**
 * String resource constants.
 */
public abstract class StringIds {

    /**
     * The 27 abc_ ids are consecutive: abc_action_bar_home_description is 2131886084 and
     * abc_toolbar_collapse_description is 2131886110, 26 steps higher.
     */
    public static final int abc_action_bar_home_description = 2131886084;

    public static final int abc_action_bar_up_description = 2131886085;

    public static final int abc_action_menu_overflow_description = 2131886086;

    public static final int abc_action_mode_done = 2131886087;

    public static final int abc_activity_chooser_view_see_all = 2131886088;

    public static final int abc_activitychooserview_choose_application = 2131886089;

    public static final int abc_capital_off = 2131886090;

    public static final int abc_capital_on = 2131886091;

    public static final int abc_menu_alt_shortcut_label = 2131886092;

    public static final int abc_menu_ctrl_shortcut_label = 2131886093;

    public static final int abc_menu_delete_shortcut_label = 2131886094;

    public static final int abc_menu_enter_shortcut_label = 2131886095;

    public static final int abc_menu_function_shortcut_label = 2131886096;

    public static final int abc_menu_meta_shortcut_label = 2131886097;

    public static final int abc_menu_shift_shortcut_label = 2131886098;

    public static final int abc_menu_space_shortcut_label = 2131886099;

    public static final int abc_menu_sym_shortcut_label = 2131886100;

    public static final int abc_prepend_shortcut_label = 2131886101;

    public static final int abc_search_hint = 2131886102;

    public static final int abc_searchview_description_clear = 2131886103;

    public static final int abc_searchview_description_query = 2131886104;

    public static final int abc_searchview_description_search = 2131886105;

    public static final int abc_searchview_description_submit = 2131886106;

    public static final int abc_searchview_description_voice = 2131886107;

    public static final int abc_shareactionprovider_share_with = 2131886108;

    public static final int abc_shareactionprovider_share_with_application = 2131886109;

    public static final int abc_toolbar_collapse_description = 2131886110;

    /**
     * The fenvaro_ ids ascend with wide gaps, for instance 2131886341 to 2131886400, so none of
     * them can be reached by adding a fixed offset to another.
     */
    public static final int fenvaro_confirm = 2131886326;

    public static final int fenvaro_enter_pin_code = 2131886341;

    public static final int fenvaro_note_password_forgot = 2131886400;

    public static final int fenvaro_note_settings_password_answer = 2131886401;

    public static final int fenvaro_note_settings_password_question = 2131886402;

    public static final int fenvaro_restr_pin_enter_new_pin = 2131886445;

    public static final int fenvaro_results_page_save_complete = 2131886446;

    public static final int fenvaro_video_set_pin = 2131886538;

    public static final int fenvaro_wrong_password = 2131886571;

    public static final int fenvaro_wrong_pin_code = 2131886572;

    /**
     * ViewIds has a field with the same name, forgot_pin_tips, holding 2131296929 instead of
     * 2131886770. If both classes are statically imported, the bare name is ambiguous and will not
     * compile, so qualify it with the class name.
     */
    public static final int forgot_pin_tips = 2131886770;

    public static final int forgot_pin_title = 2131886771;

    public static final int pin_have_password_title = 2131887379;

    public static final int reset_pin_success = 2131887483;

    public static final int retrieve_pin_code = 2131887487;

    public static final int search_menu_title = 2131887542;

    public static final int set_pin_code = 2131887573;

    public static final int set_secret_answer_confirm_input_hint = 2131887577;

    public static final int set_secret_answer_inconsistent_tip = 2131887578;

    public static final int set_secret_answer_input_hint = 2131887579;

    /**
     * set_secret_pin_tips, set_secret_security_question and set_secret_tips also exist in ViewIds
     * with different values. For example, set_secret_tips is 2131887584 here and 2131298012 there,
     * so these names need the same class qualification.
     */
    public static final int set_secret_pin_tips = 2131887580;

    public static final int set_secret_question_input_hint = 2131887581;

    public static final int set_secret_security_answer = 2131887582;

    public static final int set_secret_security_question = 2131887583;

    public static final int set_secret_tips = 2131887584;

    /**
     * status_bar_notification_info_overflow holds 2131887676, the highest value here. Every value
     * in this class lies above all DrawableIds, LayoutIds and ViewIds values, so a string id never
     * equals one of theirs.
     */
    public static final int status_bar_notification_info_overflow = 2131887676;

}
