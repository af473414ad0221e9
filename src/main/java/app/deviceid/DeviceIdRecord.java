/*
 * Mutable holder for the fields that DeviceIdCache hashes into a checksum. The constructor starts
 * every string as empty and every number as zero. Because of this, the checksum text contains ""
 * rather than "null" for any field that is never set. Fields are public as well as reachable
 * through the setters.
 */
package app.deviceid;

public class DeviceIdRecord {
    public String deviceId;
    public String source;
    public String hashedId;
    public String channel;
    /**
     * DeviceIdCache.createRecord stores the Adler-32 checksum here rather than a time.
     */
    public long updatedTime;
    public long createdTime;

    public DeviceIdRecord() {
        source = "";
        channel = "";
        deviceId = "";
        hashedId = "";
        updatedTime = 0L;
        createdTime = 0L;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getSource() {
        return source;
    }

    public String getHashedId() {
        return hashedId;
    }

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
