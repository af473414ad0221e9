/*
 * Maps a row of the xUtils table named 1_1 to a package name and an app name. xUtils matches
 * fields by their @Column name, not by the Java field name, so a field can be renamed freely, but
 * editing a name attribute points it at a different column. getId and setId read and write
 * recordId, the primary key.
 */
package app.clean.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存放清理比对用的包名和app名称
 */
@Table(name = "1_1",onCreated = "")
public class CleanAppInfo {

    /**
     * 存放id
     */
    @Column(name = "id",isId = true)
    public long recordId;

    /**
     * 存放app包名
     */
    @Column(name = "OO00O")
    public String packageName;

    /**
     * 存放app名称
     */
    @Column(name = "OO00O0")
    public String appName;

    public String getAppName() {
        return appName;
    }

    public long getId() {
        return recordId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(long id) {
        this.recordId = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "AppInfoClean{" +
                "id=" + recordId +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
