/*
 * Keeps a list of items for a ListView adapter and leaves row building to subclasses through
 * getItemView, which getView forwards to. Most mutators change the shared items list and then call
 * notifyDataSetChanged so the list redraws; appendList does not notify. findCachedView is a static
 * helper that subclasses use to look up each row child only once per row view.
 */
package app.adapter;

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
	public WeakReference<Activity> activityRef;
	public LayoutInflater inflater;

	/**
	 * The context must be an Activity, since it is cast to one for the weak reference. A null list
	 * is replaced by an empty LinkedList, so items is never null after construction.
	 */
	public BaseListAdapter(Context context, List<T> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activityRef = new WeakReference<Activity>((Activity) context);
		if (list == null)
			items = new LinkedList<T>();
		else
			items = list;

	}
	/**
	 * Keeps child lookups in a SparseArray stored as the parent view's tag, so that row's tag must
	 * not hold anything else or the cast fails. The first call for an id runs findViewById, and
	 * later calls return the stored view.
	 */
	public static <T extends View> T findCachedView(View parentView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			parentView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = parentView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;

	}
	public void addAll(List<T> list) {
		if (list == null)
			return;
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
	public void appendList(T result) {
		items.add(result);
	}
	public void appendToList(List<T> list) {
		if (list == null)
			return;
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void appendToTopList(List<T> list) {
		if (list == null)
			return;
		items.addAll(0, list);
		notifyDataSetChanged();
	}
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		if (position > items.size() - 1)
			return null;
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public List<T> getList() {
		return items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

}
