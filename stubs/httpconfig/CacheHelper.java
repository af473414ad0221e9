// Stand-in for EasyHttp: the default cache rule of a request (no cache, kept without end).
package httpconfig;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.CacheMode;

public final class CacheHelper {
    private CacheHelper() {
    }

    public static CacheMode getCacheMode(IRequestServer server) {
        return CacheMode.DEFAULT;
    }

    public static long getCacheTime(IRequestServer server) {
        return Long.MAX_VALUE;
    }
}
