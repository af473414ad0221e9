/*
 * Pairs a JSON request for the open-data endpoint with a holder for the settings record it
 * carries. The request side matches the login request: the path is "health/userOpenData/" plus a
 * suffix the caller sets, the host comes from VipPayHelper, the body is JSON, and client and cache
 * use the IRequestServer defaults. The nested Bean holds an int id and thirty-three String fields
 * grouped around device, channel, version, app coding and app time, with matching Value and Judge
 * companions, plus open, close and content fields. Nothing here interprets those strings; any
 * decision built on them is made by whoever reads the Bean.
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

public final class UserOpenDataApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String apiAddValue;

    /**
     * Chainable. Calling it again overwrites the suffix, and the next getApi call uses the new
     * value.
     */
    public UserOpenDataApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    /**
     * A suffix of "42" gives "health/userOpenData/42". If setApiAddValue was never called, string
     * concatenation turns the null into the text "null" in the path.
     */
    @NonNull
    @Override
    public String getApi() {
        return "health/userOpenData/" + apiAddValue;
    }

    /**
     * Uses the same VipPayHelper lookup as the login and pay-notify requests, so all three share
     * one host.
     */
    @Override
    @NonNull
    public String getHost() {
        return VipPayHelper.getHost();
    }

    /**
     * Parameters go out as a JSON body, as in the other two request classes.
     */
    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Client construction is delegated to the IRequestServer default.
        return IRequestServer.super.getOkHttpClient();
    }

    @Override
    public CacheMode getCacheMode() {
        // Cache policy is delegated to the IRequestServer defaults.
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    /**
     * Mutable holder in which id is the only int. Every other field is a String, so flags, times
     * and intervals arrive as text and must be parsed before use as numbers or dates.
     */
    public static final class Bean {

        private int id;
        /**
         * dId, channel, verName and verCode each have a Value field and a Judge field further down
         * (dIdValue and dIdJudge, channelValue and channelJudge, and so on). The Bean keeps them
         * independent, so a caller comparing them has to read all three.
         */
        private String dId;
        private String pName;
        private String firstLinkTime;
        private String aName;
        private String channel;
        private String verName;
        private String verCode;
        /**
         * allIsOpen sits beside the per-item fields and this class computes nothing from it or
         * links it to them.
         */
        private String allIsOpen;
        private String dIdValue;
        private String channelValue;
        private String verNameValue;
        private String verCodeValue;
        /**
         * appCoding is paired with appCodingJudge and appCodingOnOff rather than with a Value
         * field, unlike dId, channel, verName and verCode.
         */
        private String appCoding;
        private String oneJudge;
        /**
         * The start and end values are separate Strings, with appTimeJudge alongside them. No
         * order between them is checked here.
         */
        private String appStartTimeValue;
        private String appEndTimeValue;
        private String appTimeJudge;
        /**
         * contentType and the three numbered contentValue fields are stored as given. Nothing ties
         * the number of values to the type.
         */
        private String contentType;
        /**
         * closeType, closeChannel, closeVerAndChan and closeVersion are independent strings, and
         * none is derived from another.
         */
        private String closeType;
        private String closeChannel;
        private String closeVerAndChan;
        private String appCodingJudge;
        private String closeVersion;
        private String verNameJudge;
        private String verCodeJudge;
        private String dIdJudge;
        private String channelJudge;
        private String contentValue1;
        private String contentValue2;
        private String contentValue3;
        /**
         * everyPostTime is text like every other field here. A caller treating it as an interval
         * must parse it and handle null, which is its value until setEveryPostTime is called.
         */
        private String everyPostTime;
        private String appCodingOnOff;
        private String openOnOffType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Getter names such as getDId and getDIdValue capitalise the letter after the first.
         * JavaBeans introspection therefore names those properties DId and DIdValue, unlike the
         * field names.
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

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getVerCode() {
            return verCode;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public String getAllIsOpen() {
            return allIsOpen;
        }

        public void setAllIsOpen(String allIsOpen) {
            this.allIsOpen = allIsOpen;
        }

        public String getDIdValue() {
            return dIdValue;
        }

        public void setDIdValue(String dIdValue) {
            this.dIdValue = dIdValue;
        }

        public String getChannelValue() {
            return channelValue;
        }

        public void setChannelValue(String channelValue) {
            this.channelValue = channelValue;
        }

        public String getVerNameValue() {
            return verNameValue;
        }

        public void setVerNameValue(String verNameValue) {
            this.verNameValue = verNameValue;
        }

        public String getVerCodeValue() {
            return verCodeValue;
        }

        public void setVerCodeValue(String verCodeValue) {
            this.verCodeValue = verCodeValue;
        }

        public String getAppCoding() {
            return appCoding;
        }

        public void setAppCoding(String appCoding) {
            this.appCoding = appCoding;
        }

        public String getOneJudge() {
            return oneJudge;
        }

        public void setOneJudge(String oneJudge) {
            this.oneJudge = oneJudge;
        }

        public String getAppStartTimeValue() {
            return appStartTimeValue;
        }

        public void setAppStartTimeValue(String appStartTimeValue) {
            this.appStartTimeValue = appStartTimeValue;
        }

        public String getAppEndTimeValue() {
            return appEndTimeValue;
        }

        public void setAppEndTimeValue(String appEndTimeValue) {
            this.appEndTimeValue = appEndTimeValue;
        }

        public String getAppTimeJudge() {
            return appTimeJudge;
        }

        public void setAppTimeJudge(String appTimeJudge) {
            this.appTimeJudge = appTimeJudge;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getCloseType() {
            return closeType;
        }

        public void setCloseType(String closeType) {
            this.closeType = closeType;
        }

        public String getCloseChannel() {
            return closeChannel;
        }

        public void setCloseChannel(String closeChannel) {
            this.closeChannel = closeChannel;
        }

        public String getCloseVerAndChan() {
            return closeVerAndChan;
        }

        public void setCloseVerAndChan(String closeVerAndChan) {
            this.closeVerAndChan = closeVerAndChan;
        }

        public String getAppCodingJudge() {
            return appCodingJudge;
        }

        public void setAppCodingJudge(String appCodingJudge) {
            this.appCodingJudge = appCodingJudge;
        }

        public String getCloseVersion() {
            return closeVersion;
        }

        public void setCloseVersion(String closeVersion) {
            this.closeVersion = closeVersion;
        }

        public String getVerNameJudge() {
            return verNameJudge;
        }

        public void setVerNameJudge(String verNameJudge) {
            this.verNameJudge = verNameJudge;
        }

        public String getVerCodeJudge() {
            return verCodeJudge;
        }

        public void setVerCodeJudge(String verCodeJudge) {
            this.verCodeJudge = verCodeJudge;
        }

        public String getDIdJudge() {
            return dIdJudge;
        }

        public void setDIdJudge(String dIdJudge) {
            this.dIdJudge = dIdJudge;
        }

        public String getChannelJudge() {
            return channelJudge;
        }

        public void setChannelJudge(String channelJudge) {
            this.channelJudge = channelJudge;
        }

        public String getContentValue1() {
            return contentValue1;
        }

        public void setContentValue1(String contentValue1) {
            this.contentValue1 = contentValue1;
        }

        public String getContentValue2() {
            return contentValue2;
        }

        public void setContentValue2(String contentValue2) {
            this.contentValue2 = contentValue2;
        }

        public String getContentValue3() {
            return contentValue3;
        }

        public void setContentValue3(String contentValue3) {
            this.contentValue3 = contentValue3;
        }

        public String getEveryPostTime() {
            return everyPostTime;
        }

        public void setEveryPostTime(String everyPostTime) {
            this.everyPostTime = everyPostTime;
        }

        public String getAppCodingOnOff() {
            return appCodingOnOff;
        }

        public void setAppCodingOnOff(String appCodingOnOff) {
            this.appCodingOnOff = appCodingOnOff;
        }

        public String getOpenOnOffType() {
            return openOnOffType;
        }

        public void setOpenOnOffType(String openOnOffType) {
            this.openOnOffType = openOnOffType;
        }
    }
}
