/*
 * Returns device ids as strings, falling back to a fixed 24-character value.
 * getCachedDeviceIdCompat reads the hashed id of the cached record. getDeviceId reads the store
 * again on every call. The deprecated methods only delegate.
 */
package app.deviceid;

import android.content.Context;

import app.util2.StringUtils2;

public class DeviceIdHelper {
    @Deprecated
    public static String getCachedDeviceIdDeprecated(Context context) {
        return getCachedDeviceIdCompat(context);
    }

    public static String getCachedDeviceIdCompat(Context context) {
        // Used when there is no record or its hashed id is empty.
        String id = "ffffffffffffffffffffffff";
        DeviceIdRecord record = DeviceIdCache.getRecord(context);
        if (record != null && !StringUtils2.isEmpty(record.getHashedId())) {
            id = record.getHashedId();
        }
        return id;
    }

    @Deprecated
    public static String getDeviceIdDeprecated(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        String deviceId = "ffffffffffffffffffffffff";
        // Bypasses DeviceIdCache, so a change in the store shows up on the next call.
        DeviceIdStore store = DeviceIdStore.load(context);
        String id = store.getDeviceId();
        if (id != null && !StringUtils2.isEmpty(id)) {
            deviceId = id;
        }
        return deviceId;
    }
}
