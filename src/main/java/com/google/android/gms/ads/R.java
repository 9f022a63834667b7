package com.google.android.gms.ads;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int accept = 2131558432;
    public static final int auth_google_play_services_client_facebook_display_name = 2131558436;
    public static final int auth_google_play_services_client_google_display_name = 2131558437;
    public static final int cast_notification_connected_message = 2131558440;
    public static final int cast_notification_connecting_message = 2131558441;
    public static final int cast_notification_disconnect = 2131558442;
    public static final int common_android_wear_notification_needs_update_text = 2131558443;
    public static final int common_android_wear_update_text = 2131558444;
    public static final int common_android_wear_update_title = 2131558445;
    public static final int common_google_play_services_api_unavailable_text = 2131558446;
    public static final int common_google_play_services_enable_button = 2131558447;
    public static final int common_google_play_services_enable_text = 2131558448;
    public static final int common_google_play_services_enable_title = 2131558449;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131558450;
    public static final int common_google_play_services_install_button = 2131558451;
    public static final int common_google_play_services_install_text_phone = 2131558452;
    public static final int common_google_play_services_install_text_tablet = 2131558453;
    public static final int common_google_play_services_install_title = 2131558454;
    public static final int common_google_play_services_invalid_account_text = 2131558455;
    public static final int common_google_play_services_invalid_account_title = 2131558456;
    public static final int common_google_play_services_needs_enabling_title = 2131558457;
    public static final int common_google_play_services_network_error_text = 2131558458;
    public static final int common_google_play_services_network_error_title = 2131558459;
    public static final int common_google_play_services_notification_needs_update_title = 2131558460;
    public static final int common_google_play_services_notification_ticker = 2131558461;
    public static final int common_google_play_services_sign_in_failed_text = 2131558462;
    public static final int common_google_play_services_sign_in_failed_title = 2131558463;
    public static final int common_google_play_services_unknown_issue = 2131558464;
    public static final int common_google_play_services_unsupported_text = 2131558465;
    public static final int common_google_play_services_unsupported_title = 2131558466;
    public static final int common_google_play_services_update_button = 2131558467;
    public static final int common_google_play_services_update_text = 2131558468;
    public static final int common_google_play_services_update_title = 2131558469;
    public static final int common_google_play_services_updating_text = 2131558470;
    public static final int common_google_play_services_updating_title = 2131558471;
    public static final int common_open_on_phone = 2131558472;
    public static final int common_signin_button_text = 2131558473;
    public static final int common_signin_button_text_long = 2131558474;
    public static final int create_calendar_message = 2131558475;
    public static final int create_calendar_title = 2131558476;
    public static final int decline = 2131558477;
    public static final int store_picture_message = 2131558498;
    public static final int store_picture_title = 2131558499;
    public static final int wallet_buy_button_place_holder = 2131558500;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 2131230728;
  }

  public static final class color {
    private color() {}

    public static final int common_action_bar_splitter = 2130968626;
    public static final int common_signin_btn_dark_text_default = 2130968627;
    public static final int common_signin_btn_dark_text_disabled = 2130968628;
    public static final int common_signin_btn_dark_text_focused = 2130968629;
    public static final int common_signin_btn_dark_text_pressed = 2130968630;
    public static final int common_signin_btn_default_background = 2130968631;
    public static final int common_signin_btn_light_text_default = 2130968632;
    public static final int common_signin_btn_light_text_disabled = 2130968633;
    public static final int common_signin_btn_light_text_focused = 2130968634;
    public static final int common_signin_btn_light_text_pressed = 2130968635;
    public static final int common_signin_btn_text_dark = 2130968636;
    public static final int common_signin_btn_text_light = 2130968637;
    public static final int wallet_bright_foreground_disabled_holo_light = 2130968723;
    public static final int wallet_bright_foreground_holo_dark = 2130968724;
    public static final int wallet_bright_foreground_holo_light = 2130968725;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2130968726;
    public static final int wallet_dim_foreground_holo_dark = 2130968727;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2130968728;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2130968729;
    public static final int wallet_highlighted_text_holo_dark = 2130968730;
    public static final int wallet_highlighted_text_holo_light = 2130968731;
    public static final int wallet_hint_foreground_holo_dark = 2130968732;
    public static final int wallet_hint_foreground_holo_light = 2130968733;
    public static final int wallet_holo_blue_light = 2130968734;
    public static final int wallet_link_text_light = 2130968735;
    public static final int wallet_primary_text_holo_light = 2130968736;
    public static final int wallet_secondary_text_holo_dark = 2130968737;
  }

  public static final class drawable {
    private drawable() {}

    public static final int cast_ic_notification_0 = 2131099725;
    public static final int cast_ic_notification_1 = 2131099726;
    public static final int cast_ic_notification_2 = 2131099727;
    public static final int cast_ic_notification_connecting = 2131099728;
    public static final int cast_ic_notification_on = 2131099729;
    public static final int common_full_open_on_phone = 2131099730;
    public static final int common_ic_googleplayservices = 2131099731;
    public static final int common_signin_btn_icon_dark = 2131099732;
    public static final int common_signin_btn_icon_disabled_dark = 2131099733;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2131099734;
    public static final int common_signin_btn_icon_disabled_focus_light = 2131099735;
    public static final int common_signin_btn_icon_disabled_light = 2131099736;
    public static final int common_signin_btn_icon_focus_dark = 2131099737;
    public static final int common_signin_btn_icon_focus_light = 2131099738;
    public static final int common_signin_btn_icon_light = 2131099739;
    public static final int common_signin_btn_icon_normal_dark = 2131099740;
    public static final int common_signin_btn_icon_normal_light = 2131099741;
    public static final int common_signin_btn_icon_pressed_dark = 2131099742;
    public static final int common_signin_btn_icon_pressed_light = 2131099743;
    public static final int common_signin_btn_text_dark = 2131099744;
    public static final int common_signin_btn_text_disabled_dark = 2131099745;
    public static final int common_signin_btn_text_disabled_focus_dark = 2131099746;
    public static final int common_signin_btn_text_disabled_focus_light = 2131099747;
    public static final int common_signin_btn_text_disabled_light = 2131099748;
    public static final int common_signin_btn_text_focus_dark = 2131099749;
    public static final int common_signin_btn_text_focus_light = 2131099750;
    public static final int common_signin_btn_text_light = 2131099751;
    public static final int common_signin_btn_text_normal_dark = 2131099752;
    public static final int common_signin_btn_text_normal_light = 2131099753;
    public static final int common_signin_btn_text_pressed_dark = 2131099754;
    public static final int common_signin_btn_text_pressed_light = 2131099755;
    public static final int ic_plusone_medium_off_client = 2131099779;
    public static final int ic_plusone_small_off_client = 2131099780;
    public static final int ic_plusone_standard_off_client = 2131099781;
    public static final int ic_plusone_tall_off_client = 2131099782;
    public static final int powered_by_google_dark = 2131099799;
    public static final int powered_by_google_light = 2131099800;
  }

  public static final class raw {
    private raw() {}

    public static final int gtm_analytics = 2131492864;
  }

  public static final class id {
    private id() {}

    public static final int adjust_height = 2131165203;
    public static final int adjust_width = 2131165204;
    public static final int book_now = 2131165210;
    public static final int buyButton = 2131165217;
    public static final int buy_now = 2131165218;
    public static final int buy_with_google = 2131165219;
    public static final int cast_notification_id = 2131165221;
    public static final int classic = 2131165225;
    public static final int donate_with_google = 2131165238;
    public static final int grayscale = 2131165259;
    public static final int holo_dark = 2131165262;
    public static final int holo_light = 2131165263;
    public static final int hybrid = 2131165266;
    public static final int match_parent = 2131165306;
    public static final int monochrome = 2131165314;
    public static final int none = 2131165318;
    public static final int normal = 2131165319;
    public static final int production = 2131165325;
    public static final int sandbox = 2131165333;
    public static final int satellite = 2131165334;
    public static final int selectionDetails = 2131165354;
    public static final int slide = 2131165360;
    public static final int strict_sandbox = 2131165372;
    public static final int terrain = 2131165377;
    public static final int test = 2131165378;
    public static final int wrap_content = 2131165409;
  }

  public static final class style {
    private style() {}

    public static final int Theme_IAPTheme = 2131624190;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131624201;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131624202;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131624203;
    public static final int WalletFragmentDefaultStyle = 2131624204;
  }

  public static final class styleable {
    private styleable() {}

    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] AdsAttrs = {
      2130837538, 2130837539, 2130837540
    };
    public static final int CustomWalletTheme_windowTransitionStyle = 0;
    public static final int[] CustomWalletTheme = {
      2130837826
    };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] LoadingImageView = {
      2130837583, 2130837640, 2130837641
    };
    public static final int MapAttrs_cameraBearing = 0;
    public static final int MapAttrs_cameraTargetLat = 1;
    public static final int MapAttrs_cameraTargetLng = 2;
    public static final int MapAttrs_cameraTilt = 3;
    public static final int MapAttrs_cameraZoom = 4;
    public static final int MapAttrs_liteMode = 5;
    public static final int MapAttrs_mapType = 6;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 8;
    public static final int MapAttrs_uiRotateGestures = 9;
    public static final int MapAttrs_uiScrollGestures = 10;
    public static final int MapAttrs_uiTiltGestures = 11;
    public static final int MapAttrs_uiZoomControls = 12;
    public static final int MapAttrs_uiZoomGestures = 13;
    public static final int MapAttrs_useViewLifecycle = 14;
    public static final int MapAttrs_zOrderOnTop = 15;
    public static final int[] MapAttrs = {
      2130837575, 2130837576, 2130837577, 2130837578, 2130837579, 2130837709, 2130837712, 2130837807,
      2130837808, 2130837809, 2130837810, 2130837811, 2130837812, 2130837813, 2130837814, 2130837827
    };
    public static final int WalletFragmentOptions_appTheme = 0;
    public static final int WalletFragmentOptions_environment = 1;
    public static final int WalletFragmentOptions_fragmentMode = 2;
    public static final int WalletFragmentOptions_fragmentStyle = 3;
    public static final int[] WalletFragmentOptions = {
      2130837547, 2130837627, 2130837630, 2130837631
    };
    public static final int WalletFragmentStyle_buyButtonAppearance = 0;
    public static final int WalletFragmentStyle_buyButtonHeight = 1;
    public static final int WalletFragmentStyle_buyButtonText = 2;
    public static final int WalletFragmentStyle_buyButtonWidth = 3;
    public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 4;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 5;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 6;
    public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 7;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 8;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
    public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 10;
    public static final int[] WalletFragmentStyle = {
      2130837571, 2130837572, 2130837573, 2130837574, 2130837713, 2130837714, 2130837715, 2130837716,
      2130837717, 2130837718, 2130837719
    };
  }

  public static final class attr {
    private attr() {}

    public static final int adSize = 2130837538;
    public static final int adSizes = 2130837539;
    public static final int adUnitId = 2130837540;
    public static final int appTheme = 2130837547;
    public static final int buyButtonAppearance = 2130837571;
    public static final int buyButtonHeight = 2130837572;
    public static final int buyButtonText = 2130837573;
    public static final int buyButtonWidth = 2130837574;
    public static final int cameraBearing = 2130837575;
    public static final int cameraTargetLat = 2130837576;
    public static final int cameraTargetLng = 2130837577;
    public static final int cameraTilt = 2130837578;
    public static final int cameraZoom = 2130837579;
    public static final int circleCrop = 2130837583;
    public static final int environment = 2130837627;
    public static final int fragmentMode = 2130837630;
    public static final int fragmentStyle = 2130837631;
    public static final int imageAspectRatio = 2130837640;
    public static final int imageAspectRatioAdjust = 2130837641;
    public static final int liteMode = 2130837709;
    public static final int mapType = 2130837712;
    public static final int maskedWalletDetailsBackground = 2130837713;
    public static final int maskedWalletDetailsButtonBackground = 2130837714;
    public static final int maskedWalletDetailsButtonTextAppearance = 2130837715;
    public static final int maskedWalletDetailsHeaderTextAppearance = 2130837716;
    public static final int maskedWalletDetailsLogoImageType = 2130837717;
    public static final int maskedWalletDetailsLogoTextColor = 2130837718;
    public static final int maskedWalletDetailsTextAppearance = 2130837719;
    public static final int uiCompass = 2130837807;
    public static final int uiMapToolbar = 2130837808;
    public static final int uiRotateGestures = 2130837809;
    public static final int uiScrollGestures = 2130837810;
    public static final int uiTiltGestures = 2130837811;
    public static final int uiZoomControls = 2130837812;
    public static final int uiZoomGestures = 2130837813;
    public static final int useViewLifecycle = 2130837814;
    public static final int windowTransitionStyle = 2130837826;
    public static final int zOrderOnTop = 2130837827;
  }
}
