// Stand-in for EasyHttp's answer listener (OnHttpListener), under the renamed name the code uses.
// Called on the main thread.
package callback;

public interface HttpCallback<T> {

    default void onStart(Object call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Object call) {
    }
}
