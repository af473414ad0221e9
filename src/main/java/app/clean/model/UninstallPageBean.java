/*
 * Holds the display data for one app on the uninstall page: its name, the full paths of the files
 * or folders listed for it, and their size. Unlike the model classes beside it, it carries no
 * xUtils annotations, so xUtils has no table mapping for it.
 */
package app.clean.model;

import java.util.List;

/**
 * 卸载页面数据
 */
public class UninstallPageBean {

    /**
     * 存放app名称
     */
    public String appName;

    /**
     * 存放文件/文件夹的全路径
     */
    public List<String> filePaths;

    /**
     * 存放文件或文件夹大小
     */
    public long fileSize;

    public String getAppName() {
        return appName;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Keeps the list it is given rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "UninstallPageBean{" +
                "appName='" + appName + '\'' +
                ", fileSize=" + fileSize +
                ", filePaths=" + filePaths +
                '}';
    }
}
