// Stand-in for EasyHttp (com.hjq.http): the forwarding callback: hands start, end and failure on to
// the screen that made the request; its type argument tells the answer handler what to parse into.
package com.hjq.http.listener;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<?> listener;

    public HttpCallback(OnHttpListener<?> listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Object call) {
        if (listener != null) {
            listener.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (listener != null) {
            ((OnHttpListener<Object>) listener).onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (listener != null) {
            listener.onFail(e);
        }
    }

    @Override
    public void onEnd(Object call) {
        if (listener != null) {
            listener.onEnd(call);
        }
    }
}
