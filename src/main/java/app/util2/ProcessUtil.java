/*
 * Device-information helpers: SDK level and release strings, a model name gated on
 * PrivacyHelper.isAuthUserAgreement, a case-insensitive string comparator, and a reflective lookup
 * of iphonesubinfo service binders. getModel and getPhoneModel share cachedModel, so whichever
 * fills it first decides what both return afterwards. getModel caches the name with whitespace
 * removed, while getPhoneModel caches it as is.
 */
package app.util2;

import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import permission.PrivacyHelper;

public class ProcessUtil {

	public static int getAndroidSystemVersion() {
		return Build.VERSION.SDK_INT;
	}


	public static String cachedModel;

	public static String getModel() {

		// Before the agreement is accepted this returns "" and caches nothing.
		if (!PrivacyHelper.isAuthUserAgreement()) {
			return "";
		}


		// An empty cache, for example when MODEL is null, is recomputed on every call.
		if (!TextUtils.isEmpty(cachedModel)) {
			return cachedModel;
		}

		String ret = "";
		if (android.os.Build.MODEL != null) {
			String t = android.os.Build.MODEL;
			// Removes all whitespace, so "A B 1" becomes "AB1".
			t = t.trim().replaceAll("\\s*", "");
			ret = t;

		}
		cachedModel = ret;
		return cachedModel
				;
	}

	public static String getPhoneModel() {

		if (!PrivacyHelper.isAuthUserAgreement()) {
			return "";
		}

		if (!TextUtils.isEmpty(cachedModel)) {
			return cachedModel;
		}

		String id = "";
		try {
			id = android.os.Build.MODEL;
		} catch (Exception ignored) {
		}
		cachedModel = id;
		return id;

	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}



	/**
	 * 忽略大小写的String 比较。
	 */
	public static class IgnoreCaseComparator implements Comparator<String> {

		@Override
		public int compare(String paramT1, String paramT2) {
			// A null argument throws a NullPointerException.
			return paramT1.compareToIgnoreCase(paramT2);
		}

	}






	/**
	 * 获取IphonesubinfoList
	 */
	public static List<Object> getIphonesubinfoList() throws Exception {

		// Lists services through the hidden ServiceManager and keeps every name containing
		// "iphonesubinfo". Each binder is wrapped through the Stub's asInterface method.
		// Reflection failures propagate to the caller.
		List<Object> iPhoneSubInfoList = new ArrayList<Object>();
		//android.os.ServiceManager
		Class<?> mServiceManager = Class.forName("android.os.ServiceManager");

		// android.os.ServiceManager.listServices
		Method mMethodListServices = mServiceManager.getMethod("listServices");
		Method mMethodGetService = mServiceManager.getMethod("getService", String.class);

		//IPhoneSubInfo.Stub.asInterface
		Method mMethodAsInterface = Class.forName("com.health.aimanager.android.internal.telephony.IPhoneSubInfo$Stub")
				.getMethod("asInterface", IBinder.class);

		String[] array = (String[]) mMethodListServices.invoke(null);
		for (String serviceName : array) {

			if (serviceName != null && serviceName.contains("iphonesubinfo")) {

				new StringBuilder().append("found service ").append(serviceName);
				//调用ServiceManager.getService方法
				IBinder invoke1 = (IBinder) mMethodGetService.invoke(null, serviceName);

				//调用IPhoneSubInfo.Stub.asInterface方法，获取IPhoneSubInfo对象
				iPhoneSubInfoList.add(mMethodAsInterface.invoke(null, invoke1));
			}
		}
		// Falls back to fixed service names only when the scan found none; names with no binder
		// are skipped.
		if (iPhoneSubInfoList.size() < 1) {

			final String[] SERVICE_NAMES = { "iphonesubinfo", "iphonesubinfo1", "iphonesubinfo2", "iphonesubinfo3", "iphonesubinfo4", "iphonesubinfo5",};
			for (int i = 0; i < SERVICE_NAMES.length; ++i) {
				String serviceName = SERVICE_NAMES[i];

				//调用ServiceManager.getService方法
				IBinder invoke1 = (IBinder) mMethodGetService.invoke(null, serviceName);
				if (invoke1 == null) {

					continue;
				}
				new StringBuilder().append("found service ").append(serviceName);

				//调用IPhoneSubInfo.Stub.asInterface方法，获取IPhoneSubInfo对象
				iPhoneSubInfoList.add(mMethodAsInterface.invoke(null, invoke1));
			}
		}
		return iPhoneSubInfoList;
	}
}
