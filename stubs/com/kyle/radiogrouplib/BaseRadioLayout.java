// Stand-in for com.kyle.radiogrouplib (not served on Maven Central): written from the app's callers.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A checkable container: a click checks it, and the NestedRadioGroup above it (at any depth)
 * unchecks the group's other layouts. The checked state shows in the drawable state, so
 * selectors of the layout and of children with duplicateParentState follow it.
 */
public class BaseRadioLayout extends RelativeLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public BaseRadioLayout(Context context) {
        this(context, null);
    }

    public BaseRadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (checked) {
            NestedRadioGroup group = findGroup();
            if (group != null) {
                group.onChildChecked(this);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Like a radio button, a click only checks; it never unchecks. */
    @Override
    public void toggle() {
        if (!checked) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    private NestedRadioGroup findGroup() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof NestedRadioGroup) {
                return (NestedRadioGroup) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
