/*
 * Defines one JSON request for the EasyHttp client and the user record it deals with. The request
 * object gives the library a path made from "health/userLogin/" plus a suffix the caller sets, a
 * host from VipPayHelper, a JSON body type, and the IRequestServer defaults for client and cache.
 * The nested Bean is a plain holder of user, version, channel and VIP fields. A caller sets the
 * suffix with setApiAddValue before passing the object to the library, because getApi reads it
 * when the path is built.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

import androidx.annotation.NonNull;

import com.health.aimanager.ibook.VipPayHelper;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public final class UserLoginApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String apiAddValue;

    /**
     * Returns this so the call can be chained into the request setup. A second call replaces the
     * earlier suffix.
     */
    public UserLoginApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * Plain string concatenation: a suffix of "abc" gives "health/userLogin/abc", and an empty
     * suffix leaves the trailing slash. A suffix that was never set gives "health/userLogin/null".
     */
    @NonNull
    @Override
    public String getApi() {
        return "health/userLogin/" + apiAddValue;
    }

    /**
     * The host comes from a VipPayHelper call, not a constant. The open-data and pay-notify
     * requests use the same call, so all three point at one host.
     */
    @Override
    @NonNull
    public String getHost() {
        return VipPayHelper.getHost();
    }

    /**
     * JSON makes the library send request parameters as a JSON body rather than as form fields.
     */
    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // The client comes from the IRequestServer default, so any client settings are decided
        // there.
        return IRequestServer.super.getOkHttpClient();
    }

    @Override
    public CacheMode getCacheMode() {
        // Cache mode and cache time are both delegated to the IRequestServer defaults, so the
        // two stay consistent for the same request.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    /**
     * Mutable holder with a no-argument constructor and a getter and setter per field. Every field
     * except id is a String, so times, VIP days and version codes arrive as text and must be
     * parsed by the caller before any date or number use.
     */
    public static final  class Bean {

        private int id;
        private String dId;
        private String pName;
        private String verName;
        private String verCode;
        private String profilePhoto;
        private String nickName;
        private String openId;
        private String channel;
        private String loginTime;
        private String everyDayStartTime;
        private String userVip;
        private String vipStartDay;
        private String vipEndDay;
        private String vipPayStatus;
        private String firstLinkTime;
        private String aName;
        private String wxqq;
        private String myProductUnionId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accessor names capitalise the letter after the first (getDId, getPName, getAName).
         * JavaBeans introspection therefore reports these properties as DId, PName and AName,
         * while anything mapping by field name sees dId, pName and aName.
         */
        public String getDId() {
            return dId;
        }

        public void setDId(String dId) {
            this.dId = dId;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getVerCode() {
            return verCode;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getEveryDayStartTime() {
            return everyDayStartTime;
        }

        public void setEveryDayStartTime(String everyDayStartTime) {
            this.everyDayStartTime = everyDayStartTime;
        }

        public String getUserVip() {
            return userVip;
        }

        public void setUserVip(String userVip) {
            this.userVip = userVip;
        }

        public String getVipStartDay() {
            return vipStartDay;
        }

        public void setVipStartDay(String vipStartDay) {
            this.vipStartDay = vipStartDay;
        }

        public String getVipEndDay() {
            return vipEndDay;
        }

        public void setVipEndDay(String vipEndDay) {
            this.vipEndDay = vipEndDay;
        }

        public String getVipPayStatus() {
            return vipPayStatus;
        }

        public void setVipPayStatus(String vipPayStatus) {
            this.vipPayStatus = vipPayStatus;
        }

        public String getFirstLinkTime() {
            return firstLinkTime;
        }

        public void setFirstLinkTime(String firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }

        public String getAName() {
            return aName;
        }

        public void setAName(String aName) {
            this.aName = aName;
        }

        public String getWxqq() {
            return wxqq;
        }

        public void setWxqq(String wxqq) {
            this.wxqq = wxqq;
        }

        public String getMyProductUnionId() {
            return myProductUnionId;
        }

        public void setMyProductUnionId(String myProductUnionId) {
            this.myProductUnionId = myProductUnionId;
        }
    }
}
