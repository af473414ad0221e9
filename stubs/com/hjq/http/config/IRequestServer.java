// Stand-in for EasyHttp (com.hjq.http): host, body type, client and cache rule of a request.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import com.hjq.http.EasyConfig;
import okhttp3.OkHttpClient;

public interface IRequestServer {
    String getHost();

    default BodyType getBodyType() {
        return BodyType.JSON;
    }

    default OkHttpClient getOkHttpClient() {
        return EasyConfig.getInstance().getClient();
    }

    default CacheMode getCacheMode() {
        return CacheMode.DEFAULT;
    }

    default long getCacheTime() {
        return Long.MAX_VALUE;
    }
}
