/*
 * Turns a bitmap into an exploding grid of colored circles that jitter and shrink to nothing over
 * 500 ms, driven by a ValueAnimator running from 0 to 1. The constructor samples the bitmap into
 * particles and then recycles it. On each frame the update listener invalidates the badge so it
 * repaints, and draw() repaints every particle at the current animated value. The badge is held
 * only weakly: the animation cancels itself once the badge is collected or no longer shown, and it
 * calls reset() on the badge when it ends.
 */
package app.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.health.aimanager.manager.mainmanager.common.commonbadge.BadgeView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BubbleAnimator extends ValueAnimator {

    /**
     * Weak, so an outlived animation does not keep the view alive; every use must handle a null
     * get().
     */
    public WeakReference<BadgeView> mBadgeRef;
    /**
     * Indexed [row][column]. Rows follow the bitmap's y axis and columns follow its x axis.
     */
    public Particle[][] mParticles;

    public class Particle {
        public int color;
        public int size;
        public float posX;
        public float posY;
        public float radius;
        public Paint paint;

        public Random random;

        public Particle(){
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // Each particle owns its own Random, which is used only for jitter.
            random = new Random();
        }

        //扰动当前点  缩小半径

        /**
         *
         * @param curProgress 当前进度
         * @param canvas 画布
         */
        public void updata(float curProgress, Canvas canvas) {
            paint.setColor(color);
            // Jitter is nextInt(size) × 0.1 × (nextFloat() − 0.5), so each step lands within
            // ±0.05·size; for size 60 that is at most ±3 px. The steps add up across frames, so
            // particles drift.
            posX += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            posY += random.nextInt(size) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius shrinks linearly, radius × (1 − progress). With radius 10 it is 5 at 0.5
            // and 0 at 1.0, so the last frame draws nothing visible.
            canvas.drawCircle(posX , posY ,  radius - curProgress * radius , paint);
        }
    }

    /**
     * 爆炸数据
     * @param bitmap
     */
    public BubbleAnimator(Bitmap bitmap , PointF explodePointF , BadgeView badgeView) {
        mBadgeRef = new WeakReference<>(badgeView);
        // The animated value is a fraction from 0 to 1, which draw() passes to each particle as
        // its progress.
        setFloatValues(0.0f, 1.0f);
        setDuration(500);
        mParticles = createParticles(bitmap , explodePointF);

        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                BadgeView badge = mBadgeRef.get();
                if(badge == null || !badge.isShown()){
                    // ValueAnimator.cancel() also fires onAnimationEnd, so reset() still runs if
                    // the badge exists but is hidden.
                    cancel();
                }else{
                    badge.invalidate();
                }
            }
        });

        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BadgeView badge = mBadgeRef.get();
                if(badge != null){
                    badge.reset();
                }
            }
        });
    }

    public final Particle[][] createParticles(Bitmap bitmap , PointF explodePointF) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // One cell edge is a sixth of the shorter side, which gives a 60×30 bitmap a cell size of
        // 5.
        float ratio = Math.min(bitmapWidth ,bitmapHeight) / 6f ;
        // Grid dimensions are truncated: height/ratio rows by width/ratio columns. A 60×30 bitmap
        // gives 6 rows by 12 columns.
        Particle[][] particles = new Particle[(int) (bitmapHeight / ratio)][(int) (bitmapWidth / ratio)];

        //把原点矫正为图像中心点
        float offsetX = explodePointF.x - bitmap.getWidth() / 2f;
        float offsetY = explodePointF.y - bitmap.getHeight() / 2f;

        // Example: exploding at (100, 50) with a 60×30 bitmap gives an offset of (70, 35), so cell
        // (0, 0) starts at (70, 35) and the grid is centred on the touch point.
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                float bX = j * ratio;
                float bY = i * ratio;

                // Only the top-left pixel of each cell is sampled. Since j < width/ratio, j·ratio
                // stays below width and getPixel stays in bounds.
                particle.color = bitmap.getPixel((int) bX ,(int) bY);
                // 粒子的初始位置和颜色
                particle.posX = bX + offsetX;
                particle.posY = bY + offsetY;
                particle.radius = ratio; // 粒子的半径大小
                particle.size = Math.max(bitmapWidth , bitmapHeight); //随机扰动的范围
                particles[i][j] = particle;
            }
        }

        // The bitmap is recycled here, so callers must not use the bitmap they passed to the
        // constructor afterwards.
        bitmap.recycle();

        return particles;
    }



    public void draw(Canvas canvas){
        //mParticles[y][x]
        for (int i = 0; i < mParticles.length; i++) {
            for (int j = 0; j < mParticles[i].length; j++) {
                Particle particle = mParticles[i][j];
                // The boxed animated value is parsed through its string form into a float between
                // 0 and 1.
                particle.updata(Float.parseFloat(getAnimatedValue().toString()) , canvas);
            }
        }
    }
}
