/*
 * Shows the result screen after a cleaning run: it reads the cleaned amount and where the run came
 * from out of the launching intent, shows this run's figure and a running per-page total kept in
 * AppPreferences, and offers a switch for Android 11 data-folder access. initViewAndData creates
 * the handler, then initView binds the views, then initData registers on EventBus and parses the
 * intent. Parsing fills titleText and the finish texts, so initView must run before it. A
 * permission result reaches onActivityResult, which posts an "authUserAndroid11" MessagePayload;
 * Event receives it on the main thread and refreshes the switch icons. Pressing back, or tapping
 * the title, back or bottom views, finishes the screen and starts MainTabActivity.
 */
package com.health.aimanager.assist.clear;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.target26.PermissionHelper;
import com.health.aimanager.manager.target26.PermissionHelper2;

import java.lang.ref.WeakReference;

import app.util2.SpKeys;
import app.util2.ImageUtils;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import app.speedmanager.SpeedDoneIntentInfo;

import app.storage.SafUtils;

import permission.PrivacyHelper;

import app.message.MessagePayload;

import app.init.AppNameErrorDialogTask;

import task.TaskRunner;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanFinishActivity extends BaseActivity implements EmptyStateLayout.OnRefreshListener,View.OnClickListener {

    // views
    public TextView titleView;
    public ImageView businessIcon;
    public TextView adContentText;
    public ImageView arrowImage;
    public TextView titleText;
    public TextView finishTodayText;
    public TextView finishAllText;
    public ImageView backIcon;
    public LinearLayout finishContainer;
    public ImageView adImageView;
    public RelativeLayout adLayout;
    public LinearLayout adContainer;
    public TextView adNewsText;
    /**
     * Shows either the no-network view or the loading view; initView picks one from
     * NetworkUtils.hasNetWork().
     */
    public EmptyStateLayout loadingView;
    /**
     * Switch icon for Android/data access; its image (on or off) is kept in step with
     * android11AuthEnabled by initView, Event and onClick.
     */
    public ImageView android11StatusIcon;
    public RelativeLayout android11Layout;
    public FrameLayout spareFrame2 = null;
    public FrameLayout spareFrame1 = null;
    public LinearLayout spareContainer4 = null;
    public LinearLayout spareContainer3 = null;
    public LinearLayout spareContainer2 = null;
    public LinearLayout spareContainer1 = null;
    public ImageView android11Icon;
    public View android11DividerTop;
    public View android11DividerBottom;

    public TextView summaryView;
    public TextView detailView;
    public TextView subtitleView;
    public View spareView;
    public View placeholderView;
    public View dividerView;
    public LinearLayout listContainer;
    public LinearLayoutManager layoutManager;
    public ViewStub stubSlot1;
    public ViewStub stubSlot2;
    public ViewStub stubSlot3;
    public ViewStub stubSlot4;
    public ViewStub stubSlot5;
    public ViewStub stubSlot6;
    public ViewStub stubSlot7;
    public ViewStub unusedStub;
    public View unusedView;
    public RelativeLayout bottomLayout;
    public RelativeLayout topLayout;

    //可以查询storage/emulated/0/Android/data的权限
    public PermissionHelper2 storagePermissionManager;
    public long spareTime;
    /**
     * Created last in initViewAndData with request code 0X0B (11); onActivityResult hands every
     * result to it and asks it whether the grant succeeded.
     */
    public PermissionHelper permissionHelper;
    public int loadIndex = 1;
    /**
     * Value of the "clicked" extra. When it equals the page tag, the title uses the no-garbage
     * string instead of the released-memory string.
     */
    public String clickedTag;
    /**
     * Value of the "page" extra. It picks the title prefix and which "all_clear_rubber_N" total is
     * updated; "click_main_6" also makes the figures counts shown with " 个" rather than byte
     * sizes.
     */
    public String whichPage;
    /**
     * Set to true in parseIntent when the content extra is "clean_content_wxClean" or
     * "clean_content_memoryClean".
     */
    public boolean isWxOrMemoryClean = false;
    /**
     * Holds the parsed extras; showClearedSize reads its content and comeFrom values to choose its
     * branch.
     */
    public SpeedDoneIntentInfo speedDoneIntentInfo = new SpeedDoneIntentInfo();
    /**
     * Local state of the Android/data switch. Switching it off in onClick changes only this flag
     * and the icons; nothing else is called.
     */
    public boolean android11AuthEnabled;
    /**
     * Set to 0 and 2 in the constructor; initView sends what 2 as a literal rather than through
     * messageWhatInit.
     */
    public final int messageWhatDefault;
    public final int messageWhatInit;

    public int spareCountInit = 0;
    public boolean isSpareOnCreateOk = true;
    public boolean isSpareAnimationEnd = false;
    // 定义Handler
    public CleanHandler cleanHandler;


    /**
     * Keeps the activity only through a WeakReference, so messages still in the queue do not keep
     * a destroyed activity reachable; each message is forwarded to onHandlerMessage.
     */
    public static class CleanHandler extends Handler {
        public WeakReference<CleanFinishActivity> activityRef;

        public CleanHandler(CleanFinishActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, get() returns null and the message is dropped.
            if (activityRef != null && activityRef.get() != null) {
                handleHandlerMessage(activityRef.get(), msg);
            }
        }
    }

    public long startTime = 0;
    public int spareCount = 0;
    public boolean isFirstSpareTimeOk = true;
    public int pageIndex = 1;
    public boolean isShowed=false;

    /**
     * Each total mirrors one preference key ("all_clear_rubber_0" to "_6"). The field is still 0
     * when read, so 0 is the default used when the key is absent.
     */
    public long totalMainSize;
    public long totalWxSize;
    public long totalStubbornSize;
    public long totalQqSize;
    public long totalShortVideoSize;
    public long totalImageCacheSize;
    public long totalEmptyFolderSize;
    public long oneClearSize;
    public CleanFinishActivity() {
        messageWhatDefault = 0;
        messageWhatInit = 2;
    }

    /**
     * Static bridge the handler uses to reach the instance it got from its weak reference.
     */
    public static void handleHandlerMessage(CleanFinishActivity provider, Message msg) {
        provider.onHandlerMessage(msg);
    }

    public final void onHandlerMessage(Message message) {
        int i = message.what;
    }
    /**
     * Runs on the main thread for every MessagePayload posted to the default bus, including the
     * "click_main_0" one this activity posts itself; only the "authUserAndroid11" event is acted
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessagePayload messageEvent) {
        // Re-reads the stored authorization instead of trusting the payload, so the icons always
        // match PrivacyHelper's state.
        if (messageEvent.getWhere().equals("authUserAndroid11")) {
            new StringBuilder().append("onActivityResult messageEvent.getMessageString()==").append(messageEvent.getMessageString());
            if (PrivacyHelper.isAuthUserAndroid11()) {
                android11StatusIcon.setImageResource(R.drawable.more_battery_on);
                android11AuthEnabled = true;
                ImageUtils.setLocalResource(this, android11Icon, R.drawable.dp_clean_nike);
            } else {
                android11StatusIcon.setImageResource(R.drawable.more_battery_off);
                android11AuthEnabled = false;
                ImageUtils.setLocalResource(this, android11Icon, R.drawable.attention);

            }
        }
    }

    /**
     * Registration happens before parseIntent, so the bus already delivers the "click_main_0"
     * payload posted during parsing to Event, which ignores it. AppNameErrorDialogTask is run
     * through a TaskRunner started here.
     */
    public final void initData() {
        EventBus.getDefault().register(this);
        parseIntent();
        storagePermissionManager = new PermissionHelper2(this);
        storagePermissionManager.hasStoragePermission();
        new TaskRunner()
                .addTask(new AppNameErrorDialogTask())
                .start();
    }

    /**
     * Must run after cleanHandler is created (it sends a message) and before parseIntent, which
     * writes into titleText, finishTodayText and finishAllText.
     */
    public final void initView(){
        titleView = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        titleView.setOnClickListener(this);
        backIcon = (ImageView) findViewById(R.id.filemanager_layout_allfie_textview_back_1);
        backIcon.setOnClickListener(this);
        finishContainer = (LinearLayout) findViewById(R.id.speedmanager_layoutid_finish_container_bottom_4);
        finishContainer.setOnClickListener(this);
        businessIcon = (ImageView) findViewById(R.id.filemanager_layoutid_document_business_7);
        adContentText = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        adContentText.setOnClickListener(this);
        businessIcon.setOnClickListener(this);
        loadingView = (EmptyStateLayout) findViewById(R.id.speedmanager_layoutid_finish_garbage_new_loading_4);
        loadingView.setRefreshListener(this);

        // Without a network the loading view is given this activity as its reload target and shows
        // the no-network state; otherwise it shows the loading state.
        if (!NetworkUtils.hasNetWork()) {
            loadingView.reloading(CleanFinishActivity.this);
            loadingView.showNoNetView();
        } else {
            loadingView.showLoadingView();
        }

        arrowImage = (ImageView) findViewById(R.id.speedmanager_layoutid_finish_garbage_arrow_4);
        titleText = (TextView) findViewById(R.id.speedmanager_layoutid_finish_garbage_textview_4);
        finishTodayText = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc);
        finishAllText = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4_top_desc2);

        adImageView = (ImageView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_iv_0);
        adLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_layout_0);
        adContainer = (LinearLayout) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_0);
        adNewsText = (TextView) findViewById(R.id.mainmanger_layoutid_topbar_business_ad_news_0);

        // Queues what 2 on the main looper, so it is handled only after initViewAndData has
        // returned.
        cleanHandler.sendEmptyMessage(2);



        android11StatusIcon = (ImageView) obtainView(R.id.setting_android11data_status);
        android11StatusIcon.setOnClickListener(this);
        android11Layout = (RelativeLayout) obtainView(R.id.setting_android11data);
        android11Icon = (ImageView) obtainView(R.id.setting_android11data_icon);
        // The top divider id is resolved through com.health.aimanager.R, while the other ids come
        // from the imported ibook R class.
        android11DividerTop = (View) obtainView(com.health.aimanager.R.id.line1);
        android11DividerBottom = (View) obtainView(R.id.line2);
        // The access row appears only on Android 11 and above and only while access is not yet
        // granted. Below Android 11 only the row is hidden; the two dividers keep the visibility
        // they have in the layout.
        if (SafUtils.aboveAndroid11()) {
            if (PrivacyHelper.isAuthUserAndroid11()) {
                android11Layout.setVisibility(View.GONE);
                android11DividerTop.setVisibility(View.GONE);
                android11DividerBottom.setVisibility(View.GONE);
            } else {
                android11Layout.setVisibility(View.VISIBLE);
                android11DividerTop.setVisibility(View.VISIBLE);
                android11DividerBottom.setVisibility(View.VISIBLE);
                if (PrivacyHelper.isAuthUserAndroid11()) {
                    android11StatusIcon.setImageResource(R.drawable.more_battery_on);
                    android11AuthEnabled = true;
                    ImageUtils.setLocalResource(this, android11Icon, R.drawable.dp_clean_nike);
                } else {
                    android11StatusIcon.setImageResource(R.drawable.more_battery_off);
                    android11AuthEnabled = false;
                    ImageUtils.setLocalResource(this, android11Icon, R.drawable.attention);
                }
            }
        } else {
            android11Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the intent has no extras. showClearedSize runs before the page switch, so
     * a title it sets is replaced whenever whichPage matches one of the seven tags; for example,
     * page "click_main_1" with 50 MB cleaned ends with the WeChat-prefixed title.
     */
    public final void parseIntent(){
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("page") != null) {
                whichPage = getIntent().getStringExtra("page");
                new StringBuilder().append("whichPage  OK 1==").append(whichPage);
            }
            if (getIntent().getStringExtra("clicked") != null) {
                clickedTag = getIntent().getStringExtra("clicked");
                new StringBuilder().append("whichClicked  OK 1==").append(clickedTag);
            }
            // Bundle.getLong returns 0 for a missing key, so an intent without "garbageSize" leads
            // showClearedSize into its nothing-cleaned branch.
            speedDoneIntentInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            speedDoneIntentInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            speedDoneIntentInfo.setmContent((getIntent().getStringExtra("clean_content")));
            speedDoneIntentInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            if ("clean_content_wxClean".equals(speedDoneIntentInfo.getmContent()) || "clean_content_memoryClean".equals(speedDoneIntentInfo.getmContent())) {
                isWxOrMemoryClean = true;
            }
            // For the empty-folder page the raw extra is read directly, because there it holds a
            // count of folders rather than bytes.
            if (whichPage != null && whichPage.equals("click_main_6")) {
                showClearedSize(getIntent().getExtras().getLong("garbageSize"));
            } else {
                showClearedSize(speedDoneIntentInfo.getGarbageSize());
            }

            if (!"clean_comefrom_float".equals(speedDoneIntentInfo.getComeFrom())
                    && !"clean_comefrom_uninstall_desk_dialog".equals(speedDoneIntentInfo.getComeFrom())) {
                if ("clean_comefrom_notify".equals(speedDoneIntentInfo.getComeFrom())) {
                }
            }

            if (whichPage!=null) {
                new StringBuilder().append("whichPage  OK==").append(whichPage);
                // Besides its flag and total, page 0 also posts a "click_main_0" MessagePayload on
                // the default bus.
                if (whichPage.equals("click_main_0")) {
                    AppPreferences.getInstance().setInteger("click_main_0",1);
                    EventBus.getDefault().post(new MessagePayload("click_main_0",true));
                    if (clickedTag!=null&&"click_main_0".equals(clickedTag)) {
                        titleText.setText("【东东删除】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【东东删除】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    // Running total = this run plus the stored total. For example, 300 MB stored
                    // plus a 50 MB run gives 350 MB, which is saved and shown after the finish_all
                    // text.
                    totalMainSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_0",totalMainSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_0",totalMainSize);

                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalMainSize,false));

                }else if (whichPage.equals("click_main_1")) {
                    AppPreferences.getInstance().setInteger("click_main_1",1);
                    if (clickedTag!=null&&"click_main_1".equals(clickedTag)) {
                        titleText.setText("【微信瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【微信瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }

                    // Same accumulate, save and show pattern as page 0, using key
                    // "all_clear_rubber_1"; pages 2 to 5 below repeat it with their own keys.
                    totalWxSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_1",totalWxSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_1",totalWxSize);

                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalWxSize,false));

                }else if (whichPage.equals("click_main_2")) {
                    AppPreferences.getInstance().setInteger("click_main_2",1);

                    if (clickedTag!=null&&"click_main_2".equals(clickedTag)) {
                        titleText.setText("【短视频瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【短视频瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    totalShortVideoSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_2",totalShortVideoSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_2",totalShortVideoSize);
                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalShortVideoSize,false));

                } else if (whichPage.equals("click_main_3")) {
                    AppPreferences.getInstance().setInteger("click_main_3",1);

                    if (clickedTag!=null&&"click_main_3".equals(clickedTag)) {
                        titleText.setText("【QQ瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【QQ瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    totalQqSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_3",totalQqSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_3",totalQqSize);

                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalQqSize,false));

                }else if (whichPage.equals("click_main_4")) {
                    AppPreferences.getInstance().setInteger("click_main_4",1);
                    if (clickedTag!=null&&"click_main_4".equals(clickedTag)) {
                        titleText.setText("【图片缓存瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【图片缓存瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    totalImageCacheSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_4",totalImageCacheSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_4",totalImageCacheSize);
                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalImageCacheSize,false));

                }else if (whichPage.equals("click_main_5")) {
                    AppPreferences.getInstance().setInteger("click_main_5",1);
                    if (clickedTag!=null&&"click_main_5".equals(clickedTag)) {
                        titleText.setText("【顽固东东瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【顽固东东瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    totalStubbornSize = speedDoneIntentInfo.getGarbageSize()+AppPreferences.getInstance().getLong("all_clear_rubber_5",totalStubbornSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_5",totalStubbornSize);
                    finishAllText.setText(getResources().getString(R.string.finish_all)+ DeviceUtils2.formetFileSize(totalStubbornSize,false));

                }else if (whichPage.equals("click_main_6")) {
                    AppPreferences.getInstance().setInteger("click_main_6",1);
                    if (clickedTag!=null&&"click_main_6".equals(clickedTag)) {
                        titleText.setText("【空文件夹瞅瞅】" + getResources().getString(R.string.videomanager_finish_no_garb_3));
                    }else {
                        titleText.setText("【空文件夹瞅瞅】" + getResources().getString(R.string.speedmanager_release_memory_4));
                    }
                    // The empty-folder total adds folder counts, not bytes, and is shown as a
                    // plain number followed by " 个" instead of through formetFileSize.
                    totalEmptyFolderSize = getIntent().getExtras().getLong("garbageSize")+AppPreferences.getInstance().getLong("all_clear_rubber_6",totalEmptyFolderSize);
                    AppPreferences.getInstance().setLong("all_clear_rubber_6",totalEmptyFolderSize);
                    finishAllText.setText(getResources().getString(R.string.finish_all)+ totalEmptyFolderSize+" 个");

                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showClearedSize(long garbageSize) {
        oneClearSize=garbageSize;
        AppPreferences.getInstance().setLong("one_clear_rubber", oneClearSize);
        new StringBuilder().append("oneClear_rubber==").append(oneClearSize);
        if (garbageSize>0){
            if ("clean_content_memoryClean".equals(speedDoneIntentInfo.getmContent())) {
                titleText.setText(getResources().getString(R.string.speedmanager_release_memory_4));
                // Shifting right by 20 converts bytes to whole MiB, rounding down; 157286400 >> 20
                // = 150.
                long Mbyte = garbageSize >> 20;
                if (Mbyte >=50&& Mbyte >=100 && Mbyte <200 ) {

                }
                if (Mbyte == 200) {
                }
                // On the empty-folder page the figure is a count, so it is appended as a number
                // with " 个" rather than formatted as a size.
                if (whichPage != null && whichPage.equals("click_main_6")) {
                    finishTodayText.setText(getResources().getString(R.string.finish_today) + oneClearSize + " 个");
                } else {
                    SpannableString finalText = new SpannableString(getResources().getString(R.string.finish_today) + DeviceUtils2.formetFileSize(garbageSize, false));
                    finalText.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")), 5, finalText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    finishTodayText.setText(finalText);

                }
            }else if ("clean_content_notifyClean".equals(speedDoneIntentInfo.getmContent())) {
                // "已为您删除" is exactly five characters, and the span runs from index 5 to length
                // minus 3. This colours only the count and leaves the trailing "条通知" uncoloured.
                // The count is shown as a plain number, not as a file size.
                SpannableString finalTitleText = new SpannableString("已为您删除" + garbageSize + "条通知");
                finalTitleText.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")), 5, finalTitleText.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleText.setText(finalTitleText);

            }else {
                titleText.setText(getResources().getString(R.string.speedmanager_release_memory_4));
                long Mbyte;
                if ("clean_content_wxClean".equals(speedDoneIntentInfo.getmContent()) || "clean_comefrom_wx_desk_dialog".equals(speedDoneIntentInfo.getComeFrom())) {
                    Mbyte = garbageSize >> 20;
                    if (Mbyte >= 50 && Mbyte < 100) {

                    }
                } else {
                    Mbyte = garbageSize >> 20;
                    if (Mbyte >= 300 && Mbyte < 600) {

                    }
                    if (Mbyte >= 600 && Mbyte < 800) {
                    }
                }
                if (whichPage != null && whichPage.equals("click_main_6")) {
                    finishTodayText.setText(getResources().getString(R.string.finish_today) + oneClearSize + " 个");
                } else {

                    SpannableString finall = new SpannableString(getResources().getString(R.string.finish_today) + DeviceUtils2.formetFileSize(garbageSize, false));
                    finall.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")), 5, finall.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    finishTodayText.setText(finall);
                }
            }
        }else {

            titleText.setText(getResources().getString(R.string.videomanager_finish_no_garb_3));
            if (whichPage != null && whichPage.equals("click_main_6")) {
                finishTodayText.setText(getResources().getString(R.string.finish_today) + oneClearSize + " 个");
            } else {

                SpannableString finall = new SpannableString(getResources().getString(R.string.finish_today) + DeviceUtils2.formetFileSize(garbageSize, false));
                finall.setSpan(new ForegroundColorSpan(Color.parseColor("#32bd7b")), 5, finall.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                finishTodayText.setText(finall);
            }

        }
        // Runs on every path, so even 0, or a folder count on page 6, is stored formatted as a
        // file size.
        setShowAmount(DeviceUtils2.formetFileSize(garbageSize,false));
    }



    /**
     * Fades between 0.1 and full opacity for 1000 ms per pass. A repeat count of 10 means 11
     * passes, about 11 seconds, reversing direction each time; at the end the image is made
     * INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    public final void blinkImage(final ImageView imageView) {
        // 创建一个AlphaAnimation对象，从接近透明到完全不透明，往返闪烁
        Animation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(1000); // 设置动画持续时间
        animation.setRepeatCount(10); // 设置动画重复次数
        animation.setRepeatMode(Animation.REVERSE); // 设置动画的重复模式为REVERSE
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 闪烁完成后，将ImageView设置为不可见
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 开始动画
        imageView.setAnimation(animation);
        animation.start();
    }




    /**
     * The slide transition is set before finish(); MainTabActivity is then started from the
     * finishing activity, so the user always returns to the main tabs.
     */
    public void backFinish() {
        overridePendingTransition(R.anim.videomanager_slide_in_from_bottom_3, R.anim.videomanager_slide_out_to_top_3);
        finish();
        Intent intent6 = new Intent(CleanFinishActivity.this, MainTabActivity.class);
        startActivity(intent6);
  }

    /**
     * Also applies the slide transition when BaseActivity asks for the layout id.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.videomanager_slide_in_from_bottom_3, R.anim.videomanager_slide_out_to_top_3);
        return R.layout.my_finish_done;
    }

    /**
     * Order matters: the handler must exist before initView sends to it, and initView must bind
     * the text views before initData parses the intent into them.
     */
    @Override
    public void initViewAndData() {

        startTime = System.currentTimeMillis();
        cleanHandler = new CleanHandler(this);
        initView();
        initData();
        permissionHelper = new PermissionHelper(this, 0X0B);

    }


    /**
     * Every result, whatever the request code, is passed to permissionHelper. On success the grant
     * is recorded through PrivacyHelper and an "authUserAndroid11" event is posted, so Event
     * refreshes the switch icons and flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("onActivityResult requestCode==").append(requestCode);
        permissionHelper.savePermissions(requestCode, resultCode, data);
        if (permissionHelper.isPermissions()) {
            PrivacyHelper.authUserAndroid11();
            Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessagePayload("authUserAndroid11", "0k"));
        } else {
            Toast.makeText(this, "授权失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadingRefresh() {

    }

    /**
     * backFinish has already finished the screen and started MainTabActivity before the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        backFinish();
        super.onBackPressed();
    }

    /**
     * 点击事件的回调
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.speedmanager_layoutid_finish_container_bottom_4:
            case R.id.filemanager_layoutid_document_textview_title_7:
            case R.id.filemanager_layout_allfie_textview_back_1:
                backFinish();
                break;
            case R.id.setting_android11data_status:
                new StringBuilder().append("isNewsRecOn==").append(android11AuthEnabled);
                // Switching off changes only the flag and the icons. Switching on with access
                // already granted just updates the UI. Without access the dialog is shown, and the
                // flag changes later through onActivityResult and Event, not here.
                if (android11AuthEnabled) {
                    android11StatusIcon.setImageResource(R.drawable.more_battery_off);
                    Toast.makeText(this, "不要关闭哦，打开可瞅瞅更多的东东", Toast.LENGTH_SHORT).show();
                    android11AuthEnabled = false;
                    ImageUtils.setLocalResource(this, android11Icon, R.drawable.attention);
                } else {
                    if (PrivacyHelper.isAuthUserAndroid11()) {
                        Toast.makeText(this, "已拥有瞅瞅Android/data能力", Toast.LENGTH_SHORT).show();
                        ImageUtils.setLocalResource(this, android11Icon, R.drawable.dp_clean_nike);
                        android11StatusIcon.setImageResource(R.drawable.more_battery_on);
                        android11AuthEnabled = true;
                    } else {
                        Toast.makeText(this, "请授于Android/data瞅瞅权限", Toast.LENGTH_SHORT).show();
                        storagePermissionManager.showAndroid11PermissionDialog();
                    }
                }
                break;
            default:
                break;
        }

    }




    /**
     * Unregisters from EventBus only if registered, then clears the storage helper's handler
     * callbacks and drops the reference before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (storagePermissionManager != null) {
            storagePermissionManager.clearHandlerCallBack();
            storagePermissionManager = null;
        }
        super.onDestroy();
    }

    /**
     * Empty strings are not stored, so an earlier value under finishAmountKey stays in place.
     */
    public void setShowAmount(String amount){
        if (!TextUtils.isEmpty(amount)){
            PreferenceStore.getInstance().putString(SpKeys.finishAmountKey, amount);
        }
    }
}
