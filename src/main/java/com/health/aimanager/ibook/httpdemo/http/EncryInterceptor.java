package com.health.aimanager.ibook.httpdemo.http;

import androidx.annotation.NonNull;

import httpconfig.HttpInterceptor;

import httpparams.WebCacheCleaner;
import httpparams.DeleteListener;

import httprequest.FileDeleter;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Every hook here hands straight to the HttpInterceptor defaults, so this interceptor changes
 * nothing until one of the three methods is given its own body.
 */
public class EncryInterceptor implements HttpInterceptor {
    @Override
    public void interceptArguments(@NonNull FileDeleter<?> httpRequest, @NonNull DeleteListener googleMobileVision, @NonNull WebCacheCleaner httpParams) {
        HttpInterceptor.super.interceptArguments(httpRequest, googleMobileVision, httpParams);
    }

    /**
     * Must not return null; the Request returned here is the one that goes on down the chain in
     * place of the one passed in.
     */
    @NonNull
    @Override
    public Request interceptRequest(@NonNull FileDeleter<?> httpRequest, @NonNull Request okHttpRequest) {
        // okhttp3中的request对象请求信息，可以修改请求体
        return HttpInterceptor.super.interceptRequest(httpRequest, okHttpRequest);
    }

    /**
     * Must not return null; whatever Response this returns is what the caller then parses, so a
     * body swapped in here replaces the server's.
     */
    @NonNull
    @Override
    public Response interceptResponse(FileDeleter<?> httpRequest, Response okHttpResponse) {
        // okhttp3中的response对象响应信息，可以修改响应内容
        return HttpInterceptor.super.interceptResponse(httpRequest, okHttpResponse);
    }
}
