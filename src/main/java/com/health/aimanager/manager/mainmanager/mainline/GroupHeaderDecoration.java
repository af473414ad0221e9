/*
 * Timeline decoration that draws, for each visible child, a header area, a vertical line and a
 * marker. Group and line style are picked from bits in the inherited flags. The items list it
 * reads must be indexed the same way as the adapter, because every draw step looks up items by
 * adapter position. onDraw draws in a fixed order: backgrounds first, then the line, then the
 * marker overlay. getItemOffsets reserves the left column and the optional top band that these
 * drawings fill.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import androidx.core.content.ContextCompat;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupHeaderDecoration extends TimeLineDecoration {

    public GroupHeaderDecoration(TimeLineDecoration.Params params) {
        super(params);
    }

    @Override
    public void drawOverlay(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int top = child.getTop();
            int bottom = child.getBottom();
            // The marker is centered vertically on the child. Its radius is half the left column
            // width, capped at half the child height: with dotRadius 40 and titleGap 20 the radius
            // is min(30, height/2), so a 40px-tall row gets 20.
            int cy = (top + bottom) / 2;

            int height = (bottom - top) / 2;
            int radius = Math.min((dotRadius + titleGap) / 2, height);
            int cx;

            // With bit 1 or 2 set, the marker is centered in the column of width dotRadius +
            // titleGap. Otherwise it shifts right by dotSize, matching the extra dotSize that
            // getItemOffsets adds in that case. For example, 40 and 20 give cx 30, or 30 +
            // dotSize.
            if ((flags & 1) != 0 || (flags & 2) != 0) {
                cx = (dotRadius + titleGap + 1) / 2;
            } else {
                cx = ((dotRadius + titleGap + 1) / 2) + dotSize;
            }
            // getViewAdapterPosition is -1 for a view being removed, which gets no marker.
            int pos = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }

            // 0x1000: draw an icon at each item instead of text
            if ((flags & 0x1000) != 0) {
                TitledItem item = items.get(pos);
                if (item != null) {
                    // The drawable is fetched from the item's resource on every draw pass and
                    // given to the overridable drawHeaderIcon hook.
                    Drawable drawable = ContextCompat.getDrawable(context, item.getResource());
                    drawHeaderIcon(c, cx, cy, radius, drawable, pos);
                }
            } else {
                drawHeaderText(c, cx, cy, radius, pos);
            }

        }
    }

    @Override
    public void drawBackground(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            TitledItem item = items.get(pos);

            // 0x100: one header per group of items sharing the same title
            if ((flags & 0x100) != 0) {
                // The effect is to skip any item whose title equals the item before it in the
                // adapter, so only the first item of each run gets a header. When that first item
                // has scrolled off screen, the visible rest of the group gets none.
                if ((i == 0 && pos != 0 && item.getTitle().equals(items.get(pos - 1).getTitle()))
                        || (pos != 0 && item.getTitle().equals(items.get(pos - 1).getTitle()))) {
                    continue;
                }

                if ((flags & 2) != 0) {
                    int left = parent.getPaddingLeft();
                    // Bit 2 places the header as a band of height titleSize just above the child's
                    // top margin, which is the top offset reserved in getItemOffsets.
                    int top = child.getTop() - params.topMargin - titleSize;
                    int right = child.getRight() + params.rightMargin;
                    int bottom = child.getTop() - params.topMargin;

                    // Bit 8 fills the header rectangle with linePaint before the subclass draws
                    // its content.
                    if ((flags & 8) != 0) {
                        c.drawRect(left, top, right, bottom, linePaint);
                    }
                    drawGroupHeader(c, left, top, right, bottom, pos);
                } else if ((flags & 4) != 0) {
                    int left = parent.getPaddingLeft();
                    int top = child.getTop();
                    // Bit 4 places the header in a column to the left of the child, spanning the
                    // child's height and ending before the dotRadius + titleGap gap.
                    int right = child.getLeft() - params.leftMargin - (dotRadius + titleGap);
                    int bottom = child.getBottom();

                    if ((flags & 8) != 0) {
                        c.drawRect(left, top, right, bottom, linePaint);
                    }
                    drawGroupHeader(c, left, top, right, bottom, pos);
                }
            } else if ((flags & 2) != 0) {
                // Without grouping, every child gets a header. This branch starts at the child's
                // left margin, not at the padding alone as the grouped branch does.
                int left = parent.getPaddingLeft() + params.leftMargin;
                int top = child.getTop() - params.topMargin - titleSize;
                int right = child.getRight();
                int bottom = child.getTop() - params.topMargin;

                if ((flags & 8) != 0) {
                    c.drawRect(left, top, right, bottom, linePaint);
                }
                drawGroupHeader(c, left, top, right, bottom, pos);
            } else if ((flags & 4) != 0) {
                int left = parent.getPaddingLeft();
                int top = child.getTop();
                int right = child.getLeft() - params.leftMargin - (dotRadius + titleGap);
                int bottom = child.getBottom();

                if ((flags & 8) != 0) {
                    c.drawRect(left, top, right, bottom, linePaint);
                }
                drawGroupHeader(c, left, top, right, bottom, pos);
            }
        }
    }

    /**
     * Draws the header content for adapter position pos into the given rectangle. The caller has
     * already filled it with linePaint if bit 8 is set.
     */
    public abstract void drawGroupHeader(Canvas c, int left, int top, int right, int bottom, int pos);

    public void drawHeaderIcon(Canvas c, int cx, int cy, int radius, Drawable resource, int pos) {

    }

    public void drawHeaderText(Canvas c, int cx, int cy, int radius, int pos) {

    }

    @Override
    public void drawItems(Canvas c, RecyclerView parent) {
        int offset = parent.getPaddingLeft();
        int childCount = parent.getChildCount();
        // The line is a vertical strip titleGap wide, starting dotRadius/2 + dotSize past the left
        // padding.
        int left = offset + (dotRadius / 2) + dotSize;
        int right = left + titleGap;
        // prevBottom is the y where the next segment starts. It stays 0, the canvas top, when
        // position 0 is not visible.
        int prevBottom = 0;

        if ((flags & 0x10) != 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int pos = childParams.getViewAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    continue;
                }
                TitledItem item = items.get(pos);

                // only group boundaries and the last item draw a line segment
                if (pos != 0 && item.getTitle().equals(items.get(pos - 1).getTitle())
                        && pos != items.size() - 1 && i != childCount - 1) {
                    continue;
                }
                if (pos == 0) {
                    prevBottom = (child.getTop() + child.getBottom()) / 2;
                } else if (pos == items.size() - 1) {
                    c.drawRect(left, prevBottom, right, (child.getTop() + child.getBottom()) / 2, dotPaint);
                } else if (!item.getTitle().equals(items.get(pos - 1).getTitle())) {
                    // At a group boundary the line runs from prevBottom to the center of the
                    // previous visible child, then restarts at this child's center.
                    // ViewGroup.getChildAt gives null for index -1, hence the check when the
                    // boundary is the first visible child.
                    View previous = parent.getChildAt(i - 1);
                    if (previous != null) {
                        int top = (previous.getTop() + previous.getBottom()) / 2;
                        if (top != prevBottom) {
                            c.drawRect(left, prevBottom, right, top, dotPaint);
                        }
                    }
                    prevBottom = (child.getTop() + child.getBottom()) / 2;
                } else if (childCount != 1) {
                    c.drawRect(left, prevBottom, right, child.getBottom(), dotPaint);
                }
            }
        } else if ((flags & 0x40) != 0) {
            View lastView = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) lastView.getLayoutParams();
            View firstView = parent.getChildAt(0);

            // Bit 0x40 draws one bar over all visible children. At the list's real ends it stops
            // at the child's center; otherwise it runs to the edge. For example, if the first
            // child is position 0 with top 0 and bottom 100, the bar starts at 50.
            int top = ((RecyclerView.LayoutParams) firstView.getLayoutParams()).getViewAdapterPosition() == 0
                    ? (firstView.getTop() + firstView.getBottom()) / 2 : firstView.getTop();
            int bottom = childParams.getViewAdapterPosition() == items.size() - 1
                    ? (lastView.getBottom() + lastView.getTop()) / 2 : lastView.getBottom();
            c.drawRect(left, top, right, bottom, dotPaint);
        } else {
            View lastVisibleItemView = parent.getChildAt(childCount - 1);
            // The default line runs from the RecyclerView's own top to the bottom of the last
            // visible child.
            c.drawRect(left, parent.getTop(), right, lastVisibleItemView.getBottom(), dotPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views being removed report NO_POSITION and get no offsets set here.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TitledItem item = items.get(position);

        if ((flags & 0x100) != 0) {
            if ((flags & 2) != 0) {
                // With grouping and bit 2, only the first item of a title run gets the titleSize
                // top band, because drawBackground draws a header only for those items.
                if (position == 0 || !item.getTitle().equals(items.get(position - 1).getTitle())) {
                    outRect.set(dotRadius + titleGap, titleSize, 0, 0);
                } else {
                    outRect.set(dotRadius + titleGap, 0, 0, 0);
                }
            } else {
                outRect.set(dotRadius + titleGap + dotSize, 0, 0, 0);
            }
        } else {
            if ((flags & 2) != 0) {
                outRect.set(dotRadius + titleGap, titleSize, 0, 0);
            } else {
                outRect.set(dotRadius + titleGap + dotSize, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The draw steps read getChildAt(childCount - 1) and getChildAt(0) without checks, so an
        // empty parent must stop here.
        if (parent.getChildCount() == 0) {
            return;
        }

        // This order puts the line over the header backgrounds and the markers over the line.
        drawBackground(c, parent);
        drawItems(c, parent);
        drawOverlay(c, parent);
    }

}
