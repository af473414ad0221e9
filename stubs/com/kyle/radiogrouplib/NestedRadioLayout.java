// Stand-in for com.kyle.radiogrouplib (not served on Maven Central): written from the app's callers.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;

/** The radio layout placed (at any depth) inside a NestedRadioGroup. */
public class NestedRadioLayout extends BaseRadioLayout {
    public NestedRadioLayout(Context context) {
        super(context);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
