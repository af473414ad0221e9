package app.discover.operation;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers of the discover page.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * Null counts as size 0, which lets getItemCount run before any data is set.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    public static <T> T getItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
