/*
 * Glide bitmap transformation that hands each decoded bitmap, the context and the target size to
 * BlurHelper with a fixed value of 20. It also writes a fixed string to the disk cache key, so
 * blurred results are cached apart from the unblurred image.
 */
package app.junk.scan;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import app.util2.BlurHelper;

public class BlurTransformation extends BitmapTransformation {

    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // The 20.0F here matches the trailing 20 in the cache key string. Changing one without the
        // other would let Glide serve results cached under the old value.
        return BlurHelper.instance().blurBitmap(context, toTransform, 20.0F, outWidth, outHeight);
    }

    /**
     * Writes this transformation's identifier and radius to the digest, so the cache key varies by
     * this transformation's parameters.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("app.junk.scan.BlurTransformation.20".getBytes(CHARSET));
    }
}
