/*
 * Shows a scrollable list of feedback text rows, with the status bar tinted to the saved theme
 * colour. onCreate inflates the layout, binds the toolbar, asks VipPayHelper for the data, then
 * listens on the "get_my_feedback_list" event key. The list is filled only when a List is posted
 * there. Tapping a row hands its text to VipPayHelper.copy and shows a toast with the row's
 * position and text.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;

import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.AppPreferences;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

public class MyActivityListFeedBack  extends AppCompatActivity {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;//顶部导航条

    /**
     * Bound to the toolbar's up arrow, so it behaves like the system back button.
     */
    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list_feedback);

        // Needs the layout inflated first, since root and toolbar are found in it and the toolbar
        // is used right after.
        ButterKnife.bind(this);

        // 导航状态栏颜色
        String colorStatus = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        ImmersionBar.with(this)// 初始化
                .fitsSystemWindows(true)// 设置布局内容、状态栏间距
                .statusBarColor(colorStatus)// 设置状态栏颜色
                .navigationBarColor(R.color.backgroundColor)// 设置导航栏颜色
                .init();
        toolbar.setTitle("ListFeedBack");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 显示返回键
        getSupportActionBar().setHomeButtonEnabled(true); // 设置返回键可用
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        VipPayHelper.getFeedBackList(this, Boolean.TRUE);
        // Set before the observer is registered because onChanged uses listview; it is not a
        // ButterKnife field.
        listview = findViewById(R.id.list_view);
        LiveEventBus.getDefault("get_my_feedback_list").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object o) {
                // A null or non-List payload leaves the current rows untouched.
                if (o != null) {
                    if (o instanceof List) {
                        // Every delivery swaps in a new adapter and click listener; an empty list
                        // simply shows no rows.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MyActivityListFeedBack.this, R.layout.item_list_textview, (List<String>)o);
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Safe cast only because an ArrayAdapter built from a layout id
                                // alone needs that layout to be a TextView.
                                String item = ((TextView) view).getText().toString();

                                VipPayHelper.copy(item);
                                // Reports the zero-based position: the first row shows 0.
                                Toast.makeText(MyActivityListFeedBack.this, "您选择的" + position + "是：" + item, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }
            }
        });
    }

    public ListView listview;
}
