// Stand-in for EasyHttp (com.hjq.http): turns an OkHttp answer into the listener's type, keeps the
// cache.
package com.hjq.http.config;

import java.lang.reflect.Type;

import httprequest.FileDeleter;
import okhttp3.Response;

public interface IRequestHandler {
    Object requestSuccess(FileDeleter<?> request, Response response, Type type) throws Exception;

    Exception requestFail(FileDeleter<?> request, Exception e);

    default Object readCache(FileDeleter<?> request, Type type, long cacheTime) {
        return null;
    }

    default boolean writeCache(FileDeleter<?> request, Response response, Object result) {
        return false;
    }

    default void clearCache() {
    }
}
