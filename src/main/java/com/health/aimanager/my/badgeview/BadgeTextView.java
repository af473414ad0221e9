/*
 * A TextView that paints a badge over its text by passing drawing, size changes and the badge
 * setters to one BadgeView2, built in the constructor from this view and its XML attributes. Two
 * extra setters let callers adjust the delegate's right and top padding.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.badge2.BadgeView2;
import app.badge2.Badgeable;

public class BadgeTextView extends TextView implements Badgeable {

    public BadgeView2 badgeDelegate;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeDelegate = new BadgeView2(this, context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the text is drawn, so the badge sits on top of it.
        badgeDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the delegate the new width and height on each size change.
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

    /**
     * Not part of Badgeable; forwards to the delegate and returns whatever it returns.
     */
    public BadgeView2 setPaddingRight(int paddingRight) {
        return badgeDelegate.setPaddingRight(paddingRight);
    }

    public BadgeView2 setPaddingTop(int paddingTop) {
        return badgeDelegate.setPaddingTop(paddingTop);
    }
}
