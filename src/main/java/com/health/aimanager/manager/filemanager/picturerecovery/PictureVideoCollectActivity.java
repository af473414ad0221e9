/*
 * Lists collected video files from one folder on external storage, groups them by day into rows of
 * up to three, and lets the user check and delete them. initViewAndData wires up the views and
 * starts loadVideoFiles on a worker thread. That method reads and sorts the files, posts the
 * grouping into displayItems to the main thread, and then sends a loaded message that sets the
 * empty view and triggers a refresh. Row taps, long presses, select all and cancel keep
 * selectedCount and selectedSize in step with each file's checked flag, and each change sends a
 * refresh message that redraws the count, the bottom bar and the list. Deleting moves checked
 * files into selectedFiles on the main thread, regroups the rest, and then removes the files from
 * disk on a worker thread.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.VideoCollectAdapter;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.peltator.DayYearItem;
import app.peltator.DateGroupItem;

import dialog.DensityUtils;
import app.util.TimeUtils;

import app.util2.DeviceUtils2;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.cleaner.wechat.WxManagerFileItem;
import app.cleaner.wechat.FileOpener;

/**
 * Screen for the collected videos. The list state lives in the fields below and is changed on the
 * main thread, apart from the file scan and the file deletion, which run through TaskExecutor.
 */
public class PictureVideoCollectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Forwards messages to the activity through a weak reference, so a queued refresh does not
     * keep a finished activity alive; once the activity has been collected, messages are dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<PictureVideoCollectActivity> activityRef;

        public WeakActivityHandler(PictureVideoCollectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                PictureVideoCollectActivity activity = activityRef.get();
                activity.dispatchMessage(msg);
            }
        }
    }

    public View emptyView;
    public RelativeLayout bottomBar;
    public RecyclerView recyclerView;
    public CheckBox selectAllCheckBox;
    public Button cleanButton;
    public TextView deleteButtonText;
    public WeakActivityHandler handler;
    public TextView countText;
    public TextView cancelText;
    /**
     * Rows the adapter shows: year header rows (DayYearItem) and day rows (DateGroupItem) holding
     * up to three files each, in the order groupFileByDate appended them.
     */
    public List<MultiItemEntity> displayItems;
    /**
     * Blank 60 dp view that is added as the adapter footer while the bottom bar is shown and
     * removed when the bar hides, leaving room under the last row.
     */
    public View footerView;
    /**
     * Number of loaded files, lowered by the number of deleted files and shown in countText; at
     * zero, the refresh turns checkbox mode off.
     */
    public int totalCount;
    public long totalSize;
    /**
     * Years that already have a header row in displayItems; the list is cleared before each full
     * regroup so the headers are rebuilt along with the rows.
     */
    public ArrayList<String> yearLabels;
    public DeleteConfirmDialog confirmDialog;
    public VideoCollectAdapter adapter;
    /**
     * Files confirmed for deletion, waiting for the worker thread in startDelete, which clears the
     * list when it is done.
     */
    public List<WxManagerFileItem> selectedFiles;
    /**
     * Number and total byte size of checked files; every place that flips a checked flag adjusts
     * both by exactly one file.
     */
    public int selectedCount;
    public long selectedSize;
    public TextView yearHeaderText;
    /**
     * Formatted with the same year pattern as groupFileByDate, so files from this year match it
     * and get no header row.
     */
    public String currentYear;
    public int firstVisiblePosition;
    public Animation hideAnimation;
    public Animation showAnimation;
    /**
     * Message codes handled by dispatchMessage: loaded sets the empty view, refresh redraws; any
     * other code is ignored.
     */
    public final int loadedMessageWhat = 2;
    public final int refreshMessageWhat = 3;
    /**
     * Day number taken when the activity is built, compared with each file's day number to pick
     * the relative day labels.
     */
    public int todayDays;
    /**
     * Running sum of vertical scroll deltas in pixels, used to decide whether the floating year
     * header may show.
     */
    public int scrollDistance;

    public PictureVideoCollectActivity() {
        this.yearLabels = new ArrayList<>();
        // Synchronized wrappers; selectedFiles is filled on the main thread and cleared on a
        // worker thread in startDelete.
        this.displayItems = Collections.synchronizedList(new ArrayList<>());
        this.selectedFiles = Collections.synchronizedList(new ArrayList<>());
        this.todayDays = TimeUtils.getTimeByDay();
        this.totalCount = 0;
        this.selectedCount = 0;
        this.totalSize = 0;
        this.selectedSize = 0;
        scrollDistance = 0;
    }

    public final void dispatchMessage(Message message) {
        int i = message.what;
        if (i != loadedMessageWhat) {
            if (i == refreshMessageWhat) {
                // With no files left, checkbox mode and the cancel action are switched off, so the
                // bottom bar update below hides the bar as well.
                if (totalCount > 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(totalCount));
                } else {
                    countText.setVisibility(View.GONE);
                    adapter.setShowCheckBox(false);
                    cancelText.setVisibility(View.GONE);
                }
                // Runs on every refresh, so the bar and the delete button text follow the current
                // selection.
                updateBottomBarVisibility();
                // The list is only redrawn while the RecyclerView is idle. A refresh that arrives
                // during a scroll or fling is sent again 100 ms later, until the list is idle.
                if (adapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                } else if (adapter != null) {
                    handler.removeMessages(refreshMessageWhat);
                    handler.sendEmptyMessageDelayed(refreshMessageWhat, 100);
                }
            }
        } else if (adapter != null) {
            adapter.setEmptyView(emptyView);
            handler.sendEmptyMessage(refreshMessageWhat);
        }
    }

    /**
     * Shows the bottom bar while the adapter is in checkbox mode and hides it otherwise. The
     * delete button is enabled only when selectedSize is above zero, and then shows that size
     * formatted.
     */
    public final void updateBottomBarVisibility() {
        if (adapter.getShowCheckBox()) {
            if (selectedSize == 0) {
                cleanButton.setEnabled(false);
                deleteButtonText.setText(Apoo00on.getInstance().getString(R.string.videomanager_music_video_3));
            } else {
                cleanButton.setEnabled(true);
                deleteButtonText.setText(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(selectedSize, false)));
            }
            // The show animation runs only when the bar is not visible yet. The bar becomes
            // visible when the animation ends, and the repeat call then only refreshes the button,
            // because the bar is visible by that time.
            if (bottomBar.getVisibility() != View.VISIBLE) {
                adapter.setFooterView(footerView);
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_in_3);
                }
                bottomBar.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomBar.setVisibility(View.VISIBLE);
                        updateBottomBarVisibility();
                    }
                });
            }
        } else {
            // Cancels any running show animation first, so a bar that is still sliding in does not
            // become visible after it was meant to hide.
            bottomBar.clearAnimation();
            if (bottomBar.getVisibility() != View.GONE) {
                adapter.removeFooterView(footerView);
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_out_3);
                }
                bottomBar.startAnimation(hideAnimation);
                // Unlike showing, the bar is marked gone at once while the hide animation plays.
                bottomBar.setVisibility(View.GONE);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * Called from the delete dialog's confirm action. Subtracts the checked files from the totals,
     * takes every file out of the day rows, moves the checked ones to selectedFiles and regroups
     * the rest from scratch.
     */
    public final void removeSelectedItems() {
        totalCount -= selectedCount;
        totalSize -= selectedSize;
        selectedSize = 0;
        selectedCount = 0;
        countText.setText(String.valueOf(totalCount));
        updateSelectAllCheckBox();
        List<WxManagerFileItem> list = new ArrayList<>();
        Iterator<MultiItemEntity> iterator = displayItems.iterator();
        while (iterator.hasNext()) {
            MultiItemEntity instanceType = iterator.next();
            if (instanceType instanceof DateGroupItem) {
                list.addAll(((DateGroupItem) instanceType).getThreeItem());
            }
        }
        // The rows are rebuilt, so the old day rows and year headers are dropped here.
        displayItems.clear();
        // Move checked files to the pending delete list; the rest are regrouped
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                selectedFiles.add(list.get(i));
                list.remove(i);
                // Steps the index back after a removal so the file that shifted into this slot is
                // still examined. Example: with A checked and B unchecked, A is removed at i=0, i
                // drops to -1 and returns to 0, and B is tested next.
                i--;
            }
        }
        yearLabels.clear();
        // The remaining files keep their newest-first order, so the regroup gives the same day
        // rows minus the deleted files.
        for (WxManagerFileItem fileItem : list) {
            groupFileByDate(fileItem);
        }
        list.clear();
        handler.sendEmptyMessage(refreshMessageWhat);
    }

    /**
     * Checks the select-all box only when every file in every day row is checked. Because the flag
     * starts true, an empty list also leaves the box checked.
     */
    public final void updateSelectAllCheckBox() {
        boolean flag = true;
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i) instanceof DateGroupItem) {
                for (int j = 0; j < ((DateGroupItem) displayItems.get(i)).getThreeItem().size(); j++) {
                    if (!((DateGroupItem) displayItems.get(i)).getThreeItem().get(j).isChecked()) {
                        flag = false;
                        // Leaves the inner loop at the first unchecked file; the check below then
                        // leaves the outer loop too.
                        break;
                    }
                }
                if (!flag) {
                    break;
                }
            }
        }
        selectAllCheckBox.setChecked(flag);
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_video_collect_7;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void initViewAndData() {
        // The handler must exist before the load task starts, since loadVideoFiles posts to it.
        handler = new WeakActivityHandler(this);
        RelativeLayout backLayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        RelativeLayout cleanAllLayout = (RelativeLayout) obtainView(R.id.appmanager_local_all_clean_1);
        bottomBar = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
        cleanAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        countText = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7_num);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        cleanButton.setOnClickListener(this);
        deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        cancelText = (TextView) obtainView(R.id.tv_cancel);
        yearHeaderText = (TextView) obtainView(R.id.filemanager_layoutid_video_collect_year_7);
        cancelText.setOnClickListener(this);
        footerView = new View(this);
        int footerHeight = DensityUtils.dip2px(this, 60.0f);
        // -1 is MATCH_PARENT, so the footer is as wide as the list and 60 dp high.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, footerHeight));
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter receives it later, in the loaded message.
        emptyView = getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        emptyText.setText("1个收藏都没有 ");
        adapter = new VideoCollectAdapter(this, displayItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
        currentYear = yearFormat.format(Long.valueOf(System.currentTimeMillis()));
        // Scans the folder off the main thread; the results reach the list through the handler.
        TaskExecutor.executeNormalTask("-PictureRecyclerVideoCollectActivity9-initViewAndData-150--", new Runnable() {
            @Override
            public void run() {
                loadVideoFiles();
            }
        });
        // Taps inside a day row either toggle a checkbox or open a video, depending on which child
        // view was hit; taps on year header rows are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (adapter.getData().get(position) instanceof DateGroupItem) {
                    handleChildClick(view, position);
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // A long press starts checkbox mode only when it is not already on, which is shown
                // by cancelText being hidden. It toggles the pressed file and shows the
                // checkboxes.
                if (cancelText.getVisibility() != View.VISIBLE && adapter.getData().get(position) instanceof DateGroupItem) {
                    handleChildCheck(view, position);
                    adapter.setShowCheckBox(true);
                    handler.sendEmptyMessage(refreshMessageWhat);
                    cancelText.setVisibility(View.VISIBLE);
                    // Consumed, so the click that follows does not also open the video.
                    return true;
                }
                return false;
            }
        });

        // Once the list has scrolled down more than 50 px in total, the year header follows the
        // first visible row; scrolling back to 50 px or less hides it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                if (scrollDistance > 50) {
                    updateYearHeader();
                } else {
                    yearHeaderText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also needs more than 7 rows. The header text comes from the first visible row, whether it is
     * a day row or a year header row, and an empty year string hides the header.
     */
    public final void updateYearHeader() {
        if (recyclerView == null || scrollDistance <= 50 || displayItems.size() <= 7) {
            yearHeaderText.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Keeps the lookup inside displayItems; for example, -1 comes back when no row is visible.
        if (firstVisiblePosition >= 0 && firstVisiblePosition < displayItems.size()) {
            if (displayItems.get(firstVisiblePosition) instanceof DateGroupItem) {
                yearHeaderText.setText(((DateGroupItem) displayItems.get(firstVisiblePosition)).getStringYear());
                yearHeaderText.setVisibility(TextUtils.isEmpty(yearHeaderText.getText()) ? View.GONE : View.VISIBLE);
            } else if (displayItems.get(firstVisiblePosition) instanceof DayYearItem) {
                yearHeaderText.setText(((DayYearItem) displayItems.get(firstVisiblePosition)).getStringYear());
                yearHeaderText.setVisibility(TextUtils.isEmpty(yearHeaderText.getText()) ? View.GONE : View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_local_all_clean_1:
                // Clicking the surrounding area acts as a click on the select-all box itself.
                selectAllCheckBox.performClick();
                break;
            case R.id.appmanager_quick_clean_1:
                showDeleteDialog();
                break;
            case R.id.filemanager_layout_allfie_back_1:
                goBack();
                break;
            case R.id.filemanager_layoutid_music_all_checkbox_7:
                // The box has already toggled itself when this runs, so its new state is applied
                // to every file. Only files whose flag differs are changed, which keeps the counts
                // exact. Example: with three files and one checked, checking the box adds the
                // other two, so selectedCount becomes 3.
                for (MultiItemEntity entity: displayItems) {
                    if (entity instanceof DateGroupItem) {
                        List<WxManagerFileItem> files = ((DateGroupItem) entity).getThreeItem();
                        for (WxManagerFileItem item: files) {
                            if (item.isChecked() != selectAllCheckBox.isChecked()) {
                                item.setChecked(selectAllCheckBox.isChecked());
                                if (selectAllCheckBox.isChecked()) {
                                    selectedCount += 1;
                                    selectedSize += item.getFileSize();
                                } else {
                                    selectedCount -= 1;
                                    selectedSize -= item.getFileSize();
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(refreshMessageWhat);
                break;
            case R.id.tv_cancel:
                // Leaves checkbox mode. Unchecking the box first makes the loop below clear every
                // checked file and subtract it from the counts, bringing both counts to zero.
                adapter.setShowCheckBox(false);
                selectAllCheckBox.setChecked(false);
                for (MultiItemEntity entity: displayItems) {
                    if (entity instanceof DateGroupItem) {
                        List<WxManagerFileItem> files = ((DateGroupItem) entity).getThreeItem();
                        for (WxManagerFileItem item: files) {
                            if (item.isChecked() != selectAllCheckBox.isChecked()) {
                                item.setChecked(selectAllCheckBox.isChecked());
                                if (selectAllCheckBox.isChecked()) {
                                    selectedCount += 1;
                                    selectedSize += item.getFileSize();
                                } else {
                                    selectedCount -= 1;
                                    selectedSize -= item.getFileSize();
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(refreshMessageWhat);
                cancelText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a worker thread. Null entries and files of 10 bytes or less are skipped; each kept
     * file gets its size and a day number derived from its last-modified time.
     */
    public final void loadVideoFiles() {
        List<WxManagerFileItem> fileList = new ArrayList<>();
        String videoPath = Environment.getExternalStorageDirectory() + "/ai/com.health.aimanager/video";
        File videoDir = new File(videoPath);
        if (videoDir.exists() || videoDir.isDirectory()) {
            File[] videoFiles = videoDir.listFiles();
            if (videoFiles != null && videoFiles.length > 0) {
                for (File file : videoFiles) {
                    if (file == null || !file.exists() || file.length() <= 10) {
                        continue;
                    }
                    WxManagerFileItem fileItem = new WxManagerFileItem();
                    fileItem.setFile(file);
                    fileItem.setFileSize(file.length());
                    fileItem.setDays(TimeUtils.changeTimeToDay(file.lastModified()));
                    fileList.add(fileItem);
                }
                if (fileList.size() > 0) {
                    // Set on the worker thread and read by the refresh that follows the loaded
                    // message.
                    totalCount = fileList.size();
                    sortByModifiedTime(fileList);
                    // The rows are the adapter's data, so they are grouped on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            yearLabels.clear();
                            for (WxManagerFileItem item : fileList) {
                                groupFileByDate(item);
                            }
                        }
                    });
                }
            }
        }
        // Sent even when the folder is missing or empty, so the empty view still appears. It is
        // queued after the grouping runnable, so that runnable runs first on the main thread.
        handler.sendEmptyMessage(loadedMessageWhat);
    }

    // Newest first
    public final void sortByModifiedTime(List<WxManagerFileItem> fileList) {
        try {
            // Returns 1 when the first file is older, so larger timestamps sort first; for
            // example, times 100 and 200 come out as 200, then 100. A failure during sorting is
            // swallowed and leaves the list in whatever order it reached.
            Collections.sort(fileList, new Comparator<WxManagerFileItem>() {
                @Override
                public int compare(WxManagerFileItem item1, WxManagerFileItem item2) {
                    long time1 = item1.getFile().lastModified();
                    long time2 = item2.getFile().lastModified();
                    if (time1 < time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Long-press handler: the three item views map to the files at index 0, 1 and 2 of the row.
     */
    public final void handleChildCheck(View view, int position) {
        switch (view.getId()) {
            case R.id.wxmanager_layoutid_item_list_all_52:
                toggleItemSelection(position, 0);
                break;
            case R.id.wxmanager_layoutid_item_list_all_53:
                toggleItemSelection(position, 1);
                break;
            case R.id.wxmanager_layoutid_item_list_all_54:
                toggleItemSelection(position, 2);
                break;
            default:
                break;
        }
    }

    /**
     * groupPosition is an adapter position. The row is cast to a day row and the file at itemIndex
     * is flipped; any failure, such as a row with fewer files than the index, is swallowed before
     * the counts change.
     */
    public final void toggleItemSelection(int groupPosition, int itemIndex) {
        try {
            WxManagerFileItem fileItem = ((DateGroupItem) adapter.getItem(groupPosition)).getThreeItem().get(itemIndex);
            // In debug mode the tapped file's path is shown in a toast.
            if (SpKeys.debugMode) {
                Toast.makeText(Apoo00on.getInstance(), fileItem.getFile().getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }
            fileItem.setChecked(!fileItem.isChecked());
            if (fileItem.isChecked()) {
                selectedSize += fileItem.getFileSize();
                selectedCount++;
            } else {
                selectedSize -= fileItem.getFileSize();
                selectedCount--;
            }
            // The refresh message redraws the list and the delete button later, while the
            // select-all box is updated at once.
            handler.sendEmptyMessage(refreshMessageWhat);
            updateSelectAllCheckBox();
        } catch (Exception e) {
        }
    }

    // Puts the file into a row of up to three files of the same day; years other than the current one get a header row
    public final void groupFileByDate(WxManagerFileItem fileItem) {
        // Appends in call order, so callers pass files newest first. That keeps each day's rows
        // next to each other and puts each year header above that year's rows.
        boolean isSameYear = false;
        boolean addedToGroup = false;
        boolean hasDayGroup = false;
        if (yearLabels == null) {
            yearLabels = new ArrayList<>();
        }
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
        String yearStr = yearFormat.format(new Date(fileItem.getFile().lastModified()));
        isSameYear = currentYear.equals(yearStr) ? true : false;
        // A year other than the current one gets a header row the first time it appears; recording
        // it in yearLabels stops later files of that year from adding another.
        if (!isSameYear) {
            for (String yearLabel : yearLabels) {
                if (yearLabel.equals(yearStr)) {
                    isSameYear = true;
                }
            }
        }
        if (!isSameYear) {
            DayYearItem dayYearItem = new DayYearItem();
            dayYearItem.setStringYear(yearStr);
            displayItems.add(dayYearItem);
            yearLabels.add(yearStr);
        }
        // Every day row with the same day number is scanned without stopping early. The file goes
        // into a row of that day that still has fewer than three files, and hasDayGroup records
        // that the day already has a row.
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i) instanceof DateGroupItem) {
                if (((DateGroupItem) displayItems.get(i)).getDays() == fileItem.getDays()) {
                    if (((DateGroupItem) displayItems.get(i)).getThreeItem().size() < 3) {
                        ((DateGroupItem) displayItems.get(i)).getThreeItem().add(fileItem);
                        addedToGroup = true;
                    }
                    hasDayGroup = true;
                }
            }
        }
        // A new row is started when the day has no row yet or all of its rows are full. Only the
        // first row of a day gets a day label; later rows for that day are added without one.
        if (!addedToGroup) {
            DateGroupItem dateGroupItem = new DateGroupItem();
            dateGroupItem.setDays(fileItem.getDays());
            dateGroupItem.getThreeItem().add(fileItem);
            dateGroupItem.setStringYear(yearStr);
            if (hasDayGroup) {
                displayItems.add(dateGroupItem);
            } else {
                // Relative labels are used for a difference of 0, 1 or 2 days from todayDays; for
                // example, todayDays 19000 and file day 18998 give the third label. Older files
                // get the day of month and the month instead.
                if (todayDays == fileItem.getDays()) {
                    dateGroupItem.setStringDay("今天");
                } else if (todayDays - fileItem.getDays() == 1) {
                    dateGroupItem.setStringDay("昨天");
                } else if (todayDays - fileItem.getDays() == 2) {
                    dateGroupItem.setStringDay("前天");
                } else {
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                    dateGroupItem.setStringDay(dayFormat.format(new Date(fileItem.getFile().lastModified())));
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
                    dateGroupItem.setStringMoth(monthFormat.format(new Date(fileItem.getFile().lastModified())));
                }
                displayItems.add(dateGroupItem);
            }
        }
    }

    /**
     * Opens the file through FileOpener with a generic video MIME type.
     */
    public final void openVideoFile(int groupPosition, int itemIndex) {
        try {
            // Errors are swallowed, for example when the row has no file at that index.
            WxManagerFileItem fileItem = ((DateGroupItem) adapter.getItem(groupPosition)).getThreeItem().get(itemIndex);
            FileOpener.openFileWithIntent("video/*", this, fileItem.getFile().getPath());
        } catch (Exception e) {
        }
    }

    public final void showDeleteDialog() {
        // The dialog is built once and reused; later calls only refresh its message with the
        // current selectedCount.
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Order matters: removeSelectedItems fills selectedFiles before startDelete
                    // reads it. The cancel click that follows leaves checkbox mode and finds no
                    // checked files left, so the counts stay at zero.
                    removeSelectedItems();
                    startDelete();
                    confirmDialog.dismiss();
                    cancelText.performClick();
                }
            });
            confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            String title = "您勾选了" + selectedCount + "个收藏的视频,删除后将无法找回，谨慎删除";
            confirmDialog.setDialogContent(title);
            confirmDialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        } else {
            String title = "您勾选了" + selectedCount + "个收藏的视频,删除后将无法找回，谨慎删除";
            confirmDialog.setDialogContent(title);
        }
        confirmDialog.show();
    }

    public final void startDelete() {
        // Deletes each pending file on a worker thread and then empties selectedFiles.
        TaskExecutor.executeNormalTask("-PictureRecyclerVideoCollectActivity9-startDelete-314--", new Runnable() {
            @Override
            public void run() {
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    for (WxManagerFileItem item : selectedFiles) {
                        // Files are kept in debug mode
                        if (!SpKeys.debugMode) {
                            item.getFile().delete();
                        }
                    }
                    selectedFiles.clear();
                }
            }
        });
    }

    /**
     * Tap handler: the three checkbox views toggle files 0 to 2 of the row, and the three item
     * views open those same files.
     */
    public final void handleChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.filemanager_layoutid_head_photo_check_item_7_2:
                toggleItemSelection(position, 0);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_3:
                toggleItemSelection(position, 1);
                break;
            case R.id.filemanager_layoutid_head_photo_check_item_7_4:
                toggleItemSelection(position, 2);
                break;
            case R.id.wxmanager_layoutid_item_list_all_52:
                openVideoFile(position, 0);
                break;
            case R.id.wxmanager_layoutid_item_list_all_53:
                openVideoFile(position, 1);
                break;
            case R.id.wxmanager_layoutid_item_list_all_54:
                openVideoFile(position, 2);
                break;
            default:
                break;
        }
    }
}
