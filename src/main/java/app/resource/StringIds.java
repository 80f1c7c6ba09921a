/*
 * Maps string names to int resource ids as public static final fields, for code that needs a
 * string id by name. Most fields are compile-time constants with a literal initializer. The others
 * are blank finals that the static block assigns on first class initialization, so reads of those
 * go through the field at run time. In declaration order the values rise strictly, so each id
 * appears once, even where names break alphabetical order, as from fenvaro_your_feedback_useful to
 * dialog_fivestar_sub. The class holds no mutable state and declares no methods.
 */
package app.resource;

/**
 * Abstract and without instance members; every field is a static int read directly by name.
 */
public abstract class StringIds {
    /**
     * The abc_ ids run without a gap from 2131886084 to 2131886110, one per line, down to
     * abc_toolbar_collapse_description.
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
     * Gaps are common. ad (2131886117) follows abc_toolbar_collapse_description (2131886110) with
     * six unused values between them, so no id here can be derived from a neighbour by arithmetic.
     */
    public static final int ad = 2131886117;
    public static final int ad_install_advertiser_app = 2131886119;
    public static final int androidx_startup = 2131886141;
    public static final int common_google_play_services_unknown_issue = 2131886273;
    /**
     * Blank final assigned in the static block, value 2131886286. This places it just before
     * fenvaro_accept (2131886287) in id order. Because it is not a constant expression, it cannot
     * be used as a switch case label.
     */
    public static final int content_tips;
    public static final int fenvaro_accept = 2131886287;
    /**
     * fenvaro_ar_camera and its four _desc entries take five consecutive ids, 2131886293 to
     * 2131886297. The same pattern of a base name followed by v1 to v4 repeats for bass_booster,
     * beauty_camera, camera and others.
     */
    public static final int fenvaro_ar_camera = 2131886293;
    public static final int fenvaro_ar_camera_v1_desc = 2131886294;
    public static final int fenvaro_ar_camera_v2_desc = 2131886295;
    public static final int fenvaro_ar_camera_v3_desc = 2131886296;
    public static final int fenvaro_ar_camera_v4_desc = 2131886297;
    public static final int fenvaro_bass_booster = 2131886298;
    public static final int fenvaro_bass_booster_v1_desc = 2131886299;
    public static final int fenvaro_bass_booster_v2_desc = 2131886300;
    public static final int fenvaro_bass_booster_v3_desc = 2131886301;
    public static final int fenvaro_bass_booster_v4_desc = 2131886302;
    public static final int fenvaro_beauty_camera = 2131886303;
    public static final int fenvaro_beauty_camera_v1_desc = 2131886304;
    public static final int fenvaro_beauty_camera_v2_desc = 2131886305;
    public static final int fenvaro_beauty_camera_v3_desc = 2131886306;
    public static final int fenvaro_beauty_camera_v4_desc = 2131886307;
    /**
     * fenvaro_browser has only a v1 description, at 2131886309, one above its own id. bubble_level
     * and compass follow the same single-description shape.
     */
    public static final int fenvaro_browser = 2131886308;
    public static final int fenvaro_browser_v1_desc = 2131886309;
    public static final int fenvaro_bubble_level = 2131886310;
    public static final int fenvaro_bubble_level_v1_desc = 2131886311;
    public static final int fenvaro_camera = 2131886312;
    public static final int fenvaro_camera_v1_desc = 2131886313;
    public static final int fenvaro_camera_v2_desc = 2131886314;
    public static final int fenvaro_camera_v3_desc = 2131886315;
    public static final int fenvaro_camera_v4_desc = 2131886316;
    /**
     * Assigned 2131886320 below, one less than fenvaro_category_game (2131886321). The two names
     * are adjacent entries.
     */
    public static final int fenvaro_category_app;
    public static final int fenvaro_category_game = 2131886321;
    public static final int fenvaro_compass = 2131886324;
    public static final int fenvaro_compass_v1_desc = 2131886325;
    public static final int fenvaro_deny = 2131886332;
    /**
     * fenvaro_eq_dialog_title (2131886342) is directly followed by four equalizer descriptions at
     * 2131886343 to 2131886346, with no fenvaro_equalizer base field of their own in this class.
     */
    public static final int fenvaro_eq_dialog_title = 2131886342;
    public static final int fenvaro_equalizer_v1_desc = 2131886343;
    public static final int fenvaro_equalizer_v2_desc = 2131886344;
    public static final int fenvaro_equalizer_v3_desc = 2131886345;
    public static final int fenvaro_equalizer_v4_desc = 2131886346;
    /**
     * Set to 2131886351 in the static block, between fenvaro_equalizer_v4_desc (2131886346) and
     * fenvaro_fail_to_load (2131886353).
     */
    public static final int fenvaro_exit;
    public static final int fenvaro_fail_to_load = 2131886353;
    /**
     * Assigned 2131886356, the id just before fenvaro_file_manager (2131886357).
     */
    public static final int fenvaro_feedback_and_suggestion_hint;
    public static final int fenvaro_file_manager = 2131886357;
    public static final int fenvaro_file_manager_v1_desc = 2131886358;
    public static final int fenvaro_file_share = 2131886360;
    public static final int fenvaro_file_share_v1_desc = 2131886361;
    public static final int fenvaro_flash_light = 2131886363;
    public static final int fenvaro_flash_light_v1_desc = 2131886364;
    public static final int fenvaro_hd_camera = 2131886365;
    public static final int fenvaro_hd_camera_v1_desc = 2131886366;
    public static final int fenvaro_hd_camera_v2_desc = 2131886367;
    public static final int fenvaro_hd_camera_v3_desc = 2131886368;
    public static final int fenvaro_hd_camera_v4_desc = 2131886369;
    /**
     * fenvaro_launcher, fenvaro_launcher_btn_agree and fenvaro_launcher_v1_desc are consecutive at
     * 2131886375 to 2131886377, so here the description is two above the base name, not one.
     */
    public static final int fenvaro_launcher = 2131886375;
    public static final int fenvaro_launcher_btn_agree = 2131886376;
    public static final int fenvaro_launcher_v1_desc = 2131886377;
    /**
     * This field and fenvaro_leave_this_page_message get consecutive ids, 2131886378 and
     * 2131886379, ending just before fenvaro_loading (2131886380).
     */
    public static final int fenvaro_leave_this_page;
    public static final int fenvaro_leave_this_page_message;
    public static final int fenvaro_loading = 2131886380;
    public static final int fenvaro_music_cutter = 2131886387;
    public static final int fenvaro_music_cutter_v1_desc = 2131886388;
    public static final int fenvaro_music_eq_app_name = 2131886389;
    public static final int fenvaro_music_player_v1_desc = 2131886392;
    public static final int fenvaro_music_player_v2_desc = 2131886393;
    public static final int fenvaro_music_player_v3_desc = 2131886394;
    public static final int fenvaro_music_player_v4_desc = 2131886395;
    public static final int fenvaro_next = 2131886396;
    /**
     * Gets 2131886398 below, so fenvaro_next (2131886396), this field and fenvaro_note
     * (2131886399) stay in rising order, with 2131886397 unused.
     */
    public static final int fenvaro_no_network;
    public static final int fenvaro_note = 2131886399;
    /**
     * Unlike the runs above, fenvaro_note_v1_desc (2131886403) is four above fenvaro_note
     * (2131886399), so the distance between a name and its description varies.
     */
    public static final int fenvaro_note_v1_desc = 2131886403;
    public static final int fenvaro_pdf_scanner = 2131886406;
    public static final int fenvaro_pdf_scanner_v1_desc = 2131886407;
    public static final int fenvaro_photo_collage = 2131886408;
    public static final int fenvaro_photo_collage_v1_desc = 2131886409;
    public static final int fenvaro_photo_collage_v2_desc = 2131886410;
    public static final int fenvaro_photo_collage_v3_desc = 2131886411;
    public static final int fenvaro_photo_collage_v4_desc = 2131886412;
    /**
     * fenvaro_photo_editor has five descriptions, v1 to v5 at 2131886413 to 2131886417, and no
     * base field. The run begins right after fenvaro_photo_collage_v4_desc (2131886412).
     */
    public static final int fenvaro_photo_editor_v1_desc = 2131886413;
    public static final int fenvaro_photo_editor_v2_desc = 2131886414;
    public static final int fenvaro_photo_editor_v3_desc = 2131886415;
    public static final int fenvaro_photo_editor_v4_desc = 2131886416;
    public static final int fenvaro_photo_editor_v5_desc = 2131886417;
    public static final int fenvaro_photo_gallery = 2131886418;
    public static final int fenvaro_photo_gallery_v1_desc = 2131886419;
    public static final int fenvaro_photo_gallery_v2_desc = 2131886420;
    public static final int fenvaro_photo_gallery_v3_desc = 2131886421;
    public static final int fenvaro_photo_gallery_v4_desc = 2131886422;
    public static final int fenvaro_photo_grid = 2131886423;
    public static final int fenvaro_photo_grid_v1_desc = 2131886424;
    public static final int fenvaro_photo_grid_v2_desc = 2131886425;
    public static final int fenvaro_photo_grid_v3_desc = 2131886426;
    public static final int fenvaro_photo_grid_v4_desc = 2131886427;
    public static final int fenvaro_photos_setwallpaper_setas_wallpaper = 2131886428;
    /**
     * Assigned 2131886430 below. It sits between fenvaro_photos_setwallpaper_setas_wallpaper
     * (2131886428) and fenvaro_qrcode_barcode_scanner (2131886432).
     */
    public static final int fenvaro_please_wait;
    public static final int fenvaro_qrcode_barcode_scanner = 2131886432;
    public static final int fenvaro_qrcode_barcode_scanner_v1_desc = 2131886433;
    public static final int fenvaro_rate = 2131886434;
    /**
     * Gets 2131886435, so it falls between fenvaro_rate (2131886434) and fenvaro_rate_later
     * (2131886436) in the id order.
     */
    public static final int fenvaro_rate_feedback_message;
    public static final int fenvaro_rate_later = 2131886436;
    public static final int fenvaro_rate_review_message = 2131886437;
    /**
     * fenvaro_remove_all_ads (2131886442) follows fenvaro_rate_review_message (2131886437), with
     * four unused values between them.
     */
    public static final int fenvaro_remove_all_ads = 2131886442;
    public static final int fenvaro_ringtone_cutter = 2131886447;
    public static final int fenvaro_ringtone_cutter_v1_desc = 2131886448;
    public static final int fenvaro_screen_recorder = 2131886454;
    public static final int fenvaro_screen_recorder_v1_desc = 2131886455;
    public static final int fenvaro_select = 2131886458;
    public static final int fenvaro_selfie_camera = 2131886461;
    public static final int fenvaro_selfie_camera_v1_desc = 2131886462;
    public static final int fenvaro_selfie_camera_v2_desc = 2131886463;
    public static final int fenvaro_selfie_camera_v3_desc = 2131886464;
    public static final int fenvaro_selfie_camera_v4_desc = 2131886465;
    /**
     * fenvaro_send_feedback and fenvaro_setting_privacypolicy_title take 2131886466 and 2131886471
     * in the static block. Both fall between fenvaro_selfie_camera_v4_desc (2131886465) and
     * fenvaro_sound_meter (2131886476).
     */
    public static final int fenvaro_send_feedback;
    public static final int fenvaro_setting_privacypolicy_title;
    public static final int fenvaro_sound_meter = 2131886476;
    public static final int fenvaro_sound_meter_v1_desc = 2131886477;
    public static final int fenvaro_sound_recorder = 2131886478;
    public static final int fenvaro_sound_recorder_v1_desc = 2131886479;
    public static final int fenvaro_start = 2131886480;
    public static final int fenvaro_sticker_camera = 2131886482;
    public static final int fenvaro_sticker_camera_v1_desc = 2131886483;
    public static final int fenvaro_sticker_camera_v2_desc = 2131886484;
    public static final int fenvaro_sticker_camera_v3_desc = 2131886485;
    public static final int fenvaro_sticker_camera_v4_desc = 2131886486;
    public static final int fenvaro_submit = 2131886487;
    public static final int fenvaro_title_activity_filter_show = 2131886491;
    public static final int fenvaro_unlock_label = 2131886494;
    /**
     * The fenvaro_video_editor descriptions, 2131886505 to 2131886508, likewise have no base field
     * here.
     */
    public static final int fenvaro_video_editor_v1_desc = 2131886505;
    public static final int fenvaro_video_editor_v2_desc = 2131886506;
    public static final int fenvaro_video_editor_v3_desc = 2131886507;
    public static final int fenvaro_video_editor_v4_desc = 2131886508;
    public static final int fenvaro_video_maker = 2131886513;
    public static final int fenvaro_video_maker_v1_desc = 2131886514;
    public static final int fenvaro_video_maker_v2_desc = 2131886515;
    public static final int fenvaro_video_maker_v3_desc = 2131886516;
    public static final int fenvaro_video_maker_v4_desc = 2131886517;
    /**
     * Each video_player id from 2131886527 to 2131886531 is one above the last, like the
     * video_maker run at 2131886513 to 2131886517.
     */
    public static final int fenvaro_video_player = 2131886527;
    public static final int fenvaro_video_player_v1_desc = 2131886528;
    public static final int fenvaro_video_player_v2_desc = 2131886529;
    public static final int fenvaro_video_player_v3_desc = 2131886530;
    public static final int fenvaro_video_player_v4_desc = 2131886531;
    public static final int fenvaro_video_share = 2131886539;
    public static final int fenvaro_volume_boost = 2131886545;
    public static final int fenvaro_volume_boost_v1_desc = 2131886546;
    public static final int fenvaro_volume_boost_v2_desc = 2131886547;
    public static final int fenvaro_volume_boost_v3_desc = 2131886548;
    public static final int fenvaro_volume_boost_v4_desc = 2131886549;
    public static final int fenvaro_wallpaper_v1_desc = 2131886551;
    public static final int fenvaro_warning = 2131886552;
    public static final int fenvaro_weather = 2131886553;
    public static final int fenvaro_weather_forecast = 2131886554;
    public static final int fenvaro_weather_forecast_v1_desc = 2131886555;
    public static final int fenvaro_weather_forecast_v2_desc = 2131886556;
    public static final int fenvaro_weather_forecast_v3_desc = 2131886557;
    public static final int fenvaro_weather_forecast_v4_desc = 2131886558;
    public static final int fenvaro_weather_radar = 2131886559;
    public static final int fenvaro_weather_radar_v1_desc = 2131886560;
    public static final int fenvaro_weather_radar_v2_desc = 2131886561;
    public static final int fenvaro_weather_radar_v3_desc = 2131886562;
    public static final int fenvaro_weather_radar_v4_desc = 2131886563;
    /**
     * The fenvaro_weather_v1_desc to v4_desc ids, 2131886564 to 2131886567, come after the
     * weather_radar run rather than next to fenvaro_weather (2131886553).
     */
    public static final int fenvaro_weather_v1_desc = 2131886564;
    public static final int fenvaro_weather_v2_desc = 2131886565;
    public static final int fenvaro_weather_v3_desc = 2131886566;
    public static final int fenvaro_weather_v4_desc = 2131886567;
    public static final int fenvaro_your_feedback_useful;
    public static final int dialog_fivestar_sub;
    public static final int edit_recommended = 2131886685;
    /**
     * Gets 2131886740 below, between edit_recommended (2131886685) and get_coins (2131886777).
     */
    public static final int feedback_failed;
    public static final int get_coins = 2131886777;
    public static final int get_coins_success = 2131886778;
    public static final int gift_name = 2131886779;
    public static final int gift_title = 2131886780;
    public static final int hot_app = 2131886820;
    public static final int install_now = 2131886831;
    /**
     * my_coins (2131887282) sits far above install_now (2131886831); no field in this class uses
     * the ids between them.
     */
    public static final int my_coins = 2131887282;
    public static final int popular_apps;
    /**
     * The promotion_game_ entries and promotion_rate_dialog_recommend run consecutively from
     * 2131887418 to 2131887421.
     */
    public static final int promotion_game_game_center = 2131887418;
    public static final int promotion_game_game_desc = 2131887419;
    public static final int promotion_game_online_game_center = 2131887420;
    public static final int promotion_rate_dialog_recommend = 2131887421;
    /**
     * This field, promotion_term_of_service_privacy_policy and promotion_tips take 2131887422 to
     * 2131887424 in the static block. They continue straight on from
     * promotion_rate_dialog_recommend (2131887421).
     */
    public static final int promotion_term_of_service_permission;
    public static final int promotion_term_of_service_privacy_policy;
    public static final int promotion_tips;
    public static final int quick_action_feedback = 2131887428;
    public static final int rate_and_exit = 2131887432;
    public static final int rate_for_us = 2131887433;
    public static final int rate_hint = 2131887434;
    public static final int rate_install = 2131887435;
    /**
     * Assigned 2131887436, directly after rate_install (2131887435). It closes the rate_ run that
     * starts at rate_and_exit (2131887432).
     */
    public static final int rate_submitted;
    public static final int remove_action = 2131887450;
    public static final int remove_ads_success = 2131887452;
    public static final int remove_ads_tip1 = 2131887454;
    public static final int remove_ads_tip2 = 2131887455;
    public static final int remove_ads_tip3 = 2131887456;
    /**
     * restart gets 2131887486, between remove_ads_tip3 (2131887456) and search_menu_title
     * (2131887542).
     */
    public static final int restart;
    public static final int search_menu_title = 2131887542;
    public static final int status_bar_notification_info_overflow = 2131887676;
    public static final int suggestion = 2131887687;
    public static final int sure_exit = 2131887688;
    public static final int terms_of_service_link = 2131887702;
    public static final int unlock_success = 2131887783;
    public static final int unlock_tip1 = 2131887784;
    public static final int unlock_tip2 = 2131887785;
    /**
     * up_to_date is set to 2131887789, inside the gap between unlock_tip2 (2131887785) and
     * update_tip (2131887793).
     */
    public static final int up_to_date;
    public static final int update_tip = 2131887793;
    public static final int video_is_loading = 2131887850;

    static {
        content_tips = 2131886286;
        fenvaro_category_app = 2131886320;
        fenvaro_exit = 2131886351;
        fenvaro_feedback_and_suggestion_hint = 2131886356;
        fenvaro_leave_this_page = 2131886378;
        fenvaro_leave_this_page_message = 2131886379;
        fenvaro_no_network = 2131886398;
        fenvaro_please_wait = 2131886430;
        fenvaro_rate_feedback_message = 2131886435;
        fenvaro_send_feedback = 2131886466;
        fenvaro_setting_privacypolicy_title = 2131886471;
        fenvaro_your_feedback_useful = 2131886573;
        dialog_fivestar_sub = 2131886659;
        feedback_failed = 2131886740;
        popular_apps = 2131887412;
        promotion_term_of_service_permission = 2131887422;
        promotion_term_of_service_privacy_policy = 2131887423;
        promotion_tips = 2131887424;
        rate_submitted = 2131887436;
        restart = 2131887486;
        // The highest value set here, 2131887789, is still below the class maximum,
        // video_is_loading (2131887850), which is a literal constant.
        up_to_date = 2131887789;
    }
}
