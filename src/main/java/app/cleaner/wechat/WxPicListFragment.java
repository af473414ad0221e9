/*
 * Shows one category of scanned chat-app media files as a list grouped by day, where the user can
 * tick files, filter them by age, preview or open them, export them to the gallery, or delete
 * them. All data lives in the MediaCategory held in appGroupList, whose list mixes
 * WxGarbageDayEntity day headers with WxManagerDayGroup rows of files; selection and total counts
 * and sizes are written back onto that category. Data is bound at most once through lazyLoad,
 * initData or refreshStateMsg into loadData. Clicks flip checked flags, then recountSelection or
 * setAllChecked update the totals and updateBottomBar shows the selected size. Adapter refreshes
 * go through WeakHandler messages on the main thread, and deletion moves checked files into
 * pendingDeleteFiles before a background task deletes them and posts progress.
 */
package app.cleaner.wechat;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.WeChatFileAdapter;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.manager.wxmanager.WxGarbageDayEntity;

import app.clean.ui2.ClassifyPopupWindow;
import app.notify2.OnDeleteListener;
import app.util2.DeviceUtils2;
import app.util2.FileUtils;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WxPicListFragment extends MainManagerBaseFragment implements View.OnClickListener, DismissListener {
    /**
     * viewCreated is set when getContentViewId hands out the layout. dataLoaded makes sure
     * loadData runs at most once, whichever of lazyLoad, initData or refreshStateMsg reaches it
     * first.
     */
    public boolean viewCreated, dataLoaded = false;
    public Button cleanButton;
    public TextView selectAllLabel;
    /**
     * Passed unchanged to the WeChatFileAdapter constructor in loadData, so it must be set before
     * data is bound.
     */
    public String subTitle = "";
    public View emptyView;
    public String headTitle = "";
    public Button applyCopyBtn;
    public PhotoPreviewDialog filePreviewDialog;
    public RelativeLayout rl_send_photo_album;
    public RelativeLayout layout_buttom_button;
    /**
     * The floating day label is shown only when the list has more entries than this. initData
     * lowers it from 6 to 2 for category tags 8 and 10.
     */
    public int dayLabelThreshold = 6;
    public TextView tv_button_text;
    public ClassifyPopupWindow window;
    public String conditionType;
    public ConfirmCheckDialog sendDialog;
    public PhotoExportDialog exportPopupWindow;
    public WxClearActivity hostCallback2;
    public WeChatFileAdapter fileAdapter1;
    /**
     * Filter labels in menu order, with index 0 as the default. The same texts are the case labels
     * in filterByCondition, so a label added here matches no filter unless a case is added there
     * too.
     */
    public ArrayList<String> popitem = new ArrayList<>();
    public WeakHandler mHandler;
    /**
     * Set through setFragmentList before initData runs. Most methods dereference it without a null
     * check, and the adapter is built over its list.
     */
    public MediaCategory appGroupList;
    public RecyclerView fileListView;
    public String classType = "图片";
    public CheckBox cb_checked_all;
    public RelativeLayout head_title_layout;
    public TextView tv_days_out;
    public TextView tv_condition;
    public ImageView imageview_condition;
    public OnDeleteListener totaSelectListener;
    public DeleteConfirmDialog deleteConfirm;
    /**
     * Running sum of vertical scroll deltas since the last filter, so it tracks the distance from
     * the top. The day label appears once it passes 50.
     */
    public int scrollY = 0;
    public Animation showAnimat;
    public Animation hideAnimat;
    public boolean showBackupButton;
    public boolean showSafeDialog;
    public ProgressDialog progressDialog;
    /**
     * The four handler message codes below are dispatched by handleUiMessage. refreshStateMsg and
     * startDeleteMsg carry a Boolean and an Integer in obj.
     */
    public final int updateFilterListMsg = 1;
    public final int refreshStateMsg = 4;
    public final int filterFinishMsg = 2;
    public final int startDeleteMsg = 3;
    /**
     * Created by startDelete only when more than 200 files are pending. It is advanced by
     * startDeleteMsg.
     */
    public OneButtonProgressDialog delete_progressbar;
    public int firstItemIndex;
    /**
     * These hold the same texts as the popitem entries and the switch cases in filterByCondition.
     */
    public final String filterAll = "全部";
    public final String filterLast7Days = "最近7天";
    public final String filterLast30Days = "最近30天";
    public final String filterLast3Months = "最近3个月";
    public final String filterOver3Months = "3个月以前";


    /**
     * Binds the data the first time the view exists and the fragment is visible to the user.
     * userVisible comes from the base class and is written by setVisible.
     */
    @Override
    public void lazyLoad() {
        if (viewCreated && userVisible) {
            if (!dataLoaded) {
                dataLoaded = true;
                loadData();
            }
        }
    }

    @Override
    public int getContentViewId() {
        // Setting the flag here lets lazyLoad proceed once the base class has asked for the
        // layout.
        viewCreated = true;
        return R.layout.wxmanager_list_wxpic_list_5;
    }

    @Override
    public void initView() {
        // The handler is created first, on the main thread, so every later message sent through
        // it, including those from background tasks, is handled on that thread.
        mHandler = new WeakHandler(this);
        LinearLayout layout_key_document = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_key_title_7);
        TextView textview_document = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        // The title row is shown only when setHeadTitle supplied non-empty text before the view
        // was built.
        if (!TextUtils.isEmpty(headTitle)) {
            layout_key_document.setVisibility(View.VISIBLE);
            textview_document.setText(headTitle);
        } else {
            layout_key_document.setVisibility(View.GONE);
        }
        RelativeLayout layout_allfie_back = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        layout_allfie_back.setOnClickListener(this);
        // The host activity has to be a WxClearActivity for this cast to succeed. The back button
        // later calls closeFragment on it.
        hostCallback2 = (WxClearActivity) getActivity();
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        rl_send_photo_album = obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        head_title_layout = obtainView(R.id.appmanager_head_title_layout_1);

        selectAllLabel = obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);

        cleanButton.setOnClickListener(this);
        fileListView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        fileListView.setItemAnimator(null);
        applyCopyBtn = (Button) obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        applyCopyBtn.setOnClickListener(this);
        tv_button_text = (TextView) obtainView(R.id.appmanager_button_text_1);
        layout_buttom_button = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        cb_checked_all = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        tv_condition = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        imageview_condition = (ImageView) obtainView(R.id.appmanager_select_image_1);
        tv_days_out = obtainView(R.id.tv_days_out);
        imageview_condition.setOnClickListener(this);
        tv_condition.setOnClickListener(this);
        cb_checked_all.setOnClickListener(this);
        // The list is cleared before it is filled, so running initView again does not duplicate
        // the menu entries.
        popitem.clear();
        popitem.add("全部");
        popitem.add("最近7天");
        popitem.add("最近30天");
        popitem.add("最近3个月");
        popitem.add("3个月以前");
        // Both the visible label and conditionType start at the first entry, meaning every file is
        // shown.
        tv_condition.setText(popitem.get(0));
        conditionType = popitem.get(0);
        // The export row is shown only if setShowCopyButton(true) was called before the view was
        // created.
        if (showBackupButton) {
            rl_send_photo_album.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the category scan has already finished, the data is bound right away. Otherwise binding
     * waits for lazyLoad or a refreshStateMsg.
     */
    @Override
    public void initData() {
        if (appGroupList != null) {
            if (appGroupList.isFinished()) {
                dataLoaded = true;
                loadData();
            }
            // Categories 8 and 10 show the day label on shorter lists, once the list has more than
            // 2 entries.
            if (appGroupList.getTag() == 8 || appGroupList.getTag() == 10) {
                dayLabelThreshold = 2;
            }
        }
    }

    /**
     * Binds appGroupList's list to a new WeChatFileAdapter and wires row child clicks and the
     * scroll listener. The code elsewhere edits that same list in place and then calls
     * notifyDataSetChanged through updateFilterListMsg.
     */
    public final void loadData() {
        if (getActivity() == null) {
            return;
        }
        // The select-all box is ticked only when every file is selected, for example 12 selected
        // out of a total of 12. With 11 out of 12 it stays clear.
        if (appGroupList != null && appGroupList.getTotalNum() > 0) {
            head_title_layout.setVisibility(View.VISIBLE);
            cb_checked_all.setChecked(appGroupList.getTotalNum() == appGroupList.getSelectNum());
            updateBottomBar();
        }
        // The empty view is inflated against the list's parent for its layout params, but it is
        // not attached, because the adapter shows it when the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) fileListView.getParent(), false);
        fileAdapter1 = new WeChatFileAdapter(getActivity(), appGroupList.getList(), subTitle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fileListView.setAdapter(fileAdapter1);
        fileListView.setLayoutManager(linearLayoutManager);
        fileAdapter1.setEmptyView(emptyView);
        fileAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                handleChildClick(view, i);
            }
        });
        updateHeaderState();
        // Scrolling down 30 and then 30 more gives scrollY 60, which is over 50, so the label is
        // updated. Scrolling back up 20 gives 40, and the label is hidden.
        fileListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY > 50) {
                    updateDayLabel();
                } else {
                    tv_days_out.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps the id of the clicked child view to an action. The day-header checkbox toggles a whole
     * day. Two row layouts each have four checkbox ids, which map to file slots 0 to 3. Four item
     * ids open the file in that slot. Every path ends by recomputing the select-all state.
     */
    public final void handleChildClick(View view, int pos) {
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.appmanager_layout_check_header_app_1) {
            // The header checkbox acts only when the clicked position really holds a day header.
            if (appGroupList.getList().get(pos) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(pos);
                //0.取反
                parentNode.setChecked(!parentNode.isChecked());
                //1.找下面的子条目
                if (parentNode.getSubItems() != null) {
                    // Every file in every group of the day is given the header's new state, so the
                    // day is wholly ticked or wholly cleared.
                    for (WxManagerDayGroup wxManagerDate : parentNode.getSubItems()) {//获取1个的组
                        for (WxManagerFileItem fourBean : wxManagerDate.getFourItem()) {
                            //1.1. 子条状态=父条目
                            if (fourBean.isChecked() != parentNode.isChecked()) {
                                fourBean.setChecked(parentNode.isChecked());
                            }
                        }
                    }
                }
                // The adapter refresh is queued, and the totals are recounted at once from the
                // files' flags.
                if (mHandler != null)
                    mHandler.sendEmptyMessage(updateFilterListMsg);
                recountSelection();
            }

        } else if (id == R.id.appmanager_layout_checkbox_app_1_1) {
            toggleFileChecked(pos, 0);
        } else if (id == R.id.appmanager_layout_checkbox_app_1_2) {
            toggleFileChecked(pos, 1);
        } else if (id == R.id.appmanager_layout_checkbox_app_1_3) {
            toggleFileChecked(pos, 2);
        } else if (id == R.id.appmanager_layout_checkbox_app_1_4) {
            toggleFileChecked(pos, 3);
        } else if(id == R.id.wxmanager_layoutid_item_list_all_1_5){
            openFileItem(pos, 0);
        }else if(id == R.id.wxmanager_layoutid_item_list_all_52){
            openFileItem(pos, 1);
        }else if(id == R.id.wxmanager_layoutid_item_list_all_53){
            openFileItem(pos, 2);
        }else if(id == R.id.wxmanager_layoutid_item_list_all_54){
            openFileItem(pos, 3);
        }
        else if (id == R.id.filemanager_layoutid_head_photo_check_item_7_1) {
            toggleFileChecked(pos, 0);
        } else if (id == R.id.filemanager_layoutid_head_photo_check_item_7_2) {
            toggleFileChecked(pos, 1);
        } else if (id == R.id.filemanager_layoutid_head_photo_check_item_7_3) {
            toggleFileChecked(pos, 2);
        } else if (id == R.id.filemanager_layoutid_head_photo_check_item_7_4) {
            toggleFileChecked(pos, 3);
        }
        // This runs after every child click, whether it toggled a file or opened one.
        updateSelectAllState();
    }

    /**
     * The select-all box is ticked only if every day header is ticked and every file in every
     * non-header row is ticked. It returns at the first unticked one. Entries that are not headers
     * are cast to WxManagerDayGroup, so the list may hold only these two types.
     */
    public final void updateSelectAllState() {
        boolean flag = true;
        if (appGroupList.getList().size() > 0) {//没数据的时候全选按钮Invisible;
            cb_checked_all.setVisibility(View.VISIBLE);
            for (int k = 0; k < appGroupList.getList().size(); k++) {//外层循环组;
                if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                    if (!(((WxGarbageDayEntity) appGroupList.getList().get(k)).isChecked())) {
                        flag = false;//发现有1个组或者单条未被勾,就退出;
                        cb_checked_all.setChecked(flag);
                        return;
                    }
                } else {//是单条;
                    for (WxManagerFileItem sigleBean : ((WxManagerDayGroup) appGroupList.getList().get(k)).getFourItem()) {
                        if (!sigleBean.isChecked()) {
                            flag = false;//发现有1个组或者单条未被勾,就退出;
                            cb_checked_all.setChecked(flag);
                            return;
                        }
                    }
                }
            }
        } else {
            flag = false;
            // INVISIBLE hides the box but keeps its space in the header layout.
            cb_checked_all.setVisibility(View.INVISIBLE);
        }
        cb_checked_all.setChecked(flag);
    }

    /**
     * Sets the activity window's alpha. 1f is fully opaque, and the code calls it with 1f when the
     * filter menu opens and when it closes.
     */
    public void backgroundAlpha(Activity act, float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (fileListView != null) {
            // Stopping the fling first lets the updateFilterListMsg sent by the actions below
            // refresh at once, because handleUiMessage defers refreshes while the list is not
            // idle.
            fileListView.stopScroll();
        }

        int id = v.getId();
        if (id == R.id.filemanager_layoutid_disk_photo_photo_send2_7) {//拷贝
            // Export runs only after the scan has finished and at least one file is selected.
            // Otherwise a toast names classType or asks the user to wait.
            if (appGroupList.isFinished()) {
                if (appGroupList.getSelectNum() > 0) {
                    showSendDialog();
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.wxmanager_needsendtophoto_5) + classType, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.filemanager_layout_allfie_back_1) {//返回
            hostCallback2.closeFragment(this);
        } else if (id == R.id.filemanager_layout_uninstall_appmanager_checkbox_1) {
            // The checkbox has already toggled itself when onClick fires, so isChecked gives the
            // state the user wants.
            setAllChecked(cb_checked_all.isChecked());
        } else if (id == R.id.appmanager_select_condition_textview_1 || id == R.id.appmanager_select_image_1) {
            if (appGroupList.isFinished()) {
                // The popup is created lazily on the first click. The code below then toggles it:
                // if it is hidden, it drops down under the condition label with the up arrow; if
                // it is showing, it is dismissed with the down arrow.
                showPopMenu();
                if (!window.isShowing()) {
                    backgroundAlpha(getActivity(), 1f);
                    imageview_condition.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                    window.showAsDropDown(tv_condition);
                } else {
                    imageview_condition.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    window.dismiss();
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.appmanager_quick_clean_1) {
            appGroupList.getTag();
            if (appGroupList.isFinished()) {
                // The flag set through setShowDeleteDialog decides between asking for confirmation
                // first and deleting the checked files at once.
                if (showSafeDialog) {
                    showDeleteDialog();
                } else {
                    removeCheckedItems(appGroupList);
                }
            } else {
                Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The popup is built once and reused, and only while the fragment is attached. Picking an item
     * updates the label, the arrow, the popup's highlighted item and conditionType, then reruns
     * filterList. Any exception in these callbacks is caught and dropped.
     */
    public final void showPopMenu() {
        if (window == null && isAdded()) {
            window = new ClassifyPopupWindow(getActivity(), this, popitem, conditionType, tv_condition);
            window.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    try {
                        Toast.makeText(Apoo00on.getInstance(), popitem.get(position), Toast.LENGTH_SHORT).show();
                        imageview_condition.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        conditionType = popitem.get(position);
                        tv_condition.setText(conditionType);
                        window.changeSeleteItem(conditionType);
                        filterList(conditionType);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    try {
                        imageview_condition.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        backgroundAlpha(getActivity(), 1f);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Acts only after the scan has finished. With entries, the select-all controls are shown, and
     * the box is cleared when nothing is selected. With no entries, they are hidden. The header
     * row stays visible if tempList still holds files set aside by a filter, so the user can pick
     * another filter.
     */
    public final void updateHeaderState() {
        if (getActivity() == null) {
            return;
        }
        if (appGroupList.isFinished()) {
            if (appGroupList.getList().size() > 0) {
                selectAllLabel.setVisibility(View.VISIBLE);
                cb_checked_all.setVisibility(View.VISIBLE);
                if (appGroupList.getSelectNum() == 0) {
                    cb_checked_all.setChecked(false);
                }
            } else {
                cb_checked_all.setChecked(false);
                selectAllLabel.setVisibility(View.GONE);
                cb_checked_all.setVisibility(View.GONE);
                if (appGroupList.getTempList().size() > 0) {
                    head_title_layout.setVisibility(View.VISIBLE);
                } else {
                    head_title_layout.setVisibility(View.GONE);
                    cb_checked_all.setChecked(false);
                }
            }
        }
    }

    /**
     * Rebuilds all four totals from scratch by walking only the day headers and their groups'
     * files. For example, a day with files of 100 and 200 bytes, only the second ticked, plus a
     * day with one unticked 50-byte file, gives totalNum 3, totalSize 350, selectNum 1 and
     * selectSize 200.
     */
    public final void recountSelection() {
        if (getActivity() == null) {
            return;
        }
        if (appGroupList == null || appGroupList.getList() == null) {
            return;
        }
        int tempNum = 0, totalCount = 0;
        long selectSize = 0, totalSize = 0;
        for (int k = 0; k < appGroupList.getList().size(); k++) {
            if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity oldGroupNode = (WxGarbageDayEntity) appGroupList.getList().get(k);
                for (int i = 0; i < oldGroupNode.getSubItems().size(); i++) {
                    WxManagerDayGroup oldGroup = oldGroupNode.getSubItems().get(i);
                    for (int j = 0; j < oldGroup.getFourItem().size(); j++)
                    {
                        totalCount++;
                        totalSize = totalSize + oldGroup.getFourItem().get(j).getFileSize();
                        if (oldGroup.getFourItem().get(j).isChecked()) {
                            tempNum++;
                            selectSize = selectSize + oldGroup.getFourItem().get(j).getFileSize();
                        }
                    }
                }
            }

        }
        appGroupList.setSelectSize(selectSize);
        appGroupList.setSelectNum(tempNum);
        appGroupList.setTotalSize(totalSize);
        appGroupList.setTotalNum(totalCount);
        updateBottomBar();
    }

    /**
     * When something is selected, the bar text shows the formatted selected size, and a hidden bar
     * slides in. At the end of the animation the bar is marked VISIBLE and this method runs again
     * to refresh the text, now skipping the animation. With nothing selected, any running
     * animation is cleared and the bar is set GONE right after the out animation starts.
     */
    public final void updateBottomBar() {
        if (appGroupList.getSelectSize() > 0) {
            tv_button_text.setText(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(appGroupList.getSelectSize(), false)));
            if (layout_buttom_button.getVisibility() != View.VISIBLE) {
                if (showAnimat == null) {
                    showAnimat = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_in_3);
                }
                layout_buttom_button.startAnimation(showAnimat);
                showAnimat.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layout_buttom_button.setVisibility(View.VISIBLE);
                        updateBottomBar();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        } else {
            layout_buttom_button.clearAnimation();
            if (layout_buttom_button.getVisibility() != View.GONE) {
                if (hideAnimat == null) {
                    hideAnimat = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_out_3);
                }
                layout_buttom_button.startAnimation(hideAnimat);
                layout_buttom_button.setVisibility(View.GONE);
                hideAnimat.setAnimationListener(new Animation.AnimationListener() {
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
     * Shows the day of the first visible entry: a header's own day text, or the day of the first
     * file in a row. Empty text hides the label. It also stays hidden until scrollY passes 50 and
     * the list is longer than dayLabelThreshold.
     */
    public final void updateDayLabel() {
        if (fileListView != null && scrollY > 50 && appGroupList.getList().size() > dayLabelThreshold) {
            firstItemIndex = ((LinearLayoutManager) fileListView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstItemIndex >= 0 && firstItemIndex < appGroupList.getList().size()) {
                if (appGroupList.getList().get(firstItemIndex) instanceof WxGarbageDayEntity) {
                    tv_days_out.setText((((WxGarbageDayEntity) appGroupList.getList().get(firstItemIndex)).getStringDay()));
                    tv_days_out.setVisibility(TextUtils.isEmpty(tv_days_out.getText()) ? View.GONE : View.VISIBLE);
                } else if (appGroupList.getList().get(firstItemIndex) instanceof WxManagerDayGroup) {
                    // A row with no files throws here. The label then keeps its previous text, and
                    // the visibility check below decides whether it shows.
                    try {
                        tv_days_out.setText((((WxManagerDayGroup) appGroupList.getList().get(firstItemIndex)).getFourItem().get(0).getStringDay()));
                    } catch (Exception e) {
                    }
                    tv_days_out.setVisibility(TextUtils.isEmpty(tv_days_out.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            tv_days_out.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the fragment only weakly, so queued or delayed messages do not keep it in memory. A
     * message that arrives after the fragment has been collected is dropped.
     */
    public static class WeakHandler extends Handler {

        public WeakReference<WxPicListFragment> SwakReference;

        public WeakHandler(WxPicListFragment fragment) {
            SwakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (SwakReference == null || SwakReference.get() == null) {
                return;
            }
            SwakReference.get().handleUiMessage(msg);
        }
    }

    /**
     * Filled on the main thread by moveCheckedToPending. The background task in startDelete reads
     * it and clears it.
     */
    public List<WxManagerFileItem> pendingDeleteFiles = new ArrayList<>();

    /**
     * For the day at parentPos, drops each file that no longer exists, subtracts its size and
     * count from the category totals, and removes groups left empty. It then removes the rows
     * after the header and re-adds the surviving files one by one through insertFileToList. The
     * header is reset to zero count and unticked.
     */
    public final void removeMissingFiles(MediaCategory appGroupList, int parentPos) {
        if (!(appGroupList.getList().get(parentPos) instanceof WxGarbageDayEntity)) {
            return;
        }
        WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(parentPos);
        parentNode.setTotalNum(0);
        parentNode.setChecked(false);
        for (int i = 0; i < parentNode.getSubItems().size(); i++) {
            for (int j = 0; j < parentNode.getSubItems().get(i).getFourItem().size(); j++) {
                if (!(parentNode.getSubItems().get(i).getFourItem().get(j).getFile().exists())) {
                    appGroupList.setTotalSize(appGroupList.getTotalSize() - parentNode.getSubItems().get(i).getFourItem().get(j).getFileSize());
                    appGroupList.setTotalNum(appGroupList.getTotalNum() - 1);
                    parentNode.getSubItems().get(i).getFourItem().remove(j);
                    // Removing index j shifts the next file into slot j, so j is stepped back to
                    // examine that file as well. The same applies to i below for removed groups.
                    j--;
                }
            }
            if (parentNode.getSubItems().get(i).getFourItem().size() == 0) {
                parentNode.getSubItems().remove(i);
                i--;
            }
        }
        // drop the rows that follow this day header, up to the next header
        for (int i = parentPos + 1; i < appGroupList.getList().size(); i++) {
            if (appGroupList.getList().get(i) instanceof WxGarbageDayEntity) {
                break;
            } else {
                appGroupList.getList().remove(i);
                i--;
            }
        }
        // With no groups left, the rows are already gone, and the caller removes the now-empty
        // header.
        if (parentNode.getSubItems().size() == 0) {
            return;
        }
        // Flattens the remaining files by repeatedly taking the first one, which leaves the header
        // with no groups, then hands each file back to insertFileToList to rebuild the rows.
        List<WxManagerFileItem> temp = new ArrayList<>();
        while (parentNode.getSubItems().size() > 0) {
            while (parentNode.getSubItems().get(0).getFourItem().size() > 0) {
                temp.add(parentNode.getSubItems().get(0).getFourItem().get(0));
                parentNode.getSubItems().get(0).getFourItem().remove(0);
            }
            parentNode.getSubItems().remove(0);
        }
        for (WxManagerFileItem fourBean : temp) {
            WechatCleaner.insertFileToList(appGroupList.getList(), fourBean);
        }
        temp.clear();
    }

    /**
     * Each day that has at least one ticked file gets its ticked files moved to
     * pendingDeleteFiles, and it is removed when none of its groups remain. k is stepped back so
     * the next entry is not skipped. The selection totals are then zeroed, the UI and listener are
     * updated, and the background deletion starts.
     */
    public final void removeCheckedItems(MediaCategory appGroupList) {
        for (int k = 0; k < appGroupList.getList().size(); k++) {//外层循环组;
            if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                boolean flag = false;
                WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(k);
                // The labelled break stops scanning the day at its first ticked file.
                out:
                for (int j = 0; j < parentNode.getSubItems().size(); j++) {
                    for (WxManagerFileItem oldSon : parentNode.getSubItems().get(j).getFourItem()) {
                        if (oldSon.isChecked()) {
                            flag = true;
                            break out;
                        }
                    }
                }
                if (flag) {
                    moveCheckedToPending(appGroupList, k);
                    if (parentNode.getSubItems() == null || parentNode.getSubItems().size() == 0) {
                        appGroupList.getList().remove(k);
                        k--;
                    }
                }
            }
        }
        appGroupList.setSelectSize(0);
        appGroupList.setSelectNum(0);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(updateFilterListMsg);
        }
        updateHeaderState();
        updateBottomBar();
        if (totaSelectListener != null) {
            // The listener is told about the change with the value -1 rather than a count.
            totaSelectListener.delete(-1);
        }
        startDelete();
        updateDayLabel();
    }

    /**
     * Works like removeMissingFiles, but it picks ticked files instead of missing ones and appends
     * each to pendingDeleteFiles before removing it. The totals drop by each file's size and by
     * one per file.
     */
    public final void moveCheckedToPending(MediaCategory appGroupList, int parentPos) {
        if (!(appGroupList.getList().get(parentPos) instanceof WxGarbageDayEntity)) {
            return;
        }
        WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(parentPos);
        parentNode.setTotalNum(0);
        parentNode.setChecked(false);
        for (int i = 0; i < parentNode.getSubItems().size(); i++) {
            for (int j = 0; j < parentNode.getSubItems().get(i).getFourItem().size(); j++) {
                if (parentNode.getSubItems().get(i).getFourItem().get(j).isChecked()) {
                    appGroupList.setTotalSize(appGroupList.getTotalSize() - parentNode.getSubItems().get(i).getFourItem().get(j).getFileSize());
                    appGroupList.setTotalNum(appGroupList.getTotalNum() - 1);
                    pendingDeleteFiles.add(parentNode.getSubItems().get(i).getFourItem().get(j));
                    parentNode.getSubItems().get(i).getFourItem().remove(j);
                    j--;
                }
            }
            if (parentNode.getSubItems().get(i).getFourItem().size() == 0) {
                parentNode.getSubItems().remove(i);
                i--;
            }
        }
        // drop the rows that follow this day header, up to the next header
        for (int i = parentPos + 1; i < appGroupList.getList().size(); i++) {
            if (appGroupList.getList().get(i) instanceof WxGarbageDayEntity) {
                break;
            } else {
                appGroupList.getList().remove(i);
                i--;
            }
        }
        if (parentNode.getSubItems().size() == 0) {
            return;
        }
        List<WxManagerFileItem> temp = new ArrayList<>();
        while (parentNode.getSubItems().size() > 0) {
            while (parentNode.getSubItems().get(0).getFourItem().size() > 0) {
                temp.add(parentNode.getSubItems().get(0).getFourItem().get(0));
                parentNode.getSubItems().get(0).getFourItem().remove(0);
            }
            parentNode.getSubItems().remove(0);
        }
        for (WxManagerFileItem fourBean : temp) {
            WechatCleaner.insertFileToList(appGroupList.getList(), fourBean);
        }
        temp.clear();
    }

    /**
     * Moves every file under every day header into tempList, unticked, on top of files already set
     * aside by an earlier filter. It then empties the list and rebuilds it from the tempList files
     * whose age, todayStamp minus getDays, falls in the chosen window, removing those from
     * tempList. Files that do not match stay in tempList for the next filter.
     */
    public final void filterByCondition(String condition) {
        appGroupList.setSelectSize(0);
        appGroupList.setSelectNum(0);
        for (int k = 0; k < appGroupList.getList().size(); k++) {//外层循环组;
            if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(k);
                for (int i = 0; i < parentNode.getSubItems().size(); i++) {
                    WxManagerDayGroup oldGroup = parentNode.getSubItems().get(i);
                    for (int j = 0; j < oldGroup.getFourItem().size(); j++)
                    {
                        oldGroup.getFourItem().get(j).setChecked(false);
                        appGroupList.getTempList().add(oldGroup.getFourItem().get(j));
                    }
                }
            }
        }
        appGroupList.getList().clear();
        // The windows are: up to 7; over 7 and up to 30; over 30 and up to 90; and over 90. For
        // example, with todayStamp 100, a file whose getDays is 95 has age 5 and falls in the
        // last-7-days window, and one with 60 has age 40 and falls in the 3-months window.
        // Choosing all re-inserts everything and empties tempList.
        switch (condition) {
            case "全部":
                for (WxManagerFileItem wxManagerDate : appGroupList.getTempList()) {
                    WechatCleaner.insertFileToList(appGroupList.getList(), wxManagerDate);
                }
                appGroupList.getTempList().clear();
                break;
            case "最近7天":
                for (int k = 0; k < appGroupList.getTempList().size(); k++) {
                    if ((WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() <= 7)) {
                        appGroupList.getTempList().get(k).setChecked(false);
                        WechatCleaner.insertFileToList(appGroupList.getList(), appGroupList.getTempList().get(k));
                        appGroupList.getTempList().remove(k);
                        k--;
                    }
                }
                break;
            case "最近30天":
                for (int k = 0; k < appGroupList.getTempList().size(); k++) {
                    if ((WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() > 7)
                            && WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() <= 30) {
                        appGroupList.getTempList().get(k).setChecked(false);
                        WechatCleaner.insertFileToList(appGroupList.getList(), appGroupList.getTempList().get(k));
                        appGroupList.getTempList().remove(k);
                        k--;
                    }
                }
                break;
            case "最近3个月":
                for (int k = 0; k < appGroupList.getTempList().size(); k++) {
                    if ((WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() > 30)
                            && WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() <= 90) {
                        appGroupList.getTempList().get(k).setChecked(false);
                        WechatCleaner.insertFileToList(appGroupList.getList(), appGroupList.getTempList().get(k));
                        appGroupList.getTempList().remove(k);
                        k--;
                    }
                }
                break;
            case "3个月以前":
                for (int k = 0; k < appGroupList.getTempList().size(); k++) {
                    if (WxClearActivity.todayStamp - appGroupList.getTempList().get(k).getDays() > 90) {
                        appGroupList.getTempList().get(k).setChecked(false);
                        WechatCleaner.insertFileToList(appGroupList.getList(), appGroupList.getTempList().get(k));
                        appGroupList.getTempList().remove(k);
                        k--;
                    }
                }
                break;
        }
    }


    /**
     * Runs on the main thread through WeakHandler and does nothing once the fragment has no
     * activity.
     */
    public final void handleUiMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case updateFilterListMsg:
                // While the list is scrolling the refresh is deferred: sent again 100 ms later,
                // until the list is idle.
                if (fileAdapter1 == null) {
                    return;
                }
                if (fileListView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mHandler.removeMessages(updateFilterListMsg);
                    mHandler.sendEmptyMessageDelayed(updateFilterListMsg, 100);
                    return;
                }
                try {
                    fileAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            // Sent after a large-list filter. It does the same UI refresh as the inline branch of
            // filterList and also closes the progress dialog.
            case filterFinishMsg:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(updateFilterListMsg);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                cb_checked_all.setChecked(false);
                updateHeaderState();
                updateBottomBar();
                updateDayLabel();
                break;
            case startDeleteMsg:
                // obj is the zero-based index of the file just deleted. With 250 pending files,
                // the last message carries 249, progress becomes 250, and the dialog closes when
                // that reaches its maximum.
                int wechatNum = (Integer) msg.obj;
                if (delete_progressbar != null) {
                    int current = wechatNum + 1;
                    delete_progressbar.setDialogCurrentPb(current);
                    if (current >= delete_progressbar.getDialogMaxProgress()) {
                        delete_progressbar.dismiss();
                    }
                }
                break;
            case refreshStateMsg:
                // obj is the select Boolean from refreshAdapter. With files present, the header
                // row is shown, and when select is true the data is bound if needed and the
                // select-all box, bar and header are synced.
                boolean select = (Boolean) msg.obj;
                if (appGroupList.getTotalNum() > 0) {
                    head_title_layout.setVisibility(View.VISIBLE);
                    if (select) {
                        if (!dataLoaded) {
                            dataLoaded = true;
                            loadData();
                        }
                        cb_checked_all.setChecked(appGroupList.getTotalNum() == appGroupList.getSelectNum());
                        updateBottomBar();
                        updateHeaderState();
                    }
                }
                break;
        }
    }

    /**
     * The dialog is built once. Later calls only rewrite its text with the current selection
     * count. Confirming removes and deletes the ticked files, then closes the dialog.
     */
    public final void showDeleteDialog() {
        if (deleteConfirm == null) {
            deleteConfirm = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteConfirm.dismiss();
                }

                @Override
                public void sure() {
                    removeCheckedItems(appGroupList);
                    deleteConfirm.dismiss();
                }
            });
            deleteConfirm.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteConfirm.setDialogContent("您勾选了" + appGroupList.getSelectNum() + "个" + classType + ",删除后将无法找回，谨慎删除");
            deleteConfirm.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            deleteConfirm.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirm.setDialogContent("您勾选了" + appGroupList.getSelectNum() + "个" + classType + ",删除后将无法找回，谨慎删除");
        }
        deleteConfirm.show();
    }


    /**
     * Ignored until data has been bound, and ignored when the tag belongs to another category. The
     * adapter refresh is queued before the refreshStateMsg carrying select.
     */
    public void refreshAdapter(int tag, boolean select) {
        if(!dataLoaded){
            return;
        }
        if (appGroupList.getTag() == tag) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(updateFilterListMsg);
                Message message = mHandler.obtainMessage();
                message.what = refreshStateMsg;
                message.obj = select;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Must be called before initData or loadData, which read the category without a null check.
     */
    public void setFragmentList(MediaCategory appGroupGarbageData) {
        this.appGroupList = appGroupGarbageData;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    /**
     * Read only in initView, so it has to be set before the view is created.
     */
    public void setShowCopyButton(boolean showBackupButton) {
        this.showBackupButton = showBackupButton;
    }

    /**
     * Read when the clean button is clicked and copied into each preview dialog in openFileItem.
     */
    public void setShowDeleteDialog(boolean showSafeDialog) {
        this.showSafeDialog = showSafeDialog;
    }

    /**
     * Built once; later calls only refresh the count text. Confirming passes the currently ticked
     * files and the checkbox state into showExportDialog.
     */
    public final void showSendDialog() {
        if (sendDialog == null) {
            sendDialog = new ConfirmCheckDialog(getActivity(), new ConfirmCheckDialog.ConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure(boolean isCheck) {
                    showExportDialog(getCheckedFiles(), isCheck);
                }
            });
            sendDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            sendDialog.setDialogContent("您勾选了" + appGroupList.getSelectNum() + "个" + classType + ",导出后将保存至系统相册");
            sendDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + classType);
            sendDialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.wxmanager_sendout_5));
            sendDialog.setCanceledOnTouchOutside(false);
        } else {
            sendDialog.setDialogContent("您勾选了" + appGroupList.getSelectNum() + "个" + classType + ",导出后将保存至系统相册");
        }

        sendDialog.show();
    }

    /**
     * Collects the ticked files in day order, then group order, then slot order. It walks only the
     * headers' groups.
     */
    public final List<WxManagerFileItem> getCheckedFiles() {
        List<WxManagerFileItem> checkedBeans = new ArrayList<>();
        for (int k = 0; k < appGroupList.getList().size(); k++) {//外层循环组;
            if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(k);
                for (int i = 0; i < parentNode.getSubItems().size(); i++) {
                    WxManagerDayGroup oldGroup = parentNode.getSubItems().get(i);
                    for (WxManagerFileItem oldSon : oldGroup.getFourItem()) {
                        if (oldSon.isChecked()) {
                            checkedBeans.add(oldSon);
                        }
                    }
                }
            }
        }
        return checkedBeans;
    }

    /**
     * Built once, so the title chosen by category tag is kept for later calls. When the dialog
     * reports ok, the ticked files go through the same removal and deletion path as the clean
     * button. Otherwise every file is unticked and the select-all box is cleared.
     */
    public final void showExportDialog(final List<WxManagerFileItem> filelist, boolean send) {
        if (exportPopupWindow == null) {
            exportPopupWindow = new PhotoExportDialog(getActivity(), new PhotoExportDialog.Callback2() {
                @Override
                public void cancel() {
                    exportPopupWindow.dismiss();
                }

                @Override
                public void dialogDoFinish(final boolean ok) {
                    if (ok) {
                        removeCheckedItems(appGroupList);
                    } else {
                        setAllChecked(false);
                        cb_checked_all.setChecked(false);
                    }
                }
            });
            switch (appGroupList.getTag()) {
                case 5:
                    exportPopupWindow.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
                    break;
                case 9:
                    exportPopupWindow.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
                    break;
                case 11:
                    exportPopupWindow.setDialogTitle("拍摄及保存的视频");
                    break;
                case 6:
                    exportPopupWindow.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
                    break;
                default:
                    exportPopupWindow.setDialogTitle(classType);
                    break;
            }
            exportPopupWindow.setDialogContent("正在导出" + classType + ",请稍等...");
            exportPopupWindow.setBtnShow(false);
            exportPopupWindow.setCanceledOnTouchOutside(false);
        } else {
            exportPopupWindow.setDialogContent("正在导出" + classType + ",请稍等...");
        }
        exportPopupWindow.show(filelist, send);
    }

    /**
     * Counts only the files whose state actually changes. For example, with five files of sizes
     * 10, 20, 30, 40 and 50, and the first two ticked, selecting all gives m1 = 3 and m0 = 120, so
     * selectNum goes from 2 to 5 and selectSize from 30 to 150. Non-header rows only have their
     * flags set, since their files are counted through the headers.
     */
    public final void setAllChecked(boolean select) {
        long m0 = 0;
        int m1 = 0;
        for (int t = 0; t < appGroupList.getList().size(); t++) {
            if (appGroupList.getList().get(t) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity dateNode = (WxGarbageDayEntity) appGroupList.getList().get(t);
                for (WxManagerDayGroup subNode : dateNode.getSubItems()) {
                    for (WxManagerFileItem fourNode : subNode.getFourItem()) {
                        if (fourNode.isChecked() != select) {
                            if (select) {
                                m1++;
                                m0 += fourNode.getFileSize();
                            } else {
                                m1--;
                                m0 -= fourNode.getFileSize();
                            }
                        }
                        fourNode.setChecked(select);
                    }
                }
                dateNode.setChecked(select);
            } else {//单条的状态全选;
                for (WxManagerFileItem fourNode : ((WxManagerDayGroup) appGroupList.getList().get(t)).getFourItem()) {
                    fourNode.setChecked(select);
                }
            }
        }
        appGroupList.setSelectSize(appGroupList.getSelectSize() + m0);
        appGroupList.setSelectNum(appGroupList.getSelectNum() + m1);
        updateBottomBar();
        if (mHandler != null)
            mHandler.sendEmptyMessage(updateFilterListMsg);
    }

    /**
     * Acts only on a row, and a slot past the row's file count is ignored. Type 10 files open
     * through FileUtils, and type 8 gets a not-supported toast. Images go to the preview, which
     * lists every file of the day, once the scan has finished. Type 6 files, .mp4 files and type 4
     * files whose path contains sight_ open in a video viewer through an intent.
     */
    public final void openFileItem(int num, int num2) {
        if (appGroupList.getList().get(num) instanceof WxManagerDayGroup) {
            WxManagerDayGroup oldGroup = (WxManagerDayGroup) appGroupList.getList().get(num);
            if (num2 >= oldGroup.getFourItem().size())
                return;
            WxManagerFileItem wechatFileItemBean = oldGroup.getFourItem().get(num2);
            if (wechatFileItemBean.getFileType() == 10) {
                FileUtils.openFile(getActivity(), wechatFileItemBean.getFile());
            } else if (wechatFileItemBean.getFileType() == 8) {
                Toast.makeText(Apoo00on.getInstance(), "微信加密限制，暂不支持播放" , Toast.LENGTH_SHORT).show();
            } else if (wechatFileItemBean.getFileType() != 6 &&
                    !wechatFileItemBean.getFile().getAbsolutePath().endsWith(".mp4")
                    && !(wechatFileItemBean.getFileType() == 4 && wechatFileItemBean.getFile().getAbsolutePath().contains("sight_"))) {
                if (appGroupList.isFinished()) {
                    List<WxManagerFileItem> fileList = new ArrayList<>();
                    int ppos = 0;
                    if (fileAdapter1 != null)
                        ppos = fileAdapter1.getParentPosition(oldGroup);
                    if (ppos == -1)
                        return;
                    WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(ppos);
                    int n = 0;
                    if (parentNode.getSubItems() != null) {
                        for (int i = 0; i < parentNode.getSubItems().size(); i++) {
                            for (int j = 0; j < parentNode.getSubItems().get(i).getFourItem().size(); j++) {
                                fileList.add(parentNode.getSubItems().get(i).getFourItem().get(j));
                                if (wechatFileItemBean.getFile().equals(parentNode.getSubItems().get(i).getFourItem().get(j).getFile())) {
                                    // The start index is the group index times four plus the slot.
                                    // For example, the second group's third slot gives 6, which is
                                    // that file's place in fileList when the earlier groups each
                                    // hold four files.
                                    n = i * 4 + j;
                                }
                            }
                        }
                        if (filePreviewDialog != null) {
                            filePreviewDialog = null;
                        }
                        // A new preview is built on each open, with this fragment as its dismiss
                        // listener, so dismiss(int) prunes the files that were deleted during the
                        // preview.
                        filePreviewDialog = new PhotoPreviewDialog(getActivity(),this);
                        filePreviewDialog.setShowDeleteDialog(showSafeDialog);
                        filePreviewDialog.show(appGroupList, fileList, n);
                    }
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    FileOpener.openFileWithIntent("video/*", getActivity(), wechatFileItemBean.getFile().getPath());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Flips one file, then ticks the day header only if every file of that day is now ticked. When
     * the header cannot be found through the adapter, nothing changes, though the refresh and
     * recount still run. When SpKeys.pendingFlagB is set, the file's path is shown in a toast.
     */
    public final void toggleFileChecked(int num, int num2) {
        if (appGroupList.getList().get(num) instanceof WxManagerDayGroup) {
            WxManagerDayGroup oldGroup = (WxManagerDayGroup) appGroupList.getList().get(num);
            WxManagerFileItem wechatFileItemBean = oldGroup.getFourItem().get(num2);
            if (SpKeys.pendingFlagB) {
                Toast.makeText(Apoo00on.getInstance(), wechatFileItemBean.getFile().getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
            int ppos = -1;
            if (fileAdapter1 != null)
                ppos = fileAdapter1.getParentPosition(oldGroup);
            if (ppos == -1)
                return;
            wechatFileItemBean.setChecked(!wechatFileItemBean.isChecked());
            WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(ppos);
            if (parentNode.getSubItems() != null) {
                boolean all = true;
                for (WxManagerDayGroup wxManagerDate : parentNode.getSubItems()) {
                    for (WxManagerFileItem sonBean : wxManagerDate.getFourItem()) {
                        if (!sonBean.isChecked()) {
                            all = false;
                            break;
                        }
                    }
                }
                parentNode.setChecked(all);
            }
        }
        if (mHandler != null)
            mHandler.sendEmptyMessage(updateFilterListMsg);
        recountSelection();
    }

    public final void startDelete() {
        // The progress dialog, which cannot be cancelled, appears only for more than 200 files.
        // Smaller deletions run without it.
        if (getActivity() != null && pendingDeleteFiles != null && pendingDeleteFiles.size() > 200) {
            delete_progressbar = new OneButtonProgressDialog(getActivity(), null) {
            };
            delete_progressbar.setDialogCurrentPb(0);
            delete_progressbar.setCancelable(false);
            delete_progressbar.setDialogTitle("正在删除文件");
            delete_progressbar.setDialogContent("正在删除,请稍后");
            delete_progressbar.setDialogTotalPb(pendingDeleteFiles.size());
            delete_progressbar.setDontShowBtn();
            delete_progressbar.show();
        }
        if (appGroupList.getTag() == 6 || appGroupList.getTag() == 5
                || appGroupList.getTag() == 9 || appGroupList.getTag() == 8
                || appGroupList.getTag() == 7 || appGroupList.getTag() == 10) {
            DeviceUtils2.isAppInstalled(Apoo00on.getInstance(), "com.tencent.mm");
        }
        // Deletes each non-null pending file through WechatCleaner.deleteFileWithTemp and posts
        // its index as startDeleteMsg. It pauses 2 ms per file, so 1000 files take at least about
        // 2 seconds, and it clears the list when done.
        TaskExecutor.executeNormalTask("-WxManagerContentFragment05MainManager-startDelete-769--", new Runnable() {
            @Override
            public void run() {
                if (pendingDeleteFiles != null && pendingDeleteFiles.size() > 0) {
                    int m0 = 0;
                    appGroupList.getTag();
                    for (; m0 < pendingDeleteFiles.size(); m0++) {
                        if (pendingDeleteFiles.get(m0) != null) {
                            WechatCleaner.deleteFileWithTemp(pendingDeleteFiles.get(m0), SpKeys.pendingFlagB);
                            Message msg = mHandler.obtainMessage();
                            msg.what = startDeleteMsg;
                            msg.obj = m0;
                            mHandler.sendMessage(msg);
                            SystemClock.sleep(2);
                        }
                    }
                    pendingDeleteFiles.clear();
                }
            }
        });
    }

    /**
     * Called when the preview closes. Every day that has a missing file is pruned through
     * removeMissingFiles, and days left without groups are removed. The adapter, select-all state,
     * bar and day label are refreshed, and the listener is told with -1.
     */
    @Override
    public void dismiss(int flag) {
        for (int k = 0; k < appGroupList.getList().size(); k++) {//外层循环组;
            if (appGroupList.getList().get(k) instanceof WxGarbageDayEntity) {
                boolean flag_d = true;
                WxGarbageDayEntity parentNode = (WxGarbageDayEntity) appGroupList.getList().get(k);
                // The labelled break stops the day's scan at the first missing file, because one
                // is enough to rebuild the whole day.
                out:
                for (int j = 0; j < parentNode.getSubItems().size(); j++) {
                    for (WxManagerFileItem oldSon : parentNode.getSubItems().get(j).getFourItem()) {
                        if (!oldSon.getFile().exists()) {
                            flag_d = false;
                            break out;
                        }
                    }
                }
                if (!flag_d) {
                    removeMissingFiles(appGroupList, k);
                    if (parentNode.getSubItems() == null || parentNode.getSubItems().size() == 0) {
                        appGroupList.getList().remove(k);
                        k--;
                    }
                }
            }
        }
        if (mHandler != null)
            mHandler.sendEmptyMessage(updateFilterListMsg);
        updateSelectAllState();
        updateBottomBar();
        updateDayLabel();
        if (totaSelectListener != null) {
            totaSelectListener.delete(-1);
        }
    }

    /**
     * Resets scrollY because the list content changes. Over 500 files, a background task queues
     * the filter onto the main thread behind a non-cancelable dialog, and filterFinishMsg then
     * does the UI refresh on the main thread. Smaller lists are filtered inline.
     */
    public void filterList(final String condition) {
        // The total count decides the path. For example, 501 files take the dialog path, while 500
        // are filtered inline.
        long totalNum = appGroupList.getTotalNum();
        scrollY = 0;
        if (totalNum > 500) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            TaskExecutor.executeNormalTask("-WxManagerContentFragment05MainManager-filterList-942--", new Runnable() {
                @Override
                public void run() {
                    if (mHandler != null)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                filterByCondition(condition);
                                mHandler.sendEmptyMessage(filterFinishMsg);
                            }
                        });
                }
            });
        } else {
            filterByCondition(condition);
            if (mHandler != null)
                mHandler.sendEmptyMessage(updateFilterListMsg);
            // These are the same UI steps that filterFinishMsg performs on the large-list path.
            cb_checked_all.setChecked(false);
            updateHeaderState();
            updateBottomBar();
            updateDayLabel();
        }
    }

    /**
     * The listener receives delete(-1) after ticked files are removed and after the preview
     * cleanup in dismiss.
     */
    public void setTotalNumChangedListener(OnDeleteListener listener) {
        this.totaSelectListener = listener;
    }

    /**
     * Appears in the toasts, the dialog texts and the default export title.
     */
    public void setTypeString(String tpyeString) {
        this.classType = tpyeString;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not handled by this fragment.
        return false;
    }

    /**
     * Only records visibility. lazyLoad reads this flag together with viewCreated before binding
     * the data.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
    }
}
