package event;

/**
 * Instance-style access to the EventPoster2 bus: getInstance().post(tag, value) reaches the same
 * subscribers as EventPoster2.post(tag, value).
 */
public class EventPoster {
    private static final EventPoster INSTANCE = new EventPoster();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void post(String tag, Object value) {
        // This class holds no state of its own; every call goes to the static bus.
        EventPoster2.post(tag, value);
    }
}
