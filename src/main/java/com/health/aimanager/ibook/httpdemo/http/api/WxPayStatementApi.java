/*
 * Describes one request to the payment-statement endpoint for the EasyHttp client. A single object
 * supplies the server host, the endpoint path, the caching policy, the OkHttp client and the body
 * encoding. A caller sets the path suffix with setApiAddValue and then hands the instance to the
 * library, which reads getHost and getApi to build the URL. Cache mode, cache time and client all
 * come from the IRequestServer defaults, so only the host, the path and the JSON encoding are
 * fixed here. The nested Bean is a flat record of one payment statement whose fields are almost
 * all text.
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
 * Implements both IRequestServer and IRequestApi, so one instance answers both the server-level
 * and the request-level questions the library asks. Declared final, so these choices cannot be
 * changed by subclassing.
 */
public final class WxPayStatementApi implements IRequestServer, IRequestApi {

    /**
     * The host is read from VipPayHelper on every call rather than kept in a field, so a change
     * there reaches requests built afterwards.
     */
    @Override
    @NonNull
    public String getHost() {
        return VipPayHelper.getHost();
    }

    /**
     * Appends apiAddValue to a fixed prefix with no separator handling. With "list" the path is
     * "health/userPayStatement/list", and a value that starts with a slash produces a double
     * slash. If setApiAddValue was never called, Java string concatenation gives
     * "health/userPayStatement/null".
     */
    @Override
    @NonNull
    public String getApi() {
        return "health/userPayStatement/"+apiAddValue;
    }

    @HttpIgnore
    private String apiAddValue; //访问的地址

    /**
     * Returns this so the call can be chained when the object is built, as in new
     * WxPayStatementApi().setApiAddValue(...), before it is passed to a request. It must run
     * before the library calls getApi, because that is where the value is read. A null argument is
     * stored as given.
     */
    public WxPayStatementApi setApiAddValue(final String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * 缓存模式
     */
    @Override
    public CacheMode getCacheMode() {
        // Uses the interface default, so this endpoint gets whatever caching IRequestServer
        // supplies; WxPayStatementApiCache is the variant that fixes a mode.
        return IRequestServer.super.getCacheMode();
    }


    /**
     * 缓存有效期
     */
    @Override
    public long getCacheTime() {
        // Cache lifetime also comes from the interface default. It only has an effect if the
        // active cache mode stores responses.
        return IRequestServer.super.getCacheTime();
    }

    /**
     * 设置自定义OkHttp
     */
    @Override
    public OkHttpClient getOkHttpClient() {
        // The client is taken from the IRequestServer default, so timeouts and interceptors follow
        // whatever that default returns.
        return IRequestServer.super.getOkHttpClient();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // 提交 json == > application/json
        return BodyType.JSON;
    }

    /**
     * Static nested, so it can be created without an outer request object. Holds one payment
     * statement as flat fields with plain getters and setters and no validation.
     */
    public final static class Bean {
        /**
         * The only primitive field: it is 0 when never set, while every String field is null.
         */
        private int id;
        private String firstLinkTime;
        private String loginTime;//app登录时间
        private String everyDayStartTime;//每天启动时间
        private String description;//描述
        private String out_trade_no;//内部订单号
        private String body;//商品描述
        /**
         * Kept as text, so the amount is never parsed or rounded here, and any arithmetic needs an
         * explicit conversion by the caller.
         */
        private String total;//总金额
        private String openId;//微信或者支付宝的openId
        private String wxqq;//微信或者qq
        private String aName;//app名字
        private String pName;//商品名字
        private String userVip;//用户是否Vip
        /**
         * A String rather than a boolean, so it holds whatever text the producer writes, and null
         * means unset rather than false.
         */
        private String payed;//是否支付成功？
        private String channel;//渠道
        private String nickName;//微信或者qq的nickName
        private String profilePhoto;//头像地址
        private String dId;//设备 id
        private String verName;//版本名称
        private String verCode;//版本code
        private String myProductUnionId;//我的商品 id
        private String orderDate;//订单日期
        private String payDate;//支付成功日期
        private String transaction_id; //微信或支付宝订单号
        private String vipPayStatus; //交易状态
        private String vipPayCheap; //优惠券
        private String vipStartDay; //vip开始日期
        private String vipEndDay; //vip结束日期
        private String vipChannel; //vip接口通道

        /**
         * Accessors capitalise the letter that follows a one-letter prefix: getAName for aName,
         * getPName for pName, getDId for dId. Under JavaBeans naming, getAName maps to property
         * AName, not aName.
         */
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

        /**
         * Setters only assign and return void, so unlike setApiAddValue on the outer class they
         * cannot be chained.
         */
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
}
