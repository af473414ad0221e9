/*
 * Holds one first-level entry of a grouped cleanup list: a name, a package name, a catalog string,
 * total and selected sizes, check and expand flags, and a list of AppCacheInfo children. It
 * extends the adapter library's expandable item and reports item type 1 and level 1, so an adapter
 * can place it as a first-level row. The xUtils @Table and @Column annotations tie the annotated
 * fields to columns of the OnelevelGarbageInfo_Item table; the other fields carry no column
 * annotation. The rest is accessors and a readable toString.
 */
package com.health.aimanager.manager.appmanager;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceUtils2;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OnelevelGarbageInfo_Item",onCreated = "")
public class AppGarbageItem extends AbstractExpandableItem<AppCacheInfo> implements Serializable, MultiItemEntity {
    /**
     * Fixes the serialization stream version instead of letting Java compute one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    @Column(name = "appGarbageName")
    private String appGarbageName;
    @Column(name = "appPackageName")
    private String appPackageName;
    @Column(name = "garbageCatalog")
    private String garbageCatalog;
    private int pid;
    private String verionName;
    private int verionCode;
    @Column(name = "totalSize")
    private long totalSize;
    private long selectSize;
    @Column(name = "descp")
    private String descp ="";
    private boolean isDeploy;
    @Column(name = "isAllchecked")
    private boolean isAllchecked;
    @Column(name = "garbagetype")
    private GarbageType garbagetype;
    private int position;
    /**
     * Marked transient, so Java serialization skips the Drawable and a deserialized item has a
     * null icon.
     */
    private transient Drawable garbageIcon;
    private String sGarbageType;
    /**
     * Children live in this class's own list, which starts empty; the base class's sub-item
     * methods are not used here.
     */
    private List<AppCacheInfo> subGarbages= new ArrayList<>();

    /**
     * Appends to the current list, including one handed in through setSubGarbages.
     */
    public void addSecondGabage(AppCacheInfo secondGabage) {
        subGarbages.add(secondGabage);
    }


    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDescp() {
        return descp;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }


    public Drawable getGarbageIcon() {
        return garbageIcon;
    }

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    /**
     * Fixed at 1 for every instance; a multi-type adapter uses this value to pick the row layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * The expandable-item level, fixed at 1 for every instance.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    public int getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public List<AppCacheInfo> getSubGarbages() {
        return subGarbages;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getVerionCode() {
        return verionCode;
    }

    public String getVerionName() {
        return verionName;
    }

    public String getsGarbageType() {
        return sGarbageType;
    }

    public boolean isAllchecked() {
        return isAllchecked;
    }

    public boolean isDeploy() {
        return isDeploy;
    }

    /**
     * The stored check flag only; it does not change the children or selectSize.
     */
    public void setAllchecked(boolean isAllchecked) {
        this.isAllchecked = isAllchecked;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }


    public void setGarbageIcon(Drawable garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * Stores the reference itself, so the caller's list is shared and later addSecondGabage calls
     * append to it.
     */
    public void setSubGarbages(List<AppCacheInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setVerionCode(int verionCode) {
        this.verionCode = verionCode;
    }

    public void setVerionName(String verionName) {
        this.verionName = verionName;
    }

    public void setsGarbageType(String sGarbageType) {
        this.sGarbageType = sGarbageType;
    }

    /**
     * Joins the name, the package and totalSize formatted by DeviceUtils2.formetFileSize with
     * false as its second argument.
     */
    @Override
    public String toString() {
        return "文件名：" + appGarbageName + "包名：" + appPackageName
                + ",文件大小：" + DeviceUtils2.formetFileSize(totalSize, false);

    }
}
