/*
 * Runs a storage file browser whose folders are FileListFragment pages kept in fragmentStack, each
 * page tagged with its absolute path. A tap on the head view, a segment of the path bar, or the
 * back key pops or replaces those pages, and setTvAbsolutpath redraws the clickable path bar.
 * Copying crosses two instances: the browsing instance sends the selected items to a new instance
 * of this activity with the "copyFile" action. That second instance pastes them into its current
 * folder on a background task. The FileCleaner callbacks feed a progress dialog through
 * CopyHandler, and the instance closes itself once the copy ends.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.ClassifyPopupWindow;
import app.cleaner.wechat.OneButtonProgressDialog;
import app.filemanager.photo.FileListFragment;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;
import app.util2.AppPreferences;
import app.util2.FileCleaner;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import com.gyf.immersionbar.ImmersionBar;

public class FileManagerActivity extends BaseFragmentActivityImmersionBar implements SelectedFragmentListener, View.OnClickListener, FileCleaner.FileOpListener {
  /**
   * Values for copyMode: showCopyAndDelete sets 1, showPasteAndCancel sets 2 and
   * hideBothCopyOrPaste sets 0, so any value above 0 means the bottom bar is showing.
   */
  public static final int MODE_NORMAL = 0;
  public static final int MODE_COPY = 1;
  /**
   * The shown folder's path relative to rootPath with a trailing slash, such as "DCIM/Camera/",
   * rebuilt by setTvAbsolutpath.
   */
  public String displayPath = "";
  public TextView backButton;
  public ImageView moreSortButton;
  public String sortLabel;
  /**
   * Fragment tags are compared with this exact string, slash included, to tell whether the root
   * page is showing.
   */
  public String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
  public ArrayList<String> sortOptions = new ArrayList<String>();

  public ClassifyPopupWindow sortPopupWindow;

  /**
   * Holds one of the MODE_ values and is read by back handling, onResume and the path bar to
   * decide whether to leave selection mode first.
   */
  public int copyMode = 0;

  /**
   * The items to paste, read from the "copyList" extra in initData, and null in a browsing
   * instance.
   */
  public List<FileInfoItem> copyList;

  /**
   * Counts items copied so far; it is reset before each paste and raised in dealOneFinined, and
   * the dialog shows it on message 1.
   */
  public int progressCount;

  public OneButtonProgressDialog progressDialog;

  public HorizontalScrollView pathScrollView;

  public RelativeLayout copyBar;

  public RelativeLayout normalTitleBar;

  public TextView copyCheckedView;

  public TextView tipView;

  public TextView cancelCopyButton;

  public TextView titleView;

  public TextView headView;

  public TextView pathContentView;
  public static final int MODE_PASTE = 2;
  public TextView copyButton;
  public TextView pasteButton;
  public TextView deleteButton;
  public TextView cancelButton;
  /**
   * Set to 1 by allFinined and returned to the caller in finish.
   */
  public int cleanResult;
  public String cleanFrom = "";
  /**
   * msgProgress and msgCopyDone match the literals 1 and 3 that handleCopyMessage switches on and
   * that copySelectedFiles and dealOneFinined send.
   */
  public final int msgProgress = 1;
  public final int msgCopyDone = 3;
  public final int msgFinished = 2;

  /**
   * Pages from the bottom up: index 0 is the first folder opened and the last entry is the visible
   * one. addFragment pushes onto it and removeFragment pops from it.
   */
  public List<Fragment> fragmentStack = new ArrayList<Fragment>();

  public LinearLayout bottomBar;

  public FrameLayout container;

  public RelativeLayout backLayout;

  public CopyHandler handler;

  /**
   * Set in onPause so onResume reloads the listing once, for example after a paste in a second
   * instance changed the folder.
   */
  public boolean wasPaused = false;

  // Hands copy progress messages back to the activity while it is still alive.
  public static class CopyHandler
    extends Handler
  {
    /**
     * A weak reference, so queued messages do not hold the activity; messages arriving after it is
     * collected are dropped.
     */
    public WeakReference<FileManagerActivity> activityRef;

    public CopyHandler(FileManagerActivity b) {
      this.activityRef = new WeakReference<FileManagerActivity>(b);
    }

    @Override
    public void handleMessage(Message msg) {
      if (this.activityRef != null && this.activityRef.get() != null) {
        this.activityRef.get().handleCopyMessage(msg);
      }
    }
  }
  public Fragment currentFragment;

  @Override
  public void applyTheme() {
    super.applyTheme();

    ImmersionBar.with(this).keyboardEnable(true).init();
  }

  /**
   * Builds the sort popup lazily on first use and reuses it after. Choosing row i stores
   * sortOptions[i] as the label, marks it in the popup and resorts the visible page.
   */
  public final void initSortPopup() {
    if (this.sortPopupWindow == null) {
      this.sortPopupWindow = new ClassifyPopupWindow(this, this.sortOptions, this.sortLabel, null);
      this.sortPopupWindow.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener()
          {
            @Override
            public void onItemClickListener(int index) {
              FileManagerActivity.this.sortLabel = FileManagerActivity.this.sortOptions.get(index);
              FileManagerActivity.this.sortPopupWindow.changeSeleteItem(FileManagerActivity.this.sortLabel);
              if (FileManagerActivity.this.currentFragment != null) {
                ((FileListFragment)FileManagerActivity.this.currentFragment).sortWithConditon(FileManagerActivity.this.sortLabel);
              }
            }

            @Override
            public void onPopupWindowDismissListener() {
              // Puts the window back to full opacity when the popup closes.
              FileManagerActivity.this.backgroundAlpha(FileManagerActivity.this, 1.0F);
            }
          });
    }
  }

  /**
   * Runs on the handler's thread, so progress sent from the copy task reaches the dialog there.
   * What 1 does: it shows the current progressCount. What 3 does: it waits 500 ms, shows a success
   * toast and closes this paste instance.
   */
  public final void handleCopyMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (this.progressDialog != null) {
          this.progressDialog.setDialogCurrentPb(this.progressCount);
        }
        break;
      case 3:
        this.handler.postDelayed(new Runnable()
            {
              @Override
              public void run() {
                Toast.makeText(Apoo00on.getInstance(), "文件复制粘贴成功", 0).show();
                FileManagerActivity.this.finish();
              }
            },  500L);
        break;
    }
  }

  /**
   * Runs on a TaskExecutor thread. It copies each item into the visible page's folder through
   * FileCleaner, with this activity as the listener that receives the per-item, done and failure
   * callbacks. Message 3 is sent once the loop ends, whatever the callbacks reported, and is not
   * sent if the list is empty.
   */
  public final void copySelectedFiles() {
    this.progressCount = 0;
    if (this.copyList.size() > 0 && this.currentFragment != null) {
      for (FileInfoItem fileItem : this.copyList) {
        // The target is read again for every item, so it is the folder showing while the paste
        // runs.
        String path = ((FileListFragment)this.currentFragment).getCurrentPath();
        FileCleaner.copyFileAndFolder(fileItem.getFile(), path, this);
      }
      this.handler.sendEmptyMessage(3);
    }
  }

  public String action = "";
  @Override
  public void doSomeThingBeforeSetContentView() {}

  @Override
  public int getContentViewId() {
    return R.layout.filemanager_new_filemanager_7;
  }

  @Override
  public void initView() {
    // The handler must exist before any copy or path-bar update, because both post to it.
    this.handler = new CopyHandler(this);
    this.backLayout = (RelativeLayout)findViewById(R.id.filemanager_layout_allfie_back_1);
    this.titleView = (TextView)findViewById(R.id.filemanager_layoutid_document_textview_title_7);
    this.headView = (TextView)findViewById(R.id.filemanager_layoutid_new_head_7);
    this.pathContentView = (TextView)findViewById(R.id.filemanager_layoutid_new_path_content_7);
    this.copyButton = (TextView)findViewById(R.id.filemanager_layoutid_file_searcher_copy_7);
    this.pasteButton = (TextView)findViewById(R.id.tv_paste);
    this.deleteButton = (TextView)findViewById(R.id.filemanager_layoutid_file_searcher_delete_7);
    this.cancelButton = (TextView)findViewById(R.id.tv_cancel);
    this.bottomBar = (LinearLayout)findViewById(R.id.filemanager_layoutid_new_bar_bottom_7);
    this.container = (FrameLayout)findViewById(R.id.container);
    this.moreSortButton = (ImageView)findViewById(R.id.filemanager_layout_delete_more_sort_7);
    this.moreSortButton.setOnClickListener(this);

    this.copyBar = (RelativeLayout)findViewById(R.id.rl_copy);
    this.normalTitleBar = (RelativeLayout)findViewById(R.id.filemanager_layoutid_new_title_normal_7);
    this.copyCheckedView = (TextView)findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_checked);
    this.tipView = (TextView)findViewById(R.id.recent_tip);
    this.cancelCopyButton = (TextView)findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_cancel);
    this.backButton = (TextView)findViewById(R.id.filemanager_layoutid_file_searcher_copy_7_back);
    this.pathScrollView = (HorizontalScrollView)findViewById(R.id.filemanager_layoutid_new_head_second_7);

    this.cancelButton.setOnClickListener(this);
    this.cancelCopyButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.backLayout.setOnClickListener(this);
    this.copyButton.setOnClickListener(this);
    this.pasteButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);

    this.deleteButton.setOnClickListener(this);
    this.headView.setOnClickListener(this);

    // The list is cleared first so that calling initView again does not add the four labels twice.
    // Index 2, date order, is the starting sort.
    this.sortOptions.clear();
    this.sortOptions.add("按名称（A-Z）");
    this.sortOptions.add("按名称（Z-A）");
    this.sortOptions.add("按日期顺序");
    this.sortOptions.add("按日期倒序");
    this.sortLabel = this.sortOptions.get(2);
  }

  @Override
  public void initData() {
    // With no "folderPath" extra, or an empty one, the root directory opens.
    String path = null;
    if (getIntent() != null) {
      path = getIntent().getStringExtra("folderPath");
      this.cleanFrom = getIntent().getStringExtra("clean_comefrom");
    }
    if (TextUtils.isEmpty(path)) {
      path = this.rootPath;
    }

    FileListFragment fragment = new FileListFragment();
    fragment.setCurrentPath(path);
    // The tag is the path, which the back key, the head view and the path bar later compare with
    // rootPath and with parent paths.
    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, path).commit();
    this.currentFragment = fragment;
    this.fragmentStack.add(fragment);

    if (getIntent() != null) {
      this.action = getIntent().getStringExtra("clean_action");
      // An instance opened as a paste target shows paste and cancel at once. The normal title bar
      // is then made visible again (0 is VISIBLE), after showPasteAndCancel had hidden it.
      if ("copyFile".equals(this.action)) {
        this.titleView.setText("复制到");
        showPasteAndCancel();
        this.normalTitleBar.setVisibility(0);
      }
      try {
        // A missing or wrongly typed extra leaves copyList null; the exception is swallowed.
        this.copyList = (List<FileInfoItem>)getIntent().getSerializableExtra("copyList");
      } catch (Exception e) {}
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Back arrow: drops any pending paste list and closes the screen.
      case R.id.filemanager_layout_allfie_back_1:
        if (this.copyList != null) {
          this.copyList.clear();
          this.copyList = null;
        }
        finish();
        break;
      case R.id.filemanager_layout_delete_more_sort_7:
        initSortPopup();
        // The same button opens and closes the popup.
        if (this.sortPopupWindow.isShowing()) {
          this.sortPopupWindow.dismiss();
        } else {
          backgroundAlpha(this, 1.0F);
          this.sortPopupWindow.showAsDropDown(this.moreSortButton);
        }
        break;
      // Copy: starts a second instance of this activity as the paste target, carrying the page's
      // checked items. The current screen stays open under it, and onResume clears its selection
      // when the user returns.
      case R.id.filemanager_layoutid_file_searcher_copy_7: {
        List<FileInfoItem> copyList = ((FileListFragment)this.currentFragment).getCopyList();
        if (copyList != null && copyList.size() != 0) {
          Intent intent = new Intent(this, FileManagerActivity.class);
          intent.putExtra("clean_content", "FileManager");
          intent.putExtra("clean_action", "copyFile");
          intent.putExtra("copyList", (Serializable)copyList);
          startActivity(intent);
        } else {
          Toast.makeText(Apoo00on.getInstance(), "您还没有选中项目！", 0).show();
        }  break;
      }
      // Both of these cases end selection or paste. The copy-bar back button closes this instance,
      // while cancel-copy only leaves selection mode.
      case R.id.filemanager_layoutid_file_searcher_copy_7_back:
        finish();
        break;
      case R.id.filemanager_layoutid_file_searcher_copy_7_cancel:
        hideBothCopyOrPaste();
        break;
      case R.id.tv_cancel:
        if (this.copyList != null) {
          this.copyList.clear();
          this.copyList = null;
        }
        finish();
        break;
      // Head view: jumps to the root. If the root page is already showing, nothing changes.
      case R.id.filemanager_layoutid_new_head_7:
        if (this.copyMode == 1 && !TextUtils.isEmpty(this.pathContentView.getText())) {
          hideBothCopyOrPaste();
        }
        if (this.fragmentStack == null || this.fragmentStack.size() <= 0) {
          FileListFragment fragment = new FileListFragment();
          fragment.setCurrentPath(this.rootPath);
          addFragment(fragment, this.rootPath);
          this.currentFragment = fragment;
          break;
        }
        if (this.rootPath.equals(this.currentFragment.getTag())) {
          return;
        }
        // The visible page is not the root here and is not changed in the loop. So every pass
        // removes entry 0, and the i-- keeps i at 0 until the stack is empty. A fresh root page is
        // then added below.
        for (int i = 0; i < this.fragmentStack.size(); i++) {
          if (!this.rootPath.equals(this.currentFragment.getTag())) {
            removeFragment(this.fragmentStack.get(i));
            i--;
          }
        }
        if (this.fragmentStack.size() == 0) {
          FileListFragment fragment = new FileListFragment();
          fragment.setCurrentPath(this.rootPath);
          addFragment(fragment, this.rootPath);
          this.currentFragment = fragment; break;
        }
        this.currentFragment = this.fragmentStack.get(0);
        ((FileListFragment)this.currentFragment).refreshData();
        setTvAbsolutpath(this.currentFragment.getTag());
        break;

      // Paste: the dialog total is the sum of FileCleaner.getFilesCount over all items, and each
      // copied item then moves the bar by one. For example, items counting 3 and 5 give a total of
      // 8.
      case R.id.tv_paste:
        if (this.copyList.size() > 0 && this.currentFragment != null) {
          if (this.progressDialog == null) {
            this.progressDialog = new OneButtonProgressDialog(this, null) {};
          }
          int count = 0;
          for (int i = 0; i < this.copyList.size(); i++) {
            count += FileCleaner.getFilesCount(this.copyList.get(i).getFile());
          }
          this.progressDialog.setDialogCurrentPb(0);
          // The dialog cannot be dismissed and has no button, so it stays until the copy finishes
          // or fails.
          this.progressDialog.setCancelable(false);
          this.progressDialog.setCanceledOnTouchOutside(false);
          this.progressDialog.setDialogTitle("文件管理");
          this.progressDialog.setDialogContent("正在粘贴中，请稍等...");
          this.progressDialog.setDialogTotalPb(count);
          this.progressDialog.setDontShowBtn();
          this.progressDialog.show();
        }
        // The copy itself runs off the UI thread and reports back only through the handler.
        TaskExecutor.executeNormalTask("-FileManagerFileManagerActivity7-onClick-465--", new Runnable()
            {
              @Override
              public void run() {
                FileManagerActivity.this.copySelectedFiles();
              }
            });
        break;
      case R.id.filemanager_layoutid_file_searcher_delete_7:
        ((FileListFragment)this.currentFragment).showDeleteDialog();
        break;
    }

  }

  /**
   * Changes the alpha of the whole window's attributes, not of one view. Everything in this class
   * passes 1.0, which is full opacity.
   */
  public void backgroundAlpha(Activity context, float bgAlpha) {
    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    context.getWindow().setAttributes(lp);
  }

  public void addFragment(Fragment frgment, String tag) {
    if (frgment == null) {
      return;
    }
    // A page that is already attached is only shown again and is not pushed a second time.
    if (frgment.isAdded()) {
      getSupportFragmentManager().beginTransaction().show(frgment).commit();
    } else {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // The page it opens from stays under the new one, hidden until back or the path shows it.
      if (this.fragmentStack.contains(this.currentFragment)) {
        transaction.hide(this.currentFragment);
      }
      transaction.add(R.id.container, frgment, tag).commit();
      this.fragmentStack.add(frgment);
    }
    // The page passed in becomes the visible one in both branches.
    this.currentFragment = frgment;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is the back key. In a browsing instance, back first leaves selection mode.
    // Otherwise it pops one folder, and with one page or fewer it goes to the default handling,
    // which closes the screen.
    if (keyCode == 4) {

      if (!"copyFile".equals(this.action) && this.copyMode > 0) {
        hideBothCopyOrPaste();
        return true;
      }

      if (this.fragmentStack == null || this.fragmentStack.size() <= 1) {

        return super.onKeyDown(keyCode, event);
      }
      removeFragment(this.fragmentStack.get(this.fragmentStack.size() - 1));
      this.currentFragment = this.fragmentStack.get(this.fragmentStack.size() - 1);
      // The page under the removed one was hidden when the removed one was added, so it must be
      // shown again explicitly.
      getSupportFragmentManager().beginTransaction().show(this.currentFragment).commit();
      if (this.currentFragment != null) {
        ((FileListFragment)this.currentFragment).refreshData();
        setTvAbsolutpath(this.currentFragment.getTag());
      }
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setSelectedFragment(BackHandledFragment selectedFragment) {}

  /**
   * Updates both the copy-bar count and the delete warning with the same number.
   */
  public void setCheckedNum(int num) {
    this.copyCheckedView.setText("已选择" + num);
    this.tipView.setText("已选择" + num + "个，谨慎删除");
  }

  /**
   * Returns to plain browsing: shows the normal title bar, hides the copy bar and bottom bar (8 is
   * GONE) and unchecks every item in the visible page.
   */
  public void hideBothCopyOrPaste() {
    this.copyMode = 0;
    this.normalTitleBar.setVisibility(0);
    this.copyBar.setVisibility(8);
    this.bottomBar.setVisibility(8);
    ((FileListFragment)this.currentFragment).clearCheckState();
  }

  /**
   * Selection mode in a browsing instance: the bottom bar offers copy and delete and takes the
   * saved theme colour, and the copy bar replaces the normal title bar.
   */
  public void showCopyAndDelete() {
    this.copyMode = 1;
    this.copyButton.setVisibility(0);
    this.pasteButton.setVisibility(8);
    this.deleteButton.setVisibility(0);
    this.cancelButton.setVisibility(8);
    this.bottomBar.setVisibility(0);
    String themecolor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
    (new StringBuilder()).append("BaseFragmentActivityImmersionBar getTheme==").append(themecolor);
    if (this.bottomBar != null) {
      this.bottomBar.setBackgroundColor(Color.parseColor(themecolor));
    }
    this.copyBar.setVisibility(0);
    this.normalTitleBar.setVisibility(8);
  }

  /**
   * Paste mode in a copy-target instance: the bottom bar offers paste and cancel. Unlike selection
   * mode, the copy bar is left alone.
   */
  public void showPasteAndCancel() {
    this.copyMode = 2;
    this.copyButton.setVisibility(8);
    this.pasteButton.setVisibility(0);
    this.deleteButton.setVisibility(8);
    this.cancelButton.setVisibility(0);
    this.bottomBar.setVisibility(0);
    String themecolor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
    (new StringBuilder()).append("BaseFragmentActivityImmersionBar getTheme==").append(themecolor);
    if (this.bottomBar != null) {
      this.bottomBar.setBackgroundColor(Color.parseColor(themecolor));
    }
    this.normalTitleBar.setVisibility(8);
  }

  /**
   * Rebuilds the path bar for an absolute path. The popup first takes the visible page's sort
   * order, because each page keeps its own. Each folder segment except the last becomes a link to
   * that folder. The root, or an empty path, leaves the bar blank.
   */
  public void setTvAbsolutpath(String path) {
    if (this.sortPopupWindow != null) {
      this.sortPopupWindow.changeSeleteItem(((FileListFragment)this.currentFragment).sortOrder);
    }

    if (TextUtils.isEmpty(path)) {
      return;
    }
    // replaceAll treats rootPath as a regular expression. With rootPath "/sdcard/" and path
    // "/sdcard/DCIM/Camera", the result is "DCIM/Camera", and then "DCIM/Camera/".
    this.displayPath = path.replaceAll(this.rootPath, "").trim();
    if (TextUtils.isEmpty(this.displayPath.trim())) {
      this.pathContentView.setText("");
      return;
    }
    if (!this.displayPath.endsWith("/")) {
      this.displayPath += "/";
    }
    List<Integer> slashs = new ArrayList<Integer>();
    char[] ss = this.displayPath.toCharArray();
    for (int i = 0; i < ss.length; i++) {
      if (ss[i] == '/') {
        slashs.add(Integer.valueOf(i));
      }
    }
    SpannableString ss2 = new SpannableString(this.displayPath);
    // Slash positions for "DCIM/Camera/" are 4 and 11. So only j=0 runs: the span covers [0,4),
    // "DCIM", and links to "/sdcard/DCIM". For j>0 the span starts at the previous slash, so it
    // includes that slash. The last segment is the folder already showing, so it gets no link.
    for (int j = 0; j < slashs.size() - 1; j++) {
      int start = 0;
      if (j != 0) {
        start = slashs.get(j - 1);
      }
      int end = slashs.get(j);
      final String parentPath = this.rootPath + this.displayPath.substring(0, end);
      ss2.setSpan(new ClickableSpan()
          {
            @Override
            public void onClick(View widget)
            {
              // Tapping a segment ends selection mode first, as the head view does.
              if (FileManagerActivity.this.copyMode == 1) {
                FileManagerActivity.this.hideBothCopyOrPaste();
              }
              if (FileManagerActivity.this.fragmentStack != null && FileManagerActivity.this.fragmentStack.size() > 1) {
                // Pops pages from the top while their tag differs from the target folder, and
                // never pops entry 0. If no tag matches, the first page is shown.
                for (int i = FileManagerActivity.this.fragmentStack.size() - 1; i >= 1 &&
                  !((Fragment)FileManagerActivity.this.fragmentStack.get(i)).getTag().equals(parentPath); i--)
                {
                  FileManagerActivity.this.removeFragment(FileManagerActivity.this.fragmentStack.get(i));
                }
                FileManagerActivity.this.currentFragment = FileManagerActivity.this.fragmentStack.get(FileManagerActivity.this.fragmentStack.size() - 1);
                getSupportFragmentManager().beginTransaction().show(FileManagerActivity.this.currentFragment).commit();
                if (FileManagerActivity.this.currentFragment != null) {
                  ((FileListFragment)FileManagerActivity.this.currentFragment).refreshData();
                  FileManagerActivity.this.setTvAbsolutpath(FileManagerActivity.this.currentFragment.getTag());
                }
              } else {
                // With only one page on the stack, that page is swapped for a new one on the
                // parent folder. It is taken off the stack before addFragment runs, so it is not
                // hidden as well.
                FileListFragment fragment = new FileListFragment();
                FileManagerActivity.this.removeFragment(FileManagerActivity.this.currentFragment);
                fragment.setCurrentPath(parentPath);
                FileManagerActivity.this.addFragment(fragment, parentPath);
                FileManagerActivity.this.currentFragment = fragment;
              }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              ds.setUnderlineText(false);
              ds.setColor(-10066330);
            }
          }, start, end, 33);
    }
    this.pathContentView.setHighlightColor(getResources().getColor(17170445));
    this.pathContentView.setMovementMethod(LinkMovementMethod.getInstance());
    this.pathContentView.setText(ss2);
    // The scroll is posted so it runs after the new text is laid out. 66 is FOCUS_RIGHT, which
    // keeps the deepest folder in view.
    this.handler.post(new Runnable()
        {
          @Override
          public void run() {
            FileManagerActivity.this.pathScrollView.fullScroll(66);
          }
        });
  }

  /**
   * Detaches the page and takes it off the stack. A null page is ignored.
   */
  public void removeFragment(Fragment fragment) {
    if (fragment == null) {
      return;
    }
    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    this.fragmentStack.remove(fragment);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a browsing instance, which has no action, drops its selection on return. A paste
    // instance keeps its paste bar.
    if (this.copyMode > 0 &&
      TextUtils.isEmpty(this.action)) {
      hideBothCopyOrPaste();
    }
    if (this.wasPaused && this.currentFragment != null) {
      this.wasPaused = false;
      ((FileListFragment)this.currentFragment).refreshData();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    this.wasPaused = true;
  }

  /**
   * Only a result of 1 counts as a copied item. The count goes up on the copy thread, and the
   * dialog update is sent to the handler.
   */
  @Override
  public void dealOneFinined(int cout) {
    if (cout == 1) {
      this.progressCount++;
      this.handler.sendEmptyMessage(1);
    }
  }

  @Override
  public void allFinined(int code) {
    if (code == 1) {
      this.cleanResult = 1;
    }
  }

  /**
   * A result of 1 means the target is inside the item being copied. The toast and hiding the
   * dialog are posted to the handler's thread.
   */
  @Override
  public void dealCausedFalse(int code) {
    if (code == 1) {
      this.handler.post(new Runnable()
          {
            @Override
            public void run() {
              Toast.makeText(Apoo00on.getInstance(), "无法将自身复制到子目录中", 0).show();
              if (FileManagerActivity.this.progressDialog != null) {
                FileManagerActivity.this.progressDialog.hide();
              }
            }
          });
    }
  }

  @Override
  public void finish() {
    // Only when opened with clean_comefrom "file_resarch" does the caller get cleanResult under
    // "clean_content", with result code 1. Every route that closes this screen passes through
    // here.
    if ("file_resarch".equals(this.cleanFrom)) {
      Intent intent = new Intent();

      intent.putExtra("clean_content", this.cleanResult);
      setResult(1, intent);
    }
    super.finish();
  }
}
