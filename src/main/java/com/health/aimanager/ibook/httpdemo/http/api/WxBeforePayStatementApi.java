/*
 * Builds one JSON request for the com.hjq.http library by implementing both IRequestServer and
 * IRequestApi in a single class, and nests Bean, a data holder that this class never touches
 * itself. The library takes the base address from getHost, the path from getApi and the body
 * format from getBodyType, while cache time, cache mode and client fall through to the interface
 * defaults. The only instance state is apiAddValue, which is appended to the fixed path prefix and
 * kept out of the sent parameters, so setApiAddValue has to be called before the request goes out.
 * A second setApiAddValue call on the same instance replaces the first value.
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

// health/userBeforePayStatement/
public final class WxBeforePayStatementApi implements IRequestServer, IRequestApi {

    /**
     * Reads the base address from VipPayHelper.getHost on every call, the same source that
     * WxPayApi and WxPayApi3 use, so a change there moves all three requests at once.
     */
    @NonNull
    @Override
    public String getHost() {
            return VipPayHelper.getHost();
    }

    @NonNull
    @Override
    public String getApi() {
        // Plain string concatenation. setApiAddValue("abc") gives
        // health/userBeforePayStatement/abc. A value never set appends the literal text null,
        // because Java concatenation turns a null reference into that word. An empty string leaves
        // the path ending in the slash.
        return "health/userBeforePayStatement/" + apiAddValue;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // JSON makes the library send this request's parameters as a JSON body rather than as form
        // fields.
        return BodyType.JSON;
    }

    @HttpIgnore
    private String apiAddValue;

    /**
     * Returns this so the call can be chained while building the request; each call overwrites
     * whatever value was stored before.
     */
    public WxBeforePayStatementApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * Carries no logic. Every field is read and written only through its own getter and setter,
     * and nothing in the enclosing class creates or reads a Bean.
     */
    public  final static class Bean {

        /**
         * aName, dId and pName start with one lower-case letter followed by a capital, and their
         * accessors upper-case that first letter, giving getAName, getDId and getPName.
         */
        private String aName;
        private String body;
        private String channel;
        private String dId;
        private String description;
        private String everyDayStartTime;
        private String firstLinkTime;
        /**
         * id is the only primitive field, so it reads 0 until set, while every String field reads
         * null.
         */
        private int id;
        private String loginTime;
        private String myProductUnionId;
        private String nickName;
        private String openId;
        private String orderDate;
        /**
         * out_trade_no and transaction_id keep their underscores in the accessor names too, so
         * getOut_trade_no and getTransaction_id must be spelled that way by callers.
         */
        private String out_trade_no;
        private String pName;
        private String payDate;
        private String payed;
        private String profilePhoto;
        private String total;
        private String transaction_id;
        private String userVip;
        private String verCode;
        private String verName;
        /**
         * vipChannel, vipEndDay, vipPayStatus and vipStartDay, like myProductUnionId, exist only
         * in this Bean and not in the Beans of WxPayApi or WxPayApi3.
         */
        private String vipChannel;
        private String vipEndDay;
        private String vipPayCheap;
        private String vipPayStatus;
        private String vipStartDay;
        private String wxqq;

        public String getAName() {
            return aName;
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

        public String getMyProductUnionId() {
            return myProductUnionId;
        }

        public String getNickName() {
            return nickName;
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

        public String getPName() {
            return pName;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getPayed() {
            return payed;
        }

        public String getProfilePhoto() {
            return profilePhoto;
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

        public String getVipChannel() {
            return vipChannel;
        }

        public String getVipEndDay() {
            return vipEndDay;
        }

        public String getVipPayCheap() {
            return vipPayCheap;
        }

        public String getVipPayStatus() {
            return vipPayStatus;
        }

        public String getVipStartDay() {
            return vipStartDay;
        }

        public String getWxqq() {
            return wxqq;
        }

        public void setAName(String aName) {
            this.aName = aName;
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

        public void setMyProductUnionId(String myProductUnionId) {
            this.myProductUnionId = myProductUnionId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public void setPName(String pName) {
            this.pName = pName;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayed(String payed) {
            this.payed = payed;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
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

        public void setVipChannel(String vipChannel) {
            this.vipChannel = vipChannel;
        }

        public void setVipEndDay(String vipEndDay) {
            this.vipEndDay = vipEndDay;
        }

        public void setVipPayCheap(String vipPayCheap) {
            this.vipPayCheap = vipPayCheap;
        }

        public void setVipPayStatus(String vipPayStatus) {
            this.vipPayStatus = vipPayStatus;
        }

        public void setVipStartDay(String vipStartDay) {
            this.vipStartDay = vipStartDay;
        }

        public void setWxqq(String wxqq) {
            this.wxqq = wxqq;
        }
    }


    /**
     * Cache time, cache mode and the OkHttpClient all come from the IRequestServer defaults, so
     * any change there affects this API the same way as the other
     * pay APIs shown here.
     */
    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    @Override
    public CacheMode getCacheMode() {
        // Same pass-through as getCacheTime: the interface default alone decides the cache mode
        // this request runs with.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // A client is obtained from the IRequestServer default each time this is called. This class holds no client
        // of its own.
        return IRequestServer.super.getOkHttpClient();
    }
}
