/*
 * Keeps one LiveData-backed channel per key for the life of the process. Every value is set on the
 * main thread through set, which bumps a counter. Each registration wraps the caller's observer in
 * one that forwards a value only when the counter is above the count it last saw. Registrations
 * also run on the main thread, so the counter is touched by one thread only.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A message bus by key on LiveData: {@code getDefault(key).post(value)} reaches the observers of
 * that key on the main thread. {@code observe} and {@code observeForever} receive only values
 * posted after they registered; {@code observeSticky} also receives the last value. Lifecycle
 * observers stop with their owner.
 */
public final class LiveEventBus {

    private static final Map<String, Channel> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    /**
     * Guarded by the class lock, so two threads asking for a new key get the same channel;
     * channels are never removed.
     */
    public static synchronized Channel getDefault(String key) {
        Channel c = CHANNELS.get(key);
        if (c == null) {
            c = new Channel();
            CHANNELS.put(key, c);
        }
        return c;
    }

    public static final class Channel {
        private final MutableLiveData<Object> data = new MutableLiveData<>();
        private final Map<EventObserver<?>, Observer<Object>> wrappers = new IdentityHashMap<>();
        /**
         * Number of values set so far; it changes only in set and is read in wrap and the
         * wrappers, all on the main thread.
         */
        private int version;

        public void post(Object value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                // Each call posts its own runnable, so values posted from a worker are set one by
                // one instead of being merged into the latest as postValue would.
                MAIN.post(() -> set(value));
            }
        }

        public void postDelay(Object value, long delayMillis) {
            // Always goes through the handler, even on the main thread, so the value is set no
            // sooner than the delay.
            MAIN.postDelayed(() -> set(value), delayMillis);
        }

        private void set(Object value) {
            version++;
            data.setValue(value);
        }

        public <T> void observe(LifecycleOwner owner, EventObserver<T> observer) {
            onMain(() -> data.observe(owner, removeOnDestroy(owner, observer, wrap(observer, false))));
        }

        public <T> void observeSticky(LifecycleOwner owner, EventObserver<T> observer) {
            onMain(() -> data.observe(owner, removeOnDestroy(owner, observer, wrap(observer, !observer.skipCurrent))));
        }

        public <T> void observeForever(EventObserver<T> observer) {
            onMain(() -> data.observeForever(wrap(observer, false)));
        }

        public <T> void removeObserver(EventObserver<T> observer) {
            onMain(() -> {
                Observer<Object> w = wrappers.remove(observer);
                if (w != null) {
                    data.removeObserver(w);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private <T> Observer<Object> wrap(EventObserver<T> observer, boolean sticky) {
            // Non-sticky wrappers start at the current count, so LiveData's replay on registration
            // is dropped. With version 3, the replay fails 3 > 3, and the next post makes it 4 and
            // is delivered. Sticky wrappers start at -1, so the last value passes once if one was
            // ever set.
            final int start = sticky ? -1 : version;
            Observer<Object> w = new Observer<Object>() {
                private int seen = start;

                @Override
                public void onChanged(Object value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged((T) value);
                    }
                }
            };
            // Keyed by identity, so registering the same observer again replaces the entry that
            // removeObserver looks up.
            wrappers.put(observer, w);
            return w;
        }

        private Observer<Object> removeOnDestroy(LifecycleOwner owner, EventObserver<?> observer, Observer<Object> w) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        // The comparison keeps the entry when the same observer was registered
                        // again after this owner. LiveData itself drops w on destroy.
                        if (wrappers.get(observer) == w) {
                            wrappers.remove(observer);
                        }
                    }
                }
            });
            return w;
        }

        /**
         * A registration made from a worker runs later, so a non-sticky wrapper skips values set
         * before it runs.
         */
        private static void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                MAIN.post(r);
            }
        }
    }
}
