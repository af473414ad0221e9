// Stand-in for EasyHttp (com.hjq.http): the entry point.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import request.HttpRequestBuilder;

public final class EasyHttp {
    private EasyHttp() {
    }

    public static HttpRequestBuilder get(LifecycleOwner owner) {
        // The library returns a separate request class for each method, such as GetRequest and
        // PostRequest; this stub returns one builder that only carries the method name.
        return new HttpRequestBuilder(owner, "GET");
    }

    public static HttpRequestBuilder post(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "POST");
    }

    public static HttpRequestBuilder put(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "PUT");
    }

    public static HttpRequestBuilder delete(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "DELETE");
    }
}
