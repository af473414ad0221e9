/*
 * Shows how much storage WeChat uses and lets the user select cache categories to delete in one
 * step, with the host WxClearActivity holding the scan lists and totals. initView binds the views,
 * starts the scanning animation and disables the clean button. initData measures the
 * com.tencent.mm package's cache off the main thread and passes the result back through
 * CacheHandler as a what=5 message. A what=1 message, sent by hideLoadingState, stops the
 * animation and calls showItemText. showItemText rebuilds the host's scannedTotalSize and
 * lastTotalSize from four lists and redraws each row; the click handlers change list selections,
 * open detail pages or run the deletion.
 */
package app.cleaner.wechat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.WxClearActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import app.init.AppNameErrorDialogTask;
import app.util2.AppCacheHelper;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import task.TaskRunner;

/**
 * One onClick serves every registered view and branches on the view id, so a newly wired view
 * needs both setOnClickListener(this) and a matching branch there.
 */
public class WxHomeCleanFragment extends MainManagerBaseFragment implements View.OnClickListener {


    //5表示微信占用空间已获取  1表示扫描结束
    public final int cleanPageIndex = 5;
    /**
     * hideLoadingState sends the literal 1, so it must stay equal to this value for the
     * scan-finished branch of handleUiMessage to run.
     */
    public final int defaultPageIndex = 1;

    /**
     * Rebuilt in showItemText as the one-key-clear string plus the selected size whenever
     * something is selected.
     */
    public String deleteButtonLabel = "未发现";

    /**
     * Each category box maps to one host list: garbage to garbageList, friend to friendCacheList,
     * face to faceCacheList, other to headImageList. easyCacheCheckBox drives all four at once.
     */
    public CheckBox garbageFileCheckBox;
    public CheckBox friendCacheCheckBox;
    public CheckBox faceCacheCheckBox;
    public CheckBox otherCacheCheckBox;
    /**
     * sizeText and unitText together show the header number written by changeSize2String.
     * topStatusText switches to "可删除" once nothing is left to delete.
     */
    public TextView topStatusText, sizeText, easyCacheSizeText, unitText, garbageFileSizeText, totalSizeText, friendCacheSizeText;
    public TextView faceCacheSizeText,otherCacheSizeText, deleteButtonText;
    public CheckBox easyCacheCheckBox;
    public Button quickCleanButton;
    public RelativeLayout deepCleanLayout, garbageFileLayout, friendCacheLayout, faceCacheLayout;
    public RelativeLayout otherCacheLayout;

    public ImageView easyCacheIcon;

    /**
     * Created in initView. fetchWxCacheSize and hideLoadingState dereference it, so both need
     * initView to have run first.
     */
    public CacheHandler uiHandler;

    /**
     * Shared state with the host: scannedTotalSize is the shown total of the four quick-clean
     * lists, and lastTotalSize is the part of it currently selected.
     */
    public WxClearActivity cleanHost;

    /**
     * Started in initView and stopped only by the what=1 message, after which its icon is hidden.
     */
    public AnimationDrawable scanAnimation;


    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_home_5;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {

        if (getActivity() == null){
            return;
        }
        // The same theme colour string is read again in showItemText for the enabled clean button.
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour.
        String theme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        LinearLayout layout = obtainView(R.id.mainmanger_layoutid_wx);
        layout.setBackgroundColor(Color.parseColor(theme));
        layout = obtainView(R.id.filemanager_layoutid_document_key_title_7);
        layout.setBackgroundColor(Color.parseColor(theme));
        RelativeLayout topLayout = obtainView(R.id.wxmanager_layoutid_home_top_3);
        topLayout.setBackgroundColor(Color.parseColor(theme));
        uiHandler = new CacheHandler(this);
        // The host must be a WxClearActivity: scan results and selections are read from and
        // written to it throughout.
        cleanHost = (WxClearActivity) getActivity();
        RelativeLayout backLayout = obtainView(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);
        topStatusText = obtainView(R.id.wxmanager_layoutid_home_top_num_textview2_3);
        sizeText = obtainView(R.id.wxmanager_layoutid_home_top_num_textview_3);
        unitText = obtainView(R.id.wxmanager_layoutid_home_top_wx_mb_3);
        deepCleanLayout = obtainView(R.id.wxmanager_layoutid_home_deepclean_3);
        totalSizeText = obtainView(R.id.wxmanager_layoutid_home_top_buttom_textview_3);
        deepCleanLayout.setOnClickListener(this);
        easyCacheSizeText = obtainView(R.id.tv_clean_wx_easy_cache_size);

        //扫描动画
        easyCacheIcon = obtainView(R.id.wxmanager_layoutid_home_wx_easy_cache_3);
        // The cast requires the layout to give this ImageView an AnimationDrawable. Any other
        // drawable throws ClassCastException here.
        scanAnimation = (AnimationDrawable) easyCacheIcon.getDrawable();
        scanAnimation.start();
        easyCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_easy_checkbox_3);
        easyCacheCheckBox.setOnClickListener(this);

        garbageFileLayout = obtainView(R.id.wxmanager_layoutid_home_wx_garbage_file_3);
        garbageFileCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_garbage_file_cb_3);
        garbageFileSizeText = obtainView(R.id.tv_clean_wx_garbage_file_cache_size);
        garbageFileCheckBox.setOnClickListener(this);

        friendCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_5);
        friendCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_checkbox_5);
        friendCacheSizeText = obtainView(R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5);
        // The row, its checkbox and its size text all route to onClick. A row tap opens the detail
        // page, while a size-text tap is forwarded as a checkbox click.
        friendCacheLayout.setOnClickListener(this);
        friendCacheCheckBox.setOnClickListener(this);
        friendCacheSizeText.setOnClickListener(this);

        faceCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_face_cache_3);
        faceCacheCheckBox = obtainView(R.id.wxmanager_layoutid_home_wx_checkboxx_3);
        faceCacheSizeText = obtainView(R.id.wxmanager_layoutid_home_wx_cachesize_3);
        faceCacheLayout.setOnClickListener(this);
        faceCacheCheckBox.setOnClickListener(this);
        faceCacheSizeText.setOnClickListener(this);

        otherCacheLayout = obtainView(R.id.wxmanager_layoutid_home_wx_othercache_3);
        otherCacheCheckBox = obtainView(R.id.cb_clean_wx_others_cache_cb);
        otherCacheSizeText = obtainView(R.id.tv_clean_wx_others_cache_cache_size);
        otherCacheLayout.setOnClickListener(this);
        otherCacheCheckBox.setOnClickListener(this);
        otherCacheSizeText.setOnClickListener(this);

        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        deleteButtonText = obtainView(R.id.appmanager_button_text_1);
        // The button stays disabled with the scanning colour until showItemText finds a non-zero
        // selection.
        deleteButtonText.setText("瞅瞅中...");
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);

        quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        // The flag defaults to true and is cleared on the first visit. The red dot view itself is
        // hidden only in the deep-clean click branch.
        boolean needShowDot = PreferenceStore.getInstance().getBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", true);
        if (needShowDot) {
            PreferenceStore.getInstance().putBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", false);
        }
    }

    @Override
    public void initData() {
        // Posting to the decor view delays the work until the window's message queue reaches it,
        // after the current setup pass. The measurement then runs on an executor thread instead of
        // the main thread.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.executeNormalTask("-WxManagerHomeFragment05MainManager-run-184--", new Runnable() {
                    @Override
                    public void run() {
                        fetchWxCacheSize();
                    }
                });
            }
        });


    }

    /**
     * Runs on the looper CacheHandler was created on, which is the thread that ran initView. Code
     * that touches views must stay on this path instead of being called from fetchWxCacheSize.
     */
    public final void handleUiMessage(Message msg) {
        // Scan finished: the animation is replaced by the row contents, and deep clean becomes
        // clickable.
        if (msg.what == defaultPageIndex) {
            if (scanAnimation != null) {
                scanAnimation.stop();
            }
            easyCacheIcon.setVisibility(View.GONE);
            deepCleanLayout.setEnabled(true);
            showItemText();
        } else if (msg.what == cleanPageIndex){
            if (msg.obj != null) {
                Long totalSizeAll = (Long) msg.obj;
                if (totalSizeAll > 0) {
                    totalSizeText.setText("微信占用" + DeviceUtils2.formetFileSize(totalSizeAll, false) + "手机存储");
                }
            }
            new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
        }
    }

    /**
     * Runs on the executor thread started by initData. It only measures and posts a message,
     * because views may be updated only from the handler's thread. The size may be null, which
     * handleUiMessage tolerates.
     */
    public final void fetchWxCacheSize() {
        AppCacheHelper helper = new AppCacheHelper(Apoo00on.getInstance());
        Long caches = helper.getOneAppCache("com.tencent.mm", -1);
        Message message = uiHandler.obtainMessage();
        message.obj = caches;
        message.what = cleanPageIndex;
        uiHandler.sendMessage(message);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Being static, the handler holds no implicit reference to the fragment. The weak reference
     * lets the fragment be collected while messages are still queued.
     */
    public static class CacheHandler extends Handler {
        /**
         * 获取到弱引用
         */
        public WeakReference<WxHomeCleanFragment> hostRef;

        @Override
        public void handleMessage(Message msg) {
            // The weak reference can already be cleared when a late message arrives; such a
            // message is dropped.
            WxHomeCleanFragment host = hostRef.get();
            if (host != null) {
                host.handleUiMessage(msg);
            }
        }

        public CacheHandler(WxHomeCleanFragment host) {
            hostRef = new WeakReference<WxHomeCleanFragment>(host);
        }
    }

   /**
    * Signals the end of the scan with what=1, the value of defaultPageIndex.
    */
   public void hideLoadingState() {
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Unchecks the five boxes and removes the selected amount from the shown total. Example:
     * scanned 300 MB and selected 120 MB leaves 180 MB; selected 400 MB would go below zero and is
     * clamped to 0. The host lists' selections are not changed, so once all lists are finished,
     * showItemText recomputes both totals and re-checks boxes from those lists.
     */
    public final void resetSelection() {
        easyCacheCheckBox.setChecked(false);
        garbageFileCheckBox.setChecked(false);
        friendCacheCheckBox.setChecked(false);
        faceCacheCheckBox.setChecked(false);
        otherCacheCheckBox.setChecked(false);
        cleanHost.scannedTotalSize = cleanHost.scannedTotalSize - cleanHost.lastTotalSize;
        if (cleanHost.scannedTotalSize < 0) {
            cleanHost.scannedTotalSize = 0;
        }
        cleanHost.lastTotalSize = 0;
        showItemText();
    }

    /**
     * Bytes removed from scannedTotalSize on each tick of startSizeAnimation.
     */
    public long animationStep;
    /**
     * Value scannedTotalSize must reach when startSizeAnimation ends: the old total minus the
     * selection.
     */
    public long animationTarget;

    /**
     * Counts the header total down to scannedTotalSize - lastTotalSize in about 300 steps when
     * more than 500 MiB is selected, otherwise about 150. lastTotalSize >> 20 gives whole MiB.
     * Example: 600 MiB selected gives a step of 629145600 / 300 = 2 MiB; 150 MiB gives 157286400 /
     * 150 = 1 MiB.
     */
    public final void startSizeAnimation() {
        animationStep = 0;
        animationTarget = 0;
        animationTarget = cleanHost.scannedTotalSize - cleanHost.lastTotalSize;

        if ((cleanHost.lastTotalSize >> 20) > 500) {
            animationStep = cleanHost.lastTotalSize / 300;
        } else {
            animationStep = cleanHost.lastTotalSize / 150;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Steps only while a full step still lands above the target, then snaps to the
                // target exactly. Example: total 1000, selected 450 gives target 550 and step 3;
                // ticks go down while above 553, and the last tick sets 550.
                if (cleanHost.scannedTotalSize > (animationTarget + animationStep)) {
                    cleanHost.scannedTotalSize -= animationStep;
                    changeSize2String();
                    // Reposts itself with a 1 ms delay, so the countdown runs as a chain of
                    // handler callbacks, not a blocking loop.
                    uiHandler.postDelayed(this, 1);
                } else {
                    cleanHost.scannedTotalSize = animationTarget;
                    changeSize2String();
                    // A target of zero or less means everything shown was selected. The total is
                    // clamped to 0 and the clean button is disabled again.
                    if (cleanHost.scannedTotalSize <= 0) {
                        cleanHost.scannedTotalSize = 0;
                        topStatusText.setText("可删除");
                        quickCleanButton.setEnabled(false);
                        quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

                    }
                }
            }
        }, 0);
    }
    /**
     * Created lazily on first use and reused by every later call.
     */
    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;
    /**
     * Formats scannedTotalSize into the header number and unit. Values under 1000 stay in bytes,
     * so 1000 to 1023 bytes already show as KB (1010 gives "1.0"). DecimalFormat rounds half-even
     * by default.
     */
    public void changeSize2String() {
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        long totalSize = cleanHost.scannedTotalSize;
        // Zero or negative totals show as "0 MB", not "0 B".
        if (totalSize <= 0) {
            unitText.setText("MB");
            sizeText.setText(String.valueOf(0));
        } else if (totalSize < 1000) {
            unitText.setText("B");
            sizeText.setText(String.valueOf(cleanHost.scannedTotalSize));
        } else if (totalSize < 1024 * 1024) {
            unitText.setText("KB");
            float sizeKB = (float) cleanHost.scannedTotalSize / 1024;
            sizeText.setText(oneDecimalFormat.format(sizeKB));
        } else if (totalSize < 1024 * 1024 * 1024) {
            unitText.setText("MB");

            // Shifting by 10 first drops the sub-KiB bytes. Example: 5767168 bytes gives 5632,
            // then 5.5, shown as "5.5".
            float sizeMB = (cleanHost.scannedTotalSize >> 10);
            sizeMB = sizeMB / 1024;
            sizeText.setText(oneDecimalFormat.format(sizeMB));
        } else {
            if (twoDecimalFormat == null) {
                twoDecimalFormat = new DecimalFormat("0.00");
            }
            unitText.setText("GB");
            // Example: 1610612736 bytes >> 20 gives 1536, then /1024 gives 1.5, shown as "1.50".
            float sizeGB = (cleanHost.scannedTotalSize >> 20);
            sizeGB = sizeGB / 1024;
            sizeText.setText(twoDecimalFormat.format(sizeGB));
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.appmanager_quick_clean_1) {
            // Repeated taps within the debounce window of isFastClick are ignored.
            if (DeviceUtils2.isFastClick()) {
                return;
            }
            PreferenceStore.getInstance().putLong("clean_last_send_too_much_wx_garbage",
                    System.currentTimeMillis());
            // The selection is re-summed from the same four lists that showItemText uses, so the
            // amount deleted matches what the button label offered.
            cleanHost.lastTotalSize = 0;

            cleanHost.lastTotalSize += cleanHost.garbageList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.friendCacheList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.faceCacheList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.headImageList.getSelectSize();

            if (cleanHost.lastTotalSize > 0) {
                // The stored WeChat total is reduced by the selected amount before deleting.
                PreferenceStore.getInstance().putLong("clean_wx_total_size",
                        (PreferenceStore.getInstance().getLong("clean_wx_total_size")-
                                cleanHost.lastTotalSize));
                // lastTotalSize is captured before onekeyCleanDelete runs. That value is sent as
                // the "size" extra below and subtracted from scannedTotalSize.
                cleanHost.onekeyCleanDelete();
                cleanHost.scannedTotalSize -= cleanHost.lastTotalSize;

                cleanHost.thumbList.getTotalSize();
                cleanHost.videoList.getTotalSize();
                cleanHost.cacheFileList.getTotalSize();
                cleanHost.faceCacheList.getTotalSize();
                cleanHost.emojiList.getTotalSize();
                cleanHost.videoFileList.getTotalSize();
                cleanHost.mineList.getTotalSize();
                // The animation screen gets the deleted byte count, a page tag and
                // isWarning=false. The host activity is then finished, so this screen is not
                // returned to.
                Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
                intent.putExtra("size", cleanHost.lastTotalSize);
                intent.putExtra("page", "click_main_1");
                intent.putExtra("isWarning",false);
                getActivity().startActivity(intent);
                getActivity().finish();
            } else {
                // Shown when the four lists have no selected bytes; nothing is deleted.
                Toast.makeText(Apoo00on.getInstance(), getString(R.string.appmanager_choose_needs_clean_1) +
                        "项目", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.filemanager_layout_allfie_back_1) {
            // If the host's goBack() returns false, the whole host activity is closed.
            if (!cleanHost.goBack()) {
                cleanHost.finish();
            }
        } else if (i == R.id.wxmanager_layoutid_home_wx_easy_checkbox_3) {
            // The master box pushes its new state to all four lists. Unlike the single-category
            // boxes, it does not store per-category preferences.
            boolean isCheck = easyCacheCheckBox.isChecked();
            cleanHost.clickItemCheckBox(isCheck, cleanHost.garbageList);
            cleanHost.clickItemCheckBox(isCheck, cleanHost.friendCacheList);
            cleanHost.clickItemCheckBox(isCheck, cleanHost.faceCacheList);
            cleanHost.clickItemCheckBox(isCheck, cleanHost.headImageList);
            showItemText();
        } else if (i == R.id.wxmanager_layoutid_home_deepclean_3) {
            // Deep clean opens on the first non-empty tab: thumbnails 0, videos 1, cache files 2,
            // then the sum of the other four lists as 3. It stays at 0 when all are empty.
            // Example: no thumbnails and 4 videos opens page 1.
            if (DeviceUtils2.isFastClick()) {
                return;
            }
            View view1 = obtainView(R.id.wxmanager_layoutid_home_deepredpoint_3);
            view1.setVisibility(View.GONE);
            PreferenceStore.getInstance().putBoolean("wxmanager_layoutid_home_deepclean_3_show_red_point", false);
            DeepCleanFragment chatFileFragment = new DeepCleanFragment();
            int startPage = 0;
            if (cleanHost.thumbList.getTotalNum() > 0) {
                startPage = 0;
            } else if (cleanHost.videoList.getTotalNum() > 0) {
                startPage = 1;
            } else if (cleanHost.cacheFileList.getTotalNum() > 0) {
                startPage = 2;
            } else if (cleanHost.miscList.getTotalNum() + cleanHost.emojiList.getTotalNum() +
                    cleanHost.mineList.getTotalNum() + cleanHost.videoFileList.getTotalNum() > 0) {
                startPage = 3;
            }
            chatFileFragment.setStartPage(startPage);
            cleanHost.addFragment(chatFileFragment);
        }  else if (i == R.id.cb_clean_wx_others_cache_cb) {
            // The "other" box controls headImageList, and its state is stored under its own
            // preference key.
            cleanHost.clickItemCheckBox(otherCacheCheckBox.isChecked(), cleanHost.headImageList);
            PreferenceStore.getInstance().putBoolean("clean_wx_headimage_cache_checked",
                    otherCacheCheckBox.isChecked());
            showItemText();
        }  else if (i == R.id.tv_clean_wx_others_cache_cache_size) {
            // CheckBox.performClick toggles the box and then calls this listener, so a tap on the
            // size text takes the same branch as a tap on the box.
            otherCacheCheckBox.performClick();
        } else if (i == R.id.wxmanager_layoutid_home_wx_garbage_file_cb_3) {
            cleanHost.clickItemCheckBox(garbageFileCheckBox.isChecked(), cleanHost.garbageList);
            PreferenceStore.getInstance().putBoolean("clean_wx_garbage_files_checked",
                    garbageFileCheckBox.isChecked());
            showItemText();
        } else if (i == R.id.wxmanager_layoutid_home_wx_face_cache_3) {
            if (DeviceUtils2.isFastClick()) {
                return;
            }
            // While SpKeys.enabledFlagB is true, the detail pages cannot be opened from any of the
            // three rows.
            if(SpKeys.enabledFlagB){
                return;
            }
            WxCleanTabFragment friendsCacheFragment = new WxCleanTabFragment();
            // The face row opens WxCleanTabFragment on page 0; the other-cache row uses page 1 and
            // the friend row page 2.
            friendsCacheFragment.setShowpage(0);
            cleanHost.addFragment(friendsCacheFragment);
        } else if (i == R.id.wxmanager_layoutid_home_wx_othercache_3) {
            if (DeviceUtils2.isFastClick()) {
                return;
            }
            if(SpKeys.enabledFlagB){
                return;
            }
            WxCleanTabFragment friendsCacheFragment = new WxCleanTabFragment();
            friendsCacheFragment.setShowpage(1);
            cleanHost.addFragment(friendsCacheFragment);
        } else if (i == R.id.wxmanager_layoutid_home_wx_friendcache_5) {
            if (DeviceUtils2.isFastClick()) {
                return;
            }
            if(SpKeys.enabledFlagB){
                return;
            }
            WxCleanTabFragment friendsCacheFragment = new WxCleanTabFragment();
            friendsCacheFragment.setShowpage(2);
            cleanHost.addFragment(friendsCacheFragment);
        } else if (i == R.id.wxmanager_layoutid_home_wx_friendcache_checkbox_5) {
            cleanHost.clickItemCheckBox(friendCacheCheckBox.isChecked(), cleanHost.friendCacheList);
            PreferenceStore.getInstance().putBoolean("clean_wx_friends_cache_checked",
                    friendCacheCheckBox.isChecked());
            showItemText();
        } else if (i == R.id.wxmanager_layoutid_home_wx_checkboxx_3) {
            cleanHost.clickItemCheckBox(faceCacheCheckBox.isChecked(), cleanHost.faceCacheList);
            PreferenceStore.getInstance().putBoolean("clean_wx_face_cache_checked",
                    faceCacheCheckBox.isChecked());
            showItemText();
        } else if (i == R.id.wxmanager_layoutid_home_wx_friendcache_cachesize_5) {
            friendCacheCheckBox.performClick();
        } else if (i == R.id.wxmanager_layoutid_home_wx_cachesize_3) {
            faceCacheCheckBox.performClick();
        }
    }


    /**
     * getString and getResources need an attached fragment, so late calls after detaching return
     * here.
     */
    public void showItemText() {
        if(!isAdded()){
            return;
        }
        // This formats the total held before the recomputation below. The recomputed value appears
        // on the next call or animation tick.
        changeSize2String();
        // Until all four lists report finished, only the header number changes.
        if (cleanHost.garbageList.isFinished() && cleanHost.friendCacheList.isFinished() &&
                cleanHost.headImageList.isFinished() && cleanHost.faceCacheList.isFinished()) {

            // Both host totals are overwritten from the lists here, replacing any earlier
            // adjustment such as the one in resetSelection.
            cleanHost.scannedTotalSize = cleanHost.garbageList.getTotalSize();
            cleanHost.scannedTotalSize += cleanHost.friendCacheList.getTotalSize();
            cleanHost.scannedTotalSize += cleanHost.headImageList.getTotalSize();
            cleanHost.scannedTotalSize += cleanHost.faceCacheList.getTotalSize();

            cleanHost.lastTotalSize = cleanHost.garbageList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.friendCacheList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.headImageList.getSelectSize();
            cleanHost.lastTotalSize += cleanHost.faceCacheList.getSelectSize();

            // Three outcomes: something selected, something found but nothing selected, or nothing
            // found at all.
            if (cleanHost.scannedTotalSize > 0) {
                easyCacheCheckBox.setVisibility(View.VISIBLE);
                // Selected bytes enable the button in the theme colour with a label of the
                // one-key-clear text plus the size, and check the master box.
                if (cleanHost.lastTotalSize > 0) {

                    long easySelected = cleanHost.lastTotalSize;
                    easyCacheSizeText.setText("已选" +
                            DeviceUtils2.formetFileSize(cleanHost.lastTotalSize, false));
                    easyCacheSizeText.setTextColor(0xff666666);
                    deleteButtonLabel = getString(R.string.notifymanager_one_key_clear_2) + " " +
                            DeviceUtils2.formetFileSize(easySelected, false);
                    quickCleanButton.setEnabled(true);
                    deleteButtonText.setText(deleteButtonLabel);
                    easyCacheCheckBox.setChecked(true);

                    String theme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
                    if(quickCleanButton != null){
                        quickCleanButton.setBackgroundColor(Color.parseColor(theme));
                    }
                } else {
                    easyCacheSizeText.setText(DeviceUtils2.formetFileSize(cleanHost.scannedTotalSize, false));
                    easyCacheSizeText.setTextColor(0xffcccccc);
                    quickCleanButton.setEnabled(false);
                    deleteButtonText.setText("末发现");
                    quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                    easyCacheCheckBox.setChecked(false);
                }
            } else {
                topStatusText.setText("可删除");
                quickCleanButton.setEnabled(false);
                deleteButtonText.setText(getString(R.string.videomanager_music_video_3));
                quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                easyCacheCheckBox.setChecked(false);
                easyCacheSizeText.setText(getString(R.string.wxmanager_not_found_5));
                easyCacheSizeText.setTextColor(0xffcccccc);
            }

            // Each row below follows one pattern. A selection gives a checked box and dark "已选"
            // text; data without a selection gives an unchecked box and the grey total; no data
            // disables the row and hides the box. INVISIBLE still reserves the box's space.
            if (cleanHost.garbageList.getSelectSize() > 0) {
                garbageFileCheckBox.setVisibility(View.VISIBLE);
                garbageFileCheckBox.setChecked(true);
                garbageFileSizeText.setTextColor(0xff666666);
                garbageFileSizeText.setText("已选" +
                        DeviceUtils2.formetFileSize(cleanHost.garbageList.getSelectSize(), false));
            } else {
                garbageFileCheckBox.setChecked(false);

                garbageFileSizeText.setTextColor(0xffcccccc);
                if (cleanHost.garbageList.getTotalSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileSizeText.setText(DeviceUtils2.formetFileSize(cleanHost.garbageList.getTotalSize(), false));
                } else {
                    // Nothing in this class enables these views again once the category is found
                    // empty.
                    garbageFileCheckBox.setEnabled(false);
                    garbageFileLayout.setEnabled(false);
                    garbageFileSizeText.setEnabled(false);
                    garbageFileCheckBox.setVisibility(View.INVISIBLE);
                    garbageFileSizeText.setText("未发现");
                }
            }

            // The "other" row reflects headImageList.
            if (cleanHost.headImageList.getSelectSize() > 0) {
                otherCacheCheckBox.setVisibility(View.VISIBLE);
                otherCacheCheckBox.setChecked(true);
                otherCacheSizeText.setTextColor(0xff666666);
                otherCacheSizeText.setText("已选" +
                        DeviceUtils2.formetFileSize(cleanHost.headImageList.getSelectSize(), false));
            } else {
                otherCacheCheckBox.setChecked(false);

                otherCacheSizeText.setTextColor(0xffcccccc);
                if (cleanHost.headImageList.getTotalSize() > 0) {
                    otherCacheCheckBox.setVisibility(View.VISIBLE);
                    otherCacheSizeText.setText(DeviceUtils2.formetFileSize(cleanHost.headImageList.getTotalSize(), false));
                } else {
                    otherCacheCheckBox.setEnabled(false);
                    otherCacheLayout.setEnabled(false);
                    otherCacheSizeText.setEnabled(false);
                    otherCacheCheckBox.setVisibility(View.INVISIBLE);
                    otherCacheSizeText.setText("未发现");
                }
            }



            // The friend row reflects friendCacheList, using the same three cases as the garbage
            // row.
            if (cleanHost.friendCacheList.getSelectSize() > 0) {
                friendCacheCheckBox.setVisibility(View.VISIBLE);
                friendCacheCheckBox.setChecked(true);
                friendCacheSizeText.setTextColor(0xff666666);

                friendCacheSizeText.setText("已选" +
                        DeviceUtils2.formetFileSize(cleanHost.friendCacheList.getSelectSize(), false));
            } else {
                friendCacheCheckBox.setChecked(false);
                friendCacheSizeText.setTextColor(0xffcccccc);
                if (cleanHost.friendCacheList.getTotalSize() > 0) {
                    friendCacheCheckBox.setVisibility(View.VISIBLE);

                    friendCacheSizeText.setText(DeviceUtils2.formetFileSize(cleanHost.friendCacheList.getTotalSize(), false));
                } else {
                    friendCacheCheckBox.setEnabled(false);
                    friendCacheLayout.setEnabled(false);
                    friendCacheSizeText.setEnabled(false);
                    friendCacheCheckBox.setVisibility(View.INVISIBLE);
                    friendCacheSizeText.setText("未发现");
                }
            }

            // The face row reflects faceCacheList, using the same three cases.
            if (cleanHost.faceCacheList.getSelectSize() > 0) {
                faceCacheCheckBox.setVisibility(View.VISIBLE);
                faceCacheCheckBox.setChecked(true);
                faceCacheSizeText.setTextColor(0xff666666);


                faceCacheSizeText.setText("已选" +
                        DeviceUtils2.formetFileSize(cleanHost.faceCacheList.getSelectSize(), false));
            } else {
                faceCacheCheckBox.setChecked(false);
                faceCacheSizeText.setTextColor(0xffcccccc);
                if (cleanHost.faceCacheList.getTotalSize() > 0) {
                    faceCacheCheckBox.setVisibility(View.VISIBLE);
                    faceCacheSizeText.setText(DeviceUtils2.formetFileSize(cleanHost.faceCacheList.getTotalSize(), false));
                } else {
                    faceCacheCheckBox.setEnabled(false);
                    faceCacheLayout.setEnabled(false);
                    faceCacheSizeText.setEnabled(false);
                    faceCacheCheckBox.setVisibility(View.INVISIBLE);
                    faceCacheSizeText.setText("未发现");
                }
            }

        }

    }


}
