/*
 * Abstract base for FragmentActivity screens that fixes the order of creation: the subclass
 * pre-layout hook, the layout, the status bar style, initView, registration with AppManager, then
 * initData. It keeps AppManager's activity list and the shared Apoo00on.isForeground flag in step
 * with the lifecycle.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import manager.AppManager;

import app.util2.DeviceUtils2;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * onCreate reads these once, so a subclass must set them in doSomeThingBeforeSetContentView or
     * earlier.
     */
    public boolean commonStatusBar = true;
    public int statusBarColor = 0;
    public boolean statusBarDark = true;

    public BaseFragmentActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The only hook that runs before the status bar fields are read and before the layout is
        // set.
        doSomeThingBeforeSetContentView();

        setContentView(getContentViewId());
        if (commonStatusBar){
            // 0 means no color was chosen, so the white color resource is used instead.
            if(statusBarColor != 0){
                DeviceUtils2.setStatuBarState(this, statusBarDark, statusBarColor);
            }else{
                DeviceUtils2.setStatuBarState(this, statusBarDark, R.color.mainmanager_white_0);
            }
        }else{
            // Without the common style, statusBarColor is passed as it is, even when it is 0.
            DeviceUtils2.setStatuBarState(this, statusBarDark, statusBarColor);
        }
        initView();
        // Registered after initView and removed in onDestroy before super runs.
        AppManager.getAppManager().addActivity(this);
        initData();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only screens with the common status bar reapply ImmersionBar after a configuration
        // change.
        if (commonStatusBar) ImmersionBar.with(this).init();

    }

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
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

    public abstract void initView();

    public abstract void initData();

    public abstract int getContentViewId();

    public abstract void doSomeThingBeforeSetContentView();


    @Override
    public void onPause() {
        // A static flag shared by every screen, cleared on pause and set on resume.
        Apoo00on.isForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground=true;
    }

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
