/*
 * Carries a WeChat user's identifiers (openid, unionid), nickname, avatar address, region and sex,
 * each with a getter and a setter. sex is held as an int, unlike QqUserInfo, which keeps gender as
 * a String. After an account login only nickname, openid and province are filled, so the other
 * getters return null and getSex returns 0 until something sets them.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

/**
 * A signed-in user's profile as WeChat's user-info answer names it (also used for an account
 * login, which fills nickname, openid and province).
 */
public class WxUserInfo {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    private String country;
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Shows only openid, nickname and headimgurl; unionid, the region fields and sex never appear
     * in this text.
     */
    @Override
    public String toString() {
        return "WxUserInfo{openid=" + openid + ", nickname=" + nickname + ", headimgurl=" + headimgurl + "}";
    }
}
