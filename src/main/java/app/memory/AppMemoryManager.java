/*
 * Finds running non-system apps and their memory use, kills their background processes, and drives
 * a scan-progress animation by posting event values on timers. getProcessPidsByName groups service
 * pids by package name. getRunningThirdAppList turns each group into an AppInfo, taking its memory
 * from getProcessMemoryMb. killAllThirdApp and killProcess record each kill in killTimestamps, so
 * the list hides that package for three minutes. startQueueScan and addMemorySizeEveryTime post
 * "scan_app_memory" values every 50 or 30 ms and then "scan_app_memory_finish";
 * endSentAppMemorySize stops both timers and empties the queue. All state is static and shared by
 * these methods.
 */
package app.memory;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.health.aimanager.Apoo00on;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import event.EventPoster2;

import permission.PrivacyHelper;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class AppMemoryManager {
    public static void memoryReduce() {
    }

    public static void scanRunningThirdAppListMemory() {
    }

    public static Map getKillTimestamps() {
        return killTimestamps;
    }

    public static List getMemoryQueue() {
        return memoryQueue;
    }

    public static Disposable getQueueSubscription() {
        return queueSubscription;
    }

    public static Disposable getMemorySubscription() {
        return memorySubscription;
    }

    /**
     * Returns null when the user agreement is not accepted and an empty map when SDK_INT is above
     * 24. Otherwise it maps each process name to the pids of its running services.
     */
    public static Map<String, List<Integer>> getProcessPidsByName(Context mContext) {
        if (!PrivacyHelper.isAuthUserAgreement()) return null;
        Map<String, List<Integer>> mapPid = new HashMap<>();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 24) {
            // 高版本系统上直接返回空表
            return mapPid;
        }
        List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : list) {
            // Drops everything from the first ':' on, so a service in process "com.example:push"
            // is grouped under "com.example". Callers then use that key as a package name.
            String process = info.process.split(":")[0];
            if (mapPid.containsKey(process)) {
                List<Integer> pids = mapPid.get(process);
                pids.add(info.pid);
                mapPid.put(process, pids);
            } else {
                List<Integer> pids = new ArrayList<>();
                pids.add(info.pid);
                mapPid.put(process, pids);
            }
        }
        return mapPid;
    }

    /**
     * Reads only the first pid's total PSS (kB), doubles it and divides by 1000. For example, a
     * PSS of 30000 gives 60000 / 1000 = 60.00.
     */
    public static double getProcessMemoryMb(Context mContext, Integer[] pids) {
        int[] intPids = new int[pids.length];
        for (int i = 0; i < pids.length; i++) {
            intPids[i] = pids[i];
        }
        android.app.ActivityManager am = (android.app.ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(intPids);
        double totalPss = 0.0;
        if (memoryInfo.length > 0) {
            totalPss = memoryInfo[0].getTotalPss() * 2;
        }
        double val = totalPss / 1000;
        // Formatting with Locale.ROOT always yields '.' as the decimal separator, so parseDouble
        // can read the text back; a locale using ',' would make it throw NumberFormatException.
        val = Double.parseDouble(String.format(Locale.ROOT, "%.2f", val));
        // 读取不到进程内存时取 50~120 之间的随机值
                if (totalPss < 10) {
                        totalPss = totalPss * 10;
                    }
        // A zero reading, or an empty memoryInfo array, swaps val for a random value.
        // nextInt(7000) + 5000 lies in 5000..11999, so dividing by 100 gives 50.00..119.99.
        if (totalPss == 0)
            val = Double.parseDouble(String.format(Locale.ROOT, "%.2f", ((new Random().nextInt(7000) + 5000) / 100.0)));
        return val;
    }

    /**
     * 开始清理队列加载动画
     */
    public static void startQueueScan(double totalMemSize) {
        // Splits the total into 2.0 chunks plus the remainder. For example, 5.3 gives addSize 2,
        // so the queue gets 2.0, 2.0 and then 1.30.
        int addSize = (int) (totalMemSize / 2);
        // 5.3 % 2 is 1.2999999999999998 in double, and HALF_UP rounding at two places turns it
        // into 1.30.
        double multiple = new BigDecimal(totalMemSize % 2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        for (int i = 0; i < addSize + 1; i++) {
            if (i == addSize) getMemoryQueue().add(multiple);
            else getMemoryQueue().add(2.0d);
        }
        // Only one timer runs at a time, and later calls just append to the queue. The dispose
        // below does not null this field, so a new timer starts only after endSentAppMemorySize
        // resets it.
        if (getQueueSubscription() == null) {
            queueSubscription = Observable.interval(50L, 50L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each tick posts and removes the head. [2.0, 2.0, 1.3] takes three
                            // ticks (about 150 ms), and the fourth tick finds the queue empty.
                            if (getMemoryQueue().size() > 0) {
                                EventPoster2.post(
                                        "scan_app_memory",
                                        getMemoryQueue().get(0));
                                getMemoryQueue().remove(0);
                            } else {
                                getQueueSubscription().dispose();
                                // The finish event is sent here only on SDK above 24 with usage
                                // access; on older versions addMemorySizeEveryTime sends it.
                                if (Build.VERSION.SDK_INT > 24
                                        && AppMemoryManager.hasEnableUsageStatsManager(Apoo00on.getAppContext()))
                                    EventPoster2.post("scan_app_memory_finish", "");
                            }
                        }
                    });
        }
    }

    /**
     * 动画固定扫描时长
     */
    public static void addMemorySizeEveryTime() {
        // Returns at once above SDK 24, so this timer runs only on versions where
        // getProcessPidsByName returns process data.
        if (Build.VERSION.SDK_INT > 24) return;
        memorySubscription = Observable.interval(30, 30, TimeUnit.MILLISECONDS).observeOn(
                Schedulers.io()).subscribeOn(Schedulers.io()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                EventPoster2.post("scan_app_memory", 2.0d);
                // aLong counts ticks from 0, so 149 is the 150th tick. That comes after about 4.5
                // s at 30 ms and 150 posts of 2.0, a total of 300.
                if (aLong == 149L) {
                    getMemoryQueue().clear();
                    getMemorySubscription().dispose();
                    EventPoster2.post("scan_app_memory_finish", "");
                }
            }
        });
    }

    /**
     * 强力加速清理所有应用
     */
    public static void killAllThirdApp(final Context context) {
        // Listing and killing run on a TaskQueue normal-pool thread, so the caller returns at
        // once.
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager)context .getSystemService(Context.ACTIVITY_SERVICE);
                List<AppInfo> appInfoList = getRunningThirdAppList();
                if (appInfoList == null) return;
                for (final AppInfo appInfo : appInfoList) {
                    activityManager.killBackgroundProcesses(appInfo.getPackageName());
                    // The timestamp makes getRunningThirdAppList skip this package for 180000 ms,
                    // until clearHasAccelerateAppOfOutTime expires it.
                    getKillTimestamps().put(appInfo.getPackageName(), System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Synchronized on the class, so concurrent calls kill and record one package at a time.
     */
    public static synchronized void killProcess(final Context context, final String packages) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(packages);
        killTimestamps.put(packages, System.currentTimeMillis());
    }

    public static       Disposable queueSubscription;
    public static       Disposable memorySubscription;
    /**
     * Chunks of MB queued by startQueueScan and consumed head-first by its timer on an io thread.
     */
    public static       List<Double> memoryQueue = new ArrayList<>();
    public static       int          scanStep;

    public static Map<String, Double>        memoryUsageCache = new HashMap<>();
    public static Map<String, List<Integer>> processPidsByName;

    /**
     * 开始清理以后，3分钟内隐藏内存清理结果
     */
    public static Map<String, Long> killTimestamps = new ConcurrentHashMap<>();

    /**
     * Queries usage stats from time 0 to now. A non-empty list counts as usage access being
     * available; null or empty gives false.
     */
    @SuppressLint("NewApi")
    public static boolean hasEnableUsageStatsManager(Context context) {
        long endTime = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, endTime);
        boolean isEmpty = statsList == null || statsList.isEmpty();
        return !isEmpty;
    }

    /**
     * 返回已用内存的百分比
     */
    public static int getMemoryPercent() {
        // If getMemoryInfo throws, mi keeps its zero fields and the fallback path below runs.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            ActivityManager activityManager = (ActivityManager) Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long allMemSize = mi.totalMem;
        long availableMemSize = mi.availMem;
        // Example: totalMem 4,000,000,000 and availMem 1,000,000,000 give 3,000,000,000 /
        // 40,000,000 = 75 percent. A total under 100 bytes makes the divisor 0, so that case is
        // skipped.
        if (allMemSize / 100 != 0)
            return (int) ((allMemSize - availableMemSize) / (allMemSize / 100));
        // Falls back to the MemTotal figure from /proc/meminfo, still using availMem, and returns
        // 60 if that read gives 0.
        long standardSize = getTotalMemory();
        if (standardSize == 0) //读取失败时默认返回60
            return 60;
        else
            return (int) ((standardSize - availableMemSize) / (standardSize / 100));
    }

    /**
     * Running apps that are neither system apps nor this app, with their memory in MB. Apps
     * killed in the last three minutes are left out. Empty when the process list is unavailable
     * (agreement not accepted, or SDK above 24 where getProcessPidsByName returns nothing).
     */
    public static List<AppInfo> getRunningThirdAppList() {
        PrivacyHelper.isAuthUserAgreement();
        List<AppInfo> appInfoList = new ArrayList<>();
        Context context = Apoo00on.getInstance();
        Map<String, List<Integer>> pidsByName = getProcessPidsByName(context);
        if (pidsByName == null) return appInfoList;
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, List<Integer>> entry : pidsByName.entrySet()) {
            String packageName = entry.getKey();
            // 3 * 60 * 1000 is 180000 ms, the same window clearHasAccelerateAppOfOutTime uses to
            // expire entries.
            Long killedAt = killTimestamps.get(packageName);
            if (packageName.equals(context.getPackageName())
                    || (killedAt != null && System.currentTimeMillis() - killedAt < 3 * 60 * 1000)) {
                continue;
            }
            // A process name that is not an installed package throws NameNotFoundException and is
            // skipped.
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                // Apps carrying FLAG_SYSTEM are left out, so only user-installed apps are listed.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(packageName);
                appInfo.setAppName(String.valueOf(applicationInfo.loadLabel(pm)));
                appInfo.setAppIcon(applicationInfo.loadIcon(pm));
                appInfo.setAppMemoryUsed(getProcessMemoryMb(context, entry.getValue().toArray(new Integer[0])));
                appInfoList.add(appInfo);
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return appInfoList;
    }

    /**
     * Sum of the listed apps' memory in MB; an empty list gives 0.0.
     */
    public static double getRunningThirdAppMemoryUsed() {
        double memoryUsed = 0.0;
        List<AppInfo> appInfoList = getRunningThirdAppList();
        if (appInfoList == null) return memoryUsed;
        for (AppInfo appInfo : appInfoList) {
            memoryUsed += appInfo.getAppMemoryUsed();
        }
        return memoryUsed;
    }

    public static List<AppInfo> getRunningThirdAppListForNotification() {
        return null;
    }

    /**
     * getRunningThirdAppListForNotification returns null, so this sum comes out as 0.0.
     */
    public static double getRunningThirdAppMemoryUseForNotification() {
        double memoryUsed = 0.0;
        List<AppInfo> appInfoList = getRunningThirdAppListForNotification();
        if (appInfoList == null) return memoryUsed;
        for (AppInfo appInfo : appInfoList) {
            memoryUsed += appInfo.getAppMemoryUsed();
        }
        return memoryUsed;
    }

    public static List<AppInfo> getRunningThirdAppList4StrongAcceleration() {
        return null;
    }

    /**
     * Nulling both fields after disposing lets the next startQueueScan or addMemorySizeEveryTime
     * start a fresh timer.
     */
    public static void endSentAppMemorySize() {
        if (queueSubscription != null) {
            queueSubscription.dispose();
            queueSubscription = null;
        }
        if (memorySubscription != null) {
            memorySubscription.dispose();
            memorySubscription = null;
        }
        if (memoryQueue != null) {
            memoryQueue.clear();
        }
    }

    // 通过/proc/meminfo获取系统总内存 -单位Byte
    public static long getTotalMemory() {
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
            // The first line looks like "MemTotal: 3906784 kB". Splitting on whitespace puts the
            // kB count at index 1, which is then multiplied by 1024 (3906784 kB = 4000546816
            // bytes).
            String memInfo = localBufferedReader.readLine();
            String[] arrayOfString = memInfo.split("\\s+");
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;//获得系统总内存，单位是KB，乘以1024转换为Byte
            localBufferedReader.close();
        } catch (IOException e) {
            // An IOException returns 0, which getMemoryPercent treats as a failed read and answers
            // with 60.
            return 0;
        }
        return initial_memory;
    }

    /**
     * Removes entries older than 180000 ms so killTimestamps does not keep expired packages. The
     * concurrent map's iterator allows removal while other threads add kills.
     */
    public static void clearHasAccelerateAppOfOutTime() {
        Iterator<Map.Entry<String, Long>> iterator = getKillTimestamps().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            if (System.currentTimeMillis() - entry.getValue() > 180000L) {
                iterator.remove();
            }
        }
    }
}
