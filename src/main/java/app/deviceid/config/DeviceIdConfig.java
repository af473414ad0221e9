/*
 * Compile-time constants for the build type, version, debug flag, a property key and a shared
 * empty string.
 */
package app.deviceid.config;

public final class DeviceIdConfig {
    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final boolean DEBUG = false;

    public static final String PROPERTY_KEY = "com.miui.deviceid";

    public static final String EMPTY_STRING = "";
}
