// Stand-in for EasyHttp: the default client of a request (the one set in HttpConfig).
package httpconfig;

import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class DbConfig {
    private DbConfig() {
    }

    public static OkHttpClient buildOkHttpClient(IRequestServer server) {
        return HttpConfig.getInstance().getClient();
    }

    public static OkHttpClient defaultOkHttpClient(IRequestServer server) {
        return buildOkHttpClient(server);
    }

    public static OkHttpClient okHttpClientOf(IRequestServer server) {
        return buildOkHttpClient(server);
    }
}
