/*
 * Shows a full-screen popup that lists groups of selectable filter items through a
 * PropertyAdapter, with reset, confirm and blank-area controls. The constructor inflates the
 * layout, finds the views and creates the adapter, so the chained setters can run right after
 * construction. build() must then be called to attach the adapter to the list and wire the click
 * handlers before show(). The selected flags on the FilterItem objects in items are the shared
 * state: reset clears them, and confirm reads them back into a list of values for the confirm
 * listener. An arrow click in the adapter instead reports a title to the radio listener, and both
 * paths dismiss the popup.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;

import java.util.ArrayList;
import java.util.List;

import app.filter.FilterGroup;
import screen.PropertyAdapter;

public class FlowPopupWindow extends PopupWindow {

    public final Activity activity;
    /**
     * Held by reference and handed to the adapter as the same list object, so selection changes
     * act on the caller's FilterItem objects.
     */
    public final List<FilterGroup> items;
    public View rootView;
    public CustomHeightListView listView;
    public AppCompatTextView titleView;
    public TextView resetView;
    public TextView confirmView;
    public View blankView;
    public View topView;
    public View bottomView;

    /**
     * ARGB background colour: the alpha byte 0xb0 is 176 of 255, about 69% opaque black. It is
     * read when initViews and bindListeners set the background, so setAlpha only shows if it is
     * called before build().
     */
    public int alpha = 0xb0000000;

    public PropertyAdapter adapter;

    /**
     * Both listeners are called without a null check, so each must be set before its click can
     * happen.
     */
    public OnConfirmClickListener confirmListener;
    public OnRadioClickListener radioListener;

    public interface OnRadioClickListener {
        void onRadioClick(String value);
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> selectedItems);
    }

    public FlowPopupWindow(Activity activity, List<FilterGroup> items) {
        this.activity = activity;
        this.items = items;
        initViews();
    }

    public final void initViews() {
        rootView = View.inflate(activity, R.layout.flow_pop_listview, null);
        setContentView(rootView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, which lets the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        //设置半透明背景
        setBackgroundDrawable(new ColorDrawable(alpha));

        // Created here rather than in build() so the setters that forward to the adapter have a
        // target right after construction.
        adapter = new PropertyAdapter(activity, items);

        listView = rootView.findViewById(R.id.listview);
        titleView = rootView.findViewById(R.id.popupTitle);
        resetView = rootView.findViewById(R.id.tv_reset);//重置
        confirmView = rootView.findViewById(R.id.tv_confirm);//确定
        blankView = rootView.findViewById(R.id.view_null);//弹窗外面的点击事件
        topView = rootView.findViewById(R.id.topView);
        bottomView = rootView.findViewById(R.id.bottomView);
    }


    public final void bindListeners() {
        // Re-applies the background so that a value set through setAlpha takes effect.
        setBackgroundDrawable(new ColorDrawable(alpha));

        // The list shows nothing until this runs, which is why build() is required before show().
        listView.setAdapter(adapter);

        adapter.setArrowListener(new PropertyAdapter.ArrowClickListener() {

            @Override
            public void onArrowClick(String title) {
                // Reports the tapped title first, then closes the popup.
                radioListener.onRadioClick(title);
                dismiss();
            }

        });

        // Clears the selection in place across every group and redraws the list; the popup stays
        // open so the user can choose again.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //遍历集合，把所有的selected字段设置为false
                for (int i = 0; i < items.size(); i++) {
                    List<FilterGroup.FilterItem> list = items.get(i).getChildren();
                    for (int j = 0; j < list.size(); j++) {

                        if (list.get(j).isSelected()) {
                            list.get(j).setSelected(false);
                        }

                    }
                }
                //刷新数据
                adapter.notifyDataSetChanged();

            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are collected group by group in child order, so groups A{x selected, y}
                // and B{z selected} give ["x", "z"]. With nothing selected, an empty list is still
                // passed on, and repeated values are kept.
                List<String> list = new ArrayList<>();

                for (FilterGroup group : items) {

                    List<FilterGroup.FilterItem> children = group.getChildren();

                    for (int i = 0; i < children.size(); i++) {
                        FilterGroup.FilterItem item = children.get(i);

                        if (item.isSelected()) {
                            list.add(item.getValue());
                        }

                    }

                }

                confirmListener.onConfirmClick(list);
                dismiss();
            }
        });

        // The blank area of the layout acts as the outside region: tapping it closes the popup
        // without notifying any listener.
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void build() {
        bindListeners();
    }

    /**
     * Clears the same flags as the reset button but does not call notifyDataSetChanged itself; it
     * returns this for chaining.
     */
    public FlowPopupWindow reset() {
        for (int i = 0; i < items.size(); i++) {

            List<FilterGroup.FilterItem> children = items.get(i).getChildren();
            for (int j = 0; j < children.size(); j++) {

                if (children.get(j).isSelected()) {
                    children.get(j).setSelected(false);
                }

            }

        }

        return this;
    }

    public void setOnRadioClickListener(final OnRadioClickListener listener) {
        this.radioListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * This and the following style setters only forward to the adapter and return this; their
     * effect is defined by PropertyAdapter.
     */
    public FlowPopupWindow setEnabled(String value) {
        adapter.setEnabled(value);
        return this;
    }

    public FlowPopupWindow setChecked(String value) {
        adapter.setChecked(value);
        return this;
    }

    public FlowPopupWindow setSingle(boolean isSingle) {
        adapter.setSingle(isSingle);
        return this;
    }

    /**
     * Hides or shows both footer buttons together and forwards the same flag to the adapter.
     */
    public FlowPopupWindow hideRadioButton(boolean hidden) {
        if (hidden) {
            confirmView.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.VISIBLE);

        }
        adapter.setHideRadio(hidden);

        return this;
    }

    public FlowPopupWindow hideTitle(boolean hidden) {
        adapter.setHideTitle(hidden);
        return this;
    }

    public FlowPopupWindow setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public FlowPopupWindow setTitleSize(int size) {
        adapter.setTitleSize(size);
        return this;
    }

    public FlowPopupWindow setTitleColor(int color) {
        adapter.setTitleColor(color);
        return this;
    }

    public FlowPopupWindow setBoxSize(int size) {
        adapter.setBoxSize(size);
        return this;
    }

    public FlowPopupWindow setBoxHeight(int height) {
        adapter.setBoxHeight(height);
        return this;
    }

    public FlowPopupWindow setBoxWidth(int width) {
        adapter.setBoxWidth(width);
        return this;
    }

    public FlowPopupWindow setRadius(int radius) {
        adapter.setRadius(radius);
        return this;
    }

    public FlowPopupWindow setStrokeWidth(int width) {
        adapter.setStrokeWidth(width);
        return this;
    }

    public FlowPopupWindow setStrokeColor(int color) {
        adapter.setStrokeColor(color);
        return this;
    }

    /**
     * A null title hides the title view, yet the colour and size are still applied, so a later
     * title shows with them.
     */
    public FlowPopupWindow setPopupTitle(String title, int color, int size) {
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        titleView.setTextColor(color);
        titleView.setTextSize(size);
        return this;
    }

    /**
     * isShow is unboxed here and must not be null; the colour is applied whether or not the bar is
     * visible.
     */
    public FlowPopupWindow setTopView(Boolean isShow, int color) {
        if (isShow) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        topView.setBackgroundColor(color);
        return this;
    }

    /**
     * Same rules as setTopView, applied to the bottom bar.
     */
    public FlowPopupWindow setBottomView(Boolean isShow, int color) {
        if (isShow) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        bottomView.setBackgroundColor(color);
        return this;
    }

    public FlowPopupWindow setReset(String text, int size, int color, int bgColor) {
        resetView.setText(text);
        resetView.setTextSize(size);
        resetView.setTextColor(color);
        resetView.setBackgroundColor(bgColor);
        return this;
    }

    public FlowPopupWindow setConfirm(String text, int size, int color, int bgColor) {
        confirmView.setText(text);
        confirmView.setTextSize(size);
        confirmView.setTextColor(color);
        confirmView.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * rootView is assigned during construction, so the normal path centres the popup over the
     * anchor's window at zero offset.
     */
    public void show(View anchor) {
        new StringBuilder().append("popView==").append(rootView);
        if (rootView != null) {
            this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else {
            // Fallback for when rootView has been cleared: anchors the popup to the activity's
            // decor view at the bottom.
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
