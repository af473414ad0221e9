package com.health.aimanager.ibook.popupwindowlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of its rows, so it can sit inside a scrolling parent.
 */
public class CustomHeightListView extends ListView {

    public CustomHeightListView(Context context) {
        super(context);
    }

    public CustomHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the list grow to the height of all its rows.
        // The shift keeps the size clear of the two top bits that MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
