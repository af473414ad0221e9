/*
 * Holds the fields of a payment result as plain Strings, with a getter and setter each and no
 * logic. It has the same thirteen String fields as UserPayNotifyApi.Bean, without that class's int
 * id, so values can be moved between the two one field at a time.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

public class UserPayNotify {

    /**
     * Every field starts as null and stays null until its setter is called, so a null read means
     * no value was ever set.
     */
    private String tradeState;
    private String openId;
    /**
     * total is a String here and in UserPayNotifyApi.Bean, but an int in WxAppPayInfo and
     * WxAppPayInfo3. Carrying an amount between those types needs a parse or a conversion to text.
     */
    private String total;
    private String transactionId;
    private String tradeType;
    private String attach;
    private String outTradeNo;
    /**
     * The VIP start and end days are text, so comparing them or working out the span between them
     * needs parsing first.
     */
    private String vipStartDay;
    private String successTime;
    private String vipPayStatus;
    private String mchid;
    private String appid;
    private String vipEndDay;

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getVipStartDay() {
        return vipStartDay;
    }

    public void setVipStartDay(String vipStartDay) {
        this.vipStartDay = vipStartDay;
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

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVipEndDay() {
        return vipEndDay;
    }

    public void setVipEndDay(String vipEndDay) {
        this.vipEndDay = vipEndDay;
    }
}
