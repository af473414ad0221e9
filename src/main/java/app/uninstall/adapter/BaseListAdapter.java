/*
 * Base ListView adapter that holds a mutable item list and offers replace, append, prepend and
 * clear operations, most of which redraw the list; subclasses build rows through getItemView. The
 * static findViewCached helper memoizes findViewById lookups in a SparseArray stored as each row's
 * tag.
 */
package app.uninstall.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> items;
    public LayoutInflater inflater;

    public WeakReference<Activity> activityRef;

    public BaseListAdapter(Context context, List<T> items) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activityRef = new WeakReference<Activity>((Activity) context);
        // A null list becomes an empty LinkedList, so items is non-null afterwards. A given list
        // is used directly, so later changes to it show in the adapter.
        if (items == null) {
            this.items = new LinkedList<T>();
        } else {
            this.items = items;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View layout, int resId) {
        // The row's tag must be unused or hold this cache; a tag of another type set elsewhere
        // causes a ClassCastException.
        SparseArray<View> viewCache = (SparseArray<View>) layout.getTag();
        View view;
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
            layout.setTag(viewCache);
        }
        view = viewCache.get(resId);
        if (view == null) {
            view = layout.findViewById(resId);
            // An id not found in the layout caches null, so that lookup repeats on every later
            // call.
            viewCache.put(resId, view);
        }

        return (T) view;
    }

    public void addAll(List<T> obj) {
        if (obj == null) {
            return;
        }

        // Replaces the whole contents rather than adding to them.
        items.clear();
        items.addAll(obj);
        notifyDataSetChanged();
    }

    public void appendList(T t) {
        // Unlike the other mutators this does not call notifyDataSetChanged, so the caller must
        // redraw after appending.
        items.add(t);
    }

    public void appendToList(List<T> obj) {
        if (obj == null) {
            return;
        }
        items.addAll(obj);
        notifyDataSetChanged();
    }

    public void appendToTopList(List<T> obj) {
        if (obj == null) {
            return;
        }
        items.addAll(0, obj);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Positions past the end return null; a negative position still reaches items.get.
        if (position > (items.size() - 1)) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getList() {
        return items;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
