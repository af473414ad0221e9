/*
 * Hosts the theme-style screen, which is a title bar, a label showing the saved theme title, and a
 * tabbed `ViewPager` filled by `ThemePagerAdapter` with one page. The screen reacts to
 * `MessagePayload` events posted when a color is tapped. A theme-color event recolors the status
 * bar, title bar and toolbar, and a theme-title event updates the label. The label's first text
 * comes from the title that `ColorFragment` stores in `AppPreferences`.
 */
package com.health.aimanager.manager.minemanager;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import app.message.MessagePayload;

import app.util2.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BjszActivity extends BaseActivity {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.theme_tips)
    TextView theme_tips;

    @Override
    public void initView() {

        setBackTitle("主题风格");

        TextView title_tip = (TextView) findViewById(R.id.title_tip);
        title_tip.setVisibility(View.VISIBLE);
        title_tip.setText("支持268种");


        // Binding runs after the `title_tip` lookup, and `theme_tips` is only filled from this
        // point, which is why it is null-checked below.
        ButterKnife.bind(BjszActivity.this);

        // Reads the title saved by `ColorFragment`, and falls back to an empty string so the label
        // reads just the prefix before any choice is made.
        String themeTitle = AppPreferences.getInstance().getString("update_evenbus_main_theme_title_save", "");
        if (theme_tips != null) {
            theme_tips.setText("您选择的主题风格是:" + themeTitle);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        // A page count of 1 matters because `ThemePagerAdapter` only creates a fragment for
        // position 0.
        viewPager.setAdapter(new ThemePagerAdapter(
                getApplicationContext(), getSupportFragmentManager(), 1));

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        viewPager.setOffscreenPageLimit(1);


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bjsz;
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        ImmersionBar.with(this).keyboardEnable(true).init(); // 初始化沉浸式
    }


    /**
     * 点击主题色，回调监听，获取色值，用于更改状态栏颜色
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final MessagePayload messageEvent) {
        // Both checks compare `getWhere()` directly, so a payload with a null `where` value throws
        // here.
        if (messageEvent.getWhere().equals("update_evenbus_main_theme")) {

            // The message string must be a color that both ImmersionBar and `Color.parseColor`
            // accept, such as "#RRGGBB"; otherwise `parseColor` throws on the main thread.
            ImmersionBar.with(this).statusBarColor(messageEvent.getMessageString()).keyboardEnable(true).init(); // 初始化沉浸式

            LinearLayout titlebar_layout = (LinearLayout) findViewById(R.id.filemanager_layoutid_document_key_title_7);
            titlebar_layout.setBackgroundColor(Color.parseColor(messageEvent.getMessageString()));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor(messageEvent.getMessageString()));

        }

        if (messageEvent.getWhere().equals("update_evenbus_main_theme_title")) {
            if (theme_tips != null) {
                theme_tips.setText("您选择的主题风格是:" + messageEvent.getMessageString());
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an instance that is not subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
