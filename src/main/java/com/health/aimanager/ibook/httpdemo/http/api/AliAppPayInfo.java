package com.health.aimanager.ibook.httpdemo.http.api;

/**
 * Alipay order request of pay API v2: what is bought, the price in yuan and a description.
 * Field names are the JSON keys.
 */
public class AliAppPayInfo {

    private String subject;
    /**
     * The price is kept in yuan as text, e.g. "9.99". Unlike the WeChat order, it is not converted
     * to fen.
     */
    private String total;
    private String body;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
