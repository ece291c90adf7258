package com.project.iqramuqaddas.reminderalarm;

public final class R {
    private R() {
    }

    public static final class array {
        public static int alarm_type_array = 2130903040;
        public static int custom_repeat_array = 2130903041;
        public static int date_format_array = 2130903042;
        public static int puzzle_array = 2130903043;
        public static int select_language = 2130903045;
        public static int select_language_abr = 2130903046;

        private array() {
        }
    }

    public static final class attr {
        public static int alarm_switch_color = 2130968620;
        public static int datePickerDialog = 2130968947;
        public static int dateTextColor = 2130968948;
        public static int dayTextColor = 2130968952;
        public static int dialog_color = 2130968965;
        public static int disabledColor = 2130968966;
        public static int greyColor = 2130969114;
        public static int monthTextColor = 2130969386;
        public static int nav_selector_color = 2130969434;
        public static int permissionsColor = 2130969479;
        public static int radio_button_centre = 2130969505;
        public static int radio_button_left = 2130969506;
        public static int radio_button_right = 2130969507;
        public static int weekdayButtonSelected = 2130969833;
        public static int weekdayButtonUnselected = 2130969834;
        public static int weekdays_drawable = 2130969835;
        public static int widget_color = 2130969836;
        public static int window_backgroundColor = 2130969847;

        private attr() {
        }
    }

    public static final class color {
        public static int Black_4 = 2131099648;
        public static int Black_7 = 2131099649;
        public static int Grey_300 = 2131099650;
        public static int Grey_400 = 2131099651;
        public static int Grey_500 = 2131099652;
        public static int Grey_600 = 2131099653;
        public static int Grey_700 = 2131099654;
        public static int Grey_800 = 2131099655;
        public static int Grey_900 = 2131099656;
        public static int alarm_button_color = 2131099684;
        public static int black = 2131099691;
        public static int blue = 2131099692;
        public static int bondiblue = 2131099693;
        public static int bondiblue_dark = 2131099694;
        public static int brownDark = 2131099701;
        public static int brownPrimary = 2131099702;
        public static int chocolateDark = 2131099715;
        public static int chocolatePrimary = 2131099716;
        public static int colorAccent = 2131099717;
        public static int colorAccentNight = 2131099718;
        public static int colorPrimary = 2131099719;
        public static int colorPrimaryDark = 2131099720;
        public static int colorPrimaryDarkNight = 2131099721;
        public static int colorPrimaryNight = 2131099722;
        public static int darkblueDark = 2131099734;
        public static int darkblueprimary = 2131099735;
        public static int darkgray = 2131099736;
        public static int darkgreenDark = 2131099737;
        public static int darkgreenPrimary = 2131099738;
        public static int defaultColor = 2131099739;
        public static int dullpink = 2131099782;
        public static int extra_lightgray = 2131099785;
        public static int extraa_lightgray = 2131099786;
        public static int green = 2131099789;
        public static int greenDark = 2131099790;
        public static int greenPrimary = 2131099791;
        public static int greyDark = 2131099792;
        public static int greyPrimary = 2131099793;
        public static int lightgray = 2131099796;
        public static int lightpurple = 2131099797;
        public static int lime = 2131099798;
        public static int orange = 2131100456;
        public static int orangeDark = 2131100457;
        public static int orangePrimary = 2131100458;
        public static int parrotDark = 2131100459;
        public static int parrotPrimary = 2131100460;
        public static int pink = 2131100461;
        public static int premium_popupwindow_grey = 2131100462;
        public static int primaryBackgroundColorNight = 2131100463;
        public static int primaryDateColorNight = 2131100464;
        public static int primaryDescriptionColorNight = 2131100465;
        public static int primaryLinearBackgroundColor = 2131100466;
        public static int primaryTitleColorNight = 2131100467;
        public static int purple = 2131100476;
        public static int purpleDark = 2131100477;
        public static int purplePrimary = 2131100478;
        public static int recycleviewBackground = 2131100479;
        public static int teal = 2131100492;
        public static int white = 2131100495;
        public static int window_backgroundColor = 2131100496;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int dialog_top_radius = 2131165330;
        public static int eighty = 2131165333;
        public static int fifty = 2131165337;
        public static int five = 2131165338;
        public static int general_five = 2131165339;
        public static int general_onetwenty = 2131165340;
        public static int general_twotwenty = 2131165341;
        public static int margin_10 = 2131165740;
        public static int margin_20 = 2131165741;
        public static int ten = 2131165992;
        public static int thirty = 2131165993;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow = 2131230842;
        public static int arrow_forward = 2131230843;
        public static int background_shape = 2131230846;
        public static int backupbutton_color = 2131230847;
        public static int dialogcolor_black = 2131230880;
        public static int dialogcolor_white_ = 2131230881;
        public static int dropdown = 2131230882;
        public static int ic_access_alarm_black_24dp = 2131230885;
        public static int ic_add = 2131230886;
        public static int ic_close_black_24dp = 2131230896;
        public static int ic_done_black_24dp = 2131230897;
        public static int ic_volume_off_black_24dp = 2131230907;
        public static int ic_volume_up_black_24dp = 2131230908;
        public static int nav_alarm = 2131230968;
        public static int nav_darkselector = 2131230969;
        public static int nav_eigthselector = 2131230970;
        public static int nav_fifthselector = 2131230971;
        public static int nav_firstselector = 2131230972;
        public static int nav_fourthselector = 2131230973;
        public static int nav_ninthselector = 2131230974;
        public static int nav_secondselector = 2131230975;
        public static int nav_settings = 2131230976;
        public static int nav_seventhselector = 2131230977;
        public static int nav_sixthselector = 2131230978;
        public static int nav_tenthselector = 2131230979;
        public static int nav_thirdselector = 2131230980;
        public static int nav_unlock = 2131230981;
        public static int no_ads = 2131230983;
        public static int notification = 2131230984;
        public static int outline_games_24 = 2131231000;
        public static int outline_notifications_active_24 = 2131231001;
        public static int outline_repeat_24 = 2131231002;
        public static int outline_vibration_24 = 2131231003;
        public static int radiobutton_dark_centre = 2131231004;
        public static int radiobutton_dark_left = 2131231005;
        public static int radiobutton_dark_right = 2131231006;
        public static int radiobutton_eigth_centre = 2131231007;
        public static int radiobutton_eigth_left = 2131231008;
        public static int radiobutton_eigth_right = 2131231009;
        public static int radiobutton_fifth_centre = 2131231010;
        public static int radiobutton_fifth_left = 2131231011;
        public static int radiobutton_fifth_right = 2131231012;
        public static int radiobutton_first_centre = 2131231013;
        public static int radiobutton_first_left = 2131231014;
        public static int radiobutton_first_right = 2131231015;
        public static int radiobutton_fourth_centre = 2131231016;
        public static int radiobutton_fourth_left = 2131231017;
        public static int radiobutton_fourth_right = 2131231018;
        public static int radiobutton_ninth_centre = 2131231019;
        public static int radiobutton_ninth_left = 2131231020;
        public static int radiobutton_ninth_right = 2131231021;
        public static int radiobutton_second_centre = 2131231022;
        public static int radiobutton_second_left = 2131231023;
        public static int radiobutton_second_right = 2131231024;
        public static int radiobutton_seventh_centre = 2131231025;
        public static int radiobutton_seventh_left = 2131231026;
        public static int radiobutton_seventh_right = 2131231027;
        public static int radiobutton_sixth_centre = 2131231028;
        public static int radiobutton_sixth_left = 2131231029;
        public static int radiobutton_sixth_right = 2131231030;
        public static int radiobutton_tenth_centre = 2131231031;
        public static int radiobutton_tenth_left = 2131231032;
        public static int radiobutton_tenth_right = 2131231033;
        public static int radiobutton_third_centre = 2131231034;
        public static int radiobutton_third_left = 2131231035;
        public static int radiobutton_third_right = 2131231036;
        public static int reminder_icons_first = 2131231037;
        public static int spinner_round_corners = 2131231038;
        public static int theme_buttons = 2131231040;
        public static int weekdays_darkcolor = 2131231043;
        public static int weekdays_eigthcolor = 2131231044;
        public static int weekdays_fifthcolor = 2131231045;
        public static int weekdays_firstcolor = 2131231046;
        public static int weekdays_fourthcolor = 2131231047;
        public static int weekdays_ninthcolor = 2131231048;
        public static int weekdays_secondcolor = 2131231049;
        public static int weekdays_seventhcolor = 2131231050;
        public static int weekdays_sixthcolor = 2131231051;
        public static int weekdays_tenthcolor = 2131231052;
        public static int weekdays_thirdcolor = 2131231053;

        private drawable() {
        }
    }

    public static final class font {
        public static int digital = 2131296256;
        public static int lato_light = 2131296257;
        public static int lato_regular = 2131296258;
        public static int open_sans = 2131296259;
        public static int open_sans_bold = 2131296260;
        public static int robotolight = 2131296261;
        public static int robotoregular = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static int Okbutton = 2131361799;
        public static int Okbutton_alarm = 2131361800;
        public static int Okbutton_counts = 2131361801;
        public static int adView = 2131361866;
        public static int ad_advertiser = 2131361867;
        public static int ad_app_icon = 2131361868;
        public static int ad_body = 2131361869;
        public static int ad_call_to_action = 2131361870;
        public static int ad_choices_container = 2131361871;
        public static int ad_headline = 2131361872;
        public static int ad_media = 2131361873;
        public static int ad_price = 2131361874;
        public static int ad_stars = 2131361875;
        public static int ad_store = 2131361876;
        public static int ad_unit = 2131361877;
        public static int add_reminder = 2131361879;
        public static int adspace_linear = 2131361882;
        public static int alarm_Done = 2131361883;
        public static int alarm_Snooze = 2131361884;
        public static int alarm_am_pm = 2131361885;
        public static int alarm_day_date = 2131361886;
        public static int alarm_name = 2131361887;
        public static int alarm_radiobutton = 2131361888;
        public static int alarm_snoozet = 2131361889;
        public static int alarm_time = 2131361890;
        public static int alarm_type_spinner = 2131361891;
        public static int alarmcontainer = 2131361892;
        public static int anag_query = 2131361898;
        public static int anag_result = 2131361899;
        public static int app = 2131361904;
        public static int arrow = 2131361906;
        public static int auto_snooze = 2131361913;
        public static int backup_button = 2131361914;
        public static int backup_text = 2131361915;
        public static int banner_container = 2131361916;
        public static int btn_batteryOpt = 2131361933;
        public static int btn_externalStorage = 2131361934;
        public static int btn_ignore = 2131361935;
        public static int btn_notDisturb = 2131361936;
        public static int btn_overlay = 2131361937;
        public static int btn_specialAccess = 2131361938;
        public static int buttonFri = 2131361939;
        public static int buttonMon = 2131361940;
        public static int buttonSat = 2131361942;
        public static int buttonSun = 2131361943;
        public static int buttonThu = 2131361944;
        public static int buttonTue = 2131361945;
        public static int buttonWed = 2131361946;
        public static int buy = 2131361947;
        public static int cancel_reminder = 2131361952;
        public static int cancelbutton = 2131361953;
        public static int cancelbutton_alarm = 2131361954;
        public static int cancelbutton_counts = 2131361955;
        public static int centre_radiobutton = 2131361962;
        public static int checkBox_autosnooze = 2131361966;
        public static int checkBox_ringtonemode = 2131361967;
        public static int checkbox_darktheme = 2131361969;
        public static int checkbox_time_format = 2131361970;
        public static int color = 2131361980;
        public static int colorButton = 2131361981;
        public static int custom_editText = 2131361997;
        public static int custom_repeat = 2131361998;
        public static int custom_repeatoption = 2131361999;
        public static int dateTimeline = 2131362002;
        public static int dateView = 2131362003;
        public static int dayView = 2131362005;
        public static int dialogTitle = 2131362017;
        public static int dismiss_puzzle_spinner = 2131362026;
        public static int divider = 2131362027;
        public static int edit_alarm_label = 2131362042;
        public static int eighthColor = 2131362045;
        public static int every_text = 2131362054;
        public static int fifthColor = 2131362059;
        public static int firstColor = 2131362064;
        public static int firstColorRow = 2131362065;
        public static int firstNum = 2131362066;
        public static int first_dash = 2131362067;
        public static int fourthColor = 2131362077;
        public static int fragment_container = 2131362078;
        public static int frame_parent_top = 2131362080;
        public static int fullscreen_content = 2131362082;
        public static int imageView = 2131362106;
        public static int img2 = 2131362107;
        public static int input_layout = 2131362112;
        public static int left_radiobutton = 2131362124;
        public static int linear = 2131362129;
        public static int linearDay = 2131362130;
        public static int linear_alertsettings = 2131362131;
        public static int linear_backupRestore = 2131362132;
        public static int linear_buzz_duration = 2131362133;
        public static int linear_date_format = 2131362134;
        public static int linear_main = 2131362135;
        public static int linear_openad = 2131362136;
        public static int linear_openad_parent = 2131362137;
        public static int linear_privacyPolicy = 2131362138;
        public static int linear_ringtone = 2131362139;
        public static int linear_select_language = 2131362140;
        public static int linear_snooze_counts = 2131362141;
        public static int linear_snooze_interval = 2131362142;
        public static int math_prob = 2131362170;
        public static int math_result = 2131362171;
        public static int menu_delete = 2131362175;
        public static int menu_edit = 2131362176;
        public static int menu_ignore = 2131362177;
        public static int monthView = 2131362181;
        public static int name = 2131362213;
        public static int native_ad_banner = 2131362214;
        public static int native_ad_body = 2131362215;
        public static int native_ad_call_to_action = 2131362216;
        public static int native_ad_container = 2131362217;
        public static int native_ad_icon = 2131362218;
        public static int native_ad_media = 2131362219;
        public static int native_ad_social_context = 2131362220;
        public static int native_ad_sponsored_label = 2131362221;
        public static int native_ad_title = 2131362222;
        public static int native_banner_ad_container = 2131362223;
        public static int native_icon_view = 2131362224;
        public static int nav_view = 2131362225;
        public static int navigation_alarm = 2131362226;
        public static int navigation_settings = 2131362234;
        public static int navigation_unlock = 2131362235;
        public static int ninthColor = 2131362239;
        public static int notification_radiobutton = 2131362248;
        public static int on_off_switch = 2131362255;
        public static int pass_query = 2131362279;
        public static int pass_result = 2131362280;
        public static int premium = 2131362290;
        public static int progress_splash = 2131362294;
        public static int puzzles = 2131362295;
        public static int rc = 2131362298;
        public static int relative = 2131362300;
        public static int relative_container = 2131362301;
        public static int relative_permission = 2131362302;
        public static int reminder_type = 2131362303;
        public static int repeat_Interval = 2131362304;
        public static int report_as = 2131362305;
        public static int restore_button = 2131362307;
        public static int restore_text = 2131362308;
        public static int right_radiobutton = 2131362313;
        public static int rl_batteryOpt = 2131362315;
        public static int rl_notDisturb = 2131362316;
        public static int rl_overlay = 2131362317;
        public static int rl_specialAccess = 2131362318;
        public static int rl_tipsSuccess = 2131362319;
        public static int rootView = 2131362320;
        public static int save_reminder = 2131362325;
        public static int secNum = 2131362344;
        public static int secondColor = 2131362345;
        public static int secondColorRow = 2131362346;
        public static int seekbar = 2131362347;
        public static int seekbar_alarm = 2131362348;
        public static int seekbar_alarm_button = 2131362349;
        public static int seekbar_alarm_max = 2131362350;
        public static int seekbar_alarm_min = 2131362351;
        public static int seekbar_button = 2131362352;
        public static int seekbar_counts = 2131362353;
        public static int seekbar_counts_button = 2131362354;
        public static int seekbar_counts_max = 2131362355;
        public static int seekbar_counts_min = 2131362356;
        public static int seekbar_max = 2131362357;
        public static int seekbar_min = 2131362358;
        public static int seekbar_volume = 2131362359;
        public static int seventhColor = 2131362363;
        public static int sixthColor = 2131362371;
        public static int snooze_puzzle_spinner = 2131362379;
        public static int spinner = 2131362383;
        public static int symbol = 2131362406;
        public static int tenthColor = 2131362421;
        public static int text = 2131362422;
        public static int textView = 2131362429;
        public static int textViewDate = 2131362430;
        public static int textViewName = 2131362431;
        public static int textViewRepeat = 2131362432;
        public static int textViewTime = 2131362433;
        public static int text_buzz_duration = 2131362434;
        public static int text_date = 2131362435;
        public static int text_language = 2131362439;
        public static int text_puzzleTitle = 2131362440;
        public static int text_ringtone = 2131362441;
        public static int text_snoozecounts = 2131362442;
        public static int text_snoozeinterval = 2131362443;
        public static int text_time_format = 2131362444;
        public static int thirdColor = 2131362451;
        public static int time_am_pm = 2131362453;
        public static int timelineView = 2131362454;
        public static int timepicker = 2131362455;
        public static int tips_icon = 2131362456;
        public static int tips_icon_for = 2131362457;
        public static int tips_icon_fourth = 2131362458;
        public static int tips_icon_sec = 2131362459;
        public static int tips_icon_thi = 2131362460;
        public static int toolbar = 2131362465;
        public static int tv_appname = 2131362480;
        public static int tv_batteryOpt = 2131362481;
        public static int tv_batteryOptDes = 2131362482;
        public static int tv_date = 2131362483;
        public static int tv_externalStorage = 2131362484;
        public static int tv_externalStorageDes = 2131362485;
        public static int tv_grantPermission = 2131362486;
        public static int tv_next_alarm_in = 2131362487;
        public static int tv_noMoreAds = 2131362488;
        public static int tv_notDisturb = 2131362489;
        public static int tv_notDisturbDes = 2131362490;
        public static int tv_optionsMenu = 2131362491;
        public static int tv_overlay = 2131362492;
        public static int tv_overlayDes = 2131362493;
        public static int tv_specialAccess = 2131362494;
        public static int tv_specialAccessDes = 2131362495;
        public static int tv_timeInFigures = 2131362496;
        public static int tv_tipSuccess = 2131362497;
        public static int tv_tipsSuccessDes = 2131362498;
        public static int tv_useApp = 2131362499;
        public static int updateNow = 2131362504;
        public static int volume = 2131362515;
        public static int weekdays_layout = 2131362516;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_alarm = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_reminder = 2131558430;
        public static int activity_splash = 2131558431;
        public static int activity_up_date = 2131558432;
        public static int ad_admob_native = 2131558433;
        public static int ad_admob_nativebanner = 2131558434;
        public static int ad_custom_native = 2131558435;
        public static int ad_custom_nativebanner = 2131558436;
        public static int ad_fb_native = 2131558437;
        public static int ad_fb_nativebanner = 2131558438;
        public static int custom_ads = 2131558442;
        public static int custom_spinner_layout = 2131558444;
        public static int date_picker_timeline = 2131558445;
        public static int dialogcustomview = 2131558461;
        public static int dialogtheme_layout = 2131558462;
        public static int external_storage_popupwindow = 2131558463;
        public static int fragment_alarm = 2131558464;
        public static int fragment_alertsnooze = 2131558465;
        public static int fragment_anagram = 2131558466;
        public static int fragment_backup_restore = 2131558467;
        public static int fragment_main = 2131558468;
        public static int fragment_math = 2131558469;
        public static int fragment_password = 2131558470;
        public static int fragment_settings = 2131558471;
        public static int fragment_unlock = 2131558472;
        public static int permissions_popupwindow = 2131558542;
        public static int recycleview_layout = 2131558543;
        public static int repeat_date_weekdays_card = 2131558544;
        public static int seekbar_alarmbuzzduration = 2131558545;
        public static int seekbar_maxsnoozes = 2131558546;
        public static int seekbar_snoozeinterval = 2131558547;
        public static int timeline_item_layout = 2131558552;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;
        public static int edit_delete_menu = 2131689473;
        public static int ignore_menu = 2131689474;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 2131755008;
        public static int app_icon_web = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int tips_icon = 2131755011;
        public static int tipsuccess_icon = 2131755012;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ad_attribution = 2131951643;
        public static int ad_description = 2131951644;
        public static int admob_interstitial = 2131951645;
        public static int admob_native = 2131951646;
        public static int alarm = 2131951647;
        public static int alarm_buzz_duration = 2131951648;
        public static int alarm_buzz_duration_sec = 2131951649;
        public static int alarm_name = 2131951650;
        public static int alarm_not_working = 2131951651;
        public static int alarm_not_working_text = 2131951652;
        public static int alarm_snooze_for = 2131951653;
        public static int alarm_tone = 2131951654;
        public static int alarms_and_reminders = 2131951655;
        public static int alarms_and_reminders_text = 2131951656;
        public static int alert_snooze_settings = 2131951657;
        public static int alert_volume = 2131951658;
        public static int alerts = 2131951659;
        public static int app_name = 2131951661;
        public static int auto_snooze = 2131951663;
        public static int backup = 2131951664;
        public static int backup_completed = 2131951665;
        public static int backup_file_not_present = 2131951666;
        public static int backup_folder_not_present = 2131951667;
        public static int backup_restore = 2131951668;
        public static int backup_restore_tasks = 2131951669;
        public static int backup_task = 2131951670;
        public static int base64EncodedPublicKey = 2131951671;
        public static int battery_optimization = 2131951672;
        public static int battery_optimization_text = 2131951673;
        public static int buy = 2131951680;
        public static int cancel = 2131951688;
        public static int change_primary_color = 2131951689;
        public static int choose_the_color = 2131951693;
        public static int color_scheme = 2131951695;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951696;
        public static int custom = 2131951716;
        public static int dark_theme = 2131951717;
        public static int date = 2131951718;
        public static int date_format = 2131951719;
        public static int date_or_time_format = 2131951720;
        public static int day = 2131951721;
        public static int default_web_client_id = 2131951722;
        public static int delete = 2131951723;
        public static int dismiss_puzzle = 2131951724;
        public static int done = 2131951725;
        public static int donot_disturb_mode = 2131951726;
        public static int donot_disturb_mode_text = 2131951727;
        public static int edit = 2131951728;
        public static int every = 2131951731;
        public static int everyday = 2131951732;
        public static int facebook_app_id = 2131951736;
        public static int fb_banner_alarmactivity = 2131951740;
        public static int fb_interstitial = 2131951741;
        public static int fb_login_protocol_scheme = 2131951742;
        public static int fb_native_unlockfragment = 2131951743;
        public static int fb_nativebanner_alertfragment = 2131951744;
        public static int fb_nativebanner_mainrecycleview = 2131951745;
        public static int fb_nativebanner_reminderactivity = 2131951746;
        public static int fb_nativebanner_settingsfragment = 2131951747;
        public static int firebase_database_url = 2131951748;
        public static int fix_now = 2131951749;
        public static int fr = 2131951750;
        public static int fri = 2131951751;
        public static int gcm_defaultSenderId = 2131951752;
        public static int google_api_key = 2131951753;
        public static int google_app_id = 2131951754;
        public static int google_crash_reporting_api_key = 2131951755;
        public static int google_storage_bucket = 2131951756;
        public static int grant_critical_permission = 2131951757;
        public static int hour = 2131951759;
        public static int ignore = 2131951761;
        public static int import_completed = 2131951762;
        public static int leaveScreen = 2131951764;
        public static int loading_ad = 2131951765;
        public static int looking_good = 2131951766;
        public static int looking_good_text = 2131951767;
        public static int max_snoozes = 2131951806;
        public static int min = 2131951807;
        public static int missed_alarm = 2131951808;
        public static int mo = 2131951809;
        public static int mon = 2131951810;
        public static int month = 2131951811;
        public static int new_update = 2131951877;
        public static int next_alarm_in = 2131951878;
        public static int no_active_alarms = 2131951879;
        public static int no_reminders = 2131951880;
        public static int no_reminders_found = 2131951881;
        public static int none = 2131951882;
        public static int notifications = 2131951883;
        public static int ok = 2131951895;
        public static int once = 2131951896;
        public static int one_time_deal = 2131951897;
        public static int overdue = 2131951898;
        public static int overlay = 2131951899;
        public static int overlay_text = 2131951900;
        public static int please_select_any_weekday = 2131951906;
        public static int please_select_weekdays = 2131951907;
        public static int please_set_alarm = 2131951908;
        public static int press_to_enter_name = 2131951909;
        public static int privacy_policy = 2131951910;
        public static int privacy_policyText = 2131951911;
        public static int project_id = 2131951912;
        public static int read_external_storage = 2131951913;
        public static int read_external_storage_text = 2131951914;
        public static int recommendations = 2131951915;
        public static int reliability_tips = 2131951916;
        public static int reminder_alarm_snoozed = 2131951917;
        public static int reminder_name = 2131951918;
        public static int reminder_set = 2131951919;
        public static int reminder_type = 2131951920;
        public static int reminder_type_dialog = 2131951921;
        public static int remove_ads = 2131951922;
        public static int repeat = 2131951923;
        public static int repeat_bold = 2131951925;
        public static int repeat_interval = 2131951926;
        public static int report_as = 2131951927;
        public static int restore = 2131951928;
        public static int restore_task = 2131951929;
        public static int retype = 2131951930;
        public static int ringtone = 2131951931;
        public static int sa = 2131951939;
        public static int sat = 2131951940;
        public static int save = 2131951941;
        public static int select_language = 2131951946;
        public static int selected = 2131951947;
        public static int settings = 2131951948;
        public static int slide_to_stop = 2131951951;
        public static int snooze = 2131951952;
        public static int snooze_counts_are_over = 2131951953;
        public static int snooze_counts_times = 2131951954;
        public static int snooze_interval = 2131951955;
        public static int snooze_interval_mins = 2131951956;
        public static int snooze_puzzle = 2131951957;
        public static int snooze_unattended_reminders = 2131951958;
        public static int snoozed_alarm = 2131951959;
        public static int solve = 2131951960;
        public static int something_went_wrong = 2131951961;
        public static int sound = 2131951962;
        public static int stopwatch = 2131951964;
        public static int su = 2131951965;
        public static int sun = 2131951966;
        public static int tap_to_snooze = 2131951967;
        public static int th = 2131951968;
        public static int thu = 2131951969;
        public static int timediff_days = 2131951970;
        public static int timediff_hours = 2131951971;
        public static int timediff_mins = 2131951972;
        public static int timediff_weeks = 2131951973;
        public static int timer = 2131951974;
        public static int title_dashboard = 2131951975;
        public static int tu = 2131951976;
        public static int tue = 2131951977;
        public static int twelve_hourformat = 2131951978;
        public static int twentyfour_hourformat = 2131951979;
        public static int unable_to_create_directory = 2131951980;
        public static int unable_to_import = 2131951981;
        public static int unable_to_perform_backup = 2131951982;
        public static int uncheck_dark_theme = 2131951983;
        public static int unknown_ringtone = 2131951984;
        public static int unlock = 2131951985;
        public static int update_now = 2131951986;
        public static int updated = 2131951987;
        public static int use_24_hour_format = 2131951988;
        public static int use_ringtone_volume = 2131951989;
        public static int we = 2131951991;
        public static int wed = 2131951992;
        public static int week = 2131951993;
        public static int weekdays = 2131951994;
        public static int year = 2131951995;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017163;
        public static int AppTheme_AdAttribution = 2132017164;
        public static int AppTheme_PopupOverlay = 2132017165;
        public static int ChangeAllTextToBlack = 2132017445;
        public static int ChangeAllTextToWhite = 2132017446;
        public static int Dark_Theme = 2132017447;
        public static int MyEighthStatusBar = 2132017468;
        public static int MyFifthStatusBar = 2132017469;
        public static int MyFirstStatusBar = 2132017470;
        public static int MyFourthStatusBar = 2132017471;
        public static int MyNinthStatusBar = 2132017472;
        public static int MySecondStatusBar = 2132017473;
        public static int MySeventhStatusBar = 2132017474;
        public static int MySixthStatusBar = 2132017475;
        public static int MyTenthStatusBar = 2132017476;
        public static int MyThirdStatusBar = 2132017477;
        public static int PopupMenu = 2132017492;
        public static int SpinnerPopUpOverlay = 2132017572;
        public static int TimePickerStyle = 2132017918;
        public static int Widget_BottomNavigationView = 2132017992;
        public static int Widget_ProgressbarCircular = 2132018303;
        public static int Widget_ProgressbarHorizontal = 2132018304;
        public static int myPopupMenuTextAppearanceLarge = 2132018306;
        public static int myPopupMenuTextAppearanceSmall = 2132018307;

        private style() {
        }
    }

    public static final class styleable {
        public static int DatePickerTimeline_dateTextColor = 0;
        public static int DatePickerTimeline_dayTextColor = 1;
        public static int DatePickerTimeline_disabledColor = 2;
        public static int DatePickerTimeline_monthTextColor = 3;
        public static int[] DatePickerTimeline = {R.attr.dateTextColor, R.attr.dayTextColor, R.attr.disabledColor, R.attr.monthTextColor};

        private styleable() {
        }
    }
}
