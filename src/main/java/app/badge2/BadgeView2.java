/*
 * Draws a count badge onto a host view's canvas: a circle for counts below 10, a rounded rectangle
 * for larger counts, with the number in white centered on it. Every count change goes through
 * updateBadgeSize, which sets width, height, radius and text size and then invalidates the host.
 * The host must pass its right edge to setPosition before drawing, because the badge is laid out
 * leftward from posX.
 */
package app.badge2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.ibook.R;

public class BadgeView2 { // A helper to show badges
    public View hostView; // The view to place the badge
    public int count = 0; // The count in badge
    public boolean shown = false; // Controls visibility
    public Context context;
    public Paint backgroundPaint; // The paint color of background and text
    public Paint textPaint;
    public int badgeWidth; // Width of the badge
    public int badgeHeight; // Height of the badge
    public int radius; // The radius of the circle badge
    /**
     * Holds the pixel value DensityUtil.dip2px returns for 1, and every badge size below is
     * multiplied by it.
     */
    public int density; // The density
    public int badgeColor = Color.parseColor("#FD3737"); // The color of background
    public RectF badgeRect;
    public int posX; // Target view pos X
    public int posY; // Target view pos Y

    // Offset in pixels
    public int paddingTop;
    public int paddingRight;

    public BadgeView2(View host, Context context) {
        this.hostView = host;
        this.context = context;
        this.initPaints();
    }

    public BadgeView2(View host, Context context, AttributeSet attributeSet) {
        this.hostView = host;
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.BadgeView);

        // Attribute indexes 4 and 3 give the top and right offsets, 1 the count, 2 the visibility
        // flag and 0 the color.
        this.paddingTop = a.getDimensionPixelOffset(4, 0);
        this.paddingRight = a.getDimensionPixelOffset(3, 0);

        this.count = a.getInteger(1, 0);
        this.shown = a.getBoolean(2, false);
        this.badgeColor = a.getColor(0, badgeColor);

        // A positive count from XML shows the badge even when the visibility attribute is false.
        if (count > 0)
            this.shown = true;

        // Runs after badgeColor is read so the background paint gets the XML color, and runs
        // before recycle.
        this.initPaints();
        a.recycle();
    }

    // Draw the badge
    public void draw(Canvas canvas) {
        if (!shown)
            return;
        // Counts of 9 or less, including zero and negative counts, take the circle branch.
        if (count < 10) {
            // posX is the right edge: with posX 100, badgeWidth 20 and paddingRight 4, the circle
            // is centered at x 86.
            canvas.drawCircle(posX - badgeWidth / 2 - paddingRight, badgeHeight / 2 + paddingTop, radius, this.backgroundPaint);
        }
        else {
            badgeRect = new RectF(posX - badgeWidth - paddingRight, paddingTop, posX - paddingRight, paddingTop + badgeHeight);
            canvas.drawRoundRect(badgeRect, (int)(badgeWidth * 0.6), (int)(badgeWidth * 0.6), this.backgroundPaint);
        }
        if (count > 0) {
            Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
            // fmi.top is negative, so this centers the text vertically: height 40, top -30 and
            // bottom 8 give a baseline of (40 - 8 + 30) / 2 = 31.
            int baseline = (0 + badgeHeight - fmi.bottom - fmi.top) / 2;
            canvas.drawText(count + "", posX - badgeWidth / 2 - paddingRight, baseline + paddingTop, textPaint);
        }
    }

    public final void initPaints()
    {
        // hostView and context must already be set, because updateBadgeSize reads context and
        // invalidates hostView.
        density = DensityUtil.dip2px(context,1);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(badgeColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        // Has to come after textPaint is created, because updateBadgeSize sets its text size.
        updateBadgeSize();
    }

    // Update the position
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    // Update content size
    public final void updateBadgeSize() {
        if (count > 99) {
            // This changes the stored count, so setCount(150) later draws "99".
            count = 99;
        }

        if (count >= 10) {
            badgeWidth = density * DensityUtil.getRectWidthDp(context);
            badgeHeight = density * DensityUtil.getCircleDp(context);
        }
        else if (count > 0){
            badgeWidth = density * DensityUtil.getCircleDp(context);
            badgeHeight = density * DensityUtil.getCircleDp(context);
        }
        else {
            // A count of zero or less gets a square badge of the third size.
            badgeWidth = density * DensityUtil.getNoneDp(context);
            badgeHeight = badgeWidth;
        }
        radius = badgeWidth / 2;

        textPaint.setTextSize(badgeHeight * 0.8f);
        hostView.invalidate();
    }

    // Update color
    public BadgeView2 setColor(int color) {
        // Only the paint changes and badgeColor keeps its old value, so a later initPaints call
        // brings the old color back.
        this.backgroundPaint.setColor(color);
        hostView.invalidate();
        return this;
    }

    /**
     * Setting the count does not change shown, so a badge hidden from XML stays hidden until
     * setShown(true).
     */
    public BadgeView2 setCount(int count) {
        this.count = count;
        updateBadgeSize();
        return this;
    }

    public BadgeView2 setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        hostView.invalidate();
        return this;
    }

    public BadgeView2 setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        hostView.invalidate();
        return this;
    }

    // Control visibility
    public BadgeView2 setShown(boolean shown) {
        this.shown = shown;
        hostView.invalidate();
        return this;
    }
}
