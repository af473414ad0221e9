/*
 * Timeline decoration that draws each group's icon centred on a point with a white ring over it,
 * and writes the group title centred in the header rectangle. It relies on the items, textPaint
 * and layerPaint set up by the TimeLineDecoration constructor.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import dialog.DensityUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class CircleTimeLineDecoration extends GroupHeaderDecoration {

  public CircleTimeLineDecoration(TimeLineDecoration.Params params) {
    super(params);
  }

  /**
   * The title and bottom arguments act as the icon's centre x and y. For a 40x40 icon at (100,
   * 200), the bounds become (80, 180) to (120, 220).
   */
  @Override
  public void drawHeaderIcon(Canvas canvas, int title, int bottom, int gap, Drawable icon,
                             int position) {
    super.drawHeaderIcon(canvas, title, bottom, gap, icon, position);
    if (icon != null) {
      int h = icon.getIntrinsicHeight();
      int w = icon.getIntrinsicWidth();
      int x = w / 2;
      int y = h / 2;
      icon.setBounds(title - x, bottom - y, title + x, bottom + y);
      icon.draw(canvas);
      // The ring is a 2dp white stroke with a radius of half the icon width minus 3dp, so it sits
      // inside the icon's edge. This changes the shared layerPaint, which onDraw also passes to
      // setLayerType.
      layerPaint.setStyle(Paint.Style.STROKE);
      layerPaint.setColor(Color.parseColor("#ffffff"));
      layerPaint.setStrokeWidth(DensityUtils.dip2px(2));
      canvas.drawCircle(title, bottom, x - DensityUtils.dip2px(3), layerPaint);
    }
  }

  @Override
  public void drawGroupHeader(Canvas canvas, int left, int top, int right, int bottom,
                              int position) {
    TitledItem item = items.get(position);
    String title = item.getTitle();
    // A null or empty title draws nothing for this header.
    if (TextUtils.isEmpty(title)) {
      return;
    }
    Rect bounds = new Rect();
    textPaint.setColor(item.getColor());
    textPaint.getTextBounds(title, 0, title.length(), bounds);
    int cX = (left + right) / 2;
    int cY = (bottom + top) / 2;
    // drawText takes the baseline, so adding half the text height centres the text box vertically
    // on cY, and subtracting half the width centres it horizontally on cX.
    canvas.drawText(title, cX - bounds.width() / 2, cY + bounds.height() / 2, textPaint);
  }
}
