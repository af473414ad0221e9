package app.image;

/**
 * The older callers' name for CollectionUtils2; the checks are inherited from it.
 */
public class CollectionUtils extends CollectionUtils2 {
    /** Text form used by CryptoUtils: null or "" is empty. */
    public static boolean isEmpty(CharSequence text) {
        // A bare null literal matches both isEmpty overloads and will not compile; cast it to the
        // intended type.
        return text == null || text.length() == 0;
    }
}
