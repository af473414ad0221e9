package eventbus;

/**
 * Receives the values posted on a LiveEventBus key, on the main thread. Created with
 * {@code true}, it never receives the value that was already there when it was registered.
 */
public abstract class EventObserver<T> {

    /**
     * Only observeSticky reads this; observe and observeForever skip the current value anyway.
     */
    final boolean skipCurrent;

    public EventObserver() {
        this(false);
    }

    public EventObserver(boolean skipCurrent) {
        this.skipCurrent = skipCurrent;
    }

    public abstract void onChanged(T value);
}
