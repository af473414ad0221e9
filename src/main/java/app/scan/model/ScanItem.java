/*
 * Mutable record for one scan category: a tag and name, the size from the latest scan and a
 * previous size, a red-point flag, a notice value, a resource ID and a finished flag. Every field
 * is public and also has a getter and setter, so any holder of the object can change it directly.
 */
package app.scan.model;

public class ScanItem {

    /**
     * 类型关键字
     */
    public String tag;

    /**
     * 类型名称
     */
    public String name;

    /**
     * 最近一次扫描类型的大小
     */
    public long totalSize;

    public boolean red_point;

    /**
     * 该条目附带的提示信息
     */
    public int notice;

    public int resourceId;

    /**
     * Separate from totalSize and set only through the constructor or setLastSize; nothing in this
     * class copies one into the other.
     */
    public long lastSize;

    /**
     * 该状态是否扫描完毕
     */
    public boolean scanFinish;

    /**
     * Status codes 0, 1 and 2 for idle, scanning and done; no member of this class stores or reads
     * them, and completion is tracked by the boolean scanFinish instead.
     */
    public static final int STATUS_IDLE = 0;

    public static final int STATUS_SCANNING = 1;

    public static final int STATUS_DONE = 2;

    /**
     * Stores every argument unchanged with no checks, so null strings and negative sizes are kept
     * as given; scanFinish is the only field not taken from the arguments and always starts false.
     */
    public ScanItem(String tag, String name, long totalSize, boolean red_point, int notice, int resourceId, long lastSize) {
        super();
        scanFinish = false;
        this.tag = tag;
        this.name = name;
        this.totalSize = totalSize;
        this.red_point = red_point;
        this.notice = notice;
        this.resourceId = resourceId;
        this.lastSize = lastSize;
    }

    public long getLastSize() {
        return lastSize;
    }

    public String getName() {
        return name;
    }

    public int getNotice() {
        return notice;
    }

    public int getResoureId() {
        return resourceId;
    }

    public String getTag() {
        return tag;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }

    public void setResoureId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

}
