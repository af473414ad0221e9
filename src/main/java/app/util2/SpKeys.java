/*
 * Gathers the string keys, path and file-name fragments, small numeric constants and process-wide
 * mutable values that other classes read by plain static reference; the class has no methods. Most
 * entries are `final` String literals. Java inlines those into the callers, so reading them never
 * starts this class. Touching a non-constant field (any non-final static, `themeColor` or the
 * `temp..String` values) does initialize the class. That runs the `DeviceUtils2` calls below, so
 * `DeviceUtils2.getContext()` must already work by then. Mutable statics here are shared by the
 * whole process and restart from their written values whenever the process starts again.
 */
package app.util2;

import com.health.aimanager.ibook.R;

/**
 * SharedPreferences 工具最终Key集合
 *
 */

public class SpKeys {
    /**
     * Unlike the final literals, this key is not a compile-time constant, so callers read it at
     * run time and reading it initializes the class. Any assignment elsewhere changes the key that
     * every later reader in the process uses, while values already stored under the old text stay
     * where they were.
     */
    public static String finishAmountKey = "clean_finish_amount";
    /**
     * Non-final like the field above, so it is shared mutable state rather than an inlined
     * constant; its current value is whatever was last assigned in this process, or "toMsg" if
     * nothing assigned it.
     */
    public static String toMsgName = "toMsg";

    /**
     * Process-wide flags with no persistence in this class: each new process starts them at the
     * values written here, whatever they held before it ended.
     */
    public static boolean pendingFlagA = false;
    public static boolean pendingFlagB = false;
    /**
     * These two start as true, unlike the pending pair above, so code that reads them before
     * anything assigns them sees them switched on.
     */
    public static boolean enabledFlagA = true;
    public static boolean enabledFlagB = true;
    /**
     * Starts false on every process start; a caller that sets it affects every later reader in the
     * same process until it is set back.
     */
    public static boolean hideAppManager = false;
    /**
     * Timestamp slots that begin at 0 in each new process. If a caller computes elapsed time as
     * now minus one of these before assigning it, the gap equals the whole clock value (for
     * example 1,000,000 ms − 0 = 1,000,000 ms), so any "enough time has passed" test on an unset
     * slot passes at once.
     */
    public static long lastTimeA = 0;
    public static long lastTimeB = 0;
    public static long lastTimeC = 0;
    public static long lastTimeD = 0;
    public static long lastTimeE = 0;
    public static long lastTimeF = 0;
    public static long lastTimeG = 0;
    public static long lastTimeH = 0;
    public static long lastTimeI = 0;
    public static long lastTimeJ = 0;
    public static long lastTimeK = 0;
    public static long lastTimeL = 0;
    public static long lastTimeM = 0;
    /**
     * Same zero start as the slots above; nothing here saves them, so a value written in one run
     * is gone in the next.
     */
    public static long lastFinishPageTime = 0;
    public static long lastScanStartTime = 0;
    /**
     * Another non-final key among finals: callers reading it get the current value, and a
     * reassignment anywhere redirects all later reads and writes to a different entry.
     */
    public static String splashAdSwitchKey = "clean_splashad_switch";
    /**
     * Unlike the surrounding mutable keys this one is final, so callers compile its literal in and
     * reading it does not initialize the class.
     */
    public static final String hotKey = "hot_key";
    /**
     * Mutable int shared by the process; because it is not final it is not inlined, so a runtime
     * change is seen by every reader that runs afterwards.
     */
    public static int sixtySeconds = 60;
    /**
     * Compile-time constants copied into each caller when it is compiled: editing the value here
     * only reaches callers that are recompiled too. They equal `zeroValue` and `twoValue` further
     * down but are separate fields.
     */
    public static final int zeroValueA = 0;
    public static final int twoValueA = 2;

    /**
     * The literal, not the field name, is what callers pass as the key. Renaming the field only
     * affects source references. Editing the literal makes anything stored under the old text
     * unreachable through this field.
     */
    public static final String pushDataTimeKey = "clean_pushdata_time_long";

    //退出应用
    public static final String exitAppKey = "exit_app";
    /**
     * The plain key style here (no "clean_" or "mobile_" prefix) is still an exact-match string,
     * so another key with the same text anywhere in the program would share one entry.
     */
    public static final String upgradeJsonKey = "upgrade_json";
    //是否显示浮标
    public static final String floatSettingKey = "float_setting";

    public static final String hasBigVersionKey = "has_big_version";

    public static final String mainAppManagerUninstallKey
            = "clean_main_appmanager_mainmanager_app_uninstall_0_1";

    //是否开启获取推送数据功能开关
    public static final String pushDataSwitchKey = "get_push_data_switch";
    //是否到了显示弹窗的时候了
    public static final String timeToShowDialogKey = "is_time_to_show_dialog";
    public static final String videoMemoryGoodKey = "videomanager_memory_is_good_3ed";
    //是否同意用户协议
    public static final String userAgreementKey = "user_agreement";
    //记录DB版本号
    public static final String dbVersionKey = "isdbversion";
    //开屏是否开启
    public static final String splashOpenAdSwitchKey = "splash_open_ad_switch";
    //打开某类应用市场图标开关
    public static final String mainMarketIconSwitchKey = "clean_main_marketicon_switch";
    //MAIN广告配置开关
    public static final String mainAdSwitchKey = "clean_main_ad_switch";
    //main顶部气泡上次显示的小时内存值
    public static final String mainTopBubbleHourMemoryKey
            = "clean_main_top_bubble_hour_memory";
    //卸载后需要弹窗的第一次出现的时间
    public static final String uninstallDialogTimeKey = "clean_uninstall_dialog_time";
    //去掉主页第3个红点
    public static final String thirdRedButtonKey = "clean_third_red_button";
    /**
     * Differs from `thirdRedButtonKey` only by the "_gone" suffix, so the two are independent
     * entries and writing one leaves the other unchanged.
     */
    public static final String thirdRedButtonGoneKey = "clean_third_red_button_gone";

    public static final String sdUriKey = "clean_sd_uri";

    public static final String wifiFirstKey = "clean_wifi_first";
    public static final String wifiUrlSwitchKey = "clean_wifi_url_switch";
    public static final String mainTopFloatDayKey = "clean_main_top_float_day";
    public static final String mineFragmentUrlKey = "clean_mine_fragment_url_key";
    public static final String mainTopBubbleDayKey = "clean_main_top_bubble_day";
    public static final String floatPopClickTimesKey = "clean_float_pop_click_times";
    public static final String floatLastShowMemoryTimeKey
            = "clean_float_last_show_memory_time";
    //user checked clean memory off times
    public static final String userUncheckedMemoryKey = "clean_user_unchecked_memory";
    public static final String floatClickMemorySizeDiskKey
            = "clean_float_click_memory_size_disk";
    public static final String userUncheckedNotifyKey = "clean_user_unchecked_notify";
    public static final String floatLastShowGarbageTimeKey
            = "clean_float_last_show_garbage_time";
    public static final String firstInShowNotifyDownKey
            = "clean_first_in_show_notify_down";
    /**
     * These two literals use camelCase while most keys use snake_case. Lookups compare exact
     * strings, so the case must be kept exactly as written.
     */
    public static final String pressHomeKeyFlag = "isPressHomeKey";
    public static final String homeTimeFlag = "isHomeTime";
    /**
     * One of the few keys here with no "clean_" or "mobile_" prefix; any code that builds the same
     * text by hand reads and writes the same entry.
     */
    public static final String fiveMinutesPastKey = "five_minutes_past";
    public static final String lastClickCleanGarbageKey = "clean_last_click_clean_garbage";
    public static final String todayTotalCleanGarbageKey
            = "clean_today_total_clean_garbage";
    public static final String wxTotalSizeKey = "clean_wx_total_size";
    public static final String qqTotalSizeKey = "clean_qq_total_size";
    public static final String videoTotalSizeKey = "clean_video_total_size";
    /**
     * Several literals in this group are spelled differently from their field names. Only the
     * literal text reaches stored data, so keep it byte for byte when touching these lines.
     */
    public static final String firstClickCleanButtonKey
            = "clean_first_click_clean_buttom";
    public static final String firstEnterMainActivityKey
            = "clean_first_enter_mianactivity";
    public static final String firstClickWxButtonKey
            = "clean_first_click_wx_buttom";
    public static final String firstClickSpeedButtonKey
            = "clean_first_click_speed_buttom";
    public static final String uninstallGarbageTimeKey
            = "clean_uninstall_garbage_time";
    public static final String batteryNoticeTimeKey = "key_battery_notice_time";
    public static final String clickAgreementBtnTimeKey
            = "clean_click_agreement_btn_time";
    public static final String firstTimeMineKey = "clean_first_time_mine";
    //需要做延迟点击的key
    public static final String delayClickFastKey = "clean_delay_click_fast";
    public static final String showVideoNewKey = "clean_show_video_new";
    public static final String memoryCleanLastKey = "clean_memory_clean_last";
    public static final String uninstallGarbageKey = "clean_uninstall_garbage_key";

    public static final String firstTimeSettingKey = "clean_first_time_setting";
    //主页通知栏通知功能开关
    public static final String mainNotifyCleanSwitchKey
            = "mainmanager_notify_clean_0_switch";
    public static final String notifyShowSettingNoticeKey
            = "clean_notify_show_setting_notice";
    public static final String wxPageFirstClickCleanBtnKey
            = "wx_page_first_click_clean_btn";
    public static final String scanGarbageTimeKey
            = "clean_click_appmanager_mainmanager_scan_garbage_0_1_time";
    public static final String firstClickSplashBtnTimeKey
            = "clean_first_click_splash_btn_time";
    public static final String lastSendTooMuchGarbageKey
            = "clean_last_send_too_much_garbage";
    /**
     * `clickScanBtnNumberKey` below is this literal plus "_number", a distinct entry, so updating
     * the count never touches the value stored here.
     */
    public static final String clickScanBtnKey = "clean_click_sacn_btn";
    public static final String notifyAnimShowDialogKey
            = "clean_notify_anim_show_dialog";
    //main activity页面，扫描按钮点击次数
    public static final String clickScanBtnNumberKey = "clean_click_sacn_btn_number";
    public static final String lastSendTooMuchWxGarbageKey
            = "clean_last_send_too_much_wx_garbage";
    public static final String lastSendTooMuchMemoryKey
            = "clean_last_send_too_much_memory";
    public static final String lastSendTooMuchQqGarbageKey
            = "clean_last_send_too_much_qq_garbage";
    public static final String lastSendTooMuchWxGarbageNewUserKey
            = "clean_last_send_too_much_wx_garbage_new_user";
    public static final String firstNotifyCleanAnimFirstBtnKey
            = "clean_first_notify_clean_anim_first_btn_click";
    /**
     * A plain key constant; only its literal matters to callers, and it shares no text with the
     * other memory-related keys above.
     */
    public static final String memoryRecordKey = "clean_memory_record";
    public static final String mainOnkeyCleanKey
            = "mainmanager_notify_clean_0_main_onkey_clean";

    public static final String clickSpeedBtnTimeKey = "clean_click_speed_btn_time";
    public static final String firstInMainTextColorKey
            = "clean_first_in_main_dont_show_text_color";
    public static final String firstNotifyCleanMainInKey
            = "clean_first_notify_clean_main_in";
    public static final String firstLiveNotifyCleanBtnKey
            = "clean_first_live_notify_clean_btn";
    public static final String lastCleaningGarbageKey
            = "clean_last_cleaning_garbage";
    public static final String newUserFirstDayClickKey
            = "clean_newuser_first_day_click";
    public static final String sendUpdateToNotifyKey
            = "clean_send_update_to_notify";

    /**
     * The switch key and the time key that follows are two separate entries; setting one does not
     * imply anything about the other.
     */
    public static final String openScreenAdSwitchKey = "clean_open_screen_ad_switch";
    public static final String openScreenAdTimeKey = "clean_open_screen_ad_time_key";
    public static final String firstNewsHomepageNoticeboardClickKey
            = "clean_first_news_homepage_noticeboardclean_click";
    public static final String shortVideoMostGarbageKey
            = "clean_short_video_most_garbage";
    public static final String dailyScanAppCacheInSystemKey
            = "clean_daily_scan_app_cache_in_system";
    public static final String floatLastShowQqEasyTimeKey
            = "clean_float_last_show_qq_easy_time";
    public static final String qqDeepFileKey = "clean_qq_deep_file";
    public static final String qqDeepEmojiKey = "clean_qq_deep_emoji";

    public static final String qqDeepTalkKey = "clean_qq_deep_talk";
    public static final String qqDeepVideoKey = "clean_qq_deep_video";
    public static final String finishSpeenSwitchKey
            = "finish_speen_activity_new_switch";

    public static final String onlyShowDesktopFloatKey
            = "clean_is_only_show_destop_float";
    public static final String hadFloatPermissionKey = "clean_had_float_permission";
    public static final String hotnewsCheckAdRequestKey
            = "clean_hotnews_check_ad_request_key";
    public static final String clickDesktopJurisdictionKey
            = "clean_click_desktop_jurisdiction";
    public static final String shortcutWhoKey = "clean_8_send_shortcust_who";


    /**
     * Compile-time int constants, inlined into callers at compile time: changing 11, 12 or 100
     * here has no effect on an already compiled caller until that caller is rebuilt.
     */
    public static final int zeroValue = 0;
    public static final int oneValue = 1;
    public static final int twoValue = 2;
    public static final int elevenValue = 11;
    public static final int twelveValue = 12;
    public static final int hundredValue = 100;
    /**
     * Non-final String in the middle of constants, so it is read at run time and can be reassigned
     * for the whole process.
     */
    public static String finishDoneNewsSwitchKey
            = "clean_finishdone_news_switch";
    public static final String newUserNotScanInHourKey
            = "clean_new_user_not_sacn_in_an_hour";
    public static final String bigGarbagePhotoLastShotSizeKey
            = "clean_biggarbage_photo_last_shot_size";

    public static final String vivoFloatPermissionSpecialKey
            = "clean_vivo_float_permission_special";
    public static final String bigGarbageMusicLastShotSizeKey
            = "clean_biggarbage_music_last_shot_size";
    public static final String bigGarbageFileLastShotSizeKey
            = "clean_biggarbage_file_last_shot_size";
    public static final String bigGarbageWxLastShotSizeKey
            = "clean_biggarbage_wx_last_shot_size";
    public static final String bigGarbageQqLastShotSizeKey
            = "clean_biggarbage_qq_last_shot_size";
    public static final String openShowVideoMsgBackAnimKey
            = "clean_open_show_video_msg_back_anim";
    public static final String qqDeepPicKey = "clean_qq_deep_pic";
    public static final String bigGarbageAppLastShotSizeKey
            = "clean_biggarbage_app_last_shot_size";
    public static final String bigGarbagePkgLastShotSizeKey
            = "clean_biggarbage_pkg_last_shot_size";
    public static final String wxHomeDeepCleanRedPointKey
            = "wxmanager_layoutid_home_deepclean_3_show_red_point";


    public static final String openPhotoRecyclerKey
            = "clean_open_photo_recycler";
    public static final String openFirstPhotoRecyclerKey
            = "clean_open_first_photo_recycler";
    public static final String photoRecyclerShowedTourKey
            = "clean_photo_recyler_showed_tour";

    /**
     * Starts with '/' and has no trailing separator. Concatenated onto a root that already ends in
     * '/', it yields a double slash, and a file name appended after it needs its own '/'.
     */
    public static final String pictureRecyclerPath = "/ai/com.health.aimanager/picturerecycler";
    /**
     * Includes its leading dot, so it is appended directly to a base name; adding another '.'
     * before it would give two dots.
     */
    public static final String cmrecSuffix = ".cmrec";
    /**
     * Short generic literals such as "type_jump" and "from" carry no prefix. Any other code that
     * uses the same text against the same store, or as the same extra name, hits the same entry.
     */
    public static final String deniedPermissionKey = "key_denied_permission";
    public static final String typeJumpKey = "type_jump";
    public static final String fromKey = "from";
    public static final String killVirusLastClickTimeKey
            = "mobile_kill_virus_last_click_time";
    public static final String homeVirusKillNumbersKey
            = "mobile_home_virus_kill_numbers";
    public static final String virusHasScannedKey = "kill_virus_has_scaned";
    public static final String virusScanKey = "kill_virus_sacn_key";
    public static final String homeKillVirusDataTimeKey
            = "mobile_home_kill_virus_data_time";

    public static final String strongAccelerationAppSaveKey
            = "mobile_strong_acceleration_app_save";
    public static final String gameSpeedSaveInfoKey = "mobile_game_speed_save_info";
    public static final String strongAccelerationLastClickTimeKey
            = "mobile_strong_acceleration_last_click_time";
    public static final String gameSpeedSuperSpeedTimeKey
            = "mobile_game_speed_page_super_speed_time";
    //游戏加速页面每天显示上滑引导
    public static final String gameSpeedUpglideGuideEverydayKey
            = "mobile_game_speed_upglide_guide_one_time_everyday";
    public static final String packageRemovedTagKey
            = "action_package_removed_tag";
    public static final String gameSpeedHasUpglideTodayKey
            = "mobile_game_speed_has_upglide_today";
    public static final String packageBackRemovedTagKey
            = "action_package_back_removed_tag";
    public static final String packageAddedTagKey
            = "action_package_added_tag";
    public static final String finishGarbageCleanDataTimeKey
            = "mobile_finish_garbage_clean_data_time";
    /**
     * These "clean_scan_finish" keys have "_other" twins further down
     * (`cleanScanRandomSizeOtherKey`, `cleanScanFinishSizeOtherKey`, `finishScanTimeOtherKey`).
     * Each twin is a separate entry, so values written under one never appear under the other.
     */
    public static final String cleanScanFinishTimeKey
            = "key_clean_scan_finish_time";
    //清理前扫描到的清理大小
    public static final String cleanScanFinishSizeKey
            = "key_clean_scan_finish_size";
    public static final String cleanScanRandomSizeKey
            = "key_clean_scan_random_size";
    public static final String finishWeixinSwitchKey
            = "finish_weixin_activity_new_switch";
    public static final String lastGarbageBackScanSizeKey
            = "mobile_last_garbage_back_scan_size";
    /**
     * A run made of only '1' characters, kept as one final literal and inlined into callers.
     */
    public static final String allOnesString = "111111111111111111111111111111";

    public static final String oldDbFileName = "O0O_O0O0_O0O0O_1170.db";

    /**
     * `oldDbFileName` and `dbFileName` are different file names. Code that opens one by name never
     * sees data held in the other.
     */
    public static final String dbFileName = "com.health.aimanager.ibook_3550.db";
    /**
     * `dbVersionKeyB` a few lines down holds the identical literal, so both fields read and write
     * one entry. It is also different from `dbVersionKey` ("isdbversion"), which is its own entry.
     */
    public static final String dbVersionKeyA = "key_db_version";
    public static final String fromNotifyBackGuideKey
            = "from_notify_back_guide";
    public static final String dbVersionKeyB = "key_db_version";
    public static final String floatBubbleRubbishKey
            = "mobile_is_to_show_float_bubble_rubbish";

    public static final String homeRaldeMexDataTimeKey
            = "mobile_home_pic_clean_data_time";
    public static final String paramOneKey = "key_param1";
    /**
     * Begins and ends with '/'. It is appended to a root that has no trailing slash, and a file
     * name can follow it directly.
     */
    public static final String dcimAlbumPath = "/DCIM/\u4e07\u80fd\u68c0\u8ba8\u4e66\u76f8\u518c/";
    /**
     * Its "mobile_" literal is separate from the "clean_" one in `delayClickFastKey`, so the two
     * keys never share a stored value.
     */
    public static final String mobileDelayClickFastKey = "mobile_delay_click_fast";
    public static final String finishFuncEntranceKey
            = "key_from_finish_func_entrance";
    public static final String scanEmptyFileTimeKey = "scan_emptyfile_time";
    public static final String garbageBackLastScanTimeKey
            = "mobile_garbage_back_last_scan_time";
    public static final String widgetComeClickKey = "from_widget_come_click";
    public static final String cleanScanRandomSizeOtherKey
            = "key_clean_scan_random_size_other";
    public static final String cleanScanFinishSizeOtherKey
            = "key_clean_scan_finish_size_other";
    public static final String finishGarbageCleanDataTimeOtherKey
            = "mobile_finish_garbage_clean_data_time_other";
    /**
     * A single key literal; it shares no text with the "finish_..._switch" keys around it.
     */
    public static final String finishConfigKey = "key_finish_config";

    public static final String finishClearActivitySwitchKey
            = "finish_clear_activity_new_switch";

    public static final String finishTransformationKey
            = "key_finish_transformation";
    public static final String finishScanTimeOtherKey
            = "key_clean_scan_finish_time_other";
    public static final String coolingTenMinutesKey
            = "whether_cooling_have_ten_minutes";
    public static final String batteryOptimizeFinalCountKey
            = "mobile_battery_optimize_final_count";
    public static final String batteryOptimizeTimeRecordKey
            = "mobile_battery_optimize_time_record";

    //标记在电池首页是否做过耗电优化
    public static final String homeBatteryOptimizeClickedKey
            = "mobile_home_battery_optimize_has_clicked";
    public static final String homeCoolingClickedKey
            = "mobile_home_cooling_whether_has_clicked";
    //标记在首页的电池优化小点是否显示过
    public static final String homeBatteryOptimizeHotPointKey
            = "mobile_home_battery_optimize_hot_point_show";
    //标记在首页的电池优化可优化是否显示过
    public static final String homeBatteryCanBeOptimizeKey
            = "mobile_home_battery_show_can_be_optimize";

    //标记在首页的电池优化小点是否next day显示过
    public static final String homeBatteryOptimizePointNextDayKey
            = "mobile_home_battery_optimeze_point_show_next_day";
    //标记在首页的电池优化可优化是否next day显示过
    public static final String homeBatteryCanBeOptimizeNextDayKey
            = "mobile_home_battery_show_can_be_optimize_next_day";

    //电池优化一次都没有点击过
    public static final String batteryOptimizeNotClickedKey
            = "mobile_battery_optimize_is_not_clicked";

    /**
     * The all_clear_rubber family uses a numeric or "all" suffix per entry. Each suffix is its own
     * key, so clearing or setting one leaves its siblings as they were.
     */
    public static final String allClearRubber0Key
            = "all_clear_rubber_0";
    public static final String allClearRubberKey
            = "all_clear_rubber";
    public static final String allClearRubber1Key
            = "all_clear_rubber_1";
    public static final String allClearRubber2Key
            = "all_clear_rubber_2";
    public static final String allClearRubber3Key
            = "all_clear_rubber_3";
    public static final String allClearRubber4Key
            = "all_clear_rubber_4";
    /**
     * For a given number N, the literals "click_main_N", "click_main_N_count", "click_main_N_time"
     * and "click_main_N_again_time" are four distinct entries. Updating one does not change the
     * others.
     */
    public static final String clickMain7Key
            = "click_main_7";
    public static final String speedNoNetKey
            = "clean_first_done_speed_no_net";
    public static final String fromShortCutKey
            = "key_from_short_cut";
    public static final String oneClearRubberKey
            = "one_clear_rubber";
    public static final String allClearRubber6Key
            = "all_clear_rubber_6";
    public static final String oneClearRubberAllKey
            = "one_clear_rubber_all";
    public static final String clickMain0Key
            = "click_main_0";
    public static final String allClearRubberAllKey
            = "all_clear_rubber_all";
    public static final String clickMain1Key
            = "click_main_1";
    public static final String clickMain3Key
            = "click_main_3";
    public static final String clickMain2Key
            = "click_main_2";
    public static final String clickMain4Key
            = "click_main_4";
    public static final String clickMain5Key
            = "click_main_5";
    public static final String clickMain6Key
            = "click_main_6";

    /**
     * Count keys for the click_main entries. The suffix in each literal matches the digit in its
     * field name, for example `clickMain3CountKey` is "click_main_3_count".
     */
    public static final String clickMain3CountKey
            = "click_main_3_count";
    public static final String clickMain1CountKey
            = "click_main_1_count";
    public static final String clickMain0CountKey
            = "click_main_0_count";
    public static final String clickMain2CountKey
            = "click_main_2_count";
    public static final String clickMain5CountKey
            = "click_main_5_count";
    public static final String clickMain4CountKey
            = "click_main_4_count";
    public static final String clickMain6CountKey
            = "click_main_6_count";
    public static final String clickMain10CountKey
            = "click_main_10_count";

    /**
     * Time keys follow the same number-to-literal match as the count keys above:
     * `clickMain1TimeKey` is "click_main_1_time".
     */
    public static final String clickMain1TimeKey
            = "click_main_1_time";
    public static final String clickMain0TimeKey
            = "click_main_0_time";
    public static final String allClearRubber5Key
            = "all_clear_rubber_5";
    public static final String clickMain2TimeKey
            = "click_main_2_time";
    public static final String qqGarbageFilesCheckedKey
            = "clean_qq_garbage_files_checked";
    public static final String clickMain4TimeKey
            = "click_main_4_time";

    public static final String clickMain3TimeKey
            = "click_main_3_time";
    public static final String clickMain5TimeKey
            = "click_main_5_time";
    public static final String clickMain6TimeKey
            = "click_main_6_time";
    /**
     * The "_again_time" keys add "again" before "_time", so each is separate from the plain time
     * key with the same number.
     */
    public static final String clickMain0AgainTimeKey
            = "click_main_0_again_time";
    public static final String firstInitTimeKey
            = "first_init_time";
    public static final String clickMain1AgainTimeKey
            = "click_main_1_again_time";
    public static final String clickMain2AgainTimeKey
            = "click_main_2_again_time";
    public static final String clickMain4AgainTimeKey
            = "click_main_4_again_time";
    /**
     * `evenbusMessage3BKey` holds the same literal, so both fields name one entry or message tag,
     * and writing through either is seen through the other.
     */
    public static final String evenbusMessage3Key = "update_evenbus_message_3";
    public static final String clickMain5AgainTimeKey
            = "click_main_5_again_time";
    public static final String firstInitRubberPageKey
            = "first_init_rubber_page";
    public static final String agreementUrlKey = "mobile_agreement_url";
    public static final String storagePermissionRequestKey
            = "mobile_storage_permiss_request";
    public static final String clickMain6AgainTimeKey
            = "click_main_6_again_time";
    public static final String firstInitRubberPage2Key
            = "first_init_rubber_page_2";
    public static final String firstInitSwitchKey
            = "first_init_switch";
    public static final String storagePermissionNextDayKey
            = "key_storage_permission_next_day";
    /**
     * The storage, phone and android11 permission keys each have their own count literal. A count
     * kept under one is not shared with another.
     */
    public static final String storagePermissionShowCountKey
            = "key_storage_permission_show_count";
    public static final String phonePermissionShowCountKey
            = "key_phone_permission_show_count";
    public static final String phonePermissionNextDayKey
            = "key_phone_permission_next_day";
    public static final String android11PermissionShowCountKey
            = "key_android11_permission_show_count";
    /**
     * A key constant for a stored value; the constant holds only the key text, not the value
     * itself.
     */
    public static final String companyNameKey
            = "mobile_company_name";
    public static final String qqTempCacheCheckedKey
            = "qqmanager_tempcache_6_checked";
    public static final String thirdSdkUrlKey
            = "mobile_thirdsdk_url";


    public static final String clickMain3AgainTimeKey
            = "click_main_3_again_time";

    public static final String showNativeDownVideoKey
            = "clean_show_native_down_video";
    public static final String isIntervalFinishKey
            = "key_is_interval_finish";
    public static final String wxToCleanDoneDataKey
            = "clean_wx_to_cleandone_data";
    public static final String wxHeadImageCacheCheckedKey
            = "clean_wx_headimage_cache_checked";
    public static final String appManagerDeleteDialogShowKey
            = "appmanager_delete_1_dialog_show";
    public static final String biggarbageVideoLastShotSizeKey
            = "clean_biggarbage_video_last_shot_size";
    public static final String firstOpenAppKey = "clean_first_open_app";
    /**
     * Differs from `evenbusEmptyCountPathKey` by the "_checked" suffix, so it is a separate entry.
     */
    public static final String evenbusEmptyCountPathCheckedKey
            = "update_evenbus_empty_count_path_checked";
    public static final String evenbusMainThemeKey
            = "update_evenbus_main_theme";
    public static final String wxFriendsCacheCheckedKey
            = "clean_wx_friends_cache_checked";
    public static final String wxSmallAppCacheCheckedKey
            = "clean_wx_smallapp_cache_checked";
    public static final String wxFaceCacheCheckedKey
            = "clean_wx_face_cache_checked";
    public static final String showKillPagesNextDayKey
            = "mobile_whether_show_kill_pages_next_day";
    public static final String qqHeadCacheCheckedKey
            = "clean_qq_head_cache_checked";
    /**
     * Picked once when the class initializes: whatever `DeviceUtils2.isXiaoer()` returns at that
     * moment fixes the value for the life of the process. If it returns true at first access, the
     * field stays "#AEC0C2" even if that result later changes. Both choices use the '#' plus six
     * hex digits form that `android.graphics.Color.parseColor` accepts. Because this is a method
     * call, touching this field initializes the class.
     */
    public static final String themeColor = DeviceUtils2.isXiaoer() ? "#AEC0C2" : "#5187F4";
    public static final String showKillPagesKey
            = "mobile_whether_show_kill_pages";
    public static final String arpAttackKey = "mobile_arp_attack";

    /**
     * Mutable process-wide flag. It starts false on every process start, and only code running
     * after an assignment sees the new value.
     */
    public static boolean flagDefaultFalse = false;
    /** Debug output (file paths in toasts); off in this build. */
    public static boolean debugMode = false;
    public static final String goSettingKey = "key_go_setting";
    public static final String picScanFinishAction
            = "action_pic_scan_finish";
    public static final String virusScanNextDayKey
            = "kill_virus_scan_next_day";
    public static final String qqToCleanDoneDataKey
            = "clean_qq_to_cleandone_data";
    public static final String authorizationSuccessKey
            = "is_authorization_success";
    public static final String firstOpenAppDayKey
            = "clean_first_open_app_day";

    public static final String ipLeakKey
            = "mobile_ip_whether_leak";
    public static final String addressBookLeakKey
            = "mobile_address_book_whether_leak";
    public static final String payEnvironmentSecurityKey
            = "mobile_pay_environment_security";
    public static final String messagePeepKey
            = "mobile_message_whether_peep";
    public static final String sslSecurityKey
            = "mobile_ssl_security";
    public static final String noNetCleanKey
            = "clean_first_done_mainmanager_no_net_0";
    public static final String cleanVirusDayKey
            = "mobile_whether_clean_virus_day";
    public static final String dnsSecurityKey
            = "mobile_dns_security";
    public static final String wifiEncryptKey
            = "mobile_wifi_encrypt";
    public static final String scannedVirusAppListKey
            = "mobile_scaned_virus_app_list";
    public static final String powerConsumptionTotalKey
            = "power_consumption_total";
    public static final String powerSavingKey
            = "key_power_saving";

    /**
     * Resolved once, during class initialization, through
     * `DeviceUtils2.getContext().getString(...)`. The resource text for the configuration active
     * at that moment is frozen into these finals, so a later change of locale does not update
     * them. If obtaining the context or a string throws here, class initialization fails with
     * `ExceptionInInitializerError`, and later uses of the class fail with `NoClassDefFoundError`.
     */
    public static final String temp11String =
            DeviceUtils2.getContext().getString(R.string.temp_11);
    public static final String temp22String =
            DeviceUtils2.getContext().getString(R.string.temp_22);
    public static final String temp33String =
            DeviceUtils2.getContext().getString(R.string.temp_33);
    public static final String temp44String =
            DeviceUtils2.getContext().getString(R.string.temp_44);
    public static final String temp55String =
            DeviceUtils2.getContext().getString(R.string.temp_55);
    public static final String temp66String =
            DeviceUtils2.getContext().getString(R.string.temp_66);


    /**
     * `evenbusMessageBKey` below holds the same literal, so either field addresses one entry. Any
     * difference between them exists only in the field names.
     */
    public static final String evenbusMessageKey
            = "update_evenbus_message";
    /**
     * The current and service agreement number keys are separate entries. Comparing them requires
     * reading both.
     */
    public static final String currentAgreementNumberKey
            = "mobile_current_agreement_number";
    public static final String serviceAgreementNumberKey
            = "mobile_service_agreement_number";
    /**
     * Non-final, so reassigning it redirects every later read or write in the process. Its literal
     * differs from `mobileUpdateDbTimeKey` by prefix, giving two separate entries.
     */
    public static String updateDbTimeKey
            = "clean_update_db_time_long";
    public static final String privacyPolicyUrlKey
            = "mobile_privacy_policy_url";
    public static final String privacyInfoUrlKey
            = "mobile_privacy_info_url";
    /**
     * Another non-final key string: its value is shared across the process and can be changed at
     * run time by any class.
     */
    public static String moveAdKey = "move_ad";
    public static final String vipInfoUrlKey
            = "mobile_vip_info_url";
    public static final String childrenInfoUrlKey
            = "mobile_children_info_url";
    public static final String isNewsRecomKey
            = "key_is_news_recom";
    /**
     * Identical in text to `evenbusMessage3Key`. The two fields alias one entry rather than
     * keeping two values.
     */
    public static final String evenbusMessage3BKey
            = "update_evenbus_message_3";
    /**
     * `evenbusMessage2BKey` further down has the same literal, so the pair addresses a single
     * entry.
     */
    public static final String evenbusMessage2Key
            = "update_evenbus_message_2";
    public static final String evenbusMessageTileKey
            = "update_evenbus_message_tile";
    public static final String hexTokenString
            = "268a1c8a0a8b871007c77";

    public static final String evenbusMessageBKey
            = "update_evenbus_message";
    /**
     * Mutable like `updateDbTimeKey` but with a "mobile_" literal. Each field reaches its own
     * entry, and reassigning one does not move the other.
     */
    public static String mobileUpdateDbTimeKey
            = "mobile_update_db_time_long";
    public static final String codeString
            = "O0o0o0o0o";
    public static final String evenbusMessage2BKey
            = "update_evenbus_message_2";

    /**
     * `evenbusEmptyCountPathKey` and `evenbusEmptyCountKey` differ by "_path", and
     * `evenbusFilesCountKey` ("files") differs from `evenbusFileCountKey` ("file") by one letter.
     * All four are separate entries.
     */
    public static final String evenbusEmptyCountPathKey
            = "update_evenbus_empty_count_path";
    public static final String evenbusEmptyCountKey
            = "update_evenbus_empty_count";
    public static final String evenbusFilesCountKey
            = "update_evenbus_files_count";

    public static final String wxGarbageFilesCheckedKey
            = "clean_wx_garbage_files_checked";

    public static final String isAndroid11Key
            = "key_is_android11";

    public static final String qqSpaceCacheCheckedKey
            = "qqmanager_space_cache_6_checked";
    /**
     * The main-theme keys combine "_title" and "_save" suffixes into four distinct literals.
     * Saving the title does not write the plain theme entry, nor the reverse.
     */
    public static final String evenbusMainThemeTitleKey
            = "update_evenbus_main_theme_title";
    public static final String evenbusMainThemeSaveKey
            = "update_evenbus_main_theme_save";
    public static final String evenbusMainThemeTitleSaveKey
            = "update_evenbus_main_theme_title_save";
    /**
     * Token, code and user-info bean keys are separate literals, so each stored object stays under
     * its own entry.
     */
    public static final String wxTokenBeanKey
            = "wx_token_bean";
    public static final String gameSpeedUpdateVideoAdConfigKey
            = "mobile_game_speed_update_video_adconfig";
    public static final String wxCodeBeanKey
            = "wx_code_bean";


    public static final String wxUserInfoBeanKey
            = "wx_userinfo_bean";
    /**
     * Singular "file" here versus plural "files" in `evenbusFilesCountKey`. Exact-match lookups
     * treat them as unrelated keys.
     */
    public static final String evenbusFileCountKey
            = "update_evenbus_file_count";
    public static final String wxUserInfoLoginKey
            = "wx_userinfo_login";
    public static final String powerConsumptionReduceKey
            = "power_consumption_reduce";
    public static final String evenbusMessage4Key
            = "update_evenbus_message_4";
    public static final String qqShortVideoCheckedKey
            = "clean_qq_short_video_checked";

    /**
     * Non-final like the other mutable keys: callers read its current value at run time, and
     * reading it triggers class initialization with the `DeviceUtils2` calls above.
     */
    public static String xfkSwitchKey = "clean_xfk_switch";
    /**
     * A final literal inlined into callers. It is separate from the other float-last-show time
     * keys by its "cachevideo" part.
     */
    public static final String floatLastShowCacheVideoTimeKey
            = "clean_float_last_show_cachevideo_time";

}
