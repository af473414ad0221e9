package rx;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Keeps the subscriptions of a screen so that they can be disposed together.
 */
public class DisposableManager {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every added subscription but keeps the container usable, so later add calls still
     * work.
     */
    public void clear() {
        disposables.clear();
    }
}
