/*
 * Shows a data list as swipeable pages in a ViewPager, with a row of dot indicators below. The
 * constructor inflates the container and reads icon, spacing and page-size attributes. init(data)
 * works out the page count and calls loadPages, which inflates one page from itemLayoutId per
 * page, gives each page's slice of the list to the GridViewBinder, then rebuilds the dots.
 * loadPages reads the binder and the layout id only when it runs, so call setiDynamicSore and
 * setGridView before init.
 */
package com.health.aimanager.lib.sortbuttonlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

import ui.binding.GridViewBinder;

import ui.viewpager.ViewListPagerAdapter;

public class DynamicSoreView<T> extends LinearLayout {
    /**
     * Set by init as the item count divided by itemsPerPage, rounded up; loadPages and
     * setupIndicators each loop this many times.
     */
    public int pageCount;


    public Context context;
    public List<T> dataList;
    public GridViewBinder iDynamicSore;
    public Integer itemLayoutId;//布局

    public List<View> pageViews = new ArrayList<>();
    public View currentView;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public int selectedIconRes; //选中的icon
    public int unselectedIconRes;// 未选中的Icon
    public int indicatorMargin;// 指示器的间距
    public int itemsPerPage;

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.anfq_sore_button, this, true);
        viewPager = findViewById(R.id.viewPager_button);
        indicatorLayout = findViewById(R.id.llIndicator);
        // Indices 0 to 3 are positions in the DynamicSoreView styleable array; each getter returns
        // its default when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicSoreView);// 获取自定义属性值
        if (typedArray != null) {// 如果属性值不为空
            selectedIconRes = typedArray.getResourceId(2, R.drawable.radio_select); // 外部导入的选中的Icon
            unselectedIconRes = typedArray.getResourceId(3, R.drawable.radio_unselected);// 外部导入的未选中的Icon
            // 外部导入的间隔
            indicatorMargin = typedArray.getInteger(0, 10);
            //每页的个数
            itemsPerPage = typedArray.getInteger(1, 8);

            typedArray.recycle();// 回收typedArray
        }
        itemLayoutId = R.layout.viewpager_default;
    }

    public DynamicSoreView setGridView(Integer id) {
        itemLayoutId = id;
        return this;
    }

    public DynamicSoreView init(List<T> data) {
        this.dataList = data;
        // Example: 10 items at 8 per page give ceil(1.25) = 2 pages; an empty list gives 0 pages,
        // so no page views and no dots are created.
        pageCount = (int) Math.ceil(data.size() * 1.0 / itemsPerPage);
        loadPages();
        return this;
    }

    public DynamicSoreView setNumColumns(GridView gridView) {
        // Integer half of the page size: 8 per page gives 4 columns, so a full page fills two
        // rows; 7 per page gives 3 columns.
        gridView.setNumColumns(itemsPerPage / 2);
        return this;
    }

    public final void loadPages() {
        pageViews = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < pageCount; i++) {
            // Inflated without a parent because the pager adapter attaches it later; with no
            // binder set, the page is still added, unfilled.
            currentView = inflater.inflate(itemLayoutId, null);
            if (iDynamicSore != null) {
                List<T> childData;
                int last = dataList.size();
                // The last page takes everything from its start index to the end: with 10 items at
                // 8 per page, page 1 gets indices 8 and 9.
                if (i == pageCount - 1) {
                    // 最后一页取剩余的数据
                    childData = new ArrayList<>();
                    for (int k = itemsPerPage * i; k < last; k++) {
                        childData.add(dataList.get(k));
                    }
                } else {
                    childData = new ArrayList<>();
                    // A page before the last exists only when there are at least two pages, so
                    // this test holds and the bound becomes the end of the page; page 0 covers
                    // indices 0 to 7.
                    if (last >= itemsPerPage) {
                        last = itemsPerPage * (i + 1);
                    }
                    for (int k = itemsPerPage * i; k < last; k++) {
                        childData.add(dataList.get(k));
                    }
                }
                iDynamicSore.setGridView(currentView, i, childData);
            }

            pageViews.add(currentView);
        }
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));

        setupIndicators(viewPager, pageCount, indicatorLayout);


    }

    public final void setupIndicators(ViewPager viewPager, int count, LinearLayout linearParent) {
        // Clears dots from an earlier load so that reloading does not stack extra ones.
        linearParent.removeAllViews();
        final ImageView[] indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(context);
            if (i == 0) {
                indicators[i].setImageResource(selectedIconRes);
            } else {
                indicators[i].setImageResource(unselectedIconRes);
            }

            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left and right margins of indicatorMargin pixels each, so neighbouring dots are
            // twice that apart.
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            linearParent.addView(indicators[i], params);
        }

        // setOnPageChangeListener keeps one listener, so each load replaces the earlier one; the
        // captured array is the current set of dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each pass marks the selected dot and resets every other dot, so when the loop
                // ends exactly one dot shows as selected.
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

    public void setiDynamicSore(GridViewBinder iDynamicSore) {
        this.iDynamicSore = iDynamicSore;
    }

    public GridViewBinder getiDynamicSore() {
        return iDynamicSore;
    }

}
