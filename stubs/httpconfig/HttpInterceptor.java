// Stand-in for EasyHttp's request interceptor, under the renamed name the code uses: may add
// parameters/headers before a request is built and swap the OkHttp request or answer.
package httpconfig;

import httpparams.DeleteListener;
import httpparams.WebCacheCleaner;
import httprequest.FileDeleter;
import okhttp3.Request;
import okhttp3.Response;

public interface HttpInterceptor {

    default void interceptArguments(FileDeleter<?> httpRequest, DeleteListener params, WebCacheCleaner headers) {
    }

    default Request interceptRequest(FileDeleter<?> httpRequest, Request request) {
        return request;
    }

    default Response interceptResponse(FileDeleter<?> httpRequest, Response response) {
        return response;
    }
}
