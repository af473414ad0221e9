package app.clean.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Interface that backs a card view.
 */
public interface CardDelegate {
    /**
     * Changes the card's background
     */
    void setCardBackground(Drawable drawable);

    /**
     * Returns the card's background drawable
     *
     * @return The background of the card
     */
    Drawable getCardBackground();

    /**
     * Changes the min width/height of the card.
     *
     * @param width      The min width
     * @param height     The min height
     */
    void setMinWidthHeightInternal(int width, int height);

    /**
     * Returns the view that this delegate styles.
     */
    View getCardView();

    /**
     * Adjusts the inset padding of the card.
     *
     * @param left   The left padding
     * @param top    The top padding
     * @param right  The right padding
     * @param bottom The bottom padding
     */
    void setShadowPadding(int left, int top, int right, int bottom);

    /**
     * Whether padding is added so the shadow fits on all platforms.
     */
    boolean getUseCompatPadding();

    /**
     * Whether content is inset so it does not overlap rounded corners.
     */
    boolean getPreventCornerOverlap();
}
