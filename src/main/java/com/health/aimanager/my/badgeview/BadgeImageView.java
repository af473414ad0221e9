/*
 * An ImageView that paints a badge over its image by passing drawing, size changes and the three
 * badge setters to one BadgeView2, built in the constructor from this view and its XML attributes.
 */
package com.health.aimanager.my.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.badge2.BadgeView2;
import app.badge2.Badgeable;

public class BadgeImageView extends ImageView implements Badgeable {

    public BadgeView2 badgeDelegate;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeDelegate = new BadgeView2(this, context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the image is drawn, so the badge is painted on top of it.
        badgeDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each new width and height goes to the delegate so the badge can be placed for the
        // current size.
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
