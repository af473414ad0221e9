/*
 * Draws a circular progress ring with an animated stick figure in its centre. init decodes the
 * figure's frames and reads stroke width, progress, color and range from XML attributes. onMeasure
 * makes the view square and insets progressRect by half the stroke. onDraw paints the faint track,
 * the progress arc from the top and the current frame, then schedules another draw 40 ms later.
 * setProgressWithAnimation drives setProgress through an ObjectAnimator, which shows the figure on
 * every step; on completion it hides the figure and posts two EventBus messages.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.health.aimanager.ibook.R;

import app.message.MessagePayload;

import org.greenrobot.eventbus.EventBus;

public class StickManProgressView extends View {
    public Paint trackPaint;
    public Paint progressPaint;
    public RectF progressRect;
    /**
     * Also sets the inset of progressRect in onMeasure, so the stroke stays inside the view
     * bounds.
     */
    public float strokeWidth = 4.0f;

    public float progress = 0.0f;
    public int minValue = 0;
    public int maxValue = 100;
    /**
     * Holds 18 frames: the nine stick drawables decoded in order, twice.
     */
    public Bitmap[] stickFrames = new Bitmap[18];
    public int frameIndex = 0;
    public int startAngle = -90;
    public int color = Color.GRAY;
    public int progressColor = Color.GRAY;
    public boolean stickManVisible = true;

    public StickManProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        progressRect = new RectF();

            stickFrames[0] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick0);
            stickFrames[1] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick1);
            stickFrames[2] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick2);
            stickFrames[3] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick3);
            stickFrames[4] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick4);
            stickFrames[5] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick5);
            stickFrames[6] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick6);
            stickFrames[7] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick7);
            stickFrames[8] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick8);
            stickFrames[9] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick0);
            stickFrames[10] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick1);
            stickFrames[11] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick2);
            stickFrames[12] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick3);
            stickFrames[13] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick4);
            stickFrames[14] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick5);
            stickFrames[15] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick6);
            stickFrames[16] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick7);
            stickFrames[17] = BitmapFactory.decodeResource(getResources(),R.drawable.mainmanager_stick8);
        // attributes
        final TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MainManagerCircleProgressBar0, 0, 0);
        try {
            // Indices 0 to 4 are read by position from the MainManagerCircleProgressBar0
            // styleable. Each getter falls back to the field's current default when the attribute
            // is absent.
            strokeWidth = a.getDimension(1, strokeWidth);
            progress = a.getFloat(4, progress);
            color = a.getInt(0, color);
            minValue = a.getInt(3, minValue);
            maxValue = a.getInt(2, maxValue);
        }  finally {
            a.recycle();
        }

        // track paint
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The track uses the configured color at 30% of its alpha. For example, opaque gray (alpha
        // 255) becomes alpha round(76.5) = 77.
        trackPaint.setColor(adjustAlpha(color, 0.3f));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        // progress arc paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // progressColor is only applied here with its gray default; setColor later sets the arc
        // paint directly without changing this field.
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public int adjustAlpha(int color, float factor) {
        final int alpha = Math.round(Color.alpha(color) * factor);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getColor() {
        return color;
    }

    public float getProgress() {
        return progress;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public Bitmap makeScaled(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The source and target rectangles have the same size, so the matrix scales 1:1, and the
        // filtered copy is then drawn back over itself.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width*1.0f, height*1.0f), Matrix.ScaleToFit.CENTER);

        bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, 0,0,paint);

        return bitmap;
    }

    @Override public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStrokeWidth(10.0f);
        p.setStyle(Paint.Style.FILL_AND_STROKE);

        // draw the bar
        canvas.drawOval(progressRect, trackPaint);
        // Example: progress 25 with maxValue 100 sweeps 360 * 25 / 100 = 90 degrees clockwise from
        // startAngle -90, the top of the ring. maxValue must not be 0, because the integer
        // division on the next line throws ArithmeticException.
        final float angle = 360 * progress;
        int progressDegree = 360 / maxValue;
        canvas.drawArc(progressRect, startAngle, angle / maxValue, false, progressPaint);
        // A radius-1 circle stroked with the arc paint marks the arc's starting point at the top
        // of the ring.
        canvas.drawCircle(progressRect.centerX(), progressRect.top,1,progressPaint);
        int progressInt = (int) (Math.ceil(progress));

        if(stickManVisible){
            Bitmap bitmap = stickFrames[frameIndex];
            // The frame is rescaled on every draw to half the canvas width and height, then
            // centred.
            bitmap = Bitmap.createScaledBitmap(bitmap,canvas.getWidth()/2,canvas.getHeight()/2,true);
            canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2, (canvas.getHeight() - bitmap.getHeight()) / 2, p);
            frameIndex++;
            // The counter wraps when it reaches 17, so frames 0 to 16 are cycled.
            if (frameIndex==17){
                frameIndex = 0;
            }
            // Re-posting a draw every 40 ms keeps onDraw running continuously, about 25 frames per
            // second, whether or not the figure is visible.
            postInvalidateDelayed(40);
        }
        else{
            //vanish the stick man
            Paint transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A transparent color has zero alpha, which drawBitmap applies to the bitmap. The
            // frame is therefore drawn invisibly while the counter and redraw loop keep advancing.
            transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
            Bitmap bitmap = stickFrames[frameIndex];
            bitmap = Bitmap.createScaledBitmap(bitmap,canvas.getWidth()/2,canvas.getHeight()/2,true);
            canvas.drawBitmap(bitmap, (canvas.getWidth() - bitmap.getWidth()) / 2, (canvas.getHeight() - bitmap.getHeight()) / 2, transparentPaint);
            frameIndex++;
            if (frameIndex==17){
                frameIndex = 0;
            }
            postInvalidateDelayed(40);
        }
    }

    public void setColor(int color) {
        this.color = color;
        trackPaint.setColor(adjustAlpha(color,0.3f));
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    public void setProgress(float progress) {
        // Every value the animator pushes through this setter turns the figure back on, so it
        // stays visible until the animation ends.
        showStickMan();
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        int animationDuration = 600;

        // Duration depends only on the target. Below 30 it is 800 ms, then 700, 600, 500 and 450
        // ms for each band of ten up to 70, 400 ms below 80, and 600 ms from 80 up. For example,
        // 65 animates in 450 ms.
        if(progress < 30) {
            animationDuration = 800;
        }
        else if(progress < 40){
            animationDuration = 700;
        }
        else if (progress < 50) {
            animationDuration = 600;
        }
        else if(progress < 60){
            animationDuration = 500;
        }
        else if(progress < 70){
            animationDuration = 450;
        }
        else if(progress < 80){
            animationDuration = 400;
        }
        else{
            animationDuration = 600;
        }

        // With one value, the animator starts from the current getProgress() result and calls
        // setProgress on each frame, so these accessors must keep their names.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);

        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // set the stickman invisible when the animation end
                hideStickMan();
                // Listeners receive the two messages after the figure is hidden, each with a
                // payload value of 0.
                EventBus.getDefault().post(new MessagePayload("update_evenbus_message_2", 0));
                EventBus.getDefault().post(new MessagePayload("update_evenbus_message_3", 0));
            }
        });
        animator.start();
    }

    public void showStickMan(){
        stickManVisible = true;
    }
    public void hideStickMan(){
        stickManVisible = false;
    }

    public void setMax(int max) {
        // Only redraws. The new maximum changes the swept angle from the next draw on, and 0 makes
        // onDraw throw.
        this.maxValue = max;
        invalidate();
    }

    public void setMin(int min)
    {
        this.minValue = min;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keep the view square, sized by the smaller of the two dimensions.
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        // inner rectangle for inner circle and track
        progressRect.set(0 + (strokeWidth/2),
                0 + (strokeWidth/2),
                size - (strokeWidth/2),
                size - (strokeWidth/2));
    }

    public void setStrokeWidthInit(float width) {
        // There is no requestLayout here, so progressRect keeps its old inset until the next
        // measure pass.
        strokeWidth = width;
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStrokeWidth(float width, float paintWidth) {
        // strokeWidth drives the rectangle inset on the next measure, while paintWidth sets the
        // drawn thickness, so the two can differ.
        strokeWidth = width;
        trackPaint.setStrokeWidth(paintWidth);
        progressPaint.setStrokeWidth(paintWidth);
        invalidate();
        requestLayout();
    }
}
