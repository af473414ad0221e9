/*
 * Shows two single-choice filter groups, scenes and word-count tiers, built from book records in a
 * local xUtils database, and opens BookFinishActivity with the chosen pair. loadFilters reads the
 * key type from TaskCallback, collects the distinct scene names for it and the counts of the first
 * scene's records, and preselects the first option of each group. Tapping a scene rebuilds only
 * the count group. The picks live in selectedSceneName and selectedWordCount, which the click
 * handler re-reads from the groups before launching. MainHandler relays messages to processMessage
 * through a weak reference, and each query helper copies and opens the database, then filters
 * every row in memory.
 */
package app.book.detail;

import app.book.detail.FilterGroup;
import app.book.detail.FilterAdapter;
import app.common.callback.FilterCallbackHolder;
import app.junk.base.BaseFragment;
import app.junk.model.FileInfo;
import app.junk.model.TaskHolder;

import app.util2.FileCleaner;
import app.util2.GarbageScanner;
import app.junk.scan.DebugConfig;
import app.util2.PreferenceStore;
import app.junk.scan.TaskCallback;
import app.util2.TaskExecutor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.R;
import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;
import com.health.aimanager.ibook.view.BookFinishActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;


/**
 * Besides view clicks it answers FilterCallbackHolder callbacks; only changeHeadSelect does any
 * work, and unInstall is a no-op.
 */
public class BookDetailFragment extends BaseFragment implements View.OnClickListener, FilterCallbackHolder.Callback {
    /**
     * Gets its adapter in setupFilters, and message 2 makes it visible.
     */
    private CustomHeightListView listView;
    public static final int CODE_NINE = 9;
    private TaskHolder taskHolder;
    //一键清理按钮
    private Button quickCleanButton;
    //按钮前面的text
    private TextView buttonText;

    private TextView memoryText;

    private RelativeLayout bottomLayout;
    private FilterCallbackHolder callbackHolder;
    //存储选中的数目
    private int selectedCount = 0;

    /**
     * Set as a side effect of getContentViewId, so it turns true once the base class has asked for
     * the layout; onShow needs it together with visibleToUser.
     */
    private boolean contentViewReady ;
    /**
     * A one-way latch: onShow sets it once and nothing here clears it.
     */
    private boolean dataShown ;
    //过滤的分组
    public List<FilterGroup> filterGroups;

    private static final int CODE_THIRTY_THREE = 33;
    /**
     * Message code that makes processMessage recount the selected options and resync the
     * select-all checkbox.
     */
    public static final int CODE_NINETY_NINE= 99;

    /**
     * Created in initView with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running initView and stays null until then.
     */
    public MainHandler handler; //Handler

    private RelativeLayout headTitleLayout;


    private LinearLayout selectAllLayout; //全选
    private CheckBox selectAllCheckBox; //全选
    private FilterAdapter filterAdapter;
    //没有数据时显示的布局
    private RelativeLayout noInfoLayout;

    private List<FileInfo> fileInfoCache = new ArrayList<>();

    /**
     * Holds 100, the same value processMessage matches as a literal to start loadData.
     */
    private final int codeLoadData = 100;
    private Long totalSize = 0L;
    /**
     * Read by the select-all check in processMessage and handed out by queryFiles.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();
    private List<FileInfo> selectedFileInfos = new ArrayList<>();
    public int groupIndex = 0;
    public int childIndex = 0;
    private List<FileInfo> pendingFileInfos = new ArrayList<>();
    /**
     * Written at the end of each updateSelection pass with the count just computed.
     */
    private int lastSelectedCount = 0;


    /**
     * 加载fragment时候的显示方法 优化fragment的懒加载
     */
    @Override
    public void onShow() {

        // Both flags must be true; if the fragment becomes visible before its layout is requested,
        // this call does nothing and needs to be repeated later.
        if (contentViewReady && visibleToUser) {
            if (!dataShown) {
                // Set only on the first qualifying call, so any work added here runs once per
                // fragment instance.
                dataShown = true;//恢复标记,防止重复加载
            }
        }


    }

    /**
     * Mirrors a select state from the callback holder onto the header checkbox; it needs
     * selectAllCheckBox, which initView assigns.
     */
    @Override
    public void changeHeadSelect(boolean select) {
        selectAllCheckBox.setChecked(select);
    }

    @Override
    public int getContentViewId() {
        // The flag is set here rather than after inflation, so it only means the layout id was
        // requested.
        contentViewReady = true;
        return R.layout.book_detail_setting_layout;
    }

    @Override
    public void initData() {
        // setupFilters calls listView.setAdapter, so initView must already have assigned listView
        // before this runs.
        setupFilters();
    }



    @Override
    public void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);

        // Every later view lookup and update depends on these assignments; methods that touch
        // views will throw if called before initView.
        listView = (CustomHeightListView) obtainView(R.id.listview);

        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        // Forced visible here whether or not there is data to show.
        bottomLayout.setVisibility(View.VISIBLE);


        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        quickCleanButton.setEnabled(true);
        quickCleanButton.setOnClickListener(this);

        buttonText = (TextView) obtainView(R.id.appmanager_button_text_1);


        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);

        selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1); //全选
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        // updateSelection at the end of this method overwrites this label.
        buttonText.setText(R.string.delete);


        noInfoLayout = (RelativeLayout)obtainView(R.id.appmanager_uninstall_noinfo_1);

        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        headTitleLayout.setVisibility(View.VISIBLE);


        //声明handle

        handler = new MainHandler(this);

        // Sets the button label from the current selection count; while filterGroups is still null
        // the count is 0, so it shows the template label and the theme colour.
        updateSelection();

    }

    private void initHandler() {

    }

    /**
     * Only the quick button's id is handled; clicks from the select-all row and checkbox reach
     * this method but match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                // The local copy shadows the field for the rest of this case.
                List<FilterGroup> filterGroups = this.filterGroups;

                if  (filterGroups != null) {
                    //获取FilterGroup里面的数据
                    for (FilterGroup filterGroup : filterGroups) {
                        //先判断场景，再判断字数
                        List<FilterGroup.FilterOption> filterChildren = filterGroup.getChildren();
                        // Matches the scene group by the "场景" text in its title, which the title
                        // set in loadFilters contains.
                        if (filterGroup.getTypeName().contains("场景")) {
                            for (int i = 0; i < filterChildren.size(); i++) {
                                FilterGroup.FilterOption filterChild = filterChildren.get(i);
                                //找到选中的值
                                if (filterChild.isSelected()) {
                                    String sceneLog = "选中场景 传值==" + filterChild.getValue();
                                    // If several options were marked, the last selected one in
                                    // list order wins; if none is, the earlier value stays.
                                    selectedSceneName = filterChild.getValue();
                                }
                            }
                        }
                        // Matches the count group title "字数:" exactly as loadFilters and
                        // onTypeClick set it.
                        if (filterGroup.getTypeName().contains("字数:")) {

                            for (int i = 0; i < filterChildren.size(); i++) {
                                FilterGroup.FilterOption filterChild = filterChildren.get(i);
                                //找到选中的值
                                if (filterChild.isSelected()) {
                                    String countLog = "选中字数 传值==" + filterChild.getValue();
                                    selectedWordCount = filterChild.getValue();
                                }


                            }
                        }
                    }
                }

                String keyNameLog = "nkeyName==" + selectedSceneName;
                // Launched even when filterGroups is null, using whatever was last stored, which
                // starts as "" for both extras.
                Intent mIntent = new Intent(getActivity(), BookFinishActivity.class);
                mIntent.putExtra("keyName",selectedSceneName);
                // The count is sent as the tier string taken from the option, for example "3000",
                // not as a number.
                mIntent.putExtra("bookCount", selectedWordCount);
                getActivity().startActivity(mIntent);
                break;
        }

    }


    /**
     * Unregistering here, not in onDestroyView, pairs with the register in initView, so the
     * subscription lasts until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Named for the greenrobot EventBus convention, so FileInfo events posted while registered are
     * delivered on the main thread; a null event would throw at getFileFlag.
     */
    public void onEventMainThread(FileInfo file) {
        String evenFlag = file.getFileFlag();
        if ("empty".equals(evenFlag)) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("数据", "这个位置有时候不会显示数据是为什么");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void unInstall(String name, boolean select) {
    }

    /**
     * Static, with a weak reference to the fragment, so queued messages do not keep the fragment
     * alive after it is gone.
     */
    public static class MainHandler extends Handler {
        private MainHandler(BookDetailFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        public WeakReference<BookDetailFragment> fragment;
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the fragment has been collected are dropped silently.
            if (fragment != null && fragment.get() != null) {
                fragment.get().processMessage(msg);
            }
        }
    }

    /**
     * Current scene choice; set by loadFilters, onTypeClick and onClick, and sent as the "keyName"
     * extra.
     */
    private String selectedSceneName = "";
    /**
     * Current word-count tier; set the same way and sent as the "bookCount" extra.
     */
    private String selectedWordCount = "";

    //处理消息
    private void processMessage(Message message) {
        // Detached fragments ignore every message, so views are not touched after the activity is
        // gone.
        if  (getActivity() == null) return;

        switch (message.what) {
            // Starts by assuming every entry is checked and lets the first unchecked one flip the
            // result.
            case CODE_NINETY_NINE:
                updateSelection();
                boolean allSelected = true;
                if (fileInfos != null) {
                    for (int i = 0; i < fileInfos.size(); i++) {
                        // Null entries and entries with empty titles do not count either way.
                        if (fileInfos.get(i) == null || TextUtils.isEmpty(fileInfos.get(i).getFileTitle())) continue;
                        if (!fileInfos.get(i).isChecked()) {
                            String titleLog = "apkInfoList.get(i).getFileTitle()==" + fileInfos.get(i).getFileTitle();
                            allSelected = false;
                            break;
                        }
                    }
                }
                // With an empty or null list nothing flips the flag, so the checkbox ends up
                // checked.
                selectAllCheckBox.setChecked(allSelected);
                break;
            // Shows the header, bottom bar, list and no-info layout all at once.
            case 2:
                headTitleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
            // Same value as codeLoadData; runs the filter rebuild off the handler's thread.
            case 100:


                if (getActivity() != null) {
                    loadData();
                }
                break;
        }



    }

    /**
     * Returns the field itself, so callers share and can change the fragment's list.
     */
    public List<FileInfo> queryFiles() {
        return fileInfos;
    }

    private void setFileInfos(List<FileInfo> fileInfos) {

    }

    /**
     * Returns true for any path without looking at the file system.
     */
    public boolean fileIsExists(String path) {
        return true;
    }



    /**
     * The TimerTask is used only as a Runnable handed to TaskExecutor with a label string.
     */
    private void loadData() {
        TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-loadData-167--", new TimerTask() {
            @Override
            public void run() {
                // Replaces filterGroups from a worker thread; the adapter and list are not told
                // about the new list here.
                loadFilters();
            }
        });
    }



    /**
     * Rebuilds both filter groups from the database and resets the default picks to the first
     * scene and first count.
     */
    private void loadFilters() {
        // A fresh list is assigned before any query, so an empty key type leaves an empty list
        // rather than the old groups.
        filterGroups = new ArrayList<>();
        // Falls back to the given default when TaskCallback has no value stored for this key.
        String KeyTypeComeFrom = TaskCallback.getInstance().getString("KeyType", "迟到场景系列");

        String enterLog = "进入页面 KeyTypeComeFrom==" + KeyTypeComeFrom;
        if (KeyTypeComeFrom != null && !KeyTypeComeFrom.isEmpty()) {

            // Rows are matched against GarbageScanner.encrypt2 of the key type, and scene names
            // are passed back through decrypt2 before being shown.
            List<BookKeyValue> bookKeyValues1 = queryByKeyType(GarbageScanner.encrypt2(KeyTypeComeFrom));

            ArrayList<String> mylist = new ArrayList<String>();
            mylist.clear();
            //字数取自第一个keyName对应的记录
            List<BookKeyValue> getcount = null;
            // Names are collected in row order, duplicates included, for example [A, B, A] from
            // three rows.
            for(int i=0; i <bookKeyValues1.size(); i++){
                String str = "有重复 getkeyName()==" + bookKeyValues1.get(i).getkeyName();
                mylist.add(GarbageScanner.decrypt2(bookKeyValues1.get(i).getkeyName()));
                if (i == 0) {
                    // The count options come only from rows whose stored keyName equals the first
                    // row's, compared as stored rather than after decrypt2.
                    getcount = queryByKeyName(bookKeyValues1.get(i).getkeyName());
                }
            }
            // A HashSet drops repeats while the list keeps first-seen order, so [A, B, A] becomes
            // [A, B].
            Set<String> set = new HashSet<>();
            List<String> newList = new ArrayList<>();
            for (String cd : mylist) {
                if (set.add(cd)) {
                    String dedupLog = "去重后 getkeyName()==" + cd;
                    newList.add(cd);
                }
            }
            ArrayList<String> mylist2 = new ArrayList<String>();
            mylist2.clear();
            // Stays null when the key type matched no rows, leaving the count group empty.
            if(getcount != null ){
                for(int i=0; i <getcount.size(); i++){
                    String countLog = "getcount.get(i).getAllCount()==" + getcount.get(i).getAllCount();
                    // Counts are listed as stored, with no deduplication, one option per matching
                    // row.
                    mylist2.add(getcount.get(i).getAllCount());

                }
            }

            //创建数据类
            FilterGroup group = new FilterGroup();//分组1
            group.setTypeName("场景:(请选择一个场景)");//分组1标题
            //选项列表
            List<FilterGroup.FilterOption> children = new ArrayList<>();

            // Only the first option is preselected, and its name becomes the default scene sent by
            // onClick.
            int a=0;
            for (String name : newList) {
                FilterGroup.FilterOption child = new FilterGroup.FilterOption();
                child.setValue(name);
                // Example: with newList [A, B], option A is selected and selectedSceneName becomes
                // A.
                if (a == 0) {
                    child.setSelected(true);
                    String defaultLog = "初始化默认值==" + name;
                    selectedSceneName = name;
                }
                children.add(child);
                a++;
            }
            group.setChildren(children);

            //创建数据类
            FilterGroup group2 = new FilterGroup();//分组2
            group2.setTypeName("字数:");//分组2标题
            //选项列表
            List<FilterGroup.FilterOption> children2 = new ArrayList<>();

            int b=0;
            // Same first-option rule for counts; with no counts, selectedWordCount keeps its
            // earlier value.
            for (String count : mylist2) {
                FilterGroup.FilterOption child2 = new FilterGroup.FilterOption();
                child2.setValue(count);
                if (b==0) {
                    child2.setSelected(true);
                    String defaultLog = "初始化默认值==" + count;
                    selectedWordCount = count;
                }
                children2.add(child2);
                b++;
            }
            group2.setChildren(children2);

            // Scene group first, count group second; onTypeClick removes the count group and
            // appends its replacement, which keeps this order.
            filterGroups.add(group); filterGroups.add(group2);
        }
    }

    /**
     * Recounts selected options across all groups, updates the bottom button label and records the
     * count.
     */
    private void updateSelection() {
        selectedCount = 0;
        List<String> strings = new ArrayList<>();
        if (filterGroups != null) {
            for (FilterGroup filterGroup : filterGroups) {
                List<FilterGroup.FilterOption> children = filterGroup.getChildren();
                // Every option in every group is counted, so with one scene and one count selected
                // the total is 2.
                for (int i = 0; i < children.size(); i++) {
                    FilterGroup.FilterOption filterChild = children.get(i);
                    if (filterChild.isSelected()) {
                        selectedCount++;
                        strings.add(filterChild.getValue());
                    }
                }
            }
        }

        String countLog = "mNumber==" + selectedCount;
        //设置选择的数目
        if (selectedCount == 0) {
            quickCleanButton.setEnabled(true);

            buttonText.setText("一键生成模版");

            String getTheme = TaskCallback.getInstance().getString("update_evenbus_main_theme_save", DebugConfig.DEFAULT_THEME_COLOR);
            String themeLog = "getTheme==" + getTheme;
            // The stored theme string must be a format Color.parseColor accepts, such as
            // "#RRGGBB", or it throws IllegalArgumentException.
            quickCleanButton.setBackgroundColor(Color.parseColor(getTheme));

        } else {
            quickCleanButton.setEnabled(true);
            // Example: with 2 selected options the label is the delete string, then " 2 ", then
            // the suffix.
            buttonText.setText( getString(R.string.delete) +" "+selectedCount+" "+"个空文件夹");
        }

        lastSelectedCount = selectedCount;
    }

    /**
     * Clears every option's selection; filterGroups must not be null, and the adapter is not
     * notified here.
     */
    public void reset() {
        for (int i = 0; i < filterGroups.size(); i++) {
            FilterGroup group = filterGroups.get(i);
            List<FilterGroup.FilterOption> children = group.getChildren();
            for (int j = 0; j < children.size(); j++) {
                FilterGroup.FilterOption child = children.get(j);
                if (child.isSelected()) {
                    children.get(j).setSelected(false);
                }
            }
        }

    }

    /**
     * 设置过滤视图，设置选框
     */
    private void setupFilters() {
        // Runs the database queries on the calling thread before the adapter exists, so the list
        // starts with the groups built here.
        loadFilters();
        // The adapter is given this list object; later changes made to it through onTypeClick show
        // up once notifyDataSetChanged is called.
        filterAdapter = new FilterAdapter(getActivity(), filterGroups);
        listView.setAdapter(filterAdapter);

        // Arrow taps only build a local string and change nothing.
        filterAdapter.setArrowListener(new FilterAdapter.FilterArrowListener() {
            @Override
            public void onArrowClick(String content) {
                String arrowLog = "content==" + content;
            }
        });
        // Called with the tapped scene name; it records the scene and rebuilds the count group for
        // it.
        filterAdapter.setTypeListener(new FilterAdapter.FilterTypeListener() {
            @Override
            public void onTypeClick(String content1) {

                Log.e("jmsbook","onTypeClick()---->>>>>content=="+content1);
                selectedSceneName = content1;
                //切换场景后重建字数分组
                if (filterGroups != null) {
                    for (FilterGroup filterGroup : filterGroups) {
                        List<FilterGroup.FilterOption> children = filterGroup.getChildren();
                        // Matches by "字数" so the rebuilt group, titled "字数:", is found again on
                        // the next tap.
                        if (filterGroup.getTypeName().contains("字数")) {
                            // The old count group is removed and a new one appended in its place,
                            // leaving the group count unchanged.
                            filterGroups.remove(filterGroup);
                            // Looks up rows whose stored keyName equals encrypt2 of the shown
                            // scene name, the reverse of the decrypt2 used when listing scenes.
                            List<BookKeyValue> getcount = queryByKeyName(GarbageScanner.encrypt2(selectedSceneName));
                            List<String> mylist3 = new ArrayList<String>();
                            mylist3.clear();
                            int aa=0;
                            // With no matching rows the new group is empty and selectedWordCount
                            // keeps its previous value.
                            if(getcount != null ){
                                for(int i=0; i <getcount.size(); i++){
                                    String switchLog = "切换场景 getAllCount()==" + getcount.get(i).getAllCount();
                                    mylist3.add(getcount.get(i).getAllCount());
                                }
                            }
                            //创建数据类
                            FilterGroup group2 = new FilterGroup();//分组2
                            group2.setTypeName("字数:");//分组2标题
                            //选项列表
                            List<FilterGroup.FilterOption> children2 = new ArrayList<>();

                            for (int i=0; i < mylist3.size(); i++) {
                                FilterGroup.FilterOption child2 = new FilterGroup.FilterOption();
                                child2.setValue(mylist3.get(i));
                                // aa is 0 only on the first pass, so exactly the first count is
                                // preselected and becomes selectedWordCount.
                                if (aa == 0) {
                                    child2.setSelected(true);
                                    selectedWordCount = mylist3.get(i);
                                    String defaultLog = "切换场景 默认值nAllCount==" + selectedWordCount;
                                }
                                aa=1;
                                children2.add(child2);
                            }
                            group2.setChildren(children2);
                            filterGroups.add(group2);

                            // Needed because the adapter holds the same list and would otherwise
                            // keep showing the old count options.
                            filterAdapter.notifyDataSetChanged();

                        }



                    }
                }

            }
        });
    }


    //把时间戳格式化为日期字符串
    private String formatTime(long time) {
        // "hh" is the 12-hour clock and the pattern has no AM/PM marker, so times twelve hours
        // apart format the same.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        return sdf.format(new Date(time));
    }

//获取书的详情
    private List<BookKeyValue> buildBookDetails(String nkeyName) {

        // Every call runs FileCleaner.copyBookDatabase before opening the database, the same step
        // the other query helpers take.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        // A stored version of 1 uses a fixed file name; any other value is put into the file name,
        // while the DaoConfig version stays 1.
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig config;
        if(dbVersion==1)
        {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_1010.db")
                    .setDbVersion(1);
        }
        else {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_"+dbVersion+".db")
                    .setDbVersion(1);
        }
        String getdb = "getBookDetailCount,daoConfig=="+config;
        int getCount = 0;
        List<BookKeyValue> bookKeyValues = new ArrayList<>();

        //获取所有的列表集合
        try {
            // Loads every BookKeyValue row and filters in memory; a null nkeyName throws here and
            // is caught below, giving an empty result.
            List<BookKeyValue> bookKeyValue = x.getDb(config).selector(BookKeyValue.class).findAll();
            if (bookKeyValue != null) {
                for (int i = 0; i < bookKeyValue.size(); i++) {

                    // Only rows whose stored keyName equals the argument exactly are expanded.
                    if (nkeyName.equals(bookKeyValue.get(i).getkeyName())) {
                        String needFirst = bookKeyValue.get(i).getFirst();
                        String needEnd = bookKeyValue.get(i).getEnd();

                        String needmiddle1 = bookKeyValue.get(i).getMiddle1();
                        String needmiddle2 = bookKeyValue.get(i).getMiddle2();
                        String needmiddle3 = bookKeyValue.get(i).getMiddle3();
                        String needmiddle4 = bookKeyValue.get(i).getMiddle4();
                        String needmiddle5 = bookKeyValue.get(i).getMiddle5();
                        String needmiddle6 = bookKeyValue.get(i).getMiddle6();
                        String needmiddle7 = bookKeyValue.get(i).getMiddle7();
                        String needmiddle8 = bookKeyValue.get(i).getMiddle8();
                        String needmiddle9 = bookKeyValue.get(i).getMiddle9();
                        String needmiddle10 = bookKeyValue.get(i).getMiddle10();

                        String firstNote = bookKeyValue.get(i).getFirstNote();
                        String endNote = bookKeyValue.get(i).getEndNote();

                        String needmiddle1Note = bookKeyValue.get(i).getMiddle1Note();
                        String needmiddle2Note = bookKeyValue.get(i).getMiddle2Note();
                        String needmiddle3Note = bookKeyValue.get(i).getMiddle3Note();
                        String needmiddle4Note = bookKeyValue.get(i).getMiddle4Note();
                        String needmiddle5Note = bookKeyValue.get(i).getMiddle5Note();
                        String needmiddle6Note = bookKeyValue.get(i).getMiddle6Note();
                        String needmiddle7Note = bookKeyValue.get(i).getMiddle7Note();
                        String needmiddle8Note = bookKeyValue.get(i).getMiddle8Note();
                        String needmiddle9Note = bookKeyValue.get(i).getMiddle9Note();
                        String needmiddle10Note = bookKeyValue.get(i).getMiddle10Note();

                        String getAllCount = bookKeyValue.get(i).getAllCount();
                        String getAllBook = bookKeyValue.get(i).getAllBook();

                        String getAllkeyName = "find Book BookKeyValue.getkeyType()=="+bookKeyValue.get(i).getkeyType()+",BookKeyValue.getkeyName()=="+bookKeyValue.get(i).getkeyName()+",BookKeyValue.getFirst()=="+bookKeyValue.get(i).getFirst()+",getFirst.length=="+bookKeyValue.get(i).getFirst().length();

                        getCount = Integer.parseInt(String.valueOf(needFirst.length())) + Integer.parseInt(String.valueOf(needEnd.length())) + Integer.parseInt(String.valueOf(needmiddle1.length())) + Integer.parseInt(String.valueOf(needmiddle1.length())) + Integer.parseInt(String.valueOf(needmiddle2.length())) + Integer.parseInt(String.valueOf(needmiddle3.length()));

                        String str2 = "getAllCount=="+getCount+",getRealAllcount=="+formatCount(getCount)+",getDbAllCount=="+getAllCount+",getDbAllBook=="+getAllBook;

                        // Any null text field throws at its length call, and the catch returns the
                        // combinations built so far.
                        int allLength = needFirst.length();
                        int allend = needEnd.length();

                        int alMiddle1 = needmiddle1.length();
                        int alMiddle2 = needmiddle2.length();
                        int alMiddle3 = needmiddle3.length();
                        int alMiddle4 = needmiddle4.length();
                        int alMiddle5 = needmiddle5.length();
                        int alMiddle6 = needmiddle6.length();
                        int alMiddle7 = needmiddle7.length();
                        int alMiddle8 = needmiddle8.length();
                        int alMiddle9 = needmiddle9.length();
                        int alMiddle10 = needmiddle10.length();

                        int alFirstNote = firstNote.length();
                        int alNeedEnd = endNote.length();


                        int alNeedmiddle1Note = needmiddle1Note.length();
                        int alNeedmiddle2Note = needmiddle2Note.length();
                        int alNeedmiddle3Note = needmiddle3Note.length();
                        int alNeedmiddle4Note = needmiddle4Note.length();
                        int alNeedmiddle5Note = needmiddle5Note.length();
                        int alNeedmiddle6Note = needmiddle6Note.length();
                        int alNeedmiddle7Note = needmiddle7Note.length();
                        int alNeedmiddle8Note = needmiddle8Note.length();
                        int alNeedmiddle9Note = needmiddle9Note.length();
                        int alNeedmiddle10Note = needmiddle10Note.length();

                        //每多一段中间内容就生成一个更长的组合
                        if (alMiddle1 > 0) {
                            // Each non-empty middle n yields one combination with id n: first,
                            // middles 1 through n, then end, joined in that order.
                            BookKeyValue book = new BookKeyValue();
                            book.setId(1L);
                            // Example: first 100, middle1 300, end 100 gives 500, which
                            // formatCount maps to "500".
                            int a = allLength + alMiddle1 + allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needEnd);
                            bookKeyValues.add(book);

                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle2 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(2L);
                            // Sums every earlier middle even when one is empty, so a blank middle
                            // adds 0 to the text and the count.
                            int a = allLength + alMiddle1 + alMiddle2 + allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needEnd);
                            bookKeyValues.add(book);

                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle3 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(3L);
                            // Example: first 100, middle1 300, middle2 empty, middle3 200, end 100
                            // gives 700, stored as tier "500".
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle4 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(4L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4+ allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle5 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(5L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle6 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(6L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + alMiddle6 + allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needmiddle6+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle7 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(7L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + alMiddle6 + alMiddle7+allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needmiddle6+needmiddle7+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle8 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(8L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + alMiddle6 + alMiddle7+alMiddle8+allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needmiddle6+needmiddle7+needmiddle8+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle9 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(9L);
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + alMiddle6 + alMiddle7+alMiddle8+alMiddle9+allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needmiddle6+needmiddle7+needmiddle8+needmiddle9+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                        if (alMiddle10 > 0) {
                            BookKeyValue book = new BookKeyValue();
                            book.setId(10L);
                            // Largest combination, using all ten middles; with every middle
                            // filled, one row yields ten entries with ids 1 to 10.
                            int a = allLength + alMiddle1 + alMiddle2 + alMiddle3 + alMiddle4 + alMiddle5 + alMiddle6 + alMiddle7+alMiddle8+alMiddle9+alMiddle10+allend;
                            String getA = formatCount(a);
                            book.setAllCount(getA);
                            book.setAllBook(needFirst+needmiddle1+needmiddle2+needmiddle3+needmiddle4+needmiddle5+needmiddle6+needmiddle7+needmiddle8+needmiddle9+needmiddle10+needEnd);
                            bookKeyValues.add(book);
                            String okLog = "OK getAllCount==" + a + ",===" + getA;
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers get a possibly partial or empty list
            // rather than an exception.
            e.printStackTrace();
        }

        return bookKeyValues;
    }

    //把字数归到对应的档位
    private String formatCount(int k) {
        // Maps a length to the highest tier it strictly exceeds: 25000 gives "20000", 20000 gives
        // "15000", 1500 gives "1000".
        String getA = "1000";
        if (k > 20000) {
            getA = "20000";
        } else if (k > 15000){
            getA = "15000";
        } else if (k > 10000){
            getA = "10000";
        } else if (k > 8000){
            getA = "8000";
        } else if (k > 5000){
            getA = "5000";
        } else if (k > 3000){
            getA = "3000";
        } else if (k > 2000){
            // Example: 2500 gives "2000", while exactly 2000 falls to the next branch and gives
            // "1000".
            getA = "2000";
        } else if (k > 1000){
            // 1000到2000之间保持"1000"
        } else if (k > 800){
            getA = "800";
        } else if (k > 700){
            getA = "700";
        } else if (k > 500){
            getA = "500";
        } else {
            // At or below 500 the exact number is returned, so 500 gives "500" and 450 gives
            // "450".
            getA=k+"";
        }
        return getA;
    }

    //根据keyType查询
    private List<BookKeyValue> queryByKeyType(String queryBykeyName) {

        // Returns every row whose stored keyType equals the argument, in table order, duplicates
        // included.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig config;
        if(dbVersion==1)
        {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_1010.db")
                    .setDbVersion(1);
        }
        else {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_"+dbVersion+".db")
                    .setDbVersion(1);
        }
        String getdb = "getBookKeyName,daoConfig=="+config;
        List<BookKeyValue> bookKeyValues = new ArrayList<>();
        //获取所有的列表集合
        try {
            // Loads the whole table and filters in memory, so the cost grows with the table size
            // on every call.
            List<BookKeyValue> bookKeyValue = x.getDb(config).selector(BookKeyValue.class).findAll();
            if (bookKeyValue != null) {
                for (int i = 0; i < bookKeyValue.size(); i++) {

                    if (queryBykeyName.equals(bookKeyValue.get(i).getkeyType())) {
                        String str4 = bookKeyValue.get(i).getkeyName();

                        String getAllkeyName = "BookKeyValue.getkeyType()=="+bookKeyValue.get(i).getkeyType()+",BookKeyValue.getkeyName()=="+str4+",BookKeyValue.getAllCount()=="+bookKeyValue.get(i).getAllCount();

                        bookKeyValues.add(bookKeyValue.get(i));
                    }

                }
            }
        } catch (Exception e) {
            // Errors are printed and an empty or partial list is returned; a null argument ends up
            // here too.
            e.printStackTrace();
        }

        return bookKeyValues;
    }
//根据keyName查询
    private List<BookKeyValue> queryByKeyName(String queryBykeyName) {

        // Same database setup as the other helpers, but matches on stored keyName instead of
        // keyType.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig config;
        if(dbVersion==1)
        {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_1010.db")
                    .setDbVersion(1);
        }
        else {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_"+dbVersion+".db")
                    .setDbVersion(1);
        }
        String getdb = "getBookKeyName,daoConfig=="+config;
        List<BookKeyValue> bookKeyValues = new ArrayList<>();
        //获取所有的列表集合
        try {
            List<BookKeyValue> bookKeyValue = x.getDb(config).selector(BookKeyValue.class).findAll();
            if (bookKeyValue != null) {
                for (int i = 0; i < bookKeyValue.size(); i++) {

                    // The argument must be in the stored form; loadFilters passes a stored
                    // keyName, and onTypeClick passes encrypt2 of a shown name.
                    if (queryBykeyName.equals(bookKeyValue.get(i).getkeyName())) {
                        String str4 = bookKeyValue.get(i).getkeyName();

                        String getAllkeyName = "BookKeyValue.getkeyType()=="+bookKeyValue.get(i).getkeyType()+",BookKeyValue.getkeyName()=="+str4+",BookKeyValue.getAllCount()=="+bookKeyValue.get(i).getAllCount();

                        bookKeyValues.add(bookKeyValue.get(i));
                    }

                }
            }
        } catch (Exception e) {
            // As with queryByKeyType, failures become an empty or partial list rather than an
            // exception.
            e.printStackTrace();
        }

        return bookKeyValues;
    }


    //根据传过来的keyName的数据获取AllCount的值
    private String getCountByKeyName(String queryBykeyName) {

        // Returns the allCount of the last row whose stored keyName matches, after the same
        // copy-and-open setup.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig config;
        if(dbVersion==1)
        {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_1010.db")
                    .setDbVersion(1);
        }
        else {
            config = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_"+dbVersion+".db")
                    .setDbVersion(1);
        }
        String getdb = "getBookKeyName,daoConfig=="+config;

        // Returned unchanged when no row matches or the table comes back null.
        String getCount = "500";
        //获取所有的列表集合
        try {
            List<BookKeyValue> bookKeyValue = x.getDb(config).selector(BookKeyValue.class).findAll();
            if (bookKeyValue != null) {
                for (int i = 0; i < bookKeyValue.size(); i++) {

                    if (queryBykeyName.equals(bookKeyValue.get(i).getkeyName())) {
                        String countLog = "BookKeyValue.getAllCount()==" + bookKeyValue.get(i).getAllCount();

                        // Later matches overwrite earlier ones, so with counts "800" then "3000"
                        // the result is "3000".
                        getCount = bookKeyValue.get(i).getAllCount();
                    }

                }
            }
        } catch (DbException e) {
            // Unlike the other helpers, a DbException here is rethrown as a RuntimeException, so
            // callers see database failures.
            throw new RuntimeException(e);
        }
        String resultLog = "getCount==" + getCount;

        return getCount;
    }


}
