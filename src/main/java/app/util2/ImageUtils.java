/*
 * Helpers for putting images into views: local drawable resources are set directly, and remote
 * URLs are loaded through Glide with placeholder, error and disk-cache options. Most URL loaders
 * run only when SpKeys.enabledFlagA is true, but displayImageAD2 skips that check. Each Glide call
 * and both setLocalResource wrappers swallow exceptions, so a failure leaves the view as it was.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.health.aimanager.ibook.R;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 加载本地已有图片资源
     * @param context
     * @param imageView
     * @param redId
     */
    public static void setLocalResource(Context context, ImageView imageView, int redId) {
        try {
            // Any exception, such as an invalid resource id, is caught and ignored, so the image
            // simply stays unchanged.
            ImageUtils.setSoftDrawable(context, imageView, redId, false);
        } catch (Exception e) {
        }
    }

    /**
     * 加载本地已有图片资源
     * @param context
     * @param imageView
     * @param redId
     */
    public static void setSoftDrawable(Context context, ImageView imageView, int redId) {
        // Unlike setLocalResource, this has no try/catch, so a bad resource id throws to the
        // caller.
        setSoftDrawable(context, imageView, redId, false);
    }

    /**
     * 加载本地已有图片资源
     * @param context
     * @param imageView
     * @param redId
     */
    public static void setLocalResource(Context context, RelativeLayout imageView, int redId) {
        try {
            ImageUtils.setSoftDrawable(context, imageView, redId, false);
        } catch (Exception e) {
        }
    }

    /**
     * 加载本地图片资源
     * @param context
     * @param imageView
     * @param redId
     * @param useSystemCache
     */
    public static void setSoftDrawable(Context context, ImageView imageView, int redId, boolean useSystemCache) {
        // Loads the drawable synchronously on the calling thread and replaces the current image.
        imageView.setImageDrawable(context.getResources().getDrawable(redId));
    }

    /**
     * 加载本地图片资源作为背景
     * @param context
     * @param relativeLayout
     * @param redId
     * @param useSystemCache
     */
    public static void setSoftDrawable(Context context, RelativeLayout relativeLayout,
            int redId, boolean useSystemCache) {
        // Sets the drawable as the layout's background rather than as image content.
        relativeLayout.setBackgroundDrawable(context.getResources().getDrawable(redId));
    }

    /**
     * 加载图片
     * @param imageView
     * @param imageUrl
     * @param defalutPicId
     * @param context
     */
    public static void displayImage(ImageView imageView, String imageUrl, int defalutPicId,
            Context context) {
        // When the flag is false nothing happens at all, so not even the placeholder is shown.
        if (SpKeys.enabledFlagA) {
            try {
                // DiskCacheStrategy.RESOURCE stores the decoded and transformed result on disk,
                // not the original downloaded data.
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .placeholder(defalutPicId)
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载图片
     * @param imageView
     * @param imageUrl
     * @param defalutPicId
     * @param context
     */
    public static void displayImageAD2(ImageView imageView, String imageUrl, int defalutPicId,
            Context context) {
        try {
            // No flag check and no disk-cache option here, so Glide's default caching applies.
            Glide.with(context)
                    .load(imageUrl)
                    .dontAnimate()
                    .placeholder(defalutPicId)
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片
     * @param web_icon_id
     * @param imageUrl
     * @param defalutPicId
     * @param context
     */
    public static void displayImageNoAnim(ImageView web_icon_id, String imageUrl, int defalutPicId,
            Context context) {
        // Uses the same flag check and Glide options as displayImage.
        if (SpKeys.enabledFlagA) {
            try {
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .placeholder(defalutPicId)
                        .into(web_icon_id);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载图片
     * @param imageView
     * @param imageUrl
     * @param context
     */
    public static void displayImageWithNoDefalutPicId(ImageView imageView, String imageUrl,
            Context context) {
        if (SpKeys.enabledFlagA) {
            try {
                // Without a placeholder, the view keeps its previous content until the load
                // finishes.
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载图片
     * @param imageView
     * @param imageUrl
     * @param context
     */
    public static void displayImageWithNoDefalutPicIdWithFail(ImageView imageView,
            String imageUrl, Context context) {
        if (SpKeys.enabledFlagA) {
            try {
                // DiskCacheStrategy.DATA stores the original fetched data on disk, and a failed
                // load shows the error drawable.
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .error(R.drawable.videomanager_is_not_big_3)
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 预加载图片
     * @param imageUrl
     * @param context
     */
    public static void preloadImage(String imageUrl, final Context context) {
    }

    public interface LoadCallback {
        void onLoadSuccess(TextView tv);

        void onLoadFail(TextView tv);
    }
}
