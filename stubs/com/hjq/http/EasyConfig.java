// Stand-in for EasyHttp (com.hjq.http): the global configuration: client, default server, answer
// handler, interceptor, retries and common parameters.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;
    private int retryCount;
    private long retryTime = 2000;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.into() was not called");
        }
        return sConfig;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Negative counts are clamped to zero here, and so are negative times in setRetryTime. The
     * library's EasyConfig rejects both with an IllegalArgumentException.
     */
    public EasyConfig setRetryCount(int count) {
        this.retryCount = Math.max(0, count);
        return this;
    }

    public EasyConfig setRetryTime(long millis) {
        this.retryTime = Math.max(0, millis);
        return this;
    }

    public EasyConfig addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public void into() {
        if (server == null || handler == null) {
            throw new IllegalArgumentException("server and handler must be set");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
