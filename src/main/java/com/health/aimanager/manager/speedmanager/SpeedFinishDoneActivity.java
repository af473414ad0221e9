/*
 * Shows the result screen after a clean: it reads what was cleaned and how much from the launching
 * intent and writes a highlighted summary line plus a percentile line. initViewAndData sets the
 * call order: it records the start time, creates the handler, binds views and then reads the
 * intent. A message posted while binding makes the arrow image blink and then hide. The formatted
 * size is also saved to preferences. The handler holds the activity only weakly, and all view
 * fields are filled in bindViews before any text is set.
 */
package com.health.aimanager.manager.speedmanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.DeviceUtils2;

import app.speedmanager.SpeedDoneIntentInfo;

/**
 * Registers itself as the refresh listener of the loading view and as the click listener of the ad
 * text and business image.
 */
public class SpeedFinishDoneActivity extends BaseActivity
        implements EmptyStateLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Message code that tells the handler to start the arrow animation; it is the only code
     * handleAnimMessage acts on.
     */
    private static final int MSG_ANIM_ARROW_HIDE = 2;
    public View firstExtraView;
    public TextView garbageSizeText;
    public RelativeLayout adLayout;
    public TextView titleText;
    public ImageView adImage;
    public LinearLayout adContainer;
    public TextView firstExtraText;
    public ViewStub firstViewStub;
    public ImageView arrowImage;
    public EmptyStateLayout loadingView;
    public View secondExtraView;
    public ViewStub secondViewStub;
    public ViewStub thirdViewStub;
    public ViewStub fourthViewStub;
    public ViewStub fifthViewStub;
    public ViewStub sixthViewStub;
    public ViewStub seventhViewStub;
    public View thirdExtraView;
    public RelativeLayout firstExtraLayout;
    public TextView secondExtraText;
    public View fourthExtraView;
    public ViewStub eighthViewStub;
    public LinearLayout extraContainer;
    public TextView thirdExtraText;
    public LinearLayoutManager layoutManager;
    public RelativeLayout secondExtraLayout;
    public TextView percentText;
    public CleanHandler cleanHandler;
    public TextView adNewsText;
    public ImageView businessImage;
    public TextView adContentText;

    /**
     * Set to true by readIntentExtras when the content is the WeChat-clean or memory-clean value,
     * and never set back to false there.
     */
    public boolean isWxOrMemoryClean = false;

    public LinearLayout sectionLayoutA = null;
    public LinearLayout sectionLayoutB = null;
    public LinearLayout sectionLayoutC = null;
    public LinearLayout sectionLayoutD = null;
    public FrameLayout frameLayoutA = null;
    public FrameLayout frameLayoutB = null;

    /**
     * Holds the values read from the intent; showGarbageSize reads its content and source fields
     * to choose the message text and percentile table.
     */
    public SpeedDoneIntentInfo cleanData = new SpeedDoneIntentInfo();

    public int pageIndex = 0;
    public boolean isReady = true;
    public int stepCount = 1;
    public int retryCount = 1;

    public boolean isPaused = false;
    /**
     * Set to the current time in initViewAndData, before any view is bound.
     */
    public long startTimeMillis = 0;
    public int count = 0;

    public boolean isVisible = true;
    public boolean isLoaded = false;

    public final int startState = 0;
    public final int targetState = 2;

    @Override
    public void onLoadingRefresh() {
    }

    /**
     * A static nested class, so it keeps no hidden reference to the activity, and it holds the
     * activity only through a WeakReference; a queued message therefore does not keep a finished
     * activity in memory.
     */
    public static class CleanHandler extends Handler {
        public WeakReference<SpeedFinishDoneActivity> activityRef;

        public CleanHandler(SpeedFinishDoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been garbage collected, the message is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().handleAnimMessage(msg);
        }
    }

    /**
     * Any message code other than the arrow code is ignored.
     */
    public final void handleAnimMessage(Message msg) {
        if (msg.what == MSG_ANIM_ARROW_HIDE) {
            fadeOutImage(arrowImage);
        }
    }

    public final void loadIntentData() {
        readIntentExtras();
    }

    /**
     * Must run after cleanHandler is created, since it ends by posting a message to it, and before
     * readIntentExtras, which writes into garbageSizeText and percentText.
     */
    public final void bindViews() {
            titleText = findViewById(R.id.filemanager_layoutid_document_textview_title_7);
            businessImage = findViewById(R.id.filemanager_layoutid_document_business_7);
            adContentText = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
            adContentText.setOnClickListener(this);
            businessImage.setOnClickListener(this);

            loadingView = (EmptyStateLayout) findViewById(R.id.speedmanager_layoutid_finish_garbage_new_loading_4);
            loadingView.setRefreshListener(this);
            // With no network, the loading view shows its no-network state and gets this activity
            // through reloading; otherwise it shows its loading state.
            if (!NetworkUtils.hasNetWork()) {
                loadingView.reloading(this);
                loadingView.showNoNetView();
            } else {
                loadingView.showLoadingView();
            }
            arrowImage = (ImageView) findViewById(R.id.speedmanager_layoutid_finish_garbage_arrow_4);
            garbageSizeText = (TextView) findViewById(R.id.speedmanager_layoutid_finish_garbage_textview_4);
            percentText = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc);

            adImage = (ImageView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_iv_0);
            adLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_layout_0);
            adContainer = (LinearLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_0);
            adNewsText = (TextView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_news_0);

            // The message is posted to this thread's queue, so the arrow animation starts only
            // after initialisation returns.
            cleanHandler.sendEmptyMessage(MSG_ANIM_ARROW_HIDE);
    }
    /**
     * 获取传递过来的参数
     */
    public final void readIntentExtras() {
        // Does nothing if the intent has no extras. getLong returns 0 when the size key is absent,
        // and showGarbageSize then shows its nothing-cleaned text.
        if (null != getIntent().getExtras()) {
            cleanData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            cleanData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            cleanData.setmContent(getIntent().getStringExtra("clean_content"));
            cleanData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
                if ("clean_content_wxClean".equals(cleanData.getmContent()) ||
                        "clean_content_memoryClean".equals(cleanData.getmContent())) {
                    isWxOrMemoryClean = true;
                }
            // The size is shown before the source checks below, which leave the screen unchanged
            // for every source value.
            showGarbageSize(cleanData.getGarbageSize());
            if ("clean_comefrom_float".equals(cleanData.getComeFrom()) ||
                    "clean_comefrom_uninstall_desk_dialog".equals(cleanData.getComeFrom())) {
            } else if ("clean_comefrom_notify".equals(cleanData.getComeFrom())) {

            }
        }
    }

    /**
     * Chooses one of three formats by content type. Memory and the default case show a formatted
     * file size, notifications show a raw count, and zero or less shows fixed strings.
     */
    public final void showGarbageSize(long mCleanSize) {
        int getTime = 0;
        if (mCleanSize > 0) {
            if ("clean_content_memoryClean".equals(cleanData.getmContent())) {
                SpannableString ss = new SpannableString(getResources().getString(R.string.speedmanager_release_memory_4) +
                        DeviceUtils2.formetFileSize(mCleanSize, false));
                // Colours from index 5 to the end, so the first five characters of the prefix keep
                // the default colour and the size is highlighted.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        5,
                        ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageSizeText.setText(ss);
                // Shifting right by 20 divides by 1,048,576 and truncates to whole megabytes. For
                // 150 MB, getSize is 150, which falls under 200, so the text says 45%.
                long getSize = mCleanSize >> 20;
                if (getSize < 50) {
                    getTime = 11;
                } else if (getSize < 100) {
                    getTime = 32;
                } else if (getSize < 200) {
                    getTime = 45;
                } else if (getSize < 400) {
                    getTime = 63;
                } else {
                    getTime = 81;
                }
                percentText.setText("超过了全国" + getTime + "%用户！");
            } else if ("clean_content_notifyClean".equals(cleanData.getmContent())) {
                SpannableString ss = new SpannableString("已为您删除" +
                        String.valueOf(mCleanSize) + "条通知");
                // "已为您删除" is five characters and "条通知" is three, so chars 5 to length-3 colour
                // just the number. The count is shown as a plain number, not as a file size.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        5,
                        ss.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageSizeText.setText(ss);
            } else {
                String str = getResources().getString(R.string.speedmanager_cleaneddone_4) +
                        DeviceUtils2.formetFileSize(mCleanSize, false) + getResources().getString(R.string.speedmanager_garbage_4);
                SpannableString ss = new SpannableString(str);
                // Colours from index 3 to length minus 2, leaving the first three and last two
                // characters in the default colour.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")),
                        3,
                        ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageSizeText.setText(ss);
                long getSize = mCleanSize >> 20;
                // WeChat cleans use a smaller size scale than other cleans. They are matched by
                // content or by the WeChat desk-dialog source. For example, 250 MB reaches the
                // last branch and gives 63%.
                if ("clean_content_wxClean".equals(cleanData.getmContent()) ||
                        "clean_comefrom_wx_desk_dialog".equals(cleanData.getComeFrom())) {
                    if (getSize < 50) {
                        getTime = 11;
                    } else if (getSize < 100) {
                        getTime = 32;
                    } else if (getSize < 200) {
                        getTime = 45;
                    } else {
                        getTime = 63;
                    }
                } else {
                    // Thresholds for all other cleans: 700 MB is at least 600 and below 800, so it
                    // gives 65%.
                    if (getSize < 300) {
                        getTime = 11;
                    } else if (getSize < 600) {
                        getTime = 32;
                    } else if (getSize < 800) {
                        getTime = 65;
                    } else if (getSize < 1000) {
                        getTime = 83;
                    } else {
                        getTime = 91;
                    }
                }

                percentText.setText("超过了全国" + getTime + "%用户！");
            }
        } else {
            garbageSizeText.setText(getString(R.string.videomanager_finish_no_garb_3));
            percentText.setText(getString(R.string.speedmanager_more_cleandone_content_4));
        }
        // Runs on every path, including the zero and notification paths, so the stored value is
        // always the formatted form of mCleanSize.
        setShowAmount(DeviceUtils2.formetFileSize(mCleanSize,false));
    }
    /**
     * Despite the name, the alpha goes from 0.1 to 1.0 and back. It lasts 1000 ms and repeats 10
     * times in reverse, so it runs 11 times, about 11 seconds. Only then does the end listener
     * make the image invisible, while still keeping its layout space.
     */
    public final void fadeOutImage(final ImageView imageView) {
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);    //渐变动画
        animation.setDuration(1000);
        animation.setRepeatCount(10);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
            }
        });
        // setAnimation only attaches the animation, so start is called to run it.
        imageView.setAnimation(animation);
        animation.start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.speedmanager_finish_done_4;
    }

    @Override
    public void initViewAndData() {
        // Order matters: the handler must exist before bindViews posts to it, and the views must
        // be bound before loadIntentData writes text into them.
        startTimeMillis = System.currentTimeMillis();
        cleanHandler = new CleanHandler(this);
        bindViews();
        loadIntentData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Skips null or empty strings, so an earlier saved value is never replaced by an empty one.
     */
    public void setShowAmount(String amount){
        if (!TextUtils.isEmpty(amount)){
            PreferenceStore.getInstance().putString(SpKeys.finishAmountKey,amount);
        }
    }
}
