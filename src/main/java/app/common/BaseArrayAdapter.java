package app.common;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Small generic list-backed adapter contract.
 */
public abstract class BaseArrayAdapter<T> {
    public final List<T> items;

    /*
     * Wraps an existing list without copying it.
     */
    public BaseArrayAdapter(List<T> items) {
        this.items = items;
    }

    /*
     * Subclasses own row inflation and binding.
     */
    public abstract View getView(int position);

    /*
     * Returns the current item count, or 0 when there is no list.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Unlike getCount, this has no null guard, and an out-of-range position throws.
        return items.get(position);
    }

    public BaseArrayAdapter(T[] items) {
        // Copies the array into a growable ArrayList, so later adds or removes leave the caller's
        // array untouched.
        this.items = new ArrayList<>(Arrays.asList(items));
    }
}
