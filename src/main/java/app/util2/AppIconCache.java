/*
 * Caches app icons as bitmaps keyed by package name and shows them in ImageViews. displayImage
 * tags the view with the package name and lazily creates the cache and a Handler. It then either
 * posts a cached bitmap or starts a background load in loadAppIcon, which converts the icon to a
 * bitmap, stores it through putBitmap and posts it through sendBitmapMessage. The handler applies
 * a result only if the view's tag still matches, so a recycled view keeps its newest icon.
 * displayImage must run before the other methods, because they use the cache and handler it
 * creates.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

public class AppIconCache {

    public LruCache<String, Bitmap> cache;
    public Handler handler;
    public static AppIconCache instance;

    /**
     * Creates the shared instance on first call, checking again inside the lock so that two
     * threads racing on the first call create only one.
     */
    public static AppIconCache getInstance() {
        if (instance == null) {
            synchronized (AppIconCache.class) {
                if (instance == null) {
                    instance = new AppIconCache();
                }
            }
        }
        return instance;
    }

    public void displayImage(final String packageName, final ImageView imageView) {
        if (cache == null) {
            // 最多缓存66个图标
            cache = new LruCache<>(66);
        }

        // imageView标签设置为包名,以此确定是否是同一个view
        imageView.setTag(packageName);
        // handler运行在创建它的线程的Looper上
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoadResult result = (LoadResult) msg.obj;
                    Bitmap bitmap = result.bitmap;
                    ImageView imageView = result.view;
                    String packageName = result.key;

                    // 将此packageName与imageView的tag进行比较,这样就能保证ListView在GridView
                    // 中拿到的ImageView是正确的
                    if (imageView.getTag() != null && imageView.getTag().toString().equals(packageName)) {
                        // A null bitmap means the icon could not be loaded or converted, so the
                        // app's default icon is shown instead.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(R.drawable.mainmanager_apk_0);
                        }
                    }
                }
            };
        }

        // Even a cache hit goes through the handler rather than being set directly, so every
        // display happens on the handler's thread.
        Bitmap bitmap = getBitmap(packageName);
        // 如果图片没有被缓存,另起线程加载icon并缓存到内存
        if (bitmap == null) {
            loadAppIcon(packageName, imageView);
        } else {
            sendBitmapMessage(packageName, imageView, bitmap);
        }
    }

    /**
     * 加载APP图标
     * @param packageName
     * @param imageView
     */
    public final void loadAppIcon(final String packageName, final ImageView imageView) {
        // Runs off the calling thread because fetching and drawing the icon can be slow; the cache
        // is filled before the message is sent.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = FileCleaner.getAppIcon(Apoo00on.getInstance(),
                        packageName);
                Bitmap bitmap = DeviceUtils2.drawableToBitamp(drawable);

                // 缓存图标
                putBitmap(packageName, bitmap);
                // 发消息
                sendBitmapMessage(packageName, imageView, bitmap);
            }
        });
    }

    /**
     * 发消息到handler已设置imageView显示
     * @param packageName
     * @param imageView
     * @param bitmap
     */
    public final void sendBitmapMessage(String packageName, ImageView imageView, Bitmap bitmap) {
        // Message.obtain reuses a pooled Message when one is free instead of always allocating.
        Message message = Message.obtain();
        LoadResult result = new LoadResult();
        result.bitmap = bitmap;
        result.key = packageName;
        result.view = imageView;

        message.obj = result;
        handler.sendMessage(message);
    }

    /**
     * 存储图片
     * @param packageName
     * @param bitmap
     */
    public final void putBitmap(String packageName, Bitmap bitmap) {
        // 如果没有被缓存,就缓存
        if (getBitmap(packageName) == null) {
            // Null bitmaps are never stored, so a failed load is tried again on the next
            // displayImage for that package.
            if (bitmap != null) {
                cache.put(packageName, bitmap);
            }
        }
    }

    /**
     * 存储图片绑定
     */
    public static class LoadResult {
        public Bitmap bitmap;
        public ImageView view;
        public String key;
    }

    /**
     * 获取图片
     * @param packageName
     * @return
     */
    public final Bitmap getBitmap(String packageName) {
        // Requires the cache to exist, so it must not be called before the first displayImage.
        return cache.get(packageName);
    }

}
