// Stand-in for the StepView library's HorizontalStepView (not served by a registry): one column per
// step with its state icon above its label; completed steps use the completed colours.
package com.health.aimanager.stepview.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import stepview.StepItem;

public class HorizontalStepView extends LinearLayout {
    private List<StepItem> steps = new ArrayList<>();
    private int textSize = 12;
    private int completedLineColor;
    private int unCompletedLineColor;
    private int completedTextColor = 0xff333333;
    private int unCompletedTextColor = 0xff999999;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepItem> steps) {
        this.steps = steps == null ? new ArrayList<StepItem>() : steps;
        rebuild();
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        this.completedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        this.unCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        this.completedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        this.unCompletedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        this.completeIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        this.defaultIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        this.attentionIcon = icon;
        rebuild();
        return this;
    }

    private void rebuild() {
        removeAllViews();
        for (StepItem step : steps) {
            boolean done = step.getState() == StepItem.STEP_COMPLETED;
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(done ? completeIcon : step.getState() == StepItem.STEP_CURRENT ? attentionIcon : defaultIcon);
            // The library draws the line colours as connecting lines between the step icons; this
            // stub draws no lines and instead paints the colour behind each icon.
            icon.setBackgroundColor(done ? completedLineColor : unCompletedLineColor);
            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setTextSize(textSize);
            label.setTextColor(done ? completedTextColor : unCompletedTextColor);
            column.addView(icon);
            column.addView(label);
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
