/*
 * Application subclass that, on startup, sets up preferences, storage helpers, the database and
 * MMKV, then pre-initialises Umeng. Only after the user agreement is accepted does it also
 * configure DialogX and queue the third-party init tasks. Static fields hold the singleton
 * instance and lazily cached system services, which the static getters fill on first use, so those
 * getters rely on onCreate having set the instance first. Other methods read process names,
 * version data and the installed-app list, and configure the HTTP client with signed headers. The
 * class also reacts to memory trimming and writes crash reports (device fields plus stack traces)
 * to external storage.
 */
package com.health.aimanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.httpdemo.http.model.RequestHandler;
import com.health.aimanager.ibook.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.ibook.httpdemo.http.util.MD5Util;
import com.health.aimanager.ibook.httpdemo.http.util.StringUtils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.clean.ui2.ApkInfo;

import app.image.MobileStorageHelper;

import app.util2.CrashHandler;
import app.util2.PreferenceStore;
import app.util2.AppSettings;
import app.util2.AppPreferences;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;

import app.clean.video.ApkInfoScanner;

import permission.PrivacyHelper;

import app.init.AuthLinkTimeTask;
import app.init.JiebaInitTask;
import app.init.RxeasyHttpInitTask;
import app.init.UmengInitTask;

import com.hjq.http.config.IRequestInterceptor;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import com.hjq.http.request.HttpRequest;

import toast.ToastUtil;

import com.kongzue.dialogx.style.MaterialStyle;

import db.DbFactory;

import taskqueue.TaskQueue;

import okhttp3.OkHttpClient;

public class Apoo00on extends MultiDexApplication {

	/**
	 * Assigned in onCreate; getAm, getPm, getMetrics and getPackManager dereference it, so calling
	 * them before the application is created throws a NullPointerException.
	 */
	public static Apoo00on instance;
	public static ActivityManager activityManager;
	public static List<ApkInfo> installedAppList = new ArrayList<>();
	/**
	 * Set true by ActivityLifecycleListener on resume, and false on pause or when onTrimMemory
	 * reports the UI hidden.
	 */
	public static boolean isForeground = false;
	public static boolean isMemoryTrimmed = false;
	public static boolean garbageCleaned = false;

	public static android.content.pm.PackageManager packageManager;
	public static DisplayMetrics displayMetrics;
	
	public static Apoo00on getApplication(Context context){
		
		// The cast succeeds only when this class is the process's application object; otherwise it
		// throws ClassCastException.
		return (Apoo00on )context.getApplicationContext();
	}
	public static Apoo00on getInstance() {
		
		return instance;
	}

	public static final int DEFAULT_RETRY_SECONDS = 120;
	public Map<String, String> deviceInfoMap = new HashMap<String, String>();//保存设备信息，用于错误日志
	public DateFormat crashTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	public Object extraData;
	
	// 版本号，版本名，包名
    public static int versionCode;
    public static String versionName;
    public static String packageName;
    public static String appTag;
    public static String appTagAlt;
	
    public static android.content.pm.PackageManager cachedPackageManager;



	public final void onPreInit(){

	}

	
	
	/**
	 * Looks up the service on first call and reuses it afterwards; the check is not synchronised,
	 * so concurrent first calls may each look it up, and the last write wins.
	 */
	public static ActivityManager getAm() {
		
		if (activityManager == null) {
			
			activityManager = (ActivityManager) instance
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		
		return activityManager;
	}

	public static android.content.pm.PackageManager getPm() {
		
		if (packageManager == null) {
			
			packageManager = instance.getPackageManager();
		}
		
		return packageManager;
	}

	

	public static Context getAppContext(){
		return instance;
	}

	public static DisplayMetrics getMetrics() {

		if (displayMetrics == null) {
			displayMetrics = instance.getResources().getDisplayMetrics();
		}
		
		return displayMetrics;
	}
	
	
	/**
	 * Before the agreement is accepted, this returns the package name without querying running
	 * processes. Afterwards it scans running processes for the pid and returns null when the list
	 * is null or no entry matches.
	 */
	public static String getProcessName(int pid) {

		if (!PrivacyHelper.isAuthUserAgreement()) {
			return DeviceUtils2.getContext().getPackageName();
		}

		List<ActivityManager.RunningAppProcessInfo> procList = getAm()
				.getRunningAppProcesses();
		if (procList == null)
			return null;

		for (ActivityManager.RunningAppProcessInfo info : procList) {

			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}

	/**  
	* 获取应用版本信息
	* */ 
	public static void loadPackageInfo(){
        // Any failure is printed and leaves versionCode, versionName and packageName at their
        // previous values (0 or null if never loaded).
        try {
            PackageInfo info = getPm().getPackageInfo(
            		instance.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
            versionName = info.versionName;
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede the init steps, because initApplicationThirdData reads the package name
        // through getInstance().
        this.instance = this;
        Long time0 = System.currentTimeMillis();
        // 初始化 SP
        PreferenceStore.init(this,(getPackageName() + "_mypre"), Context.MODE_PRIVATE);
        // 应用初始化
        MobileStorageHelper.init(this);
        // 初始化数据库
        DbFactory.Initializer.init(this);
        // 初始化Mmkv
        final String mmkvPath = AppPreferences.getInstance().initMmkv(this);
        Long time2 = System.currentTimeMillis()-time0;

        // 友盟预初始化
        UMConfigure.preInit(DeviceUtils2.getContext(), DeviceUtils2.getContext().getString(R.string.umeng_appkey), DeviceUtils2.getContext().getString(R.string.channel_id));
        Long time3 = System.currentTimeMillis()-time0;
        // Umeng is only pre-initialised above, before any consent check; the full init tasks are
        // queued here only once the agreement is accepted.
        initApplicationThirdData();
        Long time4=System.currentTimeMillis()-time0;

    }
	public final void onPostInit(){
	}

	public void initApkinfo() {
    	
    }

    public void getNonce(){
	    
    }

    public void getSystemInfo(){
		
	}
	
	public void initAppinfo() {
        
	}

	public void initApplication(Application application) {
		initCleanData(application);
	}

	/**
	 * Returns at once until the privacy agreement is accepted, so DialogX and the task queue stay
	 * unconfigured. Within this class it is only called from onCreate.
	 */
	public void initApplicationThirdData(){
		if(!PrivacyHelper.isAuthUserAgreement()){
			return;
		}

		long first1 = System.currentTimeMillis();
		// Stores the package name in AppPreferences under this key, before DialogX is set up.
		AppPreferences.getInstance().setString("O0o0o0o0o",getInstance().getPackageName());
		long first2 = System.currentTimeMillis()-first1;
		DialogX.init(this);
         DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW;
         DialogX.useHaptic = true;
         DialogX.globalStyle = new MaterialStyle();
         //  修改对话框主题
         DialogX.globalTheme = DialogX.THEME.AUTO;
         DialogX.onlyOnePopTip = false;
        long first4 = System.currentTimeMillis()-first1;

		//init Umeng third
        TaskQueue taskQueue = TaskQueue.getInstance(this);
        // add returns the queue, so the four init tasks are chained and queued in this order
        // before start and startLock run.
        taskQueue.add(new AuthLinkTimeTask())
                .add(new UmengInitTask())
                .add(new RxeasyHttpInitTask())
                .add(new JiebaInitTask())
                .start();
        taskQueue.startLock();
        long end=System.currentTimeMillis();
	}


	/**
	 * Also gated on the agreement. It sets up toasts and MMKV, then builds the EasyHttp
	 * configuration with the release server, request handler and signing interceptor.
	 */
	public void initRxeasyHttp(){
        if(!PrivacyHelper.isAuthUserAgreement()){
            return;
        }
        ToastUtil.init(this);
        MMKV.initialize(this);
        ReleaseServer releaseServer = new ReleaseServer();
        com.hjq.http.EasyConfig.with(new OkHttpClient.Builder().build()).setServer(releaseServer)
                .setHandler(new RequestHandler(this))
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(@NonNull HttpRequest<?> http, @NonNull HttpParams param, @NonNull HttpHeaders headers) {
                        // Every request gets a fresh 12-character nonce and a timestamp in whole
                        // seconds; for example, 1234567 ms becomes "1234" by integer division.
                        String nonce = StringUtils.random(12, StringUtils.RandomType.ALL);
                        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
                        // sign is the MD5 of app id, secret, timestamp, nonce and "1.0"
                        // concatenated in exactly that order, so a server checking it must build
                        // the same string.
                        String sign = MD5Util.mymd5("YOUR_APP_ID" + "YOUR_APP_SECRET" + timeStamp +
                                nonce + "1.0");
                        headers.put("appId", "YOUR_APP_ID");
                        headers.put("timestamp", timeStamp);
                        headers.put("sign", sign);
                        headers.put("nonce", nonce);
                    }
                })
                .setRetryCount(1)//设置重试次数
                .setRetryTime(1000)//设置每次重试间隔时间，单位ms
                .addParam("token", "6666666")//添加公共参数
                .into();//自定义完成后初始化
    }



	/**
	 * Clears the home-key flag, hands AppSettings.initConfig to TaskExecutor, then stores the
	 * current time as the home timestamp.
	 */
	public final void initCleanData(final Application application) {
		
		PreferenceStore.getInstance().putBoolean(
				"isPressHomeKey", false);

		TaskExecutor.executeNormalTask("-MainManagerAppApplication0-initCleanDetailData-264--", new Runnable(){

			@Override
			public void run() {
				AppSettings.initConfig();
			}
		});

		
		PreferenceStore.getInstance().putLong("isHomeTime",  System.currentTimeMillis());

	}

	@Override
	public void onTrimMemory(int level) {
		// UI_HIDDEN fires when all of the app's UI leaves the screen: the app is marked
		// background, Glide's memory cache is cleared and a GC is requested.
		if(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			isForeground = false;
			isMemoryTrimmed = false;
			Glide.get(this).clearMemory();
            DeviceUtils2.getMemoryPer();
            System.gc();
		}

		super.onTrimMemory(level);

		// Covers UI_HIDDEN and the stronger background levels (BACKGROUND, MODERATE, COMPLETE),
		// but not the lower RUNNING_* levels.
		if(level>=ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN){
			SQLiteDatabase.releaseMemory();
		}
	}

	/**
	 * Each call rescans through ApkInfoScanner and replaces the shared static list with the
	 * result, rather than returning a cached copy.
	 */
	public static List<ApkInfo> getmInstalledAppList() {
			installedAppList =new ApkInfoScanner().saveApkInfoToDB(instance);
		return installedAppList;
	}

	public  void setmInstalledAppList(List<ApkInfo> mInstalledAppList) {
		// installedAppList is static, so this replaces the list for every caller, not just this
		// instance.
		this.installedAppList = mInstalledAppList;
	}


	/**
	 * A separate cache from packageManager used by getPm; the class-level lock only guards the
	 * first lookup.
	 */
	public static PackageManager getPackManager() {
		if (cachedPackageManager == null) {
			synchronized (Apoo00on.class) {
				if (cachedPackageManager == null) {
					cachedPackageManager = Apoo00on.instance.getPackageManager();
				}
			}
		}
		return cachedPackageManager;
	}

	/**
	 * Returns the app name resource before consent. After consent it scans running processes for
	 * this pid and returns an empty string when none matches.
	 */
	public final String getCurrentProcessName() {
		if (!PrivacyHelper.isAuthUserAgreement()) {
			return getString(R.string.mainmanager_app_name_0);
		}
		String processName = "";
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : am
				.getRunningAppProcesses()) {
			if (process.pid == pid) {
				processName = process.processName;
			}
		}
		return processName;
	}

	/**
	 * Toggles isForeground on resume and pause; it has an effect only if registered via
	 * registerActivityLifecycleCallbacks.
	 */
	public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
		@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override public void onActivityStarted(Activity activity) {

		}

		@Override public void onActivityResumed(Activity activity) {
			isForeground = true;
		}

		@Override public void onActivityPaused(Activity activity) {
			isForeground = false;
		}

		@Override public void onActivityStopped(Activity activity) {

		}

		@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override public void onActivityDestroyed(Activity activity) {

		}
	}

	/**
	 * The crash is handled on the main thread via a posted Runnable, and any error while saving is
	 * swallowed so the handler never throws.
	 */
	public final void installCrashHandler() {
		CrashHandler.install(new CrashHandler.ExceptionHandler() {
			@Override
			public void handlerException(Thread t, final Throwable e) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Apoo00on.this.saveCrashInfo2File(e);
							String crashInfo = getStackTraceText(e);

						} catch (Throwable throwable) {
							// do nothing
						}
					}
				});
			}
		});
	}

	/**
	 * Builds a report from every static Build field (read by reflection), the version name, and
	 * the stack traces of the throwable and its cause chain, then writes it under the external
	 * storage crash folder.
	 */
	public void saveCrashInfo2File(Throwable ex) {
		if(deviceInfoMap == null) {
			deviceInfoMap = new HashMap<>();
		}
		if(crashTimeFormat == null) {
			crashTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Fields whose value is null make toString throw; that field is printed and
				// skipped, and the loop continues.
				deviceInfoMap.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfoMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		sb.append("verName=" + versionName+ "\n");
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = crashTimeFormat.format(new Date());
			// The formatted time plus the millisecond timestamp keep names distinct for two
			// crashes in the same second.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			// Nothing is written when no SD card is reported; the report is then lost.
			if (DeviceUtils2.haveSDCard()) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ai/" + getPackageName() + "/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try {
					File[] files = dir.listFiles();
					// Once more than 20 files exist, the first ten returned by listFiles are
					// deleted. For example, 25 files drop to 15 before the new one is added.
					// listFiles order is unspecified, so these need not be the oldest.
					if (files != null && files.length > 20) {
						for (int i = 0; i < files.length; i++) {
							if (i < 10) {
								files[i].delete();
							} else {
								break;
							}
						}
					}
				} catch (Exception e) {}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same stack trace formatting as saveCrashInfo2File, but returns an empty string if printing
	 * fails.
	 */
	public static String getStackTraceText(Throwable throwable) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			pw.close();
			return sw.toString();
		} catch (Exception e) {
			return "";
		}
	}
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as non-empty.
		return str == null || "".equals(str);
	}

	public static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * Clamps cpuCount - 1 into the range 2 to 4: 8 cores give min(7, 4) = 4, while 2 cores give
	 * max(2, 1) = 2.
	 */
	public static final int threadPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
	public static int launchCount = 0;
}
