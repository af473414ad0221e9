/*
 * Glide transformation that redraws a bitmap with rounded corners. The radius is fixed in pixels
 * at construction, and equals, hashCode and updateDiskCacheKey depend on it alone, so instances
 * with the same radius share memory and disk cache entries.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import java.security.MessageDigest;

public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public float radius = 0f;
    public static final String KEY_ID = "com.star.wall.glide.GlideRoundTransform";

    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    /**
     * Converts dp to pixels with the system display density; at density 3.0 the default 4 dp gives
     * a 12-pixel radius.
     */
    public RoundedCornersTransform(Context context, int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        radius = displayMetrics.density * dp;
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(bitmapPool, toTransform);
    }

    /**
     * The output keeps the input's width and height rather than outWidth and outHeight, and reuses
     * a pooled bitmap when one is available. The CLAMP shader paints the source pixels inside the
     * rounded rectangle, and anti-aliasing smooths the curved edges.
     */
    public final Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (KEY_ID + "_" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writes the same text hashCode uses, such as KEY_ID followed by _12.0 for a 12-pixel
        // radius, so the disk cache key changes whenever the radius does.
        messageDigest.update((KEY_ID + "_" + radius).getBytes());
    }
}
