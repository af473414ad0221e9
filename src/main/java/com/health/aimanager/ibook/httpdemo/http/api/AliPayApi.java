/*
 * Describes one HTTP call for the com.hjq.http request framework. A single object supplies the
 * server side through IRequestServer (host, client, caching) and the endpoint side through
 * IRequestApi (path, body encoding). The path is a fixed prefix plus apiAddValue, which the caller
 * sets through the chaining setter before handing the object to a request. The host comes from
 * VipPayHelper each time getHost is called. The nested Bean is a separate mutable holder of order,
 * signing and account strings plus an int id, filled and read only through its accessors.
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

/**
 * Implementing both interfaces keeps host and path together on one instance, so the same object
 * can be passed wherever either a server or an API description is expected.
 */
public final class AliPayApi implements IRequestServer, IRequestApi {
    @HttpIgnore
    private String apiAddValue;

    /**
     * Returning BodyType.JSON selects a JSON request body for this call instead of form encoding.
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        // 请求内容格式
        return BodyType.JSON;
    }

    @NonNull
    @Override
    public String getApi() {
        // String concatenation turns a null apiAddValue into the text null, so without
        // setApiAddValue the path becomes health/aliPay/appPay2/null. An empty value leaves the
        // path ending in a slash. For example, setApiAddValue("42") gives
        // health/aliPay/appPay2/42.
        return "health/aliPay/appPay2/"+apiAddValue;
    }

    @NonNull
    @Override
    public String getHost() {
        // Nothing is stored here; the host is requested on every call, so the value VipPayHelper
        // returns at request time is the one used.
        return VipPayHelper.getHost();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
       // The client comes from the shared IRequestServer default, so timeouts and any interceptors there
       // apply to this call as well.
       return IRequestServer.super.getOkHttpClient();
    }
    @Override
    public CacheMode getCacheMode() {
        // Cache mode and time defer to the IRequestServer defaults; a different caching rule for this payment call
        // has to be set by overriding these two methods here.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    /**
     * Returns this so the call can be chained onto the constructor, as in new
     * AliPayApi().setApiAddValue(value). Calling it again replaces the segment, and only the value
     * present when getApi runs ends up in the path.
     */
    public AliPayApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * A static nested class, so it holds no reference to an AliPayApi instance and can be created
     * on its own; its accessors only store and return values.
     */
    public static final class Bean {

        private String aName;
        private String appid;
        private String channel;
        private String dId;
        private String description;
        private String everyDayStartTime;
        private String firstLinkTime;
        /**
         * The only non-String field: as an int, an unset id reads as 0 rather than null, so a
         * missing id cannot be told apart from a real zero.
         */
        private int id;
        private String loginTime;
        private String nickName;
        private String noncestr;
        private String openId;
        private String orderDate;
        private String orderInfo;
        private String out_trade_no;
        private String pName;
        private String partnerid;
        private String payDate;
        private String payed;
        private String prepayid;
        private String profilePhoto;
        /**
         * sign, signType, noncestr, timestamp and prepayid are plain strings held as given;
         * nothing in this class builds, orders or verifies a signature.
         */
        private String sign;
        private String signType;
        private String timeExpire;
        private String timestamp;
        /**
         * The amount is kept as text, so no parsing, scaling or rounding happens in this class.
         */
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

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPName() {
            return pName;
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

        /**
         * Takes a primitive int, so it cannot receive null; passing a null Integer here throws a
         * NullPointerException during unboxing at the call site.
         */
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

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setPName(String pName) {
            this.pName = pName;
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

        /**
         * Setters replace the stored value outright, including with null; since String is
         * immutable, a stored value cannot change after it is set.
         */
        public void setWxqq(String wxqq) {
            this.wxqq = wxqq;
        }
    }
}
