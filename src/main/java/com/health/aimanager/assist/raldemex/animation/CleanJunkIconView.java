/*
 * Animates eight small icon bitmaps that fall through a fixed-size area, fading in as they go, and
 * wrap back near the top at a new random horizontal spot. init loads the icons and places the
 * bubbles. startAnimation runs an endless ValueAnimator whose only job is to request redraws. Each
 * onDraw paints every bubble and then advances it one step, so movement follows the redraw rate
 * rather than elapsed time. destroy recycles the icon bitmaps and stops the animator.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;

import dialog.DensityUtils;

/**
 * 垃圾清理效果
 *
 */
public class CleanJunkIconView extends View {
	
	public final String className = this.getClass().getSimpleName();
	
	/**
	 * Must not exceed the number of loaded icons, because initBubbles takes icons.get(i) for each
	 * index; init loads exactly eight.
	 */
	public final int bubbleCount = 8; //气泡数量
	
	public Paint bitmapPaint;
	public Paint strokePaint;
    public List<Bubble> bubbles = new ArrayList<Bubble>();
    
    public float animDuration = 1000;
    public ValueAnimator animator;
    
    public class Bubble {
    	public int positionX; //水平轴上的坐标
    	public int positionY = 0; //垂直轴上的坐标
    	public Bitmap bitmap;
    	public int alpha = 0;
    	public float scale = 0.5F;
    	
    	/**
    	 * Advances one frame by moving down speed pixels. Past areaHeight it restarts at 20dp with
    	 * a fresh random X and resets alpha and scale. Alpha then rises by 5 per frame, so from 0
    	 * it reaches 255 after 51 frames. Scale grows by 0.05 from 0.5 and is capped at 1.0 after
    	 * 10 frames.
    	 */
    	public void nextFrame() {
    		positionY += speed;
    		if (positionY > areaHeight) {
    			positionY = DensityUtils.dip2px(20);
    			resetBubble(CleanJunkIconView.this, this);
    			alpha = 0;
    			scale = 0.5F;
    		}
    		alpha += 5;
    		if (alpha > 255) alpha = 255;
    		scale += 0.05F;
            if (scale >= 1.0F) scale = 1.0F;
    	}
    }
    
    /**
     * Delegates to the given view's randomizeBubbleX, which uses that view's shared Random and
     * area sizes.
     */
    public static void resetBubble(CleanJunkIconView icv, Bubble bubble) {
    	icv.randomizeBubbleX(bubble);
    }
    
    public List<Bitmap> icons = new ArrayList<Bitmap>();
    
    public int areaWidth = 0; //子控件的宽度
    public int areaHeight = 0;  //子控件的高度
    public int iconWidth;
    public int speed = 0;
    
    public Random random = new Random();
    public Matrix matrix = new Matrix();
    public Camera camera = new Camera();
	
	public CleanJunkIconView(Context context) {
		super(context);
		init(null, 0);
	}
	
	public CleanJunkIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}
	
	public CleanJunkIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	/**
	 * Sizes and icons are set up before initBubbles, because it needs areaWidth, areaHeight and
	 * iconWidth for its random ranges and takes each bubble's bitmap from icons by index.
	 */
	public final void init(AttributeSet attrs, int defStyle) {
		initPaints();
		iconWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.clean_junk_icon_view_icon_width);
		
		areaWidth = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_width);
		areaHeight = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_height);
		// Distance in pixels that each bubble falls per drawn frame.
		speed = DensityUtils.dip2px(3);
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk1, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk2, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk3, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk4, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk5, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk6, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk7, iconWidth, iconWidth));
		icons.add(ImageLoader.loadDrawableToBitmap(getContext(), 
				R.drawable.dp_icon_cleaning_junk8, iconWidth, iconWidth));
		initBubbles();
	}
	
	public final void initPaints() {
		bitmapPaint  = new Paint();
		bitmapPaint.setColor(Color.WHITE);
		bitmapPaint.setFilterBitmap(true); //缩放时平滑过滤位图
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
	}
	/**
	 * Picks X in [0, areaWidth - iconWidth) so the whole icon stays inside the area's width.
	 * areaWidth must be greater than iconWidth, or nextInt throws IllegalArgumentException.
	 */
	public final void randomizeBubbleX(Bubble bubble) {
		bubble.positionX = random.nextInt(areaWidth - iconWidth);
	}
	public final void initBubbles() {
		// Makes repeated calls do nothing once the list is full.
		if (bubbles.size() >= bubbleCount) return;
		Bubble t = null;
		for (int i = 0; i < bubbleCount; ++i) {
			t = new Bubble();
			t.bitmap = icons.get(i);
			// Starting heights are spread from 10dp to areaHeight + 10dp - 1, so the bubbles start
			// out staggered instead of falling as one row.
			t.positionY = random.nextInt(areaHeight) + DensityUtils.dip2px(10);
			randomizeBubbleX(t);
			bubbles.add(t);
		}
	}
	
	/**
	 * Bubbles share these bitmaps, so after this call drawBubbles skips them. Cancelling the
	 * animator stops further redraw requests.
	 */
	public void destroy() {
		for (Bitmap b : icons) {
			b.recycle();
		}
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}
	
	public final void drawBubbles(Canvas cas) {
    	for (int i = 0; i < bubbles.size(); i++) {
    		Bubble t = bubbles.get(i);
    		// Recycled bitmaps are not drawn, but the bubble is still advanced below.
    		if (!t.bitmap.isRecycled()) {
    			bitmapPaint.setAlpha(t.alpha);
    			cas.drawBitmap(t.bitmap, t.positionX, t.positionY, bitmapPaint);
    		}
    		// Moving after drawing makes each onDraw call one animation step.
    		t.nextFrame();
        }
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBubbles(canvas);
	}
	
	/**
	 * postInvalidate schedules onDraw and can be called from any thread.
	 */
	public void setProgress() {
        postInvalidate();
	}
	
	public void startAnimation() {
		// The 1 to 1000 values are never read; each update only triggers a redraw, repeating every
		// second without end.
		animator = ValueAnimator.ofInt(1, 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            	setProgress();
            }
        });
        animator.setDuration((long) animDuration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
	}
}
