/*
 * A LinearLayout that paints a badge by passing drawing, size changes and the badge setters to one
 * BadgeView2, built in the constructor from this layout and its XML attributes.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.badge2.BadgeView2;
import app.badge2.Badgeable;

public class BadgeLinearLayout extends LinearLayout implements Badgeable {

    public BadgeView2 badgeDelegate;

    public BadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this call the delegate would never draw
        // the badge.
        setWillNotDraw(false);
        badgeDelegate = new BadgeView2(this, context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs after the layout's own onDraw content; child views are drawn later, in
        // dispatchDraw.
        badgeDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each new width and height goes to the delegate on every size change.
        badgeDelegate.setPosition(w, h);
    }

    @Override
    public BadgeView2 setBadgeColor(int color) {
        return badgeDelegate.setColor(color);
    }

    @Override
    public BadgeView2 setBadgeCount(int count) {
        return badgeDelegate.setCount(count);
    }

    @Override
    public BadgeView2 setBadgeShown(boolean show) {
        return badgeDelegate.setShown(show);
    }
}
