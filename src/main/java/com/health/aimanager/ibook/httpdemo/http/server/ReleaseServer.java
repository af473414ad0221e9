package com.health.aimanager.ibook.httpdemo.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * The app server. Its address is a setting: the system property {@code aimanager.server.host}
 * (e.g. "http://127.0.0.1:8080/"); with no setting, requests fail and the app stays signed out
 * and unpaid.
 */
public class ReleaseServer implements IRequestServer {

    public static final String HOST_PROPERTY = "aimanager.server.host";

    public static String host() {
        String host = System.getProperty(HOST_PROPERTY, "");
        if (!host.isEmpty() && !host.endsWith("/")) {
            host = host + "/";
        }
        return host;
    }

    @Override
    public String getHost() {
        return host();
    }
}
