package ui.binding;

import android.view.View;

/**
 * Fills one page view of a SoreButton pager; index is the page's place in its layout list.
 */
public interface ViewBinder {
    void setView(View view, int index);
}
