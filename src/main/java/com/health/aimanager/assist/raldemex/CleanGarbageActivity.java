/*
 * Shows a timed cleaning animation for a picture-clean count taken from the launching intent, then
 * opens a result screen through the presenter and closes itself. initView reads the extras,
 * configures and starts the animation view, and the animation's finish callback posts
 * MSG_ANIMATION_DONE to a handler that holds the activity weakly and calls handleUiMessage. The
 * volatile flags link animation completion to the pause and resume lifecycle: if completion
 * arrives while paused, the finish is marked pending and carried out in the next onResume. Both
 * finish paths store the current time under the same preference key.
 */
package com.health.aimanager.assist.raldemex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.blankj.utilcode.util.ToastUtils;
import com.health.aimanager.assist.raldemex.animation.CleanAnimationView;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import java.lang.ref.WeakReference;

import app.preload.PreloadLauncher;

import app.util2.PreferenceStore;

public class CleanGarbageActivity extends BaseActivity {
    public CleanAnimationView cleanView;
    public View rootLayout;
    public PreloadLauncher presenter;

    /**
     * Message codes read by handleUiMessage; only their distinctness matters to the switch.
     */
    public final int MSG_ANIMATION_DONE = 25;
    public final int MSG_PAUSE_ANIMATION = 33;
    public final int MSG_FINISH_ACTIVITY = 34;
    public final int MSG_RESERVED = 35;
    public long garbageSize;
    public int raldeMexNum;
    /**
     * These empty defaults are replaced by null when the intent lacks the string extras, since
     * getStringExtra returns null for a missing key.
     */
    public String comeFrom = "";
    public String defaultText = "";
    public String cleanAction = "";
    public CleanHandler uiHandler;
    public volatile boolean isPaused = false;
    public volatile boolean isAnimationDone = false;
    public volatile boolean isFinishPending = false;
    public volatile boolean isFinishOnResume = false;

    @Override
    public int getLayoutId() {
        return R.layout.dp_cleaning_garbage;
    }

    @Override
    public void initPresenter() {
        presenter = new PreloadLauncher(this);
    }

    @Override
    public void initView() {
        // The no-argument Handler constructor binds to the current thread's looper, so messages
        // are handled on the thread that runs initView.
        uiHandler = new CleanHandler(this);

        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            raldeMexNum = getIntent().getIntExtra("pic_clean_num", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanAction = getIntent().getStringExtra("clean_action");
        }
        rootLayout = findViewById(R.id.fl_layout);

        ViewStub vsView1 = findViewById(R.id.vs_view1);
        // Inflating the stub adds its layout to the hierarchy, so views inside it can then be
        // found by findViewById.
        vsView1.inflate();

        cleanView = findViewById(R.id.clean_view);
        rootLayout.setBackgroundResource(R.drawable.dp_bg_12ced0_to_0be2b4);
        cleanView.setStyle(2);
        cleanView.init();
        cleanView.setJunkSize(raldeMexNum);
        // The count sits between two string resources, so a count of 12 yields the first string,
        // then "12", then the second.
        String string = getResources().getString(R.string.you_had_clean_garbage_one) + raldeMexNum + getResources().getString(R.string.you_had_clean_garbage_two);
        cleanView.setTrophyContent(string);
        cleanView.setOnCleanAnimationListener(new CleanAnimationView.CleanAnimationListener() {
            @Override
            public void onFinish() {
                // Posting instead of calling directly routes completion through the handler and
                // its weak reference.
                uiHandler.sendEmptyMessage(MSG_ANIMATION_DONE);
            }
        });
        cleanView.startAnimation(3 * 1000, 200);
        // 10055 is the same value finishWithResult later puts under "from".
        presenter.preloadNewsAndAd(10055);
    }

    public final void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAUSE_ANIMATION:
                if (cleanView != null) {
                    cleanView.pauseAnimation();
                }
                break;

            case MSG_ANIMATION_DONE:
                isAnimationDone = true;
                // If the screen is paused at completion, the animation is paused and the finish is
                // deferred until onResume.
                if (isPaused) {
                    uiHandler.sendEmptyMessage(MSG_PAUSE_ANIMATION);
                }

                if (!isPaused) {
                    finishWithResult();
                    long currentTimeMillis = System.currentTimeMillis();
                    // This timestamp is written only when finishing at once; the deferred path
                    // writes it in onResume.
                    PreferenceStore.getInstance().putLong("mobile_home_pic_clean_data_time", currentTimeMillis);
                } else {
                    isFinishPending = true;
                }
                break;

            case MSG_FINISH_ACTIVITY:
                // finishWithResult has already called finish, so this check keeps the delayed
                // message from finishing the activity a second time.
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public final void finishWithResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10055);
        bundle.putInt("pic_clean_num", raldeMexNum);
        presenter.startFinishActivity(bundle);
        uiHandler.removeCallbacksAndMessages(this);
        // A second finish request is queued 200 ms later; handleUiMessage skips it if the activity
        // is already finishing.
        uiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleanView != null) {
            // Cancels the running animation when the activity is destroyed.
            cleanView.cancelAnimation();
        }
    }

    // Back is blocked while cleaning runs; a toast tells the user instead.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ToastUtils.showShort(getResources().getString(R.string.cleaning_toast));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // super is not called for back, so the default back handling never runs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Reached only when the animation had already completed before this pause.
        if (isAnimationDone) {
            uiHandler.sendEmptyMessage(MSG_PAUSE_ANIMATION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // A finish deferred during pause is replayed on resume through isFinishOnResume.
        if (isFinishPending) {
            isFinishPending = false;
            isFinishOnResume = true;
            // Mirrors the timestamp write in handleUiMessage for the finish that was deferred.
            PreferenceStore.getInstance().putLong("mobile_home_pic_clean_data_time", System.currentTimeMillis());
        }
        if (isFinishOnResume) {
            isFinishOnResume = false;
            finishWithResult();
        }
    }

    // Holds the activity weakly so pending messages don't keep it alive.
    public static class CleanHandler extends Handler {
        public WeakReference<CleanGarbageActivity> activityRef;

        public CleanHandler(CleanGarbageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }
}
