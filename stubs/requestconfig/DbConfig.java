// Stand-in for EasyHttp: the default client of a request (the one set in HttpConfig).
package requestconfig;

import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class DbConfig {
    private DbConfig() {
    }

    public static OkHttpClient createOkHttpClient(IRequestServer server) {
        return httpconfig.DbConfig.buildOkHttpClient(server);
    }
}
