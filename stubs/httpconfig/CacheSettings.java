// Stand-in for EasyHttp: the default cache rule of a request (no cache, kept without end).
package httpconfig;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.CacheMode;

public final class CacheSettings {
    private CacheSettings() {
    }

    public static CacheMode defaultCacheMode(IRequestServer server) {
        return CacheMode.DEFAULT;
    }

    public static long defaultCacheTime(IRequestServer server) {
        return Long.MAX_VALUE;
    }
}
