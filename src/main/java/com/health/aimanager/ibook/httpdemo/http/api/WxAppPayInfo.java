/*
 * Holds an int total, an attach string and a description for a payment, with plain getters and
 * setters.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

public class WxAppPayInfo {

    private int total;
    private String attach;
    /**
     * Because of the capital D, anything mapping by field name uses the key "Description".
     */
    private String Description;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
