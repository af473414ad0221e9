/*
 * Builds the row in code, adding the children in a fixed order: icon, title, right note, red dot,
 * arrow. The title's weight of 1 takes the leftover width, which pushes the rest to the right
 * edge. The setters return the view so calls can be chained. The red dot starts hidden, and the
 * arrow starts shown in gray.
 */
package com.health.aimanager.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings list: icon, title, a note on the right, a red dot and an arrow.
 */
public class MyOneLineView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView rightTextView;
    private final View redDot;
    private final TextView arrowView;

    public MyOneLineView(Context context) {
        this(context, null);
    }

    public MyOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // All sizes go through dp(), so padding, icon and dot scale with screen density.
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(24), dp(24)));
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title whatever the other children leave, so a long title
        // is squeezed rather than the note or arrow being pushed off.
        LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        tlp.leftMargin = dp(12);
        addView(textView, tlp);
        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.GRAY);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(rightTextView);
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        LayoutParams dlp = new LayoutParams(dp(8), dp(8));
        dlp.leftMargin = dp(6);
        addView(redDot, dlp);
        // Hidden until showRedDot(true). As GONE, it takes no room.
        redDot.setVisibility(GONE);
        arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setTextColor(Color.GRAY);
        LayoutParams alp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alp.leftMargin = dp(6);
        addView(arrowView, alp);
    }

    /** Sets icon, title and right note; the arrow shows when {@code showArrow} is true. */
    public MyOneLineView initMine(int iconRes, String text, String rightText, boolean showArrow) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
        rightTextView.setText(rightText);
        // GONE frees the arrow's space too, and the title's weight absorbs it, so the note and dot
        // move to the right edge.
        arrowView.setVisibility(showArrow ? VISIBLE : GONE);
        return this;
    }

    public MyOneLineView showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** A badge on the arrow: the arrow turns red while shown. */
    public MyOneLineView showArrowBadge(boolean show) {
        // Only the colour changes. Passing false restores the same gray set in the constructor.
        arrowView.setTextColor(show ? Color.RED : Color.GRAY);
        return this;
    }

    private int dp(int v) {
        // The cast truncates rather than rounds: 12 dp at density 1.5 is 18 px, while 5 dp gives
        // 7.5, which becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
