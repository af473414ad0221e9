/*
 * Shows a fixed sequence of layouts as ViewPager pages, with one indicator dot per page. The
 * two-argument constructor inflates the container, reads icon and spacing attributes and starts
 * with a single default page. setView replaces the layout list and setViewControl sets the
 * ViewBinder; both must come before init. init calls loadViews, which inflates each layout, lets
 * the binder fill it with its index, installs the adapter and rebuilds the dots.
 */
package com.health.aimanager.lib.sortbuttonlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

import ui.binding.ViewBinder;

import ui.viewpager.ViewListPagerAdapter;

public class SoreButton extends LinearLayout {
    public Context context;

    public List<View> viewList = new ArrayList<>();
    public View currentView;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public int selectedIconRes;
    public int unselectedIconRes;
    public int indicatorMargin;
    public List<Integer> layoutIds;
    public ViewBinder viewControl;

    public SoreButton(Context context) {
        super(context);
    }

    public SoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.anfq_sore_button, this, true);
        viewPager = findViewById(R.id.viewPager_button);
        indicatorLayout = findViewById(R.id.llIndicator);
        // Reads the same DynamicSoreView styleable as DynamicSoreView but skips the page-size
        // entry at index 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicSoreView);// 获取自定义属性值
        if (typedArray != null) {// 如果属性值不为空
            selectedIconRes = typedArray.getResourceId(2, R.drawable.radio_select); // 外部导入的选中的Icon
            unselectedIconRes = typedArray.getResourceId(3, R.drawable.radio_unselected);// 外部导入的未选中的Icon
            indicatorMargin = typedArray.getInteger(0, 10);// 外部导入的间隔
            typedArray.recycle();// 回收typedArray
        }
        layoutIds = new ArrayList<>();
        // Unless setView replaces it, the pager has one page built from this layout.
        layoutIds.add(R.layout.viewpager_default);
    }

    public SoreButton setView(List<Integer> ids) {
        // Keeps the caller's list itself, so changes made to that list show up on the next
        // loadViews.
        this.layoutIds = ids;

        return this;
    }

    @Deprecated
    public SoreButton setIndicator(int selectedIconRes, int unselectedIconRes) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        return this;
    }

    @Deprecated
    public SoreButton setDistance(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        return this;
    }

    public void setViewControl(ViewBinder view) {
        this.viewControl = view;
    }


    public SoreButton init() {
        loadViews();

        return this;
    }

    public final void loadViews() {
        viewList = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One page per layout id, in list order; an empty list leaves both the pager and the dot
        // row empty.
        int size = layoutIds.size();
        for (int i = 0; i < size; i++) {
            currentView = inflater.inflate(layoutIds.get(i), null);
            if (viewControl != null) {
                // The index the binder gets is also the layout's position in layoutIds.
                viewControl.setView(currentView, i);
            }
            viewList.add(currentView);
        }

        viewPager.setAdapter(new ViewListPagerAdapter(viewList));

        setupIndicators(viewPager, size, indicatorLayout);


    }

    public final void setupIndicators(ViewPager viewPager, int count, LinearLayout linearParent) {
        // Clears dots from an earlier load so that reloading does not stack extra ones.
        linearParent.removeAllViews();
        final ImageView[] indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(context);
            // Only the first dot starts selected, to match the pager's first page.
            if (i == 0) {
                indicators[i].setImageResource(selectedIconRes);
            } else {
                indicators[i].setImageResource(unselectedIconRes);
            }

            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            linearParent.addView(indicators[i], params);
        }

        // setOnPageChangeListener keeps one listener, so each load replaces the earlier one and
        // the captured array is the current set of dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // After the loop the dot at position is selected and every other dot shows the
                // unselected icon.
                for (int i = 0; i < indicators.length; i++) {
                    indicators[position].setImageResource(selectedIconRes);
                    if (position != i) {
                        indicators[i].setImageResource(unselectedIconRes);// 未选中的Image样式
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

}
