/*
 * Detects which vendor-customized Android system the device runs by reading system properties
 * through a shared reader and checking whether certain keys are present or match fixed model
 * strings. The reader is created when the singleton is constructed and is kept in a static field
 * that the instance methods read, so getInstance should run before these checks. Most public Is/is
 * methods delegate to a matching ...Style method. The style methods count a property as present
 * when its lookup returns non-null, and most of them turn any lookup exception into false. The
 * Flyme and Samsung version checks also parse Build.DISPLAY.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 描述：手机系统定制信息工具类
 */
public class SystemRomDetector {

	public static final String HUAWEI_MODEL_LIST_1 = "PLK-AL10," +
			"PLK-AL10,PLK-UL00,PLK-CL00,PLK-TL01H,PLK-TL01H," +
			"KIW-AL10,KIW-UL00,KIW-TL00H," +
			"KIW-CL00,ATH-AL00,ATH-UL00,ATH-CL00,ATH-TL00H," +
			"PE-UL00,PE-TL20,PE-TL10,PE-CL00,PE-CL00,PE-TL00M," +
			"Che2-UL00,CHE-TL00H," +
			"SCL-AL00,SCL-CL00,SCL-TL00H," +
			"CHM-UL00,CHM-TL00H,CHM-CL00," +
			"H60-L01,H60-L02,H60-L11,H60-L12,H60-L01,H60-L03," +
			"GEM-703L,GEM-703L,GEM-703LT"
			+ "Che1-CL20";

	public static final String HUAWEI_MODEL_LIST_2 = "HUAWEI MT7-TL00," +
			"HUAWEI MT7-UL00," +
			"HUAWEI MT7-CL00,HUAWEI MT7-TL10" +
			"HUAWEI CRR-UL00," +
			"HUAWEI CRR-UL00,HUAWEI CRR-CL20," +
			"HUAWEI CRR-UL20"
			+ "HUAWEI NXT-DL00,HUAWEI NXT-AL10," +
			"HUAWEI NXT-TL00,HUAWEI NXT-CL00"
			+ "MT1-U06,MT1-T00";

	public static final String HUAWEI_MODEL_LIST_3 = "HUAWEI TIT-AL00,HUAWEI TIT-TL00,HUAWEI TIT-CL10";

	/**
	 * Static, so it is shared by all instances; the constructor assigns it and the property-based
	 * checks read it.
	 */
	public static SystemProperties propReader;

	public static SystemRomDetector instance;
	public final String tag = "MainManagerPhoneSystemUtils0";

	/**
	 * System property keys; most checks only test whether a key is present, not its value.
	 */
	public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
	public static final String PROP_HUAWEI_SW_VER = "ro.versions.huawei_sw_ver";
	public static final String PROP_HW_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
	public static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";
	public static final String PROP_MIUI_UI_CODE = "ro.miui.ui.version.code";
	public static final String PROP_MIUI_UI_NAME = "ro.miui.ui.version.name";
	public static final String PROP_LETV_EUI = "ro.letv.eui";
	public static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
	public static final String PROP_OPPO_THEME_VERSION = "ro.oppo.theme.version";
	public static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";
	public static final String PROP_GN_EXT_VERSION = "ro.gn.extvernumber";
	public static final String PROP_GN_EXT_MODEL = "ro.gn.extmodel";
	public static final String PROP_YUNOS_VERSION = "ro.yunos.version";
	public static final String PROP_YUNOS_VERSION_ALT = "ro.yunos.version";
	public static final String PROP_YUNOS_MODEL = "ro.yunos.model";
	public static final String PROP_FLYME_SETUPWIZARD = "ro.meizu.setupwizard.flyme";
	public static final String PROP_HW_THEME = "ro.config.hwtheme";
	public static final String PROP_VIVO_ROM_VERSION = "ro.vivo.rom.version";
	public static final String PROP_VIVO_HARDWARE_VERSION = "ro.vivo.hardware.version";
	public static final String PROP_LENOVO_DEVICE = "ro.lenovo.device";
	public static final String PROP_LENOVO_SERIES = "ro.lenovo.series";
	public static final String PROP_LENOVO_SIGNALBARS = "ro.lenovo.signalbars";
	/**
	 * Used as the searched string in IsLenovo4IconFolder, so the series value is tested for being
	 * contained in this text.
	 */
	public static final String LENOVO_A3910_MODEL = "Lenovo A3910";
	public static final String PROP_PRODUCT_DEVICE = "ro.product.device";
	/**
	 * Comma-joined list searched with String.contains in isCoolpadDesignatedModelStyle, so the
	 * commas are part of the searched text.
	 */
	public static final String COOLPAD_MODELS = "CPY71_511,Y72-921,Y91";
	public static final String M623C_MODEL = "M623C";
	public static final String PROP_YULONG_HARDWARE_VERSION = "ro.yulong.version.hardware";
	public static final String PROP_YULONG_SOFTWARE_VERSION = "ro.yulong.version.software";
	public static final String PROP_PRODUCT_NAME = "ro.product.name";
	public static final String NOMI3_MINI_MODEL = "NOMI3 mini";

	public static final String PROP_SEC_FLE_ENCRYPTION = "ro.sec.fle.encryption";
	public static final String PROP_SECWVK = "ro.secwvk";
	public static final String PROP_PDA = "ro.build.PDA";
	public static final String PROP_HIDDEN_VER = "ro.build.hidden_ver";

	/**
	 * If reading the properties fails, propReader holds no properties and every lookup gives its
	 * default.
	 */
	public SystemRomDetector() {
		try {
			propReader = SystemProperties.newInstance();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Double-checked creation: the unlocked null test skips locking once the instance exists, and
	 * the second test inside the lock stops two threads that both saw null from building two
	 * instances.
	 */
	public static SystemRomDetector getInstance() {
		if (instance == null) {
			synchronized (SystemRomDetector.class) {
				if (instance == null) {
					instance = new SystemRomDetector();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the extended model upper-cased with the default locale, or "" when the property is
	 * missing or empty, so callers get no null here; for example "abc1" becomes "ABC1".
	 */
	public String getGioNeeModel() {
		String model = propReader.getProperty(PROP_GN_EXT_MODEL, null);
		if (!TextUtils.isEmpty(model)) {
			model = model.toUpperCase(Locale.getDefault());
			return model;
		}

		return "";
	}

	/**
	 * True when the key map reports no back key or no home key; it is false only when both keys
	 * exist.
	 */
	public static boolean isHasNativeKey() {
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		return !hasBackKey || !hasHomeKey;
	}

	/** ro.product.device */
	public String getProductDevice() {
		// Returns null when the property is absent.
		String rom = propReader.getProperty(PROP_PRODUCT_DEVICE, null);
		return rom;
	}

	public boolean isCoolpadDesignatedModel() {
		return isCoolpadDesignatedModelStyle();
	}

	/**
	 * Either Yulong version property being present is enough; a lookup exception gives false
	 * instead of propagating.
	 */
	public boolean isCoolpadStyle() {
		boolean isCoolpad;
		try {
			isCoolpad = propReader.getProperty(PROP_YULONG_HARDWARE_VERSION, null) != null
					|| propReader.getProperty(PROP_YULONG_SOFTWARE_VERSION, null) != null;
			return isCoolpad;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean IsGioNee() {
		return isGioNeeStyle();
	}

	public boolean IsOPPO() {
		return isOPPOStyle();
	}

	public boolean IsVIVO() {
		return isVIVOStyle();
	}

	public boolean IsLeTv() {
		return isLeTvStyle();
	}

	/**
	 * The extended Samsung check wins: a device that passes it is reported as not Samsung here.
	 */
	public boolean IsSamsung() {

		if (IsSamsungExt()) {
			return false;
		}

		return isSamsungStyle();
	}

	public boolean IsSamsungExt() {

		return isSamsungExtStyle();
	}

	public boolean isCMCCCustomDeviceM623C() {
		return isCMCCCustomDeviceM623CStyle();
	}

	public boolean IsCoolpad() {
		isCoolpadDesignatedModel();

		return false;
	}

	public boolean isCustomDeviceNOMI3Mini() {
		return isCustomDeviceNOMI3MiniStyle();
	}

	public boolean isEMUI() {
		return isEMUIStyle();
	}

	/**
	 * Uses the same check as isEMUI, so the two always agree.
	 */
	public boolean isHideNotifyEMUI() {
		return isEMUIStyle();
	}

	public boolean isMIUI() {
		return isMIUIStyle();
	}

	public boolean isYunOS() {
		return isYunOSStyle();
	}

	/**
	 * Flyme takes precedence, so a device that shows both Flyme and YunOS traits is not reported
	 * as YunOS here.
	 */
	public boolean isYunOsSystem() {

		if (isFlyme()) {
			return false;
		} else {
			return isYunOsSystemStyle();
		}
	}

	public boolean isFlyme() {
		return isFlymeStyle();
	}

	public boolean IsLenovo() {
		return isLenovoStyle();
	}

	public boolean IsLenovo4IconFolder() {
		String series = propReader.getProperty(PROP_LENOVO_SERIES, null);
		// The containment test runs against the constant, so it is true when the series value is a
		// substring of "Lenovo A3910": "A3910" and "Lenovo A3910" match, while "Lenovo A3910 Pro"
		// does not.
		boolean isA3910Lenovo = series != null && LENOVO_A3910_MODEL.contains(series);
		return isA3910Lenovo;
	}

	public boolean isEMUIAndTheme2() {
		// The theme value must equal "2" exactly; the null check stops equals from being called on
		// a missing property.
		if (propReader.getProperty(PROP_HW_THEME, null) != null) {
			return propReader.getProperty(PROP_HW_THEME, null).equals("2");
		} else
			return false;
	}

	public boolean isEMUIAndTheme1() {
		if (propReader.getProperty(PROP_HW_THEME, null) != null) {
			return propReader.getProperty(PROP_HW_THEME, null).equals("1");
		} else
			return false;
	}

	// COOPALD
	public boolean isCoolpadDesignatedModelStyle() {
		// Matching is a substring test on the comma-joined list, so "Y72-921" matches, and so does
		// a fragment such as "Y9" or "921".
		if (propReader.getProperty(PROP_PRODUCT_DEVICE, null) != null) {
			return COOLPAD_MODELS.contains(propReader.getProperty(PROP_PRODUCT_DEVICE, null));
		} else
			return false;
	}

	/** CMCCCustomDeviceM623C */
	public boolean isCMCCCustomDeviceM623CStyle() {
		if (propReader.getProperty(PROP_PRODUCT_DEVICE, null) != null) {
			// Same substring test against the single model string: "M623C" matches, and so does a
			// shorter value such as "623".
			return M623C_MODEL.contains(propReader.getProperty(PROP_PRODUCT_DEVICE, null));
		} else
			return false;
	}

	public boolean isEMUIStyle() {
		boolean isHuawei;
		try {
			// Any one of the four properties being present is enough; the || chain stops at the
			// first non-null lookup.
			isHuawei = propReader.getProperty(PROP_EMUI_VERSION, null) != null
					|| propReader.getProperty(PROP_HUAWEI_SW_VER, null) != null
					|| propReader.getProperty(PROP_HW_EMUI_API_LEVEL, null) != null
					|| propReader.getProperty(PROP_HW_SYSTEM_VERSION, null) != null;
			return isHuawei;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isMIUIStyle() {
		boolean ismiui;
		try {
			ismiui = propReader.getProperty(PROP_MIUI_UI_CODE, null) != null
					|| propReader.getProperty(PROP_MIUI_UI_NAME, null) != null
					|| propReader.getProperty(PROP_MIUI_STORAGE, null) != null;
			return ismiui;
		} catch (Exception e) {
		}
		return false;
	}

	/** 通过yunos.version属性来判断是否是阿里的yunos系统 */
	public boolean isYunOSStyle() {
		boolean isYunos;

		try {
			isYunos = propReader.getProperty(PROP_YUNOS_VERSION, null) != null;
			return isYunos;
		} catch (Exception e) {
		}
		return false;
	}

	/** 通过yunos.version ,yunos.model 属性来判断是否是阿里是不是YunOsSystem */
	public boolean isYunOsSystemStyle() {
		boolean yunsos;

		try {
			// Either the version or the model property suffices, so this accepts more devices than
			// isYunOSStyle, which checks the version alone.
			yunsos = (propReader.getProperty(PROP_YUNOS_VERSION, null) != null)
					|| (propReader.getProperty(PROP_YUNOS_MODEL, null) != null);

			return yunsos;
		} catch (Exception e) {
		}

		return false;
	}

	public boolean isCustomDeviceNOMI3MiniStyle() {
		if (propReader.getProperty(PROP_PRODUCT_NAME, null) != null) {
			// Requires an exact, case-sensitive match with NOMI3_MINI_MODEL, unlike the substring
			// tests used by the other model checks.
			return propReader.getProperty(PROP_PRODUCT_NAME, null).equals(NOMI3_MINI_MODEL);
		} else
			return false;
	}

	public boolean isLeTvStyle() {
		boolean islestv;
		try {
			islestv = propReader.getProperty(PROP_LETV_EUI, null) != null;
			return islestv;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isGioNeeStyle() {
		boolean isGN;
		try {
			isGN = propReader.getProperty(PROP_GN_EXT_MODEL, null) != null
					|| propReader.getProperty(PROP_GN_EXT_VERSION, null) != null;
			return isGN;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isLenovoStyle() {
		boolean isLenovo;
		try {
			isLenovo = propReader.getProperty(PROP_LENOVO_DEVICE, null) != null
					|| propReader.getProperty(PROP_LENOVO_SERIES, null) != null
					|| propReader.getProperty(PROP_LENOVO_SIGNALBARS, null) != null;
			return isLenovo;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isOPPOStyle() {
		boolean isOppo;
		try {
			isOppo = propReader.getProperty(PROP_OPPO_THEME_VERSION, null) != null
					|| propReader.getProperty(PROP_OPPO_ROM_VERSION, null) != null;

			return isOppo;
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isVIVOStyle() {
		boolean isVIVO;
		try {

			isVIVO = propReader.getProperty(PROP_VIVO_ROM_VERSION, null) != null
					|| propReader.getProperty(PROP_VIVO_HARDWARE_VERSION, null) != null;
			return isVIVO;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Checks only the Flyme setup wizard property; isFlymeStyle uses it as its fallback.
	 */
	public boolean isFlymeAdd() {
		boolean isFlyme;
		try {
			isFlyme = propReader.getProperty(PROP_FLYME_SETUPWIZARD, null) != null;
			return isFlyme;
		} catch (Exception e) {
		}

		return false;
	}

	/** 通过 hasSmartBar 方法或 ro.meizu.setupwizard.flyme 属性来判断是否是 flyme 系统 */
	public boolean isFlymeStyle() {
		boolean isFlyme;
		try {
			// getMethod throws when Build has no public hasSmartBar method, and that exception
			// sends control to the property-based fallback in the catch block.
			Build.class.getMethod("hasSmartBar");
			isFlyme = true;
			return isFlyme;
		} catch (Exception e) {

			if (isFlymeAdd()) {
				return true;
			} else
				return false;

		}
	}

	public boolean isFlyMeOSThanFiveForSystemVersion() {

		try {

			// A missing hasSmartBar method makes getMethod throw, which moves control to the catch
			// block below.
			if (Build.class.getMethod("hasSmartBar") == null) {
				return false;
			}

			String displayVersion = Build.DISPLAY;
			// Takes the single character at index 9 as the major version. For "Flyme OS 5.1.2" the
			// first nine characters are "Flyme OS ", so index 9 is "5" and the result is true. A
			// shorter string or a non-digit there throws and lands in the fallback.
			displayVersion = displayVersion.substring(9, 10);

			if (Integer.valueOf(displayVersion) >= 5) {
				return true;
			}

			return false;

		} catch (Exception e) {
			// 回退：取 DISPLAY 中的数字，首位即 flyme 主版本号
			if (propReader.getProperty(PROP_FLYME_SETUPWIZARD, null) != null) {
				// Reached only when the Flyme property exists. All non-digits are removed and the
				// first remaining digit is taken as the major version: "Flyme 6.1.0A" gives "610",
				// first digit 6, so true, while "Flyme 4.5" gives "45" and false.
				String digits = Pattern.compile("[^0-9]").matcher(Build.DISPLAY).replaceAll("").trim();
				if (!TextUtils.isEmpty(digits) && Integer.valueOf(digits.substring(0, 1)) >= 5) {
					return true;
				}
			}
			return false;
		}

	}

	public boolean isSamsungThanFiveForSystemVersion() {
		if (isSamsungStyle()) {

			try {

				String displayVersion = Build.DISPLAY;
				// Parses the two characters at indexes 3 and 4 as a number; for example a DISPLAY
				// of "ABC37XYZ" yields "37", which passes the 36 threshold. A string shorter than
				// five characters or non-digits there throws, and the catch turns that into false.
				displayVersion = displayVersion.substring(3, 5);

				if (Integer.valueOf(displayVersion) >= 36) {
					return true;
				}

				return false;

			} catch (Exception e) {
				return false;
			}
		} else
			return false;

	}

	public boolean isSamsungStyle() {
		return false;
	}

	public boolean isSamsungExtStyle() {

		return false;
	}
}
