/*
 * Holds one response: a list of item entries plus a record count, with nested beans for each entry
 * and an optional applet descriptor attached to it. Every type here is Serializable, so a whole
 * response or one entry can be put in a Bundle or Intent extra, as long as every nested object is
 * Serializable too. Entries implement MultiItemEntity, so a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library reads getItemType to choose a layout for each entry. All
 * other members are plain accessors with no checks.
 */
package com.health.aimanager.manager.mainmanager.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ApkListResponse implements Serializable {

    /**
     * Null until it is set or filled by a deserializer, so callers must check it before iterating.
     */
    private List<ApkListBean> apkList;
    /**
     * Kept apart from the list and never checked against it, so it need not equal apkList.size().
     */
    private int recordCount;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }


    public static class ApkListBean implements MultiItemEntity, Serializable {
        /**
         * The intended values of itemType. An entry built without setItemType keeps 0, which
         * matches neither constant.
         */
        public static final int GRIDTYPE = 1;
        public static final int LISTTYPE = 2;
        /**
         * Returned by getItemType for choosing a layout. There is no range check, so any int can
         * be stored.
         */
        private int itemType;
        private int linkId;
        private int linkType;
        private String classCode;
        private String imgUrl;
        private String siteCode;
        private String siteName;
        private String siteUrl;

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        /**
         * The capitalized fields keep their declared names. Mappers that bind JSON keys by field
         * name, such as Gson, would match different keys if these were renamed.
         */
        private String BigImgUrl;
        private String Tips;
        private  int IsRedDot;

        public int getIsRedDot() {
            return IsRedDot;
        }

        public void setIsRedDot(int isRedDot) {
            IsRedDot = isRedDot;
        }

        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            WeChatApplet = weChatApplet;
        }

        /**
         * Null unless it is set, so callers of getWeChatApplet must handle null.
         */
        private WeChatAppletBean WeChatApplet;

        /**
         * Required by MultiItemEntity. The adapter calls it for each position, so set itemType
         * before the entry is handed to the adapter.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }


        public String getBigImgUrl() {
            return BigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            BigImgUrl = bigImgUrl;
        }


    }

    /**
     * Plain Serializable holder with no validation. Every String field starts as null and both int
     * fields start as 0. Being a static nested class, it can be created and serialized without an
     * ApkListResponse instance.
     */
    public static class WeChatAppletBean implements Serializable {

        private int UniqueID;
        private int StyleType;
        private String Icon;
        private String RawID;
        private String AppID;
        private String Title;
        private String Images;
        private String CallbackExtra;
        private String Name;

        public int getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(int UniqueID) {
            this.UniqueID = UniqueID;
        }

        public int getStyleType() {
            return StyleType;
        }

        public void setStyleType(int StyleType) {
            this.StyleType = StyleType;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getRawID() {
            return RawID;
        }

        public void setRawID(String RawID) {
            this.RawID = RawID;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String AppID) {
            this.AppID = AppID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String Images) {
            this.Images = Images;
        }

        public String getCallbackExtra() {
            return CallbackExtra;
        }

        public void setCallbackExtra(String CallbackExtra) {
            this.CallbackExtra = CallbackExtra;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
