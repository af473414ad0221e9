// Stand-in for EasyHttp: what an interceptor does by default (nothing: the request and answer
// pass unchanged).
package httpconfig;

import httpparams.DeleteListener;
import httpparams.WebCacheCleaner;
import httprequest.FileDeleter;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpInterceptorDefaults {
    private HttpInterceptorDefaults() {
    }

    public static void defaultInterceptArguments(HttpInterceptor interceptor, FileDeleter<?> httpRequest,
                                                 DeleteListener params, WebCacheCleaner headers) {
    }

    public static Request defaultInterceptRequest(HttpInterceptor interceptor, FileDeleter<?> httpRequest, Request request) {
        return request;
    }

    public static Response defaultInterceptResponse(HttpInterceptor interceptor, FileDeleter<?> httpRequest, Response response) {
        return response;
    }
}
