// Stand-in for EasyHttp's global configuration (EasyConfig), under the renamed name the code uses:
// client, default server, answer handler, interceptor, retries and common parameters.
package httpconfig;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class HttpConfig {

    private static volatile HttpConfig sConfig;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private HttpInterceptor interceptor;
    private int retryCount;
    private long retryTime = 2000;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private HttpConfig(OkHttpClient client) {
        this.client = client;
    }

    public static HttpConfig with(OkHttpClient client) {
        return new HttpConfig(client);
    }

    public static HttpConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("HttpConfig.into() was not called");
        }
        return sConfig;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public HttpConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public HttpConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public HttpConfig setInterceptor(HttpInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public HttpConfig setRetryCount(int count) {
        this.retryCount = Math.max(0, count);
        return this;
    }

    public HttpConfig setRetryTime(long millis) {
        this.retryTime = Math.max(0, millis);
        return this;
    }

    public HttpConfig addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public void into() {
        // The client and the host URL go unchecked here, unlike EasyHttp, which rejects a null
        // client or an invalid host.
        if (server == null || handler == null) {
            throw new IllegalArgumentException("server and handler must be set");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public HttpInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
