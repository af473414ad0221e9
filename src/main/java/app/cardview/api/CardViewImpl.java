/*
 * Card container contract: get and set the background, expose the view, set minimum size and
 * shadow padding, and report the corner-overlap and compat-padding flags.
 */
package app.cardview.api;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewImpl {

    void setCardBackground(Drawable drawable);

    Drawable getCardBackground();

    View getCardView();

    void setMinWidthHeightInternal(int i, int i2);

    boolean getPreventCornerOverlap();

    boolean getUseCompatPadding();

    void setShadowPadding(int i, int i2, int i3, int i4);
}
