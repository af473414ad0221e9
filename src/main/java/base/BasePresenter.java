package base;

import android.content.Context;

import rx.DisposableManager;

/**
 * Presenter of a screen: holds its context, view and model, and the subscriptions it opened,
 * which onDestroy disposes.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public Context context;
    public V view;
    public M model;
    public DisposableManager disposables = new DisposableManager();

    /**
     * view and model stay null until this runs.
     */
    public void setVM(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void onDestroy() {
        disposables.clear();
    }
}
