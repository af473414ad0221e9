/*
 * Shows a four-column grid of photo items taken from the host PhotoCleanActivity, and lets the
 * user filter them by age, check them, export them or delete their files. The fragment shares
 * fileList and recycledItems with the activity and the adapter, and keeps the activity's
 * checkedCount, checkedSize and totalSize in step whenever an item's check state or list
 * membership changes. Deleting moves checked items into deletedItems on the main thread, then
 * hands a snapshot of them to a background task that removes the files. Large filter runs go to a
 * background task and report back through WeakHandler message 2. initView must run before
 * initData, because loadData reads recyclerView and parentActivity, which initView sets.
 */
package app.peltator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.WxPhotoAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dialog.DensityUtils;
import app.util.ToastUtils2;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;

import app.cleaner.ui.ExportPhotosDialog;
import app.cleaner.ui.PhotoDeleteDialog;

import app.cleaner.wechat.ConfirmCheckDialog;
import app.cleaner.wechat.DismissListener;

import app.clean.ui2.ClassifyPopupWindow;

/**
 * Listens for clicks on its own views, and is also passed twice to WxPhotoAdapter and
 * PhotoDeleteDialog as their dismiss, item-click and delete callback.
 */
public class PeltaTorFragment
  extends MainManagerBaseFragment
  implements View.OnClickListener, DismissListener, OnItemClickListener, OnDeleteListener
{
  /**
   * Created in initView on the main thread; the background filter task uses it to post message 2.
   */
  public WeakHandler handler;
  /**
   * Set as a side effect of getContentViewId; lazyLoad checks it.
   */
  public boolean viewInflated;
  public boolean dataLoaded = false;
  public RelativeLayout backLayout;
  public TextView titleTextView;
  /**
   * Defaults to -1; it is passed to the adapter when loadData builds it, and it picks the export
   * dialog title (4, 10 and 11 have their own titles).
   */
  public int fragmentTag = -1;
  public PhotoDeleteDialog previewDialog;
  /**
   * Filled in initView in the order all, week, month, over a month; showFilterPopup maps a choice
   * back to a filter by comparing label strings.
   */
  public ArrayList<String> filterOptions = new ArrayList();
  public RelativeLayout photoListLayout;
  public LinearLayout titleLayout;
  public PhotoCleanActivity parentActivity;
  /**
   * loadData replaces this with the activity's sourceFileList, and the adapter is built on the
   * same list object, so removals here change what both of them see.
   */
  public List<PhotoFileItem> fileList = new ArrayList();
  /**
   * Holds the items the current age filter hides; each applyFilter call first merges them back
   * into fileList.
   */
  public List<PhotoFileItem> recycledItems = new ArrayList();
  /**
   * Items taken out of the view whose files are still to be deleted; startDelete and delete empty
   * it when they start a task.
   */
  public List<PhotoFileItem> deletedItems = new ArrayList();
  public CheckBox selectAllCheckBox;
  public LinearLayout selectAllLayout;
  public TextView filterTextView;
  public TextView checkAllTextView;
  public RecyclerView recyclerView;
  public ImageView filterArrowImage;
  public WxPhotoAdapter photoAdapter;
  public Button quickCleanButton;
  public ClassifyPopupWindow filterPopup;
  public View emptyView;
  public ProgressDialog progressDialog;
  public RelativeLayout headTitleLayout;
  public RelativeLayout albumSendLayout;
  public View footerView;
  public TextView bottomButtonText;
  public RelativeLayout bottomButtonLayout;
  public String selectedFilter;
  public ExportPhotosDialog exportDialog;
  public Button photoSendButton;
  public ConfirmCheckDialog confirmSendDialog;
  /**
   * The four filter labels are matched with equals, so they must stay distinct from each other and
   * identical to the entries in filterOptions.
   */
  public String allFilterLabel = "   全部   ";
  public String weekFilterLabel = "  一周内  ";
  public String monthFilterLabel = " 一个月内 ";
  public String overMonthFilterLabel = "一个月以上";
  public String photoLabel = "图片";
  
  /**
   * Keeps only a weak reference to the fragment, so a pending message does not keep it alive; a
   * message that arrives after the fragment has been collected is dropped.
   */
  public static class WeakHandler extends Handler
  {
    public WeakReference<PeltaTorFragment> activityRef;
    
    public WeakHandler(PeltaTorFragment fragment)
    {
      activityRef = new WeakReference(fragment);
    }
    
    @Override
    public void handleMessage(Message message)
    {
      if ((activityRef != null) && (activityRef.get() != null)) {
        ((PeltaTorFragment)activityRef.get()).handleResult(message);
      }
    }
  }
  
  /**
   * Only flips dataLoaded, once the view is inflated and visible to the user; the data itself
   * comes from initData.
   */
  @Override
  public void lazyLoad()
  {
    if ((!viewInflated) || (!userVisible) || (dataLoaded)) {
      return;
    }
    dataLoaded = true;
  }
  
  public boolean flag = false;
  
  /**
   * Counts visible and hidden items together to choose a path. For example, 15000 visible plus
   * 6000 hidden gives 21000, which is over 20000, so the work runs in the background behind a
   * modal dialog. At or below 20000, the filter runs inline and the UI refreshes at once. Both
   * paths end with zero checked totals, because applyFilter unchecks every item.
   */
  public void filterList(final int paramType)
  {
    int m = fileList != null ? fileList.size() + 0 : 0;
    if (recycledItems != null) {
      m += recycledItems.size();
    }
    long l = m;
    // Large lists are filtered off the main thread; the handler finishes the UI update
    if (l > 20000L)
    {
      // The dialog cannot be cancelled, so it stays up until handleResult dismisses it.
      progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setCancelable(false);
      // The adapter shows a copy while the lists are filtered in the background; handleResult binds it back
      photoAdapter.setNewData(new ArrayList<PhotoFileItem>(fileList));
      TaskExecutor.executeNormalTask("-PictureRecyclerPeltaTorScanFragment09MainManager-filterList-479--", new Runnable()
      {
        @Override
        public void run()
        {
          applyFilter(paramType);
          parentActivity.checkedCount = 0L;
          parentActivity.checkedSize = 0L;
          if (handler != null) {
            // What 2 is the only message that handleResult acts on.
            handler.sendEmptyMessage(2);
          }
        }
      });
    }
    else
    {
      applyFilter(paramType);
      selectAllCheckBox.setChecked(false);
      updateViewState();
      if ((recyclerView != null) && (recyclerView.getAdapter() != null)) {
        recyclerView.getAdapter().notifyDataSetChanged();
      }
    }
    // On the background path this runs right away on the calling thread, before the task has
    // finished.
    parentActivity.checkedCount = 0L;
    parentActivity.checkedSize = 0L;
  }
  
  // Unchecks all items and moves those outside the chosen time range (0 all, 1 week, 2 month, 3 older) into recycledItems
  public final void applyFilter(int paramType)
  {
    // l1 collects the size and l2 the count of the items this call unchecks; both are subtracted
    // from the activity totals at the end.
    long l1 = 0L;
    long l2 = 0L;
    long l3 = System.currentTimeMillis();
    int m;
    // A paramType outside 0 to 3 matches no case, so the lists stay as they are and nothing is
    // subtracted.
    switch (paramType)
    {
    case 0: 
      // Merging the hidden items back first makes every filter start from the full set, so moving
      // from the week filter to the month filter does not stack the two.
      fileList.addAll(recycledItems);
      recycledItems.clear();
      m = 0;
      while (m < fileList.size())
      {
        if (fileList.get(m).isChecked())
        {
          fileList.get(m).setChecked(false);
          l2 += 1L;
          l1 += fileList.get(m).getSize();
        }
        m++;
      }
      break;
    case 1: 
      fileList.addAll(recycledItems);
      recycledItems.clear();
      m = 0;
      while (m < fileList.size())
      {
        if (fileList.get(m).isChecked())
        {
          fileList.get(m).setChecked(false);
          l2 += 1L;
          l1 += fileList.get(m).getSize();
        }
        // The age in milliseconds is compared with 604800000, which is 7 × 24 × 3600 × 1000, one
        // week. A photo 3 days old has an age of 259200000 and stays visible; one 8 days old is
        // hidden.
        long l4 = l3 - fileList.get(m).getTime();
        if (l4 > 604800000L)
        {
          recycledItems.add(fileList.get(m));
          fileList.remove(m);
          // Steps back after remove, because the next element shifts into slot m and would
          // otherwise be skipped.
          m--;
        }
        m++;
      }
      break;
    case 2: 
      fileList.addAll(recycledItems);
      recycledItems.clear();
      m = 0;
      while (m < fileList.size())
      {
        if (fileList.get(m).isChecked())
        {
          fileList.get(m).setChecked(false);
          l2 += 1L;
          l1 += fileList.get(m).getSize();
        }
        long l4 = l3 - fileList.get(m).getTime();
        // Keeps only ages above one week and up to 2592000000 ms, which is 30 days. A 10-day-old
        // photo stays visible; 5-day-old and 40-day-old photos are hidden.
        if ((l4 <= 604800000L) || (l4 > 2592000000L))
        {
          recycledItems.add(fileList.get(m));
          fileList.remove(m);
          m--;
        }
        m++;
      }
      break;
    case 3: 
      fileList.addAll(recycledItems);
      recycledItems.clear();
      m = 0;
      while (m < fileList.size())
      {
        if (fileList.get(m).isChecked())
        {
          fileList.get(m).setChecked(false);
          l2 += 1L;
          l1 += fileList.get(m).getSize();
        }
        long l4 = l3 - fileList.get(m).getTime();
        // Keeps only photos older than 30 days, the complement of the month window plus the week
        // window.
        if (l4 <= 2592000000L)
        {
          recycledItems.add(fileList.get(m));
          fileList.remove(m);
          m--;
        }
        m++;
      }
      break;
    }
    parentActivity.checkedCount -= l2;
    parentActivity.checkedSize -= l1;
  }
  
  /**
   * Adjusts the totals only for items whose state actually changes, so calling it twice with the
   * same value counts nothing twice. For example, with three 2 MB items of which one is checked,
   * passing true adds 2 to the count and 4 MB to the size.
   */
  public final void setAllChecked(boolean paramBoolean)
  {
    for (int i = 0; i < fileList.size(); i++) {
      if (paramBoolean != fileList.get(i).isChecked())
      {
        if (paramBoolean)
        {
          parentActivity.checkedCount += 1L;
          parentActivity.checkedSize += fileList.get(i).getSize();
        }
        else
        {
          parentActivity.checkedCount -= 1L;
          parentActivity.checkedSize -= fileList.get(i).getSize();
        }
        fileList.get(i).setChecked(paramBoolean);
      }
    }
    // Here the button is enabled from checkedSize, and the label is built inline from the
    // formatted size.
    if (parentActivity.checkedSize > 0L)
    {
      bottomButtonText.setText("删除 " + DeviceUtils2.formetFileSize(parentActivity.checkedSize, false));
      quickCleanButton.setEnabled(true);
    }
    else
    {
      bottomButtonText.setText("删除");
      quickCleanButton.setEnabled(false);
    }
    if ((recyclerView != null) && (recyclerView.getAdapter() != null)) {
      recyclerView.getAdapter().notifyDataSetChanged();
    }
  }
  
  /**
   * Takes checked items out of view, queues them in deletedItems and reduces totalSize; the files
   * themselves are deleted later, when startDelete runs.
   */
  public final void removeCheckedItems()
  {
    for (int i = 0; i < fileList.size(); i++) {
      if (fileList.get(i).isChecked())
      {
        parentActivity.totalSize -= fileList.get(i).getSize();
        deletedItems.add(fileList.get(i));
        fileList.remove(i);
        i--;
      }
    }
    // No visible item is left checked after the loop, so both totals go to zero.
    parentActivity.checkedCount = 0L;
    parentActivity.checkedSize = 0L;
    if ((recyclerView != null) && (recyclerView.getAdapter() != null)) {
      recyclerView.getAdapter().notifyDataSetChanged();
    }
    if (previewDialog != null) {
      previewDialog.refreshAdapter();
    }
  }
  
  /**
   * Runs on the main thread through WeakHandler. It rebinds the adapter from the snapshot that
   * filterList showed to the live fileList, and does nothing once the fragment is detached.
   */
  public final void handleResult(Message paramMessage)
  {
    if (getActivity() == null) {
      return;
    }
    if (paramMessage.what == 2)
    {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      photoAdapter.setNewData(fileList);
      selectAllCheckBox.setChecked(false);
      updateViewState();
      if ((recyclerView != null) && (recyclerView.getAdapter() != null)) {
        recyclerView.getAdapter().notifyDataSetChanged();
      }
      if (previewDialog != null) {
        previewDialog.refreshAdapter();
      }
    }
  }
  
  /**
   * Builds the popup once and reuses it; onClick decides whether to show or dismiss it.
   */
  public final void showFilterPopup()
  {
    if (filterPopup == null)
    {
      filterPopup = new ClassifyPopupWindow(getActivity(), filterOptions, selectedFilter, filterTextView);
      filterPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener()
      {
        @Override
        public void onItemClickListener(int paramInt)
        {
          // A length of 0 is Toast.LENGTH_SHORT.
          Toast.makeText(getActivity(), filterOptions.get(paramInt), 0).show();
          filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
          selectedFilter = filterOptions.get(paramInt);
          filterTextView.setText(selectedFilter);
          filterPopup.changeSeleteItem(selectedFilter);
          // A label that is not one of the four runs no filter, though the text and the selection
          // still change.
          if (selectedFilter.equals(allFilterLabel)) {
            filterList(0);
          } else if (selectedFilter.equals(weekFilterLabel)) {
            filterList(1);
          } else if (selectedFilter.equals(monthFilterLabel)) {
            filterList(2);
          } else if (selectedFilter.equals(overMonthFilterLabel)) {
            filterList(3);
          }
        }
        
        @Override
        public void onPopupWindowDismissListener()
        {
          filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
          // Restores full window opacity when the popup closes.
          backgroundAlpha(getActivity(), 1.0F);
        }
      });
    }
  }
  
  /**
   * Returns a new list of the visible checked items in display order; hidden items are never
   * included.
   */
  public final List<PhotoFileItem> getCheckedList()
  {
    List<PhotoFileItem> checkedList = new ArrayList();
    for (int i = 0; i < fileList.size(); i++) {
      if (fileList.get(i).isChecked()) {
        checkedList.add(fileList.get(i));
      }
    }
    return checkedList;
  }
  
  /**
   * Has three layouts. With visible items, it shows the header and bottom bar, and the select-all
   * controls only when filterEnabled is set. With only hidden items, it keeps the header so the
   * filter can still be changed and hides the rest and the footer. With no items, it hides
   * everything.
   */
  public final void updateViewState()
  {
    if (getActivity() == null) {
      return;
    }
    if ((fileList != null) && (fileList.size() > 0))
    {
      if (parentActivity.filterEnabled)
      {
        if (checkAllTextView != null)
        {
          checkAllTextView.setVisibility(View.VISIBLE);
          selectAllLayout.setVisibility(View.VISIBLE);
        }
      }
      bottomButtonLayout.setVisibility(View.VISIBLE);
      headTitleLayout.setVisibility(View.VISIBLE);
    }
    else if ((recycledItems != null) && (recycledItems.size() > 0))
    {
      headTitleLayout.setVisibility(View.VISIBLE);
      if (checkAllTextView != null)
      {
        checkAllTextView.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.GONE);
        photoAdapter.removeAllFooterView();
      }
    }
    else
    {
      checkAllTextView.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
      bottomButtonLayout.setVisibility(View.GONE);
      headTitleLayout.setVisibility(View.GONE);
      photoAdapter.removeAllFooterView();
    }
    // The label fills the format string resource with the formatted checked size.
    if (parentActivity.checkedCount > 0L)
    {
      quickCleanButton.setEnabled(true);
      bottomButtonText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), new Object[] { DeviceUtils2.formetFileSize(parentActivity.checkedSize, false) }));
    }
    else
    {
      quickCleanButton.setEnabled(false);
      bottomButtonText.setText(getActivity().getString(R.string.videomanager_music_video_3));
    }
  }
  
  /**
   * Builds the confirm dialog once; later calls only refresh the count in its text. Confirming
   * reads the checked list at that moment and passes on the checkbox state.
   */
  public final void showExportConfirmDialog()
  {
    if (confirmSendDialog == null)
    {
      confirmSendDialog = new ConfirmCheckDialog(getActivity(), new ConfirmCheckDialog.ConfirmListener()
      {
        @Override
        public void sure(boolean paramBoolean)
        {
          showExportDialog(getCheckedList(), paramBoolean);
        }
        
        @Override
        public void cancel() {}
      });
      confirmSendDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
      confirmSendDialog.setDialogContent("您勾选了" + parentActivity.checkedCount + "个" + photoLabel + ",导出后将保存至系统相册");
      confirmSendDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + photoLabel);
      confirmSendDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
      confirmSendDialog.setCanceledOnTouchOutside(false);
    }
    else
    {
      confirmSendDialog.setDialogContent("您勾选了" + parentActivity.checkedCount + "个" + photoLabel + ",导出后将保存至系统相册");
    }
    confirmSendDialog.show();
  }
  
  /**
   * The dialog and its title are fixed the first time it is built, so a later setFragmentTag does
   * not change the title. If it finishes with true, the checked items are removed and their files
   * deleted, the same sequence as quick clean; with false, the selection is cleared.
   */
  public final void showExportDialog(List<PhotoFileItem> exportItems, boolean addToAlbum)
  {
    if (exportDialog == null)
    {
      exportDialog = new ExportPhotosDialog(getActivity(), new ExportPhotosDialog.ExportDialogListener()
      {
        @Override
        public void dialogDoFinish(boolean paramBoolean)
        {
          if (paramBoolean)
          {
            removeCheckedItems();
            click(0);
            startDelete();
          }
          else
          {
            setAllChecked(false);
          }
        }
        
        @Override
        public void cancel()
        {
          exportDialog.dismiss();
        }
      });
      // Tags 4, 10 and 11 each get a string resource title; any other tag uses photoLabel.
      if (fragmentTag != 4)
      {
        if (fragmentTag != 10)
        {
          if (fragmentTag != 11) {
            exportDialog.setDialogTitle(photoLabel);
          } else {
            exportDialog.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
          }
        }
        else {
          exportDialog.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
        }
      }
      else {
        exportDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
      }
      exportDialog.setDialogContent("正在导出" + photoLabel + ",请稍等...");
      exportDialog.setBtnShow(false);
      exportDialog.setCanceledOnTouchOutside(false);
    }
    else
    {
      exportDialog.setDialogContent("正在导出" + photoLabel + ",请稍等...");
    }
    exportDialog.show(exportItems, addToAlbum);
  }
  
  /**
   * Sets the window alpha, where 1.0 is fully opaque.
   */
  public void backgroundAlpha(Activity paramActivity, float paramFloat)
  {
    WindowManager.LayoutParams localLayoutParams = paramActivity.getWindow().getAttributes();
    localLayoutParams.alpha = paramFloat;
    paramActivity.getWindow().setAttributes(localLayoutParams);
  }
  
  @Override
  public void click(int paramInt)
  {
    // Syncs the select-all box, then the layout and the button state; the adapter and dialogs call
    // it after a change, and the remove paths call it after removing items.
    isAllChecked();
    updateViewState();
  }
  
  @Override
  public void dismiss(int paramInt)
  {
    // Recomputes all three totals from fileList rather than adjusting them. For example, a checked
    // 1 MB item and an unchecked 2 MB item give count 1, checked size 1 MB and total 3 MB. Hidden
    // items are left out of totalSize.
    long l1 = 0L;
    long l2 = 0L;
    long l3 = 0L;
    if (fileList != null) {
      for (int i = 0; i < fileList.size(); i++)
      {
        if (fileList.get(i).isChecked())
        {
          l1 += 1L;
          l2 += fileList.get(i).getSize();
        }
        l3 += fileList.get(i).getSize();
      }
    }
    parentActivity.checkedCount = l1;
    parentActivity.checkedSize = l2;
    parentActivity.totalSize = l3;
    click(0);
    if ((recyclerView != null) && (recyclerView.getAdapter() != null)) {
      recyclerView.getAdapter().notifyDataSetChanged();
    }
  }
  
  /**
   * Removes checked items from view and subtracts their count and size from the totals step by
   * step, then deletes their files in a background task, as startDelete does.
   */
  @Override
  public void delete(int paramInt)
  {
    if (fileList != null)
    {
      long l = 0L;
      int i = 0;
      for (int j = 0; j < fileList.size(); j++) {
        if (fileList.get(j).isChecked())
        {
          deletedItems.add(fileList.get(j));
          l += fileList.get(j).getSize();
          i++;
          fileList.remove(j);
          j--;
        }
      }
      recyclerView.getAdapter().notifyDataSetChanged();
      updateViewState();
      parentActivity.checkedCount -= i;
      parentActivity.checkedSize -= l;
      parentActivity.totalSize -= l;
      // The task works on its own copy of the queue, which is emptied here, so items queued later
      // are handled by their own task.
      final List<PhotoFileItem> pendingItems = new ArrayList<PhotoFileItem>(deletedItems);
      deletedItems.clear();
      TaskExecutor.executeNormalTask("-PictureRecyclerPeltaTorScanFragment09MainManager-delete-753--", new Runnable()
      {
        @Override
        public void run()
        {
          if ((pendingItems != null) && (pendingItems.size() > 0))
          {
            for (PhotoFileItem item : pendingItems) {
              deleteFile(item);
            }
          }
        }
      });
    }
  }
  
  /**
   * Runs on the background task threads started by delete and startDelete, once for each queued
   * item.
   */
  public void deleteFile(PhotoFileItem paramPhotoFileItem)
  {
    FileCleaner.deleteAllForAndroid11(paramPhotoFileItem.getFilePath(), Boolean.valueOf(true));
  }
  
  @Override
  public int getContentViewId()
  {
    viewInflated = true;
    return R.layout.filemanager_disk_photo_list_7;
  }
  
  @Override
  public void initData()
  {
    loadData();
  }
  
  @Override
  public void initView()
  {
    // The theme colour string comes from preferences, with SpKeys.themeColor as the default;
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
    String str = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
    photoListLayout = ((RelativeLayout)obtainView(R.id.filemanager_photo_list));
    titleLayout = ((LinearLayout)obtainView(R.id.filemanager_layoutid_document_key_title_7));
    photoListLayout.setBackgroundColor(Color.parseColor(str));
    titleLayout.setBackgroundColor(Color.parseColor(str));
    // Handler() binds to the looper of the thread that creates it, so building it here makes
    // handleResult run on the main thread.
    handler = new WeakHandler(this);
    titleTextView = ((TextView)obtainView(R.id.filemanager_layoutid_document_textview_title_7));
    titleTextView.setText("缓存图片详情");
    backLayout = ((RelativeLayout)obtainView(R.id.filemanager_layout_allfie_back_1));
    // The cast requires the host to be PhotoCleanActivity; any other host throws
    // ClassCastException.
    parentActivity = ((PhotoCleanActivity)getActivity());
    checkAllTextView = ((TextView)obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7));
    quickCleanButton = ((Button)obtainView(R.id.appmanager_quick_clean_1));
    albumSendLayout = ((RelativeLayout)obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7));
    headTitleLayout = ((RelativeLayout)obtainView(R.id.appmanager_head_title_layout_1));
    quickCleanButton.setOnClickListener(this);
    quickCleanButton.setEnabled(false);
    recyclerView = ((RecyclerView)obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7));
    photoSendButton = ((Button)obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7));
    selectAllLayout = ((LinearLayout)obtainView(R.id.filemanager_layout_uninstall_appmanager_1));
    selectAllLayout.setOnClickListener(this);
    photoSendButton.setOnClickListener(this);
    bottomButtonText = ((TextView)obtainView(R.id.appmanager_button_text_1));
    bottomButtonLayout = ((RelativeLayout)obtainView(R.id.appmanager_buttom_button_1));
    selectAllCheckBox = ((CheckBox)obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1));
    filterTextView = ((TextView)obtainView(R.id.appmanager_select_condition_textview_1));
    filterArrowImage = ((ImageView)obtainView(R.id.appmanager_select_image_1));
    filterArrowImage.setOnClickListener(this);
    backLayout.setOnClickListener(this);
    filterTextView.setOnClickListener(this);
    selectAllCheckBox.setOnClickListener(this);
    albumSendLayout.setVisibility(View.VISIBLE);
    // Clearing first keeps the options from being duplicated if initView runs again.
    filterOptions.clear();
    filterOptions.add(allFilterLabel);
    filterOptions.add(weekFilterLabel);
    filterOptions.add(monthFilterLabel);
    filterOptions.add(overMonthFilterLabel);
    filterTextView.setText(filterOptions.get(0));
    selectedFilter = filterOptions.get(0);
  }
  
  /**
   * Checks the box only when the list is non-empty and every item in it is checked; an empty list
   * leaves it unchecked.
   */
  public void isAllChecked()
  {
    int i = 0;
    if ((fileList != null) && (fileList.size() != 0))
    {
      i = 1;
      int j = 0;
      while (j < fileList.size())
      {
        if (!fileList.get(j).isChecked())
        {
          i = 0;
          break;
        }
        j++;
      }
    }
    if (i != 0) {
      selectAllCheckBox.setChecked(true);
    } else {
      selectAllCheckBox.setChecked(false);
    }
  }
  
  public final void loadData()
  {
    if (getActivity() == null) {
      return;
    }
    // These are the activity's own lists, not copies, so filtering and removal here change the
    // activity's data.
    fileList = parentActivity.sourceFileList;
    recycledItems = parentActivity.sourceRecycledList;
    // Passing the parent with attachToRoot false gives the empty view its layout params without
    // adding it to the parent.
    emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup)recyclerView.getParent(), false);
    photoAdapter = new WxPhotoAdapter(getActivity(), fileList, fragmentTag, this, this);
    GridLayoutManager localGridLayoutManager = new GridLayoutManager(getActivity(), 4);
    localGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
    {
      // Empty and footer views take the whole row
      @Override
      public int getSpanSize(int paramInt)
      {
        return (photoAdapter.getItemViewType(paramInt) == 1365) || (photoAdapter.getItemViewType(paramInt) == 819) ? 4 : 1;
      }
    });
    recyclerView.setAdapter(photoAdapter);
    recyclerView.setLayoutManager(localGridLayoutManager);
    footerView = new View(getActivity());
    // The footer is a blank view 60 dp high that spans the full width of the grid.
    int i = DensityUtils.dip2px(Apoo00on.getInstance(), 60.0F);
    footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, i));
    photoAdapter.setEmptyView(emptyView);
    photoAdapter.addFooterView(footerView);
    isAllChecked();
    photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        // Each tap drops the old dialog and opens a new one on the full fileList at the tapped
        // position.
        if (previewDialog != null) {
          previewDialog = null;
        }
        previewDialog = new PhotoDeleteDialog(getContext(), PeltaTorFragment.this, PeltaTorFragment.this);
        previewDialog.setShowDeleteDialog(false);
        previewDialog.show(fileList, paramAnonymousInt);
      }
    });
    updateViewState();
  }
  
  @Override
  public boolean onBackPressed()
  {
    // Returning false leaves the back press to the host.
    return false;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.filemanager_layout_allfie_back_1: 
      parentActivity.closeFragment(this);
      break;
    case R.id.filemanager_layoutid_disk_photo_photo_send2_7: 
      if (parentActivity.checkedCount > 0L) {
        showExportConfirmDialog();
      } else {
        Toast.makeText(getActivity(), getActivity().getString(R.string.wxmanager_needsendtophoto_5) + photoLabel, 0).show();
      }
      break;
    case R.id.filemanager_layout_uninstall_appmanager_1: 
      // performClick toggles the checkbox and fires onClick with the checkbox id, so the row and
      // the box share the setAllChecked path.
      selectAllCheckBox.performClick();
      break;
    case R.id.filemanager_layout_uninstall_appmanager_checkbox_1: 
      setAllChecked(selectAllCheckBox.isChecked());
      break;
    case R.id.appmanager_select_image_1: 
    case R.id.appmanager_select_condition_textview_1: 
      // While filterEnabled is false, a toast asks the user to wait instead of opening the filter.
      if (parentActivity.filterEnabled)
      {
        showFilterPopup();
        // Taps toggle the popup, and the arrow icon switches between up and down to match.
        if (!filterPopup.isShowing())
        {
          backgroundAlpha(getActivity(), 1.0F);
          filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
          filterPopup.showAsDropDown(filterTextView);
        }
        else
        {
          filterArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
          filterPopup.dismiss();
        }
      }
      else
      {
        ToastUtils2.show(getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
      }
      break;
    case R.id.appmanager_quick_clean_1: 
      if (parentActivity.checkedCount > 0L)
      {
        // Same order as a finished export: queue and hide the checked items, refresh, then delete
        // the files.
        removeCheckedItems();
        click(0);
        startDelete();
      }
      break;
    }
  }
  
  /**
   * Snapshots and clears the queue, so items queued later start their own task and each task
   * deletes only the items it was given.
   */
  public final void startDelete()
  {
    final List<PhotoFileItem> pendingItems = new ArrayList<PhotoFileItem>(deletedItems);
    deletedItems.clear();
    TaskExecutor.executeNormalTask("-PictureRecyclerPeltaTorScanFragment09MainManager-startDelete-355--", new Runnable()
    {
      @Override
      public void run()
      {
        if ((pendingItems != null) && (pendingItems.size() > 0))
        {
          for (PhotoFileItem item : pendingItems) {
            deleteFile(item);
          }
        }
      }
    });
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Refreshes the preview dialog and notifies the position at index fileList.size(), just past the
   * last item. Nothing is notified when the list is empty, but the layout still updates.
   */
  public void refreshAdapter()
  {
    if (recyclerView != null)
    {
      if (recyclerView.getAdapter() != null) {
        if ((fileList != null) && (fileList.size() > 0))
        {
          if (previewDialog != null) {
            previewDialog.refreshAdapter();
          }
          recyclerView.getAdapter().notifyItemChanged(fileList.size());
        }
      }
      updateViewState();
    }
  }
  
  /**
   * Must be called before loadData for the adapter to get the tag, because the adapter reads it
   * only when it is built.
   */
  public void setFragmentTag(int paramInt)
  {
    fragmentTag = paramInt;
  }
  
}
