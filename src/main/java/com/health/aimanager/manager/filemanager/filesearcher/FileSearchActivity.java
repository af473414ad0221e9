/*
 * Runs a keyword file search screen: typing or pressing the search key hands the trimmed text to a
 * FileSearchEngine, whose callbacks collect hits in a pending buffer that is flushed to
 * FileSearchAdapter in batches while a progress bar advances and then fades out. A finished normal
 * search offers a deep search that reuses the same engine and callback. A mode change requested by
 * the adapter switches the toolbar and bottom bar into a selection page, whose checked items can
 * be deleted through FileSearchDeleteHelper or sent to FileManagerActivity for copying. The
 * searcher field is shared by every step, and callbacks compare themselves against it so that
 * results from a replaced engine are dropped. On later resumes, files that no longer exist are
 * pruned on a background task and then removed on the UI thread.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.FileInfoItem;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.FileUtils;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;

import app.notify2.OnItemClickListener;

/**
 * 文件搜索页
 */

public class FileSearchActivity extends AppCompatActivity {

    public final String tag = this.getClass().getSimpleName();
    public LinearLayout toolbarInput;
    public ImageView clearButton;//输入框删除按钮
    public EditText searchInput;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FileSearchAdapter adapter;
    public FileSearchEngine searcher;
    public FileSearchDeleteHelper deleter;
    /**
     * Request code used to start the copy screen; onActivityResult compares against it.
     */
    public final int requestCode = 273;
    /**
     * List the adapter is constructed over; item clicks, the result count and the resume-time
     * prune all read or change it, and every new normal or deep search clears it.
     */
    public ArrayList<FileSearchItem> items = new ArrayList<>();
    /**
     * Buffer of hits received since the last flush to the adapter; it is flushed when it exceeds
     * the batch limit and again on finish, and cleared whenever a search starts.
     */
    public ArrayList<FileSearchItem> pendingItems = new ArrayList<>();
    public ProgressBar progressBar;//进度条
    public ValueAnimator fadeAnimator;//进度条渐变消失动画
    /**
     * Lets onResume skip the resume that follows onCreate, so the existence check runs only when
     * the user comes back to this screen.
     */
    public boolean firstLaunch = true;//第一次启动
    /**
     * Mirror of the bar's value that onFinded raises by 5 per hit; it is a field so the count
     * accumulates across callbacks.
     */
    public int progress = 0;
    /**
     * The state, mode and page values are final ints with literal initializers, so they are
     * constant expressions usable as switch case labels; several share the value 0 or 1, so for
     * example pageNormal and pageTop select the same branch.
     */
    public final int stateIdle = 0;
    public final int stateSearching = 1;
    public final int stateFinished = 2;
    public final int modeNormal = 0;
    /**
     * modeDeep is also the adapter mode set while the selection page is shown, so
     * adapter.getMode() == modeDeep means items can be checked.
     */
    public final int modeDeep = 1;
    public final int pageTop = 0;
    public final int pageDeep = 1;
    public final int pageNormal = 0;
    public final int pageChecked = 1;
    public final int pageDone = 2;

    // 选中搜索
    public EditText toolbarEditText;
    public FrameLayout checkedCountLayout;//选中状态的顶部
    public TextView checkedCountText;
    public TextView cancelCheckedButton;

    // 列表
    public RelativeLayout backLayout;//返回按钮
    public LinearLayout resultLayout;//结果view
    public TextView resultCountText; //记录搜索结果：找到XX个文件

    // 空状态
    public FrameLayout emptyLayout;
    public LinearLayout emptySearchLayout;//搜索提示
    public TextView emptySearchText;
    public LinearLayout emptySearchHintLayout;
    public TextView deepSearchHint;
    // 底部栏
    public FrameLayout bottomBar;//底部栏
    public TextView copyButton;//复制按钮
    public TextView deleteButton;
    public LinearLayout menuActionLayout;//默认底部栏布局
    public LinearLayout searchDeepLayout;//深度搜索

    /**
     * Static forwarder used by the click listeners in onCreate; it only calls the instance method.
     */
    public static void triggerDeepSearch(FileSearchActivity activity) {
        activity.startDeepSearch();
    }

    /**
     * Restarts the existing engine in deep mode, so it does nothing until a normal search has
     * created a searcher; the callback registered in search stays attached, so deep results arrive
     * through the same onFinded and onFinish path.
     */
    public final void startDeepSearch() {
        if (searcher != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(10);
            // Deep search starts the bar at 10, so with 5 per hit it reaches 85 after 15 hits and
            // stops advancing at the 16th.
            progress = 10;
            items.clear();
            pendingItems.clear();
            adapter.notifyDataSetChanged();
            showResultState(stateSearching);
            searcher.startDeepSearch();
            // setSelectionMode(pageNormal) reads the searcher's mode; the guard above ensures
            // searcher is non-null here.
            setSelectionMode(pageNormal);
        }
    }

    public static void triggerSearch(FileSearchActivity activity, boolean noKeyWordLongToast) {
        activity.search(noKeyWordLongToast);
    }


    /**
     * 搜索
     */
    public final void search(boolean noKeyWordLongToast) {
        // Stops the previous engine before a replacement is made; any later callbacks from it also
        // fail the identity checks below.
        if (searcher != null) {
            searcher.cancel();
        }
        // Whitespace-only input trims to empty and counts as no keyword.
        String keyword = searchInput.getText().toString().trim();
        items.clear();
        pendingItems.clear();
        adapter.notifyDataSetChanged();
        //关键字为空时不搜索
        if (StringUtils2.isEmpty(keyword)) {
            // Only the IME search key passes true; text-change searches clear silently, so erasing
            // the box just returns to the idle placeholder.
            if (noKeyWordLongToast) {
                Toast.makeText(this, R.string.mainmanager_search_hint_keyword_02, Toast.LENGTH_LONG).show();
            }
            fadeOutProgress();
            showResultState(stateIdle);
            return;
        }
        showResultState(stateSearching);//更新界面状态
        progressBar.setVisibility(View.VISIBLE);//显示进度条
        progressBar.setProgress(5);//初始化后进度适当给个数值
        progress = 5;
        // A fresh engine per keyword; assigning it to searcher is what makes callbacks from
        // earlier engines fail the searcher == object test.
        searcher = new FileSearchEngine(FileSearchActivity.this, keyword);
        searcher.setSearchCallBack(new FileSearchEngine.SearchCallback() {
            @Override
            public void onFinded(FileSearchEngine object, FileSearchItem item) {
                // Ignores callbacks from an engine that has since been cancelled and replaced.
                if (searcher == object) {
                    pendingItems.add(item);
                    adapter.setKeyword(object.getKeyword());//新数据需要重新设置关键字
                    // Batch size: a flush happens when more than 50 hits (normal) or more than 5
                    // hits (deep) are pending, so in a normal search the first flush comes on the
                    // 51st hit.
                    int limit = searcher.getSearchMode() == modeNormal ? 50 : 5;//优化不频繁刷新
                    // Normal search starts at 5, so after hit n progress is 5 + 5n: the 16th hit
                    // shows 85, the 17th reaches 90, and from then on the bar stays at 85 unless
                    // the adapter already holds more than 1000 items, when it is set to 95.
                    progress += 5;
                    if (progress < 90) {//未到90时逐步增加进度
                        progressBar.setProgress(progress);
                    } else if (adapter.getData().size() > 1000) {
                        progressBar.setProgress(95);
                    }
                    // Batches let results appear while the engine runs instead of only at the end,
                    // without a list refresh for every single hit.
                    if (pendingItems.size() > limit) {//分批刷新，避免搜索完才通知
                        adapter.addData(pendingItems);
                        resultCountText.setText(getResources().getString(R.string.filemanager_search_result_count_7,
                                items.size()));
                        pendingItems.clear();
                    }
                    // Switches from the searching placeholder to the list once items is non-empty.
                    if (items.size() >= 1) {//有结果时显示列表
                        setEmptyState(pageNormal);
                    }
                }
            }

            @Override
            public void onFinish(FileSearchEngine object, ArrayList<FileSearchItem> resultItems) {
                if (searcher == object) {
                    // Completes the bar and starts the 200 ms fade, which hides the bar when it
                    // ends.
                    progressBar.setProgress(100);
                    fadeOutProgress();//搜索完毕后进度条需要消失
                    // Final flush of whatever stayed below the batch limit, followed by the count
                    // refresh.
                    adapter.addData(pendingItems);
                    resultCountText.setText(getResources().getString(R.string.filemanager_search_result_count_7,
                            items.size()));
                    pendingItems.clear();
                    // Emptiness is judged from the engine's own result list, not from items; with
                    // no hits the finished placeholder, possibly with the deep-search hint, is
                    // shown.
                    if (resultItems.size() == 0) {
                        showResultState(stateFinished);
                        setEmptyState(pageChecked);
                    } else {
                        setEmptyState(pageNormal);
                    }
                    // If the user entered selection mode during the search, the bar keeps the copy
                    // and delete menu, because pageNormal has the same value as pageTop; otherwise
                    // a normal search offers the deep-search entry and a deep search hides the
                    // bar.
                    if (adapter.getMode() == modeDeep) {
                        setBottomBarMode(pageNormal);
                    } else {
                        if (searcher.getSearchMode() == modeNormal) {
                            setBottomBarMode(pageDeep);
                        } else {
                            setBottomBarMode(pageDone);
                        }

                    }
                }
            }
        });
        searcher.start();
    }


    /**
     * 隐藏进度条过渡动画
     */
    public void fadeOutProgress() {
        // Each call builds a new animator and overwrites fadeAnimator, so only the latest one is
        // cancelled in onDestroy.
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                progressBar.setAlpha(alpha);
            }
        });
        fadeAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(View.GONE);//隐藏进度条并恢复透明度
                // search and startDeepSearch only make the bar visible again without touching
                // alpha, so without this reset a later bar would stay transparent.
                progressBar.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Plays once over 200 ms, taking alpha from 1 to 0.
        fadeAnimator.setDuration(200);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.start();
        fadeAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 更新:空状态,搜索中，搜索结束
     */
    public void showResultState(int state) {
        // Every state begins by hiding the list and showing the empty container, so calling this
        // while results are on screen hides them until setEmptyState(pageNormal) runs.
        resultLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case stateIdle://空状态
                emptySearchLayout.setVisibility(View.VISIBLE);
                emptySearchText.setText(R.string.filemanager_search_result_input_7);
                emptySearchHintLayout.setVisibility(View.GONE);
                break;
            case stateSearching://搜索中
                emptySearchLayout.setVisibility(View.VISIBLE);
                emptySearchText.setText(R.string.filemanager_search_result_doing_7);
                emptySearchHintLayout.setVisibility(View.GONE);
                break;
            case stateFinished://搜索完成
                emptySearchLayout.setVisibility(View.GONE);
                emptySearchHintLayout.setVisibility(View.VISIBLE);
                // The deep-search hint is offered only after a normal-mode search; with no engine,
                // or after a deep search, it stays hidden.
                if (searcher != null) {
                    if (searcher.getSearchMode() == modeNormal) {
                        deepSearchHint.setVisibility(View.VISIBLE);
                    } else {
                        deepSearchHint.setVisibility(View.GONE);
                    }
                } else {
                    deepSearchHint.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部栏模式
     */
    public void setBottomBarMode(int pageMode) {
        // pageDone hides the outer bar without touching the inner layouts, so whichever of the
        // menu or deep-search layout was last visible reappears if the bar is shown again before
        // being reset.
        switch (pageMode) {
            case pageTop://显示操作菜单
                bottomBar.setVisibility(View.VISIBLE);
                menuActionLayout.setVisibility(View.VISIBLE);
                searchDeepLayout.setVisibility(View.GONE);
                break;
            case pageDeep://显示深度搜索入口
                bottomBar.setVisibility(View.VISIBLE);
                menuActionLayout.setVisibility(View.GONE);
                searchDeepLayout.setVisibility(View.VISIBLE);
                break;
            case pageDone://隐藏底部栏
                bottomBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 设置空状态，无数据时
     */
    public void setEmptyState(int pageState) {
        // List versus empty container only; showResultState always switches back to the empty
        // container, so callers pair the two calls to get the right page.
        switch (pageState) {
            case pageNormal://有数据时
                emptyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
            case pageChecked://无数据时
                emptyLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置UI为选中状态
     */
    public void setSelectionMode(int ModeState) {
        // Precondition: searcher must be non-null for the pageNormal branch, because it reads the
        // search mode to choose the bottom bar.
        switch (ModeState) {
            case pageNormal://正常状态
                toolbarInput.setVisibility(View.VISIBLE);
                checkedCountLayout.setVisibility(View.GONE);
                if (searcher.getSearchMode() == modeNormal) {
                    setBottomBarMode(pageDeep);
                } else {
                    setBottomBarMode(pageDone);
                }
                // The adapter's mode is what onBackPressed and onFinish read back to know whether
                // selection is active.
                adapter.setMode(modeNormal);
                break;
            case pageChecked://选中状态
                checkedCountLayout.setVisibility(View.VISIBLE);
                toolbarInput.setVisibility(View.GONE);
                setBottomBarMode(pageTop);
                adapter.setMode(modeDeep);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request started by the copy button.
        if (requestCode == this.requestCode) {
            if (resultCode == 1) {
                data.getExtras().getInt("clean_content");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and only outside it does the activity finish;
        // modeNormal equals pageNormal, so this takes the normal branch of setSelectionMode.
        if (adapter.getMode() == modeDeep) {
            setSelectionMode(modeNormal);
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_white_0);
        setContentView(R.layout.filemanager_file_searcher_7);
        toolbarInput = (LinearLayout) findViewById(R.id.filemanager_layoutid_toolbar_input_7);
        clearButton = (ImageView) findViewById(R.id.filemanager_layoutid_toolbar_input_delete_7);
        // toolbarEditText and searchInput are looked up by the same id, so both fields refer to
        // one view.
        toolbarEditText = (EditText) findViewById(R.id.filemanager_layoutid_toolbar_input_edittext_7);
        //选中状态
        checkedCountLayout = (FrameLayout) findViewById(R.id.filemanager_layoutid_toolbar_input_count_checked_7);
        checkedCountText = (TextView) findViewById(R.id.filemanager_layoutid_toolbar_input_count_checked_tv_7);
        cancelCheckedButton = (TextView) findViewById(R.id.filemanager_layoutid_toolbar_input_cancel_checked_7);
        //结果列表
        backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        resultLayout = (LinearLayout) findViewById(R.id.filemanager_layoutid_file_searcher_result_7);
        resultCountText = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_result_count_7);
        //空状态
        emptyLayout = (FrameLayout) findViewById(R.id.filemanager_layoutid_empty_view_empty_7);
        emptySearchLayout = (LinearLayout) findViewById(R.id.filemanager_layoutid_empty_view_search_7);
        emptySearchText = (TextView) findViewById(R.id.filemanager_layoutid_empty_view_search_textview_7);
        emptySearchHintLayout = (LinearLayout) findViewById(R.id.filemanager_layoutid_empty_view_search_empty2_7);
        deepSearchHint = (TextView) findViewById(R.id.filemanager_layoutid_empty_view_search_empty_deep_7);
        //底部栏
        bottomBar = (FrameLayout) findViewById(R.id.filemanager_layoutid_file_searcher_bar_bottom_7);
        copyButton = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_copy_7);
        deleteButton = (TextView) findViewById(R.id.filemanager_layoutid_file_searcher_delete_7);
        menuActionLayout = (LinearLayout) findViewById(R.id.filemanager_layoutid_file_searcher_menu_action_7);
        searchDeepLayout = (LinearLayout) findViewById(R.id.filemanager_layoutid_file_searcher_search_deep_7);

        searchInput = (EditText) findViewById(R.id.filemanager_layoutid_toolbar_input_edittext_7);
        recyclerView = (RecyclerView) findViewById(R.id.filemanager_layoutid_file_searcher_result_search_7);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The click handler and onResume index and prune items directly, relying on the adapter
        // having been built over it.
        adapter = new FileSearchAdapter(this, items);
        adapter.setOnItemCheckedListener(new FileSearchAdapter.CheckedListener() {
            @Override
            public void onCheck(boolean isChecked, int position) {
                // Refreshes the checked count from the adapter's current checked set on every
                // toggle.
                checkedCountText.setText(getString(R.string.filemanager_search_result_checked_7, adapter.getCheckedDatas().size()));
            }
        });
        //打开文件,特殊处理，文件可能被删除却还未刷新数据（判定时是否存在存在文件IO耗时）
        adapter.setItemClick(new OnItemClickListener() {
            @Override
            public void click(int position) {
                // exists() is checked on each click because the list may still hold a file removed
                // since the search; in that case a toast replaces the open.
                if (items.get(position).getFile().exists()) {
                    FileUtils.openFile(FileSearchActivity.this, items.get(position).getFile());
                } else {
                    Toast.makeText(FileSearchActivity.this, R.string.filemanager_search_result_havedeleted_7, Toast.LENGTH_LONG).show();
                }

            }
        });
        adapter.setRequestModeChange(new FileSearchAdapter.ModeChangeListener() {
            @Override
            public void changeTo(int newMode) {
                // The adapter asks for modeDeep to enter selection and any other value to leave
                // it; the soft keyboard is hidden in both cases.
                if (newMode == modeDeep) {
                    setSelectionMode(pageChecked);
                } else {
                    setSelectionMode(pageNormal);
                }
                DeviceUtils2.hideSoftInput(FileSearchActivity.this, searchInput);
            }
        });
        recyclerView.setAdapter(adapter);

        /**
         * 搜索框：输入变化时切换删除按钮并重新搜索
         */
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Every edit, including clearing through the clear button, restarts the search
                // without the toast; an empty box ends at the idle placeholder.
                triggerSearch(FileSearchActivity.this, false);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and resets
                // the search.
                searchInput.setText("");
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//回车键：主动触发普通搜索并隐藏软键盘
                    // Passing true makes an empty keyword show a long toast; returning true
                    // consumes the editor action.
                    triggerSearch(FileSearchActivity.this, true);
                    DeviceUtils2.hideSoftInput(FileSearchActivity.this, searchInput);
                    return true;
                }
                return false;
            }
        });

        //返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routed through onBackPressed so the toolbar back button also leaves selection
                // mode first.
                onBackPressed();

            }
        });
        //取消选中按钮
        cancelCheckedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectionMode(pageNormal);

            }
        });
        //删除文件按钮
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created once and reused; its success listener reads the adapter at
                // call time, not at creation.
                if (deleter == null) {
                    deleter = new FileSearchDeleteHelper(FileSearchActivity.this, new FileSearchDeleteHelper.DeleteSuccessListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful delete the adapter drops the removed items,
                            // selection ends, the count uses the adapter's size, and a list that
                            // became empty switches to the finished placeholder.
                            adapter.removeItems();
                            setSelectionMode(pageNormal);
                            resultCountText.setText(getResources().getString(R.string.filemanager_search_result_count_7,
                                    adapter.getData().size()));
                            if (adapter.getData().size() == 0) {
                                showResultState(stateFinished);
                                setEmptyState(pageChecked);
                            }
                        }
                    });
                }
                deleter.showDeleteDialog(adapter.getCheckedDatas());
            }
        });
        //复制文件按钮
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked hit is wrapped as a FileInfoItem holding only its File and passed
                // as the copyList extra, together with the action and source tags, to a copy
                // screen started for result under requestCode.
                List<FileSearchItem> fileInfoList = adapter.getCheckedDatas();
                if (fileInfoList.size() > 0) {
                    ArrayList<FileInfoItem> fileInfoArrayList = new ArrayList<FileInfoItem>();
                    for (FileSearchItem item : fileInfoList) {
                        FileInfoItem fileInfo = new FileInfoItem();
                        fileInfo.setFile(item.getFile());
                        fileInfoArrayList.add(fileInfo);
                    }
                    Intent intent = new Intent(FileSearchActivity.this, FileManagerActivity.class);//跳转文件管理器
                    intent.putExtra("clean_content", "FileManager");
                    intent.putExtra("clean_action", "copyFile");
                    intent.putExtra("clean_comefrom", "file_resarch");
                    intent.putExtra("copyList", fileInfoArrayList);
                    startActivityForResult(intent, requestCode);
                    // Selection ends as soon as the copy screen is started.
                    setSelectionMode(pageNormal);
                } else {
                    // With nothing checked only a short toast is shown and nothing is started.
                    Toast.makeText(FileSearchActivity.this, R.string.filemanager_search_result_nocheck_7, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // 深度搜索 linearlayout
        searchDeepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this bottom-bar entry and the hint in the empty view start the deep search;
                // startDeepSearch ignores the tap if no engine exists yet.
                triggerDeepSearch(FileSearchActivity.this);
            }
        });
        // 使用深度搜索 TextView
        deepSearchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerDeepSearch(FileSearchActivity.this);
            }
        });
        // Bound after the listeners are registered; they use it only when they fire.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);//进度条
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running search and a pending fade so neither keeps updating this activity's
        // views after destruction.
        if (searcher != null) {
            searcher.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // ImmersionBar 3 releases an activity's bar itself when the activity is destroyed.
    }


    //返回页面时移除已删除的文件
    @Override
    public void onResume() {
        super.onResume();
        //重回Activity判断是否有已删除文件
        if (!firstLaunch) {
            // Pruning runs only once a search has finished; while searching, callbacks are still
            // adding to the list.
            if (searcher != null && !searcher.isSearching()) {
                // The copy lets the background task iterate without reading the list the UI thread
                // may change meanwhile.
                final ArrayList<FileSearchItem> snapshot = new ArrayList<>(items);
                TaskExecutor.executeNormalTask("-FileManagerSearcherActivity7-onResume-415--", new Runnable() {
                    @Override
                    public void run() {
                        //耗时
                        final ArrayList<FileSearchItem> missing = new ArrayList<>();
                        // exists() does file I/O for every item, which is why this loop runs off
                        // the UI thread.
                        for (FileSearchItem item : snapshot) {
                            if (!item.getFile().exists()) {
                                missing.add(item);
                            }
                        }
                        if (missing.size() > 0) {
                            if (FileSearchActivity.this != null) {
                                FileSearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // removeAll matches by the items' equals; if a new search
                                        // has replaced the list and none of the missing items
                                        // remain, nothing is refreshed.
                                        if (!items.removeAll(missing)) {
                                            return;
                                        }
                                        adapter.notifyDataSetChanged();
                                        resultCountText.setText(getResources().getString(R.string.filemanager_search_result_count_7,
                                                adapter.getData().size()));
                                        // A list emptied by pruning shows the same finished
                                        // placeholder as a search with no hits.
                                        if (adapter.getData().size() == 0) {
                                            showResultState(stateFinished);
                                            setEmptyState(pageChecked);
                                        }
                                    }
                                });
                            }
                        }

                    }
                });
            }
        } else {
            // The first resume follows onCreate and has nothing to check yet.
            firstLaunch = false;
        }
    }
}
