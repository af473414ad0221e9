// Stand-in for EasyHttp (com.hjq.http): a request. Builds the URL from the api object's host and
// path, sends it with OkHttp on a worker thread, lets the configured handler parse the answer into
// the callback's type, retries when the request itself fails (not when its answer can't be read),
// keeps or reads a stored answer per the api's cache mode, and answers on the main thread unless
// the owner's lifecycle has ended.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.HttpHeaders;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private final String method;
    private IRequestApi api;
    private RequestBody body;

    protected HttpRequest(LifecycleOwner owner, String method) {
        this.owner = owner;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T body(RequestBody body) {
        this.body = body;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return api;
    }

    public String getRequestMethod() {
        return method;
    }

    public IRequestServer getRequestServer() {
        return api instanceof IRequestServer ? (IRequestServer) api : EasyConfig.getInstance().getServer();
    }

    /** Sends the request; the answer comes back on the main thread. */
    public void request(OnHttpListener<?> listener) {
        // Where the library's EasyConfig.getInstance throws when no configuration has been set,
        // this stub reports that to the listener as a failure on the main thread.
        if (!EasyConfig.isInitialized()) {
            @SuppressWarnings("unchecked") OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
            finish(callback, null, new IllegalStateException("HTTP is not set up (EasyConfig.into)"));
            return;
        }
        final EasyConfig config = EasyConfig.getInstance();
        final IRequestHandler handler = config.getHandler();
        final Type type = answerType(listener);
        @SuppressWarnings("unchecked") final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final IRequestServer server = getRequestServer();
        final CacheMode cacheMode = server.getCacheMode();
        final long cacheTime = server.getCacheTime();
        post(() -> callback.onStart(this));
        if (cacheMode == CacheMode.USE_CACHE_ONLY || cacheMode == CacheMode.USE_CACHE_FIRST) {
            Object cached = handler.readCache(this, type, cacheTime);
            if (cached != null) {
                finish(callback, cached, null);
                return;
            }
            if (cacheMode == CacheMode.USE_CACHE_ONLY) {
                finish(callback, null, handler.requestFail(this, new IOException("no stored answer")));
                return;
            }
        }
        final Request okRequest;
        try {
            okRequest = buildRequest(config, server);
        } catch (RuntimeException e) {
            finish(callback, null, handler.requestFail(this, e));
            return;
        }
        final OkHttpClient client = server.getOkHttpClient();
        // The library hands the call to OkHttp's enqueue; this stub starts its own thread for each
        // request, calls execute, and retries IOException failures in this loop, waiting
        // getRetryTime between tries.
        new Thread(() -> {
            Exception failure = null;
            for (int attempt = 0; attempt <= config.getRetryCount(); attempt++) {
                Response sent;
                try {
                    sent = client.newCall(okRequest).execute();
                } catch (IOException e) {
                    failure = e;
                    if (attempt < config.getRetryCount()) {
                        try {
                            Thread.sleep(config.getRetryTime());
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }
                    continue;
                }
                try (Response raw = sent) {
                    IRequestInterceptor interceptor = config.getInterceptor();
                    Response response = interceptor != null ? interceptor.interceptResponse(this, raw) : raw;
                    Object result = handler.requestSuccess(this, response, type);
                    if (cacheMode != CacheMode.DEFAULT) {
                        handler.writeCache(this, response, result);
                    }
                    finish(callback, result, null);
                    return;
                } catch (Exception e) {
                    failure = e;
                    break;
                }
            }
            if (cacheMode == CacheMode.USE_CACHE_AFTER_FAILURE) {
                Object cached = handler.readCache(this, type, cacheTime);
                if (cached != null) {
                    finish(callback, cached, null);
                    return;
                }
            }
            finish(callback, null, handler.requestFail(this, failure));
        }, "http-" + method).start();
    }

    /** The key under which an answer of this request is stored: method, URL and body. */
    public String getCacheKey() {
        EasyConfig config = EasyConfig.getInstance();
        Request r = buildRequest(config, getRequestServer());
        return method + " " + r.url() + " " + (body != null ? body.toString() : new Gson().toJson(fields()));
    }

    private Request buildRequest(EasyConfig config, IRequestServer server) {
        HttpUrl url = HttpUrl.get(server.getHost() + api.getApi());
        HttpParams params = new HttpParams();
        for (Map.Entry<String, Object> e : config.getParams().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : fields().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> e : config.getHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue());
        }
        IRequestInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            interceptor.interceptArguments(this, params, headers);
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        boolean hasBody = "POST".equals(method) || "PUT".equals(method) || body != null;
        if (!hasBody) {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(ub.build()).method(method, null);
        } else {
            RequestBody requestBody = body;
            if (requestBody == null) {
                if (server.getBodyType() == BodyType.JSON) {
                    requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(params.getParams()));
                } else {
                    FormBody.Builder fb = new FormBody.Builder();
                    for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                        fb.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                    requestBody = fb.build();
                }
            }
            builder.url(url).method(method, requestBody);
        }
        Request request = builder.build();
        return interceptor != null ? interceptor.interceptRequest(this, request) : request;
    }

    /** The api object's own fields, less those marked HttpIgnore, static or transient. */
    private Map<String, Object> fields() {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(api);
                    if (v != null) {
                        map.put(f.getName(), v);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }

    private static Type answerType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    private void finish(OnHttpListener<Object> callback, Object result, Exception e) {
        post(() -> {
            if (e != null) {
                callback.onFail(e);
            } else {
                callback.onSucceed(result);
            }
            callback.onEnd(this);
        });
    }

    private void post(Runnable r) {
        MAIN.post(() -> {
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            r.run();
        });
    }
}
