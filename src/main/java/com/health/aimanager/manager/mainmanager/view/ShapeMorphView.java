/*
 * A view that draws one filled shape sized to its bounds and, after changeShape, morphs it frame
 * by frame in a fixed cycle of triangle to circle, circle to rectangle and rectangle to triangle.
 * While animating, each onDraw advances progress by a fixed step, draws the in-between path and
 * calls invalidate to request the next frame; once the end is reached it switches shape and clears
 * the flag. Drawing a settled shape resets progress to 0, and the triangle and rectangle also
 * store offsetX and offsetY, which the next morph reads, so a morph started before the settled
 * shape was drawn uses older offsets.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.ibook.R;

/**
 * 在三角形、圆形和矩形之间循环变形的视图，调用 changeShape() 开始变形动画
 */
public class ShapeMorphView extends View {
    /**
     * triangleRatio / 2, about 0.866, is the fraction of the height where the triangle's base
     * sits.
     */
    public float triangleRatio = 1.7320508f;
    public Shape shape = Shape.SHAPE_CIRCLE;
    /**
     * Control points lie k * 0.5 of the size from each axis point of the circle; raising k pushes
     * the curve toward the corners.
     */
    public float curveKappa = 0.5522848f;
    public Paint paint;
    public boolean animating = false;
    /**
     * Morph position; the triangle and rectangle morphs clamp it to 1, and every settled shape
     * resets it to 0.
     */
    public float progress;
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * Scales how far the triangle's edges bulge per unit of progress.
     */
    public float spread = 0.25555554f;
    public enum Shape  {
        SHAPE_TRIANGLE,
        SHAPE_RECT,
        SHAPE_CIRCLE,
    }

    public ShapeMorphView(Context context) {
        super(context);
        initPaint();
    }

    public ShapeMorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.mainmanager_triangle_0));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundColor(getResources().getColor(R.color.mainmanager_view_bg_0));
    }

    /**
     * Fractions of the current size, so every shape is 0 by 0 before layout.
     */
    public final float relX(float percent) {
        return percent * getWidth();
    }

    public final float relY(float percent) {
        return percent * getHeight();
    }

    /**
     * Only sets the flag; calling it during a morph does not restart progress.
     */
    public void changeShape() {
        animating = true;
        invalidate();
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (shape) {
            case SHAPE_TRIANGLE:
                if (animating) {
                    // Seven frames finish the morph: six steps give about 0.967 and the seventh
                    // passes 1, is clamped, and still draws before the shape becomes the circle.
                    progress = (float) (progress + 0.1611113);

                    Path path = new Path();

                    path.moveTo(relX(0.5f), relY(0));
                    if (progress >= 1f) {
                        progress = 1f;
                        animating = false;
                        shape = Shape.SHAPE_CIRCLE;
                    }
                    // This control point moves left and up as progress grows; the first quadTo
                    // mirrors it horizontally.
                    float curX = offsetX - relX(progress * spread) * triangleRatio;
                    float curY = offsetY - relY(progress * spread);

                    path.quadTo(relX(1) - curX, curY, relX(0.5f + (triangleRatio / 4)), relY(0.75f));
                    // The bottom edge bows down by up to twice the spread of the height.
                    path.quadTo(relX(0.5f), relY(0.75f + (progress * spread * 2)), relX(0.5f - (triangleRatio / 4)), relY(0.75f));
                    path.quadTo(curX, curY, relX(0.5f), relY(0));

                    path.close();
                    canvas.drawPath(path, paint);
                    invalidate();
                } else {
                    Path path = new Path();
                    paint.setColor(getResources().getColor(R.color.mainmanager_triangle_0));
                    path.moveTo(relX(0.5f), relY(0));
                    // Vertices are the top center and the two view edges at the base height.
                    path.lineTo(relX(1), relY(triangleRatio / 2));
                    path.lineTo(relX(0), relY(triangleRatio / 2));
                    progress = 0;
                    // Start points for the next triangle morph.
                    offsetX = relX(0.5f - (triangleRatio / 8));
                    offsetY = relY(0.375f);
                    path.close();

                    canvas.drawPath(path, paint);
                }
                break;
            case SHAPE_CIRCLE:
                if (animating) {
                    // the curve uses the progress from before this step
                    float k = curveKappa + progress;

                    progress = (float) (progress + 0.12);

                    if (progress + k >= 1.9f) {
                        animating = false;
                        shape = Shape.SHAPE_RECT;
                    }

                    Path path = new Path();
                    path.moveTo(relX(0.5f), relY(0));

                    path.cubicTo(
                            relX(0.5f + (k * 0.5f)), relY(0),
                            relX(1f), relY(0.5f - (k * 0.5f)),
                            relX(1), relY(0.5f)
                    );
                    path.cubicTo(
                            relX(1), relX(0.5f + (k * 0.5f)),
                            relX(0.5f + (k * 0.5f)), relY(1),
                            relX(0.5f), relY(1)
                    );
                    path.cubicTo(
                            relX(0.5f - (k * 0.5f)), relX(1),
                            relX(0), relY(0.5f + (k * 0.5f)),
                            relX(0), relY(0.5f)
                    );
                    path.cubicTo(
                            relX(0), relX(0.5f - (k * 0.5f)),
                            relX(0.5f - (k * 0.5f)), relY(0),
                            relX(0.5f), relY(0)
                    );

                    path.close();
                    canvas.drawPath(path, paint);
                    invalidate();
                } else {
                    // Settled circle with the plain curveKappa control points.
                    paint.setColor(getResources().getColor(R.color.circle));
                    Path path = new Path();
                    path.moveTo(relX(0.5f), relY(0));
                    float k = curveKappa;
                    path.cubicTo(
                            relX(0.5f + (k * 0.5f)), relY(0),
                            relX(1f), relY(k * 0.5f),
                            relX(1), relY(0.5f)
                    );
                    path.cubicTo(
                            relX(1), relX(0.5f + (k * 0.5f)),
                            relX(0.5f + (k * 0.5f)), relY(1),
                            relX(0.5f), relY(1)
                    );
                    path.cubicTo(
                            relX(0.5f - (k * 0.5f)), relX(1),
                            relX(0), relY(0.5f + (k * 0.5f)),
                            relX(0), relY(0.5f)
                    );
                    path.cubicTo(
                            relX(0), relX(0.5f - (k * 0.5f)),
                            relX(0.5f - (k * 0.5f)), relY(0),
                            relX(0.5f), relY(0)
                    );
                    progress = 0;
                    path.close();
                    canvas.drawPath(path, paint);
                }
                break;
            case SHAPE_RECT:
                if (animating) {
                    // Seven frames of 0.15 pass 1, and the value is clamped before drawing.
                    progress = (float) (progress + 0.15);

                    if (progress >= 1) {
                        progress = 1f;
                        shape = Shape.SHAPE_TRIANGLE;
                        animating = false;
                    }

                    Path path = new Path();

                    // The top edge shrinks toward the center while the bottom corners move inward
                    // by offsetX and up toward offsetY, reaching them at progress 1.
                    path.moveTo(relX(progress * 0.5f), relY(0));
                    path.lineTo(relY(1 - (progress * 0.5f)), relY(0));
                    float oXw = (offsetX * progress);
                    float oYw = (relY(1) - offsetY) * progress;
                    path.lineTo(relX(1) - oXw, relY(1) - oYw);
                    path.lineTo(relX(0) + oXw, relY(1) - oYw);
                    path.close();
                    canvas.drawPath(path, paint);
                    invalidate();
                } else {
                    paint.setColor(getResources().getColor(R.color.rect));
                    // Offsets read by the next rectangle-to-triangle morph.
                    offsetX = relX(0.5f - (triangleRatio / 4));
                    offsetY = relY(0.75f);

                    Path path = new Path();
                    path.moveTo(relX(0), relY(0));
                    path.lineTo(relX(1), relY(0));
                    path.lineTo(relX(1), relY(1));
                    path.lineTo(relX(0), relY(1));
                    path.close();
                    progress = 0;
                    canvas.drawPath(path, paint);
                }
                break;
        }
    }
}
