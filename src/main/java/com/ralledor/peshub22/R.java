package com.ralledor.peshub22;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f06005f;

    public static int iconBackground = 0x7f0600ea;

    public static int splashscreen_background = 0x7f0604e5;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f08018c;

    public static int node_modules_exporouter_assets_arrow_down = 0x7f0802fa;

    public static int node_modules_exporouter_assets_error = 0x7f0802fb;

    public static int node_modules_exporouter_assets_file = 0x7f0802fc;

    public static int node_modules_exporouter_assets_forward = 0x7f0802fd;

    public static int node_modules_exporouter_assets_pkg = 0x7f0802fe;

    public static int node_modules_exporouter_assets_sitemap = 0x7f0802ff;

    public static int node_modules_exporouter_assets_unmatched = 0x7f080300;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080301;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f080302;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f080303;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f080304;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f080305;

    public static int rn_edit_text_material = 0x7f08032d;

    public static int splashscreen_logo = 0x7f08034e;

    public static int src_assets_bluecoin = 0x7f08034f;

    public static int src_assets_cardanimations_bandfadedark = 0x7f080350;

    public static int src_assets_cardanimations_bandfadelight = 0x7f080351;

    public static int src_assets_cardbuilder_bg_ballon = 0x7f080352;

    public static int src_assets_cardbuilder_bg_bigtime = 0x7f080353;

    public static int src_assets_cardbuilder_bg_bt = 0x7f080354;

    public static int src_assets_cardbuilder_bg_bt2025 = 0x7f080355;

    public static int src_assets_cardbuilder_bg_btlat = 0x7f080356;

    public static int src_assets_cardbuilder_bg_epic_bg = 0x7f080357;

    public static int src_assets_cardbuilder_bg_epicbg = 0x7f080358;

    public static int src_assets_cardbuilder_bg_epicnobooster = 0x7f080359;

    public static int src_assets_cardbuilder_bg_epiconeboost = 0x7f08035a;

    public static int src_assets_cardbuilder_bg_pele = 0x7f08035b;

    public static int src_assets_cardbuilder_bg_potd = 0x7f08035c;

    public static int src_assets_cardbuilder_bg_pots = 0x7f08035d;

    public static int src_assets_cardbuilder_bg_showtime_2 = 0x7f08035e;

    public static int src_assets_cardbuilder_bg_showtime_2024min = 0x7f08035f;

    public static int src_assets_cardbuilder_bg_showtime_2025 = 0x7f080360;

    public static int src_assets_cardbuilder_bg_showtime_wc = 0x7f080361;

    public static int src_assets_cardbuilder_bg_st_bg = 0x7f080362;

    public static int src_assets_cardbuilder_fg_btborder = 0x7f080363;

    public static int src_assets_cardbuilder_fg_epicbordersingle = 0x7f080364;

    public static int src_assets_cardbuilder_fg_epicborderwithboost = 0x7f080365;

    public static int src_assets_cardbuilder_fg_epicnoboost = 0x7f080366;

    public static int src_assets_cardbuilder_fg_potd_border = 0x7f080367;

    public static int src_assets_cardbuilder_fg_pots = 0x7f080368;

    public static int src_assets_cardbuilder_fg_showtime_wc_border = 0x7f080369;

    public static int src_assets_cardbuilder_fg_showtimeborder_onestaruncompressed = 0x7f08036a;

    public static int src_assets_cardbuilder_fg_stdouble = 0x7f08036b;

    public static int src_assets_cardbuilder_stars_1stars = 0x7f08036c;

    public static int src_assets_cardbuilder_stars_2stars = 0x7f08036d;

    public static int src_assets_cardbuilder_stars_3stars = 0x7f08036e;

    public static int src_assets_cardbuilder_stars_4stars = 0x7f08036f;

    public static int src_assets_cardbuilder_stars_5stars = 0x7f080370;

    public static int src_assets_cmnicondefense_small = 0x7f080371;

    public static int src_assets_cmniconoffense_small = 0x7f080372;

    public static int src_assets_condition_1 = 0x7f080373;

    public static int src_assets_condition_2 = 0x7f080374;

    public static int src_assets_condition_3 = 0x7f080375;

    public static int src_assets_condition_4 = 0x7f080376;

    public static int src_assets_condition_5 = 0x7f080377;

    public static int src_assets_deal1 = 0x7f080378;

    public static int src_assets_deal2 = 0x7f080379;

    public static int src_assets_epicminiplaceholder = 0x7f08037a;

    public static int src_assets_epicplaceholder = 0x7f08037b;

    public static int src_assets_events_cmniconitemlarge_boostertraining_random = 0x7f08037c;

    public static int src_assets_events_cmniconitemlarge_chancedeal = 0x7f08037d;

    public static int src_assets_events_cmniconitemlarge_leveltraining = 0x7f08037e;

    public static int src_assets_events_cmniconitemlarge_positiontraining = 0x7f08037f;

    public static int src_assets_events_cmniconitemlarge_skilltraining = 0x7f080380;

    public static int src_assets_events_cmniconnomination_3 = 0x7f080381;

    public static int src_assets_events_cmniconnomination_4 = 0x7f080382;

    public static int src_assets_events_cmniconnomination_5 = 0x7f080383;

    public static int src_assets_events_cmniconpointlarge_coin = 0x7f080384;

    public static int src_assets_events_cmniconpointlarge_efootballpoint = 0x7f080385;

    public static int src_assets_events_cmniconpointlarge_gp = 0x7f080386;

    public static int src_assets_field = 0x7f080387;

    public static int src_assets_gift_icon = 0x7f080388;

    public static int src_assets_goldcoin = 0x7f080389;

    public static int src_assets_images_icon = 0x7f08038a;

    public static int src_assets_images_partnerspotlightspeaker = 0x7f08038b;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_1 = 0x7f08038c;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_2 = 0x7f08038d;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_3 = 0x7f08038e;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_4 = 0x7f08038f;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_counter_1 = 0x7f080390;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_counter_2 = 0x7f080391;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_counter_3 = 0x7f080392;

    public static int src_assets_images_wiki_teamplaystyles_long_ball_counter_4 = 0x7f080393;

    public static int src_assets_images_wiki_teamplaystyles_out_wide_1 = 0x7f080394;

    public static int src_assets_images_wiki_teamplaystyles_out_wide_2 = 0x7f080395;

    public static int src_assets_images_wiki_teamplaystyles_out_wide_3 = 0x7f080396;

    public static int src_assets_images_wiki_teamplaystyles_out_wide_4 = 0x7f080397;

    public static int src_assets_images_wiki_teamplaystyles_overload_1 = 0x7f080398;

    public static int src_assets_images_wiki_teamplaystyles_overload_2 = 0x7f080399;

    public static int src_assets_images_wiki_teamplaystyles_overload_3 = 0x7f08039a;

    public static int src_assets_images_wiki_teamplaystyles_overload_4 = 0x7f08039b;

    public static int src_assets_images_wiki_teamplaystyles_possession_game_1 = 0x7f08039c;

    public static int src_assets_images_wiki_teamplaystyles_possession_game_2 = 0x7f08039d;

    public static int src_assets_images_wiki_teamplaystyles_possession_game_3 = 0x7f08039e;

    public static int src_assets_images_wiki_teamplaystyles_possession_game_4 = 0x7f08039f;

    public static int src_assets_images_wiki_teamplaystyles_quick_counter_1 = 0x7f0803a0;

    public static int src_assets_images_wiki_teamplaystyles_quick_counter_2 = 0x7f0803a1;

    public static int src_assets_images_wiki_teamplaystyles_quick_counter_3 = 0x7f0803a2;

    public static int src_assets_images_wiki_teamplaystyles_quick_counter_4 = 0x7f0803a3;

    public static int src_assets_isometricpitch3 = 0x7f0803a4;

    public static int src_assets_newbooster = 0x7f0803a5;

    public static int src_assets_newbooster_green = 0x7f0803a6;

    public static int src_assets_newbooster_inactive = 0x7f0803a7;

    public static int src_assets_newbooster_orange = 0x7f0803a8;

    public static int src_assets_newbooster_purple = 0x7f0803a9;

    public static int src_assets_newlogo = 0x7f0803aa;

    public static int src_assets_northlondonground = 0x7f0803ab;

    public static int src_assets_placeholder_club = 0x7f0803ac;

    public static int src_assets_placeholder_fullcard = 0x7f0803ad;

    public static int src_assets_placeholder_league = 0x7f0803ae;

    public static int src_assets_placeholder_manager = 0x7f0803af;

    public static int src_assets_placeholder_minicard = 0x7f0803b0;

    public static int src_assets_player_dummy = 0x7f0803b1;

    public static int src_assets_playerscreenshot_boosteron = 0x7f0803b2;

    public static int src_assets_playerscreenshot_efhub25watermark = 0x7f0803b3;

    public static int src_assets_playerscreenshot_efhub27watermark = 0x7f0803b4;

    public static int src_assets_playerscreenshot_form_1 = 0x7f0803b5;

    public static int src_assets_playerscreenshot_form_2 = 0x7f0803b6;

    public static int src_assets_playerscreenshot_form_3 = 0x7f0803b7;

    public static int src_assets_playerscreenshot_injuryresistance_1 = 0x7f0803b8;

    public static int src_assets_playerscreenshot_injuryresistance_2 = 0x7f0803b9;

    public static int src_assets_playerscreenshot_injuryresistance_3 = 0x7f0803ba;

    public static int src_assets_playerscreenshot_leftfootdominant = 0x7f0803bb;

    public static int src_assets_playerscreenshot_rightfootdominant = 0x7f0803bc;

    public static int src_assets_playerscreenshot_weakfootaccurary_1 = 0x7f0803bd;

    public static int src_assets_playerscreenshot_weakfootaccurary_2 = 0x7f0803be;

    public static int src_assets_playerscreenshot_weakfootaccurary_3 = 0x7f0803bf;

    public static int src_assets_playerscreenshot_weakfootaccurary_4 = 0x7f0803c0;

    public static int src_assets_playerscreenshot_weakfootusage_1 = 0x7f0803c1;

    public static int src_assets_playerscreenshot_weakfootusage_2 = 0x7f0803c2;

    public static int src_assets_playerscreenshot_weakfootusage_3 = 0x7f0803c3;

    public static int src_assets_playerscreenshot_weakfootusage_4 = 0x7f0803c4;

    public static int src_assets_staticons_aerialstrength = 0x7f0803c5;

    public static int src_assets_staticons_defending = 0x7f0803c6;

    public static int src_assets_staticons_dexterity = 0x7f0803c7;

    public static int src_assets_staticons_dribbling = 0x7f0803c8;

    public static int src_assets_staticons_gk1 = 0x7f0803c9;

    public static int src_assets_staticons_gk2 = 0x7f0803ca;

    public static int src_assets_staticons_gk3 = 0x7f0803cb;

    public static int src_assets_staticons_lowerbodystrength = 0x7f0803cc;

    public static int src_assets_staticons_passing = 0x7f0803cd;

    public static int src_assets_staticons_shooting = 0x7f0803ce;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b004e;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100001;

    public static int ic_launcher_foreground = 0x7f100002;

    public static int ic_launcher_round = 0x7f100003;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 0x7f120007;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign =
            0x7f120009;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo =
            0x7f12000a;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons =
            0x7f12000b;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather =
            0x7f12000c;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome =
            0x7f12000d;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands =
            0x7f12000e;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular =
            0x7f12000f;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid =
            0x7f120010;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands =
            0x7f120011;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular =
            0x7f120012;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid =
            0x7f120013;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto =
            0x7f120014;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation =
            0x7f120015;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons =
            0x7f120016;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons =
            0x7f120017;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons =
            0x7f120018;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons =
            0x7f120019;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons =
            0x7f12001a;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial =
            0x7f12001b;

    public static int node_modules_expogooglefonts_materialsymbols_100thin_materialsymbols_100thin =
            0x7f12001c;

    public static int node_modules_expogooglefonts_materialsymbols_200extralight_materialsymbols_200extralight =
            0x7f12001d;

    public static int node_modules_expogooglefonts_materialsymbols_300light_materialsymbols_300light =
            0x7f12001e;

    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular =
            0x7f12001f;

    public static int node_modules_expogooglefonts_materialsymbols_500medium_materialsymbols_500medium =
            0x7f120020;

    public static int node_modules_expogooglefonts_materialsymbols_600semibold_materialsymbols_600semibold =
            0x7f120021;

    public static int node_modules_expogooglefonts_materialsymbols_700bold_materialsymbols_700bold =
            0x7f120022;

    public static int src_assets_cardanimations_bigtime1 = 0x7f120026;

    public static int src_assets_cardanimations_bigtime2 = 0x7f120027;

    public static int src_assets_cardanimations_bigtime3 = 0x7f120028;

    public static int src_assets_cardanimations_bigtime4 = 0x7f120029;

    public static int src_assets_cardanimations_epic1 = 0x7f12002a;

    public static int src_assets_cardanimations_epic2 = 0x7f12002b;

    public static int src_assets_cardanimations_epic3 = 0x7f12002c;

    public static int src_assets_cardanimations_epic4 = 0x7f12002d;

    public static int src_assets_cardanimations_showtime1 = 0x7f12002e;

    public static int src_assets_cardanimations_showtime2 = 0x7f12002f;

    public static int src_assets_cardanimations_showtime3 = 0x7f120030;

    public static int src_assets_cardanimations_showtime4 = 0x7f120031;

    public static int src_assets_font_arimobold = 0x7f120032;

    public static int src_assets_font_arimoregular = 0x7f120033;

    public static int src_assets_font_bratlbs0 = 0x7f120034;

    public static int src_assets_font_efootballsansbold = 0x7f120035;

    public static int src_assets_font_efootballstencilregular = 0x7f120036;

    public static int src_assets_font_latoregular = 0x7f120037;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f130020;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130074;

    public static int default_web_client_id = 0x7f130091;

    public static int expo_splash_screen_resize_mode = 0x7f1300f0;

    public static int expo_system_ui_user_interface_style = 0x7f1300f1;

    public static int gcm_defaultSenderId = 0x7f130102;

    public static int google_api_key = 0x7f130106;

    public static int google_app_id = 0x7f130107;

    public static int google_crash_reporting_api_key = 0x7f130108;

    public static int google_storage_bucket = 0x7f130109;

    public static int project_id = 0x7f130205;

    public static int react_native_dev_server_ip = 0x7f130207;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000e;

    public static int Theme_App_SplashScreen = 0x7f1402f5;
  }
}
