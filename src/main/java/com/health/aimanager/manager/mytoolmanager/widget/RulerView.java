/*
 * Draws a vertical ruler against the right edge of the view and measures the vertical gap between
 * touch points in inches or centimetres. onTouchEvent keeps the `pointers` map of pointer id to
 * position up to date and calls invalidate after every event. onDraw then draws tick marks from
 * UnitConverter's iterator, one circle per pointer, and lines from the topmost and bottommost
 * pointer to the right edge. It finishes with rotated text giving their distance, or the hint when
 * no finger is down. Styled attributes are copied into final fields in the constructor before
 * initPaints builds the paints from them.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.health.aimanager.ibook.R;

import java.util.Iterator;

public class RulerView extends View {
	public final float tickTextSize;
	public final float tickStrokeWidth;
	/**
	 * Multiplied by a tick's length factor (0.5 to 1), so this is the pixel length of the longest
	 * tick, not the gap between ticks.
	 */
	public final float tickSpacing;
	public final int tickColor;
	public final float labelTextSize;
	public String hintText;
	public final int labelColor;
	public final int backgroundColor;
	public final int markerColor;
	public final float markerRadius;
	public final float markerStrokeWidth;
	public Paint tickPaint;
	public Paint labelPaint;
	public Paint backgroundPaint;
	public Paint markerPaint;
	/**
	 * Created in initPaints, so that must run before any touch or draw; keys are MotionEvent
	 * pointer ids.
	 */
	public SparseArray<PointF> pointers;
	public final DisplayMetrics displayMetrics;
	public final UnitConverter unitConverter;

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		final TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.RulerView, defStyleAttr, defStyleRes);
		// Each index is a position in the R.styleable.RulerView array, so reordering that
		// declaration changes which attribute each field reads.
		tickTextSize = array
				.getDimension(4, 40f);
		tickStrokeWidth = array.getDimension(
				3, 4f);
		tickSpacing = array
				.getDimension(2, 100f);
		tickColor = array.getColor(10,
				Color.BLACK);
		labelTextSize = array.getDimension(
				6, 60f);
		hintText =  array.getString(1);
		if (hintText == null) {
			// Used when the attribute is absent.
			hintText = getContext().getString(R.string.请用双指测量);
		}
		labelColor = array.getColor(5,
				Color.BLACK);
		backgroundColor = array.getColor(
				0, Color.WHITE);
		markerColor = array.getColor(7,
				Color.BLACK);
		markerRadius = array.getDimension(
				8, 60f);
		markerStrokeWidth = array.getDimension(
				9, 8f);
		displayMetrics = getResources().getDisplayMetrics();
		// Vertical dpi because ticks are laid out along the view's height.
		unitConverter = new UnitConverter(displayMetrics.ydpi);
		// setType ignores values other than the two unit constants, so an unknown attribute value
		// leaves inches in place.
		unitConverter.setType(array.getInt(11, UnitConverter.INCH_UNIT));
		array.recycle();
		initPaints();
	}

	public final void initPaints() {
		pointers = new SparseArray<PointF>();
		tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tickPaint.setStrokeWidth(tickStrokeWidth);
		tickPaint.setTextSize(tickTextSize);
		tickPaint.setColor(tickColor);
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(labelTextSize);
		labelPaint.setColor(labelColor);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(markerColor);
		markerPaint.setStrokeWidth(markerStrokeWidth);
		markerPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public int getSuggestedMinimumHeight() {
		// Pixels; onMeasure adds padding to this.
		return 200;
	}

	@Override
	public int getSuggestedMinimumWidth() {
		return 200;
	}

	public int getUnitType() {
		return unitConverter.unitType;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		int paddingTop = getPaddingTop();

		getPaddingLeft();

		canvas.drawPaint(backgroundPaint);

		// The ruler's zero sits at the top padding: ticks are generated up to height minus
		// paddingTop and each pixel is shifted down by paddingTop.
		Iterator<UnitConverter.Tick> pixelIterator = unitConverter.getPixelIterator(height - paddingTop);

		while (pixelIterator.hasNext()) {
			// next() hands back the same Tick object each time, so its fields must be read before
			// the next call.
			UnitConverter.Tick tick = pixelIterator.next();
			// With tickSpacing 100, a whole-unit tick (length 1) starts 100 px left of the right
			// edge, a 0.75 tick 75 px and a 0.5 tick 50 px.
			float startX = width - tick.length * tickSpacing;
			float y = tick.pixel + paddingTop;
			canvas.drawLine(startX, y, width, y, tickPaint);
			// Value label
			if (tick.value % 1 == 0) {
				String text = "" + (int) tick.value;
				canvas.save();
				// Moves to just left of the tick and up by half the text width, so after the
				// 90-degree rotation the text runs along the ruler centred on the tick line.
				canvas.translate(startX - tickTextSize, y
						- tickPaint.measureText(text) / 2);
				canvas.rotate(90);
				canvas.drawText(text, 0, 0, tickPaint);
				canvas.restore();
			}
		}

		// With one finger down both ends are the same point, so the measured distance is 0.
		PointF minYPointF = null;
		PointF maxYPointF = null;
		for (int i = 0; i < pointers.size(); i++) {
			final PointF pointF = pointers.valueAt(i);
			if (minYPointF == null || minYPointF.y > pointF.y) {
				minYPointF = pointF;
			}
			if (maxYPointF == null || maxYPointF.y < pointF.y) {
				maxYPointF = pointF;
			}
			canvas.drawArc(pointF.x - markerRadius, pointF.y - markerRadius,
					pointF.x + markerRadius, pointF.y + markerRadius, 0, 360,
					false, markerPaint);
		}

		if (minYPointF != null) {
			// These lines carry the top and bottom of the measured span across to the ticks.
			canvas.drawLine(minYPointF.x + markerRadius, minYPointF.y, width,
					minYPointF.y, markerPaint);
			canvas.drawLine(maxYPointF.x + markerRadius, maxYPointF.y, width,
					maxYPointF.y, markerPaint);
		}

		String text = hintText;
		if (minYPointF != null) {
			// Inch mode with ydpi 400 and fingers at y 100 and 500: 400 / 400 gives "1.000 Inch".
			float heigth = Math.abs(minYPointF.y - maxYPointF.y);
			text = unitConverter.getStringRepresentation(heigth / unitConverter.getPixelsPerUnit());
		}
		// This is the last drawing step, so the rotation only affects the label.
		canvas.rotate(90f, getWidth() / 2, getHeight() / 2);
		canvas.drawText(text, width / 2, height / 2, labelPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec mode is ignored: the view takes the larger of the requested size and minimum
		// plus padding, even beyond an AT_MOST limit.
		setMeasuredDimension(
				Math.max(
						getPaddingLeft() + getPaddingRight()
								+ getSuggestedMinimumWidth(),
						MeasureSpec.getSize(widthMeasureSpec)),
				Math.max(
						getPaddingBottom() + getPaddingTop()
								+ getSuggestedMinimumHeight(),
						MeasureSpec.getSize(heightMeasureSpec)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action index only matters for down and up events; the move case loops over all
		// pointers itself.
		final int index = event.getActionIndex();
		final int id = event.getPointerId(index);

		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			PointF point = new PointF(event.getX(index), event.getY(index));
			pointers.put(id, point);
			break;

		case MotionEvent.ACTION_MOVE:
			for (int i = 0, size = event.getPointerCount(); i < size; i++) {
				int movedId = event.getPointerId(i);
				PointF pointF = pointers.get(movedId);
				// Ids that were never added by a down event are skipped.
				if (pointF != null) {
					pointF.x = event.getX(i);
					pointF.y = event.getY(i);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			pointers.clear();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Only the pointer at the action index is removed.
			pointers.remove(id);
			break;

		}

		invalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setUnitType(int type) {
		// Stores the value directly instead of going through setType, then redraws with the new
		// scale.
		unitConverter.unitType = type;
		invalidate();
	}

	/**
	 * This class represents a converter for a specific unit.
	 *
	 */
	public class UnitConverter {
		public static final int INCH_UNIT = 0;
		public static final int CM_UNIT = 1;

		public int unitType = INCH_UNIT;
		public final float dpi;
		
		public UnitConverter(float dpi) {
			this.dpi = dpi;
		}

		public void setType(int type) {
			switch (type) {
			case INCH_UNIT:
			case CM_UNIT:
				this.unitType = type;
				break;
			default:
				break;
			}
		}

		/**
		 * The tick at index i has value i times the step size and pixel value times
		 * pixels-per-unit, truncated. Inches at dpi 400 give pixels 0, 100, 200 and so on, so
		 * maxPixel 1000 yields 11 ticks.
		 */
		public Iterator<Tick> getPixelIterator(final int maxPixel) {
			return new Iterator<Tick>() {
				public int index = 0;
				public final Tick tick = new Tick();

				public final int currentPixel() {
					return (int) (currentValue() * getPixelsPerUnit());
				}

				public final float currentValue() {
					return index * getStepSize();
				}

				@Override
				public boolean hasNext() {
					return currentPixel() <= maxPixel;
				}

				@Override
				public Tick next() {
					tick.value = currentValue();
					tick.pixel = currentPixel();
					tick.length = getTickLength(index);
					index++;
					return tick;
				}

				@Override
				public void remove() {
					// NOOP
				}
			};
		}

		public final float getStepSize() {
			switch (unitType) {
			case INCH_UNIT:
				return 0.25f;
			case CM_UNIT:
				return 0.1f;
			default:
				return 0f;
			}
		}

		public final float getTickLength(int index) {
			switch (unitType) {
			case INCH_UNIT:
				return index % 4 == 0 ? 1 : index % 2 == 0 ? 0.75f : 0.5f;
			case CM_UNIT:
				// Inches: every 4th tick (whole inch) is full length, every other 0.75, the rest
				// 0.5. Centimetres: whole cm full, half cm 0.75, millimetres 0.5.
				return index % 10 == 0 ? 1f : index % 5 == 0 ? 0.75f : 0.5f;
			default:
				return 0f;
			}
		}

		public float getPixelsPerUnit() {
			switch (unitType) {
			case INCH_UNIT:
				return dpi;
			case CM_UNIT:
				// 2.54 cm per inch.
				return dpi / 2.54f;
			}

			return 0f;
		}

		public String getStringRepresentation(float value) {
			String unit = "";
			switch (unitType) {
			case INCH_UNIT:
				// Plural only above 1, so exactly 1.000 reads "Inch".
				unit = value > 1f ? "Inches" : "Inch";
				break;
			case CM_UNIT:
				unit = "CM";
				break;
			}

			// Three decimals in the default locale, so the decimal separator can vary by device.
			return String.format("%.3f %s", value, unit);
		}

		/**
		 * This class represents a tick of the ruler.
		 */
		public class Tick {
			public float value;
			public int pixel;
			public float length;
		}

	}
}
