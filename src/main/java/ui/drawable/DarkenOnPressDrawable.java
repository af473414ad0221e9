/*
 * A layer drawable that tints all its layers with one color through a SRC_ATOP color filter. It
 * switches to a darker shade while the state includes pressed or focused.
 */
package ui.drawable;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Tints the layers with the base color and darkens it while pressed or focused
 */

public class DarkenOnPressDrawable extends LayerDrawable
{
    public static final float darkenFactor = 0.7f;

    public final int baseColor;

    public DarkenOnPressDrawable(Drawable[] layers, int baseColor)
    {
        super(layers);
        this.baseColor = baseColor;
    }

    /**
     * Scales the HSV value by 0.7 and keeps hue and saturation. Pure red (255, 0, 0) has value
     * 1.0, which becomes 0.7, about (178, 0, 0).
     */
    public static int darken(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= darkenFactor;

        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean isStateful()
    {
        // Returning true makes the framework call onStateChange whenever the view's state changes.
        return true;
    }

    @Override
    public boolean onStateChange(int[] states)
    {
        boolean pressed = false;

        for (int state : states)
        {
            if (state == android.R.attr.state_pressed ||
                state == android.R.attr.state_focused)
            {
                pressed = true;
                break;
            }
        }

        if (pressed)
        {
            // SRC_ATOP recolors only the pixels the layers already draw, so their shapes and
            // transparency stay as they are.
            super.setColorFilter(darken(baseColor), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            super.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Returns the superclass's result, which tells the view whether the layers changed and
        // need redrawing.
        return super.onStateChange(states);
    }
}
