// Stand-in for EasyHttp (com.hjq.http): when a stored answer is used.
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT,
    USE_CACHE_ONLY,
    USE_CACHE_FIRST,
    USE_CACHE_AFTER_FAILURE
}
