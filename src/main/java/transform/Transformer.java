package transform;

import io.reactivex.rxjava3.annotations.NonNull;

/**
 * Transformer<T, R> represents conversion functions that turn a Source<T> into a value of type R.
 * @param <T>
 *               upstream value type
 * @param <R>
 *               result type
 */
@FunctionalInterface
public interface Transformer<T, R> {
    /**
     * Converts a {@link Source} instance into a value of type R.
     *
     * @param upstream
     *            the upstream {@link Source} instance to convert
     *
     * @return the converted value
     */
    @NonNull
    R apply(@NonNull Source<T> upstream);
}
