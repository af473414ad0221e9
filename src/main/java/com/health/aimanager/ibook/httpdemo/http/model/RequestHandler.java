/*
 * Sits between the HTTP library and the listeners: requestSuccess checks the status and reads the
 * body once, and parse returns it as text or builds the model with Gson, throwing ResultException
 * when an HttpData reports failure. readCache and writeCache keep each answer as JSON in one
 * private preferences file under the request's cache key, with its store time under that key plus
 * #time.
 */
package com.health.aimanager.ibook.httpdemo.http.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;

import com.hjq.http.request.HttpRequest;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the app server's answers into the callback's type (an {@link HttpData} unless the callback
 * asks for the raw text), treats a code other than 0 as a failure, and keeps answers for requests
 * whose cache mode asks for it.
 */
public final class RequestHandler implements IRequestHandler {

    private static final String CACHE_NAME = "http_cache";

    private final Context context;
    private final Gson gson = new Gson();

    public RequestHandler(Context context) {
        // Keeping the application context means a handler built from a screen does not hold on to
        // that screen; the fallback covers a context that has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Object requestSuccess(HttpRequest<?> request, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        // A missing body becomes an empty string, which Gson reads as null so parse reports an
        // empty answer, unless String was asked for.
        String text = body != null ? body.string() : "";
        // Object.class means no concrete type was asked for, so the api's nested Bean decides the
        // model.
        return parse(text, type == Object.class ? answerTypeOf(request) : type);
    }

    /** A listener that names no type gets the api's own answer model: HttpData of its nested Bean. */
    private static Type answerTypeOf(HttpRequest<?> request) {
        for (Class<?> c : request.getRequestApi().getClass().getDeclaredClasses()) {
            if (c.getSimpleName().equals("Bean")) {
                return TypeToken.getParameterized(HttpData.class, c).getType();
            }
        }
        return HttpData.class;
    }

    private Object parse(String text, Type type) throws Exception {
        if (type == String.class) {
            return text;
        }
        Object result;
        try {
            result = gson.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new IOException("bad answer: " + e.getMessage(), e);
        }
        if (result == null) {
            throw new IOException("empty answer");
        }
        // Valid JSON is not enough: an HttpData whose code marks failure becomes a ResultException
        // carrying the server message and the parsed answer.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new ResultException(((HttpData<?>) result).getMessage(), (HttpData<?>) result);
        }
        return result;
    }

    @Override
    public Exception requestFail(HttpRequest<?> request, Exception e) {
        // The exception passes through unchanged and a null one is replaced, so this never returns
        // null.
        return e != null ? e : new IOException("request failed");
    }

    @Override
    public Object readCache(HttpRequest<?> request, Type type, long cacheTime) {
        SharedPreferences sp = prefs();
        String key = request.getCacheKey();
        String text = sp.getString(key, null);
        long time = sp.getLong(key + "#time", 0);
        // Long.MAX_VALUE disables expiry; otherwise an entry older than cacheTime ms is a miss,
        // e.g. cacheTime 60000 with an entry stored 90000 ms ago gives null. A missing time reads
        // as 0, so such an entry is expired unless expiry is off.
        if (text == null || (cacheTime != Long.MAX_VALUE && System.currentTimeMillis() - time > cacheTime)) {
            return null;
        }
        try {
            // Answers are stored as JSON, raw text as a JSON string.
            return type == String.class ? gson.fromJson(text, String.class)
                    : parse(text, type == Object.class ? answerTypeOf(request) : type);
        } catch (Exception e) {
            // Any decode failure, including a stored answer whose code marks failure, counts as a
            // miss rather than an error.
            return null;
        }
    }

    @Override
    public boolean writeCache(HttpRequest<?> request, Response response, Object result) {
        String key = request.getCacheKey();
        // apply writes in the background, so true is returned before the data reaches disk.
        prefs().edit().putString(key, gson.toJson(result)).putLong(key + "#time", System.currentTimeMillis()).apply();
        return true;
    }

    @Override
    public void clearCache() {
        prefs().edit().clear().apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }
}
