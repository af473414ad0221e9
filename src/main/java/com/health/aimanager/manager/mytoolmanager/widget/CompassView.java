/*
 * Draws a compass dial centered in the view: a fixed dark pointer and broken outer ring at the
 * top, the heading as large centered text, a two-color arc split at the heading, and a dial of
 * ticks and labels that turns against the heading so the current value sits under the pointer.
 * onDraw stores its canvas in a field, moves the origin to the view center and calls the draw
 * helpers in a fixed order. The helpers draw relative to that origin and only work during onDraw.
 * setDirectionAngle feeds in new headings.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.health.aimanager.ibook.R;

import image.slicer.DimenUtils;

public class CompassView extends View {

    /**
     * Instance initializers run after the View constructor has stored the context, so getContext()
     * already works here; radius is the tick ring and arrowRadius, 34 dp further out, holds the
     * outer ring and the fixed pointer.
     */
    public final int radius = DimenUtils.dp2px(getContext(), 113.0F);
    public final int arrowRadius = radius + DimenUtils.dp2px(getContext(), 34.0F);
    public final int strokeWidth = DimenUtils.dp2px(getContext(), 2.0F);
    public final int thinStrokeWidth = DimenUtils.dp2px(getContext(), 1);
    public final int cardinalTextSize = DimenUtils.sp2px(getContext(), 11);
    public final int degreeTextSize = DimenUtils.sp2px(getContext(), 60);
    public final int tickTextSize = DimenUtils.sp2px(getContext(), 7);
    public final int tickLength = DimenUtils.dp2px(getContext(), 11);
    public final int thinLineWidth = DimenUtils.dp2px(getContext(), 1.1f);
    public final int thickLineWidth = DimenUtils.dp2px(getContext(), 1.3f);

    public final int northArrowHalfBase = DimenUtils.dp2px(getContext(), 19);
    public final int needleBase = DimenUtils.dp2px(getContext(), 22);

    public final int labelOffset = DimenUtils.dp2px(getContext(), 6);

    public float directionAngle = 0f;
    /**
     * Set at the start of each onDraw and read by every draw helper; it is null before the first
     * draw.
     */
    public Canvas canvas;

    public float previousDirectionAngle = 0f;

    public CompassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills a dark triangle with its base just inside the outer ring at the top and its apex
     * pointing outward; drawn before any rotation, so it stays fixed and marks the heading read
     * off the dial.
     */
    public final void drawPointer() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int color = Color.argb(255, 50, 50, 50);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(-northArrowHalfBase / 2, -arrowRadius + thinStrokeWidth);
        path.lineTo(northArrowHalfBase / 2, -arrowRadius + thinStrokeWidth);
        // Triangle height: the subtracted term evaluates left to right as ((b/2)*b)/2, so for b =
        // 19 px it is (9*19)/2 = 85, and sqrt(361 - 85) + 0.5 truncates to 17.
        int distance = (int) (Math.sqrt(northArrowHalfBase * northArrowHalfBase - northArrowHalfBase / 2 * northArrowHalfBase / 2) + 0.5);
        float y = -arrowRadius - distance + thinStrokeWidth;
        path.lineTo(0, y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Splits the dial circle at the heading into a red-orange arc and a gray arc starting 1° past
     * the top, leaving a 2° gap at north; the shorter side gets red-orange, e.g. heading 90 gives
     * red from 270 sweeping 89 and gray from 1 sweeping 270.
     */
    public final void drawDirectionArc() {
        // Turns drawArc's 0° from 3 o'clock to 12 o'clock; the rotate(90) at the end must stay,
        // because onDraw's later rotation, needle and ticks assume the unturned frame.
        canvas.rotate(-90, 0, 0);
        int arcStrokeWidth = strokeWidth;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int color = Color.argb(255, 253, 57, 0);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcStrokeWidth);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        int color1 = Color.argb(255, 155, 155, 155);
        paint1.setColor(color1);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(arcStrokeWidth);
        RectF rectF = new RectF(-radius, -radius, radius, radius);
        if ((360 - directionAngle) < 180) {
            canvas.drawArc(rectF, 1, 360 - directionAngle, false, paint);
            canvas.drawArc(rectF, 360 - directionAngle, 359 - (360 - directionAngle), false, paint1);
        } else {
            canvas.drawArc(rectF, 360 - directionAngle, 359 - (360 - directionAngle), false, paint);
            canvas.drawArc(rectF, 1, 360 - directionAngle, false, paint1);
        }
        canvas.rotate(90, 0, 0);
    }

    public final Rect textBounds = new Rect();

    public final void drawDegreeText() {
        // Truncated toward zero, so 45.9 shows as 45.
        String degreeText = String.valueOf((int) directionAngle);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.editTextColor));
        paint.setTextSize(degreeTextSize);
        paint.getTextBounds(degreeText, 0, degreeText.length(), textBounds);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Ascent is negative, so this puts the text's vertical middle on the origin: ascent -56
        // and descent 15 give -15 + 71/2 = 20 with integer halving.
        float baseline = -fontMetricsInt.descent + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2;
        // Only the number is measured, so the number is centered and the degree sign hangs to its
        // right.
        float stringWidth = paint.measureText(degreeText);
        canvas.drawText(degreeText + "°", -stringWidth / 2, baseline, paint);
    }


    /**
     * Rotates the canvas 1° clockwise after each of 360 steps so every mark is drawn straight up,
     * ending back at the start angle. Multiples of 90 get a thick tick and a cardinal label (north
     * red-orange), other multiples of 30 a thick tick and their number, other even degrees a thin
     * tick, odd degrees nothing.
     */
    public final void drawTicks() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thinLineWidth);
        paint.setColor(Color.argb(255, 107, 107, 107));

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(thickLineWidth);
        paint2.setColor(Color.argb(255, 155, 155, 155));

        Paint dirTextPaint = new Paint();
        dirTextPaint.setAntiAlias(true);
        dirTextPaint.setTextSize(cardinalTextSize);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.argb(255, 107, 107, 107));
        textPaint.setTextSize(tickTextSize);


        for (int i = 0; i < 360; i++) {
            if (i % 90 == 0) {
                // Ticks run inward from labelOffset inside the radius; labels sit below at
                // tickLength + round(labelOffset * 1.6) + text height, e.g. offset 6 gives 9.6 +
                // 0.5, which truncates to 10.
                canvas.drawLine(0, -radius + labelOffset, 0, -radius + tickLength + labelOffset, paint2);
                dirTextPaint.setColor(Color.argb(255, 107, 107, 107));
                dirTextPaint.getTextBounds("北", 0, 1, textBounds);
                int stringWidth = (int) textBounds.width();
                int stringHeight = textBounds.height();
                if (i == 0) {
                    dirTextPaint.setColor(Color.argb(255, 253, 57, 0));
                    canvas.drawText("北", -stringWidth / 2, -radius + tickLength + (int) (labelOffset * 1.6 + 0.5) + stringHeight, dirTextPaint);
                } else {
                    dirTextPaint.setColor(Color.argb(255, 107, 107, 107));
                    if (i == 90) {
                        canvas.drawText("东", -stringWidth / 2, -radius + tickLength + (int) (labelOffset * 1.6 + 0.5) + stringHeight, dirTextPaint);
                    } else if (i == 180) {
                        canvas.drawText("南", -stringWidth / 2, -radius + tickLength + (int) (labelOffset * 1.6 + 0.5) + stringHeight, dirTextPaint);
                    } else if (i == 270) {
                        canvas.drawText("西", -stringWidth / 2, -radius + tickLength + (int) (labelOffset * 1.6 + 0.5) + stringHeight, dirTextPaint);
                    }
                }

            } else if (i % 30 == 0) {
                canvas.drawLine(0, -radius + labelOffset, 0, -radius + tickLength + labelOffset, paint2);
                String degreeText = String.valueOf(i);
                textPaint.getTextBounds(degreeText, 0, degreeText.length(), textBounds);
                int stringWidth = textBounds.width();
                int stringHeight = textBounds.height();
                canvas.drawText(degreeText, -stringWidth / 2, -radius + tickLength + (int) (labelOffset * 1.6 + 0.5) + stringHeight, textPaint);
            } else if (i % 2 == 0) {
                canvas.drawLine(0, -radius + labelOffset, 0, -radius + tickLength + labelOffset, paint);
            }
            canvas.rotate(1, 0, 0);
        }


    }

    /**
     * Draws a white triangle at the dial radius with a smaller red-orange one on the same base,
     * leaving a white rim; called after the dial rotation, so it marks the dial's 0° wherever that
     * has turned.
     */
    public final void drawNeedle() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int color = Color.argb(255, 255, 255, 255);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(-needleBase / 2, -radius + strokeWidth);
        path.lineTo(needleBase / 2, -radius + strokeWidth);
        int distance = (int) (Math.sqrt(needleBase * needleBase - needleBase / 2 * needleBase / 2) + 0.5);
        float y = -radius - distance + strokeWidth;
        path.lineTo(0, y);
        path.close();
        canvas.drawPath(path, paint);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        int color1 = Color.argb(255, 253, 57, 0);
        paint1.setColor(color1);

        Path path1 = new Path();
        path1.moveTo(-northArrowHalfBase / 2, -radius + strokeWidth);
        path1.lineTo(northArrowHalfBase / 2, -radius + strokeWidth);
        int distance1 = (int) (Math.sqrt(northArrowHalfBase * northArrowHalfBase - northArrowHalfBase / 2 * northArrowHalfBase / 2) + 0.5);
        float y1 = -radius - distance1 + strokeWidth;
        path1.lineTo(0, y1);
        path1.close();
        canvas.drawPath(path1, paint1);


    }

    /**
     * Two 140° arcs, -83 to 57 and 123 to 263, leave a 14° gap centered on the top for the pointer
     * and a 66° gap at the bottom.
     */
    public final void drawOuterRing() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(255, 50, 50, 50));
        paint.setStrokeWidth(thinStrokeWidth);
        RectF rectF = new RectF(-arrowRadius, -arrowRadius, arrowRadius, arrowRadius);
        canvas.drawArc(rectF, -83, 140, false, paint);
        canvas.drawArc(rectF, 123, 140, false, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(getResources().getColor(R.color.backgroundColor));
        canvas.translate(this.canvas.getWidth() / 2, this.canvas.getHeight() / 2);

        drawOuterRing();

        drawPointer();

        drawDegreeText();

        drawDirectionArc();

        // Rotating counterclockwise by the heading brings that heading's dial mark under the fixed
        // pointer; the needle and ticks drawn after this turn with the dial, the pointer, text and
        // arc drawn before do not.
        this.canvas.rotate(-directionAngle, 0, 0);

        drawNeedle();

        drawTicks();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Always stores the angle but schedules a redraw only when it differs from the last value that
     * caused one; postInvalidateDelayed may be called off the UI thread.
     */
    public void setDirectionAngle(float angle) {
        this.directionAngle = angle;
        if (previousDirectionAngle != angle) {
            postInvalidateDelayed(0);
            previousDirectionAngle = angle;
        }
    }
}
