/*
 * Shows a searchable two-column grid of template scene names and opens the one the user taps.
 * onCreate uses HomeFragment2.searchItems when it already holds entries. Otherwise it rebuilds
 * that list from a bundled database and a fixed priority list, and writes the result back there.
 * Either way, that one list backs the SearchAdapter. Each text change runs the adapter's Filter.
 * performFiltering expands the query into words with the Jieba segmenter plus hand-written synonym
 * rules and collects matching names. publishResults then stores the matches and the word list that
 * onBindViewHolder uses to colour matched text. getItemCount records in support whether the last
 * result was empty, and the click handler and onDestroy add that tag to the analytics they send.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.JiebaSegmenter;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.AnalyticsEvents;
import app.util2.AppPreferences;
import app.util2.GarbageScanner;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.SpKeys;

import app.home.HomeFragment2;

import app.book.table.BookDetailTable;

import app.nav.ItemClickHandler;

import db.DbFactory;
import org.xutils.DbManager;

/**
 * Holds the bound views and the search state shared by the activity, its adapter and the filter.
 * searchKey, support and wordList are each written in one place and read in another, so moving
 * where one is set changes what the others see.
 */
public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.edittext1)
    EditText edittext1;
    @BindView(R.id.toolbar)
    Toolbar  toolbar;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search_info)
    TextView search_info;
    @BindView(R.id.search_svip_card1)
    MaterialCardView search_svip_card1;
    @BindView(R.id.search_svip_card2)
    MaterialCardView search_svip_card2;

    /**
     * Scratch map used while rebuilding the list in onCreate; each loop step assigns a fresh
     * HashMap to it before adding, so entries already in the list are not altered afterwards.
     */
    public HashMap<String, Object> currentMap = new HashMap<>();
    /**
     * The list the adapter is built on; each element is a map whose only key is "name". It ends up
     * either as the very object held in HomeFragment2.searchItems or as the freshly ordered list,
     * which is also stored back there.
     */
    public ArrayList<HashMap<String, Object>> listmapSearch = new ArrayList<>();
    /**
     * Last text in the search box, set in afterTextChanged; an empty value turns off the search
     * analytics in onItemClick and onDestroy.
     */
    public String searchKey = "";
    /**
     * Set by getItemCount to "(支持)" when the current filtered list has items and to "(不支持)" when
     * it is empty; appended to the query in analytics and in the saved preference.
     */
    public String support = "(不支持)";
    /**
     * Value of the "comefrom" intent extra, passed unchanged to ItemClickHandler.item_search; null
     * when the extra is missing.
     */
    public String comeFrom = "";
    /**
     * Words from the last finished filter run. performFiltering reads it as its starting value,
     * publishResults replaces it, and onBindViewHolder uses it to pick text to colour. It stays
     * null until a query finishes, and until then items are shown plain.
     */
    public ArrayList<String> wordList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must run before any use of the @BindView fields below.
        ButterKnife.bind(this);

        //沉浸式
        String getTheme = AppPreferences.getInstance().getString(
                "update_evenbus_main_theme_save", SpKeys.themeColor);
        // The status bar colour comes from the saved theme value, falling back to
        // SpKeys.themeColor when none is stored.
        ImmersionBar.with(SearchActivity.this).fitsSystemWindows(true).statusBarColor(
                getTheme).init();
        toolbar.setTitle(getString(R.string.搜索));
        setSupportActionBar(toolbar);
        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(this::onNavClick);

        // item数量多，设置Adapter的ItemView缓存，减少onCreateViewHolder()和onBindViewHolder()的重复调用
        rv.setItemViewCacheSize(9999);

        comeFrom = getIntent().getStringExtra("comefrom");
        // 已有初始化好的搜索数据时直接使用
        if (HomeFragment2.searchItems != null &&
                HomeFragment2.searchItems.size() > 0) {
            // This shares the same list object as HomeFragment2, not a copy. Changes
            // through either reference affect both.
            listmapSearch = HomeFragment2.searchItems;
            // The count shown is the number of name entries; for example, 120 entries give
            // "已支持120种场景".
            int itemCount = listmapSearch.size();

            if (search_info != null) {
                search_info.setText("已支持" + itemCount + "种场景，字数支持300字到5000字，持续更新模版~~");
            }
        } else {
            // 上面的listmap数据为空的时候启用的
            Map<String, Object> event_Map = new HashMap<>();
            // Reaching this branch means the shared list had no entries, so an event records that
            // before the slower rebuild from the database.
            event_Map.put("maininiterror", "合并后搜索初始化失败，重新又走一次");
            MobclickAgent.onEventObject(
                    DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", event_Map);

            // list1 gathers rows whose keyType holds more than one comma-separated value, and
            // list2 gathers rows with a non-null rhetoric field; both are local to this branch.
            List<BookDetailTable> list1 = new ArrayList<>();
            List<BookDetailTable> list2 = new ArrayList<>();
            list1.clear();
            list2.clear();

            // The shared list is emptied in place so the rebuild below starts from nothing.
            HomeFragment2.searchItems.clear();
            String dbName = "com.health.aimanager.ibook_3550.db";
            // The database is read only when copyBookDatabase reports success; otherwise
            // listmapSearch stays the empty list created with the field, and the grid starts
            // empty.
            boolean copyEnd = FileCleaner.copyBookDatabase(Apoo00on.getInstance());
            if (copyEnd) {
                // Opens the copied file by name at version 1 through xUtils' DaoConfig; DbFactory
                // supplies the manager.
                DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                        .setDbName(dbName)
                        .setDbVersion(1);

                try {
                    DbManager Db = DbFactory.getDb(daoConfig);

                    long startTime, endTime;
                    startTime = System.currentTimeMillis();                               //开始时间
                    endTime = System.currentTimeMillis();                                 //结束时间
                    // Previous rows are cleared before the field is pointed at the new findAll
                    // result; the null check below covers a null result.
                    if (HomeFragment2.causyEntries != null) {
                        HomeFragment2.causyEntries.clear();
                    }
                    HomeFragment2.causyEntries = Db.selector(BookDetailTable.class).findAll();

                    long beginTime = System.currentTimeMillis();
                    endTime = System.currentTimeMillis();

                    if (HomeFragment2.causyEntries != null) {
                        for (int i = 0; i < HomeFragment2.causyEntries.size(); i++) {
                            BookDetailTable data = HomeFragment2.causyEntries.get(i);
                            // Each text column passes through GarbageScanner.decrypt2Db before
                            // use; a null result makes the row contribute nothing for that column.
                            String strkeyType = GarbageScanner.decrypt2Db(data.getkeyType());
                            String strkeyName = GarbageScanner.decrypt2Db(data.getkeyName());
                            String strScene = GarbageScanner.decrypt2Db(data.getScene());
                            String strRhetoric = GarbageScanner.decrypt2Db(data.getRhetoric());
                            if (strkeyType != null) {
                                // keyType may hold several names separated by English commas, and
                                // each becomes its own entry; for example, "A,B" gives the entries
                                // "A" and "B" and also puts the row in list1.
                                String[] xResult = strkeyType.split(",");
                                if (xResult != null && xResult.length > 1) {
                                    list1.add(data);
                                }
                                for (String re : xResult) {
                                    currentMap = new HashMap<>();
                                    currentMap.put("name", re);
                                    HomeFragment2.searchItems.add(currentMap);
                                }
                            }
                            // keyName adds one more entry per row, so the same name can appear for
                            // many rows; the repeats are removed after the loop.
                            if (strkeyName != null) {
                                currentMap = new HashMap<>();
                                currentMap.put("name", strkeyName);
                                HomeFragment2.searchItems.add(currentMap);
                            }
                            if (strRhetoric != null) {
                                if (strRhetoric.contains(",")) {
                                    String[] split = strRhetoric.split(",");
                                    if (split != null && split.length > 0) {
                                        list2.add(data);
                                    }
                                } else {
                                    list2.add(data);
                                }
                            }
                        }
                    }
                    Db.close();// 关闭数据库
                } catch (Exception e) {
                    // A failure while reading is only printed; the names collected up to that
                    // point are still de-duplicated and ordered below.
                    e.printStackTrace();
                }

                if (HomeFragment2.searchItems != null) {
                    // HashMap equality compares contents, so two maps that both hold the same name
                    // count as one, and the first occurrence keeps its place.
                    HomeFragment2.searchItems = singleElement2(HomeFragment2.searchItems);
                }

                ArrayList<HashMap<String, Object>> listmapSearchOrder = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                // 清空列表
                listmapSearchOrder.clear();
                // Fixed scene names that must lead the list, in the order written; splitting on
                // English commas gives one entry per name.
                String strSceneNew = "迟到系列检讨书,写作业系列检讨书,小学期中考试反思总结系列,初中期中考试反思总结系列,期中考试自我反思总结(全科通用模版),初中月考考试反思总结系列,上课讲话上课说话系列检讨书," +
                        "作弊系列检讨书,宿舍卫生不合格检讨书,惹女朋友生气系列检讨书,晚自习系列检讨书,喝酒系列检讨书,抽烟系列检讨书,考试作弊检讨书2000字,午休系列检讨书,夜不归宿检讨书," +
                        "违规电器检讨书2000字,哄男朋友系列检讨书,工作不积极检讨书,上某某课做另外一课的作业检讨书,手机系列一检讨书,早恋检讨书,哄女朋友检讨书5000字,课上写作业检讨书," +
                        "学习态度不端正检讨书,打牌系列检讨书,初中数学考试没考好检讨书,初中语文考试没考好检讨书,乱扔垃圾检讨书,上课说话检讨书,走廊玩闹检讨书,翻墙外出检讨书,讲过的题还写错检讨书,上课不认真检讨书";
                String[] arrStrScene = strSceneNew.split(",");
                // 遍历拼接字符串，这个字符串是通过英文逗号分割的
                if (arrStrScene != null) {
                    for (String strScene : arrStrScene) {
                        map = new HashMap<>();
                        map.put("name", strScene);
                        listmapSearchOrder.add(map);
                    }
                }

                // Appends the remaining database names after the fixed ones. A blank name is
                // skipped, and so is any name that occurs anywhere in the fixed string, even
                // inside a longer entry; a name equal to a whole fixed entry is dropped because it
                // is already listed.
                for (int i = 0; i < HomeFragment2.searchItems.size(); i++) {
                    String name = HomeFragment2.searchItems.get(i).get("name").toString();
                    if (name == null || "".equals(name)) {
                        continue;
                    }
                    // 先走优先的检讨书
                    if (strSceneNew.contains(name)) {
                        continue;
                    } else {
                        listmapSearchOrder.add(HomeFragment2.searchItems.get(i));
                    }
                }

                // The old list object is emptied before the shared field is pointed at the new
                // one, so any other holder of the old reference sees it empty.
                HomeFragment2.searchItems.clear();

                // Always true here because the fixed names were added, so the shared field and
                // this activity both switch to the ordered list.
                if (listmapSearchOrder.size() > 0) {
                    HomeFragment2.searchItems = listmapSearchOrder;
                    listmapSearch = listmapSearchOrder;
                    int itemCount = listmapSearch.size();
                    if (search_info != null) {
                        search_info.setText("已支持" + itemCount + "种场景，字数支持300字到5000字，持续更新模版~~");
                    }
                }
            }
        }

        // 列表变化时使用自动过渡动画
        TransitionSet mSet = new AutoTransition();
        // Animates the next layout change under root, here the first filling of the grid.
        TransitionManager.beginDelayedTransition(root, mSet);
        // Two vertical columns in which each button keeps its own height.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL));
        // The adapter starts with this same list object as both its full and its filtered data.
        final SearchAdapter adapter = new SearchAdapter(SearchActivity.this, listmapSearch);
        rv.setAdapter(adapter);
        // 有数据变化，刷新列表
        rv.getAdapter().notifyDataSetChanged();
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit reruns the filter. Filter.filter works asynchronously, so the grid changes
            // only later, when publishResults runs on the main thread.
            @Override
            public void onTextChanged(CharSequence inputstring, int start, int before, int count) {

                // 在text变化的时候动态关联 过滤
                TransitionSet mSet = new AutoTransition();
                TransitionManager.beginDelayedTransition(root, mSet);
                adapter.getFilter().filter(inputstring.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // searchKey keeps the full current text, including an empty string after the box
                // is cleared, which switches the search analytics off again.
                String key = "";
                if (editable != null) {
                    key = editable.toString();
                    searchKey = key;
                }
            }
        });


        // Both cards open fixed series pages through ItemClickHandler whatever the query is.
        search_svip_card1.setOnClickListener(this::onCard1Click);
        search_svip_card2.setOnClickListener(this::onCard2Click);
    }

    /**
     * Opens the 2000-word series page with its title and no extra argument.
     */
    private void onCard1Click(View view) {
        ItemClickHandler.item_2000(SearchActivity.this, "2000字系列检讨书", null);
    }

    private void onNavClick(View view) {
        SearchActivity.this.onBackPressed();
    }

    /**
     * Opens the 5000-word series page in the same way.
     */
    private void onCard2Click(View view) {
        ItemClickHandler.item_5000(SearchActivity.this, "5000字系列检讨书", null);
    }

    // 关闭页面时上报并保存本次搜索的关键词
    @Override
    public void onDestroy() {
        // Reports only when something was typed. support holds whatever getItemCount last set, so
        // the query is tagged with whether the last measured list was empty, for example "早恋(支持)"
        // or "xyz(不支持)".
        String searchKey = SearchActivity.this.searchKey;
        if (!(searchKey == null || "".equals(searchKey))) {
            AnalyticsEvents.onEventObject("umeng_tab1_search_content",
                    DeviceUtils2.getContext().getString(R.string.versionCode),
                    SearchActivity.this.searchKey + SearchActivity.this.support);

            // A second event goes out only for queries whose last result list was empty.
            if (!(SearchActivity.this.support == null || "".equals(SearchActivity.this.support))) {
                if (SearchActivity.this.support.contains("不支持")) {
                    AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport",
                            DeviceUtils2.getContext().getString(R.string.versionCode),
                            searchKey + SearchActivity.this.support);
                }
            }

            // The version code string itself is used as one map key next to the fixed key
            // searchKeyName, and both map to the query.
            Map<String, Object> event_Map = new HashMap<String, Object>();
            event_Map.put("searchKeyName", "" + searchKey);
            event_Map.put(DeviceUtils2.getContext().getString(R.string.versionCode),
                    "" + searchKey);
            MobclickAgent.onEventObject(DeviceUtils2.getContext(),
                    "umeng_tab1_searchkey_clickkeyname_keyname", event_Map);

            // The saved value is the query with its support tag, such as "早恋(支持)", stored under
            // the key "SearchKey".
            String strSaveSearch = searchKey + support;

            if (strSaveSearch != null) {
                AppPreferences.getInstance().setString("SearchKey", strSaveSearch);
            }
        }
        super.onDestroy();
    }


    /**
     * 去除ArrayList中的重复元素
     */
    public ArrayList singleElement2(ArrayList arr) {
        // Keeps the first copy of each element in order, testing with contains and equals. The
        // check is a linear scan per element, so the work grows with the square of the list
        // length.
        ArrayList temp = new ArrayList();  //临时数组
        Iterator it = arr.iterator();  //创建遍历器
        while (it.hasNext()) {  //遍历ArrayList
            Object obj = it.next();
            if (!temp.contains(obj))   //判断元素是否存在于新数组
                temp.add(obj);
        }
        return temp;
    }

    // 适配器写在内部
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemViewHolder>
            implements Filterable {
        public Context context;
        /**
         * allData is the full list that every query searches, and the adapter never changes it.
         * filteredData is what the grid shows, and each publishResults replaces it.
         */
        public ArrayList<HashMap<String, Object>> allData;//所有数据
        public ArrayList<HashMap<String, Object>> filteredData;//过滤后的数据
        public LayoutInflater inflater;
        public PermissionHelper2 helper;
        private Filter filter;

        /**
         * Both lists begin as the same object, so before the first filter the grid shows every
         * entry.
         */
        public SearchAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
            this.context = context;this.allData = data;
            filteredData = data;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Sends search analytics only when a query was typed, each tagged with the query, support
         * and the tapped name in braces, for example "早恋(支持){早恋检讨书}". The navigation call at the
         * end runs for every tap.
         */
        private void onItemClick(final int position, final ItemViewHolder holder, View v) {
            if (!(searchKey == null || "".equals(searchKey))) {
                AnalyticsEvents.onEventObject("umeng_tab1_search_content",
                        DeviceUtils2.getContext().getString(R.string.versionCode),
                        searchKey + support + "{" + filteredData.get(position).get("name") + "}");

                if (!(support == null || "".equals(support))) {
                    if (support.contains("不支持")) {
                        AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport",
                                DeviceUtils2.getContext().getString(R.string.versionCode),
                                searchKey + support + "{" + filteredData.get(position).get("name") +
                                        "}");
                    }
                }

                AnalyticsEvents.onEventObject("umeng_tab1_searchkey_clickkeyname",
                        DeviceUtils2.getContext().getString(R.string.versionCode),
                        searchKey + support + "{" + filteredData.get(position).get("name") + "}");

                Map<String, Object> event_Map = new HashMap<String, Object>();
                event_Map.put("searchKeyName", "" + searchKey);
                event_Map.put(DeviceUtils2.getContext().getString(R.string.versionCode),
                        "" + searchKey);
                MobclickAgent.onEventObject(DeviceUtils2.getContext(),
                        "umeng_tab1_searchkey_clickkeyname_keyname", event_Map);
            }

            // position is the adapter position captured when the row was bound; it reads the name
            // from the current filteredData.
            ItemClickHandler.item_search(
                    SearchActivity.this, String.valueOf(filteredData.get(position).get("name")),
                    holder.button, comeFrom);
        }

        @Override
        public Filter getFilter() {
            // The Filter is created once on first request and reused for every later query.
            if (filter == null) filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {

                    // performFiltering packs two values into one Object array: index 0 holds the
                    // matching maps and index 1 the word list. A null array sets the shown list to
                    // null and keeps the old words.
                    Object[] pair = (Object[]) results.values;
                    filteredData = pair == null ? null : (ArrayList) pair[0];
                    wordList = pair == null ? wordList : (ArrayList<String>) pair[1];
                    // One name can match several words and be added once per word, so repeats are
                    // removed here on the main thread before the grid refreshes.
                    if (filteredData != null)
                        filteredData = singleElement(filteredData);
                    // The refresh also calls getItemCount, which updates support for the new
                    // result.
                    notifyDataSetChanged();
                }

                // Runs on the Filter's worker thread. It reads allData and the last published
                // words but keeps its results in locals, so publishResults is the only place the
                // shown data changes.
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    // These locals hold the worker-thread results until publishResults stores them.
                    ArrayList<HashMap<String, Object>> filteredData;
                    // Starts from the last published words, so an empty query hands back the
                    // previous words and they stay in use for highlighting.
                    ArrayList<String> wordList = SearchActivity.this.wordList;
                    String charString = constraint.toString();
                    // An empty query shows every entry once HomeFragment2.x_search_order_causy is
                    // true; otherwise it reports an event and shows a fixed default list instead.
                    if (charString.isEmpty()) {
                        if (HomeFragment2.x_search_order_causy) {
                            filteredData = allData;
                        } else {
                            AnalyticsEvents.onEventObject("umeng_init_search_error",
                                    DeviceUtils2.getContext().getString(R.string.versionName),
                                    "isInitSearch没有完成,performFiltering isEmpty() error");

                            // 搜索数据还没初始化完成时，先显示默认的检讨书列表
                            ArrayList<HashMap<String, Object>> listMapSearch = new ArrayList<>();
                            // 先清空
                            HashMap<String, Object> map2 = new HashMap<>();
                            listMapSearch.clear();
                            // Default names shown for an empty query in that case, split on
                            // English commas and kept in the written order.
                            String strScene = "上某某课做另外一课的作业检讨书,手机系列一检讨书,课上写作业检讨书,喝酒系列检讨书,学习态度不端正检讨书,打牌系列检讨书," +
                                    "讲过的题还写错检讨书,初中数学考试没考好检讨书,初中语文考试没考好检讨书,乱扔垃圾检讨书,走廊玩闹检讨书,翻墙外出检讨书," +
                                    "上课不认真检讨书,抽烟检讨书,早恋检讨书,夜不归宿检讨书";
                            String[] arrStrScene = strScene.split(",");
                            // 遍历拼接字符串，这个字符串是通过英文逗号分割的
                            if (arrStrScene != null) {
                                for (String strScene2 : arrStrScene) {
                                    map2 = new HashMap<>();
                                    map2.put("name", strScene2);
                                    listMapSearch.add(map2);
                                }
                            }
                            filteredData = listMapSearch;
                        }
                    } else {
                        // For a non-empty query, the text is split into words and widened with
                        // synonyms. Every entry whose name contains a kept word is then collected,
                        // once for each word it contains.
                        ArrayList<HashMap<String, Object>> filteredList = new ArrayList<>();
                        // 分词出错时用来普通搜索的关键词
                        String strkk = charString;
                        try {
                            // 先把固定的词替换成t再分词，分词后再补回
                            ArrayList<String> list = new ArrayList<>();
                            // The fixed words are checked in this order; each one found is
                            // replaced by the placeholder "t" and remembered in timeList. Because
                            // "检讨" is replaced before "检讨书" is checked, "上课说话检讨书" becomes "上课说话t书"
                            // and timeList holds only "检讨".
                            list.add("说慌");
                            list.add("检讨");
                            list.add("检讨书");
                            ArrayList<String> timeList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (strkk.contains(list.get(i).toString())) {
                                    strkk = strkk.replace(list.get(i).toString(), "t");
                                    timeList.add(list.get(i).toString());
                                }
                            }

                            // The segmenter returns the words of the rewritten text. A null or
                            // empty result skips all matching, so filteredList stays empty.
                            wordList = JiebaSegmenter.getJiebaSegmenterSingleton().getDividedString(strkk);
                            if (wordList != null && wordList.size() > 0) {
                                // 取不为空，在处理补偿人工分词
                                if (wordList.contains("t")) {
                                    // The remembered fixed words are put back only when the
                                    // placeholder came out of the segmenter as a word of its own.
                                    for (int i = 0; i < timeList.size(); i++) {
                                        wordList.add(timeList.get(i).toString());
                                    }
                                }

                                // If the whole rewritten text is not already one of the words, it
                                // is added as well. When it holds the placeholder, strkk is first
                                // set back to the original query, so in the example it becomes
                                // "上课说话检讨书" again, and the synonym checks below see the original
                                // wording.
                                if (!wordList.contains(strkk)) {
                                    if (strkk.contains("t")) {
                                        strkk = strkk.replace(strkk, charString);
                                    }
                                    wordList.add(strkk);
                                }

                                // Synonym rules: each test looks for a phrase inside strkk and
                                // appends related words, so a query can reach names worded
                                // differently. Words are only ever added and several rules can
                                // fire for one query. The rules test strkk rather than wordList,
                                // so words added by one rule do not trigger others.
                                if (strkk.contains("黄腔") || strkk.contains("黄")) {
                                    wordList.add("不可描述");
                                }

                                if (strkk.contains("自残")) {
                                    wordList.add("伤害");
                                    wordList.add("生命");
                                }

                                if (strkk.contains("逃操") || strkk.contains("旷操")) {
                                    wordList.add("广播体操");
                                    wordList.add("眼保健操");
                                    wordList.add("早操");
                                    wordList.add("跑操");
                                    wordList.add("晨跑");
                                    wordList.add("课间操");

                                    wordList.add("做操");
                                    wordList.add("出操");
                                }

                                if (strkk.contains("熄灯后讲话") || strkk.contains("关灯后讲话") ||
                                        strkk.contains("宿舍说话") || strkk.contains("宿舍讲话") ||
                                        strkk.contains("宿舍笑") || strkk.contains("晚上说话被抓")) {
                                    wordList.add("熄灯后说话");
                                }

                                if (strkk.contains("不写作业") ||
                                        strkk.contains("没写作业")) {
                                    wordList.add("未写作业");
                                }

                                if (strkk.contains("作业没写完") ||
                                        strkk.contains("作业漏题") ||
                                        strkk.contains("作业空题")) {
                                    wordList.add("做作业空题");
                                }

                                if (strkk.contains("考试没写完") || strkk.contains("考试没做完") ||
                                        strkk.contains("考试漏题")) {
                                    wordList.add("考试空题");
                                }

                                if (strkk.contains("带手机去课堂") || strkk.contains("私下带手机")) {
                                    wordList.add("带手机进校");
                                }

                                if (strkk.contains("骂班主任")) {
                                    wordList.add("辱骂老师");
                                }

                                if (strkk.contains("楼道玩闹") || strkk.contains("校内乱跑乱叫")) {
                                    wordList.add("走廊玩闹");
                                }
                                if (strkk.contains("上课吃辣条") || strkk.contains("上课吃东西") ||
                                        strkk.contains("上课偷吃东西")) {
                                    wordList.add("上课吃零食");
                                }

                                if (strkk.contains("破坏物品") || strkk.contains("破坏公物")) {
                                    wordList.add("损外公物");
                                }

                                if (strkk.contains("住宿生随意出校门")) {
                                    wordList.add("擅自离校");
                                }

                                if (strkk.contains("自我反省")) {
                                    wordList.add("反省自己");
                                }

                                if (strkk.contains("抄作业")) {
                                    wordList.add("抄袭作业");
                                }

                                if (strkk.contains("校园欺凌")) {
                                    wordList.add("校园霸凌");
                                }

                                if (strkk.contains("纪律不好")) {
                                    wordList.add("违反纪律");
                                }

                                if (strkk.contains("叫外号") || strkk.contains("叫花名")) {
                                    wordList.add("给某人取花名");
                                    wordList.add("说外号");
                                }

                                if (strkk.contains("打牌")) {
                                    wordList.add("打扑克牌");
                                }

                                if (strkk.contains("宿舍打扑克牌") || strkk.contains("寝室晚上打牌")) {
                                    wordList.add("宿舍打牌");
                                }

                                if (strkk.contains("抽电子烟")) {
                                    wordList.add("抽烟");
                                }

                                // For "上课说话检讨书" this rule adds "上课讲话", and the rule for "说话"
                                // further down adds "讲话".
                                if (strkk.contains("上课说话") || strkk.contains("上课吵闹")) {
                                    wordList.add("上课讲话");
                                }

                                if (strkk.contains("开会说话") || strkk.contains("开会吵闹")) {
                                    wordList.add("开会讲话");
                                }

                                if (strkk.contains("午休说话") || strkk.contains("午休吵闹")) {
                                    wordList.add("午休讲话");
                                }

                                if (strkk.contains("晚自习说话") || strkk.contains("晚自习吵闹") ||
                                        strkk.contains("晚自习不安静") || strkk.contains("自习课讲话") ||
                                        strkk.contains("自习课说话")) {
                                    wordList.add("晚自习讲话");
                                    wordList.add("自习课吵闹");
                                }

                                if (strkk.contains("跑操说话") || strkk.contains("早跑讲话") ||
                                        strkk.contains("早跑说话")) {
                                    wordList.add("跑操讲话");
                                }

                                if (strkk.contains("课文不会背诵") || strkk.contains("不会背书") ||
                                        strkk.contains("背书背不出来")) {
                                    wordList.add("不会背课文");
                                }

                                if (strkk.contains("染发") || strkk.contains("头发有颜色")) {
                                    wordList.add("染头发");
                                }

                                if (strkk.contains("不穿体育服") || strkk.contains("不带体育服") ||
                                        strkk.contains("不穿运动服")) {
                                    wordList.add("不带运动服");
                                }

                                if (strkk.contains("用卷子折飞机") || strkk.contains("用试卷折飞机")) {
                                    wordList.add("用卷子折花");
                                }

                                if (strkk.contains("用卷子折飞机") || strkk.contains("用试卷折飞机")) {
                                    wordList.add("用卷子折花");
                                }

                                if (strkk.contains("忘带作业") || strkk.contains("忘记带作业")) {
                                    wordList.add("没带作业");
                                }

                                if (strkk.contains("玩游戏") || strkk.contains("手机玩游戏")
                                        || strkk.contains("打游戏")) {
                                    wordList.add("打游戏");
                                    wordList.add("玩游戏");
                                }

                                if (strkk.contains("早读讲话") || strkk.contains("读书讲话")
                                        || strkk.contains("晨读说话")) {
                                    wordList.add("早读聊天");
                                }

                                if (strkk.contains("未请假上厕所") ||
                                        strkk.contains("没请假做他事")) {
                                    wordList.add("未请假做其他事");
                                }

                                if (strkk.contains("作业晚交") ||
                                        strkk.contains("忘记交作业")) {
                                    wordList.add("作业忘交");
                                    wordList.add("不交作业");
                                }
                                if (strkk.contains("卫生被扣分") ||
                                        strkk.contains("班级卫生被扣分")) {
                                    wordList.add("班级卫生不合格");
                                }

                                if (strkk.contains("寝室没交手机") ||
                                        strkk.contains("宿舍玩手机")) {
                                    wordList.add("寝室玩手机");
                                }

                                if (strkk.contains("没跳课间操") ||
                                        strkk.contains("课间不出操") ||
                                        strkk.contains("不出操缺席")) {
                                    wordList.add("没做课间操");
                                }

                                if (strkk.contains("排队纪律")) {
                                    wordList.add("排队讲话");
                                }

                                if (strkk.contains("春游带手机")) {
                                    wordList.add("旅游带手机");
                                }


                                if (strkk.contains("忘记值日")) {
                                    wordList.add("没有值日");
                                }


                                if (strkk.contains("升旗讲话") || strkk.contains("升旗笑") ||
                                        strkk.contains("升旗不认真")) {
                                    wordList.add("升旗说话");
                                }


                                if (strkk.contains("寝室喝酒")) {
                                    wordList.add("宿舍喝酒");
                                }

                                if (strkk.contains("帮同学抄答案")) {
                                    wordList.add("帮别人写作业");
                                }
                                if (strkk.contains("旷课去食堂买饮料")) {
                                    wordList.add("旷课去食堂买东西");
                                }
                                if (strkk.contains("没理对象")) {
                                    wordList.add("没理女朋友");
                                }
                                if (strkk.contains("自修课打牌")) {
                                    wordList.add("自习课打牌");
                                }
                                if (strkk.contains("带相机到学校")) {
                                    wordList.add("带照相机去学校违反纪律");
                                }
                                if (strkk.contains("忘带课本")) {
                                    wordList.add("忘带书");
                                }
                                if (strkk.contains("充游戏钱")) {
                                    wordList.add("游戏充值");
                                }
                                if (strkk.contains("背后编排他人") ||
                                        strkk.contains("背后议论别人")) {
                                    wordList.add("背后说别人坏话");
                                }
                                if (strkk.contains("上学带手机")) {
                                    wordList.add("带手机被发现");
                                }
                                if (strkk.contains("没穿校服")) {
                                    wordList.add("没穿校裤");
                                }
                                if (strkk.contains("学生会工作不专心")) {
                                    wordList.add("学生会工作不认真");
                                }
                                if (strkk.contains("宿舍接电")) {
                                    wordList.add("寝室接电");
                                }
                                if (strkk.contains("阴阳他人")) {
                                    wordList.add("抹黑他人");
                                }
                                if (strkk.contains("凑热闹")) {
                                    wordList.add("看热闹");
                                }
                                if (strkk.contains("逃课检讨书2000字")) {
                                    wordList.add("旷课检讨书2000字");
                                }
                                if (strkk.contains("旷课检讨书5000字")) {
                                    wordList.add("逃课检讨书5000字");
                                }
                                if (strkk.contains("军训个人心得")) {
                                    wordList.add("军训心得体会");
                                }
                                // The pairs 宿舍/寝室 and 讲话/说话 add each other in both directions, so
                                // either wording finds entries written with the other.
                                if (strkk.contains("宿舍")) {
                                    wordList.add("寝室");
                                }
                                if (strkk.contains("寝室")) {
                                    wordList.add("宿舍");
                                }

                                if (strkk.contains("讲话")) {
                                    wordList.add("说话");
                                }
                                if (strkk.contains("说话")) {
                                    wordList.add("讲话");
                                }

                                // Many wordings about a poor exam result all add "没考好", including
                                // any mention of "月考" or "期中考".
                                if (strkk.contains("试卷没考好") ||
                                        strkk.contains("成绩没考好") ||
                                        strkk.contains("不理想") ||
                                        strkk.contains("成绩不理想") ||
                                        strkk.contains("考差") ||
                                        strkk.contains("失利") ||
                                        strkk.contains("考砸") ||
                                        strkk.contains("成绩差") ||
                                        strkk.contains("月考") ||
                                        strkk.contains("期中考") ||
                                        strkk.contains("期未考")) {
                                    wordList.add("没考好");
                                }
                                if (strkk.contains("没及格")) {
                                    wordList.add("考试不及格");
                                }

                                if (strkk.contains("成绩下滑") || strkk.contains("考试下滑") ||
                                        strkk.contains("成绩退步") || strkk.contains("考试退步")
                                        || strkk.contains("退步") || strkk.contains("下滑")) {
                                    wordList.add("考试成绩退步");
                                }

                                if (strkk.contains("老师要求的分数") || strkk.contains("没到平均分") ||
                                        strkk.contains("分数没达标") || strkk.contains("未达目标分") ||
                                        strkk.contains("不达标")) {
                                    wordList.add("没达目标分");
                                }

                                if (strkk.contains("单科成绩差") || strkk.contains("单科")) {
                                    wordList.add("考试偏科");
                                }

                                if (strkk.contains("考试分析") || strkk.contains("考试总结") ||
                                        strkk.contains("考试月考质量分析") || strkk.contains("质量分析")) {
                                    wordList.add("质量分析");
                                }

                                if (strkk.contains("考试粗心") || strkk.contains("考试马虎") ||
                                        strkk.contains("考试粗心不理想") || strkk.contains("马虎") ||
                                        strkk.contains("粗心")) {
                                    wordList.add("粗心");
                                    wordList.add("马虎");
                                    wordList.add("错题分析");
                                }

                                if (strkk.contains("没有进步")) {
                                    wordList.add("成绩没有起色");
                                }

                                if (strkk.contains("考试试卷") || strkk.contains("成绩分析")) {
                                    wordList.add("试卷分析");
                                }

                                if (strkk.contains("提高考试成绩") || strkk.contains("提高成绩")) {
                                    wordList.add("考试提分改进措施");
                                }

                                if (strkk.contains("七年级") || strkk.contains("七年")) {
                                    wordList.add("初一");
                                }
                                if (strkk.contains("八年级") || strkk.contains("八年")) {
                                    wordList.add("初二");
                                }
                                if (strkk.contains("九年级") || strkk.contains("九年")) {
                                    wordList.add("初三");
                                }

                                if (strkk.contains("平均分") || strkk.contains("要求分数") ||
                                        strkk.contains("目标值") || strkk.contains("要求分数") ||
                                        strkk.contains("平均值")) {
                                    wordList.add("目标分");
                                }
                                if (strkk.contains("卷子")) {
                                    wordList.add("试卷");
                                }
                                if (strkk.contains("订正")) {
                                    wordList.add("试卷没改错");
                                }
                                if (strkk.contains("初一") || strkk.contains("初二") ||
                                        strkk.contains("初三")) {
                                    wordList.add("初中");
                                }
                                if (strkk.contains("高一") || strkk.contains("高二") ||
                                        strkk.contains("高三")) {
                                    wordList.add("高中");
                                }
                                // Any query mentioning "考试" also pulls in the exam-period words,
                                // which then match many exam entries at once.
                                if (strkk.contains("考试")) {
                                    wordList.add("月考");
                                    wordList.add("期中");
                                    wordList.add("期末");
                                    wordList.add("期中考");
                                }
                                if (strkk.contains("期中")) {
                                    wordList.add("月考");
                                    wordList.add("没考好");
                                }

                                if (strkk.contains("期中考")) {
                                    wordList.add("期中");
                                }
                                if (strkk.contains("退会")) {
                                    wordList.add("退部");
                                }
                                if (strkk.contains("转部")) {
                                    wordList.add("转部门");
                                }
                                if (strkk.contains("窜寝")) {
                                    wordList.add("窜宿舍");
                                }
                                if (strkk.contains("不诚信")) {
                                    wordList.add("不诚实");
                                }
                                if (strkk.contains("逃课")) {
                                    wordList.add("旷课");
                                }
                                if (strkk.contains("插排")) {
                                    wordList.add("插线板");
                                }
                                // "戴" and "带" are added for each other both ways, so either
                                // character matches names that use the other.
                                if (strkk.contains("戴")) {
                                    wordList.add("带");
                                }
                                if (strkk.contains("带")) {
                                    wordList.add("戴");
                                }
                                if (strkk.contains("没背书")) {
                                    wordList.add("没背课本");
                                }
                                if (strkk.contains("晚修")) {
                                    wordList.add("晚自习");
                                }
                                if (strkk.contains("道德与法治")) {
                                    wordList.add("道法");
                                }
                                if (strkk.contains("拖地")) {
                                    wordList.add("卫生");
                                }
                                if (strkk.contains("情书")) {
                                    wordList.add("表白");
                                }
                                if (strkk.contains("午睡")) {
                                    wordList.add("午休");
                                }

                                // Each kept word is lowercased and compared against every
                                // lowercased name, so n words over m names cost n×m contains
                                // checks. A word is skipped when its lowercased form contains "t",
                                // which covers both the placeholder and any Latin t, or when it
                                // equals 检, 讨, 检讨 or 检讨书.
                                for (int j = 0; j < wordList.size(); j++) {
                                    String str = wordList.get(j);
                                    // 含t的分词，以及“检”“讨”“检讨”“检讨书”不参与搜索
                                    if (str.toLowerCase().toString().contains("t") ||
                                            str.toLowerCase().toString().equals("检") ||
                                            str.toLowerCase().toString().equals("讨") ||
                                            str.toLowerCase().toString().equals("检讨") ||
                                            str.toLowerCase().toString().equals("检讨书")) {
                                        continue;
                                    }

                                    for (int i = 0; i < allData.size(); i++) {

                                        // 用分词和所有数据的名称做对比
                                        if (String.valueOf(allData.get(i).get("name"))
                                                .toLowerCase().contains(
                                                        str.toLowerCase().toString())) {
                                            // An entry is added once for every word it contains,
                                            // so "上课讲话检讨书" can be added for both "上课讲话" and "讲话";
                                            // publishResults removes the repeats.
                                            filteredList.add(allData.get(i));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 分词处理出错时，直接用输入的内容搜索
                            for (int i = 0; i < allData.size(); i++) {
                                // The fallback compares against strkk as it stood when the failure
                                // happened, which may still hold the placeholder, and lowercases
                                // only the name side.
                                if (String.valueOf(allData.get(i).get("name")).toLowerCase
                                        ().contains(strkk)) {
                                    filteredList.add(allData.get(i));
                                }
                            }
                        }

                        // The result is kept locally here and is stored by publishResults.
                        filteredData = filteredList;
                    }
                    // Both values travel in one array because FilterResults offers a single values
                    // slot; count is left unset.
                    FilterResults results = new FilterResults();
                    results.values = new Object[]{filteredData, wordList};
                    return results;
                }

                // Same first-occurrence de-duplication as singleElement2, kept inside the Filter
                // for publishResults.
                public ArrayList singleElement(ArrayList arr) {
                    ArrayList temp = new ArrayList();  //临时数组
                    Iterator it = arr.iterator();  //创建遍历器
                    while (it.hasNext()) {  //遍历ArrayList
                        Object obj = it.next();
                        if (!temp.contains(obj))   //判断元素是否存在于新数组
                            temp.add(obj);
                    }
                    return temp;
                }
            };
            return filter;
        }


        @Override
        public int getItemCount() {
            // Besides returning the size, each call sets support, so support reflects the list
            // RecyclerView last measured. A null list returns 0 and leaves support unchanged.
            if (filteredData != null) {
                int size = filteredData.size();

                if (size == 0) {
                    support = "(不支持)";
                } else {
                    support = "(支持)";
                }
                return filteredData.size();
            }
            return 0;
        }

        @SuppressWarnings("all")
        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            // 这里最主要是对holder.button设置，显示自己要的效果，包括颜色
            boolean istTrue = false;
            // Highlighting needs both the words of a finished query and a list; before then the
            // plain name is shown.
            if (wordList != null && filteredData != null) {
                SpannableStringBuilder spannableName =
                    new SpannableStringBuilder(filteredData.get(position).get("name").toString());
                // istTrue is overwritten for each word, so after the loop it holds the result for
                // the last word examined: true when that word plus "检讨书" equals the whole name.
                for (int i = 0; i < wordList.size(); i++) {
                    istTrue = (wordList.get(i).toLowerCase().toString()+"检讨书")
                        .equals(filteredData.get(position).get("name").toString());
                    // A word is skipped if it contains the placeholder, a Latin t or a backslash,
                    // or if it equals 检, 讨, 书, 检讨 or 检讨书.
                    if (!(wordList.get(i).toLowerCase().toString().contains("t")
                            || wordList.get(i).toLowerCase().toString().contains("\\") ||
                            wordList.get(i).toLowerCase().toString().equals("检") ||
                            wordList.get(i).toLowerCase().toString().equals("讨") ||
                            wordList.get(i).toLowerCase().toString().equals("书") ||
                            wordList.get(i).toLowerCase().toString().equals("检讨") ||
                            wordList.get(i).toLowerCase().toString().equals("检讨书"))) {
                        // A word holding a backslash, *, ( or ) ends the loop, so no later word is
                        // highlighted for this item.
                        if (wordList.get(i).toLowerCase().toString().contains("\\") ||
                                wordList.get(i).toLowerCase().toString().contains("*") ||
                                wordList.get(i).toLowerCase().toString().contains("(") ||
                                wordList.get(i).toLowerCase().toString().contains(")")) {
                            break;
                        }

                        // The word is quoted, so it is matched literally.
                        Pattern p = Pattern.compile(Pattern.quote(wordList.get(i)));
                        // Every literal occurrence of the word in the name gets its own span.
                        Matcher m = p.matcher(filteredData.get(position).get("name").toString());
                        while (m.find()) {
                            if (wordList.get(i) == null) {
                                continue;
                            }
                            // 检讨
                            String strName = filteredData.get(position)
                                .get("name").toString().replace("检讨", "");
                            // 检讨书
                            String strName2 = filteredData.get(position)
                                .get("name").toString().replace("检讨书", "");
                            // Blue when the word equals the whole name, or the name with 检讨 or 检讨书
                            // removed; red for any other match. For example, with name "早恋检讨书" and
                            // word "早恋", removing 检讨书 leaves "早恋", so characters 0 to 2 turn blue.
                            spannableName.setSpan(
                                filteredData.get(position)
                                    .get("name").toString().equals(wordList.get(i).toString()) ||
                                    strName.equals(wordList.get(i).toString()) ||
                                    strName2.equals(wordList.get(i).toString()) ?
                                    new ForegroundColorSpan(Color.parseColor("#007aff")) :
                                    new ForegroundColorSpan(
                                        Color.parseColor("#ff5656")), m.start(), m.end(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                holder.button.setText(spannableName);

                // Sets the default colour for the whole button; the spans keep their own colour
                // over their ranges.
                if (istTrue) {
                    holder.button.setTextColor(Color.parseColor("#007aff"));
                }
            } else {
                // The name is cast rather than converted, so the stored value must be a
                // CharSequence.
                holder.button.setText((CharSequence) filteredData.get(position).get("name"));
            }

            // A new listener is set on every bind, so the captured position matches this row's
            // current data.
            holder.button.setOnClickListener(v -> onItemClick(position, holder, v));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is one button layout, and the holder keeps that button for binding.
            View itemView = View.inflate(context, R.layout.item_button, null);
            return new ItemViewHolder(itemView);
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public MaterialButton button;

            public ItemViewHolder(View v) {
                super(v);
                button = (MaterialButton) v.findViewById(R.id.button1);
            }
        }
    }

    /**
     * 在文本中高亮（不区分大小写）所有搜索关键词，
     * 关键词中的 * ( ) 会先转义再作为正则使用。
     */
    public static SpannableStringBuilder matcherSearchContent(
        String text, String[] searchKey) {
        String key;
        String title = text;
        int count = searchKey.length;

        // The keys are escaped in a copy, so the caller's array is left as it was passed.
        String[] json2 = new String[count];
        System.arraycopy(searchKey, 0, json2, 0, searchKey.length);

        SpannableStringBuilder style = new SpannableStringBuilder(title);
        for (int i = 0; i < count; i++) {
            // Only *, ( and ) get a backslash; for example, "a(b" becomes "a\(b". Other regex
            // characters in a key keep their regex meaning.
            if (json2[i].contains("*") || json2[i].contains("(") || json2[i].contains(")")) {
                char[] charArray = json2[i].toCharArray();
                String strReplace = "";
                for (int j = 0; j < charArray.length; j++) {
                    if (charArray[j] == '*' || charArray[j] == '(' || charArray[j] == ')') {
                        strReplace += ("\\" + String.valueOf(charArray[j]));
                    } else {
                        strReplace += (String.valueOf(charArray[j]));
                    }
                }
                json2[i] = strReplace;
            }

            // "(?i)" makes the match ignore case, so the key "ab" also marks "AB" in the text.
            key = "(?i)" + json2[i];
            Pattern p = Pattern.compile(key);
            Matcher m = p.matcher(title);
            while (m.find()) {
                // Every match is coloured #ff5656, and overlapping matches from different keys
                // each add their own span.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5656"))
                        , m.start(), m.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return style;
    }
}
