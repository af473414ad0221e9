/*
 * Fragment showing a fixed timeline list of file and app management categories, where each row has
 * a button that opens the matching screen. initView binds the layout, fills a BindingAdapter with
 * the TimeItem.initTimeInfo() data, adds a circle timeline decoration built over the same list,
 * and sets up a permission helper. Tapping a row's write button checks permission first. If
 * permission is missing, the category name is kept in pendingCategory, and the permission listener
 * later calls handleCategoryClick to open it. Screens are chosen by matching the row name against
 * six fixed names.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.DocumentManagerActivity;
import com.health.aimanager.manager.filemanager.ixlatra.RecentFileActivity;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.filemanager.other.ElviFenManagerActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.manager.videomanager.other.VideoCleanTabActivity;

import java.util.List;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.SpKeys;

import app.init.ApkNameCheckTask;
import app.init.AppNameCheckTask;

import task.TaskRunner;

public class WeekPlanFragment extends MainManagerLazyFragment {
  public View layBg;
  public RelativeLayout barView;
  public BindingAdapter<TimeItem> adapter;
  public PermissionHelper2 permissionHelper;

  /**
   * Holds the name of a category whose opening is waiting on permission. handleCategoryClick
   * resets it to an empty string, which matches no case.
   */
  public String pendingCategory;

  public RecyclerView recyclerView;

  @Override
  public int getContentViewId() {
    return R.layout.common_fragment;
  }

  @Override
  public void initView() {
    layBg = obtainView(R.id.lay_bg);
    barView = (RelativeLayout) obtainView(R.id.weekplan_barview_0);
    recyclerView = (RecyclerView) obtainView(R.id.rv_content);
    layBg.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
    barView.setBackgroundColor(getResources().getColor(R.color.main_bg_new));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Every row uses the same layout and a WeekPlanViewHolder. BindingAdapter.onHolderCreated
    // fills that holder's @BindView fields before any row is bound.
    adapter = new BindingAdapter<TimeItem>() {
      @Override public int getItemLayout(TimeItem bean, int position) {
        return R.layout.two_side_left_recycle_item;
      }

      @Override
      public BindingViewHolder<TimeItem> onCreateViewHolder(View itemView, int type) {
        return new WeekPlanViewHolder(itemView);
      }
    };
    //给RecyclerView 设置自定义的适配器
    recyclerView.setAdapter(adapter);
    List<TimeItem> timeItems = TimeItem.initTimeInfo();
    adapter.addAllData(timeItems);
    // The decoration gets the same TimeItem list the adapter was filled from, so its items follow
    // the same order as the rows.
    TimeLineDecoration timeItemDecoration = buildItemDecoration(timeItems);
    //给RecyclerView设置分割线
    recyclerView.addItemDecoration(timeItemDecoration);

    //设置权限
    permissionHelper = new PermissionHelper2(getActivity());
    // onGranted always opens the pending category. onDenied opens it only if storage permission
    // turns out to be held anyway. goSetting and onAuthAgreement do nothing.
    permissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
      @Override public void goSetting() {

      }

      @Override public void onGranted() {
        handleCategoryClick();
      }

      @Override public void onDenied() {
        if (permissionHelper.hasStoragePermission()) {
          handleCategoryClick();
        }
      }

      @Override public void onAuthAgreement() {

      }
    });
  }

  /**
   * A non-static inner class, so the click handlers can reach the fragment's permissionHelper,
   * pendingCategory and start methods.
   */
  public class WeekPlanViewHolder extends com.health.aimanager.manager.mainmanager.mainline.BindingAdapter.BindingViewHolder<TimeItem> {

    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_detail)
    TextView mDetailTv;
    @BindView(R.id.btn_go)
    TextView mGoBtn;
    @BindView(R.id.btn_write)
    TextView mWriteBtn;

    public WeekPlanViewHolder(View view) {
      super(view);
    }

    @Override
    public void onBindItem(final TimeItem timeInfo) {
      mNameTv.setText(timeInfo.getName());
      mDetailTv.setText(timeInfo.getDetail());
      int themeColor = timeInfo.getColor();
      setButtonColor(themeColor);
      mWriteBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          TimeItem timeItem = timeInfo;
          if (timeItem != null) {
            StringBuilder stringBuilder =
                new StringBuilder().append("timeItem==" + timeItem.getTitle() +",")
                .append(timeItem.getName() + ",").append(timeItem.getDetail());
            String tabName = timeItem.getName();
            // ApkNameCheckTask starts on every tap, before the row name is matched.
            new TaskRunner().addTask(new ApkNameCheckTask()).start();
            if (tabName != null) {
              switch (tabName) {
                // Each case follows the same steps: drop a fast repeat tap, check permission, save
                // the name if permission is missing, then open the screen. A name matching no case
                // opens nothing.
                case "最近文件管理":
                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  // A false result means the screen cannot open yet. The saved name lets
                  // handleCategoryClick open it once the listener reports the outcome.
                  boolean hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startRecentActivity();
                  break;
                case "相册图片管理":

                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startPhotoAlbumActivity();
                  break;
                case "超大文件管理":

                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startLargeFileActivity();
                  break;
                case "视频音频管理":

                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startVideoActivity();
                  break;
                case "系统文件管理":

                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startSystemFileActivity();
                  break;
                case "软件管理":

                  if (DeviceUtils2.isFastClick()) {
                    return;
                  }
                  hasPermission = permissionHelper.showHomePagePermissionDialog();
                  if (!hasPermission) {
                    pendingCategory = tabName;
                    return;
                  }
                  startSoftwareActivity();
                  break;
              }
            }
            // This task is skipped whenever a case returns early on a fast click or a missing
            // permission.
            new TaskRunner().addTask(new AppNameCheckTask()).start();
          }
        }
      });
    }

    public final void setButtonColor(int color) {
      mGoBtn.setBackgroundColor(color);
      mWriteBtn.setBackgroundColor(color);
    }
  }

  public final void startSoftwareActivity() {
    startActivity(new Intent(getActivity(), AppManagerActivity.class));
  }

  public final void startSystemFileActivity() {
    startActivity(new Intent(getActivity(), DocumentManagerActivity.class));
  }

  public final void startLargeFileActivity() {
    startActivity(new Intent(getActivity(), ElviFenManagerActivity.class));
  }

  public final void startVideoActivity() {
    startActivity(new Intent(getActivity(), VideoCleanTabActivity.class));
  }

  public final void startPhotoAlbumActivity() {
    Intent intent = new Intent(getActivity(), PhotoCleanActivity.class);
    intent.putExtra("clean_comefrom","secondpicture");
    startActivity(intent);
  }

  public final void startRecentActivity() {
    startActivity(new Intent(getActivity(), RecentFileActivity.class));
  }

  /**
   * Traced through the constructor: title text of 14sp, dotSize of 15dp because FLAG_RIGHT is set,
   * dotRadius of 40dp and dotColor #757575 from setLine, and titleGap of 1dp from the default
   * style. FLAG_LINE and FLAG_DOT end up in flags.
   */
  public final TimeLineDecoration buildItemDecoration(List<TimeItem> items) {
    String themeColor = AppPreferences.getInstance()
        .getString("update_evenbus_main_theme_save", SpKeys.themeColor);
    return new TimeLineDecoration.Builder(getContext(), items)
        .setTitle(Color.parseColor("#8d9ca9"), 14)
        .setTitleStyle(TimeLineDecoration.FLAG_RIGHT, 15)
        .setLine(TimeLineDecoration.FLAG_LINE, 40, Color.parseColor("#757575"))
        .setDot(TimeLineDecoration.FLAG_DOT)
        .build(CircleTimeLineDecoration.class);
  }

  @Override
  public void lazyLoad2() {

  }

  @SuppressLint("NonConstantResourceId")
  public final void handleCategoryClick() {
    String tabName = pendingCategory;
    if (tabName != null) {
      switch (tabName) {
        case "最近文件管理":
          startRecentActivity();
          break;
        case "相册图片管理":
          startPhotoAlbumActivity();
          break;
        case "超大文件管理":
          startLargeFileActivity();
          break;
        case "视频音频管理":
          startVideoActivity();
          break;
        case "系统文件管理":
          startSystemFileActivity();
          break;
        case "软件管理":
          startSoftwareActivity();
          break;
      }
    }
    pendingCategory = "";
    permissionHelper.refreshStoragePermissionState();
    permissionHelper.clearHandlerCallBack();
    permissionHelper.statisticAuthorizationUser();
  }

  @Override public boolean onBackPressed() {
    return false;
  }

  @Override public void onResume() {
    super.onResume();
  }
}
