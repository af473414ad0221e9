/*
 * Holds twenty-nine string fields, named for order, payment, account, device and membership
 * details, as a plain mutable object with one getter and one setter per field. Nothing is
 * computed, checked or converted: each setter stores its argument as given and each getter returns
 * it unchanged, so the object only carries values between whatever code fills it and whatever code
 * reads it.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null and stays null
 * until its setter runs; a reader of a never-set field gets null, not an empty string.
 */
public class AliAppPayInfo3  {

    private String aName;
    private String body;
    private String channel;
    private String dId;
    private String description;
    private String everyDayStartTime;
    private String firstLinkTime;
    private String loginTime;
    private String myProductUnionId;
    private String nickName;
    private String openId;
    private String orderDate;
    /**
     * The underscore is part of the name in the field and in both of its accessors; renaming any
     * of them changes the name that reflection-based mapping of this class would see.
     */
    private String out_trade_no;
    private String pName;
    private String payDate;
    /**
     * A String rather than a boolean, so its possible values are whatever the writer stores;
     * nothing here limits them to two states or normalises their spelling.
     */
    private String payed;
    private String profilePhoto;
    private String subject;
    /**
     * Kept as text, so a decimal amount, an empty string or any other content passes through
     * without parsing or rounding; arithmetic on it needs an explicit conversion by the reader.
     */
    private String total;
    private String transaction_id;
    private String userVip;
    private String verCode;
    private String verName;
    private String vipChannel;
    private String vipEndDay;
    private String vipPayCheap;
    private String vipPayStatus;
    private String vipStartDay;
    private String wxqq;

    /**
     * For the short prefixed fields aName, dId and pName, the accessors capitalise the second
     * letter, giving getAName, getDId and getPName. A mapper that derives names from accessors
     * rather than fields may therefore see a different key than the field name.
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

    public String getSubject() {
        return subject;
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
     * Setters accept null and overwrite any earlier value outright, so a later call replaces an
     * earlier one with no merging.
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

    public void setSubject(String subject) {
        this.subject = subject;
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

    /**
     * Like every setter here, this keeps the reference it is given; String is immutable, so the
     * caller cannot alter the stored text afterwards.
     */
    public void setWxqq(String wxqq) {
        this.wxqq = wxqq;
    }
}
