/*
 * initViewAndData runs three steps in a fixed order. It reads the FileDataCache from the intent,
 * binds the views, then turns the cache's name-to-size map into list items and hands them to the
 * adapter. The sort popup reorders that same items list in place and notifies the adapter. A tap
 * looks up the tapped item's name in the cache's name-to-paths map and opens the screen that fits
 * how many paths it holds. WeakHandler gives messages a route back to the activity, and message
 * code 23 refreshes the list.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.clean.model.CleanFilePathInfo;
import app.clean.ui2.ClassifyPopupWindow;
import app.adapter.WxFileAdapter2;
import app.util2.StringUtils2;

/**
 * Lists garbage groups by name with their total size, from a FileDataCache passed in the intent.
 * Tapping a group opens either its single path or a list of its paths.
 */
public class GarbageRootPathActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private ListView listView;
    private WxFileAdapter2 adapter;
    private ImageView sortButton;
    private ClassifyPopupWindow sortPopup;
    /**
     * Stays null until the user picks an option; it is passed to the popup as the selected entry.
     */
    private String sortCondition;
    private List<GarbageItem> items = new ArrayList<>();
    private WeakHandler handler;
    /**
     * The message code that handleRefresh treats as a request to redraw the list.
     */
    private final int refreshWhat = 23;
    /**
     * Replaced by the intent extra in readIntentData, and becomes null if that extra is absent;
     * the null checks in loadItems and the click listener allow for that.
     */
    private FileDataCache garbageMap = new FileDataCache();
    private List<CleanFilePathInfo> fileList;
    /**
     * These labels are both shown in the popup and matched by exact text in sortWithConditon, so
     * any edit must be made in both places.
     */
    private ArrayList<String> sortOptions = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_delete_more_rootpath_7;
    }

    @Override
    public void initViewAndData() {
        //读取intent
        readIntentData();
        // Must run after readIntentData, because initAdapter reads garbageMap and needs listView
        // to exist.
        initViews();
        initAdapter();
    }

    private void initViews() {
        handler = new WeakHandler(this);
        backLayout = findViewById(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);
        listView = findViewById(R.id.filemanager_layout_delete_more_list_7);
        sortButton = findViewById(R.id.filemanager_layout_delete_more_sort_7);
        sortButton.setVisibility(View.VISIBLE);
        sortButton.setOnClickListener(this);
        // Cleared first so that calling initViews again does not duplicate the options.
        sortOptions.clear();
        sortOptions.add("按名称（A-Z）");
        sortOptions.add("按名称（Z-A）");
        sortOptions.add("从大到小");
        sortOptions.add("从小到大");
    }

    private void initAdapter() {
        // Fills items before the adapter receives the list; the starting order follows HashMap
        // iteration, so the list is in no set order until a sort is chosen.
        loadItems();
        adapter = new WxFileAdapter2(this);
        adapter.setList(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes items in its current, possibly sorted, order. Names are HashMap keys
                // and so are unique, which means at most one key matches and starts a screen.
                if (garbageMap != null && garbageMap.getListHashMap() != null) {
                    HashMap<String, ArrayList<String>> listHashMap = garbageMap.getListHashMap();
                    if (listHashMap != null && listHashMap.size() > 0) {
                        Set<String> keySet = listHashMap.keySet();
                        for (String key : keySet) {
                            if (!StringUtils2.isEmpty(key) && key.equals(items.get(i).getName())) {
                                ArrayList<String> currPaths = listHashMap.get(key);
                                if (currPaths != null && currPaths.size() > 0) {
                                    // Several paths open a list of them, a single path opens that
                                    // folder directly, and an empty list does nothing.
                                    if (currPaths.size() > 1) {
                                        Intent intent = new Intent(GarbageRootPathActivity.this, RootPathDeleteActivity.class);
                                        intent.putStringArrayListExtra("rootdata", currPaths);
                                        startActivity(intent);
                                    } else if (currPaths.size() == 1) {
                                        Intent intent = new Intent(GarbageRootPathActivity.this, FileManagerActivity.class);
                                        intent.putExtra("folderPath", currPaths.get(0));
                                        intent.putExtra("from", "uninstallFile");
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void readIntentData() {
        if (getIntent() != null) {
            // The key must match the one used by the sender; if it is missing, Bundle.get returns
            // null.
            garbageMap = (FileDataCache) getIntent().getExtras().get("garbageNameSizeMap");
        }
    }

    private void initSortPopup() {
        // The popup is built once; later selections are pushed into it through changeSeleteItem
        // instead of rebuilding it.
        if (sortPopup == null) {
            sortPopup = new ClassifyPopupWindow(this, sortOptions, sortCondition, null);
            sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    sortCondition = sortOptions.get(position);
                    sortPopup.changeSeleteItem(sortCondition);
                    sortWithConditon(sortCondition);
                }

                @Override
                public void onPopupWindowDismissListener() {
                    backgroundAlpha(GarbageRootPathActivity.this, 1f);
                }
            });
        }
    }

    /**
     * An unmatched condition leaves the order unchanged, but the adapter is still notified.
     */
    public void sortWithConditon(String condition) {

        if (condition.equals("按名称（A-Z）")) {
            sortByNameAsc();
        } else if (condition.equals("按名称（Z-A）")) {
            sortByNameDesc();
        } else if (condition.equals("从大到小")) {//从大到小
            sortBySizeDesc();
        } else if (condition.equals("从小到大")) {
            sortBySizeAsc();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void sortBySizeAsc() {
        // Uses explicit comparisons on long sizes; the sort is stable, so equal sizes keep their
        // prior order. Example: sizes 300, 10, 20 become 10, 20, 300.
        Collections.sort(items, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem garbageItem, GarbageItem t1) {
                if (garbageItem.getAllSize() > t1.getAllSize()) {
                    return 1;
                } else if (garbageItem.getAllSize() == t1.getAllSize()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    private void sortBySizeDesc() {
        Collections.sort(items, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem garbageItem, GarbageItem t1) {
                if (garbageItem.getAllSize() > t1.getAllSize()) {
                    return -1;
                } else if (garbageItem.getAllSize() == t1.getAllSize()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    private void sortByNameAsc() {
        Collections.sort(items, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem garbageItem, GarbageItem t1) {
                // Compares names with the Chinese-locale collation rules rather than raw character
                // codes; a new Collator is fetched on each comparison.
                Collator ca = Collator.getInstance(Locale.CHINA);
                return ca.compare(garbageItem.getName(), t1.getName());
            }
        });
    }

    private void sortByNameDesc() {
        Collections.sort(items, new Comparator<GarbageItem>() {
            @Override
            public int compare(GarbageItem garbageItem, GarbageItem t1) {
                Collator ca = Collator.getInstance(Locale.CHINA);
                // Swapping the arguments reverses the ascending collation order.
                return ca.compare(t1.getName(), garbageItem.getName());
            }
        });
    }

    private void loadItems() {
        if (garbageMap != null && garbageMap.getLongHashMap() != null) {
            HashMap<String, Long> longHashMap = garbageMap.getLongHashMap();
            if (longHashMap == null) {
                return;
            }

            Set<String> set = longHashMap.keySet();
            for (String key : set) {
                GarbageItem item = new GarbageItem();
                item.setName(key);
                // The size goes through a String and back to a long; a null map value becomes the
                // text "null", which makes Long.valueOf throw NumberFormatException.
                item.setAllSize(Long.valueOf(String.valueOf(garbageMap.getLongHashMap().get(key))));
                items.add(item);
            }
        }
    }

    /**
     * Sets the transparency of the whole window; 1f is fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                GarbageRootPathActivity.this.finish();
                break;
            case R.id.filemanager_layout_delete_more_sort_7:
                initSortPopup();
                // The same button toggles the popup: it opens when hidden and closes when showing.
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(GarbageRootPathActivity.this, 1f);
                    sortPopup.showAsDropDown(sortButton);
                } else {
                    sortPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so a message still waiting in the queue does not
     * keep a finished activity in memory.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<GarbageRootPathActivity> activityRef;

        WeakHandler(GarbageRootPathActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    // Drops the message once the activity has been collected.
                    activityRef.get().handleRefresh(msg);
                }
            }
        }
    }

    private void handleRefresh(Message msg) {
        int msgTag = msg.what;
        // Only the refresh code is handled; any other message is ignored.
        if (msgTag == refreshWhat) {//adapter 刷新
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
