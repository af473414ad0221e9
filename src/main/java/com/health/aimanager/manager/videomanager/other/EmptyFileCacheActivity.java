/*
 * Hosts an empty-folder cleaning screen by placing one EmptyFileCacheFragment in the layout's
 * container, passing it the "clean_comefrom" extra read in initView. Fragments are tracked in a
 * hand-kept list whose last entry is treated as the top. Back and closeFragment pop that list, and
 * the activity finishes once one or no entries remain. A handler holding the activity only weakly
 * forwards messages to processMessage, which ignores them after onDestroy. The handler's queue is
 * cleared once, either when pausing while finishing or on destroy.
 */
package com.health.aimanager.manager.videomanager.other;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.emptyfolder.EmptyFileCacheFragment;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import com.health.aimanager.assist.raldemex.BaseSplashActivity;
import com.health.aimanager.ibook.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmptyFileCacheActivity extends BaseSplashActivity implements SelectedFragmentListener {
    public final int maxTabs = 3;
    /**
     * Created in initPresenter; it holds the activity through a weak reference, so queued messages
     * do not keep a destroyed activity reachable.
     */
    public WeakHandler uiHandler;
    public final int maxRetryCount = 5;

    /**
     * Set at the start of onDestroy; processMessage returns early once it is true.
     */
    public boolean isDestroyed = false;
    /**
     * Kept in the order fragments were first added; the last element is the top read by
     * onBackPressed and closeFragment.
     */
    public List<Fragment> fragmentStack = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    public String comeFrom;
    public EmptyFileCacheFragment cleanFragment;
    /**
     * Assigned by fragments through SelectedFragmentListener and may still be null when back is
     * pressed.
     */
    public BackHandledFragment selectedFragment;

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }


    public void initData() {


    }

    @Override
    public void initPresenter() {
        uiHandler = new WeakHandler(this);
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
    }

    /**
     * Guards releaseHandler so the second of its two callers (onPause while finishing, then
     * onDestroy) does nothing.
     */
    public boolean isHandlerReleased;

    //记住要释放Handler
    public final void releaseHandler() {
        if (!isHandlerReleased) {
            isHandlerReleased = true;
            if (uiHandler != null) {
                // A null token removes every pending callback and message regardless of its what
                // value.
                uiHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Falls back to "" when extras exist without the key; with no extras at all comeFrom
            // stays null.
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
        }
        cleanFragment = new EmptyFileCacheFragment();
        cleanFragment.setComeFrom(comeFrom);
        addFragmentNoAmin(cleanFragment);
        initData();

    }


    @Override
    public boolean isCanShowSplash() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_emptyfile_cache;
    }

    @Override
    public void onBackPressed() {
        // With more than one fragment stacked, back is passed to the selected fragment (its answer
        // is not read) and the top one is removed; with one or none, the activity's own back runs.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            if (selectedFragment != null) selectedFragment.onBackPressed();
            closeFragment(fragmentStack.get(fragmentStack.size() - 1));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        this.isDestroyed = true;
        releaseHandler();
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseHandler();
        }

    }


    /************************************************** Fragments Control Start ****************************************************/
    public void addFragmentNoAmin(Fragment fragment) {
        if (fragment == null) return;
        // An already added fragment is only shown, not pushed again; with two or more entries the
        // current top is hidden, e.g. stack [A, B] with A passed gives show(A), hide(B).
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();

            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            return;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        // The old top is hidden only when two or more entries exist, so adding a second fragment
        // leaves the first one visible.
        if (fragmentStack.size() > 1) {
            getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
        }
        fragmentStack.add(fragment);
    }




    public void closeFragment(Fragment fragment) {
        if (fragment == null) return;
        // With one or no entries there is nothing to reveal underneath, so the activity finishes
        // instead.
        if (fragmentStack.size() <= 1) {
            finish();
            return;
        }

        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        fragmentStack.remove(fragment);
        // After removal the new last entry is shown, e.g. closing C from [A, B, C] shows B.
        Fragment lastFragment = fragmentStack.get(fragmentStack.size() - 1);

        getSupportFragmentManager().beginTransaction().show(lastFragment).commit();
    }

    public static class WeakHandler extends Handler {
        public WeakReference<EmptyFileCacheActivity> activityRef;

        public WeakHandler(EmptyFileCacheActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent is gone once the activity has been garbage-collected, so late messages
            // are dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            EmptyFileCacheActivity.dispatchMessage(activityRef.get(), msg);
        }
    }

    public static void dispatchMessage(EmptyFileCacheActivity mgr, Message msg) {

        mgr.processMessage(msg);
    }

    public final void processMessage(Message msg) {
        if (isDestroyed) {
            return;
        }
        int what = msg.what;

    }
}
