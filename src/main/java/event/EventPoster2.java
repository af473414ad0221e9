/*
 * Keeps one list of consumers per tag in a static map shared by the whole process. subscribe adds
 * to it, post reads it and queues delivery on the main looper, and clear empties it. No method
 * removes a single consumer.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tag-keyed event bus: post(tag, value) hands the value to every consumer subscribed under that
 * tag, on the main thread, so subscribers may touch views. clear() drops all subscriptions.
 */
public class EventPoster2 {
    private static final Map<String, List<Consumer<Object>>> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static <T> void subscribe(String tag, Consumer<T> consumer) {
        List<Consumer<Object>> list = SUBSCRIBERS.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            SUBSCRIBERS.put(tag, list);
        }
        // Adding the same consumer twice makes it run twice per post.
        list.add((Consumer<Object>) consumer);
    }

    public static void post(final String tag, final Object value) {
        final List<Consumer<Object>> list = SUBSCRIBERS.get(tag);
        // With no subscribers the value is dropped, not kept for a later subscriber.
        if (list == null || list.isEmpty()) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The list is the live one, so consumers added between post and this run also
                // receive the value. CopyOnWriteArrayList lets the loop go on while others
                // subscribe.
                for (Consumer<Object> consumer : list) {
                    try {
                        consumer.accept(value);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    public static void clear() {
        SUBSCRIBERS.clear();
    }
}
