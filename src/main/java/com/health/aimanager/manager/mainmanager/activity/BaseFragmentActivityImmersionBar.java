/*
 * Abstract AppCompatActivity base that runs window setup before the layout and theming after it.
 * onCreate calls the subclass hook, then setupWindow (AppManager registration, no title, portrait
 * lock, optional translucent status bar), then setContentView. Next it looks up an optional
 * toolbar, status-bar placeholder and title views by fixed ids, hands the status bar to
 * ImmersionBar, applies the saved theme color, and ends with initView and initData. Lifecycle
 * callbacks keep AppManager and the shared Apoo00on.isForeground flag updated.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import dialog.DensityUtils;

import com.gyf.immersionbar.ImmersionBar;

import manager.AppManager;

import app.util2.SpKeys;
import app.util2.AppPreferences;

public abstract class BaseFragmentActivityImmersionBar extends AppCompatActivity {
    public boolean commonStatusBar = true;
    public int statusBarColor = 0;
    public boolean statusBarDark = true;
    /**
     * Filled by findViewById in onCreate. Each is null when the layout lacks its id, and
     * applyStatusBarView and applyTheme check for that.
     */
    public Toolbar toolbar;
    public RelativeLayout toolbarLayout;
    public View statusBarView;

    public ImmersionBar immersionBar;

    public LinearLayout titleContainer;
    public void OnBack() {
        onBackPressed();
    }

    /**
     * All three are read during onCreate, so changes must happen in
     * doSomeThingBeforeSetContentView.
     */
    public boolean stateBarsEnable = false;
    public boolean useThemeColor = true;
    public boolean immersive = true;

    /**
     * The placeholder view takes priority. The toolbar is used as the title bar only when there is
     * no placeholder, and with neither, nothing is done.
     */
    public final void applyStatusBarView() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    /**
     * 执行所有启动前的初始化逻辑
     */
    public final void setupWindow() {
        // supportRequestWindowFeature must run before setContentView, so this is called ahead of loading
        // the layout.
        onPreInit();
        AppManager.getAppManager().addActivity(this);
        // 去掉标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 按需设置透明状态栏
        setupStatusBarIfEnabled();
    }

    /**
     * 应用动态主题颜色
     */
    public void applyTheme() {
        //最新主题色
        String themeColor =
                AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        // The stored string, or SpKeys.themeColor when nothing is saved, must be a format that
        // Color.parseColor accepts, or that call throws IllegalArgumentException.
        immersionBar = ImmersionBar.with(this).statusBarColor(themeColor);
        immersionBar.init();

        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor(themeColor));
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(Color.parseColor(themeColor));
        }
        if (titleContainer != null) {
            titleContainer.setBackgroundColor(Color.parseColor(themeColor));
        }

    }
    /**
     * 预初始化
     */
    public final void onPreInit() {
    }
    /**
     * 设置透明状态栏
     */
    public final void setTranslucentStatusBar() {
        // When called from setupWindow, the layout is not loaded yet, so the content's first child
        // may be absent, which the null check covers.
        Window window = getWindow();

        // 设置状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Transparent so the layout draws behind the status bar.
        window.setStatusBarColor(Color.TRANSPARENT);

        // 禁用内容自动偏移（确保布局自己管理 padding/margin）
        ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
        View fitsRoot = mContentView.getChildAt(0);
        if (fitsRoot != null) {
            ViewCompat.setFitsSystemWindows(fitsRoot, false);
        }
    }

    /**
     * 去掉状态栏占位 View，并从内容根布局的顶部边距中减去状态栏高度
     */
    public final void adjustContentForStatusBar() {
        // If the first child's height equals the status-bar height, it is treated as an earlier
        // placeholder and removed. Then the next child's top margin loses that height, but only
        // when it is at least that large: with a 72px bar, 96 becomes 24 and 40 is left alone. The
        // cast assumes the content container uses FrameLayout parameters.
        final Window window = getWindow();
        final ViewGroup contentRoot = findViewById(Window.ID_ANDROID_CONTENT);
        View root = contentRoot.getChildAt(0);
        if (root != null) {
            ViewCompat.setFitsSystemWindows(root, false);
        }
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 防止重复插入同类占位 View
        if (root != null && root.getLayoutParams() != null && root.getLayoutParams().height == statusBarHeight) {
            // 已经插入过占位 View（容错处理）
            contentRoot.removeView(root);
            root = contentRoot.getChildAt(0);
        }

        // 策略：直接调整第一子 View 的 topMargin
        if (root != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();

            if (lp != null && lp.topMargin >= statusBarHeight) {
                lp.topMargin = lp.topMargin - statusBarHeight;
                root.setLayoutParams(lp);
            }
        }
    }

    public void setupStatusBarIfEnabled() {
        // Off by default, so the translucent status bar applies only to subclasses that enable it
        // before setupWindow runs.
        if (!stateBarsEnable) return;

        setTranslucentStatusBar();
    }

    /**
     * Lays a black view of the system status-bar height over the decor and makes the layout root
     * fit system windows. Any exception leaves the window as far as it got.
     */
    public void initStatusBar() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int result = getResources().getDimensionPixelSize(resourceId);
            View statusBarView = new View(this);
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    result));
            statusBarView.setBackgroundColor(Color.BLACK);
            ((ViewGroup) window.getDecorView()).addView(statusBarView);

            ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        } catch (Exception e) {

        }
    }


    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    public abstract void doSomeThingBeforeSetContentView();


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only screens with the common status bar reapply ImmersionBar after a configuration
        // change.
        if (commonStatusBar) ImmersionBar.with(this).init();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before setupWindow, so the subclass can still change stateBarsEnable, useThemeColor
        // and immersive.
        doSomeThingBeforeSetContentView();

        // 第一步：执行基础配置
        setupWindow();
        // 加载布局
        setContentView(getContentViewId());

        // These ids are optional in subclass layouts, and a miss leaves the field null.
        toolbar = findViewById(R.id.toolbar);
        statusBarView = findViewById(R.id.status_bar_view);
        toolbarLayout = findViewById(R.id.toolar_rel);
        titleContainer = findViewById(R.id.filemanager_layoutid_document_key_title_7);

        // 应用状态栏占位
        applyStatusBarView();

        // 应用主题颜色
        if (useThemeColor) {
            // On by default. It creates the immersionBar that onDestroy releases.
            applyTheme();
        }

        initView();

        AppManager.getAppManager().addActivity(this);

        initData();

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy.
        AppManager.getAppManager().removeActivity(this);
        // ImmersionBar releases its own state when the activity is destroyed; only the reference
        // that applyTheme created is dropped here.
        if (immersionBar != null) {
            immersionBar = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        Apoo00on.isForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground = true;
    }


    /**
     * The title and back handler are set only when the title view exists. The back view's lookup
     * is unchecked, so any layout with the title view must also contain the back view.
     */
    public void setBackTitle(@StringRes int res) {
        TextView textView = findViewById(R.id.filemanager_layoutid_document_textview_title_7);

        if (textView != null) {
            textView.setText(res);
            findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragmentActivityImmersionBar.this.OnBack();
                }
            });
        }
    }


    /**
     * Same as the resource overload, but takes a literal title.
     */
    public void setBackTitle(String title) {
        TextView textView = findViewById(R.id.filemanager_layoutid_document_textview_title_7);

        if (textView != null) {
            textView.setText(title);
            findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragmentActivityImmersionBar.this.OnBack();
                }
            });
        }
    }


    /**
     * These take effect only if called before onCreate reads them. Of the three, only
     * commonStatusBar is read in this class, in onConfigurationChanged.
     */
    public void setCommonStatueBar(boolean b) {
        commonStatusBar = b;
    }

    public void setStatusBarColor(int res) {
        statusBarColor = res;
    }

    public void setStatusBarDark(boolean b) {
        statusBarDark = b;
    }
}
