/*
 * Plain data holder for one app's listing details, with a getter and setter for each field and a
 * toString that prints every field. Size is held as a float, and both version values are held as
 * strings.
 */
package app.memory;

public class AppBaseInfo {

    public String getDownUrl() {
        return downUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public float getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    /**
     * 应用名
     */
    public String name;

    /**
     * 包名
     */
    public String packName;

    /**
     * 应用名
     */
    public String appName;

    /**
     * 应用ICON
     */
    public String icon;

    /**
     * 应用来源
     */
    public String source;

    /**
     * 下载地址
     */
    public String downUrl;

    /**
     * 应用大小
     */
    public float size;

    /**
     * 应用版本号
     */
    public String verCode;

    /**
     * 应用版本名
     */
    public String verName;

    /**
     * classCode has no description here. It is still printed by toString and copied through its
     * own getter and setter.
     */
    public String classCode;

    @Override
    public String toString() {
        // Includes all ten fields. Unset strings print as "null" and an unset size prints as 0.0.
        return "AppbaseInfo [name=" + name + ", packName=" + packName + ", appName=" + appName + ", icon=" + icon + ", source=" + source
                + ", downUrl=" + downUrl + ", size=" + size + ", verCode=" + verCode + ", verName=" + verName + ", classCode="+classCode+"]";
    }
}
