/*
 * Glide bitmap transformation that passes each loaded bitmap, its target size and a radius of 20
 * to BlurHelper's shared instance. It adds a fixed string to the disk-cache key.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/*
 * Bitmap transformation that blurs the source bitmap.
 */
public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Set once by the constructor and handed to every blur call.
     */
    public Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    /*
     * Applies the shared blur helper with a fixed radius, keeping the requested output size.
     */
    @Override
    public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Keep this radius in step with the "20" in the cache key, or blurs cached at the old
        // radius would be reused.
        return BlurHelper.instance().blurBitmap(context, toTransform, 20f, outWidth, outHeight);
    }

    /*
     * Writes this transformation's identifier and radius to the digest, so the disk-cache key
     * differs from that of an unblurred load.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is constant, so all instances share cached results whatever context they hold.
        messageDigest.update("app.util2.BlurTransformation.20".getBytes(CHARSET));
    }
}
