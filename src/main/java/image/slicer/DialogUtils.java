package image.slicer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import app.util.LoadingDialogUtils;

/**
 * The loading dialog (from LoadingDialogUtils) and the rounded ripple background of a header.
 */
public class DialogUtils extends LoadingDialogUtils {
    // The callers dismiss the dialog opened by LoadingDialog under each of these names.
    public static Dialog loadingDialog;
    public static Dialog progressDialog;

    public static Dialog LoadingDialog(Activity activity) {
        loadingDialog = showDialogForLoading(activity);
        progressDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * Gives the view a background of the colour with the corner radii in dp (top left, top right,
     * bottom right, bottom left) and a stroke of strokeWidth dp, which ripples when pressed.
     */
    public static void setRipple(Context context, View view, int color, int strokeWidth,
                                 int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Eight values, because each corner takes an x and a y radius. At density 3 a radius of 8
        // dp gives 24 px.
        shape.setCornerRadii(new float[]{topLeft * density, topLeft * density, topRight * density, topRight * density,
                bottomRight * density, bottomRight * density, bottomLeft * density, bottomLeft * density});
        if (strokeWidth > 0) {
            // The stroke is cut to whole pixels: 1 dp at density 2.625 gives 2 px.
            shape.setStroke((int) (strokeWidth * density), color);
        }
        int pressed = Color.argb(60, 0, 0, 0);
        // With no mask the ripple is clipped to the shape, so it follows the rounded corners. An
        // alpha of 60 of 255 gives a light grey press.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(pressed), shape, null));
    }
}
