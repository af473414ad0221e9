/*
 * Animates icon sprites that fly outward from the view's centre while fading, each respawning at a
 * random spot once fully faded. Construction loads seven drawables at three pixel sizes into
 * iconBitmaps. The first onSizeChanged sets the centre, spawn radius and per-layer step sizes, and
 * creates sixteen Icon objects with random bitmaps. Each onDraw draws every icon relative to the
 * centre and then advances it one frame, so the pace is set by how often setProgress or another
 * invalidate is called. The shared scale and scaleGrowth grow during onDraw, speeding up the
 * movement and the fading of all icons.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;

import dialog.DensityUtils;

public class SwirlFragmentView extends View {

    public final String simpleName = getClass().getSimpleName();

    /**
     * 展现的图片集合
     */
    public List<Icon> icons = new ArrayList<>();
    /**
     * Four icons go to each quadrant, based on the index taken modulo four in initIcons.
     */
    public final int iconCount = 16;

    /**
     * Holds three consecutive entries per drawable (small, medium, large), 21 in total after
     * initAttributes.
     */
    public List<Bitmap> iconBitmaps = new ArrayList<>();
    public int smallIconSize;
    public int mediumIconSize;
    public int largeIconSize;


    /**
     * 加载图片 画笔
     */
    public Paint bitmapPaint;
    public Random random = new Random(System.currentTimeMillis());

    public int centerX;
    public int centerY;
    /**
     * The spawn bound for each axis, set in onSizeChanged to 0.48 of half the width.
     */
    public int radius;
    /**
     * The per-frame multiplier on every icon's step; it is reset to 1.05 on resize and grows in
     * onDraw until it reaches 1.1.
     */
    public float scale;
    /**
     * Multiplies scale and also speeds up fading in nextFrame; it grows by 0.0001 per frame while
     * scale is below 1.1 and is not reset on resize.
     */
    public float scaleGrowth = 1f;
    public float rate = 1f;
    public float progressFactor;
    public float baseOffset = 0f;
    /**
     * Initial per-frame step lengths in pixels for layers 2, 3 and 4, converted from dp in
     * onSizeChanged.
     */
    public float smallLayerOffset;
    public float mediumLayerOffset;
    public float largeLayerOffset;



    public boolean providable = true;
    public boolean flip = false;

    public SwirlFragmentView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public SwirlFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public SwirlFragmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * 添加需要展示的图片
     *
     * @param resId
     */
    public final void addIconBitmaps(@DrawableRes int resId) {
        Drawable dra = getContext().getResources().getDrawable(resId);
        // Depends on the three icon sizes already being set, which is why initAttributes reads the
        // dimensions before any call.
        Bitmap smalltap = ImageLoader.drawableToBitmap(dra, smallIconSize, smallIconSize);
        iconBitmaps.add(smalltap);

        Bitmap midtap = ImageLoader.drawableToBitmap(dra, mediumIconSize, mediumIconSize);
        iconBitmaps.add(midtap);

        Bitmap largetap = ImageLoader.drawableToBitmap(dra, largeIconSize, largeIconSize);
        iconBitmaps.add(largetap);
    }

    public final void initAttributes(AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CleanSwirlAnimationView, defStyle, 0);

        smallIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width1);
        mediumIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width2);
        largeIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.clean_piccache_junk_icon_view_icon_width3);


        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache1);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache2);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache3);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache4);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache5);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache6);
        addIconBitmaps(R.drawable.dp_ic_icon_cleaning_piccache7);

        a.recycle();
        initPaint();
    }

    public final void initIcons() {
        // Icons are created only once, so a later resize keeps them; each picks up the new radius
        // when it respawns.
        if (icons.size() <= 0) {
            for (int i = 0; i < iconCount; i++) {
                final Icon icon = new Icon();
                icon.index = i;
                icon.init();
                // The remainder sets the drawing quadrant: 0 gives (-x,-y), 1 gives (+x,-y), 2
                // gives (+x,+y) and 3 gives (-x,+y).
                if (i % 4 == 1) {
                    icon.leftOrRight = true;
                } else if (i % 4 == 2) {
                    icon.leftOrRight = true;
                    icon.topOrBottom = true;
                } else if (i % 4 == 3) {
                    icon.topOrBottom = true;
                }
                // The bitmap is chosen from all 21 entries, so its size is independent of the
                // icon's layer.
                icon.bitmap = iconBitmaps.get(random.nextInt(iconBitmaps.size()));
                icons.add(icon);
            }
        }
    }

    public final void initPaint() {
        /******************加载图片的画笔*********************/
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    public final void updateProgress(int progress) {
        // Evaluated left to right in float, so cubing does not overflow int, e.g. rate 1 and
        // progress 10 give 1.0.
        progressFactor = rate * progress * progress * progress / 1000f;
    }

    public boolean isProvidable() {
        return providable;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the centre makes each icon position an offset from the middle.
        canvas.translate(centerX, centerY);
        if (scale < 1.1f) {
            // Starting at scale 1.05 and scaleGrowth 1, the first frame leaves scale unchanged,
            // and later frames compound a slowly rising factor.
            scale *= scaleGrowth;
            scaleGrowth += 0.0001f;
        }
        flip = !flip;
        for (int i = 0; i < icons.size(); i++) {
            Icon icon = icons.get(i);
            bitmapPaint.setAlpha(icon.alpha);
            // The quadrant flags pick the sign of each offset; the bitmap's top-left corner is
            // placed at that point.
            canvas.drawBitmap(icon.bitmap, icon.leftOrRight ? icon.positionX : -icon.positionX, icon.topOrBottom ? icon.positionY : -icon.positionY, bitmapPaint);
            // Advancing after drawing means each spawn position is shown once before the icon
            // moves.
            icon.nextFrame();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // For example, a width of 500 gives centerX 250 and radius 120.
        radius = (int) (centerX * 0.48000002f);

        smallLayerOffset = DensityUtils.dip2pxf(getContext(), 0.2f);
        mediumLayerOffset = DensityUtils.dip2pxf(getContext(), 0.3f);
        largeLayerOffset = DensityUtils.dip2pxf(getContext(), 0.4f);


        scale = 1.05f;
        initIcons();
    }

    /**
     * 请求重绘
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // postInvalidate may be called off the UI thread; each call leads to one onDraw, which
        // advances every icon one frame.
        postInvalidate();

    }

    public void setProvidable(boolean providable) {
        this.providable = providable;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /********************实体********************/
    /**
     * 展示到界面的的图片
     */
    public class Icon {
        public float positionX;
        public float positionY;
        public float distance;
        public int alpha;
        public int layer;
        public Bitmap bitmap;
        public float leftDecrement;
        public float topDecrement;
        public boolean finished = false;
        public boolean leftOrRight = false;
        public boolean topOrBottom = false;
        public int index;

        public Icon() {}

        public void init() {
            // Each axis is drawn from 0 up to radius minus one and later mirrored by the quadrant
            // flags.
            positionX = random.nextInt(radius);
            positionY = random.nextInt(radius);

            alpha = 200;

            // Truncated to an int, then used to normalise the step direction below.
            distance = (int) Math.sqrt(positionX * positionX + positionY * positionY);

            float offset;
            // Each of the three layers is equally likely; a higher layer moves in larger steps and
            // fades faster.
            switch (random.nextInt(3)) {
                case 0:
                    layer = 2;
                    offset = smallLayerOffset;
                    break;
                case 1:
                    layer = 3;
                    offset = mediumLayerOffset;
                    break;
                default:
                    layer = 4;
                    offset = largeLayerOffset;
                    break;
            }

            // Sets the step along the line from the centre, e.g. x 30, y 40 give distance 50, and
            // offset 0.4 gives steps of 0.24 and 0.32 px.
            leftDecrement = positionX / distance * offset;
            topDecrement = positionY / distance * offset;

            finished = false;

        }

        public void nextFrame() {
            // alpha is an int, so the compound subtraction truncates. At scaleGrowth 1, layer 2
            // fades out after 100 frames and layer 4 after 50.
            if ((alpha -= layer * scaleGrowth) > 0) {
                positionX += leftDecrement;
                positionY += topDecrement;
                // The steps grow geometrically by scale, so icons accelerate as they move outward.
                leftDecrement *= scale;
                topDecrement *= scale;
                finished = true;
            } else {
                // Respawning resets position, layer and alpha; the bitmap and quadrant flags are
                // kept.
                init();
            }
        }

        @Override
        public String toString() {
            return "Icon{" +
                    "id=" + index +
                    ", x=" + positionX +
                    ", y=" + positionY +
                    ", z=" + distance +
                    ", alpha=" + alpha +
                    ", alphad=" + layer +
                    ", bitmap=" + bitmap +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", isFinish=" + finished +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    '}';
        }
    }

}
