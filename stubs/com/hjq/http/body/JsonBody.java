// Stand-in for EasyHttp (com.hjq.http): the JSON request body.
package com.hjq.http.body;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class JsonBody extends RequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String json;

    public JsonBody(Map<?, ?> map) {
        this.json = new Gson().toJson(map);
    }

    public JsonBody(String json) {
        this.json = json;
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
