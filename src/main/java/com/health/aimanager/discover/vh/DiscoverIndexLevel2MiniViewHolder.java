/*
 * A chip holder that shows a discover category title, and the click handler for such categories.
 * Tapping the chip calls handleCategoryClick, which reads the shared
 * HomeFragment2.x_search_order_causy flag. When it is set, a title containing "查看全部模板" opens
 * SearchActivity marked as coming from discover search, and any other title goes to
 * ItemClickHandler.item_discover. When it is not set, the tap is logged as an analytics event and
 * a toast asks the user to wait.
 */
package com.health.aimanager.discover.vh;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mytoolmanager.SearchActivity;

import app.discover.base.BaseViewHolder;

import app.discover.item.DiscoverIndexItem;

import app.util2.AnalyticsEvents;
import app.util2.DeviceUtils2;

import app.home.HomeFragment2;

import app.nav.ItemClickHandler;

public class DiscoverIndexLevel2MiniViewHolder extends BaseViewHolder {
    @BindView(R.id.chip)
    Chip chip;

    public DiscoverIndexLevel2MiniViewHolder(ViewGroup parent) {
        super(parent, R.layout.page_discover_index_level2_vh_mini);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindClickListener(View itemView) {
        itemView.setOnClickListener(this);
    }


    public void invalidateView(DiscoverIndexItem bean) {
        // A null bean only clears the text.
        if (bean == null) {
            chip.setText("");
        } else {
            chip.setText(bean.getTitle());
            // The lambda captures this bean, so each rebind swaps in a listener for the current
            // item.
            chip.setOnClickListener(v -> {
                handleCategoryClick(bean,v);
            });


        }
    }
    // 分类点击
    public static void handleCategoryClick(DiscoverIndexItem bean, View v) {
        // 保证只有在初始化完成后才能正常跳转
        if(HomeFragment2.x_search_order_causy) {
            new StringBuilder().append("分类点击 on click--->>").append(bean.getTitle());
            // The null check protects contains; a null title skips the search branch and is passed
            // to item_discover as is.
            if(bean.getTitle() != null && bean.getTitle().contains("查看全部模板")){
                // 查看全部模板
                Intent i1= new Intent(v.getContext(), SearchActivity.class);
                i1.putExtra("comefrom", "discover-search");
                v.getContext().startActivity(i1);
            }else {
                ItemClickHandler.item_discover(v.getContext(), bean.getTitle());
            }
        }else {
            new StringBuilder().append("isInitSearch==").append(HomeFragment2.x_search_order_causy);
            // The event records the versionName string and the flag's current value.
            AnalyticsEvents.onEventObject("umeng_init_search_error", DeviceUtils2.getContext().getString(R.string.versionName), "点击isInitSearch_search合并在一起初始化等待中" + HomeFragment2.x_search_order_causy);
            Toast.makeText(DeviceUtils2.getContext(),"请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }
}
