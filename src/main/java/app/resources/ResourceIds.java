/*
 * Declares a fixed table of named int constants that other code reads as ResourceIds.NAME, with no
 * methods, no instance state and no call order to respect. Every field is public static final with
 * a literal value, so nothing can change at run time. From BOTTOM_END through x_left the names
 * follow character-code order and the values rise strictly, from 2131296257 to 2131298531, the
 * smallest and largest in the class. The entries from container onward follow no order. No two
 * constants share a value, so any set of them can serve as distinct case labels in one switch.
 */
package app.resources;

/**
 * Abstract, yet it declares no abstract methods and no instance members, so new ResourceIds() does
 * not compile and the class exists only to hold its static fields. Because each field is a
 * compile-time constant, the compiler copies its number into every class that names it. A changed
 * value here reaches those classes only after they are recompiled too.
 */
public abstract class ResourceIds {

    /**
     * Start of the sorted run: each following constant up to x_left is larger than the one before
     * it. This holds across the gaps as well: BOTTOM_START is 2131296258 but NO_DEBUG jumps to
     * 2131296276.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    public static final int NO_DEBUG = 2131296276;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131296280 to
     * 2131296282, in the same order as their names.
     */
    public static final int SHOW_ALL = 2131296280;

    public static final int SHOW_PATH = 2131296281;

    public static final int SHOW_PROGRESS = 2131296282;

    /**
     * TOP_END and TOP_START mirror BOTTOM_END and BOTTOM_START: in each pair END sorts first and
     * is one less, 2131296287 before 2131296288 here and 2131296257 before 2131296258 above.
     */
    public static final int TOP_END = 2131296287;

    public static final int TOP_START = 2131296288;

    /**
     * Upper-case names come before lower-case ones in character-code order, and the values keep
     * rising across that switch: TOP_START is 2131296288 and accelerate is 2131296300.
     */
    public static final int accelerate = 2131296300;

    public static final int accessibility_action_clickable_span = 2131296301;

    /**
     * The 32 accessibility_custom_action constants fill 2131296302 through 2131296333 with no gap,
     * but in text order of their names, not numeric suffix order. So _0 + 2 gives 2131296304,
     * which is _10, not _2 (2131296314). Look each one up by name rather than by offset from _0.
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
     * actionDown, actionDownUp and actionUp sort ahead of action_bar because 'D' and 'U' have
     * lower character codes than '_'. Their values, 2131296335 to 2131296337, still fit the rising
     * sequence.
     */
    public static final int actionDown = 2131296335;

    public static final int actionDownUp = 2131296336;

    public static final int actionUp = 2131296337;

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

    /**
     * animateToEnd and animateToStart are one apart, 2131296435 and 2131296436. The later pairs
     * autoCompleteToEnd/ToStart (2131296455/6), jumpToEnd/ToStart and neverCompleteToEnd/ToStart
     * follow the same End-then-Start pattern.
     */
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

    public static final int automatic = 2131296460;

    /**
     * backGround (2131296463) and backgroud (2131296464) are two separate constants. Java names
     * are case-sensitive, so each must be written exactly as declared, and swapping them silently
     * selects the other value.
     */
    public static final int backGround = 2131296463;

    public static final int backgroud = 2131296464;

    public static final int baseline = 2131296499;

    public static final int bestChoice = 2131296504;

    public static final int bg_view_cover = 2131296509;

    public static final int blocking = 2131296511;

    public static final int bottom = 2131296514;

    public static final int bounce = 2131296525;

    public static final int buttonPanel = 2131296597;

    public static final int callMeasure = 2131296602;

    public static final int cancel_button = 2131296605;

    public static final int carryVelocity = 2131296613;

    public static final int center = 2131296619;

    public static final int chain = 2131296637;

    public static final int chain2 = 2131296638;

    public static final int checkbox = 2131296641;

    public static final int checked = 2131296642;

    public static final int chronometer = 2131296655;

    public static final int clamp = 2131296681;

    public static final int clockwise = 2131296687;

    public static final int closest = 2131296693;

    public static final int confirm_button = 2131296706;

    public static final int constraint = 2131296715;

    public static final int contentContainer = 2131296721;

    public static final int contentPanel = 2131296723;

    public static final int content_view = 2131296727;

    public static final int continuousVelocity = 2131296729;

    public static final int coordinator = 2131296730;

    public static final int cos = 2131296731;

    public static final int currentState = 2131296743;

    public static final int custom = 2131296744;

    public static final int customPanel = 2131296745;

    public static final int cut = 2131296749;

    public static final int cvAlbum = 2131296750;

    public static final int date_picker_actions = 2131296756;

    public static final int decelerate = 2131296758;

    public static final int decelerateAndComplete = 2131296759;

    public static final int decor_content_parent = 2131296760;

    public static final int default_activity_button = 2131296762;

    public static final int deltaRelative = 2131296768;

    public static final int design_menu_item_action_area = 2131296771;

    public static final int design_menu_item_action_area_stub = 2131296772;

    public static final int design_menu_item_text = 2131296773;

    public static final int design_navigation_view = 2131296774;

    public static final int dialog_bg = 2131296782;

    public static final int dialog_button = 2131296783;

    /**
     * The eight drag constants occupy 2131296806 to 2131296813 back to back, ordered by name, so
     * dragAnticlockwise is lowest and dragUp highest.
     */
    public static final int dragAnticlockwise = 2131296806;

    public static final int dragClockwise = 2131296807;

    public static final int dragDown = 2131296808;

    public static final int dragEnd = 2131296809;

    public static final int dragLeft = 2131296810;

    public static final int dragRight = 2131296811;

    public static final int dragStart = 2131296812;

    public static final int dragUp = 2131296813;

    public static final int dropdown_menu = 2131296816;

    /**
     * easeIn, easeInOut and easeOut take 2131296821 to 2131296823, and east follows directly at
     * 2131296824. durationFilterSub, durationFilterTitle and duration, declared far below, fill
     * 2131296817 to 2131296819 just before this run.
     */
    public static final int easeIn = 2131296821;

    public static final int easeInOut = 2131296822;

    public static final int easeOut = 2131296823;

    public static final int east = 2131296824;

    public static final int edit_query = 2131296834;

    public static final int end = 2131296844;

    public static final int expand_activities_button = 2131296874;

    public static final int expanded_menu = 2131296875;

    public static final int fade = 2131296877;

    public static final int fill = 2131296879;

    public static final int filled = 2131296883;

    public static final int fixed = 2131296899;

    public static final int flip = 2131296904;

    public static final int floating = 2131296905;

    /**
     * folderIcon (2131296913) is followed in value by folderSubTitle (2131296914) and folderTitle
     * (2131296915). Those two are declared in the unsorted tail, so adjacency in value does not
     * mean adjacency in the source.
     */
    public static final int folderIcon = 2131296913;

    public static final int forever = 2131296926;

    public static final int fragment_container_view_tag = 2131296933;

    public static final int frost = 2131296936;

    public static final int genres_image_layout = 2131296939;

    public static final int ghost_view = 2131296940;

    public static final int ghost_view_holder = 2131296941;

    public static final int glide_custom_view_target_tag = 2131296952;

    public static final int gone = 2131296953;

    public static final int group_divider = 2131296958;

    public static final int hardware = 2131296966;

    public static final int headLayout = 2131296967;

    public static final int home = 2131296976;

    public static final int honorRequest = 2131296986;

    public static final int horizontal_only = 2131296988;

    public static final int icon = 2131297013;

    public static final int icon_group = 2131297014;

    public static final int ignore = 2131297017;

    public static final int ignoreRequest = 2131297018;

    public static final int image = 2131297019;

    public static final int img = 2131297026;

    public static final int immediateStop = 2131297051;

    public static final int included = 2131297052;

    public static final int info = 2131297054;

    public static final int invisible = 2131297065;

    public static final int italic = 2131297069;

    public static final int item_touch_helper_previous_elevation = 2131297087;

    /**
     * iv_bg is 2131297117, one above iv_back (2131297116), which is declared in the tail.
     * iv_play_backgroud (2131297181) is a different constant from iv_play_background (2131297182)
     * and iv_play_background_cover (2131297183).
     */
    public static final int iv_bg = 2131297117;

    public static final int iv_play_backgroud = 2131297181;

    public static final int jumpToEnd = 2131297252;

    public static final int jumpToStart = 2131297253;

    public static final int labeled = 2131297254;

    public static final int layout = 2131297255;

    public static final int layout_content = 2131297266;

    public static final int left = 2131297284;

    /**
     * line, line1, line3 and linear keep character-code order because digits sort before letters.
     * Their values rise the same way: 2131297289, 2131297295, 2131297297, 2131297301.
     */
    public static final int line = 2131297289;

    public static final int line1 = 2131297295;

    public static final int line3 = 2131297297;

    public static final int linear = 2131297301;

    public static final int listMode = 2131297303;

    public static final int list_item = 2131297305;

    public static final int ll_text = 2131297356;

    /**
     * lottie_layer_name (2131297374) sits between logoView (2131297373) and lyricBtn (2131297377),
     * both declared in the tail, with lyricPageTitle next at 2131297378.
     */
    public static final int lottie_layer_name = 2131297374;

    public static final int masked = 2131297401;

    public static final int match_constraint = 2131297402;

    public static final int match_parent = 2131297403;

    public static final int message = 2131297484;

    public static final int middle = 2131297485;

    public static final int mini = 2131297486;

    public static final int mirror = 2131297487;

    /**
     * The six month_ constants run from 2131297489 to 2131297494 without a gap. motion_base
     * follows at 2131297498.
     */
    public static final int month_grid = 2131297489;

    public static final int month_navigation_bar = 2131297490;

    public static final int month_navigation_fragment_toggle = 2131297491;

    public static final int month_navigation_next = 2131297492;

    public static final int month_navigation_previous = 2131297493;

    public static final int month_title = 2131297494;

    public static final int motion_base = 2131297498;

    /**
     * The 21 mtrl_ constants fill 2131297500 through 2131297520 consecutively. Counting from
     * mtrl_calendar_day_selector_frame gives mtrl_picker_title_text at offset 20.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297500;

    public static final int mtrl_calendar_days_of_week = 2131297501;

    public static final int mtrl_calendar_frame = 2131297502;

    public static final int mtrl_calendar_main_pane = 2131297503;

    public static final int mtrl_calendar_months = 2131297504;

    public static final int mtrl_calendar_selection_frame = 2131297505;

    public static final int mtrl_calendar_text_input_frame = 2131297506;

    public static final int mtrl_calendar_year_selector_frame = 2131297507;

    public static final int mtrl_card_checked_layer_id = 2131297508;

    public static final int mtrl_child_content_container = 2131297509;

    public static final int mtrl_internal_children_alpha_tag = 2131297510;

    public static final int mtrl_motion_snapshot_view = 2131297511;

    public static final int mtrl_picker_fullscreen = 2131297512;

    public static final int mtrl_picker_header = 2131297513;

    public static final int mtrl_picker_header_selection_text = 2131297514;

    public static final int mtrl_picker_header_title_and_selection = 2131297515;

    public static final int mtrl_picker_header_toggle = 2131297516;

    public static final int mtrl_picker_text_input_date = 2131297517;

    public static final int mtrl_picker_text_input_range_end = 2131297518;

    public static final int mtrl_picker_text_input_range_start = 2131297519;

    public static final int mtrl_picker_title_text = 2131297520;

    public static final int multiply = 2131297523;

    public static final int navigation_header_container = 2131297556;

    public static final int neverCompleteToEnd = 2131297559;

    public static final int neverCompleteToStart = 2131297560;

    public static final int noState = 2131297570;

    public static final int none = 2131297571;

    public static final int normal = 2131297572;

    public static final int north = 2131297573;

    public static final int notification_background = 2131297589;

    public static final int notification_main_column = 2131297590;

    public static final int notification_main_column_container = 2131297591;

    public static final int off = 2131297595;

    public static final int on = 2131297600;

    public static final int outline = 2131297631;

    public static final int overshoot = 2131297633;

    /**
     * packed through pathRelative form a gapless run of nine values, 2131297634 to 2131297642.
     * Here parent_matrix (2131297639) follows parentRelative because 'R' sorts before '_'.
     */
    public static final int packed = 2131297634;

    public static final int parallax = 2131297635;

    public static final int parent = 2131297636;

    public static final int parentPanel = 2131297637;

    public static final int parentRelative = 2131297638;

    public static final int parent_matrix = 2131297639;

    public static final int password_toggle = 2131297640;

    public static final int path = 2131297641;

    public static final int pathRelative = 2131297642;

    public static final int percent = 2131297646;

    public static final int pin = 2131297660;

    public static final int playListLayout = 2131297664;

    public static final int position = 2131297686;

    public static final int postLayout = 2131297688;

    public static final int progress_circular = 2131297703;

    public static final int progress_horizontal = 2131297704;

    public static final int radio = 2131297736;

    public static final int rectangles = 2131297801;

    public static final int repeat = 2131297815;

    public static final int restart = 2131297819;

    public static final int reverse = 2131297821;

    public static final int reverseSawtooth = 2131297822;

    public static final int right = 2131297832;

    public static final int right_icon = 2131297834;

    public static final int right_side = 2131297835;

    public static final int rl_et = 2131297855;

    public static final int rounded = 2131297910;

    public static final int row_index_key = 2131297911;

    public static final int save_non_transition_alpha = 2131297932;

    public static final int save_overlay_view = 2131297933;

    public static final int sawtooth = 2131297934;

    public static final int scale = 2131297953;

    public static final int screen = 2131297960;

    public static final int scrollIndicatorDown = 2131297962;

    public static final int scrollIndicatorUp = 2131297963;

    public static final int scrollView = 2131297964;

    public static final int scrollable = 2131297966;

    /**
     * The search_ constants here leave holes at 2131297971 and 2131297981. Those holes are filled
     * by search_bar and search_root in the tail, so both still fit between their sorted neighbours
     * by value.
     */
    public static final int search_badge = 2131297970;

    public static final int search_bar_bg = 2131297972;

    public static final int search_button = 2131297973;

    public static final int search_close_btn = 2131297974;

    public static final int search_edit_frame = 2131297975;

    public static final int search_go_btn = 2131297976;

    public static final int search_icon = 2131297977;

    public static final int search_mag_icon = 2131297979;

    public static final int search_plate = 2131297980;

    public static final int search_src_text = 2131297982;

    public static final int search_voice_btn = 2131297985;

    public static final int select_dialog_listview = 2131297995;

    public static final int selected = 2131297998;

    public static final int sharedValueSet = 2131298018;

    public static final int sharedValueUnset = 2131298019;

    public static final int shortcut = 2131298020;

    public static final int sin = 2131298030;

    public static final int skipped = 2131298032;

    public static final int slide = 2131298033;

    public static final int snackbar_action = 2131298035;

    public static final int snackbar_text = 2131298036;

    public static final int software = 2131298039;

    public static final int south = 2131298053;

    public static final int spacer = 2131298054;

    public static final int special_effects_controller_view_tag = 2131298055;

    /**
     * spline through src_over take nine consecutive values, 2131298060 to 2131298068, including
     * both spread and spread_inside.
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

    /**
     * start is 2131298072 and startHorizontal 2131298073. startScan, declared in the tail, takes
     * 2131298074, and startVertical is 2131298076.
     */
    public static final int start = 2131298072;

    public static final int startHorizontal = 2131298073;

    public static final int startVertical = 2131298076;

    public static final int staticLayout = 2131298081;

    public static final int staticPostLayout = 2131298082;

    public static final int stop = 2131298088;

    public static final int stretch = 2131298091;

    public static final int submenuarrow = 2131298092;

    public static final int submit_area = 2131298093;

    public static final int tabMode = 2131298115;

    /**
     * The 13 tag_ constants occupy 2131298118 to 2131298130 consecutively, in name order from
     * tag_accessibility_actions to tag_window_insets_animation_callback.
     */
    public static final int tag_accessibility_actions = 2131298118;

    public static final int tag_accessibility_clickable_spans = 2131298119;

    public static final int tag_accessibility_heading = 2131298120;

    public static final int tag_accessibility_pane_title = 2131298121;

    public static final int tag_on_apply_window_listener = 2131298122;

    public static final int tag_on_receive_content_listener = 2131298123;

    public static final int tag_on_receive_content_mime_types = 2131298124;

    public static final int tag_screen_reader_focusable = 2131298125;

    public static final int tag_state_description = 2131298126;

    public static final int tag_transition_group = 2131298127;

    public static final int tag_unhandled_key_event_manager = 2131298128;

    public static final int tag_unhandled_key_listeners = 2131298129;

    public static final int tag_window_insets_animation_callback = 2131298130;

    public static final int text = 2131298143;

    public static final int text2 = 2131298144;

    public static final int textSpacerNoButtons = 2131298146;

    public static final int textSpacerNoTitle = 2131298147;

    public static final int text_input_end_icon = 2131298152;

    public static final int text_input_start_icon = 2131298154;

    public static final int text_tip = 2131298155;

    /**
     * The six textinput_ constants run from 2131298158 to 2131298163 with no gap. text_tip_click,
     * from the tail, sits at 2131298156 between text_tip and textinput_counter.
     */
    public static final int textinput_counter = 2131298158;

    public static final int textinput_error = 2131298159;

    public static final int textinput_helper_text = 2131298160;

    public static final int textinput_placeholder = 2131298161;

    public static final int textinput_prefix_text = 2131298162;

    public static final int textinput_suffix_text = 2131298163;

    public static final int time = 2131298178;

    public static final int tip_layout = 2131298181;

    public static final int titleDividerNoCustom = 2131298184;

    public static final int title_bar = 2131298190;

    public static final int title_template = 2131298199;

    public static final int title_view = 2131298202;

    public static final int top = 2131298213;

    public static final int topPanel = 2131298214;

    public static final int touch_outside = 2131298219;

    /**
     * The transition_ values skip 2131298227 and 2131298229, so they are not consecutive even
     * though the names are adjacent.
     */
    public static final int transition_current_scene = 2131298226;

    public static final int transition_layout_save = 2131298228;

    public static final int transition_position = 2131298230;

    public static final int transition_scene_layoutid_cache = 2131298231;

    public static final int transition_transform = 2131298232;

    public static final int triangle = 2131298234;

    /**
     * tv_sub_title (2131298390) and unchecked (2131298435) are 45 apart. Tail constants such as
     * tv_permission_cancel, tv_save and tv_title fall in this range and nearby ones, not here.
     */
    public static final int tv_sub_title = 2131298390;

    public static final int unchecked = 2131298435;

    public static final int underline = 2131298436;

    public static final int uniform = 2131298437;

    public static final int unlabeled = 2131298438;

    public static final int up = 2131298440;

    public static final int vertical_only = 2131298444;

    public static final int view_offset_helper = 2131298455;

    public static final int view_transition = 2131298462;

    public static final int view_tree_lifecycle_owner = 2131298463;

    public static final int view_tree_saved_state_registry_owner = 2131298465;

    public static final int view_tree_view_model_store_owner = 2131298466;

    public static final int visible = 2131298468;

    public static final int visible_removing_fragment_view_tag = 2131298469;

    public static final int west = 2131298493;

    /**
     * withinBounds, wrap, wrap_content and wrap_content_constrained occupy 2131298523 to
     * 2131298526. x_left and x_right then end the sorted run at 2131298530 and 2131298531.
     */
    public static final int withinBounds = 2131298523;

    public static final int wrap = 2131298524;

    public static final int wrap_content = 2131298525;

    public static final int wrap_content_constrained = 2131298526;

    public static final int x_left = 2131298530;

    public static final int x_right = 2131298531;

    /**
     * From here the rising order stops. container (2131296718) is far below x_right, and the next
     * entries jump between 2131296932, 2131297373 and 2131296535. A search that assumes sorted
     * declaration order fails from this point. Each value still differs from every other one:
     * container falls between constraint (2131296715) and contentContainer (2131296721).
     */
    public static final int container = 2131296718;

    public static final int fragment = 2131296932;

    public static final int logoView = 2131297373;

    /**
     * btnAllowAll, btnChooseMedia and btnDenyOthers take 2131296534 to 2131296536, consecutive by
     * name, though declared here as Choose, Allow, Deny.
     */
    public static final int btnChooseMedia = 2131296535;

    public static final int btnAllowAll = 2131296534;

    public static final int btnDenyOthers = 2131296536;

    /**
     * bg_view (2131296508) is one below bg_view_cover. top_bg_view (2131298217) falls between
     * topPanel (2131298214) and touch_outside (2131298219).
     */
    public static final int bg_view = 2131296508;

    public static final int top_bg_view = 2131298217;

    public static final int directory_recycler_view = 2131296791;

    public static final int directory_empty_view = 2131296790;

    public static final int cover_view = 2131296735;

    /**
     * et_duration (2131296859) and et_playlist_name (2131296861) are two apart, leaving 2131296860
     * unused by any constant here.
     */
    public static final int et_duration = 2131296859;

    public static final int et_playlist_name = 2131296861;

    public static final int rl_title = 2131297891;

    public static final int iv_permission_close = 2131297178;

    public static final int refreshLibrary = 2131297808;

    public static final int rlSelectAll = 2131297836;

    /**
     * rb_1 through rb_4 take 2131297750 to 2131297753. rbSelect, declared below, is 2131297749,
     * just ahead of rb_1, and radioGroup (2131297737) sits one above radio.
     */
    public static final int rb_1 = 2131297750;

    public static final int durationFilterTitle = 2131296819;

    public static final int durationFilterSub = 2131296818;

    public static final int rb_2 = 2131297751;

    public static final int rb_3 = 2131297752;

    public static final int rb_4 = 2131297753;

    public static final int filterAllNum = 2131296884;

    /**
     * recylerview (2131297806) is a separate constant from recyclerView (2131297802) and
     * recyclerview (2131297805) at the end. Three near-identical names give three different
     * values, so exact spelling decides which is used.
     */
    public static final int recylerview = 2131297806;

    public static final int rbSelect = 2131297749;

    public static final int duration = 2131296817;

    /**
     * ad_Layout (2131296379) is the lowest value in this unsorted part and sits just above
     * activity_chooser_view_content (2131296378).
     */
    public static final int ad_Layout = 2131296379;

    public static final int progressbar = 2131297706;

    public static final int video_view = 2131298447;

    public static final int tvNoResult = 2131298238;

    /**
     * ivAlbum (2131297088) follows item_touch_helper_previous_elevation (2131297087). cvAlbum in
     * the sorted part is unrelated at 2131296750.
     */
    public static final int ivAlbum = 2131297088;

    public static final int radioGroup = 2131297737;

    public static final int tvTitle = 2131298239;

    public static final int selectAll = 2131297994;

    public static final int text_tip_click = 2131298156;

    public static final int option_title = 2131297628;

    public static final int iv_close = 2131297122;

    /**
     * searchDownload (2131297968) is one above search (2131297967), declared later. Both sit just
     * below scrollable-adjacent values and search_badge at 2131297970.
     */
    public static final int searchDownload = 2131297968;

    /**
     * title (2131298183) is one below titleDividerNoCustom. It is a different constant from
     * tvTitle (2131298239) and tv_title (2131298404).
     */
    public static final int title = 2131298183;

    public static final int subtitle = 2131298094;

    public static final int test = 2131298142;

    /**
     * tv_permission_cancel and tv_permission_set are consecutive, 2131298346 and 2131298347.
     * iv_permission_close is unrelated at 2131297178.
     */
    public static final int tv_permission_cancel = 2131298346;

    public static final int tv_permission_set = 2131298347;

    public static final int option_text = 2131297625;

    public static final int tv_save = 2131298376;

    public static final int tv_cancel = 2131298265;

    /**
     * cancel (2131296603) falls between callMeasure (2131296602) and cancel_button (2131296605).
     * tv_cancel (2131298265) is separate again.
     */
    public static final int cancel = 2131296603;

    public static final int popupBg = 2131297683;

    public static final int search = 2131297967;

    public static final int connect_error = 2131296712;

    public static final int backBtn = 2131296462;

    public static final int lyricBtn = 2131297377;

    public static final int tv_title = 2131298404;

    /**
     * The option_ constants are spread over 2131297622 (option_icon), 2131297624, 2131297625 and
     * 2131297628 (option_title), with gaps between them.
     */
    public static final int option_icon = 2131297622;

    public static final int option_sub_title = 2131297624;

    public static final int progress = 2131297697;

    public static final int item_option = 2131297077;

    public static final int folderTitle = 2131296915;

    public static final int bottomTip = 2131296517;

    public static final int startScan = 2131298074;

    public static final int bottom_control = 2131296518;

    /**
     * item_file_image, item_file_subtitle and item_file_title take 2131297071 to 2131297073 in
     * name order. item_option is 2131297077, and all four are declared in scattered places.
     */
    public static final int item_file_title = 2131297073;

    public static final int iv_back = 2131297116;

    public static final int lyricPageTitle = 2131297378;

    public static final int search_root = 2131297981;

    public static final int iv_play_background = 2131297182;

    public static final int iv_play_background_cover = 2131297183;

    public static final int folderSubTitle = 2131296914;

    public static final int back = 2131296461;

    public static final int detailIcon = 2131296777;

    public static final int search_bar = 2131297971;

    public static final int rl_item = 2131297862;

    public static final int item_file_image = 2131297071;

    /**
     * The scan constants fill 2131297954 to 2131297959 without a gap, in name order scanAllNum,
     * scanTip, scanView, scanningNum, scanningProgressText, scanningTip. They are declared here in
     * nearly the reverse order, between scale (2131297953) and screen (2131297960).
     */
    public static final int scanTip = 2131297955;

    public static final int item_file_subtitle = 2131297072;

    public static final int scanningTip = 2131297959;

    public static final int scanningProgressText = 2131297958;

    public static final int scanningNum = 2131297957;

    public static final int scanView = 2131297956;

    public static final int scanAllNum = 2131297954;

    /**
     * design_bottom_sheet (2131296770) is one below design_menu_item_action_area and directly
     * after detailIcon's range, keeping the distinct-value rule.
     */
    public static final int design_bottom_sheet = 2131296770;

    public static final int artwork_image = 2131296449;

    /**
     * button1 to button3 take 2131296593 to 2131296595, just below buttonPanel (2131296597).
     */
    public static final int button1 = 2131296593;

    public static final int button2 = 2131296594;

    public static final int button3 = 2131296595;

    /**
     * clear_text (2131296683) and close (2131296688) fall in the gaps around clamp (2131296681),
     * clockwise (2131296687) and closest (2131296693).
     */
    public static final int clear_text = 2131296683;

    public static final int close = 2131296688;

    /**
     * content (2131296720) lies between container (2131296718) and contentContainer (2131296721).
     * count (2131296732) comes right after cos (2131296731).
     */
    public static final int content = 2131296720;

    public static final int count = 2131296732;

    /**
     * recyclerView and recyclerview differ only in case and hold 2131297802 and 2131297805. Java
     * keeps them apart, and both sit between rectangles (2131297801) and recylerview (2131297806).
     */
    public static final int recyclerView = 2131297802;

    public static final int recyclerview = 2131297805;
}
