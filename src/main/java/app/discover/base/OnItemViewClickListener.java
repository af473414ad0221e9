/*
 * Callback that reports a click on an item view and its position.
 */
package app.discover.base;

import android.view.View;

public interface OnItemViewClickListener {
    void onExRvItemViewClick(View view, int position);
}
