/*
 * Shows a reminder panel anchored at the top of the screen that does not block touches. It reports
 * how much Wx or Qq junk was found and starts a cleanup if the user confirms. onCreate sets up the
 * window and a handler, then initView reads the size and content kind from the intent and fills in
 * the views. animateIn slides the panel in and, once that ends, schedules an automatic close. The
 * timer, the back key and the confirm button each end in animateOutAndFinish, which slides the
 * panel out and then finishes the activity.
 */
package com.health.aimanager.manager.wxmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.speedmanager.CleanProgressActivity;

import java.lang.ref.WeakReference;

import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.cleaner.wechat.WechatCleaner;

public class WxRemindActivity extends Activity implements View.OnClickListener {

    /**
     * The only message code posted to the handler, and the only one handleCloseMessage acts on.
     */
    private static final int AUTO_CLOSE_MESSAGE = 0;
    /**
     * Delay in milliseconds, counted from the end of the slide-in: 5000 ms closes the panel five
     * seconds after it settles.
     */
    private static final int AUTO_CLOSE_TIME = 5000;
    public RelativeLayout remindLayout;
    /**
     * Reset to false in initView and set to true when the confirm button is tapped.
     */
    public boolean clicked;
    /**
     * Chooses the Wx or Qq path. Any value other than the two known strings, including a null
     * extra, matches neither branch.
     */
    public String cleanContent = "";
    /**
     * Set when the slide-out starts, so further back presses do not start a second slide-out.
     */
    public boolean animatingOut;
    public long garbageSize = 0;
    /**
     * Passed as both the enter and the exit resource to overridePendingTransition, where 0 means
     * no transition animation.
     */
    public final int zero = 0;
    /**
     * Must exist before initView runs, because the end callback of animateIn posts the auto-close
     * message to it.
     */
    public RemindHandler handler;
    
    /**
     * Called on the main thread through RemindHandler; message codes other than AUTO_CLOSE_MESSAGE
     * are ignored.
     */
    public final void handleCloseMessage(Message message) {
        if (message.what == AUTO_CLOSE_MESSAGE) {
            animateOutAndFinish();
        }
    }

    /**
     * Stores the send time and resets the saved total size. It then hands the clean to a
     * background task and opens one of two screens, depending on a stored switch.
     */
    public final void startWxClean() {
        PreferenceStore.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
        PreferenceStore.getInstance().putLong("clean_wx_total_size", 0);
        // The cleaner runs through TaskExecutor rather than inline on the UI thread.
        TaskExecutor.executeNormalTask("-W0o0o0o0o0o0o0o0o0o0o0o0o0o0o00o5-doWxAction-179--", new Runnable() {

            @Override
            public void run() {
                new WechatCleaner().getEasyCleanBackGround(true);
            }
        });
        Intent intent = null;
        // When the switch has never been stored it reads as false, so the user is sent to
        // WxClearActivity.
        if (PreferenceStore.getInstance().getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
            intent = new Intent(WxRemindActivity.this, CleanProgressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_content", "clean_content_wxClean");
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            intent.putExtra("clean_action", "cleanWxEasy");
            intent.putExtra("garbageSize", garbageSize);
            startActivity(intent);
        } else {
            intent = new Intent(Apoo00on.getInstance(), WxClearActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            startActivity(intent);
        }
    }
    
    /**
     * Does the same time and size bookkeeping under the qq keys, but opens a screen only when the
     * switch is on.
     */
    public final void startQqClean() {
        PreferenceStore.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
        PreferenceStore.getInstance().putLong("clean_qq_total_size", 0);
        TaskExecutor.executeNormalTask("-W0o0o0o0o0o0o0o0o0o0o0o0o0o0o00o5-doQqAction-209--", new Runnable() {

            @Override
            public void run() {
            }
        });
        Intent intent = null;
        if (PreferenceStore.getInstance().getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
            intent = new Intent(WxRemindActivity.this, CleanProgressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("clean_content", "clean_content_qqClean");
            intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
            intent.putExtra("garbageSize", garbageSize);
            startActivity(intent);
        }
    }

    /**
     * The flag is set before anything else, so a back press during the slide-out is ignored
     * instead of starting another animation.
     */
    public final void animateOutAndFinish() {
        animatingOut = true;
        Animation out = AnimationUtils.loadAnimation(this, R.anim.wxmanager_wx_out_5);
        remindLayout.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden once the slide-out ends, because a view returns to its laid-out position
                // when a plain animation stops.
                remindLayout.setVisibility(View.GONE);
                if (true != clicked) {
                }
                finish();
            }
        });
    }

    /**
     * The auto-close is posted from onAnimationEnd, so the five seconds start only after the panel
     * is fully in place.
     */
    public final void animateIn() {
        if ("clean_content_wxClean".equals(cleanContent)) {
        } else if ("clean_content_qqClean".equals(cleanContent)) {
        }
        Animation in = AnimationUtils.loadAnimation(this, R.anim.wxmanager_wx_in_5);
        remindLayout.startAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remindLayout.setVisibility(View.VISIBLE);
                // Posted through RemindHandler, which holds the activity only weakly.
                handler.sendEmptyMessageDelayed(AUTO_CLOSE_MESSAGE, AUTO_CLOSE_TIME);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(zero, zero);
    }

    public void initView() {
        clicked = false;
        remindLayout = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_remind_desk_all_5);
        if (null != getIntent()) {
            // Defaults to 0 when the extra is missing, and 0 is caught by the size check below.
            garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize", 0);
            cleanContent = getIntent().getStringExtra("clean_content");
        }
        if (garbageSize <= 10) { // 小於10B就不顯示提醒提醒
            finish();
        }
        ImageView icon = (ImageView) findViewById(R.id.wxmanager_layoutid_remind_desk_all_icon_5);
        TextView content = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        TextView desc = (TextView) findViewById(R.id.filemanager_layout_elvifen_desc_7);
     
        TextView confirmTextView = (TextView) findViewById(R.id.appmanager_layout_confirm_clean_1);
        confirmTextView.setOnClickListener(this);
        // The Wx case keeps the icon and title from the layout; only Qq replaces them.
        if ("clean_content_wxClean".equals(cleanContent)) {
        } else if ("clean_content_qqClean".equals(cleanContent)) {
            icon.setImageResource(R.drawable.wxmanager_qq_icon_5);
            content.setText(getString(R.string.wxmanager_findqqgarbage_5));
        }
        // The size text sits inside an orange font tag that Html.fromHtml turns into styled text.
        // A size of 0 leaves only the fixed suffix.
        desc.setText(Html.fromHtml("<font color='#ff6600'>" + (garbageSize != 0 ? DeviceUtils2.formetSizeThreeNumber(garbageSize) : "") + "</font>东东,建议删除"));
        animateIn();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this activity set as its click listener.
        if (v.getId() == R.id.appmanager_layout_confirm_clean_1) {
            clicked = true;
            // If cleanContent matches neither kind, nothing is cleaned and the panel just slides
            // out.
            if ("clean_content_wxClean".equals(cleanContent)) {
                startWxClean();
            } else if ("clean_content_qqClean".equals(cleanContent)) {
                startQqClean();
            }
            animateOutAndFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources turn off the entry animation, so only the panel's own slide-in is seen.
        overridePendingTransition(zero, zero);
        getWindow().setFlags(0x20, 0x20);// not touch modal
        getWindow().setFlags(0x40000, 0x40000);// watch outside touch
        this.setContentView(R.layout.wxmanager_remind_wx_garbage_5);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With gravity TOP, width -1 (match parent) and height -2 (wrap content), the window
        // becomes a full-width strip along the top edge.
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
        getWindow().setLayout(-1, -2);
        // Created before initView, whose animateIn call later schedules the auto-close on this
        // handler.
        handler = new RemindHandler(this);
        initView();
        animateIn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the default finish never runs; the key goes through the
        // slide-out instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!animatingOut) {
                animateOutAndFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Being a static nested class, it keeps no hidden reference to the activity, only the
     * WeakReference below.
     */
    public static class RemindHandler extends Handler {

        public WeakReference<WxRemindActivity> activityRef;

        public RemindHandler(WxRemindActivity act) {
            activityRef = new WeakReference<WxRemindActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is silently dropped.
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().handleCloseMessage(msg);
            }
        }
    }
}
