/*
 * Shows the pictures of one source (extensionless files when sourceType is 1, cached pictures when
 * it is 2) in a four-column grid where the user can filter by age, select items, view them full
 * size, delete them or export them to an album. The shared data lives in a PicCacheManager taken
 * from the AdapterHolder singleton; every UI action first changes selection or filtering there,
 * then refreshes the adapter, the select-all checkbox and the animated bottom delete bar.
 * sourceType must be read from the arguments in onCreateView before loadData runs, because
 * loadData uses it to pick the data source. Filtering a large list runs on a TaskQueue thread and
 * reports back through WeakHandler with message 2, which handleRefreshMessage rebinds on the main
 * thread. File deletion also runs on TaskQueue: each item the manager drops is passed to
 * FileCleaner.
 */
package app.clean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.raldemex.RaldeMexActivity;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.assist.raldemex.RaldeMexScanAdapter;
import com.health.aimanager.assist.raldemex.SafeGridLayoutManager;
import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;
import com.health.aimanager.assist.raldemex.piccache.BigPhotoDialog;
import com.health.aimanager.assist.raldemex.piccache.DeleteConfirmDialog;
import com.health.aimanager.assist.raldemex.piccache.PicExportDialogView;
import com.health.aimanager.ibook.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.memory.TaskQueue;

import ui.common.BaseFragment;

import app.notify2.OnItemClickListener;

import raldemex.PicCacheCleaner;
import raldemex.PicCacheManager;
import raldemex.PicCachePreferences;
import app.cleaner.wechat.DismissListener;
import app.notify2.OnDeleteListener;

import app.clean.ui2.ClassifyPopupWindow;

import app.util.ToastUtils2;
import dialog.DensityUtils;

import app.util2.FileCleaner;

/**
 * 照片列表，按来源加载无后缀图片或缓存图片
 */
public class CleanPeltaTorFragment extends BaseFragment implements View.OnClickListener, DismissListener, OnItemClickListener, OnDeleteListener {

    /**
     * Read back from the "key_param1" argument in onCreateView. loadData assigns picDataWrapper
     * only for 1 (extensionless data) and 2 (cache data). The big-photo dialog's setComeFrom value
     * also follows it.
     */
    public int sourceType;

    /**
     * A blank 60dp view that is added as an adapter footer while the bottom delete bar is shown
     * and removed when the bar hides.
     */
    public View footerView;
    public View emptyView;
    public RecyclerView recyclerView;
    public RaldeMexScanAdapter picAdapter;
    /**
     * Both animations are loaded lazily in updateBottomButton. Each is reset before the opposite
     * one starts, so an unfinished show or hide does not play on.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    public CheckBox selectAllCheck;
    public Button btnFastClean;
    public Button btnSendToPhoto;
    public RelativeLayout bottomButtonLayout;
    public LinearLayout selectAllLayout;
    public TextView allCheckedText;
    public TextView btnText;
    public RelativeLayout headTitleLayout;

    public PicExportDialogView exportDialog;

    /**
     * These values match the positions in filterOptions: position 0 means all pictures, and 1 to 3
     * are handed to applyFilterOption through filterList.
     */
    public static final int FILTER_INNER_WEEK = 1;
    public static final int FILTER_INNER_MONTH = 2;
    public static final int FILTER_OUTER_MONTH = 3;

    /**
     * Set to true once in setListener when the view exists and is visible to the user, and never
     * reset here.
     */
    public boolean allFilterChecked = false;
    /**
     * Read only in exportPics to pick the dialog title. The starting value -1 matches none of 4,
     * 10 or 11, so the generic picLabel title applies.
     */
    public int filterType = -1;

    public ClassifyPopupWindow filterPopup;
    /**
     * The order of this list gives each label its popup position. currentFilter is compared to the
     * labels with equals, so the four padded strings must stay distinct.
     */
    public ArrayList<String> filterOptions = new ArrayList<>();
    public ImageView selectArrowImage;
    /**
     * Shared through the AdapterHolder singleton, so selections and removals made here also change
     * the totals AdapterHolder reports for all sources.
     */
    public PicCacheManager picDataWrapper;
    /**
     * Holds a BigPhotoDialog, not a delete dialog. A fresh one is built on every grid tap, and it
     * is refreshed whenever the list changes.
     */
    public BigPhotoDialog picDeleteDialog;
    public DeleteConfirmDialog picCacheWrapper;
    public String currentFilter;
    public TextView selectConditionText;
    public String filterAllLabel = "   全部   ";
    public String filterWeekLabel = "  一周内  ";
    public String filterMonthLabel = " 一个月内 ";
    public String filterOverMonthLabel = "一个月以上";

    public String picLabel = "图片";
    public ProgressDialog progressDialog;

    /**
     * Created first thing in initView; posted runnables and message 2 all go through it, and
     * onDestroyView clears its queue.
     */
    public WeakHandler handler;
    public boolean viewCreated = false;

    @Override
    public int getContentViewId() {
        // Marks that the layout has been requested; setListener checks this flag together with
        // userVisible.
        viewCreated = true;
        return R.layout.dp_disk_photo_list;
    }

    @Override
    public void handleInfoMessage(Message msg) {

    }

    @Override
    public void initView() {
        // Must exist before loadData, setAllChecked or updateBottomButton post work to it.
        handler = new WeakHandler(this);
        allCheckedText = (TextView) obtainView(R.id.tv_all_checked);
        btnFastClean = (Button) obtainView(R.id.btn_fastclean);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        btnFastClean.setOnClickListener(this);
        btnFastClean.setEnabled(false);
        recyclerView =  (RecyclerView) obtainView(R.id.rv_wx);
        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        btnText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectAllCheck = (CheckBox) obtainView(R.id.uninstall_select_all_check);//全选复选框
        selectConditionText = (TextView) obtainView(R.id.select_condition_tv);
        btnSendToPhoto = (Button) obtainView(R.id.btn_send2photo);
        btnSendToPhoto.setOnClickListener(this);
        selectArrowImage = (ImageView) obtainView(R.id.select_img);
        selectArrowImage.setOnClickListener(this);
        selectConditionText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);

        // Clearing first keeps the four labels from being added twice if initView runs again on
        // the same instance.
        filterOptions.clear();
        filterOptions.add(filterAllLabel);
        filterOptions.add(filterWeekLabel);
        filterOptions.add(filterMonthLabel);
        filterOptions.add(filterOverMonthLabel);

        // The label and currentFilter both start at "all", so the popup opens with that entry
        // marked.
        selectConditionText.setText(filterOptions.get(0));
        currentFilter = filterOptions.get(0);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * The source type is stored as a Fragment argument under "key_param1" and read back in
     * onCreateView. Fragment arguments survive when the framework recreates the fragment.
     */
    public static CleanPeltaTorFragment getInstance(int sourceType) {
        CleanPeltaTorFragment cleanPeltaTorFragment = new CleanPeltaTorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_param1", sourceType);
        cleanPeltaTorFragment.setArguments(bundle);
        return cleanPeltaTorFragment;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Builds the adapter, grid and click handlers for the chosen source. It returns early with no
     * Activity because it inflates views and builds the adapter with the Activity.
     */
    public final void loadData() {
        if (getActivity() == null) {
            return;
        }
        // Any other sourceType leaves picDataWrapper unassigned.
        if (sourceType == 1) {
            picDataWrapper = AdapterHolder.getInstance().getNoExtensionDataWrapper();
        } else if (sourceType == 2) {
            picDataWrapper = AdapterHolder.getInstance().getCachePicDataWrapper();
        }

        // Inflated with the RecyclerView's parent only to resolve layout params; attachToRoot is
        // false, so the adapter attaches it as its empty view.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dp_view_empty, (ViewGroup) recyclerView.getParent(), false);
        picAdapter = new RaldeMexScanAdapter(getActivity(),  picDataWrapper
                .getPicFilterList(true));
        // Four columns. The lookup gives items of view type 1365 or 819 all 4 spans, so each fills
        // a row; every other item takes 1 span, so four pictures fit in a row.
        GridLayoutManager gridLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 这两种类型的条目占满一行
                return picAdapter.getItemViewType(position) == 1365 || picAdapter.getItemViewType
                        (position) == 819 ? 4 : 1;
            }
        });
        recyclerView.setAdapter(picAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        footerView = new View(getActivity());
        // dip2px turns 60dp into pixels so the spacer keeps the same physical height on every
        // screen density.
        int height = DensityUtils.dip2px(60.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(params);

        picAdapter.setEmptyView(emptyView);
        // Sets the select-all checkbox from the current selection before the user touches
        // anything.
        isAllChecked();

        //点击看大图
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看大图
                if (picDeleteDialog != null) {
                    picDeleteDialog = null;
                }
                // This fragment is passed for both listener parameters, so the dialog's dismiss
                // and delete callbacks come back to dismiss and delete below. The delete prompt is
                // turned off for both sources; only the setComeFrom value differs.
                picDeleteDialog = new BigPhotoDialog(getContext(), CleanPeltaTorFragment.this,
                        CleanPeltaTorFragment.this);
                if (sourceType == 1) {
                    picDeleteDialog.setComeFrom(1);
                    picDeleteDialog.setShowDeleteDialog(false);
                } else {
                    picDeleteDialog.setComeFrom(2);
                    picDeleteDialog.setShowDeleteDialog(false);
                }
                // Opens at the tapped position within the filtered list, the same list the grid
                // was last bound to through the wrapper.
                picDeleteDialog.show(picDataWrapper.getPicFilterList(false), position);

            }
        });

        //勾选
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's checkbox toggles selection; a tap elsewhere on the item goes to
                // the item-click handler that opens the large view.
                if (view.getId() == R.id.cb_item_check) {
                    //选中/不选中
                    picDataWrapper.checkOneFilterPicByPosition(position);
                    // The refresh is posted, so it runs on a later main-loop pass after this click
                    // has been handled. click(-1) then updates the select-all checkbox and the
                    // bottom bar from the new count.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.notifyDataSetChanged();
                            click(-1);
                        }
                    });
                }
            }
        });
        // Sets the header, select-all row and bottom bar to match the data just loaded.
        updateFilterVisibility(false);
    }

    @Override
    public void setListener() {
        // 视图已创建且对用户可见时，只标记一次
        if(viewCreated&& userVisible&& !allFilterChecked ){
            allFilterChecked = true;
        }
    }

    /**
     * 全选/全不选
     *
     * @param checked true：全选；false：全不选
     */
    public final void setAllChecked(boolean checked) {
        // Applies only to the filtered items. The bottom bar updates at once, while the grid
        // refresh is posted to the handler.
        picDataWrapper.checkFilterAllDatas(checked);
        LogUtils.iTag("raldemex", "checkFilterAllDatas---" + checked);
        updateBottomButton();
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super builds the view, so later setup sees the right source. A fragment made
        // without getInstance has no arguments and fails here.
        sourceType = getArguments().getInt("key_param1");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // A null token removes every posted runnable and any pending message 2, so none of
            // them can touch views after they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * 删除之后，把之前标记的删除的图片移除数据源
     */
    public final void refreshAfterClean() {
        // The selected items are removed first, so the AdapterHolder size and count stored below
        // are read after the removal.
        picDataWrapper.removeSelectedFilterList();
        updateParentFragment();

        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        if (picDeleteDialog != null) {
            picDeleteDialog.refreshAdapter();
        }
        // The stored size and count are totals over every source held by AdapterHolder, not only
        // this fragment's list.
        PicCachePreferences.getInstance(getContext()).
                putLong("clean_pic_cache_size", AdapterHolder.getInstance().getAllTotalSize());
        PicCachePreferences.getInstance(getContext()).
                putInt("clean_pic_cache_count", AdapterHolder.getInstance()
                        .getAllPicNum());
        // A last-cleaned time is recorded only when no pictures remain in any source.
        if (AdapterHolder.getInstance().getAllPicNum() == 0) {
            PicCachePreferences.getInstance(getContext()).
                    putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }
    }

    /**
     * Maps 0 to the unfiltered list and 1 to 3 to the age filters; any other value leaves the
     * filtered list as it is. filterList may call this on a TaskQueue thread.
     */
    public final void applyFilterOption(int filterType) {
        switch (filterType) {
            case 0:
                picDataWrapper.filterAll();
                break;
            case FILTER_INNER_WEEK:
                picDataWrapper.filterOneWeekInner();
                break;
            case FILTER_INNER_MONTH:
                picDataWrapper.filterOneMonthInner();
                break;
            case FILTER_OUTER_MONTH:
                picDataWrapper.filterOneMonthOutter();
                break;
            default:
                break;
        }
    }

    /**
     * 清理之后计算结果
     */
    public final void finishWithResult() {
        // The selected size and count are read before the activity finishes and the deletion
        // starts, and are sent to CleanResultActivity as "garbageSize" and "pic_clean_num".
        long fastCleanFileSize = AdapterHolder.getInstance().getAllPicSelectedSize();
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CleanResultActivity.class);
        intent.putExtra("garbageSize", fastCleanFileSize);
        intent.putExtra("pic_clean_num", AdapterHolder.getInstance().getAllPicSelectedNum());
        intent.putExtra("clean_content", "clean_content_pic_cache");
        startActivity(intent);
        getActivity().finish();
        //fake删除，去除图片的索引，然后真正的删除该index下的文件
        AdapterHolder.getInstance().deleteCheckedFileFake(getContext(), new PicCacheCleaner.DeleteCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDeleteFinish() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onDeleteOne(CleanPicCacheInfo dataInfo) {
                FileCleaner.deleteFileAndFolder(new File(dataInfo.getFilePath     ()));
            }
        });
    }

    /**
     * 处理UI刷新的message
     */
    public final void handleRefreshMessage(Message msg) {
        // Only message 2 is handled. The background branch of filterList sends it after
        // applyFilterOption is done.
        if (getActivity() == null) {
            return;
        }
        if (msg.what == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Binds the adapter back to the newly filtered list in place of the copy set in
            // filterList. The select-all box is cleared because a different set of items is now
            // shown.
            picAdapter.setNewData(picDataWrapper.getPicFilterList(false));
            selectAllCheck.setChecked(false);
            updateFilterVisibility(false);
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            if (picDeleteDialog != null) {
                picDeleteDialog.refreshAdapter();
            }
        }
    }

    /**
     * 更新父页面数据
     */
    public void updateParentFragment() {
        // Assumes the host activity is RaldeMexActivity. Any other host causes a
        // ClassCastException.
        if (getActivity() != null) {
            ((RaldeMexActivity) getActivity()).updateSize();
        }
    }

    /**
     * Does nothing when recyclerView is null; otherwise it refreshes the open big-photo dialog,
     * the grid and the visibility of the header and bottom bar.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (picDeleteDialog != null) {
                picDeleteDialog.refreshAdapter();
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            updateFilterVisibility(false);
        }
    }

    public final void exportPics(List<CleanPicCacheInfo> selectedPicList, boolean delete) {
        // The dialog is built once and reused. Later calls only reset the progress text, so the
        // title chosen on first use stays.
        if (exportDialog == null) {
            exportDialog = new PicExportDialogView(getActivity(), new
                    PicExportDialogView.ExportCallback() {
                        @Override
                        public void cancel() {
                            exportDialog.dismiss();
                        }

                        @Override
                        public void dialogDoFinish(boolean success) {
                            // Once every file is exported, the exported items are removed from
                            // the list and their files are deleted.
                            if (success && exportDialog.allCopied) {
                                refreshAfterClean();
                                click(-1);
                                startDelete();
                            }
                        }
                    });

            // 4, 10 and 11 choose specific titles; any other filterType, including the starting
            // -1, uses picLabel.
            if (filterType == 4) {
                exportDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
            } else if (filterType == 10) {
                exportDialog.setDialogTitle(getString(R.string.clean_chat_pic));
            } else if (filterType == 11) {
                exportDialog.setDialogTitle(getString(R.string.clean_save_pic));
            } else {
                exportDialog.setDialogTitle(picLabel);
            }
            exportDialog.setDialogContent("正在导出" + picLabel + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + picLabel + ",请稍等...");
        }
        // Exported files go to a fixed album folder under DCIM. The delete flag passed to show
        // comes from the caller, and the export button passes true.
        exportDialog.setSavePath("/DCIM/万能检讨书相册/");
        exportDialog.show(selectedPicList, delete);

    }



    public final List<CleanPicCacheInfo> getCheckedList() {
        return  picDataWrapper.getCheckedList();
    }

    public final void updateFilterVisibility(boolean triggeredByCheckedChange) {
        if (getActivity() == null) {
            return;
        }

        // Three cases. If the full list has items, the header shows and the select-all row shows
        // only when the filter leaves items; for example, 10 pictures with none from the past week
        // hide the row. If the full list is empty but the filtered list is not, the header shows
        // without select-all. If both are empty, everything hides.
        if ( picDataWrapper.getPicList().size() > 0) {
            allCheckedText.setVisibility(View.VISIBLE);
            if (picDataWrapper.getPicFilterList(false).size() > 0) {
                selectAllLayout.setVisibility(View.VISIBLE);
                allCheckedText.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
                allCheckedText.setVisibility(View.GONE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            if (picDataWrapper.getPicFilterList(false).size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if(allCheckedText != null) {
                    allCheckedText.setVisibility(View.GONE);
                }
                selectAllLayout.setVisibility(View.GONE);
            } else {
                allCheckedText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
        }
        // Every visibility update ends by syncing the bottom bar with the selection count.
        updateBottomButton();
    }

    /**
     * 当前下拉列表的实现方式
     */
    public final void initFilterPopup() {
        // Created lazily on first open and kept afterwards, so the options and callbacks are set
        // up only once.
        if (filterPopup == null) {
            filterPopup = new ClassifyPopupWindow(getActivity(), filterOptions, currentFilter, selectConditionText);
            filterPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), filterOptions.get(position), Toast.LENGTH_SHORT).show();
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
                    // The chosen label is shown, marked in the popup, then matched against the
                    // four labels to find the filter index. Since the label comes from
                    // filterOptions.get(position), the index equals position.
                    currentFilter = filterOptions.get(position);//这边的currentFilter是根据传入position来取
                    // 到的内容
                    // 的值
                    selectConditionText.setText(currentFilter);
                    filterPopup.changeSeleteItem(currentFilter);
                    if (currentFilter.equals(filterAllLabel)) {
                        filterList(0);
                    } else if (currentFilter.equals(filterWeekLabel)) {
                        filterList(1);
                    } else if (currentFilter.equals(filterMonthLabel)) {
                        filterList(2);
                    } else if (currentFilter.equals(filterOverMonthLabel)) {
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Restores the down arrow and full window opacity when the popup closes by any
                    // route.
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
                    backgroundAlpha(getActivity(), 1f);
                }
            });

        }
    }

    /**
     * 根据选中的数据，更新底部按钮布局
     */
    public final void updateBottomButton() {
        LogUtils.iTag("xxx", "CleanPeltaTorScanFragment---updateBottomButton --427-- ");
        // With 3 pictures selected, the label reads "删除 3张" and the button is enabled.
        if (picDataWrapper.getSelectedNum() > 0) {
            btnText.setText("删除 " +  picDataWrapper.getSelectedNum() + "张");
            btnFastClean.setEnabled(true);
            if (hideAnimation != null) {
                hideAnimation.reset();
            }
            // The tag records a running animation. A layout already VISIBLE is shown again only if
            // the tag says it is still hiding, which lets a show interrupt a hide.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals
                    (bottomButtonLayout
                            .getTag())) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R
                            .anim.clean_bottom_btn_in);

                    showAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(showAnimation);
                // The footer is detached from any earlier parent before being re-added, so it is
                // never attached twice. The add itself is posted to the handler.
                ViewGroup headerView = (ViewGroup) footerView.getParent();
                if (headerView != null) {
                    headerView.removeView(footerView);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        picAdapter.addFooterView(footerView);
                    }
                });

            }
        } else {
            btnText.setText("删除");
            if (showAnimation != null) {
                showAnimation.reset();
            }
            LogUtils.iTag("xxx", "CleanPeltaTorScanFragment---updateBottomButton --491-- mRl_buttom_button" +
                    ".getVisibility() = " + bottomButtonLayout
                    .getVisibility());
            // A hide starts if the bar is not GONE or is still animating in. The bar becomes GONE
            // only when the hide animation ends.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals
                    (bottomButtonLayout
                            .getTag())) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(Apoo00on
                            .getInstance(), R.anim.clean_bottom_btn_out);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        picAdapter.removeAllFooterView();
                    }
                });

                bottomButtonLayout.startAnimation(hideAnimation);
            }

        }
    }

    /**
     * Changes the alpha of the whole Activity window. Both calls in this class pass 1f, full
     * opacity.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // When every filtered item is selected, cleaning ends the screen with a result
                // page; otherwise the selected items are dropped from the list, their files are
                // deleted on a background thread, and a toast confirms.
                if (picDataWrapper.isAllFilterChecked()) {
                    finishWithResult();
                    return;
                }

                refreshAfterClean();
                click(-1);
                startDelete();
                ToastUtils2.showShort("删除成功");
                break;

            case R.id.uninstall_select_all_check:
                boolean isAllChecked = selectAllCheck.isChecked();
                //如果isAllChecked为true，则进行全选操作,否则执行全不选操作
                setAllChecked(isAllChecked);
                break;

            case R.id.uninstall_select_all_llyt:
                // performClick toggles the checkbox and fires its listener, so a tap on the row
                // takes the same path as a tap on the box.
                selectAllCheck.performClick();
                break;

            case R.id.btn_send2photo:
                // Export needs at least one selected picture; with none, a toast asks the user to
                // choose some.
                if (picDataWrapper.getSelectedNum() > 0) {
                    List<CleanPicCacheInfo> selectedPicList = getCheckedList();
                    exportPics(selectedPicList, true);
                } else {
                    ToastUtils2.showShort(getActivity().getString(R.string.choose_needs_send_to_photo) + picLabel);
                }
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                // Each tap toggles the popup and flips the arrow between up and down.
                initFilterPopup();
                if (filterPopup.isShowing()) {
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_down));
                    filterPopup.dismiss();
                } else {
                    backgroundAlpha(getActivity(), 1f);
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.dp_up));
                    filterPopup.showAsDropDown(selectConditionText);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void click(int position) {
        // Called after a selection changes in the grid or the big-photo dialog; resyncs the
        // select-all box and the visibility of the header and bottom bar.
        isAllChecked();
        updateFilterVisibility(true);
    }

    @Override
    public void dismiss(int position) {
        // Runs when the big-photo dialog closes. The selected count is recounted from the data,
        // totals are stored again, and the UI and grid are refreshed.
        picDataWrapper.reCountSelectNum();
        PicCachePreferences.getInstance(getContext()).
                putLong("clean_pic_cache_size", AdapterHolder.getInstance().getAllTotalSize());
        PicCachePreferences.getInstance(getContext()).
                putInt("clean_pic_cache_count", AdapterHolder.getInstance()
                        .getAllPicNum());
        if (AdapterHolder.getInstance().getAllPicNum() == 0) {
            PicCachePreferences.getInstance(getContext()).
                    putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }
        click(-1);
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void delete(int size) {
        // Called by the big-photo dialog: the selected items leave the list and the host size
        // updates first; then the files are deleted on a TaskQueue thread.
        picDataWrapper.removeSelectedFilterList();
        updateParentFragment();
        recyclerView.getAdapter().notifyDataSetChanged();
        updateFilterVisibility(false);
        PicCachePreferences.getInstance(getContext()).
                putLong("clean_pic_cache_size", AdapterHolder.getInstance().getAllTotalSize());
        PicCachePreferences.getInstance(getContext()).
                putInt("clean_pic_cache_count", AdapterHolder.getInstance()
                        .getAllPicNum());
        if (AdapterHolder.getInstance().getAllPicNum() == 0) {
            PicCachePreferences.getInstance(getContext()).
                    putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }
        TaskQueue.executeNormalTask(new Runnable() {
            public void run() {
                //fake删除，去除图片数据
                picDataWrapper.deleteCheckedFilterDatasFake(new
                        PicCacheManager.OnDeleteOneListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo dataInfo) {
                        deleteFile(dataInfo);
                    }
                });
            }
        });
    }

    public void deleteFile(CleanPicCacheInfo picDataInfo) {
        // Deletes the item's path as a file or a folder; runs on the TaskQueue thread.
        FileCleaner.deleteFileAndFolder(new File(picDataInfo.getFilePath()));
    }

    public void isAllChecked() {
        // setChecked does not fire the checkbox's OnClickListener, so syncing the box here never
        // starts a select-all.
        selectAllCheck.setChecked(picDataWrapper.isAllFilterChecked());
    }

    public void filterList(final int filterType) {
        //图片数量>20000，则开一个异步线程进行筛选
        long fileSize =  picDataWrapper.getPicList().size() +  picDataWrapper
                .getPicFilterList(false).size();
        if (0 + fileSize > 20000L) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The adapter shows a copy while the list is filtered in the background;
            // handleRefreshMessage binds it back.
            picAdapter.setNewData(new ArrayList<CleanPicCacheInfo>(picDataWrapper.getPicFilterList(false)));
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    applyFilterOption(filterType);

                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            // For smaller lists, filtering and the UI refresh happen right away on the calling
            // thread.
            applyFilterOption(filterType);
            selectAllCheck.setChecked(false);
            updateFilterVisibility(false);
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
        LogUtils.iTag("xxx", "CleanPeltaTorScanFragment-filterList-723--");
    }

    /**
     * 删除图片
     */
    public final void startDelete() {
        // Called after refreshAfterClean in the clean and export paths. The manager reports each
        // removed item, and its file is deleted on the TaskQueue thread.
        TaskQueue.executeNormalTask(new Runnable() {
            public void run() {
                picDataWrapper.deleteCheckedFilterDatasFake(new
                        PicCacheManager
                                .OnDeleteOneListener() {
                            @Override
                            public void onDeleteOne(CleanPicCacheInfo dataInfo) {
                                deleteFile(dataInfo);
                            }
                        });
            }
        });
    }

    /**
     * Static, so it holds no hidden reference to the fragment; the fragment is held only weakly,
     * so pending messages do not keep it alive.
     */
    public static class WeakHandler extends Handler {

        public WeakReference<CleanPeltaTorFragment> fragmentRef;

        public WeakHandler(CleanPeltaTorFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped; all others
            // go to handleRefreshMessage.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleRefreshMessage(msg);
            }
        }
    }
}
