// Stand-in for com.kyle.radiogrouplib (not served on Maven Central): written from the app's callers.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A radio group over the BaseRadioLayouts anywhere below it: checking one unchecks the others
 * and reports the checked layout's id.
 */
public class NestedRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private boolean updating;

    public NestedRadioGroup(Context context) {
        super(context);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    void onChildChecked(BaseRadioLayout checked) {
        if (updating) {
            return;
        }
        updating = true;
        try {
            uncheckOthers(this, checked);
        } finally {
            updating = false;
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked.getId());
        }
    }

    private static void uncheckOthers(ViewGroup parent, BaseRadioLayout checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BaseRadioLayout && child != checked) {
                ((BaseRadioLayout) child).setChecked(false);
            }
            if (child instanceof ViewGroup && !(child instanceof NestedRadioGroup)) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
