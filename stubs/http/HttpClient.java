// Stand-in for EasyHttp's entry point (EasyHttp), under the renamed name the code uses.
package http;

import androidx.lifecycle.LifecycleOwner;

import request.HttpRequestBuilder;

public final class HttpClient {
    private HttpClient() {
    }

    public static HttpRequestBuilder get(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "GET");
    }

    public static HttpRequestBuilder post(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "POST");
    }

    public static HttpRequestBuilder put(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "PUT");
    }

    public static HttpRequestBuilder delete(LifecycleOwner owner) {
        return new HttpRequestBuilder(owner, "DELETE");
    }
}
