/*
 * Downscales a bitmap to a requested size and blurs that copy with the RenderScript Gaussian blur
 * intrinsic, returning a new bitmap and leaving the input as it was. A lazily created shared
 * instance is reachable through instance(), but the blur method keeps no state between calls.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊绘制工具
 *
 */
public class BlurHelper {
    public static BlurHelper sInstance;

    public static BlurHelper instance() {
        if (sInstance == null) {
            synchronized (BlurHelper.class) {
                if (sInstance == null) {
                    sInstance = new BlurHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param ctx     context
     * @param inBmp   根据此bitmap返回一个模糊后的bitmap
     * @param scale   模糊的度
     * @param scalceW 模糊后得到的bitmap的宽
     * @param scaleH  模糊后得到的bitmap的高
     * @return 模糊后的bitmap
     */
    @TargetApi(17)
    public Bitmap blurBitmap(Context ctx, Bitmap inBmp, float scale, int scalceW, int scaleH) {
        final float BLUR_RADIUS = scale;

        // Scaling first means the blur works on only scalceW by scaleH pixels, and the returned
        // bitmap has those dimensions.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(inBmp, scalceW, scaleH, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(ctx);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // ScriptIntrinsicBlur accepts radii only above 0 and up to 25, so scale must lie in that
        // range.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);

        // A new RenderScript context is created on every call, so every object is destroyed before
        // returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
