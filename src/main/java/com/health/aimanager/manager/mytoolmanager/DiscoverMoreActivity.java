/*
 * Shows a searchable two-column grid of writing topics and opens the one the user taps. The master
 * list is either reused from the static HomeFragment2.searchItems or rebuilt from the bundled book
 * database, then reordered so a fixed set of titles comes first. On start, the grid shows entries
 * picked by the intent's keywords and data key; typing runs SearchAdapter's filter, which splits
 * the query into Jieba words, adds synonyms and substring-matches them against the master list.
 * The filter stores the matched list and its word list back on the adapter and activity;
 * onBindViewHolder uses the word list to colour matches. Typed keys and whether anything matched
 * are sent to analytics on item clicks and in onDestroy.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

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

import app.util2.SpKeys;
import app.util2.AppPreferences;
import app.util2.AnalyticsEvents;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;

import app.home.HomeFragment2;

import org.xutils.DbManager;
import db.DbFactory;

import app.book.table.BookDetailTable;

import app.nav.ItemClickHandler;

/**
 * Holds the search state shared by the activity, its adapter and the adapter's filter: listMap is
 * the full list searched, wordList is the latest token list used for highlighting, and
 * getSearchKey plus getSupportSuffix feed the analytics events.
 */
public class DiscoverMoreActivity extends AppCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.edittext1)
    EditText    edittext1;


    /**
     * Last text seen by the TextWatcher; stays empty until the user types, and onDestroy and
     * onItemClick send events only when it is non-empty.
     */
    public String getSearchKey="";
    /**
     * Set by getItemCount to "(支持)" when the filtered list has items and "(不支持)" when it is empty,
     * so it records whether the latest search found anything.
     */
    public String getSupportSuffix="(不支持)";
    /**
     * Tokens from the latest non-empty query, written only by publishResults; onBindViewHolder
     * colours them and falls back to plain text while this is null.
     */
    public ArrayList<String> wordList;
    /**
     * Size of the reused master list; it stays 0 when the list is rebuilt from the database, and
     * the filter then leaves the scene-count text unchanged.
     */
    public int    sceneCount=0;
    public  String getDataStr=""; //其他来源 过来的参数
    public String smallId;
    /**
     * Scratch map reused while building entries from database rows; each entry is a fresh map, so
     * entries added to the list never share one instance.
     */
    public HashMap<String, Object> tempMap = new HashMap<String, Object>();
    /**
     * Master list the filter searches; every entry is a map whose only key is "name".
     */
    public ArrayList<HashMap<String, Object>> listMap =  new ArrayList<HashMap<String, Object>>();
    public String title;
    public String keywords;
    public String comeFrom="";
    @BindView(R.id.search_info)      TextView         search_info;
    @BindView(R.id.search_svip_card1)MaterialCardView search_svip_card1;
    @BindView(R.id.search_svip_card2)MaterialCardView search_svip_card2;
    @BindView(R.id.toolbar)          Toolbar          toolbar;

    private void onNavigationClick(View view) {
        onBackPressed();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout and stay null until then.
        setContentView(R.layout.activity_discover_more);
        ButterKnife.bind(this);

        // The saved theme colour string, or SpKeys.themeColor when none is saved, sets the status
        // bar colour; fitsSystemWindows keeps content below the status bar.
        String getTheme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getTheme)
                .init();
        // 设置搜索标题
        toolbar.setTitle(getString(R.string.搜索));
        // 初始化并设置 ActionBar
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both the toolbar's navigation icon and the up button lead to onBackPressed, which closes
        // the screen.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        // A cache this large keeps nearly every off-screen item view alive, so scrolling back
        // reuses views without rebinding them.
        rv.setItemViewCacheSize(9999);
        //来自哪里
        comeFrom = getIntent().getStringExtra("comefrom");
        // 标题 从哪个分类进的
        title = getIntent().getStringExtra("title");
        // 用于区分从哪个分类来的
        smallId = getIntent().getStringExtra("small_id");
        //关键字
        keywords=getIntent().getStringExtra("keywords");
        //另一个继续过来的参数
        getDataStr=getIntent().getStringExtra("dataStr");
        search_info.setVisibility(View.VISIBLE);
        // The keywords go into the hint only if they are non-null, non-empty and do not contain
        // the text "null", a check that also covers a literal "null" string from the intent.
        if (keywords!=null&& !keywords.isEmpty()&&!keywords.contains("null")){
            edittext1.setHint("输入关键字即搜索，比如:" + keywords);
        }else{
            edittext1.setHint("输入关键字即搜索");
        }

        // 直接从搜索初始化那里继承过来
        if(HomeFragment2.searchItems != null&&HomeFragment2.searchItems.size()>0){
            // Shares the static list by reference rather than copying it, so later changes to
            // listMap also change HomeFragment2.searchItems.
            listMap=HomeFragment2.searchItems;
            // The only place sceneCount is set, and the filter then shows it in the info line.
            sceneCount=listMap.size();
            if (search_info!=null){
                search_info.setText("分类专题："+title);
                search_info.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                search_info.setTextColor(Color.BLACK);
            }
        }else{
            //走不是线程的方法
            Map<String, Object> name = new HashMap<String, Object>();
            // Logs an analytics event recording that the shared search list was empty and is being
            // rebuilt here on the main thread.
            name.put("maininiterror", "合并后搜索初始化失败，重新又走一次");
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", name);
            List<BookDetailTable> listFirstDb = new ArrayList<BookDetailTable>();
            List<BookDetailTable> listFirstDb2 = new ArrayList<BookDetailTable>();
            listFirstDb.clear();
            listFirstDb2.clear();
            HomeFragment2.searchItems.clear();
            //复制数据库
            if (FileCleaner.copyBookDatabase(Apoo00on.getInstance())) {
                // 检查检讨书数据库
                DbManager.DaoConfig getBookKeyName = new DbManager.DaoConfig()
                        .setDbName("com.health.aimanager.ibook_3550.db")
                        .setDbVersion(1);
                try {
                    // Opens the copied database through DbFactory with the name and version 1 set
                    // in the config above.
                    final DbManager Db = DbFactory.getDb(getBookKeyName);
                    long time1 = System.currentTimeMillis();
                    long time3 = System.currentTimeMillis();
                    //先清空，然后再赋值新的
                    if (HomeFragment2.causyEntries != null) {
                        // The old list is cleared in place before the reference is replaced, so
                        // any other holder of the previous list also sees it emptied.
                        HomeFragment2.causyEntries.clear();
                    }
                    // findAll loads every BookDetailTable row at once; the loop below walks them
                    // in the order returned.
                    HomeFragment2.causyEntries = Db.selector(BookDetailTable.class).findAll();
                    //本地数据库耗时检测
                    long time4 = System.currentTimeMillis();
                    if (HomeFragment2.causyEntries != null) {
                        for (int i = 0; i < HomeFragment2.causyEntries.size(); i++) {
                            BookDetailTable bookItem = HomeFragment2.causyEntries.get(i);
                            String getKeyType = bookItem.getkeyType();
                            String getBookName = bookItem.getkeyName();
                            String getScene = bookItem.getScene();
                            String getRhetoric = bookItem.getRhetoric();

                            // Each stored column is decoded with GarbageScanner.decrypt2Db before
                            // use; the key type, name and rhetoric are each checked for null below
                            // before use.
                            getKeyType = GarbageScanner.decrypt2Db(getKeyType);
                            getBookName = GarbageScanner.decrypt2Db(getBookName);
                            getScene = GarbageScanner.decrypt2Db(getScene);
                            getRhetoric = GarbageScanner.decrypt2Db(getRhetoric);
                            if (getKeyType != null) {
                                // Each comma-separated key type becomes its own search entry, so a
                                // row whose type is "A,B" adds entries "A" and "B"; rows with more
                                // than one part are also collected in listFirstDb.
                                String[] getArray = getKeyType.split(",");
                                // 有 逗号
                                if (getArray != null && getArray.length > 1) {
                                    listFirstDb.add(bookItem);
                                }
                                for (String getSearchWord : getArray) {
                                    tempMap = new HashMap<String, Object>();
                                    tempMap.put("name", getSearchWord);
                                    HomeFragment2.searchItems.add(tempMap);
                                }
                            }
                            // The decoded book name becomes an entry of its own, so titles and
                            // type keywords can be searched alike.
                            if (getBookName != null) {
                                tempMap = new HashMap<String, Object>();
                                tempMap.put("name", getBookName);
                                HomeFragment2.searchItems.add(tempMap);
                            }
                            if (getRhetoric != null) {
                                String strRhetoric = getRhetoric;
                                // A rhetoric value with no comma adds the row to listFirstDb2
                                // directly; one with commas adds it only when splitting gives at
                                // least one part.
                                if (strRhetoric.contains(",")) {
                                    String[] getArray = strRhetoric.split(",");
                                    if (getArray != null && getArray.length > 0) {
                                        listFirstDb2.add(bookItem);
                                    }
                                } else {
                                    listFirstDb2.add(bookItem);
                                }
                            }
                        }
                    }
                    // Db.close is skipped if anything above throws; the catch only prints the
                    // trace, and searchItems keeps whatever was added before the failure.
                    Db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //去重
                if (HomeFragment2.searchItems != null) {
                    // Removes repeats by map equality, so several rows sharing a key type leave
                    // one entry for that name.
                    HomeFragment2.searchItems = singleElement2(HomeFragment2.searchItems);
                }
                //重新排序
                ArrayList<HashMap<String, Object>> listmapSearchOrder = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> newNodeSearchOrder = new HashMap<String, Object>();
                listmapSearchOrder.clear();
                // Titles in this list are placed first in this exact order, ahead of all names
                // read from the database.
                String nameStrSearchOrder = "迟到系列检讨书,写作业系列检讨书,小学期中考试反思总结系列,初中期中考试反思总结系列,期中考试自我反思总结(全科通用模版),初中月考考试反思总结系列,上课讲话上课说话系列检讨书,作弊系列检讨书,宿舍卫生不合格检讨书,惹女朋友生气系列检讨书,晚自习系列检讨书,喝酒系列检讨书,抽烟系列检讨书,考试作弊检讨书2000字,午休系列检讨书,夜不归宿检讨书,违规电器检讨书2000字,哄男朋友系列检讨书,工作不积极检讨书,上某某课做另外一课的作业检讨书,手机系列一检讨书,早恋检讨书,哄女朋友检讨书5000字,课上写作业检讨书,学习态度不端正检讨书,打牌系列检讨书,初中数学考试没考好检讨书,初中语文考试没考好检讨书,乱扔垃圾检讨书,上课说话检讨书,走廊玩闹检讨书,翻墙外出检讨书,讲过的题还写错检讨书,上课不认真检讨书";
                String[] nameArrayStrSearchOrder = nameStrSearchOrder.split(",");
                if (nameArrayStrSearchOrder != null) {
                    for (String str : nameArrayStrSearchOrder) {
                        HashMap<String, Object> newNodeStrSearchOrder = new HashMap<String, Object>();
                        newNodeStrSearchOrder.put("name", str);
                        listmapSearchOrder.add(newNodeStrSearchOrder);
                    }
                }
                // Appends the remaining database names in their existing order. The test is a
                // substring check on the whole joined string, so a name that occurs anywhere
                // inside it is not appended; for example, a name equal to a word found inside one
                // of the fixed titles is left out.
                for (int i = 0; i < HomeFragment2.searchItems.size(); i++) {
                    String nameSearchOrder = HomeFragment2.searchItems.get(i).get("name").toString();
                    if (nameSearchOrder != null && !(nameStrSearchOrder.contains(nameSearchOrder))) {
                        listmapSearchOrder.add(HomeFragment2.searchItems.get(i));
                    }
                }
                // Clears the old shared list only after its items were copied into
                // listmapSearchOrder, then points both the static list and listMap at the
                // reordered one.
                HomeFragment2.searchItems.clear();
                // The fixed titles always make listmapSearchOrder non-empty here, so this branch
                // runs whenever the database copy succeeded.
                if (listmapSearchOrder.size() > 0) {
                    HomeFragment2.searchItems = listmapSearchOrder;
                    listMap = listmapSearchOrder;
                    listmapSearchOrder.size();
                    if (search_info!=null){
                        search_info.setText("分类专题："+title);
                        search_info.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        search_info.setTextColor(Color.BLACK);
                    }
                }
            }
        }


        // Animates the layout changes that follow within root, such as items appearing in the
        // grid.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        // Two columns laid out vertically; the staggered manager lets buttons of different heights
        // pack without gaps.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ArrayList<HashMap<String,Object>> getDiscoverMoreStr = new ArrayList<HashMap<String,Object>>();
        // The first screen shows what the intent's small_id, keywords and dataStr select; if that
        // gives nothing, the whole master list is shown instead.
        getDiscoverMoreStr = getDiscoverMore(this.smallId,this.keywords,this.getDataStr);
        if (getDiscoverMoreStr!=null&&getDiscoverMoreStr.size()>0){

        }else{
            getDiscoverMoreStr=listMap;
        }
        // The adapter starts with this list as both its full and filtered data; the filter later
        // swaps only the filtered list.
        SearchAdapter adapter = new SearchAdapter(this, getDiscoverMoreStr);
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                // Each keystroke queues a filter pass; performFiltering runs on a worker thread
                // and publishResults on the main thread, so the grid updates after typing rather
                // than during it.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    // Records the final text for the analytics sent when an item is clicked or the
                    // screen is destroyed.
                    getSearchKey = s.toString();
                }
            }
        });

        // The two cards open the 2000-word and 5000-word topic lists without using the search
        // text.
        search_svip_card1.setOnClickListener(v -> onSearch2000Click(v));
        search_svip_card2.setOnClickListener(v -> onSearch5000Click(v));

    }

    @Override
    public void onDestroy() {

        // Analytics are sent only if the user typed something; getSupportSuffix then holds the
        // result of the last getItemCount call, so a final empty search is logged as unsupported.
        if ((this.getSearchKey!=null)&&(!this.getSearchKey.isEmpty())) {
            AnalyticsEvents.onEventObject("umeng_tab1_search_content", DeviceUtils2.getContext().getString(R.string.versionCode), getSearchKey + this.getSupportSuffix);
            // A second event goes to a separate channel only for searches whose last result list
            // was empty.
            if((this.getSupportSuffix!=null&&!this.getSupportSuffix.isEmpty())&&(this.getSupportSuffix.contains("不支持"))){
                AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport", DeviceUtils2.getContext().getString(R.string.versionCode), getSearchKey + this.getSupportSuffix);
            }
            Map<String, Object> music = new HashMap<String, Object>();
            music.put("searchKeyName", "" + getSearchKey);
            music.put("" + DeviceUtils2.getContext().getString(R.string.versionCode), "" + getSearchKey);
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_searchkey_clickkeyname_keyname", music);
            String getTypeMusic=(getSearchKey + getSupportSuffix);
            if(getTypeMusic!=null){
                // Saves the last query with its support suffix, e.g. "早恋(支持)", under the
                // "SearchKey" preference.
                AppPreferences.getInstance().setString("SearchKey",getTypeMusic);
            }
        }
        // super.onDestroy runs after the events are sent, while the activity's fields are still
        // set.
        super.onDestroy();
    }

    /**
     * Binds name maps to buttons and supplies the Filter that replaces filteredList; dataList
     * keeps the list given at construction, and filtering always searches the activity's listMap.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemViewHolder> implements Filterable {
        public Context context;
        public PermissionHelper2 permissionHelper;
        public ArrayList<HashMap<String,Object>> dataList;
        public ArrayList<HashMap<String,Object>> filteredList;
        public LayoutInflater inflater;
        private Filter filter;

        public SearchAdapter(Context context, ArrayList<HashMap<String,Object>> dataList) {
            this.context = context;
            this.dataList=dataList;
            // Both fields start as the same list object; the filter later replaces filteredList
            // with a new list and leaves dataList unchanged.
            this.filteredList=dataList;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root's layout params from item_button are not
            // applied; the layout manager supplies its own.
            View view = View.inflate(context, R.layout.item_button, null);
            return new ItemViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            boolean findme=false;
            // 分词
            if(wordList!=null&&filteredList!=null){
                    SpannableStringBuilder style = new SpannableStringBuilder(filteredList.get(position).get("name").toString());
                    for (int i = 0; i < wordList.size(); i++) {
                        // 检讨书尾缀
                        findme=(((wordList.get(i).toString()).toLowerCase()+"检讨书").equals(filteredList.get(position).get("name").toString()));
                        // Tokens holding the placeholder "t" or a backslash, and the bare pieces
                        // of "检讨书", are skipped so the common suffix shared by most names is never
                        // highlighted.
                        if(((wordList.get(i).toString()).toLowerCase().contains("t"))||
                                (wordList.get(i).toString()).toLowerCase().contains("\\")||
                                (wordList.get(i).toString()).toLowerCase().equals("检")||
                                (wordList.get(i).toString()).toLowerCase().equals("讨")||
                                (wordList.get(i).toString()).toLowerCase().equals("书")||
                                ((wordList.get(i).toString()).toLowerCase().equals("检讨"))||
                                ((wordList.get(i).toString()).toLowerCase().equals("检讨书"))){
                            continue ;
                        }
                        // A token with "*", "(" or ")" stops highlighting for all later tokens on
                        // this item, while earlier tokens keep their spans.
                        if((wordList.get(i).toString()).toLowerCase().contains("\\")||
                                (wordList.get(i).toString()).toLowerCase().contains("*")||
                                (wordList.get(i).toString()).toLowerCase().contains("(")||
                                (wordList.get(i).toString()).toLowerCase().contains(")")){
                            break;
                        }

                        // Pattern.quote makes the token match literally, and the match is
                        // case-sensitive, unlike the lowercase comparison used when filtering.
                        Matcher matcher = Pattern.compile(Pattern.quote(wordList.get(i).toString())).matcher(filteredList.get(position).get("name").toString());

                        while (matcher.find()) {
                            if (wordList.get(i)!=null){
                                String replace = filteredList.get(position).get("name").toString().replace("检讨","");
                                String replace2 = filteredList.get(position).get("name").toString().replace("检讨书","");
                                // A token that equals the whole name, or the name with "检讨" or
                                // "检讨书" removed, is coloured blue; any other match is red. For
                                // "早恋检讨书", the token "早恋" equals the name minus "检讨书", so it is
                                // blue, while the token "早" would be red.
                                style.setSpan(filteredList.get(position).get("name").toString().equals(wordList.get(i).toString())||replace.equals(wordList.get(i).toString())||replace2.equals(wordList.get(i).toString()) ?  new ForegroundColorSpan(Color.parseColor("#007aff"))
                                        : new ForegroundColorSpan(Color.parseColor("#ff5656")), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }

                    }
                    holder.button.setText(style);
                    if(findme){
                        holder.button.setTextColor(Color.parseColor("#007aff"));
                    }
            }else{
                holder.button.setText((CharSequence) filteredList.get(position).get("name"));
            }
            // The click handler keeps the bind-time position and reads filteredList when tapped,
            // so it uses whichever list is current at that moment.
            holder.button.setOnClickListener(v -> onItemClick(position, holder, v));
        }
        @Override
        public int getItemCount() {
            // Updating getSupportSuffix here ties the logged search status to the current item
            // count: zero gives "(不支持)" and any other count "(支持)".
            if (filteredList != null) {
                final int size = filteredList.size();
                if (size == 0) {
                    getSupportSuffix = "(不支持)";
                } else {
                    getSupportSuffix = "(支持)";
                }
                return size;
            }
            return 0;
        }
        /**
         * 点击
         */
        private void onItemClick(final int position, final ItemViewHolder holder, View v) {
            if (getSearchKey != null && !getSearchKey.isEmpty()) {
                // The clicked name is added in braces after the query and suffix, e.g.
                // "早恋(支持){早恋检讨书}", so one event shows both the search and the choice.
                AnalyticsEvents.onEventObject("umeng_tab1_search_content", DeviceUtils2.getContext().getString(R.string.versionCode), getSearchKey +getSupportSuffix+"{"+filteredList.get(position).get("name")+"}");
                if((getSupportSuffix!=null&&!getSupportSuffix.isEmpty())&&(getSupportSuffix.contains("不支持"))){
                    AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport", DeviceUtils2.getContext().getString(R.string.versionCode), getSearchKey +getSupportSuffix+"{"+filteredList.get(position).get("name")+"}");
                }
                AnalyticsEvents.onEventObject("umeng_tab1_searchkey_clickkeyname", DeviceUtils2.getContext().getString(R.string.versionCode), getSearchKey +getSupportSuffix+"{"+filteredList.get(position).get("name")+"}");

                //友盟
                Map<String, Object> music = new HashMap<String, Object>();
                music.put("searchKeyName", "" + getSearchKey);
                music.put("" + DeviceUtils2.getContext().getString(R.string.versionCode), "" + getSearchKey);
                MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_searchkey_clickkeyname_keyname", music);
            }
            // Hands the chosen name, the tapped button and the intent's comefrom value to
            // ItemClickHandler.item_search, which handles the tap from here.
            ItemClickHandler.item_search(DiscoverMoreActivity.this, String.valueOf(filteredList.get(position).get("name")),holder.button,comeFrom);
        }

        @Override
        public Filter getFilter() {
            // Created once and reused, so every keystroke goes through the same Filter instance
            // and its queue.
            if (filter == null) filter = new Filter() {
                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    // The constraint is never null here because onTextChanged passes s.toString().
                    String charString = constraint.toString();
                    ArrayList<HashMap<String, Object>> results;
                    // The tokens are kept locally here and are stored by publishResults.
                    ArrayList<String> wordList = DiscoverMoreActivity.this.wordList;
                    if (charString.isEmpty()) {
                        search_info.setVisibility(View.VISIBLE);
                        // When HomeFragment2.x_search_order_causy is set, clearing the box
                        // restores the intent-based list, or the whole master list if that list is
                        // empty.
                        if (HomeFragment2.x_search_order_causy) {
                            ArrayList<HashMap<String, Object>> getDiscoverMoreStr = getDiscoverMore(smallId, keywords, getDataStr);
                            if (getDiscoverMoreStr.size() > 0) {
                                results = getDiscoverMoreStr;
                            }else{
                                results = listMap;
                            }
                        } else {
                            // If that flag is not set, an analytics event is logged and the empty
                            // query shows the fixed list of titles built below instead.
                            AnalyticsEvents.onEventObject("umeng_init_search_error", DeviceUtils2.getContext().getString(R.string.versionName), "isInitSearch没有完成,performFiltering isEmpty() error");
                            ArrayList<HashMap<String, Object>> listmapNoInit = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> newNodeNoInit = new HashMap<String, Object>();
                            listmapNoInit.clear();
                            // 不是线程时候的初始化
                            String nameStrNoInit = "上某某课做另外一课的作业检讨书,手机系列一检讨书,课上写作业检讨书,喝酒系列检讨书,学习态度不端正检讨书,打牌系列检讨书,讲过的题还写错检讨书,初中数学考试没考好检讨书,初中语文考试没考好检讨书,乱扔垃圾检讨书,走廊玩闹检讨书,翻墙外出检讨书,上课不认真检讨书,抽烟检讨书,早恋检讨书,夜不归宿检讨书";
                            String[] nameArrayStrNoInit = nameStrNoInit.split(",");
                            if (nameArrayStrNoInit != null) {
                                for (String str : nameArrayStrNoInit) {
                                    HashMap<String, Object> newNodeStrNoInit = new HashMap<String, Object>();
                                    newNodeStrNoInit.put("name", str);
                                    listmapNoInit.add(newNodeStrNoInit);
                                }
                            }
                            results = listmapNoInit;
                        }
                    } else {
                        if (search_info != null) {
                            // Text changes on search_info are posted to the main thread because
                            // performFiltering runs on a worker thread.
                            search_info.post(() -> {
                                search_info.setVisibility(View.VISIBLE);
                                if(sceneCount!=0) {
                                    search_info.setText("已支持" + sceneCount + "种场景，字数支持300字到5000字，持续更新模版~~");
                                    search_info.setTextColor(Color.parseColor("#969696"));
                                }
                            });
                        }
                        ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
                        //分词
                        String replacementStr = charString;
                        try {
                            // Text that would otherwise be split up is swapped for the placeholder
                            // "t" before segmentation and recorded so it can be added back whole.
                            String PRIMARY_SECTION = "说慌";
                            String SECONDARY_SECTION = "检讨";
                            String TERTIARY_SECTION = "检讨书";
                            ArrayList<String> sections = new ArrayList<>();
                            sections.add(PRIMARY_SECTION);
                            sections.add(SECONDARY_SECTION);
                            sections.add(TERTIARY_SECTION);
                            //找到选中项 被改变成t字符 用于不被分词
                            ArrayList<String> getFindSection = new ArrayList<>();

                            // Replacement follows list order, so for "上课说话检讨书" the "检讨" step gives
                            // "上课说话t书" and records only "检讨"; the longer "检讨书" no longer occurs by
                            // the time it is checked.
                            for (int i = 0; i < sections.size(); i++) {
                                if (replacementStr.contains(sections.get(i).toString())) {
                                    replacementStr = replacementStr.replace(sections.get(i).toString(), "t");
                                    getFindSection.add(sections.get(i).toString());
                                }
                            }

                            // Jieba splits the placeholder-marked text into words; tokens
                            // containing "t" are later skipped, so the placeholder itself never
                            // matches a title.
                            wordList = JiebaSegmenter.getJiebaSegmenterSingleton().getDividedString(replacementStr);
                            if (wordList != null && wordList.size() > 0) {
                                // Whenever the placeholder appears among the tokens, each replaced
                                // section is added back as a whole token.
                                if ((wordList.contains("t"))) {
                                    for(int i=0;i<getFindSection.size();i++) {
                                        wordList.add(getFindSection.get(i).toString());
                                    }
                                }
                                // The whole query is also added as a token unless Jieba already
                                // returned it intact; if it holds a placeholder, the original text
                                // is put back first, so "上课说话t书" goes back to "上课说话检讨书".
                                if (!wordList.contains(replacementStr)) {
                                    if (replacementStr.contains("t")) {
                                        replacementStr = replacementStr.replace(replacementStr, charString);
                                    }
                                    wordList.add(replacementStr);
                                }
                                // From here on, fixed phrases in the query add alias tokens. Every
                                // test reads the query string, not wordList, so aliases do not
                                // chain: "七年级" adds "初一", but the rule that turns "初一" into "初中"
                                // does not fire for it.
                                if (replacementStr.contains("黄腔")|| replacementStr.contains("黄")) {
                                    wordList.add("不可描述");
                                }
                                if (replacementStr.contains("自残")){
                                    wordList.add("伤害");
                                    wordList.add("生命");
                                }
                                if (replacementStr.contains("逃操")||replacementStr.contains("旷操")){
                                    wordList.add("广播体操");
                                    wordList.add("眼保健操");
                                    wordList.add("早操");
                                    wordList.add("跑操");
                                    wordList.add("晨跑");
                                    wordList.add("课间操");
                                    wordList.add("做操");
                                    wordList.add("出操");
                                }
                                // Several phrasings of talking in the dorm after lights-out all
                                // map to one alias token.
                                if (replacementStr.contains("熄灯后讲话")||replacementStr.contains("关灯后讲话")||replacementStr.contains("宿舍说话")||replacementStr.contains("宿舍讲话")||replacementStr.contains("宿舍笑")||replacementStr.contains("晚上说话被抓")){
                                    wordList.add("熄灯后说话");
                                }
                                // 不写作业
                                if (replacementStr.contains("不写作业")|| replacementStr.contains("没写作业")){
                                    wordList.add("未写作业");
                                }
                                //作业 不写完
                                if (replacementStr.contains("作业没写完")|| replacementStr.contains("作业漏题")||replacementStr.contains("作业空题")){
                                    wordList.add("做作业空题");
                                }
                                //考试 没写完
                                if (replacementStr.contains("考试没写完") ||replacementStr.contains("考试没做完")|| replacementStr.contains("考试漏题") ){
                                    wordList.add("考试空题");
                                }
                                //带手机 到学校
                                if (replacementStr.contains("带手机去课堂")|| replacementStr.contains("私下带手机")){
                                    wordList.add("带手机进校");
                                }
                                //骂班主任
                                if (replacementStr.contains("骂班主任") ){
                                    wordList.add("辱骂老师");
                                }
                                // 楼道玩闹
                                if (replacementStr.contains("楼道玩闹") ||replacementStr.contains("校内乱跑乱叫")){
                                    wordList.add("走廊玩闹");
                                }
                                // 上课吃辣条
                                if (replacementStr.contains("上课吃辣条") || replacementStr.contains("上课吃东西") ||replacementStr.contains("上课偷吃东西")){
                                    wordList.add("上课吃零食");
                                }
                                //破坏公物
                                if (replacementStr.contains("破坏物品")  || replacementStr.contains("破坏公物")){
                                    wordList.add("损外公物");
                                }
                                if (replacementStr.contains("住宿生随意出校门")   ){
                                    wordList.add("擅自离校");
                                }
                                //自省
                                if (replacementStr.contains("自我反省")  ){
                                    wordList.add("反省自己");
                                }
                                //抄作业
                                if (replacementStr.contains("抄作业") ){
                                    wordList.add("抄袭作业");
                                }
                                //校园欺凌
                                if (replacementStr.contains("校园欺凌") ){
                                    wordList.add("校园霸凌");
                                }
                                if (replacementStr.contains("纪律不好") ){
                                    wordList.add("违反纪律");
                                }
                                //叫外号 叫花名
                                if (replacementStr.contains("叫外号")|| replacementStr.contains("叫花名")){
                                    wordList.add("给某人取花名");
                                    wordList.add("说外号");
                                }
                                //打牌
                                if (replacementStr.contains("打牌")  ){
                                    wordList.add("打扑克牌");
                                }
                                //宿舍打牌
                                if (replacementStr.contains("宿舍打扑克牌")||replacementStr.contains("寝室晚上打牌")   ){
                                    wordList.add("宿舍打牌");
                                }

                                if (replacementStr.contains("抽电子烟")  ){
                                    wordList.add("抽烟");
                                }

                                if (replacementStr.contains("上课说话") || replacementStr.contains("上课吵闹")){
                                    wordList.add("上课讲话");
                                }
                                if (replacementStr.contains("开会说话") || replacementStr.contains("开会吵闹")){
                                    wordList.add("开会讲话");
                                }
                                if (replacementStr.contains("午休说话") || replacementStr.contains("午休吵闹")){
                                    wordList.add("午休讲话");
                                }
                                if (replacementStr.contains("晚自习说话") || replacementStr.contains("晚自习吵闹") || replacementStr.contains("晚自习不安静") ||replacementStr.contains("自习课讲话") ||replacementStr.contains("自习课说话")){
                                    wordList.add("晚自习讲话");
                                    wordList.add("自习课吵闹");
                                }
                                if (replacementStr.contains("跑操说话")||replacementStr.contains("早跑讲话")||replacementStr.contains("早跑说话")){
                                    wordList.add("跑操讲话");
                                }
                                if (replacementStr.contains("课文不会背诵")||replacementStr.contains("不会背书")||replacementStr.contains("背书背不出来")){
                                    wordList.add("不会背课文");
                                }
                                if (replacementStr.contains("染发") || replacementStr.contains("头发有颜色") ){
                                    wordList.add("染头发");
                                }
                                if (replacementStr.contains("不穿体育服")||replacementStr.contains("不带体育服")||replacementStr.contains("不穿运动服")){
                                    wordList.add("不带运动服");
                                }
                                if (replacementStr.contains("用卷子折飞机")||replacementStr.contains("用试卷折飞机")){
                                    wordList.add("用卷子折花");
                                }
                                if (replacementStr.contains("用卷子折飞机")||replacementStr.contains("用试卷折飞机")){
                                    wordList.add("用卷子折花");
                                }
                                if (replacementStr.contains("忘带作业")||replacementStr.contains("忘记带作业")){
                                    wordList.add("没带作业");
                                }
                                if (replacementStr.contains("玩游戏")||replacementStr.contains("手机玩游戏")||replacementStr.contains("打游戏")){
                                    wordList.add("打游戏");
                                    wordList.add("玩游戏");
                                }
                                if (replacementStr.contains("早读讲话")||replacementStr.contains("读书讲话")||replacementStr.contains("晨读说话")){
                                    wordList.add("早读聊天");
                                }
                                if (replacementStr.contains("未请假上厕所")||replacementStr.contains("没请假做他事")){
                                    wordList.add("未请假做其他事");
                                }
                                if (replacementStr.contains("作业晚交")||replacementStr.contains("忘记交作业")){
                                    wordList.add("作业忘交");
                                    wordList.add("不交作业");
                                }
                                if (replacementStr.contains("卫生被扣分")||replacementStr.contains("班级卫生被扣分")){
                                    wordList.add("班级卫生不合格");
                                }
                                if (replacementStr.contains("寝室没交手机")||replacementStr.contains("宿舍玩手机")){
                                    wordList.add("寝室玩手机");
                                }
                                if (replacementStr.contains("没跳课间操")||replacementStr.contains("课间不出操")||replacementStr.contains("不出操缺席")){
                                    wordList.add("没做课间操");
                                }
                                if (replacementStr.contains("排队纪律")){
                                    wordList.add("排队讲话");
                                }
                                if (replacementStr.contains("春游带手机")){
                                    wordList.add("旅游带手机");
                                }
                                if (replacementStr.contains("忘记值日")){
                                    wordList.add("没有值日");
                                }
                                if (replacementStr.contains("升旗讲话") || replacementStr.contains("升旗笑")|| replacementStr.contains("升旗不认真")){
                                    wordList.add("升旗说话");
                                }
                                if (replacementStr.contains("寝室喝酒")){
                                    wordList.add("宿舍喝酒");
                                }
                                if (replacementStr.contains("帮同学抄答案")){
                                    wordList.add("帮别人写作业");
                                }
                                if (replacementStr.contains("旷课去食堂买饮料")){
                                    wordList.add("旷课去食堂买东西");
                                }
                                if (replacementStr.contains("没理对象")){
                                    wordList.add("没理女朋友");
                                }
                                if (replacementStr.contains("自修课打牌")){
                                    wordList.add("自习课打牌");
                                }
                                if (replacementStr.contains("带相机到学校")){
                                    wordList.add("带照相机去学校违反纪律");
                                }
                                if (replacementStr.contains("忘带课本")){
                                    wordList.add("忘带书");
                                }
                                if (replacementStr.contains("充游戏钱")){
                                    wordList.add("游戏充值");
                                }
                                if (replacementStr.contains("背后编排他人")||replacementStr.contains("背后议论别人")){
                                    wordList.add("背后说别人坏话");
                                }
                                if (replacementStr.contains("上学带手机")){
                                    wordList.add("带手机被发现");
                                }
                                if (replacementStr.contains("没穿校服")){
                                    wordList.add("没穿校裤");
                                }
                                if (replacementStr.contains("学生会工作不专心")){
                                    wordList.add("学生会工作不认真");
                                }
                                if (replacementStr.contains("宿舍接电")){
                                    wordList.add("寝室接电");
                                }
                                if (replacementStr.contains("阴阳他人")){
                                    wordList.add("抹黑他人");
                                }
                                if (replacementStr.contains("凑热闹")){
                                    wordList.add("看热闹");
                                }
                                if (replacementStr.contains("逃课检讨书2000字")){
                                    wordList.add("旷课检讨书2000字");
                                }
                                if (replacementStr.contains("旷课检讨书5000字")){
                                    wordList.add("逃课检讨书5000字");
                                }
                                if (replacementStr.contains("军训个人心得")){
                                    wordList.add("军训心得体会");
                                }
                                // The paired rules add each word's partner in both directions, so
                                // a query with "宿舍" also matches titles using "寝室", and one with
                                // "讲话" also matches titles using "说话".
                                if (replacementStr.contains("宿舍")){
                                    wordList.add("寝室");
                                }
                                if (replacementStr.contains("寝室")){
                                    wordList.add("宿舍");
                                }
                                if (replacementStr.contains("讲话")){
                                    wordList.add("说话");
                                }
                                if (replacementStr.contains("说话")){
                                    wordList.add("讲话");
                                }
                                // Broad words such as "月考" or "失利" pull in "没考好", which widens
                                // exam-related queries to every title with that phrase.
                                if (replacementStr.contains("试卷没考好") || replacementStr.contains("成绩没考好")|| replacementStr.contains("不理想")||replacementStr.contains("成绩不理想")||replacementStr.contains("考差") || replacementStr.contains("失利") ||replacementStr.contains("考砸") ||replacementStr.contains("成绩差")||replacementStr.contains("月考")||replacementStr.contains("期中考")||replacementStr.contains("期未考")){
                                    wordList.add("没考好");
                                }
                                if (replacementStr.contains("没及格")){
                                    wordList.add("考试不及格");
                                }
                                if (replacementStr.contains("成绩下滑")|| replacementStr.contains("考试下滑")||replacementStr.contains("成绩退步")||replacementStr.contains("考试退步") ||replacementStr.contains("退步")||replacementStr.contains("下滑")){
                                    wordList.add("考试成绩退步");
                                }
                                if (replacementStr.contains("老师要求的分数") || replacementStr.contains("没到平均分")|| replacementStr.contains("分数没达标")|| replacementStr.contains("未达目标分")|| replacementStr.contains("不达标")){
                                    wordList.add("没达目标分");
                                }
                                if (replacementStr.contains("单科成绩差") ||replacementStr.contains("单科")){
                                    wordList.add("考试偏科");
                                }
                                if (replacementStr.contains("考试分析") ||replacementStr.contains("考试总结")||replacementStr.contains("考试月考质量分析") ||replacementStr.contains("质量分析")){
                                    wordList.add("质量分析");
                                }
                                if (replacementStr.contains("考试粗心") ||replacementStr.contains("考试马虎") ||replacementStr.contains("考试粗心不理想") ||replacementStr.contains("马虎")  ||replacementStr.contains("粗心")){
                                    wordList.add("粗心");
                                    wordList.add("马虎");
                                    wordList.add("错题分析");
                                }
                                if (replacementStr.contains("没有进步") ){
                                    wordList.add("成绩没有起色");
                                }
                                if (replacementStr.contains("考试试卷")|| replacementStr.contains("成绩分析")){
                                    wordList.add("试卷分析");
                                }
                                if (replacementStr.contains("提高考试成绩")|| replacementStr.contains("提高成绩") ){
                                    wordList.add("考试提分改进措施");
                                }
                                if (replacementStr.contains("七年级") || replacementStr.contains("七年")){
                                    wordList.add("初一");
                                }
                                if (replacementStr.contains("八年级") || replacementStr.contains("八年")){
                                    wordList.add("初二");
                                }
                                if (replacementStr.contains("九年级") || replacementStr.contains("九年")){
                                    wordList.add("初三");
                                }
                                if (replacementStr.contains("平均分") ||replacementStr.contains("要求分数")|| replacementStr.contains("目标值")|| replacementStr.contains("要求分数")|| replacementStr.contains("平均值")){
                                    wordList.add("目标分");
                                }
                                if (replacementStr.contains("卷子")  ){
                                    wordList.add("试卷");
                                }
                                if (replacementStr.contains("订正")  ){
                                    wordList.add("试卷没改错");
                                }
                                if (replacementStr.contains("初一") || replacementStr.contains("初二") || replacementStr.contains("初三")){
                                    wordList.add("初中");
                                }
                                if (replacementStr.contains("高一") || replacementStr.contains("高二") || replacementStr.contains("高三")){
                                    wordList.add("高中");
                                }
                                // Any query mentioning "考试" adds four exam names at once, so such
                                // queries return most exam-related titles.
                                if (replacementStr.contains("考试")  ){
                                    wordList.add("月考");
                                    wordList.add("期中");
                                    wordList.add("期末");
                                    wordList.add("期中考");
                                }
                                if (replacementStr.contains("期中")){
                                    wordList.add("月考");
                                    wordList.add("没考好");
                                }
                                if (replacementStr.contains("期中考")){
                                    wordList.add("期中");
                                }
                                if (replacementStr.contains("退会")){
                                    wordList.add("退部");
                                }
                                if (replacementStr.contains("转部")){
                                    wordList.add("转部门");
                                }
                                if (replacementStr.contains("窜寝")){
                                    wordList.add("窜宿舍");
                                }
                                if (replacementStr.contains("不诚信")){
                                    wordList.add("不诚实");
                                }
                                if (replacementStr.contains("逃课")){
                                    wordList.add("旷课");
                                }
                                if (replacementStr.contains("插排")){
                                    wordList.add("插线板");
                                }
                                if (replacementStr.contains("戴")){
                                    wordList.add("带");
                                }
                                if (replacementStr.contains("带")){
                                    wordList.add("戴");
                                }
                                if (replacementStr.contains("没背书")){
                                    wordList.add("没背课本");
                                }
                                if (replacementStr.contains("晚修")){
                                    wordList.add("晚自习");
                                }

                                if (replacementStr.contains("道德与法治")){
                                    wordList.add("道法");
                                }
                                if (replacementStr.contains("拖地")){
                                    wordList.add("卫生");
                                }
                                if (replacementStr.contains("情书")){
                                    wordList.add("表白");
                                }
                                if (replacementStr.contains("午睡")){
                                    wordList.add("午休");
                                }

                                // Each token is matched against every master-list name.
                                // Placeholder tokens and the bare "检"/"讨"/"检讨"/"检讨书" pieces are
                                // skipped, because they occur in most titles and would match
                                // nearly all of them.
                                for (int i = 0; i < wordList.size(); i++) {
                                    if (((wordList.get(i).toString()).toLowerCase().toString().contains("t"))||
                                            ((wordList.get(i).toString()).toLowerCase().toString().equals("检"))||
                                            ((wordList.get(i).toString()).toLowerCase().toString().equals("讨"))||
                                            ((wordList.get(i).toString()).toLowerCase().toString().equals("检讨"))||
                                            ((wordList.get(i).toString()).toLowerCase().toString().equals("检讨书"))){
                                        continue;
                                    }

                                    for (int i2 = 0; i2 < listMap.size(); i2++) {
                                        // 源数据 包括大小写,转成小写
                                        String getSourceStr =String.valueOf(listMap.get(i2).get("name")).toLowerCase();
                                        // 本次检索的
                                        String getTargetStr = (wordList.get(i)).toLowerCase().toString();
                                        //模糊搜索
                                        if (getSourceStr.contains(getTargetStr)) {
                                            // Results are grouped by token in token order, and a
                                            // title matched by two tokens is added twice;
                                            // publishResults removes the repeats.
                                            listmap.add(listMap.get(i2));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            //分词报错时使用普通搜索
                            for (int i = 0; i < listMap.size(); i++) {
                                if (String.valueOf(listMap.get(i).get("name")).toLowerCase().contains(replacementStr)) {
                                    listmap.add(listMap.get(i));
                                }
                            }
                        }
                        results = listmap;
                    }
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    // Results and tokens are passed together so publishResults can set both on the
                    // main thread, with no shared field written from the worker thread.
                    filterResults.values = new Object[]{results, wordList};
                    return filterResults;
                }
                @Override
                public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                    Object[] pair = (Object[]) filterResults.values;
                    // A null payload leaves filteredList null and keeps the old tokens;
                    // getItemCount then reports 0 items.
                    filteredList = pair == null ? null : (ArrayList<HashMap<String, Object>>) pair[0];
                    wordList = pair == null ? wordList : (ArrayList<String>) pair[1];
                    if (filteredList!=null){
                        // Removes repeated maps and keeps first occurrences in order, so titles
                        // matched by earlier tokens stay at the top.
                        filteredList=singleElement(filteredList);
                    }
                    notifyDataSetChanged();
                }
                // Keeps the first copy of each element as judged by equals; for these maps, two
                // entries with the same name count as equal. The contains check makes this
                // quadratic in list size.
                public ArrayList singleElement(ArrayList arrayList) {
                    ArrayList newArrayList = new ArrayList();
                    Iterator<Object> iterator = arrayList.iterator();
                    Object target;
                    while (iterator.hasNext()) {
                        target = iterator.next();
                        if (!newArrayList.contains(target))
                            newArrayList.add(target);
                    }
                    return newArrayList;
                }
            };
            return filter;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public MaterialButton button;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // button1 in item_button must be a MaterialButton, or this cast throws when the
                // holder is created.
                button = (MaterialButton) itemView.findViewById(R.id.button1);
            }
        }
    }

    /**
     * Builds the starting list from the intent values and never returns null; an empty list tells
     * callers to fall back to the full master list.
     */
    @NonNull
    public ArrayList<HashMap<String,Object>> getDiscoverMore(String getDataStr1, String getDataStr2,String getDataStr3){
        // This local list hides the field of the same name; the field is read only through
        // this.listMap.
        ArrayList<HashMap<String,Object>> listMap = new ArrayList<HashMap<String,Object>>();
        HashMap<String,Object> map = new HashMap<String,Object>();
        listMap.clear();
        if (getDataStr1!=null&&!(String.valueOf(getDataStr1).contains("null"))){

        }
        //不为null 且 不包含null
        if (getDataStr2!=null&& !(String.valueOf(getDataStr2).contains("null"))){
           // With comma-separated keywords, each master-list name is tested against every keyword.
           // For "检讨书,失利", the title "考试失利检讨书" matches both and is added twice, leaving one copy
           // after the repeats are removed at the end.
           if (this.listMap!=null){
               if(getDataStr2.contains(",")){
               // 例如 检讨书,失利
               String[]getDataStr2Array = String.valueOf(getDataStr2).split(",");
               for (int in1=0;in1<this.listMap.size();in1++){
                   for(String getDataStr2Str:getDataStr2Array){
                       // Only the name is lowercased, so a keyword with capital Latin letters
                       // cannot match here.
                       if(String.valueOf(this.listMap.get(in1).get("name")).toLowerCase().contains(getDataStr2Str)){
                           listMap.add(this.listMap.get(in1));
                       }
                   }
               }
               }else{
                   for (int in1=0;in1<this.listMap.size();in1++){
                       if(String.valueOf(this.listMap.get(in1).get("name")).toLowerCase().contains(getDataStr2)){
                           listMap.add(this.listMap.get(in1));
                       }
                   }
           }
        }
        }
        // The data key picks one of the comma-joined topic strings held on HomeFragment2, such as
        // "data1" to "data6", "data2000" or "data5000"; each part becomes an entry appended after
        // any keyword matches.
        if(getDataStr3!=null&&!(String.valueOf(getDataStr3).contains("null"))){
            if (getDataStr3.equals("data1")&&HomeFragment2.topicsData1!=null){
                String dataContent1 = HomeFragment2.topicsData1;
                String[]rubbish_title1 = String.valueOf(dataContent1).split(",");
                if (rubbish_title1!=null  ){
                        for (String getDataStr3Str : rubbish_title1){
                            map = new HashMap<String,Object>();
                            map.put("name",getDataStr3Str);
                            listMap.add(map);
                        }
                    }
            }
            if (getDataStr3.equals("data2")&&HomeFragment2.topicsData2!=null){
                String dataContent2 = HomeFragment2.topicsData2;
                String[]rubbish_title2 = String.valueOf(dataContent2).split(",");
                if (rubbish_title2!=null  ){
                    for (String getDataStr3Str : rubbish_title2){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            if (getDataStr3.equals("data3")&&HomeFragment2.topicsData3!=null){
                String dataContent3 = HomeFragment2.topicsData3;
                String[]rubbish_title3 = String.valueOf(dataContent3).split(",");
                if (rubbish_title3!=null  ){
                    for (String getDataStr3Str : rubbish_title3){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            if (getDataStr3.equals("data4")&&HomeFragment2.topicsData4!=null){
                String dataContent4 = HomeFragment2.topicsData4;
                String[]rubbish_title4 = String.valueOf(dataContent4).split(",");
                if (rubbish_title4!=null  ){
                    for (String getDataStr3Str : rubbish_title4){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            if (getDataStr3.equals("data5")&&HomeFragment2.topicsData5!=null){
                String dataContent5 = HomeFragment2.topicsData5;
                String[]rubbish_title5 = String.valueOf(dataContent5).split(",");
                if (rubbish_title5!=null  ){
                    for (String getDataStr3Str : rubbish_title5){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            if (getDataStr3.equals("data6")&&HomeFragment2.topicsData6!=null){
                String dataContent6 = HomeFragment2.topicsData6;
                String[]rubbish_title6 = String.valueOf(dataContent6).split(",");
                if (rubbish_title6!=null  ){
                    for (String getDataStr3Str : rubbish_title6){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            // The 2000-word and 5000-word keys read the over2000 and over5000 strings the same
            // way, so those lists can be opened by passing the key as dataStr.
            if (getDataStr3.equals("data2000")&&HomeFragment2.over2000!=null){
                String dataContent6 = HomeFragment2.over2000;
                String[]rubbish_title6 = String.valueOf(dataContent6).split(",");
                if (rubbish_title6!=null  ){
                    for (String getDataStr3Str : rubbish_title6){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
            if (getDataStr3.equals("data5000")&&HomeFragment2.over5000!=null){
                String dataContent6 = HomeFragment2.over5000;
                String[]rubbish_title6 = String.valueOf(dataContent6).split(",");
                if (rubbish_title6!=null  ){
                    for (String getDataStr3Str : rubbish_title6){
                        map = new HashMap<String,Object>();
                        map.put("name",getDataStr3Str);
                        listMap.add(map);
                    }
                }
            }
        }
        //去重
        listMap = singleElement2(listMap);
        return listMap;
    }
    /**
     * Same first-occurrence dedupe as the filter's singleElement, used on the master list and on
     * getDiscoverMore results; on a list with no repeats it returns an equal copy.
     */
    public ArrayList singleElement2(ArrayList arrayList) {
        ArrayList newArrayList = new ArrayList();
        Iterator<HashMap<String,Object>> iterator = arrayList.iterator();
        HashMap<String,Object> target = new HashMap<String,Object>();
        while (iterator.hasNext()) {
            target = iterator.next();
            if (!newArrayList.contains(target))
                newArrayList.add(target);
        }
        return newArrayList;
    }
    private void onSearch2000Click(View view) {
        ItemClickHandler.item_2000(this, "2000字系列检讨书",null);
    }

    private void onSearch5000Click(View view) {
        ItemClickHandler.item_5000(this, "5000字系列检讨书",null);
    }

    /**
     * Colours every case-insensitive match of each keyword red in a copy of searchContent; the
     * keyword array is copied first so the caller's array is not changed by the escaping.
     */
    public static SpannableStringBuilder matcherSearchContent(String searchContent, String[] searchKeyword) {
        String[] highlightKeywords;
        highlightKeywords = new String[searchKeyword.length];
        System.arraycopy(searchKeyword, 0, highlightKeywords, 0, searchKeyword.length);
        //创建一个 SpannableStringBuilder 对象，传入目标字符串作为初始值
        SpannableStringBuilder highlightContent = new SpannableStringBuilder(searchContent);
        //遍历关键词组
        for (int i = 0; i < highlightKeywords.length; i++) {
            //处理关键词里的特殊字符
            if (highlightKeywords[i].contains("*") || highlightKeywords[i].contains("(") || highlightKeywords[i].contains(")")) {
                // Only "*", "(" and ")" get a backslash, so "a(b)" becomes the pattern "a\(b\)";
                // any other regex metacharacter in a keyword keeps its regex meaning.
                char[] str = highlightKeywords[i].toCharArray();
                String cont = "";
                for (int j = 0; j < str.length; j++) {
                    if (str[j] == '*' || str[j] == '(' || str[j] == ')') {
                        cont += "\\" + String.valueOf(str[j]);
                    } else {
                        cont += String.valueOf(str[j]);
                    }
                }
                highlightKeywords[i] = cont;
            }

            // The (?i) prefix makes matching ignore case; matches are searched in the unmodified
            // text, so earlier spans do not affect later keywords.
            String keyword = "(?i)" + highlightKeywords[i];//`(?i)` 表示不区分大小写
            Pattern p = Pattern.compile(keyword);//来编译一个正则表达式
            Matcher m = p.matcher(highlightContent.toString());
            //循环查找符合要求的字串
            while (m.find()) {
                int start = m.start();
                int endl = m.end();
                //在 SpannableStringBuilder 里设置相应的高亮 span
                highlightContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5656")), start, endl, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        //返回一个 SpannableStringBuilder 对象，已包含了所有设置好的 span。
        return highlightContent;
    }
}
