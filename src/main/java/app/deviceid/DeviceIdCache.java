/*
 * Builds one device-id record per process and keeps it in cachedRecord. getRecord returns the
 * cached record or calls createRecord, which loads DeviceIdStore under cacheLock. Only when the
 * store's channel value is non-empty does it fill a new record from DeviceInfoProvider and stamp
 * it with computeChecksum. A null result leaves cachedRecord null, so each later getRecord call
 * tries again.
 */
package app.deviceid;

import android.content.Context;

import java.util.zip.Adler32;

import app.deviceid.util.DeviceInfoProvider;
import app.util2.StringUtils2;

public class DeviceIdCache {
    public final static Object cacheLock = new Object();
    public static DeviceIdRecord cachedRecord = null;

    // Adler-32 over the record's fields, stored as its checksum.
    public static long computeChecksum(DeviceIdRecord record) {
        // A null record yields checksum 0.
        long checksum = 0L;
        if (record != null) {
            // The long createdTime is formatted as decimal digits, and any null field is formatted
            // as the text "null".
            String text = String.format("%s%s%s%s%s",
                    record.getHashedId(),
                    record.getDeviceId(),
                    record.getCreatedTime(),
                    record.getChannel(),
                    record.getSource());
            if (!StringUtils2.isEmpty(text)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes uses the platform default charset, so the checksum depends on it for
                // non-ASCII field values.
                adler32.update(text.getBytes());
                checksum = adler32.getValue();
            }
        }
        return checksum;
    }

    public static DeviceIdRecord createRecord(Context context) {
        DeviceIdRecord record = null;
        if (context != null) {
            synchronized (cacheLock) {
                DeviceIdStore store = DeviceIdStore.load(context);
                // The store's channel value becomes the record's hashed id; it is not compared
                // with the channel read below.
                String hashedId = store.getChannel();
                if (!StringUtils2.isEmpty(hashedId)) {
                    // Drop a single trailing newline from the stored value.
                    String hashId = hashedId;
                    // Only one newline is removed: "abc\n\n" becomes "abc\n".
                    if (hashedId.endsWith("\n")) {
                        hashId = hashedId.substring(0, hashedId.length() - 1);
                    }
                    record = new DeviceIdRecord();
                    long currentTime = System.currentTimeMillis();
                    // The same value fills both deviceId and source.
                    String source = DeviceInfoProvider.getDeviceId(context);
                    String channel = DeviceInfoProvider.getChannel(context);
                    record.setDeviceId(source);
                    record.setSource(source);
                    record.setCreatedTime(currentTime);
                    record.setChannel(channel);
                    record.setHashedId(hashId);
                    // The checksum is computed last so that it covers every field already set, and
                    // it is kept in the updatedTime field.
                    record.setUpdatedTime(computeChecksum(record));
                }
            }
        }
        return record;
    }

    /**
     * Locks the class monitor, which is separate from cacheLock, so concurrent first calls cannot
     * both build a record.
     */
    public static synchronized DeviceIdRecord getRecord(Context context) {
        if (cachedRecord != null) {
            return cachedRecord;
        } else {
            if (context != null) {
                cachedRecord = createRecord(context);
                DeviceIdRecord record = cachedRecord;
                if (record != null) {
                    return record;
                }
            }
            return null;
        }
    }
}
