/*
 * Connects the app to its server, its preferences and the pay SDKs. Every network call is sent
 * through EasyHttp, and each answer is either written to PreferenceStore or posted on a
 * LiveEventBus key for the screens. Logging in stores a locally built login bean, then
 * postUserLoginToDB replaces it with the server's bean, which carries the user's id, and asks for
 * the pay statements. vipStatusText turns those statements into the stored VIP flag. An order
 * stores its trade number under KEY_TRADE_NO before payment starts, and the later statement calls
 * read that stored order, so order must run first. Remote settings are read from stored server
 * beans and have fixed defaults.
 */
package com.health.aimanager.ibook;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.AliPayApi;
import com.health.aimanager.ibook.httpdemo.http.api.AliPayApi3;
import com.health.aimanager.ibook.httpdemo.http.api.QqUserInfo;
import com.health.aimanager.ibook.httpdemo.http.api.UserFeedBackApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserPayNotifyApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayToOutTradeno;
import com.health.aimanager.ibook.httpdemo.http.api.WxBeforePayStatementApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxPayApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxPayApi3;
import com.health.aimanager.ibook.httpdemo.http.api.WxPayStatementApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxPayStatementApiCache;
import com.health.aimanager.ibook.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.ibook.httpdemo.http.model.HttpData;
import com.health.aimanager.ibook.httpdemo.http.server.ReleaseServer;
import com.hjq.http.config.IRequestApi;
import com.kongzue.baseokhttp.util.JsonBean;
import com.kongzue.baseokhttp.util.JsonMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.pay.wechat.WxPay;
import app.pay.wechat.WxPayManager;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import eventbus.LiveEventBus;
import com.hjq.http.EasyHttp;
import request.HttpRequestBuilder;
import toast.ToastUtil;

/**
 * The app's side of VIP membership, login and the app server: local VIP and login state, the
 * remote settings that decide which templates are paid, orders for WeChat Pay and Alipay, pay
 * statements, feedback and the record lists. Answers come back through LiveEventBus keys that
 * the screens observe. VIP state comes only from the server's pay records.
 */
public final class VipPayHelper {

    /** Pay API v3 (WxPayApi3/AliPayApi3) instead of v2. */
    public static final boolean VIP_ENABLED_ALIAS = true;
    /**
     * This is a compile-time copy of VIP_ENABLED_ALIAS, so it always holds the same value and
     * changes only when that constant changes.
     */
    public static final boolean useV3Pay = VIP_ENABLED_ALIAS;
    /** Everything free: off, so paid templates keep their VIP mark. */
    public static final boolean VIP_ENABLED = false;
    public static final boolean FALSE_VALUE = false;

    /**
     * Written only by the VIP status answer. Until the first answer arrives, getVipStatusLocal
     * reports false.
     */
    static final String KEY_VIP_LOCAL = "get_paystatement_vippaystatus_LOCAL";
    static final String KEY_LOGIN_BEAN = "geted_userlogin_bean_local";
    /**
     * Holds the latest open order. postStatement reads it after payment, and each new order
     * overwrites the previous one.
     */
    static final String KEY_TRADE_NO = "geted_pay_to_out_trade_no_local";
    /**
     * Holds the install id made by getDId. It is sent as dId in the device fields, the login bean
     * and the feedback.
     */
    static final String KEY_DID = "device_did_local";
    static final String KEY_FIRST_LINK = "first_link_time_local";

    /**
     * vipStatusText returns this exact text for a user who is not a member. Callers compare
     * against it with equals to derive the stored boolean and the stored end-time text.
     */
    private static final String NOT_VIP = "您还不是会员";

    private VipPayHelper() {
    }

    // ---------------------------------------------------------------- local state

    public static boolean getVipStatusLocal() {
        return PreferenceStore.getInstance().getBoolean(KEY_VIP_LOCAL, false);
    }

    public static boolean getUserLoginedStatusLocal() {
        PreferenceStore store = PreferenceStore.getInstance();
        // The user counts as signed in when either the WeChat flag or the QQ flag is set. Signing
        // in with one platform is enough.
        return store.getBoolean("wx_userinfo_login_local", false) || store.getBoolean("qq_userinfo_login_local", false);
    }

    public static String getHost() {
        return ReleaseServer.host();
    }

    /** The server's id of the signed-in user (from the login answer); null when signed out. */
    public static String getMyProductUnionId() {
        if (!getUserLoginedStatusLocal()) {
            return null;
        }
        // The stored bean is either the one built locally at login or the server's answer that
        // replaced it. It may be absent even while the login flag is set.
        UserLoginApi.Bean bean = PreferenceStore.getInstance().getObject(KEY_LOGIN_BEAN, UserLoginApi.Bean.class);
        if (bean == null) {
            return null;
        }
        // Falls back to the openId. Before the server answers, the locally built bean has no union
        // id, so callers get the WeChat or QQ openId instead.
        return bean.getMyProductUnionId() != null ? bean.getMyProductUnionId() : bean.getOpenId();
    }

    /** This install's id, made once. */
    public static String getDId() {
        PreferenceStore store = PreferenceStore.getInstance();
        String did = store.getString(KEY_DID, "");
        // Null and empty are both treated as never made. The first call creates and stores the id,
        // and every later call returns the same stored value.
        if (did == null || did.isEmpty()) {
            // A random UUID with its four dashes removed leaves 32 hex characters, for example
            // xxxxxxxx-xxxx-… becoming xxxxxxxxxxxx….
            did = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY_DID, did);
        }
        return did;
    }

    /** The time of the first start after the agreement was accepted, kept from then on. */
    public static String getFirstLinkTime() {
        PreferenceStore store = PreferenceStore.getInstance();
        String time = store.getString(KEY_FIRST_LINK, "");
        if (time == null || time.isEmpty()) {
            // The first call stores the current second in yyyy-MM-dd HH:mm:ss form, so every later
            // login bean and report carries the same first time.
            time = now();
            store.putString(KEY_FIRST_LINK, time);
        }
        return time;
    }

    /** Tells once per login that the WeChat login went through. */
    public static void showWxLoginOk() {
        PreferenceStore store = PreferenceStore.getInstance();
        // After the first call the flag stays true, so later calls show no toast.
        if (!store.getBoolean("is_show_wx_login_local", false)) {
            store.putBoolean("is_show_wx_login_local", true);
            ToastUtil.show("微信登录成功");
        }
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null. In that case nothing is copied and no error is raised.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ---------------------------------------------------------------- remote settings

    private static UserOpenDataApi.Bean config(String key) {
        // Returns null when the server's setting under this key was never saved. Each reader below
        // treats that as "use the default".
        return PreferenceStore.getInstance().getObject(key, UserOpenDataApi.Bean.class);
    }

    private static JsonMap configMap(String key) {
        UserOpenDataApi.Bean bean = config(key);
        // The bean is turned into a JsonMap so its fields can be read by name as strings.
        return bean == null ? null : JsonBean.setBean(bean);
    }

    /** VIP feature on (the default until the server says "0"). */
    public static boolean getVipOpen() {
        JsonMap map = configMap("vip_service_config_local");
        // Only an exact "0" turns the feature off. No stored setting, a missing field or any other
        // text such as "1" leaves it on.
        return map == null || !"0".equals(map.getString("appCodingOnOff"));
    }

    /**
     * Templates are paid by word count: on unless the server turns it off. The count limit
     * (contentValue2) is kept as "set_vip_service_contentValue2_count".
     */
    public static boolean vipServiceConfig() {
        JsonMap map = configMap("vip_service_config_local");
        if (map == null) {
            return true;
        }
        // A non-numeric or missing contentValue2 gives null, so the stored word-count limit is
        // left unchanged rather than reset.
        Integer limit = toInt(map.getString("contentValue2"));
        if (limit != null) {
            PreferenceStore.getInstance().putInt("set_vip_service_contentValue2_count", limit);
        }
        // The same "0" rule applies. Reading the setting also stores the limit as a side effect,
        // even when the result is false.
        return !"0".equals(map.getString("openOnOffType"));
    }

    /**
     * Whether option {@code x} of property row {@code position} is paid: the server may list the
     * paid rows in contentValue1 ("0,2"); without such a list only the word-count row (1) is.
     */
    public static boolean vipConfig(int position, int x) {
        JsonMap map = configMap("vip_service_config_local");
        String rows = map == null ? null : map.getString("contentValue1");
        // Without a server list, only row 1 is paid. For example, position 1 gives true and
        // positions 0 and 2 give false. The x argument is not used in the result.
        if (rows == null || rows.trim().isEmpty()) {
            return position == 1;
        }
        // Each entry is trimmed and compared as whole text. With "0, 2", position 2 matches. With
        // "12", position 1 does not match, because "12" is not split into digits.
        for (String r : rows.split(",")) {
            if (r.trim().equals(String.valueOf(position))) {
                return true;
            }
        }
        return false;
    }

    /** Template key names the server made free for all (contentValue3, comma separated). */
    public static boolean isAllFree(String keyName) {
        return listed("contentValue3", keyName);
    }

    /** Template key names the server made paid at any length (contentType, comma separated). */
    public static boolean isAllNoFree(String keyName) {
        return listed("contentType", keyName);
    }

    private static boolean listed(String field, String keyName) {
        JsonMap map = configMap("vip_service_config_local");
        String list = map == null ? null : map.getString(field);
        // A missing list, or a null key name, always counts as not listed.
        if (list == null || keyName == null) {
            return false;
        }
        // Matching is exact after trimming and is case-sensitive. An empty entry, as in "a,,b",
        // matches only an empty key name.
        for (String k : list.split(",")) {
            if (k.trim().equals(keyName)) {
                return true;
            }
        }
        return false;
    }

    /** The plan checked first in the VIP dialog: 1 month, 2 year, 3 three years (default 2). */
    public static int vipServiceMenberDefault() {
        JsonMap map = configMap("vip_service_menber_default_local");
        Integer v = map == null ? null : toInt(map.getString("contentValue1"));
        // Values outside 1–3 fall back to the year plan. For example, "5" gives 2, "abc" gives
        // null and then 2, and " 3 " is trimmed and gives 3.
        return v != null && v >= 1 && v <= 3 ? v : 2;
    }

    /** Templates a day that may be opened before the "too often" warning (default 30). */
    public static int vipServiceLookedBook() {
        JsonMap map = configMap("vip_service_looked_book_local");
        Integer v = map == null ? null : toInt(map.getString("contentValue1"));
        // Unlike the plan default, this value has no range check. Any integer the server sends is
        // used as it stands, including 0 or a negative number.
        return v != null ? v : 30;
    }

    /** Asks the server for the setting named {@code appCoding} and hands it to its screen. */
    public static void getVipSearchAppCodingOpen(Activity activity, boolean showDialog, String appCoding) {
        final String event;
        // The event key is chosen from the setting's name. For example, "vip_show_level2" goes to
        // the config event. Any name that is neither a vip_show_level one nor vip_menber_default
        // goes to the looked-book event.
        if (appCoding.startsWith("vip_show_level")) {
            event = "get_vip_service_config";
        } else if (appCoding.equals("vip_menber_default")) {
            event = "get_vip_service_menber_default";
        } else {
            event = "get_vip_service_looked_book";
        }
        // owner() gives null when the activity is not a LifecycleOwner, and EasyHttp is then
        // handed no lifecycle.
        EasyHttp.get(owner(activity))
                .api(new UserOpenDataApi().setApiAddValue("appCoding/" + appCoding))
                .request(new HttpCallback<HttpData<UserOpenDataApi.Bean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserOpenDataApi.Bean> result) {
                        // Only a non-null data bean is posted. A failure or an empty answer sends
                        // nothing, so the screen keeps whatever it had before.
                        if (result.getData() != null) {
                            LiveEventBus.getDefault(event).post(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    // ---------------------------------------------------------------- usage reports

    public static void postFirstTimeToDb(Activity activity, boolean showDialog) {
        // Every usage report starts from the same device fields: id, names, channel and version.
        JsonMap map = deviceMap();
        map.put("firstLinkTime", getFirstLinkTime());
        post(activity, new UserOpenDataApi().setApiAddValue("firstTime"), map, new Done() {
            @Override
            void ok(Object data) {
                // The first-time report is marked as sent only after the server accepts it. A
                // failed report leaves the flag unset.
                PreferenceStore.getInstance().putBoolean("set_firsttime_local", true);
            }
        });
    }

    public static void postBigDataToDb(Activity activity, boolean showDialog) {
        JsonMap map = deviceMap();
        // Each call sends the current second as the start time, and nothing is stored locally.
        map.put("everyDayStartTime", now());
        post(activity, new UserOpenDataApi().setApiAddValue("bigData"), map, null);
    }

    public static void deleteBigData(Activity activity, boolean showDialog, String dId) {
        // Deletes by the given device id, which may differ from this install's getDId. The answer
        // is ignored.
        delete(activity, new UserOpenDataApi().setApiAddValue("dId/" + dId), null);
    }

    // ---------------------------------------------------------------- login

    /** Signs the WeChat user in locally and reports the login to the server (via MainTabActivity). */
    public static void setWxUserInfo(WxUserInfo info) {
        // The openId is stored apart from the bean because the orders and the pay-notify list read
        // it directly under get_openid_local.
        PreferenceStore.getInstance().putString("get_openid_local", info.getOpenid());
        UserLoginApi.Bean bean = loginBean(info.getOpenid(), info.getNickname(), info.getHeadimgurl(), "wx");
        // The local bean is stored before the server answers. Until then, getMyProductUnionId
        // returns this openId.
        PreferenceStore.getInstance().putObject(KEY_LOGIN_BEAN, bean);
        // The actual server call happens when the observer of this key calls postUserLoginToDB
        // with the bean.
        LiveEventBus.getDefault("geted_userlogin_bean_ToDb").post(bean);
    }

    /** Same for the QQ user stored by MyFragment. */
    public static void setQqUserInfo() {
        PreferenceStore store = PreferenceStore.getInstance();
        QqUserInfo info = store.getObject("qq_user_info_local", QqUserInfo.class);
        // A missing QQ openId becomes an empty string. A missing stored QQ profile leaves the
        // nickname and photo null, and the bean is still saved and posted.
        String openId = store.getString("geted_qq_openid", "");
        store.putString("get_openid_local", openId);
        UserLoginApi.Bean bean = loginBean(openId, info != null ? info.getNickname() : null,
                info != null ? info.getFigureurl_qq_2() : null, "qq");
        store.putObject(KEY_LOGIN_BEAN, bean);
        LiveEventBus.getDefault("geted_userlogin_bean_ToDb").post(bean);
    }

    private static UserLoginApi.Bean loginBean(String openId, String nickName, String photo, String wxqq) {
        UserLoginApi.Bean bean = new UserLoginApi.Bean();
        bean.setOpenId(openId);
        bean.setNickName(nickName);
        bean.setProfilePhoto(photo);
        bean.setWxqq(wxqq);
        bean.setDId(getDId());
        // The app name fills both pName and aName. The channel and version come from string
        // resources, not from the package info.
        bean.setPName(context().getString(R.string.app_name));
        bean.setAName(context().getString(R.string.app_name));
        bean.setChannel(context().getString(R.string.channel_id));
        bean.setVerName(context().getString(R.string.versionName));
        bean.setVerCode(context().getString(R.string.versionCode));
        // Each login carries its own login time but the shared first-link time, so a server can
        // tell repeat logins from the first one.
        bean.setLoginTime(now());
        bean.setFirstLinkTime(getFirstLinkTime());
        return bean;
    }

    /** Reports a login; the server's answer (with the user's id) is kept as the login. */
    public static void postUserLoginToDB(Activity activity, boolean showDialog, UserLoginApi.Bean bean) {
        EasyHttp.post(owner(activity))
                .api(new UserLoginApi().setApiAddValue("insert"))
                .body(new JsonBody(JsonBean.setBean(bean)))
                .request(new HttpCallback<HttpData<UserLoginApi.Bean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                        if (result.getData() != null) {
                            // The server's bean replaces the local one. From now on
                            // getMyProductUnionId returns its union id, which the status request
                            // on the next line uses.
                            PreferenceStore.getInstance().putObject(KEY_LOGIN_BEAN, result.getData());
                            getVipPayStatusByPayStatementMyProductUnionId(activity, false, getMyProductUnionId());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    // ---------------------------------------------------------------- VIP status

    /**
     * Asks the server for the user's paid statements and tells the screens the VIP state
     * ("get_paystatement_vippaystatus"): the latest end day not yet past, else not a member.
     */
    public static void getVipPayStatusByPayStatementMyProductUnionId(Activity activity, boolean showDialog, String unionId) {
        // Without an id no request is sent, and the stored VIP flag and end time keep their last
        // values.
        if (unionId == null || unionId.isEmpty()) {
            return;
        }
        EasyHttp.get(owner(activity))
                .api(new WxPayStatementApiCache().setApiAddValue("vipPayStatus/" + unionId))
                .request(new HttpCallback<HttpData<List<WxPayStatementApi.Bean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<WxPayStatementApi.Bean>> result) {
                        // today() has the same yyyy-MM-dd form as the end days, so a statement
                        // that ends today still counts.
                        String status = vipStatusText(result.getData(), today());
                        // The flag is true for any text other than NOT_VIP. The end-time text is
                        // stored only for a member and is cleared otherwise.
                        PreferenceStore.getInstance().putBoolean(KEY_VIP_LOCAL, !NOT_VIP.equals(status));
                        PreferenceStore.getInstance().putString("get_vipendtime_local", NOT_VIP.equals(status) ? "" : status);
                        LiveEventBus.getDefault("get_paystatement_vippaystatus").post(status);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /** The VIP text for a user's statements: only paid ones ("1") whose end day is today or later count. */
    static String vipStatusText(List<WxPayStatementApi.Bean> statements, String today) {
        // end holds the latest qualifying end day found so far. It stays null if no paid statement
        // is still running.
        String end = null;
        if (statements != null) {
            for (WxPayStatementApi.Bean s : statements) {
                // Statements that are not paid ("0" or anything other than "1") and statements
                // without an end day are skipped.
                if (!"1".equals(s.getPayed()) || s.getVipEndDay() == null) {
                    continue;
                }
                // Days are compared as text, which orders correctly only for zero-padded
                // yyyy-MM-dd strings. For example, of two paid future statements the later day is
                // kept, and a paid one whose day is before today is ignored.
                if (s.getVipEndDay().compareTo(today) >= 0 && (end == null || s.getVipEndDay().compareTo(end) > 0)) {
                    end = s.getVipEndDay();
                }
            }
        }
        return end == null ? NOT_VIP : "会员有效期至" + end;
    }

    // ---------------------------------------------------------------- orders

    public static void postWxPayData(Activity activity, boolean showDialog, WxAppPayInfo info) {
        // The v2 body is the pay info alone, while the v3 variants below also merge in the user
        // fields. total is passed as text so the stored order and the statements carry the same
        // form.
        order(activity, new WxPayApi().setApiAddValue(userPath()), JsonBean.setBean(info), "wx",
                String.valueOf(info.getTotal()), info.getDescription());
    }

    public static void postWxPayData3(Activity activity, boolean showDialog, WxAppPayInfo3 info) {
        JsonMap map = JsonBean.setBean(info);
        // putAll lets the user fields overwrite any same-named field of the pay info in the v3
        // body.
        map.putAll(orderUserMap("wx"));
        order(activity, new WxPayApi3().setApiAddValue(userPath()), map, "wx",
                String.valueOf(info.getTotal()), info.getDescription());
    }

    public static void postAliPayData(Activity activity, boolean showDialog, AliAppPayInfo info) {
        // The Alipay total is already a string, and the subject becomes the order description.
        order(activity, new AliPayApi().setApiAddValue(userPath()), JsonBean.setBean(info), "zfb",
                info.getTotal(), info.getSubject());
    }

    public static void postAliPayData3(Activity activity, boolean showDialog, AliAppPayInfo3 info) {
        JsonMap map = JsonBean.setBean(info);
        map.putAll(orderUserMap("zfb"));
        order(activity, new AliPayApi3().setApiAddValue(userPath()), map, "zfb", info.getTotal(), info.getSubject());
    }

    private static String userPath() {
        // The path carries the result of getMyProductUnionId, so it uses the openId before the
        // server's login answer and the union id after it.
        return "myProductUnionId/" + getMyProductUnionId();
    }

    private static JsonMap orderUserMap(String channel) {
        JsonMap map = deviceMap();
        map.put("myProductUnionId", getMyProductUnionId());
        // The openId falls back to an empty string when none was stored.
        map.put("openId", PreferenceStore.getInstance().getString("get_openid_local", ""));
        map.put("vipChannel", channel);
        map.put("orderDate", now());
        return map;
    }

    /**
     * Posts an order; the server's answer is the open order. The order is kept (unpaid) and
     * recorded as a pre-pay statement, then handed to WeChat Pay or Alipay.
     */
    private static void order(Activity activity, IRequestApi api, JsonMap body, String channel,
                              String total, String description) {
        EasyHttp.post(owner(activity))
                .api(api)
                .body(new JsonBody(body))
                .request(new HttpCallback<HttpData<JsonMap>>(null) {
                    @Override
                    public void onSucceed(HttpData<JsonMap> result) {
                        JsonMap order = result.getData();
                        // An order counts as placed only when its answer carries out_trade_no.
                        // Without it nothing is stored, and no statement or payment follows.
                        if (order == null || order.getString("out_trade_no") == null) {
                            ToastUtil.show("下单失败");
                            return;
                        }
                        WxAppPayToOutTradeno tradeNo = new WxAppPayToOutTradeno();
                        tradeNo.setOut_trade_no(order.getString("out_trade_no"));
                        tradeNo.setDescription(description);
                        tradeNo.setTotal(total);
                        // The order starts as unpaid ("0"). statementMap copies this into both the
                        // pre-pay statement and the later statement.
                        tradeNo.setPayed("0");
                        tradeNo.setTimestamp(order.getString("timestamp"));
                        tradeNo.setOrderInfo(order.getString("orderInfo"));
                        // The order must be stored before payment starts, because postStatement
                        // later reads this key to tie the pay result to the order.
                        PreferenceStore.getInstance().putObject(KEY_TRADE_NO, tradeNo);
                        // The pre-pay statement is sent without a callback, so its failure neither
                        // stops the payment nor shows anything.
                        postBeforePayStatement(activity, tradeNo, channel);
                        // Alipay gets the signed orderInfo through an event, which a screen
                        // observes to start the SDK. Every other channel goes to WeChat Pay.
                        if (channel.equals("zfb")) {
                            LiveEventBus.getDefault("get_alipayinfo").post(order.getString("orderInfo"));
                        } else {
                            startWxPay(activity, order);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtil.show("下单失败");
                    }
                });
    }

    private static void startWxPay(Activity activity, JsonMap order) {
        // The WeChat fields are taken straight from the server's order answer. A missing field
        // reaches the SDK as null.
        WxPayManager.getInstance(context()).startWXPay(order.getString("appid"), order.getString("partnerid"),
                order.getString("prepayid"), order.getString("noncestr"), order.getString("timestamp"),
                order.getString("sign"), new WxPay.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        // Each outcome is posted as text to the same key. The observer then
                        // reports it through postWxPayStatementToDB.
                        LiveEventBus.getDefault("get_wxpayinfo_ToDb").post("SUCCESS");
                    }

                    @Override
                    public void onPayError(int errorCode, String message) {
                        ToastUtil.show(message);
                        LiveEventBus.getDefault("get_wxpayinfo_ToDb").post("FAIL");
                    }

                    @Override
                    public void onPayCancel() {
                        LiveEventBus.getDefault("get_wxpayinfo_ToDb").post("CANCEL");
                    }
                });
    }

    private static void postBeforePayStatement(Activity activity, WxAppPayToOutTradeno tradeNo, String channel) {
        post(activity, new WxBeforePayStatementApi().setApiAddValue("insert"), statementMap(tradeNo, channel), null);
    }

    private static JsonMap statementMap(WxAppPayToOutTradeno tradeNo, String channel) {
        // A statement reuses the order's user fields, so it carries a new orderDate taken when the
        // statement is built, not the order's original date.
        JsonMap map = orderUserMap(channel);
        map.put("out_trade_no", tradeNo.getOut_trade_no());
        map.put("description", tradeNo.getDescription());
        map.put("total", tradeNo.getTotal());
        map.put("payed", tradeNo.getPayed());
        map.put("wxqq", channel);
        // Records whether the user was a member before this payment, read from the local flag at
        // the moment the statement is built.
        map.put("userVip", getVipStatusLocal() ? "1" : "0");
        return map;
    }

    /** Records the outcome of a WeChat payment, then asks for the VIP state again. */
    public static void postWxPayStatementToDB(Activity activity, boolean showDialog, String result) {
        postStatement(activity, "wx", result);
    }

    /** Records the outcome of an Alipay payment (its resultStatus), then asks for the VIP state again. */
    public static void postAliPayStatementToDB(Activity activity, boolean showDialog, String resultStatus) {
        postStatement(activity, "zfb", resultStatus);
    }

    private static void postStatement(Activity activity, String channel, String result) {
        // Nothing is recorded when no order was ever stored. The stored order is not removed
        // afterwards, so a second result would be reported against the same order.
        WxAppPayToOutTradeno tradeNo = PreferenceStore.getInstance().getObject(KEY_TRADE_NO, WxAppPayToOutTradeno.class);
        if (tradeNo == null) {
            return;
        }
        JsonMap map = statementMap(tradeNo, channel);
        // The pay SDK's result text is sent as it came, for example SUCCESS, FAIL or CANCEL for
        // WeChat, or Alipay's resultStatus.
        map.put("vipPayStatus", result);
        map.put("payDate", now());
        post(activity, new WxPayStatementApi().setApiAddValue("insert"), map, new Done() {
            @Override
            void ok(Object data) {
                // The VIP state is asked for again only after the server has accepted the
                // statement, so the new end day is already included.
                getVipPayStatusByPayStatementMyProductUnionId(activity, false, getMyProductUnionId());
            }
        });
    }

    public static void deleteVipPayStatusByPayNotifyOpenid(Activity activity, boolean showDialog, String openId) {
        delete(activity, new UserPayNotifyApi().setApiAddValue("openId/" + openId), null);
    }

    // ---------------------------------------------------------------- feedback and lists

    public static void postFeedBackToDb(Activity activity, boolean showDialog, UserFeedBackApi.Bean bean) {
        // The caller's bean is filled in place with user, device and time fields before it is
        // sent, so any values it held for these are replaced.
        bean.setMyProductUnionId(getMyProductUnionId());
        bean.setDId(getDId());
        bean.setChannel(context().getString(R.string.channel_id));
        bean.setVerName(context().getString(R.string.versionName));
        bean.setPostTime(now());
        post(activity, new UserFeedBackApi().setApiAddValue("insert"), JsonBean.setBean(bean), new Done() {
            @Override
            void ok(Object data) {
                // Feedback is the only call whose outcome is shown, and only when showDialog is
                // true.
                if (showDialog) {
                    ToastUtil.show("提交成功，感谢您的反馈");
                }
            }

            @Override
            void fail(Exception e) {
                if (showDialog) {
                    ToastUtil.show("提交失败，请稍后再试");
                }
            }
        });
    }

    public static void getFeedBackList(Activity activity, boolean showDialog) {
        list(activity, new UserFeedBackApi().setApiAddValue(userPath()), "get_my_feedback_list");
    }

    public static void getPayStatementList(Activity activity, boolean showDialog) {
        list(activity, new WxPayStatementApi().setApiAddValue(userPath()), "get_my_PayStatement_list");
    }

    public static void getPayPayNotifyList(Activity activity, boolean showDialog) {
        // Pay notices are listed by the stored openId, not by the union id the other lists use.
        list(activity, new UserPayNotifyApi().setApiAddValue("openId/"
                + PreferenceStore.getInstance().getString("get_openid_local", "")), "get_my_PayNotify_list");
    }

    public static void getBeforePayStatementList(Activity activity, boolean showDialog) {
        list(activity, new WxBeforePayStatementApi().setApiAddValue(userPath()), "get_my_beforePayStatement_list");
    }

    /** Fetches the user's rows and hands them on as lines of text. */
    private static void list(Activity activity, IRequestApi api, String event) {
        EasyHttp.get(owner(activity))
                .api(api)
                .request(new HttpCallback<HttpData<List<JsonMap>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<JsonMap>> result) {
                        // Each row is turned back into JSON text. A missing data list still posts
                        // an empty list, so the screen can show that there are no records.
                        List<String> lines = new ArrayList<>();
                        if (result.getData() != null) {
                            for (JsonMap row : result.getData()) {
                                lines.add(row.toJson());
                            }
                        }
                        LiveEventBus.getDefault(event).post(lines);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed list call posts no event, so an observer keeps its old rows.
                        ToastUtil.show("获取记录失败");
                    }
                });
    }

    // ---------------------------------------------------------------- plumbing

    private abstract static class Done {
        void ok(Object data) {
        }

        void fail(Exception e) {
        }
    }

    private static void post(Activity activity, IRequestApi api, JsonMap body, Done done) {
        send(EasyHttp.post(owner(activity)).api(api).body(new JsonBody(body)), done);
    }

    private static void delete(Activity activity, IRequestApi api, Done done) {
        send(EasyHttp.delete(owner(activity)).api(api), done);
    }

    /**
     * Every post and delete ends here. When done is null, the answer and any failure are dropped
     * without notice.
     */
    private static void send(HttpRequestBuilder request, Done done) {
        request.request(new HttpCallback<HttpData<Object>>(null) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                if (done != null) {
                    done.ok(result.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                if (done != null) {
                    done.fail(e);
                }
            }
        });
    }

    private static JsonMap deviceMap() {
        JsonMap map = new JsonMap();
        map.put("dId", getDId());
        map.put("pName", context().getString(R.string.app_name));
        map.put("aName", context().getString(R.string.app_name));
        map.put("channel", context().getString(R.string.channel_id));
        map.put("verName", context().getString(R.string.versionName));
        map.put("verCode", context().getString(R.string.versionCode));
        return map;
    }

    private static LifecycleOwner owner(Activity activity) {
        // Returns null for an activity that is not a LifecycleOwner, instead of failing the cast.
        return activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
    }

    private static Context context() {
        return DeviceUtils2.getContext();
    }

    private static Integer toInt(String s) {
        try {
            // Surrounding spaces are trimmed before parsing. For example, " 12 " gives 12, while
            // "1.5" or "" give null.
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        // A new formatter is made on each call, so no formatter is shared between threads.
        // Locale.CHINA keeps the output the same whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String today() {
        // Day only, in the same form the statements' end days are compared against in
        // vipStatusText.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
