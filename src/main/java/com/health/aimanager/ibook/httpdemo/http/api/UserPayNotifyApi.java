/*
 * Defines the JSON request for the pay-notify endpoint and the payment record it deals with. As
 * with the login and open-data requests, the library gets the path "health/userPayNotify/" plus a
 * suffix from setApiAddValue, the host from VipPayHelper, a JSON body type, and the IRequestServer
 * defaults for client and cache. The nested Bean carries the same payment fields as UserPayNotify
 * plus an int id. The suffix has to be set before the library asks for the path.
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

public final class UserPayNotifyApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String apiAddValue;

    /**
     * Returns this for chaining; the last value set is the one used.
     */
    public UserPayNotifyApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * A suffix of "x1" yields "health/userPayNotify/x1". A suffix that was never set yields
     * "health/userPayNotify/null".
     */
    @NonNull
    @Override
    public String getApi() {
        return "health/userPayNotify/" + apiAddValue;
    }

    /**
     * Shares the VipPayHelper host with the login and open-data requests.
     */
    @Override
    @NonNull
    public String getHost() {
        return VipPayHelper.getHost();
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Client setup is delegated to the IRequestServer default.
        return IRequestServer.super.getOkHttpClient();
    }

    @Override
    public CacheMode getCacheMode() {
        // Cache mode and time both come from the IRequestServer defaults.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    /**
     * Holder for the payment record. Its fields are in a different order from UserPayNotify, but
     * apart from id the names and String types match field for field.
     */
    public static final class Bean {

        private int id;
        private String appid;
        private String mchid;
        private String openId;
        private String transactionId;
        private String outTradeNo;
        private String tradeType;
        /**
         * total is text here, while WxAppPayInfo and WxAppPayInfo3 hold it as an int.
         */
        private String total;
        private String tradeState;
        private String successTime;
        private String vipPayStatus;
        private String vipStartDay;
        private String vipEndDay;
        private String attach;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMchid() {
            return mchid;
        }

        public void setMchid(String mchid) {
            this.mchid = mchid;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTradeState() {
            return tradeState;
        }

        public void setTradeState(String tradeState) {
            this.tradeState = tradeState;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(String successTime) {
            this.successTime = successTime;
        }

        public String getVipPayStatus() {
            return vipPayStatus;
        }

        public void setVipPayStatus(String vipPayStatus) {
            this.vipPayStatus = vipPayStatus;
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

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }
    }
}
