/*
 * Holds one shared set of dynamic switches and parameters. They are filled from a JSON string kept
 * in local storage and refreshed from a remote fetch. getInstance creates the single instance and
 * calls load, which passes the stored JSON through loadFromJsonString into readFromJson.
 * fetchConfigAsync fetches new content and hands it to parseConfig, which reads only the
 * "st_sdk_config" sub-object; save then writes toJson back under CONFIG_STORE_KEY. Plain fields
 * fall back to fixed defaults when a key is missing, while the nullable Boolean switches stay
 * null, which their check methods treat as false.
 */
package app.jaldenia;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import bizlog.BizLogger;

import app.bizcontext.BizContext;
import app.bizcontext.AppRuntime;

import fetch.ConfigFetcher;

import model.FetchResult;

import util.ConfigMerger;
import util.JsonUtils;
import util.Logger;
import util.Storage;
import util.Scheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理。
 */
public final class DynamicConfig {
    public static final String TAG = "DynCon";
    /**
     * Storage key under which save writes the whole toJson output and load reads it back.
     */
    public static final String CONFIG_STORE_KEY = "alipay_cashier_dynamic_config";
    public static final String DEFAULT_TB_RETURN_URL = "https://h5.m.taobao.com/mlapp/olist.html";

    public static final int DEFAULT_TIMEOUT = 10000;// 默认超时
    /**
     * Upper bound for getTimeout; with its hard-coded lower bound of 1000, any timeout outside
     * 1000..20000 inclusive is replaced by DEFAULT_TIMEOUT.
     */
    public static final int MAX_TIMEOUT = 20000;// 最长超时
    public static final int MIN_CFG_MAX_TIME = 1000;
    public static final int DEFAULT_CFG_MAX_TIME = 1000;

    public static final int DEFAULT_CONFIG_QUERY_INTERVAL = 10;
    public static final boolean DEFAULT_H5_PORT_DEGRADE = false;
    public static final boolean DEFAULT_INTERCEPT_BATCH = true;
    public static final boolean DEFAULT_DEG_LOG_MCGW = false;
    public static final boolean DEFAULT_DEG_START_SRV_FIRST = true;
    public static final boolean DEFAULT_PREV_JUMP_DUAL = true;
    public static final boolean DEFAULT_BIND_USE_IMP = false;
    public static final boolean DEFAULT_BIND_USE_ALLOW_ACTIVITY_STARTS = true;
    public static final boolean DEFAULT_RETRY_BND_ONCE = false;
    public static final boolean DEFAULT_SKIP_TRANS = false;
    public static final boolean DEFAULT_START_TRANS = false;
    public static final boolean DEFAULT_UP_BEFORE_PAY = true;
    public static final String DEFAULT_LCK_K = "";
    public static final boolean DEFAULT_USE_SC_LCK_A = false;
    public static final String DEFAULT_BIND_WITH_START_ACTIVITY = "";
    public static final boolean DEFAULT_NOTIFY_FAIL_APP = false;
    public static final boolean DEFAULT_GET_OA_ID = true;
    public static final boolean DEFAULT_ENABLE_START_ACTIVITY_FALLBACK = false;
    public static final boolean DEFAULT_ENABLE_BIND_EX_FALLBACK = false;

    /**
     * Storage key for utdidFactor; load and isVersionBelow use the same text as a literal rather
     * than this constant, so all three must stay equal.
     */
    public static final String KEY_UTDID_FACTOR = "utdid_factor";

    /**
     * Created on first use by getInstance; readFromJson and save work on this same object,
     * including from the thread started by fetchConfigAsync.
     */
    public static DynamicConfig instance;

    // region 开关定义

    public static final String KEY_TIMEOUT = "timeout"; // 超时
    public static final String KEY_H5_PORT_DEGRADE = "h5_port_degrade"; // h5兜底降级开关
    public static final String KEY_SDK_PRE_HEAT = "sdk_pre_heat"; // sdk预热开关
    public static final String KEY_STARTACTIVITY_IN_UI_THREAD = "startactivity_in_ui_thread"; // startActivity是否在主线程执行。

    /**
     * Raw value as read from JSON; getTimeout range-checks it on every read and toJson stores it
     * through getTimeout.
     */
    public int timeout = DEFAULT_TIMEOUT;
    public boolean h5PortDegrade = false;
    public String tbReturnUrl = DEFAULT_TB_RETURN_URL;
    public static final String KEY_TBRETURL = "tbreturl";
    public int configQueryInterval = 10; // 配置下载间隔
    public static final String KEY_CONFIG_QUERY_INTERVAL = "configQueryInterval";

    public boolean interceptBatch = true; // 是否拦截批处理执行
    public static final String KEY_INTERCEPT_BATCH = "intercept_batch";

    public boolean startActivityInUiThread = false; // startActivity是否在主线程执行。

    // 一些灰度相关的开关在这里。
    public boolean degradeFlag = false;
    public boolean degLogMcgw = false;
    public static final String KEY_DEG_LOG_MCGW = "deg_log_mcgw";

    public boolean degStartSrvFirst = true; // 优先startService降级
    public static final String KEY_DEG_START_SRV_FIRST = "deg_start_srv_first";

    public boolean prevJumpDual = true;
    public static final String KEY_PREV_JUMP_DUAL = "prev_jump_dual";

    public boolean bindUseImp = false;
    public static final String KEY_BIND_USE_IMP = "bind_use_imp";

    public boolean bindUseAllowActivityStarts = true;
    public static final String KEY_BIND_USE_ALLOW_ACTIVITY_STARTS = "bind_use_allow_activity_starts";

    public boolean retryBndOnce = false; // 是否绑定失败时再绑定一次；
    public static final String KEY_RETRY_BND_ONCE = "retry_bnd_once";

    public boolean skipTrans = false; // 是否跳过中转
    public static final String KEY_SKIP_TRANS = "skip_trans";
    public boolean startTrans = false; // 是否启动中转Activity
    public static final String KEY_START_TRANS = "start_trans";
    public boolean upBeforePay = true;
    public static final String KEY_UP_BEFORE_PAY = "up_before_pay";

    public String lckK = "";
    public static final String KEY_LCK_K = "lck_k";

    public boolean useScLckA = false;
    public static final String KEY_USE_SC_LCK_A = "use_sc_lck_a";

    public static final String KEY_ST_SDK_CONFIG = "st_sdk_config"; // st sdk配置
    public static final String KEY_BIND_WITH_START_ACTIVITY = "bind_with_startActivity";
    public String bindWithStartActivity = "";
    // startActivity兜底tag
    public static final String KEY_ENABLE_START_ACTIVITY_FALLBACK = "enableStartActivityFallback";
    public boolean enableStartActivityFallback = false;
    public static final String KEY_ENABLE_BIND_EX_FALLBACK = "enableBindExFallback";
    public boolean enableBindExFallback = false;

    public int cfgMaxTime = DEFAULT_CFG_MAX_TIME; // 配置接口的最大超时时间；

    public static final String KEY_CFG_MAX_TIME = "cfg_max_time";
    public static final String KEY_NOTIFY_FAIL_APP = "notifyFailApp";
    public boolean notifyFailApp = false;

    public static final String KEY_OPTIMIZE_TRANS_ACTIVITY_DEGRADE = "optimize_trans_activity_degrade";
    /**
     * Tri-state switch: null means the key was absent in the last JSON read, and its check method
     * then returns false; the other nullable Boolean fields below follow the same pattern.
     */
    public Boolean optimizeTransActivityDegrade = null;

    public static final String KEY_REGISTER_APP_DEGRADE = "register_app_degrade_2";
    public Boolean registerAppDegrade2 = null;

    public static final String KEY_DEGRADE_WEB_UA_VERSION = "degrade_web_ua_version";
    public Boolean degradeWebUaVersion = null;

    public Boolean sdkPreHeat = null;

    public Boolean externalSdkDataDegrade = null;
    public static final String KEY_EXTERNAL_SDK_DATA_DEGRADE = "external_sdk_data_degrade";

    public Boolean localWebPay = null;

    public static final String KEY_LOCAL_WEB_PAY = "local_web_pay";

    /**
     * Replaced on every readFromJson, becoming null when "ap_args" is missing or is not a JSON
     * object.
     */
    public JSONObject apArgs; // 动态参数

    public DebugWarnConfig debugUpgradeWarn = new DebugWarnConfig();
    public static final String KEY_DEBUG_UPGRADE_WARN = "debug_upgrade_warn";

    public boolean getOaId = true;
    public static final String KEY_GET_OA_ID = "get_oa_id";

    /**
     * One entry of the launchAppSwitch list, stored in JSON under the short keys "pn", "v" and
     * "pk".
     */
    public static final class AppSwitch {
        public final String packageName;
        public final int version;
        public final String packageKey;

        public AppSwitch(String packageName, int version, String packageKey) {
            this.packageName = packageName;
            this.version = version;
            this.packageKey = packageKey;
        }

        public static AppSwitch fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            // Missing keys do not fail: optString yields an empty string and optInt yields 0, so
            // {"pn":"x"} becomes ("x", 0, "").
            return new AppSwitch(jsonObject.optString("pn"), jsonObject.optInt("v", 0), jsonObject.optString("pk"));
        }

        public static JSONObject toJson(AppSwitch appSwitch) {
            if (appSwitch == null) {
                return null;
            }

            try {
                return new JSONObject().put("pn", appSwitch.packageName).put("v", appSwitch.version).put("pk",
                        appSwitch.packageKey);
            } catch (JSONException exception) {
                // On this path toJson returns null, which listToJson then appends to its array as
                // a null element.
                Logger.printException(exception);
                return null;
            }
        }

        @Override
        public String toString() {
            // String.valueOf turns a null JSON result into the text "null" rather than throwing.
            return String.valueOf(toJson(this));
        }

        public static List<AppSwitch> listFromJson(JSONArray jsonArray) {
            if (jsonArray == null) {
                return null;
            }

            List<AppSwitch> result = new ArrayList<>();

            // Elements that are not JSON objects give null from optJSONObject, so fromJson returns
            // null and they are dropped; for [{"pn":"a","v":3}, 5] the result holds the single
            // entry ("a", 3, "").
            for (int i = 0, n = jsonArray.length(); i < n; ++i) {
                JSONObject elem = jsonArray.optJSONObject(i);
                AppSwitch appSwitch = fromJson(elem);

                if (appSwitch != null) {
                    result.add(appSwitch);
                }
            }

            return result;
        }

        public static JSONArray listToJson(List<AppSwitch> appSwitchList) {
            if (appSwitchList == null) {
                return null;
            }

            JSONArray result = new JSONArray();

            // List order is kept, so a save and reload round trip preserves the order of entries.
            for (AppSwitch appSwitch : appSwitchList) {
                result.put(toJson(appSwitch));
            }

            return result;
        }
    }

    /**
     * Null when the last JSON read had no "launchAppSwitch" array; an empty array gives an empty
     * list instead.
     */
    public List<AppSwitch> launchAppSwitch = null;
    public static final String KEY_LAUNCH_APP_SWITCH = "launchAppSwitch";

    // endregion

    public int getTimeout() {
        // Bounds are inclusive: 1000 and 20000 are returned as they are, while 999, 0 or 25000 all
        // yield 10000. The fallback is logged with "(def)" so logs show which path was taken.
        if (timeout < 1000 || timeout > MAX_TIMEOUT) {
            Logger.info(TAG, "time(def) = " + DEFAULT_TIMEOUT);
            return DEFAULT_TIMEOUT;
        }
        Logger.info(TAG, "time = " + timeout);
        return timeout;
    }

    public boolean isH5PortDegrade() {
        return h5PortDegrade;
    }

    // region 开关获取

    public boolean isDegLogMcgw() {
        return degLogMcgw;
    }

    public boolean isStartActivityInUiThread() {
        return startActivityInUiThread;
    }

    public boolean isInterceptBatch() {
        return interceptBatch;
    }

    public boolean isDegStartSrvFirst() {
        return degStartSrvFirst;
    }

    public int getConfigQueryInterval() {
        return configQueryInterval;
    }

    public boolean isRetryBndOnce() {
        return retryBndOnce;
    }

    public boolean isBindUseImp() {
        return bindUseImp;
    }

    public boolean isPrevJumpDual() {
        return prevJumpDual;
    }

    public boolean isBindUseAllowActivityStarts() {
        return bindUseAllowActivityStarts;
    }

    public boolean isSkipTrans() {
        return skipTrans;
    }

    public boolean isStartTrans() {
        return startTrans;
    }

    public boolean isUpBeforePay() {
        return upBeforePay;
    }

    public String getLckK() {
        return lckK;
    }

    public boolean isUseScLckA() {
        return useScLckA;
    }

    // 从本地存储中加载配置。
    public void load() {
        Context context = AppRuntime.getInstance().getContext();
        // The null default makes loadFromJsonString return at once when nothing was ever saved,
        // leaving every field at its initializer.
        String configStr = Storage.getString(BizContext.getDefault(), context, CONFIG_STORE_KEY, null);
        // The default "-1" parses to the same sentinel that isVersionBelow treats as not yet
        // computed.
        String scPri = Storage.getString(BizContext.getDefault(), context, "utdid_factor", "-1");
        try {
            // A non-numeric stored value is ignored and leaves utdidFactor as it was.
            utdidFactor = Integer.parseInt(scPri);
        } catch (Exception ignored) {

        }
        // Runs after utdidFactor is restored; readFromJson never touches utdidFactor, so the two
        // stored values are independent.
        loadFromJsonString(configStr);
    }

    public boolean isDegradeWebUaVersion() {
        return degradeWebUaVersion != null && degradeWebUaVersion;
    }

    /**
     * 远端配置下载
     */
    public void fetchConfigAsync(final BizContext bizContext, final Context context, final boolean async, final int from) {
        // "oncfg" marks the start and "offcfg" below marks a fetch that returned a result, each
        // tagged with the async flag and the caller code.
        BizLogger.recordAction(bizContext, "biz", "oncfg|" + async + "|" + from);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigFetcher fetcher = new ConfigFetcher();
                    FetchResult result = fetcher.fetch(bizContext, context);
                    // A null result leaves the fields and storage untouched. Otherwise the content
                    // is applied and then saved, in that order, so storage holds the newly read
                    // values; an empty content changes no field but storage is still rewritten.
                    if (result != null) {
                        applyConfig(DynamicConfig.this, bizContext, result.getContent());
                        // Saving uses the default BizContext, while the passed context is used for
                        // fetching, parsing and logging.
                        persist(DynamicConfig.this, BizContext.getDefault());
                        BizLogger.recordAction(bizContext, "biz", "offcfg|" + async + "|" + from);
                    }
                } catch (Throwable exception) {
                    // Any failure in fetching, parsing or saving is only logged and never leaves
                    // the task.
                    Logger.printException(exception);
                }
            }
        };
        // Off the main thread with async set, the task goes to Scheduler.runWithTimeout bounded by
        // cfgMaxTime milliseconds, and a false return is logged as a timeout error with that
        // bound. On the main thread, or with async false, the task runs on a new thread and this
        // method returns right after starting it.
        if (async && !Scheduler.isMainThread()) {
            int maxTime = getCfgMaxTime();
            if (!Scheduler.runWithTimeout(maxTime, task, "ExamplePayDCPBlok")) {
                BizLogger.recordError(bizContext, "biz", "LogAppFetchConfigTimeout", "" + maxTime);
            }
        } else {
            Thread thread = new Thread(task);
            thread.setName("ExamplePayDCP");
            thread.start();
        }
    }

    public final int getCfgMaxTime() {
        return cfgMaxTime;
    }

    public boolean isNotifyFailApp() {
        return notifyFailApp;
    }

    public List<AppSwitch> getLaunchAppSwitch() {
        return launchAppSwitch;
    }

    public boolean isVersionBelow(Context context, int version) {
        // The factor is computed once and written to storage, so later load calls restore it
        // instead of computing it again; -1 is the not-yet-computed sentinel.
        if (utdidFactor == -1) {
            utdidFactor = Scheduler.computeUtdidFactor();
            Storage.putString(BizContext.getDefault(), context, "utdid_factor", String.valueOf(utdidFactor));
        }
        // Strictly less than: with a factor of 37, version 50 gives true and version 37 gives
        // false.
        return utdidFactor < version;
    }

    /**
     * Declared below the methods but set at construction, before getInstance calls load, so it
     * reads -1 until load parses the stored value.
     */
    public int utdidFactor = -1;

    public String getBindWithStartActivity() {
        return bindWithStartActivity;
    }

    public boolean isGetOaId() {
        return getOaId;
    }

    public boolean isEnableStartActivityFallback() {
        return enableStartActivityFallback;
    }

    public boolean isEnableBindExFallback() {
        return enableBindExFallback;
    }

    // endregion

    // region 运行时状态

    public void setDegradeFlag(boolean falg) {
        // degradeFlag is runtime state only; readFromJson and toJson never touch it, so it is not
        // saved or restored.
        this.degradeFlag = falg;
    }

    // endregion

    /**
     * 客户端降级开关配置；
     */
    public boolean checkOptimizeTransActivityDegrade(BizContext bizContext) {
        logConfig(bizContext, KEY_OPTIMIZE_TRANS_ACTIVITY_DEGRADE, String.valueOf(optimizeTransActivityDegrade));
        // Null and false both yield false, so only an explicit true in the JSON turns the switch
        // on. The log records the raw value, so "null" shows an absent key.
        return optimizeTransActivityDegrade != null && optimizeTransActivityDegrade;
    }

    public boolean checkRegisterAppDegrade(BizContext bizContext) {
        logConfig(bizContext, KEY_REGISTER_APP_DEGRADE, String.valueOf(registerAppDegrade2));
        return registerAppDegrade2 != null && registerAppDegrade2;
    }

    public boolean checkLocalWebPay(BizContext bizContext) {
        logConfig(bizContext, KEY_LOCAL_WEB_PAY, String.valueOf(localWebPay));
        return localWebPay != null && localWebPay;
    }

    public boolean checkSdkPreHeat(BizContext bizContext) {
        logConfig(bizContext, KEY_SDK_PRE_HEAT, String.valueOf(sdkPreHeat));
        return sdkPreHeat != null && sdkPreHeat;
    }

    public boolean checkExternalSdkDataDegrade(BizContext bizContext) {
        logConfig(bizContext, KEY_EXTERNAL_SDK_DATA_DEGRADE, String.valueOf(externalSdkDataDegrade));
        return externalSdkDataDegrade != null && externalSdkDataDegrade;
    }

    /**
     * The third argument carries the current value as text, not a default; it is joined to the
     * name as "name|value".
     */
    public final void logConfig(BizContext bizContext, String name, String defValue) {
        // Without a context the event is skipped, but the check methods still return their result.
        if (bizContext == null) {
            return;
        }

        BizLogger.recordEvent(bizContext, "biz", "getConfig", name + "|" + defValue);
    }

    // region 1、读写json；2、 工厂；

    public DynamicConfig() {
    }

    /**
     * 解析接口返回的json并更新配置
     */
    public static void applyConfig(DynamicConfig config, BizContext bizContext, String json) {
        // Delegates to parseConfig, so only the "st_sdk_config" part of the response is read into
        // fields.
        config.parseConfig(bizContext, json);
    }

    public static DynamicConfig getInstance() {
        // The first call constructs the object and loads stored config at once; later calls return
        // the same object without reloading.
        if (instance == null) {
            instance = new DynamicConfig();
            instance.load();
        }
        return instance;
    }

    public static void persist(DynamicConfig config, BizContext bizContext) {
        // Delegates to save; failures are logged inside save and never reach the caller.
        config.save(bizContext);
    }

    public final void save(BizContext bizContext) {
        try {
            // toJson runs first, so a JSONException skips the storage write and the previously
            // stored value stays.
            JSONObject json = toJson();
            Storage.putString(bizContext, AppRuntime.getInstance().getContext(), DynamicConfig.CONFIG_STORE_KEY, json.toString());
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    public final void loadFromJsonString(String jsonStr) {
        // Null or empty input keeps all current values; only a parsable object reaches
        // readFromJson, which then resets every key it lacks to its default.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            readFromJson(json);
        } catch (Throwable exception) {
            Logger.printException(exception);
        }
    }

    public final void parseConfig(BizContext bizContext, String config) {

        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            // ConfigMerger.extract receives the whole response, and ConfigMerger.merge is called
            // with scJson before readFromJson reads it.
            JSONObject scJson = json.optJSONObject(KEY_ST_SDK_CONFIG);
            JSONObject configJson = ConfigMerger.extract(bizContext, json);
            ConfigMerger.merge(bizContext, scJson, configJson);
            // Without an "st_sdk_config" object the current values are kept and only an error is
            // logged, whereas readFromJson on an empty object would reset them all.
            if (scJson != null) {
                readFromJson(scJson);
            } else {
                Logger.error(TAG, "empty config");
            }

        } catch (Throwable exception) {
            Logger.printException(exception);
        }
    }

    public final void readFromJson(JSONObject json) {
        Logger.debug("mspl", "readFromJson:" + json); // 打印下配置内容
        // Every field here is overwritten on each call: a key missing from json sets the field
        // back to its default, so a partial JSON does not keep earlier values. Values are not
        // range-checked here; getTimeout checks the timeout when it is read.
        timeout = json.optInt(KEY_TIMEOUT, DEFAULT_TIMEOUT);
        h5PortDegrade = json.optBoolean(KEY_H5_PORT_DEGRADE, false);
        // Trimmed so surrounding spaces in the served value are dropped; a missing key gives the
        // default URL.
        tbReturnUrl = json.optString(KEY_TBRETURL, DEFAULT_TB_RETURN_URL).trim();
        configQueryInterval = json.optInt(KEY_CONFIG_QUERY_INTERVAL, 10);
        // A missing or non-array value sets the list to null.
        launchAppSwitch = AppSwitch.listFromJson(json.optJSONArray(KEY_LAUNCH_APP_SWITCH));
        interceptBatch = json.optBoolean(KEY_INTERCEPT_BATCH, true);
        degLogMcgw = json.optBoolean(KEY_DEG_LOG_MCGW, false);
        degStartSrvFirst = json.optBoolean(KEY_DEG_START_SRV_FIRST, true);
        prevJumpDual = json.optBoolean(KEY_PREV_JUMP_DUAL, true);
        bindUseImp = json.optBoolean(KEY_BIND_USE_IMP, false);
        bindUseAllowActivityStarts = json.optBoolean(KEY_BIND_USE_ALLOW_ACTIVITY_STARTS, true);
        retryBndOnce = json.optBoolean(KEY_RETRY_BND_ONCE, false);
        skipTrans = json.optBoolean(KEY_SKIP_TRANS, false);
        startTrans = json.optBoolean(KEY_START_TRANS, false);
        upBeforePay = json.optBoolean(KEY_UP_BEFORE_PAY, true);
        lckK = json.optString(KEY_LCK_K, "");
        useScLckA = json.optBoolean(KEY_USE_SC_LCK_A, false);
        notifyFailApp = json.optBoolean(KEY_NOTIFY_FAIL_APP, false);
        bindWithStartActivity = json.optString(KEY_BIND_WITH_START_ACTIVITY, "");
        // Taken as read, or DEFAULT_CFG_MAX_TIME when absent; fetchConfigAsync uses it as the
        // bound for runWithTimeout.
        cfgMaxTime = json.optInt(KEY_CFG_MAX_TIME, DEFAULT_CFG_MAX_TIME);
        getOaId = json.optBoolean(KEY_GET_OA_ID, true);
        enableStartActivityFallback = json.optBoolean(KEY_ENABLE_START_ACTIVITY_FALLBACK, false);
        enableBindExFallback = json.optBoolean(KEY_ENABLE_BIND_EX_FALLBACK, false);
        startActivityInUiThread = json.optBoolean(KEY_STARTACTIVITY_IN_UI_THREAD, false);
        apArgs = json.optJSONObject("ap_args");

        // has() separates an absent key, stored as null, from a present one; a present value that
        // optBoolean cannot read as a boolean gives false.
        if (json.has(KEY_OPTIMIZE_TRANS_ACTIVITY_DEGRADE)) {
            optimizeTransActivityDegrade = json.optBoolean(KEY_OPTIMIZE_TRANS_ACTIVITY_DEGRADE, false);
        } else {
            optimizeTransActivityDegrade = null;
        }

        if (json.has(KEY_REGISTER_APP_DEGRADE)) {
            registerAppDegrade2 = json.optBoolean(KEY_REGISTER_APP_DEGRADE, false);
        } else {
            registerAppDegrade2 = null;
        }

        if (json.has(KEY_SDK_PRE_HEAT)) {
            sdkPreHeat = json.optBoolean(KEY_SDK_PRE_HEAT, false);
        } else {
            sdkPreHeat = null;
        }

        if (json.has(KEY_EXTERNAL_SDK_DATA_DEGRADE)) {
            externalSdkDataDegrade = json.optBoolean(KEY_EXTERNAL_SDK_DATA_DEGRADE, false);
        } else {
            externalSdkDataDegrade = null;
        }

        if (json.has(KEY_LOCAL_WEB_PAY)) {
            localWebPay = json.optBoolean(KEY_LOCAL_WEB_PAY, false);
        } else {
            localWebPay = null;
        }

        if (json.has(KEY_DEGRADE_WEB_UA_VERSION)) {
            degradeWebUaVersion = json.optBoolean(KEY_DEGRADE_WEB_UA_VERSION, false);
        } else {
            degradeWebUaVersion = null;
        }

        // A missing key passes null into setValue.
        debugUpgradeWarn.setValue(json.optString(KEY_DEBUG_UPGRADE_WARN, null));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // getTimeout is used instead of the field, so an out-of-range timeout such as 500 is saved
        // as 10000 and comes back already normalized on reload.
        json.put(KEY_TIMEOUT, getTimeout());
        json.put(KEY_H5_PORT_DEGRADE, isH5PortDegrade());
        json.put(KEY_TBRETURL, getTbReturnUrl());
        json.put(KEY_CONFIG_QUERY_INTERVAL, getConfigQueryInterval());
        // A null list gives a null value here; Android's JSONObject.put removes the key for a null
        // value, so the reload finds no array and sets the list back to null.
        json.put(KEY_LAUNCH_APP_SWITCH, AppSwitch.listToJson(getLaunchAppSwitch()));
        json.put(KEY_INTERCEPT_BATCH, isInterceptBatch());
        json.put(KEY_DEG_LOG_MCGW, isDegLogMcgw());
        json.put(KEY_DEG_START_SRV_FIRST, isDegStartSrvFirst());
        json.put(KEY_PREV_JUMP_DUAL, isPrevJumpDual());
        json.put(KEY_BIND_USE_IMP, isBindUseImp());
        json.put(KEY_BIND_USE_ALLOW_ACTIVITY_STARTS, isBindUseAllowActivityStarts());
        json.put(KEY_RETRY_BND_ONCE, isRetryBndOnce());
        json.put(KEY_SKIP_TRANS, isSkipTrans());
        json.put(KEY_START_TRANS, isStartTrans());
        json.put(KEY_UP_BEFORE_PAY, isUpBeforePay());
        json.put(KEY_USE_SC_LCK_A, isUseScLckA());
        json.put(KEY_LCK_K, getLckK());
        json.put(KEY_BIND_WITH_START_ACTIVITY, getBindWithStartActivity());
        json.put(KEY_CFG_MAX_TIME, getCfgMaxTime());
        json.put(KEY_GET_OA_ID, isGetOaId());
        json.put(KEY_NOTIFY_FAIL_APP, isNotifyFailApp());
        json.put(KEY_ENABLE_START_ACTIVITY_FALLBACK, isEnableStartActivityFallback());
        json.put(KEY_ENABLE_BIND_EX_FALLBACK, isEnableBindExFallback());
        json.put(KEY_STARTACTIVITY_IN_UI_THREAD, isStartActivityInUiThread());
        json.put("ap_args", getApArgs());
        // The nullable switches are handed over as raw Boolean values, null included, and
        // readFromJson later tells absent from false through has().
        JsonUtils.putOpt(json, KEY_OPTIMIZE_TRANS_ACTIVITY_DEGRADE, optimizeTransActivityDegrade);
        JsonUtils.putOpt(json, KEY_REGISTER_APP_DEGRADE, registerAppDegrade2);
        JsonUtils.putOpt(json, KEY_SDK_PRE_HEAT, sdkPreHeat);
        JsonUtils.putOpt(json, KEY_EXTERNAL_SDK_DATA_DEGRADE, externalSdkDataDegrade);
        JsonUtils.putOpt(json, KEY_LOCAL_WEB_PAY, localWebPay);
        JsonUtils.putOpt(json, KEY_DEGRADE_WEB_UA_VERSION, degradeWebUaVersion);
        JsonUtils.putOpt(json, KEY_DEBUG_UPGRADE_WARN, debugUpgradeWarn.getValue());
        return json;
    }

    // endregion

    public JSONObject getApArgs() {
        return apArgs;
    }

    public String getTbReturnUrl() {
        return tbReturnUrl;
    }

    public String getDebugUpgradeWarn() {
        // Returns the text from debugUpgradeWarn, which readFromJson fills through setValue from
        // the "debug_upgrade_warn" key.
        return debugUpgradeWarn.getText();
    }
}
