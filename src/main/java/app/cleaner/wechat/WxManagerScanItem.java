/*
 * Plain mutable record of flags, titles, timestamps, a total size and a sort order, with no
 * behaviour.
 */
package app.cleaner.wechat;

public class WxManagerScanItem {

    public boolean selected;
    public String subtitle;
    public boolean readOnly;
    public String title;
    public boolean expanded;
    public boolean enabled;

    public boolean checkedAll;
    public boolean hidden;
    public long firstSeenTime;
    public long lastModifiedTime;

    public long totalSize;
    public int sortOrder;
}
