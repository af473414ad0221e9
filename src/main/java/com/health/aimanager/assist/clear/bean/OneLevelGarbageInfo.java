/*
 * Describes one app's garbage entry at level one of the expandable list and also serves as a
 * stored record: the class maps to the OnelevelGarbageInfo_Item table, and fields carrying @Column
 * are its columns. Per-file children are held in subGarbages and reached through addSecondGarbage,
 * setSubGarbages and getSubGarbages, a list kept apart from the expandable children inherited from
 * AbstractExpandableItem. Fields without @Column, such as the icon, pid, position, version data,
 * selectSize and isDeploy, are plain state with direct getters and setters.
 */
package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceUtils2;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table and column names here are the stored identifiers, separate from the Java field names,
 * so changing them points reads and writes at different storage than rows already saved.
 */
@Table(name = "OnelevelGarbageInfo_Item", onCreated = "")
public class OneLevelGarbageInfo extends AbstractExpandableItem<GarbageItem> implements Serializable, MultiItemEntity {
    /**
     * Serialized instances carry this value; changing it makes copies serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1;
    @Column(name = "appGarbageName")
    private String appGarbageName;
    @Column(name = "appPackageName")
    private String appPackageName;
    /**
     * Starts as an empty string rather than null, so reading it before setDescp yields "" unless a
     * caller has passed null.
     */
    @Column(name = "descp")
    private String descp = "";
    @Column(name = "garbageCatalog")
    private String garbageCatalog;
    private String garbageIcon;
    @Column(name = "garbagetype")
    private GarbageType garbageType;
    private Long id;
    @Column(name = "isAllchecked")
    private boolean isAllChecked;
    private boolean isDeploy;
    private int pid;
    private int position;
    private long selectSize;
    /**
     * Starts empty so addSecondGarbage works on a fresh object; setSubGarbages replaces the
     * reference, and a null passed there would make the next addSecondGarbage throw.
     */
    private List<GarbageItem> subGarbages = new ArrayList<>();
    @Column(name = "totalSize")
    private long totalSize;
    private int versionCode;
    private String versionName;

    /**
     * Appends to subGarbages only; duplicates are kept, and the inherited expandable children are
     * not touched.
     */
    public void addSecondGarbage(GarbageItem childdata) {
        this.subGarbages.add(childdata);
    }

    public String getAppGarbageName() {
        return this.appGarbageName;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getDescp() {
        return this.descp;
    }

    public String getGarbageCatalog() {
        return this.garbageCatalog;
    }

    public String getGarbageIcon() {
        return this.garbageIcon;
    }

    public GarbageType getGarbageType() {
        return this.garbageType;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * getIsDeploy and isDeploy read the same field, just as setDeploy and setIsDeploy write it, so
     * either pair gives the same result.
     */
    public boolean getIsDeploy() {
        return this.isDeploy;
    }

    /**
     * Type and level 1 place this row one tier below CleanGroup, which returns 0 for both.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public int getPid() {
        return this.pid;
    }

    public int getPosition() {
        return this.position;
    }

    public long getSelectSize() {
        return this.selectSize;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this entry.
     */
    public List<GarbageItem> getSubGarbages() {
        return this.subGarbages;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isAllChecked() {
        return this.isAllChecked;
    }

    public boolean isDeploy() {
        return this.isDeploy;
    }

    public void setAllChecked(boolean allChecked) {
        this.isAllChecked = allChecked;
    }

    public void setAppGarbageName(String appGarbageName2) {
        this.appGarbageName = appGarbageName2;
    }

    public void setAppPackageName(String appPackageName2) {
        this.appPackageName = appPackageName2;
    }

    public void setDeploy(boolean isDeploy2) {
        this.isDeploy = isDeploy2;
    }

    public void setDescp(String descp2) {
        this.descp = descp2;
    }

    public void setGarbageCatalog(String garbageCatalog2) {
        this.garbageCatalog = garbageCatalog2;
    }

    public void setGarbageIcon(String garbageIcon2) {
        this.garbageIcon = garbageIcon2;
    }

    public void setGarbageType(GarbageType garbageType2) {
        this.garbageType = garbageType2;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDeploy(boolean isDeploy2) {
        this.isDeploy = isDeploy2;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPosition(int position2) {
        this.position = position2;
    }

    public void setSelectSize(long selectSize2) {
        this.selectSize = selectSize2;
    }

    public void setSubGarbages(List<GarbageItem> subGarbages2) {
        this.subGarbages = subGarbages2;
    }

    public void setTotalSize(long totalSize2) {
        this.totalSize = totalSize2;
    }

    public void setVersionCode(int versionCode2) {
        this.versionCode = versionCode2;
    }

    public void setVersionName(String versionName2) {
        this.versionName = versionName2;
    }

    @Override
    public String toString() {
        // Builds a log-style line from the name, the package name and totalSize formatted by
        // DeviceUtils2.formetFileSize; a null name or package appears as the text null.
        return "文件名：" + this.appGarbageName + "包名：" + this.appPackageName + ",文件大小：" + DeviceUtils2.formetFileSize(this.totalSize, false);
    }
}
