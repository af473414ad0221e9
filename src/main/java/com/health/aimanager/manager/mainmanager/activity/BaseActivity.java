package com.health.aimanager.manager.mainmanager.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.DeviceUtils2;
import manager.AppManager;

/**
 * Base of the cleaner screens: the subclass names its layout in getContentViewId (where it may
 * also set the status bar colour and text shade), then fills its views in initViewAndData.
 * Open screens are kept in AppManager.
 */
public abstract class BaseActivity extends FragmentActivity {
    public int statusBarColor = 0;
    public boolean statusBarDark = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentViewId runs before the status bar is set, so a colour or shade set there takes
        // effect. Views may be looked up only from initViewAndData on.
        setContentView(getContentViewId());
        DeviceUtils2.setStatuBarState(this, statusBarDark,
                statusBarColor != 0 ? statusBarColor : R.color.mainmanager_white_0);
        // Registered before initViewAndData and removed in onDestroy, so the list holds only
        // screens that have not been destroyed.
        AppManager.getAppManager().addActivity(this);
        initViewAndData();
    }

    @Override
    public void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause and set after super.onResume, so the flag is false at every
        // point in between.
        Apoo00on.isForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Apoo00on.isForeground = true;
    }

    public abstract int getContentViewId();

    public abstract void initViewAndData();

    public void setStatusBarColor(int res) {
        statusBarColor = res;
    }

    public void setStatusBarDark(boolean dark) {
        statusBarDark = dark;
    }

    /** Sets the title and back action only if the layout has the title view. */
    public void setBackTitle(String title) {
        android.widget.TextView textView = findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if (textView != null) {
            textView.setText(title);
            // The back view is looked up only when the title view exists.
            findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(v -> finish());
        }
    }

    /** findViewById under the name the clean screens use. */
    public <T extends android.view.View> T obtainView(int viewId) {
        return findViewById(viewId);
    }
}
