/*
 * Maps a row of the xUtils table named 1_2, tying an app's name and package to one garbage entry:
 * its type, its name and the file's full path. Every column is a String except recordId, the long
 * primary key that getId and setId expose. Columns are matched by @Column name, and here OO00O
 * holds the app name and OO00O0 the package name, the reverse of CleanAppInfo and ResidueAppInfo,
 * so the same column name carries different data across these tables.
 */
package app.clean.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存放清理比对用的包名，路径和app名称
 */
@Table(name = "1_2",onCreated = "")
public class CleanFilePathInfo {

    /**
     * 存放id
     */
    @Column(name = "id",isId = true)
    public long recordId;

    /**
     * 存放app名称
     */
    @Column(name = "OO00O")
    public String appName;

    /**
     * 存放app包名
     */
    @Column(name = "OO00O0")
    public String packageName;

    /**
     * 垃圾类型
     */
    @Column(name = "OO00O0O")
    public String garbageType;

    /**
     * 垃圾名字
     */
    @Column(name = "OO00O0O0")
    public String garbageName;

    /**
     * 存放文件完整路径
     */
    @Column(name = "OO00O0OO")
    public String filePath;

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public String getGarbageType() {
        return garbageType;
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public void setGarbageType(String garbageType) {
        this.garbageType = garbageType;
    }

    public void setId(long id) {
        this.recordId = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Prints every field including the id, so a null field appears as the text null.
        return "FilePathInfoClean{" +
                "id=" + recordId +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", garbagetype='" + garbageType + '\'' +
                ", garbageName='" + garbageName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
