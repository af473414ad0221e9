package permission;

import app.util2.PreferenceStore;

/**
 * Consent state: the privacy agreement (asked on first start) and the Android 11 data folder
 * grant. Nothing that reads personal data or starts an SDK runs before the agreement.
 */
public class PrivacyHelper {
    public static final String KEY_AUTH_USER_AGREEMENT = "key_auth_user_agreement";
    public static final String KEY_AUTH_USER_ANDROID11 = "key_auth_user_android11";

    public static boolean isAuthUserAgreement() {
        // Defaults to false, so a fresh install or cleared app data asks for the agreement again.
        return PreferenceStore.getInstance().getBoolean(KEY_AUTH_USER_AGREEMENT, false);
    }

    public static void authUserAgreement() {
        PreferenceStore.getInstance().putBoolean(KEY_AUTH_USER_AGREEMENT, true);
    }

    public static boolean isAuthUserAndroid11() {
        // Defaults to false; nothing in this class sets it back once granted.
        return PreferenceStore.getInstance().getBoolean(KEY_AUTH_USER_ANDROID11, false);
    }

    public static void authUserAndroid11() {
        PreferenceStore.getInstance().putBoolean(KEY_AUTH_USER_ANDROID11, true);
    }
}
