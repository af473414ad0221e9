package app.gson;

import com.google.gson.Gson;

/**
 * One shared Gson for turning beans into JSON text and back.
 */
public final class GsonHelper {

    /**
     * Gson instances are thread-safe, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    /**
     * No instances.
     */
    private GsonHelper() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
