/*
 * Shows one category of scanned files in a list or a four-column grid and lets the user check
 * items, filter them by age, export them or delete them. The hosting QqClearActivity supplies the
 * item lists by tag and keeps per-tag selected-count, selected-size and total-size counters, which
 * this fragment updates on every change. Checks flow through click, selectAll, filterItems and
 * removeSelected, and each of them changes the host's counters by a delta. Items hidden by a
 * filter move into tempItems, and checked items go into deletedItems before their files are
 * removed on a background thread. Background tasks report back through ContentHandler messages,
 * which run on the main thread, and updateSelectionUi then redraws the select-all row and the
 * bottom bar.
 */
package app.cleaner.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.qqmanager.FileGridAdapter;
import com.health.aimanager.manager.qqmanager.PhotoGridAdapter;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.FileUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;

import app.cleaner.wechat.ConfirmCheckDialog;
import app.cleaner.wechat.DismissListener;
import app.cleaner.wechat.FileOpener;
import app.cleaner.wechat.OneButtonProgressDialog;

import app.clean.ui2.ClassifyPopupWindow;

/**
 * The adapters and PhotoDeleteDialog get this fragment as their callback, so item toggles,
 * removals and dialog closes all come back here and keep the host counters in step.
 */
public class QqContentFragment extends MainManagerBaseFragment implements View.OnClickListener,
        DismissListener, OnItemClickListener, OnDeleteListener {
    /**
     * Created in initView. Background filter and delete tasks post to it, so they must not start
     * before initView has run.
     */
    public ContentHandler handler;
    /**
     * The hosting activity, cast in initView. It owns the item lists and the per-tag selected
     * count, selected size and total size that every selection change here adjusts.
     */
    public QqClearActivity host4;
    /**
     * 清理按钮
     */
    public Button cleanButton;
    /**
     * reclyview
     */
    public RecyclerView recyclerView;
    /**
     * 选中文件的大小
     */
    public TextView sizeText;
    /**
     * 发送到相册
     */
    public Button sendButton;
    /**
     * 底部布局
     */
    public RelativeLayout bottomLayout;
    /**
     * 顶部注释的整个布局
     */
    public RelativeLayout titleLayout;
    /**
     * 照片名称和描叙
     */
    public TextView attentionText;
    /**
     * 全选文字
     */
    public TextView checkAllText;
    /**
     * 发送相册的布局
     */
    public RelativeLayout albumSendLayout;
    /**
     * 全选勾选框所在布局
     */
    public LinearLayout uninstallLayout;
    /**
     * 是否全选
     */
    public CheckBox selectAllBox;
    /**
     * 选择图片和条件
     */
    public TextView conditionText;
    /**
     * Arrow beside the condition text. It switches between the up and down drawables as the filter
     * popup opens and closes, and tapping it also toggles the popup.
     */
    public ImageView selectImage;
    /**
     * 数据空布局
     */
    public View emptyView;
    /**
     * 要显示的数据
     */
    public List<PhotoFileItem> items;
    /**
     * 要删除的数据
     */
    public List<PhotoFileItem> deletedItems = new ArrayList<>();
    /**
     * 被筛选掉的数据
     */
    public List<PhotoFileItem> tempItems;
    /**
     * tag
     */
    public int fragmentTag = -1;
    /**
     * Message code sent after a background filter finishes. Its handling undoes the cleared
     * selection in the host counters and refreshes the list.
     */
    public final int fragmentConst = 2;
    /**
     * Message code sent once per deleted file, with the file's zero-based index as obj, to advance
     * the delete progress dialog.
     */
    public final int viewConst = 3;
    /**
     * Number and total size of the items whose check mark the last filterItems call cleared. Both
     * callers of filterItems subtract these from the host's counters.
     */
    public long selectedNum = 0;
    public long selectedSize = 0;
    /**
     * 条件相关
     */
    public String selectedCondition;
    /**
     * Filter choices in the index order 0 to 3 that filterList expects. initView fills it from the
     * four labels below.
     */
    public ArrayList<String> conditionOptions = new ArrayList<>();
    /**
     * Padded labels. The popup listener compares the chosen string to each one with equals, so the
     * four must stay distinct.
     */
    public String allLabel = "   全部   ";
    public String oneWeekLabel = "  一周内  ";
    public String oneMonthLabel = " 一个月内 ";
    public String overMonthLabel = "一个月以上";
    /**
     * Built on the first tap of the condition area and reused afterwards.
     */
    public ClassifyPopupWindow popupWindow;
    /**
     * 注释的文字
     */
    public String attentionString;
    /**
     * 图片类型
     */
    public String typeName = "图片";
    /**
     * 是否显示发送到相册布局
     */
    public boolean showCopyButton = false;
    /**
     * Set only by lazyLoad, once the layout exists and the fragment is visible.
     */
    public boolean pendingReload = false;
    /**
     * A value of 1 selects the linear file list with FileGridAdapter. Any other value selects the
     * four-column PhotoGridAdapter grid.
     */
    public int adapterType = 0;
    /**
     * Preview dialog for a grid item. It is rebuilt on every tap and refreshed by refreshAdapter.
     */
    public PhotoDeleteDialog adapterDialog;
    /**
     * When true, the clean button asks for confirmation first. The same flag is also passed on to
     * the preview dialog.
     */
    public boolean showDeleteDialog = false;
    /**
     * Confirmation dialog built on the first clean and reused. Each show rewrites its message with
     * the current count.
     */
    public DeleteConfirmDialog deleteDialog;
    /**
     * Recreated by startDelete for every delete of more than 200 files. handleFragmentMessage
     * advances it and dismisses it.
     */
    public OneButtonProgressDialog deleteProgressDialog;
    public boolean layoutReady;
    public ConfirmCheckDialog exportDialog;
    public ExportPhotosDialog exportProgressDialog;
    /**
     * Spinner shown only while a large list is filtered off the main thread. The fragmentConst
     * message dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Does nothing until getContentViewId has run and the fragment is visible. Only the first call
     * that passes those checks sets pendingReload.
     */
    @Override
    public void lazyLoad() {
        if (!layoutReady) return;
        if (!this.userVisible) return;
        if (pendingReload) return;
        pendingReload = true;
    }

    /**
     * Runs on the main thread through ContentHandler. Messages are ignored once the fragment has
     * no activity, because the dialogs and views below need one.
     */
    public final void handleFragmentMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case viewConst:
                // obj is the index of the file just deleted, so progress is index + 1. With 250
                // files the dialog's maximum is 250, and the message for index 249 sets 250 and
                // dismisses it.
                int what = (int) msg.obj;
                if (deleteProgressDialog != null) {
                    deleteProgressDialog.setDialogCurrentPb(what + 1);
                    if ((what + 1) >= deleteProgressDialog.getDialogMaxProgress()) {
                        deleteProgressDialog.dismiss();
                    }
                }
                break;
            // Sent after the background filter. The swap runnable was posted to this handler
            // first, so items and tempItems already hold the filtered results here.
            case fragmentConst:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // filterItems cleared selectedNum checks worth selectedSize bytes, so the host's
                // totals for this tag drop by the same amounts.
                host4.setChirdFragmentSelectNum(
                        fragmentTag, host4.getChirdFragmentSelectNum(fragmentTag) - selectedNum);
                host4.setChirdFragmentSelectSize(
                        fragmentTag, host4.getChirdFragmentSelectSize(fragmentTag) - selectedSize);
                selectAllBox.setChecked(false);
                updateSelectionUi();
                if (recyclerView == null || recyclerView.getAdapter() == null) return;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 全部选中或者取消
     */
    public final void selectAll(boolean bl) {
        // These locals shadow the fields of the same name and hold a signed change, which is
        // negative when deselecting.
        long selectedNum = 0;
        long totalSize = 0;
        for (int i = 0; i < items.size(); i++) {
            if (bl != items.get(i).isChecked()) {
                if (bl) {
                    selectedNum++;
                    totalSize += items.get(i).getSize();
                } else {
                    selectedNum--;
                    totalSize -= items.get(i).getSize();
                }
                items.get(i).setChecked(bl);
            }
        }
        // The host counters are moved by the deltas rather than set, so selections counted in the
        // host for this tag from elsewhere are kept.
        host4.setChirdFragmentSelectNum(
                fragmentTag, host4.getChirdFragmentSelectNum(fragmentTag) + selectedNum);
        host4.setChirdFragmentSelectSize(
                fragmentTag, host4.getChirdFragmentSelectSize(fragmentTag) + totalSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Cleaning is enabled only while the host reports a positive selected size for this tag.
        // The text then shows that size formatted with the resource pattern.
        if (host4.getChirdFragmentSelectSize(fragmentTag) > 0) {
            cleanButton.setEnabled(true);
            sizeText.setText(
                    String.format(
                            getActivity()
                                    .getString(R.string.speedmanager_music_content_5),
                            DeviceUtils2.formetFileSize(
                                    host4.getChirdFragmentSelectSize(
                                            fragmentTag),
                                    false)));
        } else {
            cleanButton.setEnabled(false);
            sizeText.setText(
                    getActivity().getString(R.string.videomanager_music_video_3));
        }
        selectAllBox.setChecked(bl);
    }

    /**
     * 数据分组
     */
    public void filterList(int which) {
        // A combined list of more than 20000 shown and hidden items is filtered off the main
        // thread behind a spinner that cannot be cancelled. Smaller lists are filtered inline and
        // the counters adjusted at once.
        long count = 0;
        if (items != null) {
            count += items.size();
        }
        if (tempItems != null) {
            count += tempItems.size();
        }
        if (count > 20000) {
            progressDialog =
                    ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The adapter keeps reading the shown lists while copies are filtered in the
            // background. The results are copied back on the main thread.
            final List<PhotoFileItem> shownItems = items;
            final List<PhotoFileItem> hiddenItems = tempItems;
            // filterItems works on the fields, so pointing them at copies keeps the background
            // pass away from the list objects the adapter still draws from.
            items = new ArrayList<>(shownItems);
            tempItems = new ArrayList<>(hiddenItems);
            TaskExecutor.executeNormalTask(
                    "-QqManagerContentFragment06MainManager-filterList-621--",
                    new Runnable() {
                        @Override
                        public void run() {
                            filterItems(which);
                            // The copies are captured before posting because the posted runnable
                            // points the fields back at the original lists.
                            final List<PhotoFileItem> filteredItems = items;
                            final List<PhotoFileItem> filteredTemp = tempItems;
                            if (handler != null) {
                                // Posted before fragmentConst on the same handler, so the lists
                                // are restored before the counter reset and the adapter notify
                                // run.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The original list objects are refilled instead of
                                        // swapping references, because the adapter was built on
                                        // shownItems in loadData and keeps reading that object.
                                        shownItems.clear();
                                        shownItems.addAll(filteredItems);
                                        hiddenItems.clear();
                                        hiddenItems.addAll(filteredTemp);
                                        items = shownItems;
                                        tempItems = hiddenItems;
                                    }
                                });
                                handler.sendEmptyMessage(fragmentConst);
                            }
                        }
                    });
        } else {
            // The inline path does the same counter reset and refresh that the fragmentConst
            // message does after a background filter.
            filterItems(which);
            host4.setChirdFragmentSelectNum(
                    fragmentTag,
                    host4.getChirdFragmentSelectNum(fragmentTag) - this.selectedNum);
            host4.setChirdFragmentSelectSize(
                    fragmentTag,
                    host4.getChirdFragmentSelectSize(fragmentTag) - this.selectedSize);
            selectAllBox.setChecked(false);
            updateSelectionUi();
            if (recyclerView == null || recyclerView.getAdapter() == null) return;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Every case first returns the hidden items to items and clears all checks, counting the
     * cleared ones into selectedNum and selectedSize. It then moves the items outside the chosen
     * age window into tempItems. Age is now minus getTime(), in milliseconds, so case 0 ends with
     * every item shown and none checked.
     */
    public final void filterItems(int which) {
        this.selectedNum = 0;
        this.selectedSize = 0;
        long now = System.currentTimeMillis();
        switch (which) {
            case 0:
                items.addAll(tempItems);
                tempItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                        selectedNum++;
                        selectedSize += items.get(i).getSize();
                    }
                }
                break;
            case 1:
                items.addAll(tempItems);
                tempItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                        selectedNum++;
                        selectedSize += items.get(i).getSize();
                    }
                    // 604800000 ms is 7 days, so case 1 keeps items at most a week old. An item 10
                    // days old is moved to tempItems here.
                    if (now - items.get(i).getTime() > 604800000L) {
                        tempItems.add(items.get(i));
                        // Stepping back after a removal makes the element that shifted into slot i
                        // get examined next, instead of being skipped.
                        items.remove(i);
                        i--;
                    }
                }
                break;
            case 2:
                items.addAll(tempItems);
                tempItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                        selectedNum++;
                        selectedSize += items.get(i).getSize();
                    }
                    long space = now - items.get(i).getTime();
                    // 2592000000 ms is 30 days, so case 2 keeps items older than a week and at
                    // most 30 days old. Items 10 days old stay, while items 3 or 40 days old are
                    // hidden.
                    if (space <= 604800000L || space > 2592000000L) {
                        tempItems.add(items.get(i));
                        items.remove(i);
                        i--;
                    }
                }
                break;
            case 3:
                items.addAll(tempItems);
                tempItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        items.get(i).setChecked(false);
                        selectedNum++;
                        selectedSize += items.get(i).getSize();
                    }
                    // Case 3 keeps only items older than 30 days. An item exactly 30 days old
                    // counts as within the month and is hidden.
                    if (now - items.get(i).getTime() <= 2592000000L) {
                        tempItems.add(items.get(i));
                        items.remove(i);
                        i--;
                    }
                }
            default:
                break;
        }
    }

    /**
     * 移除勾选数据
     */
    public final void removeSelected() {
        // Moves every checked item from items into deletedItems, where startDelete picks it up. It
        // then lowers the host's selected and total counters and the stored clean_qq_total_size by
        // the removed count and size.
        int size = 0;
        long totalSize = 0;
        for (int i = 0; i < items.size(); ) {
            if (items.get(i).isChecked()) {
                size++;
                totalSize += items.get(i).getSize();
                deletedItems.add(items.get(i));
                items.remove(i);
                // This decrement, paired with the loop's increment, keeps i on the slot that the
                // next element has shifted into.
                i--;
            }
            i++;
        }
        host4.setChirdFragmentSelectNum(
                fragmentTag, host4.getChirdFragmentSelectNum(fragmentTag) - size);
        host4.setChirdFragmentSelectSize(
                fragmentTag, host4.getChirdFragmentSelectSize(fragmentTag) - totalSize);
        host4.setChirdFragmentTotalSize(
                fragmentTag, host4.getChirdFragmentTotalSize(fragmentTag) - totalSize);
        PreferenceStore.getInstance()
                .putLong(
                        "clean_qq_total_size",
                        PreferenceStore.getInstance().getLong("clean_qq_total_size")
                                - totalSize);
        // The adapter is notified here, but the select-all box and bottom bar are not; callers
        // follow with click(-1) for that.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 获取所有勾选的数据
     */
    public final List<PhotoFileItem> getCheckedItems() {
        // Returns a new list in display order. Items hidden by the current filter are never
        // included, because only items is scanned.
        List<PhotoFileItem> returnList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                returnList.add(items.get(i));
            }
        }
        return returnList;
    }

    @Override
    public int getContentViewId() {
        // Marks the layout as about to be inflated, which lazyLoad waits for.
        layoutReady = true;
        return R.layout.qqmanager_list_wxpic_list_6;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed, so the host handles it.
        return false;
    }

    @Override
    public void initData() {
        // -1 means setFragmentTag was never called. Without a tag there is no host list to load,
        // and the toast appears only while SpKeys.pendingFlagB is set.
        if (fragmentTag == -1) {
            if (getActivity() != null) {
                if (SpKeys.pendingFlagB) {
                    Toast.makeText(getActivity(), "没有设置数据类型", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            loadData();
        }
    }

    @Override
    public void initView() {
        // The handler is created before any listener is attached, so tasks started by user actions
        // have a handler to post to.
        handler = new ContentHandler(this);
        // This throws ClassCastException unless the host is a QqClearActivity. loadData returns
        // early while this field is still null.
        host4 = (QqClearActivity) getActivity();
        attentionText =
                (TextView)
                        obtainView(R.id.qqmanager_layoutid_list_wxpic_attention_9);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        albumSendLayout =
                (RelativeLayout)
                        obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        titleLayout =
                (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        checkAllText =
                (TextView)
                        obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        // The button stays disabled until something is selected; updateSelectionUi and selectAll
        // enable it.
        cleanButton.setOnClickListener(this);
        cleanButton.setEnabled(false);
        recyclerView =
                (RecyclerView)
                        obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // With no item animator, notifyDataSetChanged on large lists redraws without running
        // change animations.
        recyclerView.setItemAnimator(null);
        sendButton =
                (Button)
                        obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        uninstallLayout =
                (LinearLayout)
                        obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        // A tap anywhere on the select-all row is forwarded to the checkbox in onClick.
        uninstallLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sizeText = (TextView) obtainView(R.id.appmanager_button_text_1);
        // Shows the host's selected size for this tag before any data is bound. fragmentTag must
        // therefore be set before the view is built.
        sizeText.setText(
                String.format(
                        getActivity().getString(R.string.speedmanager_music_content_5),
                        DeviceUtils2.formetFileSize(
                                host4.getChirdFragmentSelectSize(fragmentTag), false)));
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectAllBox =
                (CheckBox)
                        obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        conditionText =
                (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        selectImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        selectImage.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        attentionText.setText(attentionString);
        // The list is cleared first so that running initView again does not duplicate the four
        // options, whose indexes must match filterItems.
        conditionOptions.clear();
        conditionOptions.add(allLabel);
        conditionOptions.add(oneWeekLabel);
        conditionOptions.add(oneMonthLabel);
        conditionOptions.add(overMonthLabel);
        conditionText.setText(conditionOptions.get(0));
        selectedCondition = conditionOptions.get(0);
        // The album-send row is only made visible here, never hidden, so showCopyButton must be
        // set before the view is built.
        if (showCopyButton) {
            albumSendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断选项是否全部选择
     */
    public void isAllChecked() {
        // An empty or missing list shows the box unchecked rather than treating it as all checked.
        if (items == null || items.size() == 0) {
            selectAllBox.setChecked(false);
            return;
        }
        boolean booleancheck = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isChecked()) {
                booleancheck = false;
                break;
            }
        }
        selectAllBox.setChecked(booleancheck);
    }

    /**
     * Binds the host's lists for this tag to a fresh adapter. The adapter, the filters and the
     * removal loops all share the same items object, so later changes to it need only a notify
     * call.
     */
    public final void loadData() {
        if (host4 == null) {
            return;
        }
        items = host4.getChirdFragmentList(fragmentTag);
        tempItems = host4.getChirdFragmentListTemp(fragmentTag);
        // Inflated against the recycler's parent for its layout parameters but not attached. The
        // adapter shows it while items is empty.
        emptyView =
                getActivity()
                        .getLayoutInflater()
                        .inflate(
                                R.layout.appmanager_view_empty_1,
                                (ViewGroup) recyclerView.getParent(),
                                false);
        if (adapterType == 1) {
            BaseQuickAdapter adapter =
                    new FileGridAdapter(
                            getActivity(), items, this.fragmentTag, this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(
                    new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                BaseQuickAdapter adapter, View view, final int position) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Tag 111 items are refused with a toast. Every other item in the
                            // linear list is opened by its file path through FileUtils.
                            if (fragmentTag == 111) {
                                Toast.makeText(
                                                QqContentFragment.this.getContext(),
                                                "QQ加密限制，暂不支持播放",
                                                Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                File f = new File(items.get(position).getFilePath());
                                FileUtils.openFile(QqContentFragment.this.getContext(), f);
                            }
                        }
                    });
        } else {
            BaseQuickAdapter adapter =
                    new PhotoGridAdapter(
                            getActivity(), items, this.fragmentTag, this, this);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            manager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // When the list is empty, only the empty view is shown, and it spans
                            // all 4 columns instead of one.
                            if (items == null || items.size() == 0) {
                                return 4;
                            }
                            return 1;
                        }
                    });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(
                    new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                BaseQuickAdapter adapter, View view, final int position) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (fragmentTag == 107
                                    || fragmentTag == 112) {
                                // Opened through a content URI; without a matching video viewer a
                                // toast says so.
                                try {
                                    FileOpener.openFileWithIntent("video/*", getActivity(), items.get(position).getFilePath());
                                } catch (Exception e) {
                                }
                            } else {
                                // The preview is offered only after the host reports this tag's
                                // scan as finished; until then a please-wait toast appears.
                                if (host4.getScanState(fragmentTag)) {
                                    if (adapterDialog != null) {
                                        adapterDialog = null;
                                    }
                                    // A new dialog is built per tap and opened at the tapped
                                    // position within the full items list. This fragment serves as
                                    // both of its listeners.
                                    adapterDialog =
                                            new PhotoDeleteDialog(
                                                    getActivity(),
                                                    QqContentFragment.this,
                                                    QqContentFragment.this);
                                    adapterDialog.setShowDeleteDialog(showDeleteDialog);
                                    adapterDialog.show(items, position);
                                } else {
                                    Toast.makeText(
                                                    getActivity(),
                                                    getActivity()
                                                            .getString(
                                                                    R.string
                                                                            .appmanager_getting_data_please_wait_1),
                                                    Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }
                    });
        }
        // 刷新选中状态
        isAllChecked();
        // Aligns the bottom bar and clean button with the host counters for the newly bound lists.
        updateSelectionUi();
    }

    /**
     * 设置注释文字
     */
    public void setAttentionText(String attention) {
        // initView puts this text into attentionText, and updateSelectionUi shows it only when it
        // is non-empty, so it must be set before the view is built.
        this.attentionString = attention;
    }

    /**
     * 设置图片类型名称
     */
    public void setTypeString(String type) {
        // Appended to the dialog messages, the export titles and the toasts.
        this.typeName = type;
    }

    /**
     * 设置显示复制按钮
     */
    public void showCopyButton(boolean show) {
        // Read only by initView.
        this.showCopyButton = show;
    }

    @Override
    public void click(int index) {
        if (getActivity() != null) {
            if (host4 == null) {
                return;
            }
            if (index >= 0 && items != null && items.size() > index) {
                if (items.get(index).isChecked()) {
                    host4.setChirdFragmentSelectNum(
                            fragmentTag,
                            host4.getChirdFragmentSelectNum(fragmentTag) + 1);
                    host4.setChirdFragmentSelectSize(
                            fragmentTag,
                            host4.getChirdFragmentSelectSize(fragmentTag)
                                    + items.get(index).getSize());
                } else {
                    host4.setChirdFragmentSelectNum(
                            fragmentTag,
                            host4.getChirdFragmentSelectNum(fragmentTag) - 1);
                    host4.setChirdFragmentSelectSize(
                            fragmentTag,
                            host4.getChirdFragmentSelectSize(fragmentTag)
                                    - items.get(index).getSize());
                }
            }
            isAllChecked();
            updateSelectionUi();
        }
    }

    /**
     * 删除所有勾选的数据
     */
    @Override
    public void delete(int i) {
        // Removes every checked item from items into deletedItems and lowers the host and stored
        // counters, as removeSelected does. It then deletes the files on a background thread
        // without a progress dialog.
        if (items != null) {
            long totalSize = 0;
            int deletedNum = 0;
            for (int index = 0; index < items.size(); ) {
                if (items.get(index).isChecked()) {
                    deletedItems.add(items.get(index));
                    totalSize += items.get(index).getSize();
                    deletedNum++;
                    items.remove(index);
                    index--;
                }
                index++;
            }
            // Notified right after the removal, so the list stops showing the removed rows before
            // any file is touched.
            recyclerView.getAdapter().notifyDataSetChanged();
            host4.setChirdFragmentSelectNum(
                    fragmentTag, host4.getChirdFragmentSelectNum(fragmentTag) - deletedNum);
            host4.setChirdFragmentSelectSize(
                    fragmentTag, host4.getChirdFragmentSelectSize(fragmentTag) - totalSize);
            host4.setChirdFragmentTotalSize(
                    fragmentTag, host4.getChirdFragmentTotalSize(fragmentTag) - totalSize);
            // The stored total is lowered by the same bytes, so it stays in line with the host's
            // total for this tag.
            PreferenceStore.getInstance()
                    .putLong(
                            "clean_qq_total_size",
                            PreferenceStore.getInstance()
                                            .getLong(
                                                    "clean_qq_total_size")
                                    - totalSize);
            TaskExecutor.executeNormalTask(
                    "-QqManagerContentFragment06MainManager-delete-951--",
                    new Runnable() {

                        @Override
                        public void run() {
                            // Runs on a background thread, deletes each queued file by path, then
                            // empties the shared queue.
                            if (deletedItems != null && deletedItems.size() > 0) {
                                for (int i = 0; i < deletedItems.size(); i++) {
                                    deleteFile(deletedItems.get(i));
                                }
                                deletedItems.clear();
                            }
                        }
                    });
        }
    }

    /**
     * Files whose path no longer exists are skipped. The counters were already lowered before this
     * runs.
     */
    public void deleteFile(PhotoFileItem info) {
        File file = new File(info.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void dismiss(int i) {
        long selectedNum = 0;
        long selectedSize = 0;
        long totalSize = 0;
        if (items != null) {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).isChecked()) {
                    selectedNum++;
                    selectedSize += items.get(index).getSize();
                }
                totalSize += items.get(index).getSize();
            }
        }
        host4.setChirdFragmentSelectNum(fragmentTag, selectedNum);
        host4.setChirdFragmentSelectSize(fragmentTag, selectedSize);
        host4.setChirdFragmentTotalSize(fragmentTag, totalSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        click(-1);
    }

    /**
     * Built once and reused. Each call rewrites the message with the host's current count; with
     * three pictures checked it reads 您勾选了3个图片 followed by the warning.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog =
                    new DeleteConfirmDialog(
                            getActivity(),
                            new DeleteConfirmDialog.ConfirmCallback() {

                                @Override
                                public void sure() {
                                    // Same sequence as cleaning without confirmation: the checked
                                    // items are queued, the UI refreshed, and then the files
                                    // deleted.
                                    removeSelected();
                                    click(-1);
                                    startDelete();
                                    deleteDialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                    deleteDialog.dismiss();
                                }
                            });
            // Title, button text and touch-outside behaviour are set only on first creation,
            // because they never change.
            deleteDialog.setDialogTitle(
                    getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent(
                    "您勾选了"
                            + host4.getChirdFragmentSelectNum(fragmentTag)
                            + "个"
                            + typeName
                            + ",删除后将无法找回，谨慎删除");
            deleteDialog.setBtnSureText(
                    getActivity()
                            .getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(
                    "您勾选了"
                            + host4.getChirdFragmentSelectNum(fragmentTag)
                            + "个"
                            + typeName
                            + ",删除后将无法找回，谨慎删除");
        }
        deleteDialog.show();
    }
    /**
     * 创建筛选弹出窗口
     */
    public final void showConditionPopup() {
        if (popupWindow == null) {
            popupWindow =
                    new ClassifyPopupWindow(
                            getActivity(),
                            conditionOptions,
                            selectedCondition,
                            conditionText);
            popupWindow.setOnPopupWindowClickListener(
                    new ClassifyPopupWindow.OnClassifyListener() {

                        @Override
                        public void onPopupWindowDismissListener() {
                            selectImage.setImageDrawable(
                                    getResources()
                                            .getDrawable(
                                                    R.drawable.appmanager_wxclean_down_1));
                            // Restores full window opacity whenever the popup closes.
                            backgroundAlpha(getActivity(), 1.0f);
                        }

                        @Override
                        public void onItemClickListener(int position) {
                            Toast.makeText(
                                            getActivity(),
                                            conditionOptions.get(position),
                                            Toast.LENGTH_SHORT)
                                    .show();
                            selectImage.setImageDrawable(
                                    getResources()
                                            .getDrawable(
                                                    R.drawable.appmanager_wxclean_down_1));
                            selectedCondition = conditionOptions.get(position);
                            conditionText.setText(selectedCondition);
                            popupWindow.changeSeleteItem(selectedCondition);
                            // Maps the chosen label back to its filter index 0 to 3. Each choice
                            // refilters from the full set, because filterItems first merges the
                            // hidden items back.
                            if (selectedCondition.equals(allLabel)) {
                                filterList(0);
                            } else if (selectedCondition.equals(oneWeekLabel)) {
                                filterList(1);
                            } else if (selectedCondition.equals(oneMonthLabel)) {
                                filterList(2);
                            } else if (selectedCondition.equals(overMonthLabel)) {
                                filterList(3);
                            }
                        }
                    });
        }
    }

    /**
     * 展示导出确认对话框
     */
    public final void showSendDialog() {
        // Built once and reused. The dialog's checkbox result reaches exportItems as the
        // delete-after-export flag.
        if (exportDialog == null) {
            exportDialog =
                    new ConfirmCheckDialog(
                            getActivity(),
                            new ConfirmCheckDialog.ConfirmListener() {

                                @Override
                                public void sure(boolean checked) {
                                    // The checked items are taken at the moment of confirming, not
                                    // when the dialog was opened.
                                    exportItems(getCheckedItems(), checked);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
            exportDialog.setDialogTitle(
                    getString(R.string.wxmanager_comfiresend_5));
            exportDialog.setDialogContent(
                    "您勾选了"
                            + host4.getChirdFragmentSelectNum(fragmentTag)
                            + "个"
                            + typeName
                            + ",导出后将保存至系统相册");
            exportDialog.setCheckBoxText(
                    getString(R.string.wxmanager_sendedafter_5)
                            + typeName);
            exportDialog.setBtnSureText(
                    getActivity().getString(R.string.wxmanager_sendout_5));
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent(
                    "您勾选了"
                            + host4.getChirdFragmentSelectNum(fragmentTag)
                            + "个"
                            + typeName
                            + ",导出后将保存至系统相册");
        }
        exportDialog.show();
    }

    /**
     * 导出合集
     */
    public final void exportItems(List<PhotoFileItem> exportItems, boolean delete) {
        // The progress dialog receives the items and the delete flag. When it finishes, a true
        // flag runs the normal clean path on the items still checked; otherwise all checks are
        // cleared.
        if (exportProgressDialog == null) {
            exportProgressDialog =
                    new ExportPhotosDialog(
                            getActivity(),
                            new ExportPhotosDialog.ExportDialogListener() {

                                @Override
                                public void dialogDoFinish(boolean delete) {
                                    if (delete) {
                                        removeSelected();
                                        click(-1);
                                        startDelete();
                                    } else {
                                        selectAll(false);
                                        selectAllBox.setChecked(false);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    exportProgressDialog.dismiss();
                                }
                            });
            // Tags 4, 10 and 11 get dedicated titles, and any other tag uses typeName. The title
            // is fixed at first creation, but the content text is rewritten on every call.
            switch (fragmentTag) {
                case 4:
                    exportProgressDialog.setDialogTitle(
                            getString(R.string.wxmanager_smallvideo_5));
                    break;
                case 10:
                    exportProgressDialog.setDialogTitle(
                            getString(R.string.wxmanager_chatpicture_5));
                    break;
                case 11:
                    exportProgressDialog.setDialogTitle(
                            getString(R.string.wxmanager_savepicture_5));
                    break;
                default:
                    exportProgressDialog.setDialogTitle(typeName);
                    break;
            }
            exportProgressDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
            exportProgressDialog.setBtnShow(false);
            exportProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            exportProgressDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
        }
        exportProgressDialog.show(exportItems, delete);
    }

    /**
     * 设置窗口透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window, where 1.0 is fully opaque. Every call in
        // this class passes 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Has three layouts. Visible items show the header, the bottom bar and, once the scan has
     * finished, the select-all row. If every item is hidden by the filter, the header stays so the
     * filter can be changed, but the bottom bar is hidden. If there are no items at all,
     * everything is hidden. The clean button then follows the host's selected size.
     */
    public final void updateSelectionUi() {
        if (getActivity() == null || host4 == null) {
            return;
        }
        if (items != null && items.size() > 0) {
            if (host4.getScanState(fragmentTag)) {
                if (checkAllText != null) {
                    checkAllText.setVisibility(View.VISIBLE);
                    uninstallLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attentionString)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            titleLayout.setVisibility(View.VISIBLE);
        } else if (tempItems != null && tempItems.size() > 0) {
            if (!TextUtils.isEmpty(attentionString)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            titleLayout.setVisibility(View.VISIBLE);
            if (checkAllText != null) {
                checkAllText.setVisibility(View.GONE);
                uninstallLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            checkAllText.setVisibility(View.GONE);
            uninstallLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
        if (host4.getChirdFragmentSelectSize(fragmentTag) > 0) {
            cleanButton.setEnabled(true);
            sizeText.setText(
                    String.format(
                            getActivity()
                                    .getString(R.string.speedmanager_music_content_5),
                            DeviceUtils2.formetFileSize(
                                    host4.getChirdFragmentSelectSize(
                                            fragmentTag),
                                    false)));
        } else {
            cleanButton.setEnabled(false);
            sizeText.setText(
                    getActivity().getString(R.string.videomanager_music_video_3));
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                // The host's count for this tag, not items, decides whether anything is selected.
                if (host4.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    if (showDeleteDialog) {
                        showDeleteDialog();
                    } else {
                        removeSelected();
                        click(-1);
                        startDelete();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(
                                        getActivity(),
                                        getActivity()
                                                        .getString(
                                                                R.string.appmanager_choose_needs_clean_1)
                                                + typeName,
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                if (host4.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    showSendDialog();
                } else {
                    Toast.makeText(
                                    getActivity(),
                                    getActivity()
                                                    .getString(
                                                            R.string.wxmanager_needsendtophoto_5)
                                            + typeName,
                                    Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1:
                // Filtering is refused until the host reports this tag's scan as finished.
                if (host4.getScanState(fragmentTag)) {
                    showConditionPopup();
                    // A tap toggles the popup: it opens below the condition text with the arrow
                    // pointing up, or it is dismissed if already open.
                    if (!popupWindow.isShowing()) {
                        backgroundAlpha(getActivity(), 1.0f);
                        selectImage.setImageDrawable(
                                getResources()
                                        .getDrawable(R.drawable.appmanager_wxclean_up_1));
                        popupWindow.showAsDropDown(conditionText);
                    } else {
                        selectImage.setImageDrawable(
                                getResources()
                                        .getDrawable(R.drawable.appmanager_wxclean_down_1));
                        popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(
                                    getActivity(),
                                    getActivity()
                                            .getString(
                                                    R.string.appmanager_getting_data_please_wait_1),
                                    Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                // A CheckBox has already toggled itself when its click listener runs, so isChecked
                // gives the new state.
                selectAll(selectAllBox.isChecked());
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // A click on the row goes through the checkbox, which toggles it and then reaches
                // the case above.
                selectAllBox.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ignores calls for other tags and calls made before the view exists. It refreshes the preview
     * dialog first, then the list, then the bottom bar.
     */
    public void refreshAdapter(int tag, boolean all) {
        if (getActivity() == null || host4 == null) {
            return;
        }
        if (this.fragmentTag != tag) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if (adapterDialog != null) {
            adapterDialog.refreshAdapter();
        }
        // A list is refreshed only when items is non-empty; all chooses a full notify over a
        // single-position one.
        if (recyclerView.getAdapter() != null && items != null && items.size() > 0) {
            if (all) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.getAdapter().notifyItemChanged(items.size());
            }
        }
        updateSelectionUi();
    }

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setAdapterType(int type) {
        this.adapterType = type;
    }

    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialog = show;
    }

    /**
     * Deletes the queued deletedItems on a background thread. Above 200 files it shows a progress
     * dialog that cannot be cancelled, with its maximum set to the queue size; the per-file
     * viewConst messages advance and finally dismiss it.
     */
    public final void startDelete() {
        if (getActivity() != null) {
            if (deletedItems != null && deletedItems.size() > 200) {
                deleteProgressDialog =
                        new OneButtonProgressDialog(getActivity(), null) {
                        };
                deleteProgressDialog.setDialogCurrentPb(0);
                deleteProgressDialog.setCancelable(false);
                deleteProgressDialog.setCanceledOnTouchOutside(false);
                deleteProgressDialog.setDialogTitle("正在删除文件");
                deleteProgressDialog.setDialogContent("正在删除,请稍后");
                deleteProgressDialog.setDialogTotalPb(deletedItems.size());
                deleteProgressDialog.setDontShowBtn();
                deleteProgressDialog.show();
            }
        }
        if (fragmentTag == 107 || fragmentTag == 111
                || fragmentTag == 108 || fragmentTag == 105
                || fragmentTag == 106
                || fragmentTag == 109
                || fragmentTag == 110) {
            DeviceUtils2.isAppInstalled(
                    Apoo00on.getInstance(), "com.tencent.mobileqq");
        }
        TaskExecutor.executeNormalTask(
                "-QqManagerContentFragment06MainManager-startDelete-486--",
                new Runnable() {

                    @Override
                    public void run() {
                        if (deletedItems != null && deletedItems.size() > 0) {
                            // Each file sends its index and then sleeps 2 ms, so 1000 files take
                            // at least 2 seconds and the dialog receives steady updates.
                            for (int i = 0; i < deletedItems.size(); i++) {
                                if (deletedItems.get(i) != null) {
                                    deleteFile(deletedItems.get(i));
                                    Message msg = handler.obtainMessage();
                                    msg.what = viewConst;
                                    msg.obj = i;
                                    handler.sendMessage(msg);
                                    SystemClock.sleep(2);
                                }
                            }
                            // The queue is cleared only after the loop, so removeSelected must
                            // have filled it before this task starts.
                            deletedItems.clear();
                        }
                    }
                });
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages that arrive
     * after it has been collected are dropped.
     */
    public static class ContentHandler extends Handler {

        public WeakReference<QqContentFragment> contentRef;

        /**
         * Created in initView with the no-argument Handler constructor, so it binds to the looper
         * of the thread that runs initView, and handleFragmentMessage runs there.
         */
        public ContentHandler(QqContentFragment fragment) {
            contentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contentRef != null && contentRef.get() != null) {
                contentRef.get().handleFragmentMessage(msg);
            }
        }
    }
}
