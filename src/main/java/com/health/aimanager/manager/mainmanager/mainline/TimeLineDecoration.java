/*
 * Base RecyclerView item decoration for a timeline. A Builder gathers settings into one Params
 * object, and build() creates a chosen subclass by reflection through its Params constructor. That
 * constructor converts dp and sp sizes to pixels, then creates the paints. On each draw pass,
 * onDraw switches the RecyclerView to a software layer and calls drawBackground, drawItems and
 * drawOverlay in that order; subclasses supply all three. The items list is kept by reference, so
 * it can be grown, cleared or replaced after construction.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import dialog.DensityUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class TimeLineDecoration extends RecyclerView.ItemDecoration {

  /**
   * Each flag uses a distinct bit, so they can be OR-ed together into flags and tested separately
   * with a mask.
   */
  public static final int FLAG_SAME_TITLE_HIDE = 1 << 8;
  public static final int FLAG_TITLE = 1 << 3;
  public static final int FLAG_DOT = 1 << 12;
  public static final int FLAG_TITLE_BOTTOM = 1 << 13;
  public static final int FLAG_LINE = 1 << 6;
  public static final int FLAG_TITLE_LINE = 1 << 5;
  public static final int FLAG_LEFT = 1 << 0;

  public static final int FLAG_RIGHT = 1 << 2;
  public static final int FLAG_TOP = 1 << 1;
  public static final int FLAG_BOTTOM = 1 << 4;
  public int flags;
  public Context context;
  /**
   * This is the same list object given to the Builder, so addItems and remove change the caller's
   * list as well.
   */
  public List<? extends TitledItem> items;
  public int titleGap;
  public int dotColor;
  public int dotRadius;
  public int titleColor;
  public int titleSize;
  public int dotSize;
  public int lineWidth;
  public int titleTextSize;
  public Paint textPaint;
  public Paint linePaint;
  public Paint dotPaint;
  public Paint layerPaint;

  public TimeLineDecoration(TimeLineDecoration.Params params) {
    this.context = params.context;
    this.items = params.items;
    this.flags = params.flags;
    this.titleColor = params.titleColor;
    // The dp size from Params.dotSize goes to titleSize when FLAG_TOP is set, otherwise to dotSize
    // when FLAG_RIGHT is set. With neither flag, both stay 0. FLAG_TOP wins if both flags are set.
    if ((flags & FLAG_TOP) != 0) {
      this.titleSize = DensityUtils.dip2px(params.dotSize);
    } else if ((flags & FLAG_RIGHT) != 0) {
      this.dotSize = DensityUtils.dip2px(params.dotSize);
    }
    // The title size is in sp, so it scales with the context's font setting; the default is 20sp.
    this.titleTextSize = DensityUtils.sp2px(context, params.titleSize);
    this.lineWidth = params.titleHeight;
    // dotColor and dotRadius come from setLine's colour and width; the width is treated as dp.
    // titleGap is setLine's style value in dp, 1 by default.
    this.dotColor = params.lineColor;
    this.dotRadius = DensityUtils.dip2px(params.lineWidth);
    this.titleGap = DensityUtils.dip2px(params.lineStyle);

    // This must run last, because the paints read the colour and size fields assigned above.
    initPaints();
  }

  /**
   * Declared final so a subclass cannot override it while it is being called from the base
   * constructor, before the subclass's own fields are set.
   */
  public final void initPaints() {
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    dotPaint.setColor(dotColor);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    textPaint.setTextSize(titleTextSize);
    textPaint.setColor(titleColor);

    linePaint = new Paint();
    linePaint.setColor(lineWidth);

    // No colour is set here. onDraw hands layerPaint to setLayerType, and subclasses reuse it for
    // strokes.
    layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
  }

  /**
   * Takes a raw List because a wildcard-typed list accepts no typed additions. Element types
   * therefore go unchecked when items are added.
   */
  public void addItems(List items) {
    this.items.addAll(items);
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                     @NonNull RecyclerView.State state) {
    super.onDraw(c, parent, state);
    // This runs before the empty check, so the software layer is applied even when there is
    // nothing to draw.
    parent.setLayerType(View.LAYER_TYPE_SOFTWARE, layerPaint);
    int childCount = parent.getChildCount();
    if (childCount == 0) {
      return;
    }

    // The order matters: the background goes down first, then the items, then the overlay, each
    // painted over the previous.
    drawBackground(c, parent);
    drawItems(c, parent);
    drawOverlay(c, parent);
  }

  /**
   * Empties the list in place, so any other holder of the same list sees it emptied.
   */
  public void remove() {
    this.items.clear();
  }

  /**
   * Only the reference is swapped. No redraw is requested here, so the change shows on the next
   * draw pass.
   */
  public void replace(List<? extends TitledItem> items) {
    this.items = items;
  }

  public abstract void drawOverlay(Canvas canvas, RecyclerView parent);

  public abstract void drawBackground(Canvas canvas, RecyclerView parent);

  public abstract void drawItems(Canvas canvas, RecyclerView parent);

  /**
   * Each setter changes the single Params object and returns this, so calls can be chained. Flags
   * are OR-ed in, so they accumulate across calls and are never cleared.
   */
  public static class Builder {
    public TimeLineDecoration.Params params;

    public Builder(Context context) {
      // Without a list, the decoration works on a new empty ArrayList.
      this(context, new ArrayList<TitledItem>());
    }

    public Builder(Context context, List<? extends TitledItem> items) {
      this.params = new TimeLineDecoration.Params();
      params.context = context;
      params.items = items;
    }

    public Builder setLine(int flags, int width, @ColorInt int color) {
      // The style defaults to 1, which the constructor turns into a 1dp titleGap.
      return setLine(flags, width, color, 1);
    }

    public Builder setLine(int flags, int width, @ColorInt int color, int style) {
      params.flags |= flags;
      params.lineWidth = width;
      params.lineColor = color;
      params.lineStyle = style;
      return this;
    }

    public Builder setDot(int flags) {
      params.flags |= flags;
      return this;
    }

    public Builder setSameTitleHide() {
      params.flags |= FLAG_SAME_TITLE_HIDE;
      return this;
    }

    /**
     * Unlike the three-argument form, this leaves titleHeight and FLAG_TITLE unchanged.
     */
    public Builder setTitle(@ColorInt int color, int spSize) {
      params.titleColor = color;
      params.titleSize = spSize;
      return this;
    }

    public Builder setTitle(@ColorInt int color, int spSize, int pHeight) {
      params.titleColor = color;
      params.titleSize = spSize;
      params.titleHeight = pHeight;
      params.flags |= FLAG_TITLE;
      return this;
    }

    /**
     * The size is stored in Params.dotSize, and the flags passed here (FLAG_TOP or FLAG_RIGHT)
     * decide which field the constructor gives it to.
     */
    public Builder setTitleStyle(int flags, int size) {
      params.flags |= flags;
      params.dotSize = size;
      return this;
    }

    /**
     * The class must have a public constructor taking Params. If the lookup or the construction
     * fails, the stack trace is printed and null is returned instead of an exception being thrown.
     */
    public TimeLineDecoration build(Class<? extends TimeLineDecoration> clz) {
      TimeLineDecoration decoration = null;
      try {
        Constructor<? extends TimeLineDecoration> c = clz.getConstructor(TimeLineDecoration.Params.class);
        decoration = c.newInstance(params);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      return decoration;
    }
  }

  /**
   * These defaults apply when a Builder setter is not called. Sizes are in dp, or sp for
   * titleSize, and are converted by the decoration's constructor.
   */
  public static class Params {
    public List<? extends TitledItem> items = new ArrayList<>();
    public int flags = 0;
    public Context context;
    public int titleColor = Color.parseColor("#4e5864");
    public int titleSize = 20;
    public int titleHeight;
    public int dotSize = 40;
    public int lineColor = Color.parseColor("#8d9ca9");
    public int lineWidth = 30;
    public int lineStyle = 1;
  }
}
