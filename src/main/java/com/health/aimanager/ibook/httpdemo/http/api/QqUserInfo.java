/*
 * Carries the fields of a QQ user-info answer: the ret status and msg text, nickname, gender and
 * avatar addresses at several sizes. ret and msg have getters only; nickname and figureurl_qq_2
 * are the only fields with setters.
 */
package com.health.aimanager.ibook.httpdemo.http.api;

/**
 * A QQ user's profile as QQ's get_user_info answer names it.
 */
public class QqUserInfo {

    private int ret;
    private String msg;
    private String nickname;
    private String gender;
    private String figureurl;
    private String figureurl_qq_1;
    private String figureurl_qq_2;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    /**
     * Prints only nickname and figureurl_qq_2, leaving out ret, msg, gender and the other avatar
     * addresses.
     */
    @Override
    public String toString() {
        return "QqUserInfo{nickname=" + nickname + ", figureurl_qq_2=" + figureurl_qq_2 + "}";
    }
}
