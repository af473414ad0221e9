package rxutil;

import android.content.Context;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer of the presenters: each item goes to onResult, an error to onFailure with its message.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    public Context context;
    public boolean showLoading;

    public BaseObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onResult(T t);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // A throwable with no message reaches onFailure as null.
        onFailure(e.getMessage());
    }

    /**
     * Completion needs nothing; results arrive only through onResult.
     */
    @Override
    public void onComplete() {
    }
}
