/*
 * Describes a JSON request whose path is health/v3/appPay2/ followed by a caller-supplied value,
 * with host, path and body type handed to the com.hjq.http library through IRequestServer and
 * IRequestApi. The library reads getHost, getApi and getBodyType from the object, while cache
 * time, cache mode and the OkHttpClient come from the interface defaults. apiAddValue is the
 * single piece of mutable state; it is set through the chained setter and marked to stay out of
 * the sent fields, so it only completes the path. Bean is a nested holder of String fields plus
 * one int id, with the same field set as WxPayApi3.Bean.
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

// health/v3/appPay2/
public final class WxPayApi implements IRequestServer, IRequestApi {

    /**
     * The base address comes from VipPayHelper.getHost on each call rather than from a stored
     * field, so this request follows that helper's current answer.
     */
    @NonNull
    @Override
    public String getHost() {
        return VipPayHelper.getHost();
    }

    @NonNull
    @Override
    public String getApi() {
        // Concatenation only. setApiAddValue("42") yields health/v3/appPay2/42. If the setter was
        // never called, the path ends in the text null. An empty value leaves a trailing slash.
        // The appPay2 segment is the one point where this path differs from WxPayApi3.
        return "health/v3/appPay2/" + apiAddValue;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // With BodyType.JSON the library serializes the request parameters as a JSON body instead
        // of form fields.
        return BodyType.JSON;
    }

    @HttpIgnore
    private String apiAddValue;

    /**
     * Chained setter that returns this instance; calling it again replaces the earlier value, and
     * the next getApi call reflects the newer one.
     */
    public WxPayApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * Holds no behavior beyond getters and setters. Compared with WxBeforePayStatementApi.Bean it
     * adds appid, noncestr, partnerid, prepayid, sign, signType, timeExpire and timestamp. It
     * drops myProductUnionId, vipChannel, vipEndDay, vipPayStatus and vipStartDay.
     */
    public  final static class Bean {

        /**
         * Accessors upper-case only the first letter of each field name, so aName, dId and pName
         * are reached as getAName, getDId and getPName.
         */
        private String aName;
        private String appid;
        private String body;
        private String channel;
        private String dId;
        private String description;
        private String everyDayStartTime;
        private String firstLinkTime;
        /**
         * id is the only int among String fields, so an unset Bean reports 0 here and null
         * everywhere else.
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
        /**
         * prepayid, partnerid, noncestr, timestamp, sign and signType are all plain Strings stored
         * and returned unchanged; nothing in this class checks or combines them.
         */
        private String prepayid;
        private String profilePhoto;
        private String sign;
        private String signType;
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
     * Caching and the HTTP client are delegated to the IRequestServer defaults. A change in
     * those defaults applies to every API shown here at once.
     */
    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    @Override
    public CacheMode getCacheMode() {
        // Like getCacheTime, this passes the interface default through untouched, so the cache
        // mode is not set per request here.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // No client is held in a field here; each call returns whatever the IRequestServer default
        // returns at that moment.
        return IRequestServer.super.getOkHttpClient();
    }
}
