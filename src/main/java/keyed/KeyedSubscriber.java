/*
 * Abstract Observable that holds a fixed, possibly null key of type K; subclasses supply the
 * subscription behaviour.
 */
package keyed;

import io.reactivex.rxjava3.annotations.Nullable;

import io.reactivex.rxjava3.core.Observable;

public abstract class KeyedSubscriber<K, T> extends Observable<T> {

    public final K key;

    public KeyedSubscriber(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
