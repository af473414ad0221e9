package transform;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;

/**
 * Transformer<T, R> represents conversion functions that turn a Observable<T> into a value of type R.
 * @param <T>
 *               upstream value type
 * @param <R>
 *               result type
 */
@FunctionalInterface
public interface Transformer<T, R> {
    /**
     * Converts a {@link Observable} instance into a value of type R.
     *
     * @param upstream
     *            the upstream {@link Observable} instance to convert
     *
     * @return the converted value
     */
    @NonNull
    R apply(@NonNull Observable<T> upstream);
}
