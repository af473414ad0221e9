/*
 * Lets a view change its badge's color, count and visibility.
 */
package app.badge2;

public interface Badgeable {
    BadgeView2 setBadgeColor(int color);
    BadgeView2 setBadgeCount(int count);
    BadgeView2 setBadgeShown(boolean shown);
}
