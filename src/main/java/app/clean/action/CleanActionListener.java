package app.clean.action;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter whose rows fall into groups with a header view each (UnusedAppAdapter): rows with
 * the same header id share one header.
 */
public interface CleanActionListener {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Rows that return equal ids are drawn under one shared header.
     */
    long getHeaderId(int position);
}
