// Stand-in for EasyHttp's forwarding callback (HttpCallback<T>), under the renamed name the code
// uses: hands start, end and failure on to the screen that made the request; its type argument
// tells the answer handler what to parse into.
package callback;

public class DeepCleanFragment<T> implements HttpCallback<T> {

    private final HttpCallback<?> listener;

    public DeepCleanFragment(HttpCallback<?> listener) {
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
            ((HttpCallback<Object>) listener).onSucceed(result);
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
