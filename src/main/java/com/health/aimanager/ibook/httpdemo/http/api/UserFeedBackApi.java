/*
 * Describes one request to the feedback endpoint: setApiAddValue picks the path suffix, the body
 * goes as JSON to the VipPayHelper host, and client, cache mode and cache time are the library
 * defaults. Its nested Bean is both what a caller fills in and, through RequestHandler's lookup by
 * the simple name Bean, the model an untyped listener gets back.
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

/**
 * A user's feedback or a usage report (kind, content, info).
 */
public final class UserFeedBackApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String apiAddValue;

    public UserFeedBackApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // With no suffix set the path ends in the text null, e.g. health/userFeedBack/null.
        return "health/userFeedBack/" + apiAddValue;
    }

    @NonNull
    @Override
    public String getHost() {
        return VipPayHelper.getHost();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * These overrides only forward to the IRequestServer defaults, so changing caching for this
     * request means returning other values here.
     */
    @Override
    public OkHttpClient getOkHttpClient() {
        return IRequestServer.super.getOkHttpClient();
    }

    @Override
    public CacheMode getCacheMode() {
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public long getCacheTime() {
        return IRequestServer.super.getCacheTime();
    }

    public static final class Bean {
        /**
         * Gson binds id and the other fields by name; id has only a getter, so it is read from
         * answers and stays 0 in a freshly built Bean.
         */
        private int id;
        private String userKind;
        private String userContent;
        private String userInfo;
        private String myProductUnionId;
        private String dId;
        private String channel;
        private String verName;
        /**
         * postTime is a String, so whatever text the server sends is kept as is rather than parsed
         * as a time.
         */
        private String postTime;

        public int getId() {
            return id;
        }

        public String getUserKind() {
            return userKind;
        }

        public void setUserKind(String userKind) {
            this.userKind = userKind;
        }

        public String getUserContent() {
            return userContent;
        }

        public void setUserContent(String userContent) {
            this.userContent = userContent;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public String getMyProductUnionId() {
            return myProductUnionId;
        }

        public void setMyProductUnionId(String myProductUnionId) {
            this.myProductUnionId = myProductUnionId;
        }

        public String getDId() {
            return dId;
        }

        public void setDId(String dId) {
            this.dId = dId;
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

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }
    }
}
