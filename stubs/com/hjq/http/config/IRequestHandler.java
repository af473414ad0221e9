// Stand-in for EasyHttp (com.hjq.http): turns an OkHttp answer into the listener's type, keeps the
// cache.
package com.hjq.http.config;

import java.lang.reflect.Type;

import com.hjq.http.request.HttpRequest;
import okhttp3.Response;

public interface IRequestHandler {
    Object requestSuccess(HttpRequest<?> request, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> request, Exception e);

    default Object readCache(HttpRequest<?> request, Type type, long cacheTime) {
        return null;
    }

    default boolean writeCache(HttpRequest<?> request, Response response, Object result) {
        return false;
    }

    default void clearCache() {
    }
}
