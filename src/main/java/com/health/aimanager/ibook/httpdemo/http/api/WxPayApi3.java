/*
 * Matches WxPayApi member for member except the fixed path prefix, which here is
 * health/v3/appPay3/, and the setter's return type, so a request built from it differs only in the
 * path it targets. getHost, getApi and getBodyType give the library its base address, path and
 * JSON body format, and the cache and client methods pass straight through to the IRequestServer
 * defaults. apiAddValue, set through the chained setApiAddValue, is the one field of the request
 * object and is excluded from the sent data. Bean holds the same fields, types and accessors as
 * WxPayApi.Bean.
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

// health/v3/appPay3/
public final class WxPayApi3 implements IRequestServer, IRequestApi {

    @NonNull
    @Override
    public String getHost() {
        // Asks VipPayHelper.getHost afresh on every call, the same host source the other pay
        // requests use.
        return VipPayHelper.getHost();
    }

    @NonNull
    @Override
    public String getApi() {
        // The prefix and apiAddValue are concatenated directly. setApiAddValue("x1") gives
        // health/v3/appPay3/x1. A never-set value adds the word null, and an empty one leaves the
        // trailing slash.
        return "health/v3/appPay3/" + apiAddValue;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // JSON tells the library to put the request parameters in a JSON body rather than in form
        // fields.
        return BodyType.JSON;
    }

    @HttpIgnore
    private String apiAddValue;

    /**
     * Returns this WxPayApi3 for chaining, and overwrites any value stored earlier on the same
     * instance.
     */
    public WxPayApi3 setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * A data holder with only getters and setters, field for field the same as WxPayApi.Bean. It
     * includes the String fields appid, noncestr, partnerid, prepayid, sign, signType, timeExpire
     * and timestamp.
     */
    public  final static class Bean {

        private String aName;
        private String appid;
        private String body;
        private String channel;
        private String dId;
        private String description;
        private String everyDayStartTime;
        private String firstLinkTime;
        /**
         * The one primitive field; it holds 0 until setId is called, whereas the String fields
         * hold null.
         */
        private int id;
        private String loginTime;
        private String nickName;
        private String noncestr;
        private String openId;
        private String orderDate;
        private String out_trade_no;
        private String partnerid;
        private String payDate;
        private String payed;
        private String pName;
        private String prepayid;
        private String profilePhoto;
        private String sign;
        private String signType;
        /**
         * timeExpire and timestamp are Strings, so no date or number parsing happens here; callers
         * get back exactly the text that was set.
         */
        private String timeExpire;
        private String timestamp;
        private String total;
        private String transaction_id;
        private String userVip;
        private String verCode;
        private String verName;
        private String vipPayCheap;
        private String wxqq;

        public String getAName() {
            return aName;
        }

        public String getAppid() {
            return appid;
        }

        public String getBody() {
            return body;
        }

        public String getChannel() {
            return channel;
        }

        public String getDId() {
            return dId;
        }

        public String getDescription() {
            return description;
        }

        public String getEveryDayStartTime() {
            return everyDayStartTime;
        }

        public String getFirstLinkTime() {
            return firstLinkTime;
        }

        public int getId() {
            return id;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOpenId() {
            return openId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getPayed() {
            return payed;
        }

        public String getPName() {
            return pName;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }

        public String getTimeExpire() {
            return timeExpire;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTotal() {
            return total;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getUserVip() {
            return userVip;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getVerName() {
            return verName;
        }

        public String getVipPayCheap() {
            return vipPayCheap;
        }

        public String getWxqq() {
            return wxqq;
        }

        public void setAName(String aName) {
            this.aName = aName;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDId(String dId) {
            this.dId = dId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEveryDayStartTime(String everyDayStartTime) {
            this.everyDayStartTime = everyDayStartTime;
        }

        public void setFirstLinkTime(String firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayed(String payed) {
            this.payed = payed;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setTimeExpire(String timeExpire) {
            this.timeExpire = timeExpire;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setUserVip(String userVip) {
            this.userVip = userVip;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public void setVipPayCheap(String vipPayCheap) {
            this.vipPayCheap = vipPayCheap;
        }

        public void setWxqq(String wxqq) {
            this.wxqq = wxqq;
        }
    }
    /**
     * Cache time, cache mode and the client come from the IRequestServer defaults, so they behave the same as in WxPayApi.
     */
    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    @Override
    public CacheMode getCacheMode() {
        // Returns the interface default cache mode unchanged, so this request follows whatever
        // mode the default picks.
        return IRequestServer.super.getCacheMode();
    }
    @Override
    public OkHttpClient getOkHttpClient() {
        // Nothing is stored in this class; each call hands back what the IRequestServer default
        // returns.
        return IRequestServer.super.getOkHttpClient();
    }
}
