package com.health.aimanager.ibook.popupwindowlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;

/**
 * Flow layout holding one row's option boxes on the template settings screen.
 */
public class SkuFlowLayout extends AutoFlowLayout {

    /**
     * Adds nothing to AutoFlowLayout. The two constructors cover creating it from code and
     * inflating it from XML.
     */
    public SkuFlowLayout(Context context) {
        super(context);
    }

    public SkuFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
