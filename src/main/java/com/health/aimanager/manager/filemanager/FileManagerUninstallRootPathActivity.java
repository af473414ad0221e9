/*
 * Shows leftover files of apps that are no longer installed, as one row per app name, and lets the
 * user sort the rows or open one app's paths for deletion. A background task reads path records
 * from a local database, skips records whose package is installed or marked "unknow", then
 * decodes, normalizes and measures each path on disk. Each record with a nonzero size is posted as
 * a GarbageItem over EventBus. The activity receives these posts on the main thread, merges them
 * by name into uninstallItems (the list the adapter shows) and records every path per name in
 * pathsByName. Later posts flagged as deleted re-measure a path and drop its row once nothing is
 * left there.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import app.clean.model.CleanFilePathInfo;

import app.clean.ui2.ClassifyPopupWindow;

import app.adapter.WxFileAdapter2;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.FileUtils;
import app.util2.GarbageScanner;
import app.util2.PreferenceStore;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;

import db.DbFactory;
import org.xutils.DbManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Scan results reach this activity only through its onEventMainThread handlers, so it has to stay
 * registered on EventBus from getContentViewId until onDestroy.
 */
public class FileManagerUninstallRootPathActivity extends BaseActivity implements View.OnClickListener{

    public EmptyStateLayout loadingView ;

    public RelativeLayout emptyLayout;
    public ImageView  sortButton;

    public RelativeLayout backLayout;

    public ListView rootListView;

    /**
     * One row per app name, shared with the adapter; edits to it show only after
     * notifyDataSetChanged or an adapter call.
     */
    public List<GarbageItem> uninstallItems = new ArrayList<>();

    public WxFileAdapter2 adapter;

    public ClassifyPopupWindow sortPopup;

    /**
     * sortWithConditon matches these exact labels, so a label changed here has to be changed there
     * as well.
     */
    public ArrayList<String> sortOptions = new ArrayList<>();

    public TextView emptyText;

    /**
     * Null until the user first picks an option; passed to the popup as its initial selection.
     */
    public String selectedSort;//选中的排序

    /**
     * Normalized paths already taken during the current scan, used to skip duplicate records.
     */
    public ArrayList<String> filePaths = new ArrayList<>();

    /**
     * App names seen during the current scan; buildUninstallItem counts a path's size only when
     * its name is in this list.
     */
    public ArrayList<String> appNames = new ArrayList<>();

    /**
     * Prefix for stored paths that do not contain the emulated storage root.
     */
    public final String sdCardPath = FileUtils.getSDCardPath();

    /**
     * Sum of all sizes measured in the current scan; if it is still zero at the end, the empty
     * state is posted.
     */
    public long totalSize = 0;

    /**
     * Maps an app name to every root path merged into that name's row; the click handler reads it
     * to decide whether to open the deletion screen.
     */
    public HashMap<String,ArrayList<String>>  pathsByName = new HashMap<>();

    public final void bindListeners() {
        // The scan reads a database and walks directories, so it runs off the main thread; any
        // exception that escapes it is only printed.
        TaskExecutor.executeNormalTask("-FileManagerUninstallRootPathListActivity7-initData-" + 232 + "--", new Runnable() {
            public void run() {
                try {
                    queryUninstallData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key ;
                // Finds the key equal to the clicked row's name. A name with more than one path
                // opens RootPathDeleteActivity with the path list and the row itself; a
                // single-path row does nothing on click.
                if (pathsByName != null && pathsByName.size() > 0){
                    Iterator it = pathsByName.keySet().iterator();
                    while (it.hasNext()){
                        key= (String) it.next();
                        if (!StringUtils2.isEmpty(key) && key.equals(uninstallItems.get(position).getName())){
                            ArrayList<String> paths = pathsByName.get(key);
                            if (paths != null && paths.size() > 0){
                                if (paths.size() > 1){
                                    Intent intent = new Intent(FileManagerUninstallRootPathActivity.this,RootPathDeleteActivity.class);
                                    intent.putStringArrayListExtra("rootdata",paths);
                                    Bundle bundle = new Bundle();
                                    try {
                                        // A failed cast is swallowed, so the intent is still sent,
                                        // only without the row.
                                        bundle.putSerializable("rootUninstallInfo", (Serializable) uninstallItems.get(position));
                                    }catch (Exception e){
                                    }
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    // Collects leftover paths of apps that are no longer installed
    public final List<CleanFilePathInfo> queryUninstallData() {

        // Resets all per-scan state so that a repeated scan does not mix with the results of an
        // earlier one.
        filePaths.clear();
        appNames.clear();
        totalSize = 0;
        pathsByName.clear();
        uninstallItems.clear();
        FileCleaner.copyDatabase(Apoo00on.getInstance(), System.currentTimeMillis());
        // The stored index selects the database file: with the default 1 a fixed name is used,
        // otherwise the index is part of the name.
        int dbindex = PreferenceStore.getInstance().getInt("isdbversion", 1);
        DbManager.DaoConfig builder = null;
        if (dbindex != 1) {
            builder = new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + dbindex + ".db").setDbVersion(1);
        } else {
            builder = new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1);
        }
        List<CleanFilePathInfo> list = new ArrayList<>();
        try{
            DbManager _DbManager = DbFactory.getDb(builder);
            List<CleanFilePathInfo> _list = _DbManager.selector(CleanFilePathInfo.class).findAll();
            if (_list != null) {
                for (int i = 0; i < _list.size(); i++) {
                    CleanFilePathInfo _data = _list.get(i);
                    // Installed apps and the "unknow" package are skipped, so only leftovers of
                    // removed apps remain.
                    if ("unknow".equals(_data.getPackageName()) || DeviceUtils2.isAppInstalled(this, _data.getPackageName())) {
                        continue;
                    }
                    // Paths are stored encoded, as GarbageScanner reads them.
                    String filePath = GarbageScanner.decrypt2(_data.getFilePath());
                    if (!StringUtils2.isEmpty(filePath)) {
                        try {
                            _DbManager.getDaoConfig().getDbName().equals("empty_db.db");
                        } catch (Exception e) {
                        }
                        if (StringUtils2.isEmpty(filePath)) {
                            continue;
                        }
                        // A path without the emulated root is taken as relative to the SD card and
                        // lowercased; for example a decoded "/Foo/Cache" becomes sdCardPath +
                        // "/foo/cache".
                        if (!filePath.contains("emulated")) {
                            filePath = sdCardPath + filePath.toLowerCase();
                        }
                        // The duplicate check uses the form before the full lowercase below, so an
                        // emulated path is compared with its original case.
                        if (filePaths.contains(filePath)) {
                            continue;
                        }

                        // The record keeps a fully lowercased path, prefix included;
                        // buildUninstallItem measures that form and the item carries it as its
                        // root path.
                        _data.setFilePath(filePath.toLowerCase());
                        filePaths.add(filePath);
                        // The name is added before buildUninstallItem runs, which is what lets
                        // that method count the size.
                        if (!appNames.contains(_data.getAppName())) {
                            appNames.add(_data.getAppName());
                        }
                        list.add(_data);

                        buildUninstallItem(_data);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached after the loop or after a caught failure. With nothing measured, the activity is
        // told to show its empty state; any nonzero result was already delivered item by item.
        if (totalSize == 0){
            EventBus.getDefault().post("emptyUninstallData");
        }
        return list;
    }

    /**
     * Measures one record's path: a directory by the garbage size from FileCleaner.listFiles, a
     * plain file by its length, and a missing path as zero. The amount is added to totalSize, and
     * the item is posted to EventBus only when its size is above zero. The returned item is always
     * built, but it holds no size when the size is zero.
     */
    public final GarbageItem buildUninstallItem(CleanFilePathInfo _data) {
        GarbageItem _item = new GarbageItem();
        _item.setName(_data.getAppName());
        _item.setRootPath(_data.getFilePath());

        long allSize = 0;

        File _rootDir = new File(_data.getFilePath());
        long _rootSize ;
        if (_rootDir.exists() && _rootDir.isDirectory()) {
            AppCacheInfo _info = FileCleaner.listFiles(_rootDir, false);
            // If the name is not in appNames, this branch adds zero and leaves totalSize
            // unchanged.
            if (!appNames.contains(_data.getAppName())){
                _rootSize = 0;
                allSize += _rootSize;
            }else {
                totalSize+=_info.getGarbageSize();
                _rootSize = _info.getGarbageSize();
                allSize += _rootSize;
            }

        } else if (_rootDir.exists() && _rootDir.isFile()) {
            long _fileSize = 0;
            if (!appNames.contains(_data.getAppName())) {
                _fileSize = 0;
                allSize+= _fileSize;
            }else {
                totalSize+=_rootDir.length();
                _fileSize = _rootDir.length();
                allSize+= _fileSize;
            }
        }

        if (appNames.contains(_data.getAppName()) && allSize>0) {
            _item.setAllSize(allSize);
            EventBus.getDefault().post(_item);
        }
        return  _item;
    }


    @Override
    public int getContentViewId() {
        // Registering here, before the scan starts, lets its posts reach this activity, because
        // EventBus does not hold posts for a subscriber that registers later; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);
        return R.layout.filemanager_uninstall_rootpath_7;
    }

    @Override
    public void initViewAndData() {
        // Views and the adapter have to exist before bindListeners starts the scan whose results
        // update them.
        initViews();
        bindListeners();
    }

    public final void initViews(){
        loadingView = (EmptyStateLayout) obtainView(R.id.filemanager_layout_big_view_loading_7);
        loadingView.showLoadingView();

        emptyText =  (TextView)findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        emptyText.setText("暂未发现残留文件");

        emptyLayout = (RelativeLayout)findViewById(R.id.appmanager_big_empty_1);

        backLayout = (RelativeLayout)findViewById(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);

        rootListView = (ListView)findViewById(R.id.filemanager_layout_delete_more_list_7);

        sortButton  = (ImageView)findViewById(R.id.filemanager_layout_delete_more_sort_7);
        sortButton.setOnClickListener(this);

        // The adapter wraps the same uninstallItems list, so the event handlers change rows by
        // editing that list.
        adapter = new WxFileAdapter2(this,uninstallItems);
        rootListView.setAdapter(adapter);

        sortOptions.clear();
        sortOptions.add("按名称（A-Z）");
        sortOptions.add("按名称（Z-A）");
        sortOptions.add("从大到小");
        sortOptions.add("从小到大");

    }

    /**
     * Creates the popup once and then reuses it; onClick calls this before touching sortPopup,
     * which would otherwise still be null on the first tap.
     */
    public final void showSortPopup() {
        if (sortPopup == null){
            sortPopup = new ClassifyPopupWindow(this,sortOptions,selectedSort,null);
            sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    // Updates the popup's mark first, then reorders the rows with the chosen
                    // label.
                    selectedSort = sortOptions.get(position);
                    sortPopup.changeSeleteItem(selectedSort);
                    sortWithConditon(selectedSort);
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Restores full window opacity when the popup closes.
                    backgroundAlpha(FileManagerUninstallRootPathActivity.this,1.0f);
                }
            });
        }
    }

    public final void sortBySizeAscending(){
        // Smallest first, using explicit comparisons of the long sizes; for example sizes 5, 10, 2
        // become 2, 5, 10.
        Collections.sort(uninstallItems, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem lhs, GarbageItem rhs) {
                if (lhs.getAllSize()>rhs.getAllSize()){
                    return 1;
                }else if (lhs.getAllSize()==rhs.getAllSize()){
                    return 0;
                }else {
                    return -1;
                }
            }
        });
    }

    public final void sortByNameDescending(){
        Collections.sort(uninstallItems, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem lhs, GarbageItem rhs) {
                // The arguments are swapped compared with sortByNameAscending, so the
                // Chinese-locale collation order comes out reversed.
                String a = rhs.getName();
                String b = lhs.getName();
                return  Collator.getInstance(Locale.CHINA).compare(a, b);
            }
        });
    }

    public final void sortBySizeDescending(){
        // Largest first; for example sizes 5, 10, 2 become 10, 5, 2.
        Collections.sort(uninstallItems, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem lhs, GarbageItem rhs) {
                if (lhs.getAllSize()>rhs.getAllSize()){
                    return -1;
                }else if (lhs.getAllSize()==rhs.getAllSize()){
                    return 0;
                }else {
                    return 1;
                }
            }
        });
    }

    public final void sortByNameAscending(){
        Collections.sort(uninstallItems, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem lhs, GarbageItem rhs) {
                String a = lhs.getName();
                String b = rhs.getName();
                // A Collator for Locale.CHINA orders names by that locale's collation rules rather
                // than by raw character codes.
                return  Collator.getInstance(Locale.CHINA).compare(a, b);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;
            case R.id.filemanager_layout_delete_more_sort_7:
                showSortPopup();
                // The sort button toggles the popup: it shows below the button when hidden and is
                // dismissed when already showing.
                if (!sortPopup.isShowing()){
                    backgroundAlpha(this,1.0f);
                    sortPopup.showAsDropDown(sortButton);
                }else {
                    sortPopup.dismiss();
                }
                break;
        }
    }

    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the opacity of the whole window through its layout attributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles two kinds of posts: items flagged as deleted, which are re-measured, and new scan
     * results, which are merged by name.
     */
    public void onEventMainThread(GarbageItem item) {
        if (item.isHasDelete()){
            File _rootDir = new File(item.getRootPath());
            long _rootSize ;
            long size = 0;
            if (_rootDir.exists() && _rootDir.isDirectory()) {
                AppCacheInfo _info = FileCleaner.listFiles(_rootDir, false);
                _rootSize = _info.getGarbageSize();
                size+=_rootSize;
            } else if (_rootDir.exists() && _rootDir.isFile()) {
                long _fileSize = 0;
                _fileSize = _rootDir.length();
                size+= _fileSize;
            }

            // Rows with this name are removed only when the path now measures zero; a partly
            // cleared path keeps its row.
            if (size == 0){
                for (GarbageItem tempitem :  uninstallItems){
                    if (tempitem.getName().equals(item.getName())){
                        adapter.removeInfo(tempitem);
                    }
                }
            }

            // Once the last row is gone, the empty layout replaces the list and sorting is hidden.
            if (uninstallItems.size() ==0){
                emptyLayout.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.GONE);
            }

            // While the loading view reports state 1, the first post to arrive hides it and
            // reveals the sort button.
            if (loadingView.getShowState() == 1){
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();
            }

        }else {
            ArrayList<String> _data;
            if (pathsByName.get(item.getName()) != null){
                _data = pathsByName.get(item.getName());
            }else {
                _data = new ArrayList<>();
            }

            // Merges by name. For example, a name posted first with 3 MB and then with 2 MB
            // becomes one row of 5 MB, with two paths under that name; the first post for a name
            // always adds a new row.
            if (_data.size() > 0 && uninstallItems.size() >0){
                for (GarbageItem _item : uninstallItems) {
                    if (_item.getName().equals(item.getName())) {
                        _item.setAllSize(_item.getAllSize() + item.getAllSize());
                        adapter.notifyDataSetChanged();
                    }
                }
            }else {
                uninstallItems.add(item);
                adapter.notifyDataSetChanged();
            }

            // Every path is recorded, including the first one, so the click handler sees the full
            // path count for the name.
            _data.add(item.getRootPath());
            pathsByName.put(item.getName(),_data);

            if (loadingView.getShowState() == 1){
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();
            }

        }
    }

    /**
     * String events: "updateUninstallData" only redraws the rows, and "emptyUninstallData" comes
     * from a scan that measured nothing.
     */
    public void onEventMainThread(String event) {
        if (event.equals("updateUninstallData")) {
            adapter.notifyDataSetChanged();
            for (GarbageItem item :  uninstallItems){
            }
        }else if (event.equals("emptyUninstallData")){
            emptyLayout.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            if (loadingView.getShowState() == 1){
                loadingView.hide();
            }
        }
    }

    /**
     * The label must equal one of the sortOptions entries; any other value leaves the order
     * unchanged but still redraws the list.
     */
    public void sortWithConditon(String selectedCondition){
        if (selectedCondition.equals("按名称（A-Z）")){
            sortByNameAscending();
        }else if (selectedCondition.equals("按名称（Z-A）")){
            sortByNameDescending();
        }else if (selectedCondition.equals("从大到小")){
            sortBySizeDescending();
        }else if (selectedCondition.equals("从小到大")){
            sortBySizeAscending();
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

}
