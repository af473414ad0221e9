/*
 * Combines order and payment fields with a copy of the user profile fields in one mutable holder
 * that has no logic. It carries total, attach and Description as in WxAppPayInfo, and every field
 * of UserLoginApi.Bean except id. It also has order fields such as payed, orderDate, payDate,
 * transaction_id and out_trade_no, plus vipChannel and vipPayCheap. Only total is an int;
 * everything else is a String, so dates, flags and the payed status need parsing by the caller.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

public class WxAppPayInfo3 {

    private String payed;
    private String attach;
    /**
     * transaction_id and out_trade_no use underscores, while UserPayNotify uses transactionId and
     * outTradeNo. Values must therefore be moved between these classes by hand, and anything
     * mapping by field name sees different keys.
     */
    private String transaction_id;
    /**
     * Capital D as in WxAppPayInfo, so both classes map to the same "Description" key by field
     * name.
     */
    private String Description;
    private String openId;
    private String orderDate;
    /**
     * total is an int here but a String in UserPayNotify and UserPayNotifyApi.Bean. At its default
     * of 0 it cannot be told apart from an amount of zero that was set.
     */
    private int total;
    private String payDate;
    private String out_trade_no;
    /**
     * From here to loginTime the fields repeat UserLoginApi.Bean by name and type, so a login
     * record's values can be copied across setter by setter.
     */
    private String dId;
    private String pName;
    private String firstLinkTime;
    private String aName;
    private String wxqq;
    private String myProductUnionId;
    private String vipChannel;
    private String vipPayCheap;
    private String userVip;
    private String everyDayStartTime;
    private String channel;
    private String verCode;
    private String verName;
    private String profilePhoto;
    private String nickName;
    private String vipStartDay;
    private String vipEndDay;
    private String vipPayStatus;
    private String loginTime;

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * getTransaction_id and getOut_trade_no keep the underscores, so JavaBeans introspection names
     * these properties transaction_id and out_trade_no.
     */
    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * getDId, getPName and getAName capitalise the letter after the first, which JavaBeans
     * introspection reports as DId, PName and AName.
     */
    public String getDId() {
        return dId;
    }

    public void setDId(String dId) {
        this.dId = dId;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(String firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }

    public String getWxqq() {
        return wxqq;
    }

    public void setWxqq(String wxqq) {
        this.wxqq = wxqq;
    }

    public String getMyProductUnionId() {
        return myProductUnionId;
    }

    public void setMyProductUnionId(String myProductUnionId) {
        this.myProductUnionId = myProductUnionId;
    }

    public String getVipChannel() {
        return vipChannel;
    }

    public void setVipChannel(String vipChannel) {
        this.vipChannel = vipChannel;
    }

    public String getVipPayCheap() {
        return vipPayCheap;
    }

    public void setVipPayCheap(String vipPayCheap) {
        this.vipPayCheap = vipPayCheap;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public String getEveryDayStartTime() {
        return everyDayStartTime;
    }

    public void setEveryDayStartTime(String everyDayStartTime) {
        this.everyDayStartTime = everyDayStartTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getVipPayStatus() {
        return vipPayStatus;
    }

    public void setVipPayStatus(String vipPayStatus) {
        this.vipPayStatus = vipPayStatus;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
