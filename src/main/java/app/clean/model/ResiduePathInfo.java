/*
 * Maps a row of the xUtils table named 2_2 that links an app's name and package to a root path.
 * Its app and package columns match ResidueAppInfo's, OO00O for the package and OO00O0 for the app
 * name, even though the fields are declared in the other order, because the column name, not the
 * declaration order, decides the mapping. rootPath reuses the column name OO00O0OO that
 * CleanFilePathInfo gives to its full file path.
 */
package app.clean.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * app残留清理-路径清理
 */
@Table(name = "2_2",onCreated = "")
public class ResiduePathInfo {

    /**
     * 存放id
     */
    @Column(name = "id",isId = true)
    public long recordId;

    /**
     * 存放app名称
     */
    @Column(name = "OO00O0")
    public String appName;

    /**
     * 存放app包名
     */
    @Column(name = "OO00O")
    public String packageName;

    /**
     * 存放rootPath字段
     */
    @Column(name = "OO00O0OO")
    public String rootPath;

    public String getAppName() {
        return appName;
    }

    public long getId() {
        return recordId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRootPath() {
        return rootPath;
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

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public String toString() {
        return "ResiduePath{" +
                "id=" + recordId +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", rootPath='" + rootPath + '\'' +
                '}';
    }
}
