/*
 * Defines analytics event IDs and static wrappers that report them through MobclickAgent, but only
 * when PrivacyHelper.isAuthUserAgreement() returns true. Overloads without a Context take one from
 * DeviceUtils2.getContext(), and several of them funnel into onEvent(Context, String). The
 * variants with parameters build a one-entry map before reporting. Two extra gates exist: the
 * static eventSwitch flag for onEventBySwitch(String), and a lastLead flag plus a network check
 * for onEvent(String, boolean).
 */
package app.util2;

import android.content.Context;

import permission.PrivacyHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {


    /**
     * Each constant's string value, not its field name, is the event ID handed to MobclickAgent,
     * so editing a value changes which event gets counted, while renaming a field does not.
     */
    public static final String splashShow = "umeng_splash_show";
    public static final String mainShow = "umeng_main_show";

    //tab1 show
    public static final String tab1Clicked = "umeng_tab1_clicked";
    public static final String tab2Clicked = "umeng_tab2_clicked";
    public static final String tab1Market = "umeng_tab1_market";
    public static final String tab3Clicked = "umeng_tab3_clicked";
    public static final String tab1MarketClick = "umeng_tab1_market_click";
    public static final String tab1MarketError = "umeng_tab1_market_error";


    /**
     * Values are case-sensitive strings sent exactly as written, so mixed casing such as the "_OK"
     * suffix here or "booK" in later IDs must be kept as is for the same event to be counted.
     */
    public static final String tab1BookWxLogin = "umeng_tab1_book_wxlogin";//封面-微信登录
    public static final String tab1BookWxLoginOk = "umeng_tab1_book_wxlogin_OK";//微信登录ok
    public static final String tab1BookFinish = "umeng_tab1_book_finish";//阅读完成统计
    public static final String tab1BookFinish5 = "umeng_tab1_book_finish_5";
    public static final String tab1SearchClicked = "umeng_tab1_search_clicked";//史料搜索点击
    public static final String tab1BookFinish5Ok = "umeng_tab1_book_finish_5_OK";
    public static final String tab1Item1Clicked = "umeng_tab1_item_1_clicked";//章节点击
    public static final String tab1Item2Clicked = "umeng_tab1_item_2_clicked";//简介点击
    public static final String tab1Item6Clicked = "umeng_tab1_item_6_clicked";//下载点击
    public static final String tab1Item2000Clicked = "umeng_tab1_item_2000_clicked";//阅读全部点击
    public static final String tab1Item5000Clicked = "umeng_tab1_item_5000_clicked";//去阅读点击了

    public static final String tab1SearchContentNoSupport = "umeng_tab1_search_content_nosupport";//史料内容 不支持返回
    public static final String tab1Item4Clicked = "umeng_tab1_item_4_clicked";//阅读-史料点击了
    public static final String tab1Item3Clicked = "umeng_tab1_item_3_clicked";//阅读-上一章节点击  下一章节
    public static final String tab1Item5Clicked = "umeng_tab1_item_5_clicked";//阅读-金口大开点击了-开关
    public static final String tab1SearchContent = "umeng_tab1_search_content";//史料内容 返回

    public static final String tab1VipOpenClicked = "umeng_tab1_vip_open_clicked";//开通会员
    public static final String tab1VipShowClicked = "umeng_tab1_vip_show_clicked";//展示开通会员
    public static final String tab1BookShow = "umeng_tab1_book_show";//展示好书
    public static final String tab1BookFinishGoodShowClicked = "umeng_tab1_book_finish_good_show_clicked";//好书推荐完成了
    public static final String tab1BookFinishGoodShow = "umeng_tab1_book_finish_good_show";//好书推荐展示了

    public static final String tab1FirstLoginInSearch = "umeng_tab1_first_login_insearch";

    public static final String tab1VipFinishLooked = "umeng_tab1_vip_finish_looked";//vip阅读完毕
    public static final String tab1BookLookedCount = "umeng_tab1_booK_looked_count";//书本被阅读次数
    public static final String tab1BookFinishVipShow = "umeng_tab1_book_finish_vip_show";//阅读结束常驻按钮展示
    public static final String tab1NoVipFinishLooked = "umeng_tab1_novip_finish_looked";//非会员阅读结束
    public static final String tab1ItemSearchClicked = "umeng_tab1_item_search_clicked";//查询章节被点击
    public static final String tab1ItemErrorClicked = "umeng_tab1_item_error_clicked";//失败章节被查询
    public static final String tab1BookFinishVipClicked = "umeng_tab1_book_finish_vip_clicked";//阅读结束常驻按钮被点击
    public static final String tab1CollectClicked = "umeng_tab1_collect_clicked";//收藏
    public static final String tab1Clicked5000 = "umeng_tab1_5000_clicked";//5000点击
    public static final String tab1Clicked2000 = "umeng_tab1_2000_clicked";//2000点击
    public static final String tab1BookLookedContent = "umeng_tab1_booK_looked_content";//书本被阅读内容
    public static final String tab1BookLookedContentKeyname = "umeng_tab1_booK_looked_content_keyname";//书本被阅读内容

    //tab2  show
    public static final String tab2Led = "umeng_tab2_led";
    public static final String tab2Time = "umeng_tab2_time";
    public static final String tab1SearchErrorClicked = "umeng_tab1_search_error_clicked";//搜索错误点击了
    public static final String tab2TimeVip = "umeng_tab2_time_vip";
    public static final String tab2FeedbackClicked = "umeng_tab2_feedback_clicked";



    //tab3 show
    public static final String tab3Vip = "umeng_tab3_vip";
    public static final String tab3Theme = "umeng_tab3_theme";
    public static final String tab3Share = "umeng_tab3_share";
    public static final String tab3Good = "umeng_tab3_good";
    public static final String tab3ExitLogin = "umeng_tab3_exit_login";//主动点击退出登录
    public static final String tab3DestoryLogin = "umeng_tab3_destory_login";

    public static final String vipShowed = "umeng_vip_showed";
    public static final String vipButtonClicked = "umeng_vip_button_clicked";
    public static final String vipCountAndButtonClicked = "umeng_vip_count_and_buttonclicked";
    public static final String vipCountAndButtonClickedWithVip = "umeng_vip_count_and_buttonclicked_withvip";
    public static final String vipShowLevelGetServiceOk = "umeng_vip_show_level_getservice_ok";
    public static final String vipShowLevel = "umeng_vip_show_level";
    public static final String vipShowLevelGetServiceOkToVip = "umeng_vip_show_level_getservice_OK_tovip";//统计会员服务OK后进入vip
    public static final String vipShowLevelGetKey = "umeng_vip_show_level_getkey";

    public static final String tab3Login = "umeng_tab3_login";
    public static final String vipButtonClickedByKeyname = "umeng_vip_button_clicked_bykeyname";
    public static final String vipButtonClickedByKeynameOnly = "umeng_vip_button_clicked_bykeyname_only";

    public static final String warningLookedBook = "umeng_warning_looked_book";
    public static final String vipMemberDefault = "umeng_vip_menber_default";

    //********************事件统计开关****************
    public static boolean eventSwitch = false;

    public static final String yuan2fenError = "umeng_yuan2fen_error";
    public static final String tab1SearchkeyClickkeyname = "umeng_tab1_searchkey_clickkeyname";
    public static final String initSearchError = "umeng_init_search_error";
    public static final String tab1SearchkeyClickkeynameKeyname = "umeng_tab1_searchkey_clickkeyname_keyname";



    /**
     * Base reporter: forwards the ID to MobclickAgent with the caller's Context only when the
     * agreement check passes; otherwise the call is dropped silently, with no queuing or retry.
     */
    public static void onEvent(Context context, String eventID) {
        if (PrivacyHelper.isAuthUserAgreement())
            MobclickAgent.onEvent(context, eventID);
    }

    /**
     * Reports only when the agreement check passes and eventSwitch is true; eventSwitch starts
     * false, so these calls are dropped until some code sets the public static flag.
     */
    public static void onEventBySwitch(String eventID) {
        if (PrivacyHelper.isAuthUserAgreement()) {
            if (!eventSwitch) {
                return;
            }
            // Re-enters onEvent(Context, String), so the agreement check runs again before
            // MobclickAgent is called.
            onEvent(DeviceUtils2.getContext(), eventID);
        }
    }

    /**
     * Sends the event with a single attribute whose key is name and whose value is content, as an
     * Object map to MobclickAgent.onEventObject.
     */
    public static void onEventObject(String eventID, String name, String content) {
        if (PrivacyHelper.isAuthUserAgreement()) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Concatenating with "" turns each argument into a String and a null argument into the
            // text "null", so the map never holds a real null; e.g. name "book" with content null
            // yields the entry book → "null".
            map.put(name + "", content + "");
            new StringBuilder().append("onEventObject music.toString()==").append(map.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), eventID, map);
        }
    }

    /**
     * Context-free form: takes the context from DeviceUtils2.getContext() and delegates to the
     * base reporter.
     */
    public static void onEvent(String eventID) {
        if (PrivacyHelper.isAuthUserAgreement())
            onEvent(DeviceUtils2.getContext(), eventID);
    }

    /**
     * Unlike onEventBySwitch(String), this overload never reads eventSwitch; it reports whenever
     * the agreement check passes, just as onEvent(String, int) does.
     */
    public static void onEventBySwitch(String eventID, int type) {
        if (PrivacyHelper.isAuthUserAgreement()) {
            HashMap<String, String> map = new HashMap<>();
            // The attribute key is the event ID itself and the value is type in decimal; e.g.
            // eventID "umeng_tab2_led" with type 3 sends {umeng_tab2_led="3"}.
            map.put(eventID, String.valueOf(type));
            MobclickAgent.onEvent(DeviceUtils2.getContext(), eventID, map);
        }
    }

    /**
     * Attaches the int as a string attribute keyed by the event ID, as in the overload above; e.g.
     * type -1 becomes the value "-1".
     */
    public static void onEvent(String eventID, int type) {
        if (PrivacyHelper.isAuthUserAgreement()) {
            HashMap<String, String> map = new HashMap<>();
            map.put(eventID, String.valueOf(type));
            MobclickAgent.onEvent(DeviceUtils2.getContext(), eventID, map);
        }
    }


    /**
     * Passes the caller's map straight to MobclickAgent, so the caller chooses all attribute keys
     * and values.
     */
    public static void onEvent(String eventID, HashMap<String, String> map) {
        if (PrivacyHelper.isAuthUserAgreement())
            MobclickAgent.onEvent(DeviceUtils2.getContext(), eventID, map);
    }

    /**
     * Reports only when lastLead is true, the agreement check passes and NetworkUtils.hasNetWork()
     * reports a connection; in every other case the event is discarded, not deferred.
     */
    public static void onEvent(String eventID, boolean lastLead) {
        if (PrivacyHelper.isAuthUserAgreement()) {
            if (lastLead) {
                //有网络时才统计
                if (NetworkUtils.hasNetWork()) {
                    // Goes through onEvent(String), so the agreement check is repeated before the
                    // base reporter is reached.
                    onEvent(eventID);
                }
            }
        }
    }

}
