/*
 * Draws a filled sine wave clipped to a circle or a square, with an optional stroked border. Each
 * size change renders one sine period, filled below the curve in frontColor, into a bitmap the
 * size of the view. That bitmap is wrapped in a shader that repeats horizontally and is set on
 * wavePaint. onDraw never redraws the bitmap; it only maps the shader through shaderMatrix, built
 * from the amplitude, wavelength, shift and water-level ratios. So the setters for those ratios
 * only need an invalidate, while a colour change must rebuild the bitmap.
 */
package com.health.aimanager.assist.raldemex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.ibook.R;

public class WaveView extends View {

    /**
     * Stays null until setBorder is called; onDraw then treats the border width as zero and draws
     * no border.
     */
    public Paint borderPaint;
    public Paint wavePaint;
    /**
     * Null before the first size change or after a failed build, and onDraw draws nothing while it
     * is null.
     */
    public BitmapShader waveShader;
    /**
     * Reset by setScale on every onDraw, so transforms never pile up across frames.
     */
    public Matrix shaderMatrix;

    /**
     * The bitmap is always drawn at this default ratio, and onDraw scales by amplitudeRatio
     * divided by it, so the default acts as the 1x baseline.
     */
    public static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    public float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;

    public static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    public float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;

    public static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    public float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;

    public static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;
    public float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;

    public static final int DEFAULT_FRONT_COLOR = Color.parseColor("#28FFFFFF");
    public int frontColor = DEFAULT_FRONT_COLOR;

    public static final int DEFAULT_BACK_COLOR = Color.parseColor("#3CFFFFFF");
    public int backColor = DEFAULT_BACK_COLOR;

    /**
     * Only the one-argument constructor keeps this value; initAttributes picks CIRCLE when the
     * shape attribute is absent.
     */
    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.SQUARE;
    public ShapeType shapeType = DEFAULT_SHAPE_TYPE;

    /**
     * Derived from the current size in createWaveShader; waterLevel is also the pivot for the
     * vertical scale in onDraw.
     */
    public double waveFrequency;
    public float amplitude;
    public float waterLevel;
    public float viewWidth;

    /**
     * Stays false for the one-argument constructor, so that view draws nothing until
     * setShowWave(true); initAttributes defaults it to true.
     */
    public boolean showWave;

    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Renders the unscaled base wave for the current size; the ratio fields are applied later by
     * the shader matrix, not here.
     */
    public final void createWaveShader() {
        // Gives one full period across the width, e.g. width 200 gives 2π/200 ≈ 0.0314 rad per
        // pixel.
        waveFrequency = 2 * Math.PI / getWidth();
        amplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        waterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        viewWidth = getWidth();

        try {
            // createBitmap throws for a zero width or height, and the catch then leaves waveShader
            // as it was.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This local paint only draws into the bitmap; the field of the same name receives the
            // finished shader below.
            Paint wavePaint = new Paint();
            wavePaint.setStrokeWidth(2);
            wavePaint.setAntiAlias(true);


            // Draw default waves into the bitmap
            // y=Asin(wx+b)+h
            final int endX = getWidth() + 1;
            final int endY = getHeight() + 1;

            final float[] waveY = new float[endX];

            wavePaint.setColor(frontColor);
            for (int beginX = 0; beginX < endX; beginX++) {
                double wx = beginX * waveFrequency;
                // With height 100 and width 200, waterLevel is 50 and amplitude 5, so at x = 50,
                // sin(π/2) = 1 gives y = 55.
                float beginY = (float) (waterLevel + amplitude * Math.sin(wx));
                // A vertical line from the curve down past the bottom fills the whole area under
                // the wave.
                canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);

                waveY[beginX] = beginY;
            }

            // REPEAT lets a horizontal shift scroll endlessly. CLAMP stretches the transparent top
            // row and filled bottom row when the level is moved.
            waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            this.wavePaint.setShader(waveShader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPaints() {
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    public final void initAttributes(AttributeSet attrs) {
        initPaints();

        // Attributes are read by index within the styleable array.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView_Pic, 0, 0);
        amplitudeRatio = typedArray.getFloat(0, DEFAULT_AMPLITUDE_RATIO);
        waterLevelRatio = typedArray.getFloat(7, DEFAULT_WATER_LEVEL_RATIO);
        waveLengthRatio = typedArray.getFloat(4, DEFAULT_WAVE_LENGTH_RATIO);
        waveShiftRatio = typedArray.getFloat(6, DEFAULT_WAVE_SHIFT_RATIO);
        backColor = typedArray.getColor(2, DEFAULT_BACK_COLOR);
        frontColor = typedArray.getColor(1, DEFAULT_FRONT_COLOR);
        // A value of 0, which is also the result when the attribute is absent, selects CIRCLE; any
        // other value selects SQUARE.
        shapeType = typedArray.getInt(5, 0) == 0 ? ShapeType.CIRCLE : ShapeType.SQUARE;
        showWave = typedArray.getBoolean(3, true);
        typedArray.recycle();

    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public boolean isShowWave() {
        return showWave;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showWave && waveShader != null) {

            // reattach the wave shader if it has been cleared
            if (wavePaint.getShader() == null) {
                // The else branch below clears the shader while hidden, so it is restored here
                // before drawing.
                wavePaint.setShader(waveShader);
            }

            // modify paint shader according to change in wave
            shaderMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, waterLevel);

            // translate shader according to wave shift
            shaderMatrix.postTranslate(waveShiftRatio * getWidth(), (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());
            waveShader.setLocalMatrix(shaderMatrix);

            float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case CIRCLE:
                    if (borderWidth > 0) {
                        // Both the radius and the centre use the width for the circle; the radius
                        // is reduced by half the stroke plus one pixel so the stroke stays inside
                        // the view.
                        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2f - 1f, borderPaint);
                    }
                    // The wave disc is inset by the full border width so it sits inside the
                    // stroke.
                    float radius = getWidth() / 2f - borderWidth;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
                    break;

                case SQUARE:
                    if (borderWidth > 0) {
                        // A stroke is centred on the rectangle edge, so insetting by half its
                        // width keeps it inside the bounds.
                        final float offset = borderWidth / 2;
                        canvas.drawRect(offset, offset, getWidth() - offset - 0.5f, getHeight() - offset - 0.5f, borderPaint);
                    }
                    canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, wavePaint);
                    break;

            }
        } else {
            wavePaint.setShader(null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap must match the new size, so it is rebuilt on every resize.
        createWaveShader();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        // The equality check skips redundant redraws when the value is unchanged.
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * No invalidate here, so the change shows at the next redraw.
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public void setWaveColor(int frontColor, int backColor) {
        this.frontColor = frontColor;
        this.backColor = backColor;
        // Before layout the bitmap is not rebuilt here; the first onSizeChanged builds it with the
        // new colours. Clearing the shader first means a failed rebuild draws nothing rather than
        // the old colours.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            waveShader = null;
            createWaveShader();
            invalidate();
        }
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        // Not invalidated; the new ratio is applied at the next onDraw.
        this.waveLengthRatio = waveLengthRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public enum ShapeType {
        CIRCLE, SQUARE
    }
}
