/*
 * Starts Glide image loads into ImageView targets from files, URL strings, drawable resources or a
 * Drawable. Each method fixes its own decode format, disk-cache policy, scaling, placeholder and
 * error image. Several URL, file and resource loaders read NetworkUtils.isWifi() on every call: on
 * Wi-Fi they decode a Bitmap in ARGB_8888, otherwise they load a Drawable with a cross-fade.
 * Nearly all loads are asynchronous and return at once; getBitMapByUrl instead blocks for a
 * 120x120 bitmap. Separate helpers turn a Drawable or drawable resource into a Bitmap, optionally
 * at a given size.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.health.aimanager.ibook.R;

import java.io.File;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import app.util2.SpKeys;
import app.util2.NetworkUtils;
import app.util2.BlurTransformation;
import app.util2.RoundedCornersTransform;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * Static helpers that start Glide loads into views, plus drawable-to-bitmap conversion. Most
 * loaders return at once when SpKeys.enabledFlagA is false, so the view keeps whatever it
 * showed before.
 */
public class ImageLoader {

    /**
     * 设置不带动画
     *
     * @param imageView imageView
     * @param picFile   picFile
     */
    public static void displayAlbumFileNoAnim(ImageView imageView,
                                              File picFile, int placeholder,
                                              int errorId, Context context,
                                              int width, int height) {
        // The flag is read before Glide.with, so when it is off no request starts and no
        // placeholder or error image is set either.
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // DiskCacheStrategy.NONE writes nothing to disk, so every call decodes the file again.
        // override makes Glide decode at width x height, and centerCrop fills that box.
        // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4: a 200x200 tile takes 80,000
        // bytes rather than 160,000.
        Glide.with(context)
                .asBitmap()
                .load(picFile)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeholder)
                .error(errorId)
                .centerCrop()
                .override(width, height)
                .into(imageView);
    }

    /**
     * 设置不带动画
     *
     * @param imageView imageView
     * @param picFile   picFile
     * @param context   context
     * @param width width
     * @param height height
     */
    public static void displayAlbumFileNoAnim(ImageView imageView,
                                              File picFile, Context context,
                                              int width, int height) {
        if (SpKeys.enabledFlagA == false) {
            return;
        }
        // Unlike the overload above, DiskCacheStrategy.RESOURCE keeps the cropped, resized result
        // on disk. A repeat call with the same file and the same width and height can read it back
        // instead of decoding again. The one default drawable serves as both placeholder and error
        // image, so a failed load looks like one still in progress.
        Glide.with(context)
                .asBitmap()
                .load(picFile)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.clean_wxclean_default)
                .error(R.drawable.clean_wxclean_default)
                .centerCrop()
                .override(width, height)
                .into(imageView);

    }

    /**
     * 设置不带动画
     *
     * @param imageView imageView
     * @param picUrl    picUrl
     */
    public static void displayAlbumFileNoAnim(ImageView imageView,
                                              String picUrl, Context context,
                                              int width, int height, int placeholder) {
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // The same string is handed straight to Glide, which resolves it as it would any string
        // model. The placeholder id doubles as the error image, so no separate error drawable can
        // be chosen.
        Glide.with(context)
                .asBitmap()
                .load(picUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .override(width, height)
                .into(imageView);
    }

    /**
     * 加载大图
     *
     * @param imageView   imageView
     * @param picFile     picFile
     * @param placeholder placeholder
     * @param errorId     错误图标
     * @param context     context
     */
    public static void displayAlbumBigPhoto(ImageView imageView,
                                            File picFile, int placeholder,
                                            int errorId, Context context) {
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // skipMemoryCache(true) with DiskCacheStrategy.NONE means neither cache keeps the result.
        // Each display decodes the file again, but the large bitmap is not held in the memory
        // cache. With no override, Glide sizes the decode from the view, and fitCenter scales the
        // whole image to fit inside it.
        Glide.with(context)
                .asBitmap()
                .load(picFile)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(placeholder)
                .error(errorId)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 以drawable作为占位图显示
     *
     * @param imageView   imageView
     * @param id      占位drawable
     */
    public static void displayImage(Context context, ImageView imageView,Drawable id) {
        // Unlike the other loaders, this one does not check SpKeys.enabledFlagA.
        if (imageView == null) {
            // Checked before Glide is touched, so a null view fails at the call site instead of
            // inside the request.
            throw new IllegalArgumentException("imageView is null");
        }
        Glide
                .with(context)
                .load("")
                .placeholder(id)
                .into(imageView)
                ;
    }

    /**
     * 根据路径显示图片
     *
     * @param imageView   控件
     * @param picPath     图片路径
     * @param placeholder 占位图片id
     * @param context     上下文
     */
    public static void displayImage(ImageView imageView, String picPath,
                                    int placeholder, Context context) {
        // SpKeys.enabledFlagA is not checked, so this load runs whatever the flag holds. The catch
        // swallows only what is thrown while the request is built and started, such as Glide.with
        // on a destroyed Activity. Failures during the asynchronous load arrive later and never
        // reach this block.
        try {
            Glide.with(context)
                    .load(picPath)
                    .placeholder(placeholder)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads picPath with no placeholder or error drawable and no SpKeys.enabledFlagA check. As in
     * the overload above, exceptions thrown while starting the request are swallowed.
     */
    public static void displayImageWithNoDefalutPicId(ImageView imageView, String picPath,
                                                      Context context) {
        try {
            Glide.with(context)
                    .load(picPath)
                    .into(imageView);

        } catch (Exception ignored) {
        }
    }

    /**
     * 将drawable转为bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable yields the bitmap it wraps, so the result has the bitmap's own pixel
        // size and ignores the drawable's bounds.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {

            // The drawable must report a positive intrinsic width and height, because
            // Bitmap.createBitmap rejects sizes of zero or below. A ColorDrawable, for example,
            // reports -1 and would make this call throw.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable's bounds start empty, so without this call the draw below would paint
            // nothing. Setting them to the canvas size makes the drawable fill the new bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        }
    }

    /**
     * 将drawable转为bitmap
     *
     * @param drawable drawable
     * @param wid      宽
     * @param hig      高
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int wid, int hig) {

        // Bitmap-backed drawables are resampled from their pixels, while other drawables are drawn
        // fresh at the requested size in the else branch.
        if (drawable instanceof BitmapDrawable) {
            try {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                Bitmap bitmap = ImageLoader.drawableToBitmap(drawable);
                float scaleWidth = ((float) wid / width);
                float scaleHeight = ((float) hig / height);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // createScaledBitmap stretches to exactly wid x hig with no regard for aspect
                // ratio, and filter=true smooths the resampling. A 100x50 bitmap asked for at
                // 200x200 is doubled in width and quadrupled in height.
                Bitmap sizeBitmap = Bitmap.createScaledBitmap(bitmap, wid, hig, true);
                return new BitmapDrawable(null, sizeBitmap).getBitmap();
            } catch (Exception e) {
                // Any failure while scaling returns the unscaled source bitmap, so callers cannot
                // rely on getting wid x hig. A wid or hig of 0 is one such case, since
                // createScaledBitmap throws on it.
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } else {

            // ARGB_8888 keeps transparency for vector or shape drawables. wid and hig must both be
            // positive here, and this branch has no fallback if createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(wid, hig, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable is laid out in wid x hig, and the bitmap has the same size, so it is
            // scaled to fill the bitmap.
            drawable.setBounds(0, 0, wid, hig);
            drawable.draw(canvas);
            return bitmap;

        }
    }

    /**
     * drawable 转 bitmap
     *
     * @param context  context
     * @param drawable drawable
     * @param wid      宽
     * @param hig      高
     * @return bitmap
     */

    public static Bitmap loadDrawableToBitmap(Context context, @DrawableRes int drawable,
                                              int wid, int hig) {
        // Resources.getDrawable(int) is called without a theme, so theme attributes referenced
        // inside the drawable are not resolved.
        Resources res = context.getResources();
        Drawable pic = res.getDrawable(drawable);
        // Bitmap resources take the resampling branch of drawableToBitmap; vector and other
        // drawables are painted at wid x hig.
        return drawableToBitmap(pic, wid, hig);
    }

    /**
     * 显示图片，会判断是否wifi网络，wifi网络下以bitmap加载，否则带渐变动画加载
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param error       错误图
     */
    public static void display(Context context, ImageView img, String url,
                               int placeholder, int error) {
        // The null check comes before the flag check, so a null view throws even when loading is
        // disabled.
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // The network type is read on every call, so the same URL can load along different paths
        // as connectivity changes.
        if (NetworkUtils.isWifi()) {
            // On Wi-Fi the result is decoded as a Bitmap in ARGB_8888 with no transition, so it
            // replaces the placeholder at once. No disk-cache strategy is set, so Glide's default
            // applies.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholder)
                    .error(error)
                    .into(img);
        } else {
            // Off Wi-Fi the placeholder and error image go through a RequestOptions object, and
            // the Drawable load fades in over the placeholder.
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholder)
                    .error(error);
            Glide.with(context)
                    .load(url)
                    .transition(withCrossFade())
                    .apply(options)
                    .into(img);
        }
    }

    /**
     * 显示缩略图
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param error       错误图
     */
    public static void displayThumbnail(Context context, ImageView img,
                                        String url, int placeholder, int error) {
        // Like display, except that both branches center-crop and also request a thumbnail.
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        if (NetworkUtils.isWifi()) {
            // thumbnail(0.5f) starts a second request at half the target size and shows it until
            // the full one finishes. A 300x300 view first gets a 150x150 preview.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholder)
                    .centerCrop()
                    .error(error)
                    .thumbnail(0.5f)
                    .into(img);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .centerCrop()
                    .error(error)
                    .transition(withCrossFade())
                    .thumbnail(0.5f)
                    .into(img);
        }
    }

    /**
     * 显示缩略图
     *
     * @param context   上下文
     * @param img       显示图片控件
     * @param url       图片网络地址
     */
    public static void displayRoundThumbnail(Context context, ImageView img,
                                             String url, int placeholder, int error) {
        // Same null and flag rules as displayThumbnail; once these checks pass, the view receives
        // more than one load request.
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        if (NetworkUtils.isWifi()) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholder)
                    .centerCrop()
                    .error(error)
                    .thumbnail(0.5f)
                    .into(img);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .centerCrop()
                    .error(error)
                    .transition(withCrossFade())
                    .thumbnail(0.5f)
                    .into(img);
        }
        // CenterCrop runs first and RoundedCornersTransform second, with a radius argument of 5,
        // so the corners are rounded on the already cropped bitmap. When a new request targets the
        // same view, Glide clears the earlier request on it, so the view ends with this result.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCornersTransform(context, 5))
                .error(error)
                .transition(withCrossFade())
                .thumbnail(0.5f)
                .into(img);
    }

    /**
     * 显示gif
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param error       错误图
     */
    public static void displayGif(Context context, ImageView img, String url,
                                  int placeholder, int error) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // Without asBitmap, Glide picks the Drawable type from the data, so an animated GIF
        // arrives as an animating drawable. RESOURCE caching keeps the decoded result on disk.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .error(error)
                .fitCenter()
                .into(img);
    }

    /**
     * 圆角显示
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param url     图片网络地址
     */
    public static void displayRound(Context context, ImageView img, String url) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // No placeholder or error drawable is set, and the rounded-corner transform uses a fixed
        // radius argument of 5.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new RoundedCornersTransform(context, 5))
                .into(img);
    }

    /**
     * 圆角显示
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param url     图片网络地址
     * @param radius  圆角半径
     */
    public static void displayRound(Context context, ImageView img, String url,
                                    int radius) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // The radius is passed straight to RoundedCornersTransform, so its units and range are
        // whatever that class accepts.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new RoundedCornersTransform(context, radius))
                .into(img);
    }

    /**
     * 圆角显示
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param resid     res id
     * @param radius  圆角半径
     */
    public static void displayRound(Context context, ImageView img, @DrawableRes int resid,
                                    int radius) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // Loads a drawable resource with no disk-cache strategy set, so Glide's default policy
        // decides what is cached.
        Glide.with(context)
                .load(resid)
                .centerCrop()
                .transform(new RoundedCornersTransform(context, radius))
                .into(img);
    }

    /**
     * 显示图片，会判断是否wifi网络，wifi网络下以bitmap加载，否则带渐变动画加载
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     */
    public static void display(Context context, ImageView img, String url) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // DiskCacheStrategy.ALL stores both the fetched source data and the center-cropped result.
        // A later load of the same URL with other options can still reuse the source without
        // fetching it again.
        if (NetworkUtils.isWifi()) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(img);
        } else {
            // Off Wi-Fi, centerCrop travels in the RequestOptions together with the fixed loading
            // and empty images, so both branches crop the same way.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .centerCrop();
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(withCrossFade())
                    .apply(options)
                    .into(img);
        }
    }

    /**
     * 只校验参数，不加载图片
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     */
    public static void displayWithBlurBg(Context context, ImageView img,ImageView bg_img, String url,
                                         int placeholder, int error) {
        if (img == null || bg_img== null) {
            throw new IllegalArgumentException("argument error");
        }
    }

    /**
     * 预加载图片，加载完成后回调图片宽高
     *
     * @param context     上下文
     * @param img         显示图片控件
     * @param url         图片网络地址
     * @param resLoadListener  回调
     */
    public static void displayWithResScale(Context context, ImageView img, String url, int placeholder
            , int error, ResLoadListener resLoadListener) {
        // img is only null-checked; the preload below never draws into it.
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // ALL caching means the preloaded data stays on disk, so a later display of the same URL
        // can skip the network.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(error)
                ;

        // preload() fetches and decodes into Glide's caches without a view target, at the original
        // size. The listener is the only way the caller learns the result.
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>(){
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling. On
                        // failure resLoadListener is never called, so callers cannot tell a failed
                        // load from a pending one.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // With no resize requested, the reported size is the decoded image's own
                        // pixel size: a 1080x720 image yields onResLoad(1080, 720).
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        int wid = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        resLoadListener.onResLoad(wid, h);
                        // Returning false leaves delivery of the resource to Glide as usual; the
                        // listener only observes it.
                        return false;
                    }
                })
                .apply(options)
                .preload()
        ;
    }

    /**
     * 显示小图
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param url     图片网络地址
     */
    public static void displaySmallPhoto(Context context, ImageView img,
                                         String url) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // With no transform set, Glide picks a default from the ImageView's scaleType. The
        // half-size thumbnail shows first, and ALL caching keeps both source data and result on
        // disk.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .thumbnail(0.5f)
                .into(img);
    }

    /**
     * 显示大图
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param url     图片网络地址
     */
    public static void displayBigPhoto(Context context, ImageView img,
                                       String url) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // The same as displaySmallPhoto but without a thumbnail request, so only the placeholder
        // shows until the full image is ready.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .into(img);
    }

    /**
     * 显示模糊图
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param url     图片网络地址
     */
    public static void displayBlurPhoto(Context context, ImageView img,
                                        String url, int placeholder, int error) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }
        // Center crop and blur are applied together, the crop first and then the blur.
        // The placeholder and error arguments are not used; fixed drawables are.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(context)))
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture);
        // RESOURCE caching stores the already blurred result, so a repeat load of the same URL
        // reads it back instead of blurring again.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(withCrossFade())
                .apply(options)
                .into(img);
    }

    /**
     * 依据url获取bitmap
     *
     * @param url     图片网络地址
     */
    public static Bitmap getBitMapByUrl(String url, Context context) {
        // A null or empty url returns null before Glide is touched.
        if (TextUtils.isEmpty(url))
            return null;
        try {
            // into(120, 120).get() blocks until the load completes, and Glide only allows this off
            // the main thread. centerCrop at that size returns a bitmap of exactly 120x120.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .centerCrop()
                    .into(120, 120)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, decode, interruption or a call from the main thread,
            // ends up here, so callers must be ready for null.
            return null;
        }
    }

    /**
     * 显示本地文件图片，会判断是否wifi网络，wifi网络下以bitmap加载，否则带渐变动画加载
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param file    图片文件
     */
    public static void display(Context context, ImageView img, File file) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // The branch is chosen by network type even though the source is a local file. The only
        // difference between the branches is whether a Bitmap appears at once or a Drawable fades
        // in.
        if (NetworkUtils.isWifi()) {
            Glide.with(context)
                    .asBitmap()
                    .load(file)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(img);
        } else {
            // The placeholder, error image and centerCrop ride in RequestOptions, while the cache
            // strategy and cross-fade sit on the request itself.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .centerCrop();
            Glide.with(context)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(withCrossFade())
                    .apply(options)
                    .into(img);
        }
    }

    /**
     * 显示资源图片，会判断是否wifi网络，wifi网络下以bitmap加载，否则带渐变动画加载
     *
     * @param context 上下文
     * @param img     显示图片控件
     * @param resId   图片资源id
     */
    public static void display(Context context, ImageView img, int resId) {
        if (img == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (SpKeys.enabledFlagA == false) {
            return;
        }

        // As with the file overload, the network check only decides whether the resource appears
        // as a Bitmap without animation or as a cross-faded Drawable.
        if (NetworkUtils.isWifi()) {
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .into(img);
        } else {
            // Here the crop, placeholder and error image are set directly on the request rather
            // than through RequestOptions; the result matches the other overloads.
            Glide.with(context)
                    .load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture)
                    .transition(withCrossFade())
                    .into(img);
        }
    }

    /**
     * Receives the pixel width and height of the image preloaded by displayWithResScale, and is
     * called only when that load succeeds.
     */
    public interface ResLoadListener {
        /**
         * 回调
         */
        void onResLoad(int wid, int height);
    }
}
