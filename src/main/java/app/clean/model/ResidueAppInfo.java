/*
 * Maps a row of the xUtils table named 2_1 that holds a package name and an app name, with the
 * same column layout as CleanAppInfo: OO00O for the package and OO00O0 for the app name. Only the
 * table name differs, so records of the two classes are stored apart even when their values match.
 * recordId is the primary key behind getId and setId.
 */
package app.clean.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * app残留清理
 */
@Table(name = "2_1",onCreated = "")
public class ResidueAppInfo {

    /**
     * 存放id
     */
    @Column(name = "id",isId = true)
    public long recordId;

    /**
     * 存放包名
     */
    @Column(name = "OO00O")
    public String packageName;

    /**
     * 存放app名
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
        return "Residue{" +
                "id=" + recordId +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
