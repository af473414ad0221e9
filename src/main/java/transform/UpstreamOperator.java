package transform;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;

/**
 * Interface to map/wrap an upstream Source instance into a downstream one.
 * @param <Upstream>
 *               upstream value type
 * @param <Downstream>
 *               downstream value type
 */
@FunctionalInterface
public interface UpstreamOperator<Upstream, Downstream> {

    /**
     * Applies a function to the upstream (wrapped) Source and returns a downstream Source instance.
     * @param upstream the upstream source
     * @return the downstream Source.
     */
    @NonNull
    Observable<Downstream> apply(@NonNull final Observable<Upstream> upstream);
}
