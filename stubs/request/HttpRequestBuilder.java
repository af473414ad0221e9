// Stand-in for EasyHttp's request builders (GetRequest, PostRequest, DeleteRequest), under the
// renamed name the code uses; the HTTP method is chosen by http.HttpClient.
package request;

import androidx.lifecycle.LifecycleOwner;

import httprequest.FileDeleter;

public class HttpRequestBuilder extends FileDeleter<HttpRequestBuilder> {
    public HttpRequestBuilder(LifecycleOwner owner, String method) {
        super(owner, method);
    }
}
