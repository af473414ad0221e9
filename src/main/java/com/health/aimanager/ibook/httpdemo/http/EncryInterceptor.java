package com.health.aimanager.ibook.httpdemo.http;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestInterceptor;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import com.hjq.http.request.HttpRequest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Every hook here hands straight to the IRequestInterceptor defaults, so this interceptor changes
 * nothing until one of the three methods is given its own body.
 */
public class EncryInterceptor implements IRequestInterceptor {
    @Override
    public void interceptArguments(@NonNull HttpRequest<?> httpRequest, @NonNull HttpParams params, @NonNull HttpHeaders headers) {
        IRequestInterceptor.super.interceptArguments(httpRequest, params, headers);
    }

    /**
     * Must not return null; the Request returned here is the one that goes on down the chain in
     * place of the one passed in.
     */
    @NonNull
    @Override
    public Request interceptRequest(@NonNull HttpRequest<?> httpRequest, @NonNull Request okHttpRequest) {
        // okhttp3中的request对象请求信息，可以修改请求体
        return IRequestInterceptor.super.interceptRequest(httpRequest, okHttpRequest);
    }

    /**
     * Must not return null; whatever Response this returns is what the caller then parses, so a
     * body swapped in here replaces the server's.
     */
    @NonNull
    @Override
    public Response interceptResponse(HttpRequest<?> httpRequest, Response okHttpResponse) {
        // okhttp3中的response对象响应信息，可以修改响应内容
        return IRequestInterceptor.super.interceptResponse(httpRequest, okHttpResponse);
    }
}
