package ui.binding;

import android.view.View;

import java.util.List;

/**
 * Fills one page view of a DynamicSoreView pager with the items that fall on that page.
 */
public interface GridViewBinder<T> {
    void setGridView(View view, int page, List<T> data);
}
