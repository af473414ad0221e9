/*
 * Hosts a CleanDetailFragment declared in its layout and lets that fragment control when the
 * screen closes. The back key is routed through the fragment's isKeyBack, a posted
 * clean_detail_finish_back event finishes the activity, and when the activity is finishing,
 * onPause asks the fragment to release its data.
 */
package com.health.aimanager.assist.clear.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import event.EventPoster2;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.functions.Consumer;

public class CleanDetailOtherActivity extends BaseActivity {
    public CleanDetailFragment detailFragment;
    public boolean fromNotification;

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        // Runs after the base theme is applied. fitsSystemWindows keeps content out from under the
        // status bar, and keyboardEnable lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail_other;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The fragment comes from the layout, so this returns null if the content view is not yet
        // set or lacks that id; the key and pause handlers both check for null.
        detailFragment = (CleanDetailFragment) getSupportFragmentManager().findFragmentById(R.id.clean_detail_fragment);

        if (getIntent() != null) {
            getIntent().getBooleanExtra("from_notify_back_guide", false);
        }

        // Any event posted under this key closes the screen, whichever part of the app posts it.
        EventPoster2.subscribe("clean_detail_finish_back", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is only ever turned on here; without the extra it keeps its default of false.
        if (getIntent().getBooleanExtra("cleanFromNotification", false)) {
            fromNotification = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment decides: when it accepts, the activity finishes; otherwise the press is
        // consumed so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.detailFragment != null) {
            if (this.detailFragment.isKeyBack(keyCode)) {
                finish();
                return false;
            }
            return true;
        }
        // Other keys, and the back key when no fragment was found, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntent().getBooleanExtra("cleanFromNotification", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releasing only when finishing keeps the data through ordinary pauses, and the
            // isAdded check avoids calling into a fragment that is no longer attached.
            if (isFinishing() && this.detailFragment != null) {
                if (this.detailFragment.isAdded()) {
                    this.detailFragment.releaseSourceData();
                }
                finish();
            }
        } catch (Throwable th) {
        }
    }
}
