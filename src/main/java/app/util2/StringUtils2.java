package app.util2;

import java.util.Collection;

/**
 * Text checks.
 */
public class StringUtils2 {
    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence text) {
        // Text made only of whitespace is not empty.
        return text == null || text.length() == 0;
    }

    /** Null or without elements. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
