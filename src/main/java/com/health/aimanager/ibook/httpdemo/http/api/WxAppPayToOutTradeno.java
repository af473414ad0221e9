/*
 * A mutable holder for seven String values with one plain getter and setter each and no checks,
 * defaults or derived values, so every field reads null until its setter is called.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

/**
 * 微信支付
 */
public class WxAppPayToOutTradeno {

    private String body;
    private String description;
    private String orderInfo;
    /**
     * out_trade_no keeps its underscore in both the field and its accessors, the same spelling the
     * Bean classes of the pay APIs use.
     */
    private String out_trade_no;
    private String payed;
    private String timestamp;
    /**
     * total, like every other field here, is a String, so any numeric reading is left to whoever
     * calls getTotal.
     */
    private String total;

    public String getBody() {
        return body;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPayed() {
        return payed;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTotal() {
        return total;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
