/*
 * Static helpers for an Android app. They cover device and build queries, listing installed
 * packages, formatting byte sizes, plain and root shell commands, install, share and folder
 * intents, keyboard and status-bar control. Most helpers reach the platform through the context
 * returned by Apoo00on.getInstance(). Many return an empty value, null or a fixed default when
 * PrivacyHelper.isAuthUserAgreement() is false. Persistent state lives in PreferenceStore keys:
 * getMemoryPer and memoryReduce share "clean_memory_record", and isFastClick keeps its last
 * accepted click in "clean_delay_click_fast". Root work in installSilent and unInstallSilent
 * passes through canGuard into commandLoadAdb2, which hands one command line to an su shell via
 * commandSu.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import app.clean.ui2.ApkInfo;

import app.util.SystemRomDetector;

import image.slicer.StoragePaths;

import permission.PrivacyHelper;

public class DeviceUtils2 {
    /**
     * Property keys that getOsVersion passes to getProp, one per manufacturer string it
     * recognises; the value read becomes the reported OS version.
     */
    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    public static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    public static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";
    public static final String MEIZU_VERSION_PROP = "ro.meizu.setupwizard.flyme";
    public static final String YULONG_VERSION_PROP = "ro.yulong.version.hardware";
    public static final String TAG = "o00oO0o";
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    /**
     * Millisecond timestamp of the last event isFastEvent let through, held in memory and shared
     * by every caller in the process. It starts at zero, so the first call is not fast unless
     * intervalTime exceeds the current epoch time.
     */
    public static long lastFastEventTime = 0L;

    public static LocationManager locationManager;
    public static String cachedPropValue;

    /**
     * Shares an APK through the system chooser. A fixed file under the tools folder on external
     * storage is preferred over path whenever that file exists.
     */
    public static void CommonShare(String path, Context context) {
        // The preferred path is the external storage root, then the folder from getToolsInfo, then
        // fixed subfolders; getToolsInfo chooses the folder from the product_switch resource.
        String file_caopath =
                (StoragePaths.getExternalStorageDir()).concat(DeviceUtils2.getToolsInfo()
                        + "/应用管理/安装包/");
        file_caopath = file_caopath + "万能检讨书.apk";

        File file = null;
        if (new File(file_caopath).exists())
            file = new File(file_caopath);
        else
            file = new File(path);

        // Sharing only happens when path is non-null and the chosen file has content. File.length
        // returns 0 for a missing file, so a missing file also skips the share.
        if (null != path && file.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri imageUri = null;

            if (Build.VERSION.SDK_INT >= 24) {
                imageUri =
                        FileProvider.getUriForFile(context,
                                getPackageName()+".fileprovider",
                                file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            // The MIME type comes from the content resolver for that Uri, and the chooser uses it
            // to filter targets.
            intent.setDataAndType(imageUri, Apoo00on.getInstance().getContentResolver().getType(imageUri));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // Gives the receiving app read access to the content Uri; without this flag the target
            // can't open the FileProvider file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享"));
            if (!PrivacyHelper.isAuthUserAgreement()) {
                return;
            }
        }
    }
    /**
     * Builds an ApkInfo holding the label, the package name and the byte size of the public APK
     * file. It returns null when any step throws, so callers must drop nulls, as getUserApp and
     * getAllAppWhithOutSystemApp do.
     */
    public static ApkInfo createAppInfo(ApplicationInfo appInfo,
                                        PackageManager pm)
    {
        ApkInfo appBean = new ApkInfo();
        try
        {
            CharSequence label = appInfo.loadLabel(pm);
            // Falls back to the package name when no label loads, so the app name is never the
            // string "null".
            appBean.setAppName(String.valueOf(label == null ? appInfo.packageName
                    : label));
            appBean.setPackName(appInfo.packageName);

            // Only the base APK at publicSourceDir is measured; File.length gives 0 if that path
            // can't be read.
            long size = new File(appInfo.publicSourceDir).length();
            appBean.setSize(size);
            return appBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Same as createAppInfo plus the package's lastUpdateTime, which needs a separate
     * getPackageInfo lookup. If that lookup throws, for example because the package was removed in
     * the meantime, the result is null. getEnoughUserApp1 and getUserApp1 add the result without
     * checking, so their lists can hold nulls.
     */
    public static ApkInfo createAppInfoWithUpdateTime(ApplicationInfo appInfo,PackageManager pm)
    {
        ApkInfo appBean = new ApkInfo();
        try
        {
            CharSequence label = appInfo.loadLabel(pm);
            appBean.setAppName("" + (label == null ? appInfo.packageName : label.toString()));
            appBean.setPackName(appInfo.packageName);

            PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
            appBean.setLastUpdateTime(lastUpdateTime);
            long size = new File(appInfo.publicSourceDir).length();

            appBean.setSize(size);
            return appBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Calls the hidden SystemProperties.get through reflection to read qemu.hw.mainkeys, and
     * returns null if the reflective call fails. hasNavBar reads "1" as no navigation bar and "0"
     * as having one.
     */
    public static String getMainKeysProp() {
        String mainKeys = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            mainKeys = (String) get.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable ignored) {
        }

        return mainKeys;
    }

    /**
     * Returns a random ordering of the ten digits 0-9, for example "3917042586". A digit is
     * appended only if it is not already present, so the loop ends once all ten distinct digits
     * appear. That takes about 29 draws on average. doExec uses the result as its end marker.
     */
    public static String randomDigits10() {
        Random random = new Random();
        String theStr = "";

        while (theStr.length() != 10) {
            int num = random.nextInt(10);
            String tempStr = "" + num;
            if (theStr.indexOf(tempStr) == -1) {
                theStr += tempStr;
            }
        }
        return theStr;
    }

    /**
     * Whatever the API level it returns false; on API 26+ it first records 1 under
     * "clean_8_send_shortcust_who". No shortcut is created here.
     */
    public static boolean addHotNewsShortCut() {
        if (Build.VERSION.SDK_INT >= 26) {

            try {
                PreferenceStore.getInstance().putInt("clean_8_send_shortcust_who", 1);
            } catch (Exception ignored) {
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same as addHotNewsShortCut but stores 2, so that preference tells which of the two ran last.
     */
    public static boolean addWxCheanShortCut() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                PreferenceStore.getInstance().putInt("clean_8_send_shortcust_who", 2);
            } catch (Exception ignored) {
            }
            return false;
        } else {
            return false;
        }
    }

    //判断assets文件是否存在
    public static boolean assetsFileExsit(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // Lists only the top level of assets, so names inside subfolders never match. fileName
            // is trimmed, but the asset names themselves are compared exactly and
            // case-sensitively.
            String[] files = am.list("");
            for (int i = 0; i < files.length; i++) {
                // A null fileName throws NullPointerException here, which escapes because only
                // IOException is caught; with an empty assets root the loop never runs and the
                // answer is false.
                if (files[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //bitmap转drawable
    public static Drawable bitmapToDrawable(Bitmap bm) {
        BitmapDrawable drawable = new BitmapDrawable(bm);
        return drawable;
    }

    /**
     * True when any root marker file or su binary is found, or when this app is itself installed
     * as a system package. installSilent and unInstallSilent only run their pm commands when this
     * holds.
     */
    public static Boolean canGuard() {
        if (isHaveRootFile() || isHaveSuFile() || isSystemPackage(Apoo00on.getInstance().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    //判断apk是否损坏
    public static boolean checkApk(Context context,String path){
        boolean flag = false;
        try {
            PackageManager pm = context.getPackageManager();

            // An archive counts as valid when the package manager can parse it. A parse failure
            // gives null info, and any exception is swallowed; both lead to false.
            PackageInfo info = pm.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
            if(info != null)
                flag = true;
        } catch (Exception e){
        }
        return  flag;
    }

    /**
     * Runs saveapkpath as one root-shell line only when isHaveSuFile finds an su binary, and does
     * nothing otherwise. The argument carries a whole command, such as "pm install /x.apk" from
     * installSilent.
     */
    public static void commandLoadAdb2(String saveapkpath, String packname, String actname) {
        if (isHaveSuFile()) {
            commandSu(saveapkpath);
        }
    }

    /**
     * Starts su, writes the command and then exit, and blocks in waitFor until the shell ends.
     * Every failure, including exec throwing IOException when su is absent, is swallowed, so
     * callers learn nothing about success.
     */
    public static void commandSu(String saveapkpath) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec("su");

            OutputStreamWriter output = new OutputStreamWriter(process.getOutputStream());
            output.write(saveapkpath);
            // The newline submits the command, and the flush is needed because OutputStreamWriter
            // buffers its output.
            output.write("\n");
            output.flush();


            // Sending exit lets the root shell terminate; without it waitFor would block for as
            // long as su keeps reading.
            output.write("exit\n");
            output.flush();
            process.waitFor();
        } catch (Exception localException) {

        }
    }

    /**
     * Copies the decompressed bytes of gzFile into newFile in 1 KiB chunks until read returns -1.
     * FileOutputStream creates newFile or truncates it, and IOExceptions propagate to the caller.
     */
    public static void decodeGzip(File gzFile, File newFile) throws IOException {
        InputStream in = new GZIPInputStream(new FileInputStream(gzFile));
        OutputStream out = new FileOutputStream(newFile);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    public static String decodeUni(String utfString) {
        if (utfString == null)
            return null;
        StringBuffer sb = new StringBuffer();
        int length = utfString.length();
        for (int i = 0; i < length; i++) {
            if (utfString.charAt(i) == '\\' && i < length - 5
                    && (utfString.charAt(i + 1) == 'u' || utfString.charAt(i + 1) == 'U')) {
                try {
                    sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
                    // Skips the u and the four hex digits; the loop's own i++ then moves past the
                    // last of them.
                    i += 5;
                } catch (NumberFormatException e) {
                    // When the four characters aren't hex, only the backslash is copied, and
                    // scanning resumes at the u, which is then copied as an ordinary character.
                    sb.append(utfString.charAt(i));
                }
            } else {
                sb.append(utfString.charAt(i));
            }
        }
        return sb.toString();
    }

    public static void displayLauncher(PackageManager pm, String cls, boolean display) {

        ComponentName cn;
        try {
            // The component is always resolved inside this app's own package, so cls must be the
            // full class name of one of its own components.
            cn = new ComponentName(Apoo00on.getInstance()
                    .getApplicationInfo().packageName, cls);

            // The current state returned here is discarded; the new state is set unconditionally.
            pm.getComponentEnabledSetting(cn);
            if (display) {
                // DONT_KILL_APP keeps the process alive while the enabled state changes. Errors
                // such as an unknown component are swallowed by the catch below.
                pm.setComponentEnabledSetting(cn,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            } else {
                pm.setComponentEnabledSetting(cn,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs cmd in a fresh /system/bin/sh and collects its output. The shell stays open, so
     * readLine would block after the last output line; echoing a random 10-digit marker gives a
     * line to stop on. Lines are joined with no separator and the marker line itself is kept. For
     * example, output "a" then "b" with marker 0123456789 returns "ab0123456789". On any
     * exception, whatever was read so far, possibly "", is returned.
     */
    public static String doExec(String cmd) {
        String buf = "";
        String endString = "";
        try {
            endString = randomDigits10();
            ProcessBuilder builder = new ProcessBuilder("/system/bin/sh");
            builder.directory(new File("/"));
            Process mLinuxShell = builder.start();

            BufferedReader brs = new BufferedReader(new InputStreamReader(mLinuxShell.getInputStream()));
            PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mLinuxShell.getOutputStream())), true);
            // The 2>&1 is appended to the whole cmd string, so in a compound command such as "a;
            // b" only the last command has its stderr merged.
            pw.println(cmd + " 2>&1");//the stdError is useful,don't drop it
            //after exec the last cmd, add a useless cmd(such as, echo 1234567890), so the brs can be stoped
            pw.println("echo "+endString);
            String line="";
            while(true) {
                line = brs.readLine();
                // A null line means the shell closed its stdout, for example because cmd ran exit,
                // so the marker never arrived and the output gathered so far is returned.
                if (null == line) {
                    break;
                }
                buf += line;
                if (0 == line.compareTo(endString)) {
                    break;
                }
            }
            brs.close();
            pw.close();
            // destroy ends the shell process, since it was never sent exit.
            mLinuxShell.destroy();
        } catch (Exception e) {

        }
        return buf;

    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        Bitmap bitmap = null;
        // Returns null for null or for any drawable that isn't a BitmapDrawable, such as a vector
        // or layered icon; no drawing into a new bitmap is attempted.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        }
        return bitmap;
    }

    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) is reported as
        // unavailable.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Sends "am force-stop" to a root shell, then "exit", and waits for the shell to end.
     */
    public static void forceStopAPK(String packageName) {
        Process sh = null;
        try {
            sh = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(sh.getOutputStream());
            // packageName is placed into the shell line without quoting, so it must be a plain
            // package name.
            os.writeBytes("am force-stop " + packageName + "\n");
            os.writeBytes("exit\n");
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sh is null when exec("su") threw, for example with no su binary, and then there is
        // nothing to wait for.
        if (sh == null) {
            return;
        }
        try {
            sh.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    //返回大小单位
    public static String formetFileSize(long fileS, boolean needAddSpace) {// 转换文件大小,返回大小单位，可控制是否在数据和单位中间添加空格
        // Picks a unit from thresholds. KB covers values up to 1,024,000 bytes, not 1,048,576, so
        // 1,000,000 bytes gives "976.6KB" and 1,024,000 gives "1.0MB". The MB and GB branches
        // shift first, which drops the partial KiB or MiB. For example, 1,572,864 bytes gives 1536
        // >> then / 1024 = "1.5MB", or "1.5 MB" with needAddSpace.
        DecimalFormat df = null;
        if (needAddSpace) {
            // The space sits inside the number pattern, so it lands between the digits and the
            // unit. The GB branch swaps in a pattern without it, so GB never gets the space.
            df = new DecimalFormat("0.0 ");
        } else {
            df = new DecimalFormat("0.0");
        }
        String fileSizeString = "";
        if (fileS <= 0) {
            // Zero and negative sizes give "0B" without a space, whatever needAddSpace is.
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1024000) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1048576000) {
            fileSizeString = df.format((double) (fileS >> 10) / 1024) + "MB";
        } else {
            // GB keeps two decimals, so 2,147,483,648 bytes gives 2048 / 1024 = "2.00GB".
            df = new DecimalFormat("0.00");
            fileSizeString = df.format((double) (fileS >> 20) / 1024) + "GB";
        }

        return fileSizeString;
    }

    //返回大小单位
    public static String formetFileSizeNotFond(long fileS) {// 转换文件大小
        // Same thresholds and truncation as formetFileSize without the space option. Zero or
        // negative input returns a fixed placeholder string instead of "0B".
        DecimalFormat df = new DecimalFormat("0.0");

        String fileSizeString = "";
        if (fileS <= 0) {
            fileSizeString = "未发现";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1024000) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1048576000) {
            fileSizeString = df.format((double) (fileS >> 10) / 1024) + "MB";
        } else {
            df = new DecimalFormat("0.00");
            fileSizeString = df.format((double) (fileS >> 20) / 1024) + "GB";
        }
        return fileSizeString;

    }
    /**
     * Aims at about three significant digits. Below 1000 bytes it shows the raw count, so 999
     * gives "999B", while 1000-1023 bytes fall into KB as "1.0KB". Within KB and MB, values of 100
     * units or more drop the decimals by shifting, which truncates: 150,000 bytes gives "146KB".
     * Smaller values keep one decimal, so 50,000 gives "48.8KB". GB uses two decimals below 10 GiB
     * and one from 10 GiB up.
     */
    public static String formetSizeThreeNumber(long fileS) {// 转换文件大小,返回大小单位
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat df2 = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS <= 0l) {
            fileSizeString = "0B";
        } else if (fileS < 1000) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1024000) {
            // 102400 is 100 KiB, the point where one decimal would make a fourth digit.
            if( fileS >=  102400l)
                fileSizeString = String.valueOf(  fileS >>  10) + "KB";
            else
                fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1048576000) {
            // 104857600 is 100 MiB, the MB counterpart of the KB cut-off.
            if( fileS >=  104857600l)
                fileSizeString = String.valueOf(  fileS >>  20) + "MB";
            else
                fileSizeString = df.format((double) (fileS >> 10) / 1024) + "MB";
        } else {
            // 10737418240 is 10 GiB; from there one decimal keeps three digits, as in "12.5GB".
            if( fileS >=  10737418240l)
                fileSizeString = df.format((double) (fileS >>  20) / 1024) + "GB";
            else
                fileSizeString = df2.format((double) (fileS >> 20) / 1024) + "GB";
        }

        return fileSizeString;
    }
    /**
     * Same rules as formetSizeThreeNumber, but the number and the unit come back separately: index
     * 0 holds the number and index 1 the unit. For example, 150,000 gives {"146","KB"}, and zero
     * or negative gives {"0","B"}.
     */
    public static String[] formetSizeThreeNumberWithUnit(long fileS) {// 转换文件大小
        // 返回数值和大小单位
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat df2 = new DecimalFormat("0.00");
        String[] fileSizeString = new String[2];
        if (fileS <= 0L) {
            fileSizeString[0] = 0 + "";
            fileSizeString[1] = "B";

        } else if (fileS < 1000) {
            fileSizeString[0] = fileS + "";
            fileSizeString[1] = "B";
        } else if (fileS < 1024000) {
            if (fileS >= 102400l) {
                fileSizeString[0] = String.valueOf(fileS >> 10) + "";
                fileSizeString[1] = "KB";
            } else {
                fileSizeString[0] = df.format((double) fileS / 1024) + "";
                fileSizeString[1] = "KB";
            }
        } else if (fileS < 1048576000) {
            if (fileS >= 104857600l) {
                fileSizeString[0] = String.valueOf(fileS >> 20) + "";
                fileSizeString[1] = "MB";
            } else {
                fileSizeString[0] = df.format((double) (fileS >> 10) / 1024) + "";
                fileSizeString[1] = "MB";
            }
        } else {
            if (fileS >= 10737418240l) {
                fileSizeString[0] = df.format((double) (fileS >> 20) / 1024) + "";
                fileSizeString[1] = "GB";
            } else {
                fileSizeString[0] = df2.format((double) (fileS >> 20) / 1024) + "";
                fileSizeString[1] = "GB";
            }
        }

        return fileSizeString;
    }

    public static Activity getActivity(Context context) {
        Activity activity = null;
        try {
            // Casting anything that isn't an Activity throws ClassCastException, which is caught,
            // so an application context gives null. A ContextWrapper around an Activity also gives
            // null, because it is never unwrapped.
            activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static ActivityManager getActivityManager() {
        // Looked up from the application context on each call; nothing is cached.
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static List<ApkInfo> getAllAppWhithOutSystemApp(Context context) {
        // Returns null when PrivacyHelper.isAuthUserAgreement() is false. Otherwise it lists every
        // installed app without FLAG_SYSTEM, except this app, and drops entries that createAppInfo
        // couldn't build. GET_UNINSTALLED_PACKAGES also includes packages that were uninstalled
        // but kept their data.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        PackageManager mPackageManager = context.getPackageManager();

        List<ApkInfo> apps = new ArrayList<ApkInfo>();
        List<ApplicationInfo> installAppList = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        String packNamemy = Apoo00on.getInstance().getPackageName();

        // An empty package name for this app becomes "", so the equals check below can't throw.
        if (StringUtils2.isEmpty(packNamemy)) packNamemy = "";
        for (int i = 0; i < installAppList.size(); i++) {
            if ((installAppList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packNamemy.equals(installAppList.get(i).packageName)) {

                ApkInfo model = createAppInfo(installAppList.get(i), mPackageManager);
                if (model != null) {
                    apps.add(model);
                }
            }
        }

        return apps;
    }

    public static String getAndroidDeviceProduct() {

        // Returns Build.MANUFACTURER, or "" when consent is missing or the value is empty.
        // getOsVersion switches on this exact, case-sensitive string.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return "";
        }
        String deviceProduct = "";
        try {
            deviceProduct = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(deviceProduct)) {
            return deviceProduct;
        }
        return "";

    }

    public static String getAndroidId() {

        // Returns "" without consent, or if the read throws. Otherwise it returns the ANDROID_ID
        // key read through Settings.System on the app's content resolver, which can be null when
        // that setting is absent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return "";
        }
        String string_android_id = "";
        try {
            string_android_id = Settings.System.getString(Apoo00on.getInstance()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        return string_android_id;

    }

    public static String getAndroidModel() {
        // Unlike getPhoneModel, this returns Build.MODEL even before consent.
        String androidModel = "";
        try {
            androidModel = Build.MODEL;
        } catch (Exception e) {
        }
        return androidModel;

    }

    public static String getAndroidOSVersion() {
        // Returns the API level as a decimal string, such as "30", or "" before consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return "";
        }
        String osVersion = "";
        try {
            osVersion = Build.VERSION.SDK_INT + "";
        } catch (NumberFormatException e) {
            osVersion = 0 + "";
        }
        return osVersion;
    }

    /**
     * Adds up the bytes received and sent under the package's UID since boot, as reported by
     * TrafficStats. Apps that share a UID are counted together. It returns -1 when the device
     * reports no traffic stats or when the package lookup throws.
     */
    @SuppressLint("NewApi")
    public static long getAppFlow(String pkgName, Context context) {

        if (TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED) {
            return -1;
        } else {
            try {
                ApplicationInfo appinfo = Apoo00on.getPm().getApplicationInfo(pkgName, 0);
                int uid = appinfo.uid;

                long rx = TrafficStats.getUidRxBytes(uid);

                long tx = TrafficStats.getUidTxBytes(uid);

                long f = rx + tx;
                return f;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * 获取app图标
     */
    public static Drawable getAppIcon(String appPath, String pkg) {
        // Has two paths. When pkg isn't installed, the icon is loaded from the APK file at
        // appPath. When it is installed, the icon comes from the installed app and appPath is
        // ignored. Any other case, such as an empty pkg, or an uninstalled pkg with an empty
        // appPath, returns null.
        try {
            if(!StringUtils2.isEmpty(appPath)&&!StringUtils2.isEmpty(pkg)&&!hasInstalled(pkg)){
                PackageManager packageManager = Apoo00on.getPm();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(appPath,PackageManager.GET_ACTIVITIES);
                ApplicationInfo appInfo = null;
                if (packageInfo != null) {
                    appInfo = packageInfo.applicationInfo;
                    // getPackageArchiveInfo leaves the source paths unset, and loadIcon reads
                    // resources from them. Both must point at the archive, or the archive's own
                    // icon can't load.
                    appInfo.sourceDir = appPath;
                    appInfo.publicSourceDir = appPath;
                    try{
                        Drawable icon = appInfo.loadIcon(packageManager);
                        return icon;
                    }catch(Error e){
                        e.printStackTrace();
                        return null;
                    }

                } else {
                    return null;
                }
            }else if(!StringUtils2.isEmpty(pkg)&&hasInstalled(pkg)){

                PackageInfo info = Apoo00on.getInstance().getPackageManager().getPackageInfo(pkg, 0);
                Drawable d = Apoo00on.getInstance().getPackageManager().getApplicationIcon(info.applicationInfo);
                return d;
            }


        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Resolves this app's label from labelRes. A label written as a literal string has labelRes 0,
     * so getString throws and the result is null. Being static synchronized, it shares the class
     * lock with getVersionCode and getVersionName.
     */
    public synchronized static String getAppName(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }

    /**
     * Reports whether this app may draw over other apps. On API 23+ it calls
     * Settings.canDrawOverlays reflectively. Below that it checks app op number 24 through the
     * hidden checkOp, passing Binder.getCallingUid(), which outside a binder call is this
     * process's own UID. Every reflection failure yields false.
     */
    @SuppressLint("NewApi")
    public static boolean getAppOps(final Context context) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                return (Boolean) canDrawOverlays.invoke(null, context);
            } else {
                Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
                if (systemService == null) {
                    return false;
                } else {
                    Class clazz = systemService.getClass();
                    Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
                    if (method == null) {
                        return false;
                    } else {
                        Object invoke = method.invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName());
                        return (Integer) invoke == AppOpsManager.MODE_ALLOWED;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Defaults to 1 when this app's package can't be read. It uses the int versionCode field, so
     * only the low 32 bits of a long version code come back.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageManager pm = context.getPackageManager();

            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Defaults to "1.0" when the lookup throws NameNotFoundException; a package that declares no
     * versionName returns null instead.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "1.0";
        PackageManager pm = context.getPackageManager();
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e1) {

        }
        return versionName;
    }

    /**
     * Returns the bytes free to this app on primary external storage, or -1 when that storage is
     * not mounted or StatFs fails. The block counts are widened to long before multiplying, so the
     * product can exceed 2 GiB without overflowing.
     */
    public static long getAvailableExternalMemorySize() {
        try {
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Free bytes on the data partition, using the long StatFs getters. On error it returns 0, not
     * the -1 of the external variant.
     */
    public static long getAvailableInternalMemorySize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap getBitmap(byte[] bytes) {
        // bytes must be non-null because its length is read first; data that isn't a decodable
        // image yields null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] getBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 75 is ignored; the bytes decode back through
        // getBitmap.
        bm.compress(Bitmap.CompressFormat.PNG, 75, baos);
        return baos.toByteArray();
    }

    public static Context getContext() {
        // This is an application context, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK.
        return Apoo00on.getInstance().getApplicationContext();
    }

    public static String getDensity() {
        // Display density scale as a string, such as "2.75" for a 440 dpi screen (440/160).
        DisplayMetrics metrics = Apoo00on.getInstance().getResources().getDisplayMetrics();
        return metrics.density + "";
    }

    public static List<ApkInfo> getEnoughUserApp1(Context context) {
        // Like getUserApp, but each entry also carries lastUpdateTime. Entries come from
        // createAppInfoWithUpdateTime without a null check, so the list can contain null. On an
        // exception the list is returned as far as it was filled. It returns null before consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        PackageManager mPackageManager = context.getPackageManager();

        List<ApkInfo> apps = new ArrayList<ApkInfo>();
        try {
            // The listing runs while holding the monitor of the object returned by a second
            // getPackageManager call, which makes callers that lock the same object wait for each
            // other.
            synchronized (context.getPackageManager()) {
                List<ApplicationInfo> installAppList = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (int i = 0; i < installAppList.size(); i++) {
                    ApplicationInfo appInfo = installAppList.get(i);
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !appInfo.packageName.equals(context.getPackageName())) {
                        apps.add(createAppInfoWithUpdateTime(appInfo, mPackageManager));
                    } else
                        continue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return apps;
        }
        return apps;
    }



    public static String getIPAddress(Context context) {

        // On mobile data, the first non-loopback IPv4 address found across all interfaces, in
        // enumeration order, is returned. On Wi-Fi, WifiInfo's int address is converted instead.
        // Any other network type, no connection, or no address found gives "".
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());// 得到IPV4地址
                return ipAddress;
            }
        } else {
            return "";
        }
        return "";
    }

    //已安装新版本号
    public static int getInstalledAPkVersion(Context context,String packname){
        // Returns -1 for an empty name, a package that isn't installed, or a failed lookup, and
        // otherwise the int versionCode. installSilent compares this value with its type
        // threshold.
        if (TextUtils.isEmpty(packname)) {
            return -1;
        }
        boolean isInstalled = isAvilible(context, packname);
        if(! isInstalled){
            return  -1;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packname,0);
        } catch (Exception e) {

        }
        if (packageInfo != null) return packageInfo.versionCode;
        return -1;
    }

    public static List<String> getLauncherList() {
        // Returns null without consent, and otherwise a new empty list on every call.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        ArrayList<String> launcherList = new ArrayList<String>();
        return launcherList;

    }

    public static int getMemoryPer() {
        // Returns the percentage of memory in use. The value is cached in "clean_memory_record"
        // and recomputed only when more than 3 minutes have passed since
        // "clean_memory_clean_last". Inside that window the stored value is returned, which
        // memoryReduce may have lowered, and it is 0 if nothing was ever stored. Without consent
        // the answer is a fixed 60.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return 60;
        }
        int memPer = 60;
        memPer = PreferenceStore.getInstance().getInt("clean_memory_record", 0);
        long lastCleanTime= PreferenceStore.getInstance().getLong("clean_memory_clean_last", 0);
        long currentTime=System.currentTimeMillis();
        long laterTime=currentTime - lastCleanTime;
        if (laterTime > 3 * 60 * 1000) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
            long mTotalMem = mi.totalMem;
            long mAvailMem = mi.availMem;
            // Totals under 100 bytes would make the divisor below zero, so 60 is used instead.
            if (mTotalMem < 100) {
                memPer = 60;
            } else {
                // Dividing by totalMem / 100 keeps the long arithmetic small, and the result is
                // truncated. For example, 8,000,000,000 total and 2,000,000,000 available gives
                // 6e9 / 8e7 = 75.
                memPer = (int) ((mTotalMem - mAvailMem) / (mTotalMem / 100));
            }
            PreferenceStore.getInstance().putInt("clean_memory_record", memPer);
            } else {
            return memPer;
        }
        return memPer;
    }

    public static String getNetOperator(Context context) {

        // Returns "" on every call without reading anything from context.
        return "";
    }

    public static int getNetworkType(Context context) {
        // Returns the ConnectivityManager type of the active network, such as 1 for Wi-Fi or 0 for
        // mobile. It returns -1 before consent, with no active network, or on error.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return -1;
        }
        int netType = -1;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return -1;
            }
            netType = info.getType();
            return netType;
        } catch (Exception e) {
            return -1;
        }

    }


    public static synchronized int getVersionCode(Context context) {
        // Same lookup as getAppVersionCode, but a failure gives 0 instead of 1 and is logged.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static synchronized String getVersionName(Context context) {
        // Same lookup as getAppVersionName, but a failure gives null instead of "1.0" and is
        // logged.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static boolean getNotificationAppOps(Context ctx) {
        // Checks the hidden OP_POST_NOTIFICATION app op through reflection. The field is static,
        // so the Integer.class argument to get is ignored. Its int is passed to checkOpNoThrow
        // together with this app's UID and package name. Any reflection failure returns true, so
        // callers then treat notifications as allowed.
        try {
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appinfo = ctx.getApplicationInfo();
            String pkg = ctx.getApplicationContext().getPackageName();
            int uid = appinfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[] { int.class, int.class, String.class });
            java.lang.reflect.Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);

            return ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, new Object[] { value, uid, pkg }) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            return true;
        }

    }

    public static String getOsVersion() {
        // Maps the manufacturer string to one vendor property and returns that property's value
        // through getProp, or "others" when it is unset. For unrecognised manufacturers it returns
        // the manufacturer itself. Without consent the manufacturer is "", which falls to the
        // default case and returns "". Matching is exact, so a differently cased manufacturer also
        // falls to the default case.
        String osVersion = "";

        String deviceProduct = getAndroidDeviceProduct();
        switch (deviceProduct) {
            case "HUAWEI":
                osVersion = getProp(EMUI_VERSION_PROP);
                break;
            case "vivo":
                osVersion = getProp(VIVO_OS_VERSION_PROP);
                break;
            case "OPPO":
                osVersion = getProp(OPPO_VERSION_PROP);
                break;
            case "Xiaomi":
                osVersion = getProp(MIUI_VERSION_PROP);
                break;
            case "Meizu":
                osVersion = getProp(MEIZU_VERSION_PROP);
                break;
            case "Coolpad":
                osVersion = getProp(YULONG_VERSION_PROP);
                break;
            default:
                osVersion = deviceProduct;
                break;

        }
        return osVersion;

    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static String getPackageName() {
        // Also supplies the prefix of the FileProvider authority used by CommonShare and
        // viewFolder.
        return getContext().getPackageName();
    }

    public static String getPhoneBrand() {

        // Returns Build.BRAND, or "" before consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return "";
        }
        String bRAND = "";
        try {
            bRAND = Build.BRAND;
        } catch (Exception e) {
        }
        return bRAND;

    }

    public static String getPhoneModel() {
        // Returns Build.MODEL, or "" before consent; getAndroidModel returns the same value
        // without the consent check.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return "";
        }
        String mODEL = "";
        try {
            mODEL = Build.MODEL;
        } catch (Exception e) {
        }
        return mODEL;

    }

    public static String getProp(String prop) {
        // Reads one system property by running the getprop tool and taking the first line of its
        // output. An empty result, no output or a failed run all give the literal "others".
        String value = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + prop);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            value = input.readLine();
            input.close();
            // Nulling input after the close means the finally block only closes the reader when
            // readLine threw before reaching the explicit close.
            input = null;
        } catch (Exception ex) {
        } catch (Throwable e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
        if (!TextUtils.isEmpty(value)) return value;
        return "others";
    }
    public static void getPushData() {

        // With the switch on (the default), this only moves the "clean_pushdata_time_long" stamp
        // to now, and only when more than an hour has passed since it. Nothing else is fetched or
        // stored here.
        boolean pushDataSwitch = PreferenceStore.getInstance().getBoolean("get_push_data_switch", true);
        if (!pushDataSwitch) {
            return;
        }
        long pushDataTime = PreferenceStore.getInstance().getLong("clean_pushdata_time_long", 0);
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - pushDataTime;
        if (intervalTime > 60 * 60 * 1000) {
            PreferenceStore.getInstance().putLong("clean_pushdata_time_long", System.currentTimeMillis());
        }
    }

    public static float getScreenHeigh(Context context) {
        // Returns the larger pixel dimension whatever the rotation, such as 2400 for a 1080x2400
        // screen in either orientation. getScreenWidth returns the smaller one.
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        float width = metric.widthPixels;
        float height = metric.heightPixels;

        return width > height ? width : height;
    }

    public static float getScreenWidth(Context context) {
        // Returns the smaller pixel dimension whatever the rotation, such as 1080 for a 1080x2400
        // screen.
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        float width = metric.widthPixels;
        float height = metric.heightPixels;

        return width > height ? height : width;
    }

    public static String getSettingId(String channelId) {
        // Reads a string by key from this app's manifest meta-data. It returns "error channel"
        // when the lookup throws, which includes an app with no meta-data, since metaData is then
        // null. A key that is absent from existing meta-data returns null.
        ApplicationInfo appInfo = null;
        String channel ="error channel";
        try {
            Context context = Apoo00on.getInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(Apoo00on.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            channel = metaData.getString(channelId);

        } catch (Exception e) {
        }

        return channel;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Uses the top of the window's visible frame as the status bar height, so the result is
        // only meaningful once the window has been laid out; a window that covers the status bar
        // gives 0.
        Rect rect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;//状态栏高度
        return statusBarHeight;
    }
     //判断是否安装是小二版和免费版您
    public static String getToolsInfo(){
        // Picks the folder name from the product_switch resource, testing isXiaoer ("1") and then
        // isFree ("2"). Any other value falls back to the same folder as "1". The result begins
        // with "/" so it can be appended to a storage root, as CommonShare does.
        String stlereo = "";
       if(isXiaoer()){
           stlereo = "/万能检讨书";//小二
       }else if(isFree()){
            stlereo = "/万能检讨书工具";//免费
        }else{
            stlereo = "/万能检讨书";
        }
        return stlereo;
    }

    public static String getTopPackageName() {
        // Returns " " (a single space) without consent, and "" when the top package can't be
        // found.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return " ";
        }
        String topPackageName;
        // 获取顶层包名

        if (hasStatAccessPermision(Apoo00on.getInstance())) {

            // A pending "clean_click_desktop_jurisdiction" flag is consumed once access is seen:
            // it sets "clean_is_only_show_destop_float", which isOnlyShowDesTopFloat reads, and
            // then clears itself, so this branch runs once per flag.
            if (PreferenceStore.getInstance().getBoolean(
                    "clean_click_desktop_jurisdiction", false)) {
                PreferenceStore.getInstance().putBoolean(
                        "clean_is_only_show_destop_float", true);
                PreferenceStore.getInstance().putBoolean(
                        "clean_click_desktop_jurisdiction", false);
            }
            topPackageName = getTopPackageNameOverLollipop();
        } else {
            topPackageName = getTopPackageNameUnderLollipop();
        }
        if (topPackageName == null) {
            return "";
        }
        return topPackageName;
    }

    public static String getTopPackageNameOverLollipop() {
        // Queries usage stats for the last minute and returns the package with the largest
        // lastTimeUsed; on ties the earlier entry is kept. Null or empty stats, meaning no usage
        // in that minute or no access, give "".
        String topPackageName = "";
        UsageStatsManager usageStatsManager = (UsageStatsManager) Apoo00on.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return topPackageName;
        }
        long ts = System.currentTimeMillis();
        List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 1000 * 60, ts);
        if (statsList == null || statsList.isEmpty()) {
            return topPackageName;
        }
        int maxPos = 0;
        for (int i = 0; i < statsList.size(); i++) {
            if (statsList.get(i).getLastTimeUsed() > statsList.get(maxPos)
                    .getLastTimeUsed()) {
                maxPos = i;
            }
        }
        topPackageName = statsList.get(maxPos).getPackageName();
        return topPackageName;
    }

    public static String getTopPackageNameUnderLollipop() {
        String topPackageName = "";
        try {
            // Any failure here, including an empty task list, is swallowed and leaves "" as the
            // result.
            List<ActivityManager.RunningTaskInfo> runningList = Apoo00on.getAm().getRunningTasks(1);
            topPackageName = runningList.get(0).topActivity.getPackageName();
        } catch (Exception e) {

        }
        return topPackageName;
    }

    public static long getTotalExternalMemorySize() {
        // Returns the total bytes of primary external storage, or -1 when it is not mounted or
        // StatFs fails.
        try {
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                return totalBlocks * blockSize;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }

    }

    public static long getTotalInternalMemorySize() {

        // Unlike the other size helpers this has no try/catch, so a StatFs failure escapes to the
        // caller as IllegalArgumentException.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;

    }

    public static List<ApkInfo> getUserApp(Context context) {
        // Uses the same filter as getAllAppWhithOutSystemApp, excluding context's own package, and
        // drops entries createAppInfo couldn't build. Returns null before consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        PackageManager mPackageManager = context.getPackageManager();

        List<ApkInfo> apps = new ArrayList<ApkInfo>();
        List<ApplicationInfo> installAppList = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < installAppList.size(); i++) {
            ApplicationInfo appInfo = installAppList.get(i);
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !appInfo.packageName.equals(context.getPackageName())) {
                ApkInfo model= createAppInfo(appInfo,mPackageManager);
                if(model!=null ) {
                    apps.add(model);
                }
            }else
                continue;

        }
        return apps;

    }

    public static List<ApkInfo> getUserApp1(Context context) {
        // Behaves like getEnoughUserApp1: entries carry lastUpdateTime, the listing runs under the
        // PackageManager's monitor, and on an exception the list is returned as far as it was
        // filled.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        PackageManager mPackageManager = context.getPackageManager();

        List<ApkInfo> apps = new ArrayList<ApkInfo>();
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return apps;
        }

        try {
            synchronized (context.getPackageManager()) {
                List<ApplicationInfo> installAppList = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (int i = 0; i < installAppList.size(); i++) {
                    ApplicationInfo appInfo = installAppList.get(i);
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !appInfo.packageName.equals(context.getPackageName())) {
                        apps.add(createAppInfoWithUpdateTime(appInfo, mPackageManager));
                    } else
                        continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return apps;
        }
        return apps;
    }

    public static void goHome(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context without throwing.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(homeIntent);

    }

    public static void goodShow(Context context) {
        // Picks an app-store package from the channel_id string resource and asks
        // FileCleaner.launchAppDetail to open this app's page in that store. Channels with no
        // match only show a toast.
        String channleId=DeviceUtils2.getContext().getString(R.string.channel_id);
        if (channleId.equals("20230421")) {//华为
            final String packApk = "com.huawei.appmarket";
            FileCleaner.launchAppDetail(context, "com.health.aimanager.ibook", packApk);
        } else if (channleId.equals("20230423")) {//小米
            final String packApk = "com.xiaomi.market";
            FileCleaner.launchAppDetail(context, "com.health.aimanager.ibook", packApk);
        } else if(channleId.equals("20230211")){//Oppo
            String packApk = "com.heytap.market";
            FileCleaner.launchAppDetail(context, "com.health.aimanager.ibook", packApk);

        }else if(channleId.equals("20230422")){//VIVO
            String packApk = "com.bbk.appstore";
            FileCleaner.launchAppDetail(context, "com.health.aimanager.ibook", packApk);

        }else if(channleId.equals("20230426")){//荣耀
            String packApk = "com.hihonor.appmarket";
            FileCleaner.launchAppDetail(context, "com.health.aimanager.ibook", packApk);

        }else {
            Toast.makeText(context, "请到应用市场给个好评吧", Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean hasInstalled(Context context, String pkgName) {
        // Empty names give false. getPackageInfo throws NameNotFoundException for an absent
        // package, which also becomes false. e.getStackTrace() only fetches the trace and logs
        // nothing.
        if (TextUtils.isEmpty(pkgName)) return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    pkgName, 0);
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasNavBar(Context context) {
        // 只能判断系统默认配置的状态，qemu.hw.mainkeys 可覆盖该配置
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        boolean hasNavBar = false;
        // When the framework resource is missing (id 0) the answer is false and the property is
        // never read.
        if (id != 0) {
            hasNavBar = resources.getBoolean(id);
            String sys = getMainKeysProp();
            // A property value of "1" forces false and "0" forces true; any other value, including
            // null, keeps the resource value.
            if ("1".equals(sys)) {
                hasNavBar = false;
            } else if ("0".equals(sys)) {
                hasNavBar = true;
            }
        }
        return hasNavBar;
    }
    public static boolean hasStatAccessPermision(Context context) {

        // Returns false without consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);

            // The result of this first check is discarded; only the second check below decides.
            appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName);
            int mode = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName);
            // Only MODE_ALLOWED counts. MODE_DEFAULT, where the platform falls back to the
            // PACKAGE_USAGE_STATS permission, is treated as not granted.
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;

    }

    public static boolean haveSDCard() {
        // Same check as externalMemoryAvailable, except that an exception gives false instead of
        // propagating.
        try {
            boolean haveSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            return haveSDCard;
        } catch (Exception e) {
            return false;
        }
    }

    public static void hideSoftInput(Context context) {

        // context must be an Activity, or the cast throws ClassCastException. peekDecorView
        // returns null before the window's decor view exists, and then nothing is hidden.
        View view = ((Activity) context).getWindow().peekDecorView();// 如果先前有焦点，隐藏其的键盘。
        if (view != null) {

            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger == null) {
                return;
            }
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void installApk(Context context, String path) {
        File file = new File(path);
        try {
            Uri uri;
            uri = Uri.fromFile(file);
            SystemRomDetector systemRomDetector = SystemRomDetector.getInstance();
            if (systemRomDetector.isOPPOStyle()) {
                int version = Build.VERSION.SDK_INT;
                Intent intent = null;
                try {
                    intent = new Intent("oppo.intent.action.INSTALL_PACKAGE");
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Both puts use the same extra key, so only the second value remains.
                    intent.putExtra("oppo_extra_pkg_name", "com.oppo.market");
                    intent.putExtra("oppo_extra_pkg_name", "com.sogou.androidtool");

                    if (version >= 24) {
                        uri = FileProvider.getUriForFile(context,"com.health.aimanager.ibook.fileprovider",file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intentn = new Intent("oppo.intent.action.INSTALL_PACKAGE");
                    // The real ACTION_VIEW intent travels inside the vendor intent under the
                    // standard android.intent.extra.INTENT key.
                    intentn.putExtra("android.intent.extra.INTENT", intent);
                    context.startActivity(intentn);
                } catch (Exception ex) {
                    // The fallback intent is rebuilt from scratch, so it carries neither the
                    // vendor extras nor the wrapper action.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (version >= 24) {
                        uri = FileProvider.getUriForFile(context, "com.health.aimanager.ibook.fileprovider", file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, "com.health.aimanager.ibook.fileprovider", file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static void installApkNormal(Context context, File file) {
        // Same flow as installApk, but it takes a File and returns early for a null context, a
        // null file or a file that doesn't exist.
        if (context == null || file == null || !file.exists()) {
            return;
        }
        try {
            Uri uri;
            uri = Uri.fromFile(file);
            SystemRomDetector systemRomDetector = SystemRomDetector.getInstance();
            if (systemRomDetector.isOPPOStyle()) {
                int version = Build.VERSION.SDK_INT;
                Intent intent = null;
                try {
                    intent = new Intent("oppo.intent.action.INSTALL_PACKAGE");
                    intent = new Intent(Intent.ACTION_VIEW);

                    intent.putExtra("oppo_extra_pkg_name", "com.oppo.market");
                    intent.putExtra("oppo_extra_pkg_name", "com.sogou.androidtool");

                    if (version >= 24) {
                        uri = FileProvider.getUriForFile(context, "com.health.aimanager.ibook.fileprovider", file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intentn = new Intent("oppo.intent.action.INSTALL_PACKAGE");
                    intentn.putExtra("android.intent.extra.INTENT", intent);
                    context.startActivity(intentn);
                } catch (Exception ex) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (version >= 24) {
                        uri = FileProvider.getUriForFile(context, "com.health.aimanager.ibook.fileprovider", file);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, "com.health.aimanager.ibook.fileprovider", file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes the file world-readable, runs "pm install" through su when canGuard allows it, then
     * reports success only if the package is installed with versionCode >= type. An empty type
     * means -1, so any installed version passes.
     */
    public static boolean installSilent(String filePath, String packname, String actname ,String type) {

        String command = "chmod 644 " + filePath;
        int AppVersionCode = -1;
        if(!TextUtils.isEmpty(type) ){
            // Integer.valueOf throws NumberFormatException for a non-numeric type; that exception
            // is not caught, so it reaches the caller.
            AppVersionCode = Integer.valueOf(type);
        }
        try {
            Runtime runtime = Runtime.getRuntime();
            // exec only starts chmod and doesn't wait for it, so the install may begin before the
            // mode change has finished.
            runtime.exec(command);
        } catch (IOException e) {
            return false;
        }
        if (canGuard()) {
            commandLoadAdb2("pm" + " " + "install" + " " + filePath,
                    packname, actname);
        }
        // This check also runs when canGuard was false, so a package that is already installed
        // with a high enough version still returns true.
        boolean hasInstalled = DeviceUtils2.hasInstalled(Apoo00on.getInstance(), packname);
        if(hasInstalled){
            int versionCode = getInstalledAPkVersion(Apoo00on.getInstance(),packname );
            if(versionCode>=AppVersionCode){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }

    }

    // ip地址转换
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);

    }

    //app是否安装
    public static boolean isAppInstalled(Context context, String packname) {
        // Returns false without consent or for a null context. A package that isn't found is
        // logged and gives false.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return false;
        }
        if (null == context) {
            return false;
        } else {

            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        }
    }
    public static boolean isAvilible(Context context, String packageName) {

        // Same question as isAppInstalled but without the consent check. The GET_CONFIGURATIONS
        // flag only adds data to the result and doesn't change the answer.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {

            e.getStackTrace();
        }
        return false;
    }
    public static boolean isBackground(final Context context) {

        // Returns false without consent.
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return false;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Finds this app's process by name and reports whether its importance equals
                // IMPORTANCE_BACKGROUND. Any other importance, or a process that isn't listed,
                // gives false. A null process list throws inside the try and also gives false.
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static boolean isFastClick() {
        // Reports a fast click when the last accepted click was within 1000 ms of now, in either
        // direction. Only accepted clicks update the stamp, so rapid taps stay blocked until 1 s
        // has passed since the last accepted one. The stamp lives in preferences, so it survives
        // restarts. Math.abs also blocks when the stored time is up to 1 s in the future, for
        // example after a clock change.
        boolean flag = false;
        long time = System.currentTimeMillis();
        long clickTime = PreferenceStore.getInstance().getLong("clean_delay_click_fast", 0);
        long timeD = time - clickTime;
        if (Math.abs(timeD) <= 1000) {
            flag = true;
        } else {
            PreferenceStore.getInstance().putLong("clean_delay_click_fast", time);
        }
        return flag;
    }

    //判断是否频繁点击；
    public static boolean isFastEvent(long intervalTime) {
        // The stamp is held in memory, unlike isFastClick. A zero or negative delta (same
        // millisecond, or the clock moved back) counts as not fast and resets the stamp. With
        // intervalTime 500: calls at t=1000 and t=1300 make the second one fast without moving the
        // stamp. A call at t=1600 is 600 ms after 1000, so it passes and becomes the new stamp.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastFastEventTime;

        if (0l < deltaTime && deltaTime < intervalTime) {
            return true;
        }
        lastFastEventTime = currentTime;
        return false;
    }

    //判断是否是免费版
    public static boolean isFree() {
        // True only when product_switch is exactly "2"; isXiaoer tests the same resource for "1",
        // and getToolsInfo checks that first.
        String switchTpye = getContext().getString(R.string.product_switch);
        if("2".equals(switchTpye) ){
            return true;
        }else{
            return false;
        }
    }

    public static Boolean isHaveRootFile() {
        Boolean isHaveRootFile;
        File file1 = new File("/system/bin/aggdll");
        File file2 = new File("/dev/socket/adb2");
        File file3 = new File("/data/adb2");
        // Any one of the three fixed paths existing is enough. File.exists returns false for a
        // path the app can't see, so files in unreadable directories go undetected.
        if ((file1.exists()) || (file2.exists()) || (file3.exists())) {
            isHaveRootFile = true;
        } else {
            isHaveRootFile = false;
        }
        return isHaveRootFile;
    }
   // 特殊文件监测
   public static Boolean isHaveSuFile() {

        // Looks for su, and then for su.d, in six binary directories. The loop bound 6 must stay
        // equal to paths.length, or entries are skipped or an index error occurs.
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/"};
        try {
            for (int i = 0; i < 6; i++) {
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception localException1) {
        }
        try {
            for (int i = 0; i < 6; i++) {
                File file = new File(paths[i] + "su.d");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception localException1) {
        }
        return false;
    }

    public static boolean isNotifyPermissionEnabled(){
        // True when this app is among the enabled notification listener packages; it then also
        // sets "clean_notify_anim_show_dialog". Every call writes the package list to the error
        // log.
        Set<String> packageNames = androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(Apoo00on.getInstance());
        Log.e("jms","packageNames=="+packageNames.toString());
        if (packageNames.contains(Apoo00on.getInstance().getPackageName())) {
            Log.e("jms","MainManagerAppApplication0.getInstance().getPackageName()=="+Apoo00on.getInstance().getPackageName());
            PreferenceStore.getInstance().putBoolean("clean_notify_anim_show_dialog", true);
            return  true;
        }else {
            Log.e("jms","MainManagerAppApplication0.getInstance().getPackageName()=="+Apoo00on.getInstance().getPackageName()+",false===false");
            return false;
        }
    }
    public static boolean isOnline(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectionManager.getActiveNetworkInfo();
            // A connection that is still being set up also counts as online, whereas getIPAddress
            // requires isConnected.
            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting())
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean isOnlyShowDesTopFloat() {
        // Reads the flag that getTopPackageName sets once a pending desktop click meets granted
        // usage access.
        return PreferenceStore.getInstance().getBoolean("clean_is_only_show_destop_float", false);
    }

    public static boolean isRunning(Context context, String packageName) {
        boolean isrun = false;
        try {
            // packageName is matched against the service's class name, and only services of this
            // app's own package count. At most 100 running services are examined, and on API 26+
            // getRunningServices reports only the caller's own services.
            List<ActivityManager.RunningServiceInfo> mListService = Apoo00on.getAm().getRunningServices(100);
            if (mListService != null) {
                for (ActivityManager.RunningServiceInfo serviceInfo : mListService) {
                    if (serviceInfo.service.getClassName().equals(packageName)
                            && serviceInfo.service.getPackageName().equals(Apoo00on.getInstance().getPackageName())) {
                        isrun = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isrun;
    }
    public static boolean isSleeping(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        boolean isSleeping = false;
        if (kgMgr != null) {
            // True while the keyguard is showing, so a locked screen counts as sleeping even with
            // the display on.
            isSleeping = kgMgr.inKeyguardRestrictedInputMode();
        }

        return isSleeping;
    }
    //是否为系统app
    public static boolean isSystemApK(String packname) {

        try {
            // Returns true when the lookup fails, so unknown packages are treated as system ones.
            // isSystemPackage returns false for them instead.
            PackageManager pm = Apoo00on.getInstance().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packname, 0);

            return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * 判断应用是否系统应用
     */
    public static boolean isSystemAppliation() {
        // Checks FLAG_SYSTEM on this app's own ApplicationInfo; no package lookup is needed.
        return (Apoo00on.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    //App是否为系统app
    public static boolean isSystemPackage(String packname) {
        // Returns true only for a found package with FLAG_SYSTEM set; every failure gives false.
        // canGuard calls this with this app's own package name.
        boolean result = false;
        try {
            PackageInfo packageInfo = Apoo00on.getInstance().getPackageManager().getPackageInfo(packname, 0);
            if(packageInfo!=null &&(packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
                result= true;
            }
        } catch (Exception e) {
        }
        return result;
    }
    public static boolean isXiaoer(){
        // True only when product_switch is exactly "1".
        String switchTpye = getContext().getString(R.string.product_switch);
        if("1".equals(switchTpye) ){
            return true;
        }else{
            return false;
        }
    }
    public static boolean isXiaoer_20211029(){
        String channelId = getContext().getString(R.string.channel_id);
        if (channelId.equals("20211029"))
            return true;
        return false;
    }

    public static void killProcess(String packname, int pid) {
        try {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only
            // affects processes the system is willing to kill. The pid fallback runs only when
            // that call throws and pid isn't 0.
            ActivityManager am = (ActivityManager) Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packname);
        } catch (Exception e) {
            if (pid != 0)
                killProcessByPid(pid);
        }
    }

    public static void killProcessByPid(int pid) {
        try {
            // The platform only lets an app kill processes that run under its own UID; exceptions
            // are logged, not rethrown.
            android.os.Process.killProcess(pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void memoryReduce() {
        // Lowers the stored percentage that getMemoryPer returns. Values above 40 drop by 30%,
        // truncated (75 gives 52). Values from 18 to 40 drop by 8 points (30 gives 22). The result
        // is then clamped to at least 18, so any stored value below 18, including the default 0,
        // becomes 18.
        int memPer = 18;
        int memPerOld = PreferenceStore.getInstance().getInt("clean_memory_record", 0);
        if (memPerOld > 40) {
            memPer = (int) (memPerOld - memPerOld * 0.3);
        } else if (memPerOld >= 18) {
            memPer = memPerOld - 8;
        }
        if (memPer < 18) {
            memPer = 18;
        }
        PreferenceStore.getInstance().putInt("clean_memory_record", memPer);

    }

    public static Bitmap readBitMap(Context context, int resId) {
        // Decodes a raw resource as full ARGB_8888. Unlike decodeResource, no density is passed,
        // so the bitmap keeps the file's pixel size. inPurgeable and inInputShareable are ignored
        // from API 21.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 往桌面发送快捷键添加命令。
     *
     * @param context
     * @param fclass
     *            启动指定类
     * @param laucherName
     *            显示名称
     * @param icon
     *            资源ID的图片
     */
    public static void sendShortcutToDesk(Context context,
                                          Class<?> fclass, String laucherName, int icon) {
        try {
            // The inner intent launches fclass with the extra isGoRecomm=true. The outer broadcast
            // carries the name, the icon resource and that inner intent. Only receivers registered
            // for this exact action string get the broadcast, and errors are swallowed.
            Intent shortcut = new Intent("android.intent.action.MAIN");
            shortcut.addCategory("android.intent.category.LAUNCHER");
            shortcut.setClass(context, fclass);
            shortcut.putExtra("isGoRecomm", true);

            Intent shortcutIntent = new Intent("com.health.aimanager.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的名称
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, laucherName);
            // 快捷方式的图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(context, icon);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    iconRes);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);

            context.sendBroadcast(shortcutIntent);

        } catch (Exception e) {
        }
    }

    public static void setStatuBarState(Activity activity,boolean darkmod,int statubarId){
        // statubarId is passed to ImmersionBar's statusBarColor, and darkmod chooses dark
        // status-bar text and icons.
        ImmersionBar.with(activity)
                .statusBarColor(statubarId)
                .statusBarDarkFont(darkmod, 0.2f)
                .init();
    }

    public static void showDrawableIcon(String path, String packname, ImageView iv, int res) {
        try {
            // Whenever getAppIcon returns null, the res drawable is shown instead, so the view is
            // never left showing a stale icon from a previous call.
            Drawable picIcon = getAppIcon(path,packname);

            if (picIcon != null) {
                iv.setImageDrawable(picIcon);
            } else {
                iv.setImageResource(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static boolean showPopupWindow(Context context, int gravity) {
        return false;
    }

    public static void showSoftInput(Context context, EditText editText) {

        // The view is made focusable and focused first, because the input method only attaches to
        // a focused view. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return;
        }
        inputmanger.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
    public static boolean startApk(String path) {

        if (!PrivacyHelper.isAuthUserAgreement()) {
            return false;
        }
        return false;
    }

    public static boolean unInstallSilent(String packname) {

        // Runs "pm uninstall" through su when canGuard allows it, but returns false in every case,
        // so the result says nothing about success.
        if (canGuard()) {
            commandLoadAdb2("pm" + " " + "uninstall" + " " + packname, "",
                    "");
        }

        return false;
    }

    public static boolean upgradeRootPermission(String pkgCodePath) {
        String command = null;
        Process process = null;
        DataOutputStream os = null;
        try {

            // Runs chmod 777 on pkgCodePath in a root shell. exit without an argument passes on
            // the last command's status, so a waitFor value of 0 means chmod succeeded.
            command = "chmod 777 " + pkgCodePath;
            process = Runtime.getRuntime().exec("su"); // Root权限
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");

            os.flush();
            int flag = process.waitFor();
            return flag == 0;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // If exec threw, process is null and destroy throws, which the inner catch
                // absorbs.
                process.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 浏览文件夹
     */
    public static void viewFolder(String filePath) {
        // 设置intent的Action属性
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(Apoo00on.getInstance(),
                    getPackageName() + ".fileprovider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        intent.setDataAndType(uri, "*/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 打开文件夹
        Apoo00on.getInstance().startActivity(intent);
    }




    public static void setStatuBarState(Activity activity, Dialog dialog, String dialogName,boolean darkmod,int statubarId){
        try {
            // The dialog variant of setStatuBarState: it styles the given Dialog's window through
            // ImmersionBar, and any error is swallowed.
            ImmersionBar.with(activity,dialog,false)
                    .statusBarColor(statubarId)
                    .statusBarDarkFont(darkmod,0.2f)
                    .init();
        }catch (Exception e){

        }

    }

    /**
     * 根据包名结束进程
     *
     * @param pkgName
     */
    public static void killProcess(String pkgName) {
        // After killBackgroundProcesses it tries the hidden forceStopPackage through reflection,
        // which needs a system-level permission. If that throws, the background kill has already
        // happened and the error is ignored.
        try {
            ActivityManager am = (ActivityManager) Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(pkgName);
            Class<ActivityManager> c = (Class<ActivityManager>) Class
                    .forName("android.app.ActivityManager");
            Method m = c.getMethod("forceStopPackage", String.class);
            m.invoke(am, pkgName);
        } catch (Exception e) {

        }

    }

    public static boolean hasInstalled(String pkgName) {
        // Same check as hasInstalled(Context, String), using the application instance. getAppIcon
        // uses it to choose between the archive icon and the installed icon.
        if (TextUtils.isEmpty(pkgName)) return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = Apoo00on.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }

    }
    public static void hideSoftInput(Context context, EditText editText) {// 如果先前有焦点，隐藏其的键盘。
        // Unlike hideSoftInput(Context), this needs no Activity and uses the EditText's own window
        // token; if the view isn't attached, the token is null and nothing is hidden.
        editText.clearFocus();
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return;
        }
        inputmanger.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    public static boolean isRunning(Context context, String actname, String pkgname) {
        boolean isrun = false;
        try {
            // Matches both the service class and the package. A null service list throws inside
            // the try and gives false, and only the first 100 running services are examined.
            List<ActivityManager.RunningServiceInfo> mListService = Apoo00on.getAm().getRunningServices(100);
            for (ActivityManager.RunningServiceInfo serviceInfo : mListService) {
                if (serviceInfo.service.getClassName().equals(actname)
                        && serviceInfo.service.getPackageName().equals(pkgname)) {
                    isrun = true;
                }

            }
        } catch (Exception localException) {
        }

        return isrun;
    }

}
