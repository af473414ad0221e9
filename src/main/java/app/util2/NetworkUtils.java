/*
 * Network helpers: two settings-screen launchers, an airplane-mode read, a no-network dialog and
 * checks of the active connection. getNetworkerStatus is the core classifier, and is3G, isWifi and
 * isNetworkerConnect compare its code. When their considerReally flag is true (the default), they
 * first require DeviceUtils2.isOnline to pass. The status and mode checks use the context from
 * Apoo00on.getInstance(), while the launchers and the dialog use the caller's context.
 */
package app.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.health.aimanager.Apoo00on;

/**
 * 与网络相关的交互操作,如网络设置，网络类型判定
 */
public class NetworkUtils {

    /// 设置界面操作

    public static void enterNetWorkSetting(Context context) {
        Intent mIntent = null;

        // Build.VERSION.SDK is a string, so it is parsed first. API 11 and above open the generic
        // settings screen; older levels target an explicit settings component.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {

            mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else {
            mIntent = new Intent();
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setComponent(new ComponentName(
                    "com.health.aimanager.android.settings",
                    "com.health.aimanager.android.settings.Settings"));
            mIntent.setAction("android.intent.action.VIEW");
        }

        // FLAG_ACTIVITY_NEW_TASK is set in both branches, so a non-Activity context can start the
        // screen.
        context.startActivity(mIntent);
    }

    /**
     * 判断是否开启飞行模式
     */

    public static boolean getAirplaneMode() {
        // Reads the Settings.Global key through Settings.System.getInt. An absent value counts as
        // 0, and the result is true only for 1.
        return Settings.System.getInt(Apoo00on.getInstance()
                        .getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

    }

    /**
     * @return -1 网络不可用 1 Wifi或其它非移动网络 2 2G网络 3 其它移动网络（3G,4G）
     */

    public static int getNetworkerStatus() {
        // Result codes: -1 means not connected, 1 means a non-mobile network, 2 means a
        // GPRS/EDGE/CDMA mobile network, and 3 means any other mobile subtype.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) Apoo00on
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no default network. A network that exists but is still
        // connecting also counts as -1.
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = -1;
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int type = networkInfo.getSubtype();
            // Example: subtype EDGE gives 2, while LTE or any unlisted subtype falls through to 3.
            if (type == TelephonyManager.NETWORK_TYPE_GPRS
                    || type == TelephonyManager.NETWORK_TYPE_EDGE
                    || type == TelephonyManager.NETWORK_TYPE_CDMA) {
                netType = 2;
            } else {
                netType = 3;
            }
        } else {
            // Every non-mobile type, such as TYPE_WIFI or TYPE_ETHERNET, maps to 1.
            netType = 1;
        }
        return netType;
    }

    /**
     * 检查手机是否开启网络
     */

    public static boolean hasNetWork() {
        //服务没启动或者挂了返回false
        try {
            // Uses isAvailable rather than isConnected, so it can disagree with
            // getNetworkerStatus. Any exception, for example a missing service, yields false.
            ConnectivityManager connectManager = (ConnectivityManager) Apoo00on
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectManager.getActiveNetworkInfo();
            return (connectManager.getActiveNetworkInfo() == null ? false
                    : connectManager.getActiveNetworkInfo().isAvailable());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是3G网络
     */

    public static boolean is3G() {
        // Code 3 covers every mobile subtype outside the three 2G ones.
        if (!DeviceUtils2.isOnline(Apoo00on.getInstance()))
            return false;

        return getNetworkerStatus() == 3;
    }

    /**
     * Shortcut that keeps the isOnline probe on.
     */
    public static boolean isNetworkerConnect() {
        return isNetworkerConnect(true);
    }

    public static boolean isWifi() {
        return isWifi(true);
    }

    /**
     * 判断WIFI是否打开
     */
    public static boolean isWifiEnable() {
        // Reports only whether the Wi-Fi radio is switched on, not whether it is connected.
        WifiManager wm = (WifiManager) Apoo00on.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    /**
     * Same targets as enterNetWorkSetting; here the flag is applied once after either branch.
     */
    public static void netWorkSetting(Context context) {

        Intent mIntent = null;

        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
            mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);

        } else {
            mIntent = new Intent();
            mIntent.setComponent(new ComponentName(
                    "com.health.aimanager.android.settings",
                    "com.health.aimanager.android.settings.Settings"));

            mIntent.setAction("android.intent.action.VIEW");
        }

        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. "继续" only dismisses it; "设置" opens
     * settings through netWorkSetting and then dismisses.
     */
    public static void showNoNetWorkDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("网络提示")
                .setMessage("您的手机暂未联网，会影响您的正常浏览")
                .setPositiveButton("继续",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetworkUtils.netWorkSetting(context);

                dialog.dismiss();
            }
        });

        Dialog dlg = builder.create();
        dlg.setCancelable(false);
        dlg.show();

    }

    /**
     * 是否有网
     */
    public static boolean isNetworkerConnect(boolean considerReally) {
        // With considerReally false, only the connectivity state is checked and the
        // DeviceUtils2.isOnline probe is skipped.
        if (!considerReally)
            return getNetworkerStatus() != -1;

        // With considerReally true, a failed isOnline probe returns false before the connectivity
        // state is read.
        if (!DeviceUtils2.isOnline(Apoo00on.getInstance()))
            return false;

        return getNetworkerStatus() != -1;

    }


    public static boolean isWifi(boolean considerReally) {

        if (!considerReally)
            return getNetworkerStatus() == 1;

        // Same gating as isNetworkerConnect: code 1 counts only once isOnline passes.
        if (!DeviceUtils2.isOnline(Apoo00on.getInstance()))
            return false;

        return getNetworkerStatus() == 1;
    }

}
