/*
 * Describes one request to the user endpoint: the suffix given to setApiAddValue completes the
 * path, the body goes as JSON to the host from VipPayHelper, and client and caching stay at the
 * library defaults. RequestHandler finds the nested Bean by its simple name and uses it as the
 * answer model when a listener names no concrete type.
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
 * Account login of a named account (user code, name, password); the answer tells whether the account holds VIP rights (testVip).
 */
public final class UserApi implements IRequestServer, IRequestApi {

    @HttpIgnore
    private String apiAddValue;

    public UserApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        // Without a call to setApiAddValue the concatenation yields health/user/null.
        return "health/user/" + apiAddValue;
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

    /**
     * Gson fills these private fields by reflection, so each name must match its JSON key;
     * department, position and testVip have no setters and are only read.
     */
    public static final class Bean {
        private String userCode;
        private String userName;
        private String password;
        private String department;
        private String position;
        private String testVip;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getTestVip() {
            return testVip;
        }
    }
}
