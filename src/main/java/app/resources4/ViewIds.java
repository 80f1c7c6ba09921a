/*
 * Declares view id resource values as int constants of an abstract class, read statically. Apart
 * from the first four, the fields are listed in strictly ascending value order from 2131296300 up
 * to 2131298531, with gaps wherever a number is not declared. Every value lies below the smallest
 * LayoutIds, DrawableIds and StringIds value, so none collides with an id in those classes,
 * although several field names repeat names used in StringIds. As compile-time constants they are
 * inlined into reading classes and can serve as switch case labels, and since all values here are
 * distinct, no two such labels clash.
 */
package app.resources4;

/**
 * View id resource constants.
 */
public abstract class ViewIds {

    /**
     * The four upper-case fields come first but are not in value order: NO_DEBUG is 2131296276,
     * four below SHOW_ALL at 2131296280, while SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are
     * consecutive.
     */
    public static final int SHOW_ALL = 2131296280;
    public static final int SHOW_PATH = 2131296281;
    public static final int SHOW_PROGRESS = 2131296282;
    public static final int NO_DEBUG = 2131296276;
    /**
     * From accelerate onward, each field holds a larger value than the one before it. Accelerate,
     * at 2131296300, is 18 above SHOW_PROGRESS, and accessibility_action_clickable_span follows at
     * 2131296301.
     */
    public static final int accelerate = 2131296300;
    public static final int accessibility_action_clickable_span = 2131296301;

    /**
     * The 32 accessibility_custom_action_ ids, values 2131296302 to 2131296333, are numbered in
     * text order, not numeric order. _1 is 2131296303 and the next value, 2131296304, belongs to
     * _10, while _2 is 2131296314. So mapping an action number n to its id by adding n to the _0
     * value fails: for n = 2 that gives 2131296304, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131296302;

    public static final int accessibility_custom_action_1 = 2131296303;

    public static final int accessibility_custom_action_10 = 2131296304;

    public static final int accessibility_custom_action_11 = 2131296305;

    public static final int accessibility_custom_action_12 = 2131296306;

    public static final int accessibility_custom_action_13 = 2131296307;

    public static final int accessibility_custom_action_14 = 2131296308;

    public static final int accessibility_custom_action_15 = 2131296309;

    public static final int accessibility_custom_action_16 = 2131296310;

    public static final int accessibility_custom_action_17 = 2131296311;

    public static final int accessibility_custom_action_18 = 2131296312;

    public static final int accessibility_custom_action_19 = 2131296313;

    public static final int accessibility_custom_action_2 = 2131296314;

    public static final int accessibility_custom_action_20 = 2131296315;

    public static final int accessibility_custom_action_21 = 2131296316;

    public static final int accessibility_custom_action_22 = 2131296317;

    public static final int accessibility_custom_action_23 = 2131296318;

    public static final int accessibility_custom_action_24 = 2131296319;

    public static final int accessibility_custom_action_25 = 2131296320;

    public static final int accessibility_custom_action_26 = 2131296321;

    public static final int accessibility_custom_action_27 = 2131296322;

    public static final int accessibility_custom_action_28 = 2131296323;

    public static final int accessibility_custom_action_29 = 2131296324;

    public static final int accessibility_custom_action_3 = 2131296325;

    public static final int accessibility_custom_action_30 = 2131296326;

    public static final int accessibility_custom_action_31 = 2131296327;

    public static final int accessibility_custom_action_4 = 2131296328;

    public static final int accessibility_custom_action_5 = 2131296329;

    public static final int accessibility_custom_action_6 = 2131296330;

    public static final int accessibility_custom_action_7 = 2131296331;

    public static final int accessibility_custom_action_8 = 2131296332;

    public static final int accessibility_custom_action_9 = 2131296333;

    /**
     * actionDown, actionDownUp and actionUp take 2131296335 to 2131296337, while 2131296334,
     * between them and accessibility_custom_action_9, is not declared in this class.
     */
    public static final int actionDown = 2131296335;

    public static final int actionDownUp = 2131296336;

    public static final int actionUp = 2131296337;

    /**
     * The action_bar_ group runs consecutively from 2131296338 to 2131296344. After it, the
     * action_ values skip numbers, for instance from 2131296362 for action_mode_close_button to
     * 2131296371 for action_text.
     */
    public static final int action_bar = 2131296338;

    public static final int action_bar_activity_content = 2131296339;

    public static final int action_bar_container = 2131296340;

    public static final int action_bar_root = 2131296341;

    public static final int action_bar_spinner = 2131296342;

    public static final int action_bar_subtitle = 2131296343;

    public static final int action_bar_title = 2131296344;

    public static final int action_container = 2131296346;

    public static final int action_context_bar = 2131296347;

    public static final int action_divider = 2131296350;

    public static final int action_image = 2131296355;

    public static final int action_menu_divider = 2131296358;

    public static final int action_menu_presenter = 2131296359;

    public static final int action_mode_bar = 2131296360;

    public static final int action_mode_bar_stub = 2131296361;

    public static final int action_mode_close_button = 2131296362;

    public static final int action_text = 2131296371;

    public static final int actions = 2131296377;

    public static final int activity_chooser_view_content = 2131296378;

    public static final int add = 2131296391;

    public static final int alertTitle = 2131296426;

    public static final int aligned = 2131296427;

    public static final int allStates = 2131296429;

    public static final int animateToEnd = 2131296435;

    public static final int animateToStart = 2131296436;

    public static final int antiClockwise = 2131296438;

    public static final int anticipate = 2131296439;

    public static final int asConfigured = 2131296450;

    public static final int async = 2131296451;

    public static final int auto = 2131296453;

    public static final int autoComplete = 2131296454;

    public static final int autoCompleteToEnd = 2131296455;

    public static final int autoCompleteToStart = 2131296456;

    public static final int baseline = 2131296499;

    public static final int bestChoice = 2131296504;

    public static final int blocking = 2131296511;

    public static final int bottom = 2131296514;

    public static final int bounce = 2131296525;

    /**
     * btn_confirm at 2131296550 is followed by button at 2131296592, a gap of 42. Such gaps mean
     * neighbouring fields are related only by order, not by a fixed offset.
     */
    public static final int btn_confirm = 2131296550;

    public static final int button = 2131296592;

    public static final int buttonImage = 2131296596;

    public static final int buttonPanel = 2131296597;

    public static final int callMeasure = 2131296602;

    public static final int carryVelocity = 2131296613;

    public static final int center = 2131296619;

    /**
     * The ten digit ids cgallery_number0 to cgallery_number9 are consecutive, 2131296625 to
     * 2131296634, so cgallery_number0 plus d equals the id for digit d; for example, 2131296625 +
     * 7 = 2131296632 is cgallery_number7. cgallery_number_delete follows at 2131296635. That
     * relation is only a property of the current values, and code relying on it breaks if they
     * change.
     */
    public static final int cgallery_number0 = 2131296625;

    public static final int cgallery_number1 = 2131296626;

    public static final int cgallery_number2 = 2131296627;

    public static final int cgallery_number3 = 2131296628;

    public static final int cgallery_number4 = 2131296629;

    public static final int cgallery_number5 = 2131296630;

    public static final int cgallery_number6 = 2131296631;

    public static final int cgallery_number7 = 2131296632;

    public static final int cgallery_number8 = 2131296633;

    public static final int cgallery_number9 = 2131296634;

    public static final int cgallery_number_delete = 2131296635;

    public static final int cgallery_retrievePassword = 2131296636;

    public static final int chain = 2131296637;

    public static final int checkbox = 2131296641;

    public static final int checked = 2131296642;

    public static final int child_container = 2131296643;

    public static final int chronometer = 2131296655;

    public static final int clockwise = 2131296687;

    public static final int closest = 2131296693;

    public static final int constraint = 2131296715;

    public static final int content = 2131296720;

    public static final int contentPanel = 2131296723;

    public static final int continuousVelocity = 2131296729;

    public static final int cos = 2131296731;

    public static final int currentState = 2131296743;

    public static final int custom = 2131296744;

    public static final int customPanel = 2131296745;

    public static final int decelerate = 2131296758;

    public static final int decelerateAndComplete = 2131296759;

    public static final int decor_content_parent = 2131296760;

    public static final int default_activity_button = 2131296762;

    public static final int deltaRelative = 2131296768;

    public static final int dialog_button = 2131296783;

    /**
     * The eight drag ids run consecutively and in name order, from dragAnticlockwise at 2131296806
     * to dragUp at 2131296813.
     */
    public static final int dragAnticlockwise = 2131296806;

    public static final int dragClockwise = 2131296807;

    public static final int dragDown = 2131296808;

    public static final int dragEnd = 2131296809;

    public static final int dragLeft = 2131296810;

    public static final int dragRight = 2131296811;

    public static final int dragStart = 2131296812;

    public static final int dragUp = 2131296813;

    public static final int easeIn = 2131296821;

    public static final int easeInOut = 2131296822;

    public static final int easeOut = 2131296823;

    public static final int east = 2131296824;

    public static final int edit_query = 2131296834;

    public static final int end = 2131296844;

    public static final int enter_pin_layout = 2131296851;

    public static final int enter_pin_tips = 2131296852;

    public static final int expand_activities_button = 2131296874;

    public static final int expanded_menu = 2131296875;

    public static final int fill = 2131296879;

    public static final int fillWithAnimation = 2131296880;

    public static final int fixed = 2131296899;

    public static final int flip = 2131296904;

    public static final int forever = 2131296926;

    /**
     * forgot_pin_input through forgot_pin_toolbar are consecutive, 2131296927 to 2131296930.
     * forgot_pin_tips here is 2131296929, while StringIds holds 2131886770 under the same name, so
     * the two must be told apart by class name wherever both are in scope.
     */
    public static final int forgot_pin_input = 2131296927;

    public static final int forgot_pin_question = 2131296928;

    public static final int forgot_pin_tips = 2131296929;

    public static final int forgot_pin_toolbar = 2131296930;

    public static final int frost = 2131296936;

    public static final int gone = 2131296953;

    public static final int group_divider = 2131296958;

    public static final int guideline_2 = 2131296963;

    public static final int guideline_input = 2131296964;

    public static final int guideline_title = 2131296965;

    public static final int home = 2131296976;

    public static final int honorRequest = 2131296986;

    public static final int horizontal_only = 2131296988;

    /**
     * After icon_group at 2131297014, the values skip to ignore at 2131297017. Later they jump
     * from item_touch_helper_previous_elevation at 2131297087 to jumpToEnd at 2131297252, a gap of
     * 165.
     */
    public static final int icon = 2131297013;

    public static final int icon_group = 2131297014;

    public static final int ignore = 2131297017;

    public static final int ignoreRequest = 2131297018;

    public static final int image = 2131297019;

    public static final int immediateStop = 2131297051;

    public static final int included = 2131297052;

    public static final int info = 2131297054;

    public static final int invisible = 2131297065;

    public static final int italic = 2131297069;

    public static final int item_touch_helper_previous_elevation = 2131297087;

    public static final int jumpToEnd = 2131297252;

    public static final int jumpToStart = 2131297253;

    public static final int layout = 2131297255;

    public static final int left = 2131297284;

    public static final int line1 = 2131297295;

    public static final int line3 = 2131297297;

    public static final int linear = 2131297301;

    public static final int listMode = 2131297303;

    public static final int list_item = 2131297305;

    public static final int match_constraint = 2131297402;

    public static final int match_parent = 2131297403;

    public static final int message = 2131297484;

    public static final int middle = 2131297485;

    public static final int motion_base = 2131297498;

    public static final int multiply = 2131297523;

    public static final int neverCompleteToEnd = 2131297559;

    public static final int neverCompleteToStart = 2131297560;

    public static final int noState = 2131297570;

    public static final int none = 2131297571;

    public static final int normal = 2131297572;

    public static final int north = 2131297573;

    /**
     * notification_background, notification_main_column and notification_main_column_container are
     * consecutive, 2131297589 to 2131297591.
     */
    public static final int notification_background = 2131297589;

    public static final int notification_main_column = 2131297590;

    public static final int notification_main_column_container = 2131297591;

    public static final int off = 2131297595;

    public static final int on = 2131297600;

    public static final int overshoot = 2131297633;

    public static final int packed = 2131297634;

    public static final int parent = 2131297636;

    public static final int parentPanel = 2131297637;

    public static final int parentRelative = 2131297638;

    public static final int path = 2131297641;

    public static final int pathRelative = 2131297642;

    public static final int percent = 2131297646;

    public static final int position = 2131297686;

    public static final int postLayout = 2131297688;

    public static final int progress_circular = 2131297703;

    public static final int progress_horizontal = 2131297704;

    /**
     * question_clear and question_input hold the adjacent values 2131297718 and 2131297719.
     */
    public static final int question_clear = 2131297718;

    public static final int question_input = 2131297719;

    public static final int radio = 2131297736;

    public static final int rectangles = 2131297801;

    public static final int register_guideline = 2131297809;

    public static final int reverseSawtooth = 2131297822;

    public static final int right = 2131297832;

    public static final int right_icon = 2131297834;

    public static final int right_side = 2131297835;

    public static final int root_layout = 2131297909;

    public static final int sawtooth = 2131297934;

    public static final int screen = 2131297960;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are consecutive, 2131297962 to
     * 2131297964.
     */
    public static final int scrollIndicatorDown = 2131297962;

    public static final int scrollIndicatorUp = 2131297963;

    public static final int scrollView = 2131297964;

    /**
     * The search_ ids share a name prefix but not a contiguous range: search_bar is 2131297971 and
     * search_button is 2131297973, with 2131297972 not declared here, and search_voice_btn ends
     * the group at 2131297985.
     */
    public static final int search_badge = 2131297970;

    public static final int search_bar = 2131297971;

    public static final int search_button = 2131297973;

    public static final int search_close_btn = 2131297974;

    public static final int search_edit_frame = 2131297975;

    public static final int search_go_btn = 2131297976;

    public static final int search_mag_icon = 2131297979;

    public static final int search_plate = 2131297980;

    public static final int search_src_text = 2131297982;

    public static final int search_voice_btn = 2131297985;

    public static final int select_dialog_listview = 2131297995;

    /**
     * set_pin_dot through set_secret_tips form one consecutive run of eleven ids, 2131298002 to
     * 2131298012. set_secret_pin_tips, set_secret_security_question and set_secret_tips reuse
     * names from StringIds with different values; for example, set_secret_tips is 2131298012 here
     * and 2131887584 there.
     */
    public static final int set_pin_dot = 2131298002;

    public static final int set_pin_lockView = 2131298003;

    public static final int set_pin_toolbar = 2131298004;

    public static final int set_secret_answer = 2131298005;

    public static final int set_secret_answer_confirm = 2131298006;

    public static final int set_secret_answer_txt = 2131298007;

    public static final int set_secret_pin_tips = 2131298008;

    public static final int set_secret_question = 2131298009;

    public static final int set_secret_security_layout = 2131298010;

    public static final int set_secret_security_question = 2131298011;

    public static final int set_secret_tips = 2131298012;

    public static final int sharedValueSet = 2131298018;

    public static final int sharedValueUnset = 2131298019;

    public static final int shortcut = 2131298020;

    public static final int sin = 2131298030;

    public static final int skipped = 2131298032;

    public static final int south = 2131298053;

    public static final int spacer = 2131298054;

    /**
     * spline through standard are ten consecutive ids, 2131298060 to 2131298069, in name order.
     */
    public static final int spline = 2131298060;

    public static final int split_action_bar = 2131298061;

    public static final int spread = 2131298062;

    public static final int spread_inside = 2131298063;

    public static final int spring = 2131298064;

    public static final int square = 2131298065;

    public static final int src_atop = 2131298066;

    public static final int src_in = 2131298067;

    public static final int src_over = 2131298068;

    public static final int standard = 2131298069;

    public static final int start = 2131298072;

    public static final int startHorizontal = 2131298073;

    public static final int startVertical = 2131298076;

    public static final int staticLayout = 2131298081;

    public static final int staticPostLayout = 2131298082;

    public static final int stop = 2131298088;

    public static final int submenuarrow = 2131298092;

    public static final int submit_area = 2131298093;

    public static final int tabMode = 2131298115;

    /**
     * The tag_ ids run from 2131298118 to 2131298121, then skip to 2131298125 and continue with
     * 2131298127 to 2131298129, so the group is not one contiguous range.
     */
    public static final int tag_accessibility_actions = 2131298118;

    public static final int tag_accessibility_clickable_spans = 2131298119;

    public static final int tag_accessibility_heading = 2131298120;

    public static final int tag_accessibility_pane_title = 2131298121;

    public static final int tag_screen_reader_focusable = 2131298125;

    public static final int tag_transition_group = 2131298127;

    public static final int tag_unhandled_key_event_manager = 2131298128;

    public static final int tag_unhandled_key_listeners = 2131298129;

    public static final int text = 2131298143;

    public static final int text2 = 2131298144;

    public static final int textSpacerNoButtons = 2131298146;

    public static final int textSpacerNoTitle = 2131298147;

    public static final int time = 2131298178;

    public static final int title = 2131298183;

    public static final int titleDividerNoCustom = 2131298184;

    public static final int title_template = 2131298199;

    public static final int top = 2131298213;

    public static final int topPanel = 2131298214;

    public static final int triangle = 2131298234;

    /**
     * unchecked at 2131298435 is 201 above triangle at 2131298234, the largest jump between
     * neighbours near the end of the class.
     */
    public static final int unchecked = 2131298435;

    public static final int uniform = 2131298437;

    public static final int up = 2131298440;

    public static final int vertical_only = 2131298444;

    public static final int view_transition = 2131298462;

    public static final int visible = 2131298468;

    public static final int west = 2131298493;

    /**
     * wrap, wrap_content and wrap_content_constrained are consecutive, 2131298524 to 2131298526.
     */
    public static final int wrap = 2131298524;

    public static final int wrap_content = 2131298525;

    public static final int wrap_content_constrained = 2131298526;

    /**
     * x_left and x_right close the class at 2131298530 and 2131298531, the two largest values
     * here, still below the smallest LayoutIds value, 2131492870.
     */
    public static final int x_left = 2131298530;

    public static final int x_right = 2131298531;

}
