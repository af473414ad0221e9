// Stand-in for EasyHttp's request builders (GetRequest, PostRequest, DeleteRequest), under the
// renamed name the code uses; the HTTP method is chosen by com.hjq.http.EasyHttp.
package request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.HttpRequest;

public class HttpRequestBuilder extends HttpRequest<HttpRequestBuilder> {
    public HttpRequestBuilder(LifecycleOwner owner, String method) {
        super(owner, method);
    }
}
