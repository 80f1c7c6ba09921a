/*
 * Holds a flat table of named int values and nothing else: every declared field is public static
 * final int, and no methods are declared. Most fields get a literal in their declaration, so they
 * are constant variables whose numbers the Java compiler copies into any class that reads them,
 * without that class touching this one at run time. The rest are blank finals that get their
 * numbers from the static block at the end, so reading one of them makes the JVM initialize this
 * class first. Once initialization has finished, no value here can change.
 */
package app.res2;

/**
 * Being abstract, the class cannot be created with new. It has no instance members, so it works
 * only as a holder of static fields, and a subclass would inherit them unchanged.
 */
public abstract class ViewIds {

  /**
   * This field has a literal initializer, so it is a constant expression. A class that reads
   * ViewIds.aligned gets 2131296427 copied into its own bytecode, and an edit here does not reach
   * that class until it is recompiled as well.
   */
  public static final int aligned = 2131296427;

  public static final int auto = 2131296453;

  /**
   * This is a blank final that the static block sets to 2131296462. It is not a constant
   * expression, so it cannot serve as a switch case label or an annotation element value, while
   * literal-initialized fields such as auto can.
   */
  public static final int backBtn;

  public static final int bg_view;

  public static final int bottom = 2131296514;

  /**
   * BOTTOM_END (2131296257) is the smallest value in the class, and BOTTOM_START is one above it.
   * Uppercase names such as these, NO_DEBUG and TOP_START all sit below the lowercase-named
   * values, which start at accelerate (2131296300).
   */
  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * The static block gives btn_back 2131296546, btn_cancel 2131296547 and btn_close 2131296549.
   * The step of two between the last pair shows that nearby names need not have consecutive
   * numbers, so derive no id from another by adding an offset.
   */
  public static final int btn_back;

  public static final int btn_cancel;

  public static final int btn_close;

  public static final int btn_import;

  public static final int btn_local = 2131296565;

  public static final int btn_online = 2131296567;

  /**
   * Its value 2131296568 comes from the static block, yet it sits one above btn_online's literal
   * (2131296567). Numeric neighbours are therefore split between literal fields and static-block
   * fields, and the numbers do not group by how a field is initialized.
   */
  public static final int btn_online_search;

  /**
   * button1, button2 and button3 are set to 2131296593, 2131296594 and 2131296595. buttonPanel, a
   * literal field declared further down, is 2131296597.
   */
  public static final int button1;

  public static final int button2;

  public static final int button3;

  public static final int center = 2131296619;

  public static final int chain = 2131296637;

  public static final int checkbox = 2131296641;

  public static final int checked = 2131296642;

  /**
   * The static block sets this to 2131296683, a little below the literal clockwise (2131296687)
   * and the blank final close (2131296688).
   */
  public static final int clear_text;

  public static final int close;

  public static final int container;

  /**
   * content is 2131296720, from the static block. The literal fields contentPanel (2131296723) and
   * content_view (2131296727) follow it, so the three share one short numeric stretch even though
   * they are declared in different places.
   */
  public static final int content;

  public static final int content_view = 2131296727;

  public static final int counterclockwise = 2131296733;

  /**
   * directory_empty_view (2131296790) and directory_recycler_view (2131296791) are consecutive,
   * and both are set in the static block.
   */
  public static final int directory_empty_view;

  public static final int directory_recycler_view;

  public static final int dropdown_menu = 2131296816;

  /**
   * The static block sets edit_layout to 2131296833, directly below the literal edit_query
   * (2131296834) and edit_text_id (2131296835).
   */
  public static final int edit_layout;

  public static final int edit_query = 2131296834;

  public static final int end = 2131296844;

  /**
   * The static block sets et_artist to 2131296858, et_input to 2131296860 and et_song to
   * 2131296865. The gaps mean these three cannot be reached from one another by a fixed step.
   */
  public static final int et_artist;

  public static final int et_input;

  public static final int et_song;

  public static final int fragment;

  public static final int fullscreen_header = 2131296938;

  public static final int header_title = 2131296969;

  public static final int home = 2131296976;

  public static final int icon = 2131297013;

  public static final int image = 2131297019;

  public static final int inspection_slot_table_set = 2131297063;

  public static final int invisible = 2131297065;

  /**
   * item_file_image, item_file_subtitle and item_file_title take 2131297071, 2131297072 and
   * 2131297073 in that order, so their numbers follow the order of their names.
   */
  public static final int item_file_image;

  public static final int item_file_subtitle;

  public static final int item_file_title;

  public static final int iv_close = 2131297122;

  /**
   * For the six colour fields the pattern iv_colorN = 2131297123 + N holds: iv_color4 is
   * 2131297123 + 4 = 2131297127. It stops there, since the neighbour iv_close is 2131297122 and
   * iv_lock is 2131297162.
   */
  public static final int iv_color1 = 2131297124;

  public static final int iv_color2 = 2131297125;

  public static final int iv_color3 = 2131297126;

  public static final int iv_color4 = 2131297127;

  public static final int iv_color5 = 2131297128;

  public static final int iv_color6 = 2131297129;

  public static final int iv_lock = 2131297162;

  public static final int iv_music = 2131297169;

  public static final int iv_next = 2131297173;

  public static final int iv_play = 2131297180;

  public static final int iv_prev = 2131297200;

  public static final int iv_setting = 2131297220;

  public static final int iv_zoom_in = 2131297240;

  public static final int iv_zoom_out = 2131297241;

  public static final int layout = 2131297255;

  public static final int left = 2131297284;

  public static final int line3 = 2131297297;

  public static final int ll_text = 2131297356;

  /**
   * lyricBtn (2131297377) and lyricPageTitle (2131297378) are consecutive, and both come from the
   * static block.
   */
  public static final int lyricBtn;

  public static final int lyricPageTitle;

  public static final int matrix = 2131297424;

  public static final int none = 2131297571;

  public static final int parent = 2131297636;

  public static final int percent = 2131297646;

  /**
   * progress is 2131297697, progressView 2131297698 and progress_bar 2131297699. The V in
   * progressView has character code 86 and sorts before the underscore (95), which matches the
   * order of these numbers.
   */
  public static final int progress;

  public static final int progressView = 2131297698;

  public static final int progress_bar;

  public static final int radio = 2131297736;

  public static final int recyclerView;

  public static final int right = 2131297832;

  public static final int rounded = 2131297910;

  public static final int search;

  /**
   * searchDownload (2131297968) sits between search (2131297967) and search_badge (2131297970).
   * Uppercase D (68) comes before the underscore, as in the progress trio above.
   */
  public static final int searchDownload;

  public static final int search_bar;

  /**
   * search_bar_bg (2131297972) is one above the blank final search_bar (2131297971). search_root,
   * from the static block, is 2131297981, beyond search_plate (2131297980).
   */
  public static final int search_bar_bg = 2131297972;

  public static final int search_root;

  public static final int select_dialog_listview = 2131297995;

  public static final int selected = 2131297998;

  public static final int selection_type = 2131297999;

  public static final int setting_layout = 2131298015;

  public static final int square = 2131298065;

  public static final int start = 2131298072;

  public static final int subtitle;

  public static final int tabMode = 2131298115;

  public static final int test;

  /**
   * text is 2131298143, text2 2131298144, and the blank final test 2131298142 sits just below
   * them. Near names line up with near numbers here, whichever way each field is initialized.
   */
  public static final int text = 2131298143;

  /**
   * The static block gives title 2131298183, one below the literal titleDividerNoCustom
   * (2131298184).
   */
  public static final int title;

  public static final int tool_layout;

  public static final int top = 2131298213;

  public static final int top_bg_view;

  public static final int touch_outside = 2131298219;

  /**
   * transition_current_scene (2131298226) and transition_image_transform (2131298227) fall between
   * transition_clip (2131298225) and transition_layout_save (2131298228), which are declared much
   * further down. Declaration order here does not track numeric order.
   */
  public static final int transition_current_scene = 2131298226;

  public static final int transition_image_transform = 2131298227;

  public static final int triangle = 2131298234;

  public static final int tvNoResult;

  public static final int tv_message = 2131298329;

  public static final int tv_title = 2131298404;

  public static final int twoLyricView = 2131298428;

  public static final int unchecked = 2131298435;

  /**
   * web_compose, web_container and web_view are set to 2131298490, 2131298491 and 2131298492, the
   * last three assignments in the static block.
   */
  public static final int web_compose;

  public static final int web_container;

  public static final int web_view;

  /**
   * NO_DEBUG (2131296276) and the SHOW_ fields (2131296280 to 2131296282) are further
   * uppercase-named values. Like BOTTOM_END they lie below every lowercase-named one.
   */
  public static final int NO_DEBUG = 2131296276;

  public static final int SHOW_ALL = 2131296280;

  public static final int SHOW_PATH = 2131296281;

  public static final int SHOW_PROGRESS = 2131296282;

  public static final int TOP_END = 2131296287;

  public static final int TOP_START = 2131296288;

  public static final int accelerate = 2131296300;

  public static final int accessibility_action_clickable_span = 2131296301;

  /**
   * The 32 accessibility_custom_action_ fields fill the consecutive range 2131296302 to
   * 2131296333. They are ordered by the text of the suffix, not its number.
   */
  public static final int accessibility_custom_action_0 = 2131296302;

  public static final int accessibility_custom_action_1 = 2131296303;

  /**
   * Suffix 10 gets 2131296304, directly after suffix 1 (2131296303). Computing action N as
   * action_0 plus N therefore fails: 2131296302 + 2 lands on _10, not on _2 (2131296314). A lookup
   * by index needs an explicit table of these fields.
   */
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

  /**
   * Suffix 2 is 2131296314, one above suffix 19 (2131296313), because the text "2" sorts after
   * every name that starts with "1".
   */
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

  /**
   * Suffix 9 (2131296333) is the top of the range, since "9" sorts after "31" (2131296327) and
   * every other suffix.
   */
  public static final int accessibility_custom_action_9 = 2131296333;

  /**
   * action_bar through action_bar_title take the seven consecutive values 2131296338 to
   * 2131296344. action_container follows at 2131296346.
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

  public static final int androidx_compose_ui_view_composition_context = 2131296434;

  public static final int animateToEnd = 2131296435;

  public static final int animateToStart = 2131296436;

  public static final int arc = 2131296444;

  public static final int asConfigured = 2131296450;

  public static final int async = 2131296451;

  public static final int autoComplete = 2131296454;

  public static final int autoCompleteToEnd = 2131296455;

  public static final int autoCompleteToStart = 2131296456;

  public static final int backGround = 2131296463;

  /**
   * backBtn (2131296462), backGround (2131296463) and backgroud (2131296464) are consecutive.
   * Uppercase B and G sort before lowercase g, which gives this order.
   */
  public static final int backgroud = 2131296464;

  public static final int baseline = 2131296499;

  /**
   * bg_view_cover (2131296509) is one above bg_view (2131296508), which is set in the static
   * block.
   */
  public static final int bg_view_cover = 2131296509;

  public static final int blocking = 2131296511;

  public static final int bounce = 2131296525;

  public static final int buttonPanel = 2131296597;

  public static final int cancel_button = 2131296605;

  public static final int centerCrop = 2131296620;

  public static final int centerInside = 2131296621;

  public static final int chronometer = 2131296655;

  public static final int circle_center = 2131296657;

  public static final int clockwise = 2131296687;

  public static final int compose_view_saveable_id_tag = 2131296702;

  public static final int compress = 2131296703;

  public static final int confirm_button = 2131296706;

  public static final int consume_window_insets_tag = 2131296716;

  public static final int contentPanel = 2131296723;

  public static final int contiguous = 2131296728;

  public static final int coordinator = 2131296730;

  public static final int cos = 2131296731;

  public static final int cradle = 2131296736;

  public static final int custom = 2131296744;

  public static final int customPanel = 2131296745;

  public static final int cut = 2131296749;

  public static final int date_picker_actions = 2131296756;

  public static final int decelerate = 2131296758;

  public static final int decelerateAndComplete = 2131296759;

  public static final int decor_content_parent = 2131296760;

  public static final int default_activity_button = 2131296762;

  public static final int deltaRelative = 2131296768;

  public static final int design_bottom_sheet = 2131296770;

  public static final int design_menu_item_action_area = 2131296771;

  public static final int design_menu_item_action_area_stub = 2131296772;

  public static final int design_menu_item_text = 2131296773;

  public static final int design_navigation_view = 2131296774;

  public static final int desktop_layout = 2131296775;

  public static final int dialog_bg = 2131296782;

  public static final int dialog_button = 2131296783;

  public static final int dialog_layout = 2131296785;

  public static final int disjoint = 2131296796;

  public static final int dragDown = 2131296808;

  public static final int dragEnd = 2131296809;

  public static final int dragLeft = 2131296810;

  public static final int dragRight = 2131296811;

  public static final int dragStart = 2131296812;

  public static final int dragUp = 2131296813;

  public static final int easeIn = 2131296821;

  public static final int easeInOut = 2131296822;

  public static final int easeOut = 2131296823;

  public static final int edge = 2131296829;

  public static final int edit_text_id = 2131296835;

  public static final int elastic = 2131296840;

  public static final int embed = 2131296841;

  public static final int endToStart = 2131296845;

  public static final int escape = 2131296857;

  public static final int expand_activities_button = 2131296874;

  public static final int expanded_menu = 2131296875;

  public static final int fade = 2131296877;

  public static final int fill = 2131296879;

  public static final int filled = 2131296883;

  public static final int fitCenter = 2131296893;

  public static final int fitEnd = 2131296894;

  public static final int fitStart = 2131296895;

  public static final int fitXY = 2131296897;

  public static final int fixed = 2131296899;

  public static final int flip = 2131296904;

  public static final int floating = 2131296905;

  public static final int forever = 2131296926;

  public static final int fragment_container_view_tag = 2131296933;

  public static final int ghost_view = 2131296940;

  public static final int ghost_view_holder = 2131296941;

  public static final int gone = 2131296953;

  public static final int group_divider = 2131296958;

  public static final int headLayout = 2131296967;

  public static final int hide_ime_id = 2131296972;

  public static final int hide_in_inspector_tag = 2131296973;

  public static final int honorRequest = 2131296986;

  public static final int icon_group = 2131297014;

  public static final int ignore = 2131297017;

  public static final int ignoreRequest = 2131297018;

  public static final int indeterminate = 2131297053;

  public static final int info = 2131297054;

  public static final int inward = 2131297066;

  public static final int italic = 2131297069;

  public static final int item_touch_helper_previous_elevation = 2131297087;

  public static final int jumpToEnd = 2131297252;

  public static final int jumpToStart = 2131297253;

  public static final int labeled = 2131297254;

  public static final int leftToRight = 2131297285;

  public static final int legacy = 2131297286;

  public static final int line1 = 2131297295;

  public static final int linear = 2131297301;

  public static final int listMode = 2131297303;

  public static final int list_item = 2131297305;

  public static final int m3_side_sheet = 2131297384;

  public static final int marquee = 2131297390;

  public static final int masked = 2131297401;

  public static final int match_parent = 2131297403;

  /**
   * The twenty material_clock_, material_hour_, material_label, material_minute_,
   * material_textinput_, material_timepicker_ and material_value_index fields run without a gap
   * from 2131297404 to 2131297423. matrix, declared near the top, follows at 2131297424.
   */
  public static final int material_clock_display = 2131297404;

  public static final int material_clock_display_and_toggle = 2131297405;

  public static final int material_clock_face = 2131297406;

  public static final int material_clock_hand = 2131297407;

  public static final int material_clock_level = 2131297408;

  public static final int material_clock_period_am_button = 2131297409;

  public static final int material_clock_period_pm_button = 2131297410;

  public static final int material_clock_period_toggle = 2131297411;

  public static final int material_hour_text_input = 2131297412;

  public static final int material_hour_tv = 2131297413;

  public static final int material_label = 2131297414;

  public static final int material_minute_text_input = 2131297415;

  public static final int material_minute_tv = 2131297416;

  public static final int material_textinput_timepicker = 2131297417;

  public static final int material_timepicker_cancel_button = 2131297418;

  public static final int material_timepicker_container = 2131297419;

  public static final int material_timepicker_mode_button = 2131297420;

  public static final int material_timepicker_ok_button = 2131297421;

  public static final int material_timepicker_view = 2131297422;

  public static final int material_value_index = 2131297423;

  public static final int message = 2131297484;

  public static final int middle = 2131297485;

  public static final int mini = 2131297486;

  public static final int month_grid = 2131297489;

  public static final int month_navigation_bar = 2131297490;

  public static final int month_navigation_fragment_toggle = 2131297491;

  public static final int month_navigation_next = 2131297492;

  public static final int month_navigation_previous = 2131297493;

  public static final int month_title = 2131297494;

  public static final int motion_base = 2131297498;

  public static final int mtrl_anchor_parent = 2131297499;

  /**
   * The mtrl_calendar_ fields take the eight consecutive values 2131297500 to 2131297507, right
   * after mtrl_anchor_parent (2131297499).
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

  public static final int mtrl_view_tag_bottom_padding = 2131297521;

  public static final int multiply = 2131297523;

  public static final int navigation_bar_item_active_indicator_view = 2131297549;

  public static final int navigation_bar_item_icon_container = 2131297550;

  public static final int navigation_bar_item_icon_view = 2131297551;

  public static final int navigation_bar_item_labels_group = 2131297552;

  public static final int navigation_bar_item_large_label_view = 2131297553;

  public static final int navigation_bar_item_small_label_view = 2131297554;

  public static final int navigation_header_container = 2131297556;

  public static final int normal = 2131297572;

  public static final int notification_background = 2131297589;

  public static final int notification_main_column = 2131297590;

  public static final int notification_main_column_container = 2131297591;

  public static final int off = 2131297595;

  public static final int on = 2131297600;

  /**
   * open_search_bar_text_view (2131297608) and the thirteen open_search_view_ fields form the
   * unbroken run 2131297608 to 2131297621.
   */
  public static final int open_search_bar_text_view = 2131297608;

  public static final int open_search_view_background = 2131297609;

  public static final int open_search_view_clear_button = 2131297610;

  public static final int open_search_view_content_container = 2131297611;

  public static final int open_search_view_divider = 2131297612;

  public static final int open_search_view_dummy_toolbar = 2131297613;

  public static final int open_search_view_edit_text = 2131297614;

  public static final int open_search_view_header_container = 2131297615;

  public static final int open_search_view_root = 2131297616;

  public static final int open_search_view_scrim = 2131297617;

  public static final int open_search_view_search_prefix = 2131297618;

  public static final int open_search_view_status_bar_spacer = 2131297619;

  public static final int open_search_view_toolbar = 2131297620;

  public static final int open_search_view_toolbar_container = 2131297621;

  public static final int outline = 2131297631;

  public static final int outward = 2131297632;

  public static final int packed = 2131297634;

  public static final int parallax = 2131297635;

  public static final int parentPanel = 2131297637;

  public static final int parentRelative = 2131297638;

  public static final int parent_matrix = 2131297639;

  public static final int password_toggle = 2131297640;

  public static final int path = 2131297641;

  public static final int pathRelative = 2131297642;

  public static final int pin = 2131297660;

  public static final int play_layout = 2131297666;

  public static final int position = 2131297686;

  public static final int postLayout = 2131297688;

  public static final int pressed = 2131297693;

  public static final int progress_circular = 2131297703;

  public static final int progress_horizontal = 2131297704;

  public static final int rectangles = 2131297801;

  public static final int report_drawn = 2131297816;

  public static final int reverseSawtooth = 2131297822;

  public static final int rightToLeft = 2131297833;

  public static final int right_icon = 2131297834;

  public static final int right_side = 2131297835;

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

  public static final int search_badge = 2131297970;

  public static final int search_button = 2131297973;

  public static final int search_close_btn = 2131297974;

  public static final int search_edit_frame = 2131297975;

  public static final int search_go_btn = 2131297976;

  public static final int search_icon = 2131297977;

  public static final int search_mag_icon = 2131297979;

  public static final int search_plate = 2131297980;

  public static final int search_src_text = 2131297982;

  public static final int search_voice_btn = 2131297985;

  public static final int shortcut = 2131298020;

  public static final int sin = 2131298030;

  public static final int slide = 2131298033;

  public static final int snackbar_action = 2131298035;

  public static final int snackbar_text = 2131298036;

  public static final int spacer = 2131298054;

  public static final int special_effects_controller_view_tag = 2131298055;

  public static final int spline = 2131298060;

  public static final int split_action_bar = 2131298061;

  public static final int spread = 2131298062;

  public static final int spread_inside = 2131298063;

  public static final int src_atop = 2131298066;

  public static final int src_in = 2131298067;

  public static final int src_over = 2131298068;

  public static final int standard = 2131298069;

  public static final int startHorizontal = 2131298073;

  public static final int startToEnd = 2131298075;

  public static final int startVertical = 2131298076;

  public static final int staticLayout = 2131298081;

  public static final int staticPostLayout = 2131298082;

  public static final int stop = 2131298088;

  public static final int stretch = 2131298091;

  public static final int submenuarrow = 2131298092;

  public static final int submit_area = 2131298093;

  /**
   * The thirteen tag_ fields run from 2131298118 to 2131298130. As with the accessibility actions,
   * their order comes from the names' text, not from their meaning.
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

  /**
   * text2 (2131298144) is followed by textSpacerNoButtons (2131298146) and textSpacerNoTitle
   * (2131298147). After them come text_input_end_icon (2131298152) and the textinput_ run from
   * 2131298158 to 2131298163, because the underscore sorts before the lowercase i.
   */
  public static final int text2 = 2131298144;

  public static final int textSpacerNoButtons = 2131298146;

  public static final int textSpacerNoTitle = 2131298147;

  public static final int text_input_end_icon = 2131298152;

  public static final int text_input_error_icon = 2131298153;

  public static final int text_input_start_icon = 2131298154;

  public static final int textinput_counter = 2131298158;

  public static final int textinput_error = 2131298159;

  public static final int textinput_helper_text = 2131298160;

  public static final int textinput_placeholder = 2131298161;

  public static final int textinput_prefix_text = 2131298162;

  public static final int textinput_suffix_text = 2131298163;

  public static final int time = 2131298178;

  public static final int titleDividerNoCustom = 2131298184;

  public static final int title_layout = 2131298195;

  public static final int title_template = 2131298199;

  public static final int title_view = 2131298202;

  public static final int topPanel = 2131298214;

  /**
   * transition_clip through transition_transform span 2131298225 to 2131298232, and two members of
   * that run are declared near the top of the class.
   */
  public static final int transition_clip = 2131298225;

  public static final int transition_layout_save = 2131298228;

  public static final int transition_pause_alpha = 2131298229;

  public static final int transition_position = 2131298230;

  public static final int transition_scene_layoutid_cache = 2131298231;

  public static final int transition_transform = 2131298232;

  public static final int uniform = 2131298437;

  public static final int unlabeled = 2131298438;

  public static final int up = 2131298440;

  /**
   * view_offset_helper is 2131298455. The four view_tree_ fields below it are consecutive, from
   * 2131298463 to 2131298466.
   */
  public static final int view_offset_helper = 2131298455;

  public static final int view_tree_lifecycle_owner = 2131298463;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131298464;

  public static final int view_tree_saved_state_registry_owner = 2131298465;

  public static final int view_tree_view_model_store_owner = 2131298466;

  public static final int visible = 2131298468;

  public static final int visible_removing_fragment_view_tag = 2131298469;

  public static final int with_icon = 2131298522;

  public static final int withinBounds = 2131298523;

  public static final int wrap = 2131298524;

  public static final int wrap_content = 2131298525;

  /**
   * This is the largest value in the class, 2131298527. It is only 2147483647 - 2131298527 =
   * 16185120 below Integer.MAX_VALUE, so adding two of these ids, or adding a large offset to one,
   * wraps around to a negative int.
   */
  public static final int wrapped_composition_tag = 2131298527;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Java requires each blank final declared above to be assigned exactly once here. A missed or
    // doubled assignment makes the class fail to compile, so a new blank-final field needs a
    // matching line in this block.
    backBtn = 2131296462;
    bg_view = 2131296508;
    btn_back = 2131296546;
    btn_cancel = 2131296547;
    btn_close = 2131296549;
    btn_import = 2131296562;
    btn_online_search = 2131296568;
    // button1 to button3 get three consecutive values. Code that reads any of them triggers the
    // class's one-time initialization, which runs this whole block.
    button1 = 2131296593;
    button2 = 2131296594;
    button3 = 2131296595;
    clear_text = 2131296683;
    close = 2131296688;
    container = 2131296718;
    content = 2131296720;
    directory_empty_view = 2131296790;
    directory_recycler_view = 2131296791;
    edit_layout = 2131296833;
    et_artist = 2131296858;
    et_input = 2131296860;
    et_song = 2131296865;
    fragment = 2131296932;
    item_file_image = 2131297071;
    item_file_subtitle = 2131297072;
    item_file_title = 2131297073;
    // lyricBtn and lyricPageTitle are one apart. Like every field set here, neither is available
    // as a constant expression to other classes.
    lyricBtn = 2131297377;
    lyricPageTitle = 2131297378;
    progress = 2131297697;
    progress_bar = 2131297699;
    recyclerView = 2131297802;
    search = 2131297967;
    searchDownload = 2131297968;
    search_bar = 2131297971;
    search_root = 2131297981;
    subtitle = 2131298094;
    // test (2131298142) is one below the literal text (2131298143), so a static-block field can be
    // the numeric neighbour of a literal one.
    test = 2131298142;
    title = 2131298183;
    tool_layout = 2131298205;
    top_bg_view = 2131298217;
    tvNoResult = 2131298238;
    web_compose = 2131298490;
    web_container = 2131298491;
    // These 42 assignments run once, in the order written, when the class is initialized. Each one
    // stores only a literal, so reordering them would not change any field's final value.
    web_view = 2131298492;
  }
}
