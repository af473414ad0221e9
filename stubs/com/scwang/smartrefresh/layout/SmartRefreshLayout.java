// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served as the code calls it): written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh container, reduced to what the app uses: it holds its content, and
 * finishRefresh ends a refresh. This stand-in has no pull gesture, so no refresh is ever running.
 */
public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends the refresh in progress (none here) with the given outcome. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        // Ignores success, which the library shows in its header.
        return this;
    }
}
