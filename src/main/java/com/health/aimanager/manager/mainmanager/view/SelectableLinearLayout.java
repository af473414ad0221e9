/*
 * Turns a LinearLayout's children into a single-choice group. After inflation each child gets this
 * layout as its click listener. A click selects that child, deselects the rest and reports the old
 * and new indices to the OnItemSelectListener.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SelectableLinearLayout extends LinearLayout implements View.OnClickListener {
    public int selectedIndex;
    public Context context;

    public OnItemSelectListener listener;

    public SelectableLinearLayout(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
    }

    /**
     * Only children present at call time are bound; children added later need another call.
     */
    public final void bindClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindClickListeners();
    }


    @Override
    public void onClick(View view) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (view == child) {
                child.setSelected(true);
                // The listener sees the previous index before selectedIndex is updated. For
                // example, clicking child 2 while child 0 is selected gives call(0, 2).
                if (listener!=null)
                    listener.call(selectedIndex, i);
                selectedIndex = i;
            }
            else {
                child.setSelected(false);
            }
        }
    }

    public void setCallBack(OnItemSelectListener listener){
        this.listener = listener;
    }


    public void setSelected(int selectedIndex)
    {
        // Negative indices are not checked and make getChildAt return null. The click path itself
        // already updates selectedIndex and notifies the listener.
        if (selectedIndex < getChildCount())
        {
            getChildAt(selectedIndex).performClick();
            this.selectedIndex = selectedIndex;
        }
    }

    public interface OnItemSelectListener
    {
        void call(int oldSelect, int newSelect);
    }
}
