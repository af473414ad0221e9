// Stand-in for EasyHttp (com.hjq.http): the answer listener. Called on the main thread.
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    default void onStart(Object call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Object call) {
    }
}
