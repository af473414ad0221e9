/*
 * Backs a list of app-related garbage entries (apk files and cache folders), grouped under headers
 * by garbage type, with a checkbox on each row and on each group. getView binds rows through
 * AppItemHolder and getHeaderView binds group headers through HeaderHolder. The group objects live
 * in sections, which setSectionIndicesOneByOne or setSectionIndicesOnece must build before
 * headers, group lookups or section indexing are used. A check change moves from a holder to the
 * item flag, then to the group flag, then to changeListener as a SelectionInfo from
 * getCurrentTotalCleanSize. clean and cleanHasInstalled take an item out of the shared garbageList
 * and delete its directory tree on disk.
 */
package app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.clean.action.CleanActionListener;
import app.clean.ui2.CleanDialog;
import app.clean.ui2.GarbageGroup;
import app.clean.ui2.SelectionInfo;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.FormatUtils;
import app.util2.StringUtils2;

/**
 * Also acts as the clean-action listener and the dialog callback; the CleanDialog built in the
 * constructor reports back to this instance.
 */
public class UnusedAppAdapter extends BaseAdapter implements CleanActionListener,
        SectionIndexer, CleanDialog.CleanCallback {
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Holds the caller's list reference as passed in, so every removal done here also changes the
     * caller's list.
     */
    public List<AppGarbageItem> garbageList;
    public CleanDialog scanLoader;
    // 记录列表项和对应的view
    public Map<AppGarbageItem, View> viewMap = new HashMap<>();
    /**
     * Keyed by garbage catalog path; filled while rows are bound and trimmed by cleanHasInstalled.
     */
    public HashMap<String, AppGarbageItem> hasInstalledMap = new HashMap<>();
    /**
     * Recorded together with currentClickPkg just before the installer is launched, so a later
     * caller can tell which apk was chosen.
     */
    public String currentClickPath;
    public String currentClickPkg;
    /**
     * One group per garbage type in first-seen order, index-aligned with sectionPositions.
     */
    public GarbageGroup[] sections;
    public int[] sectionPositions;
    /**
     * Refers to the same array as sectionPositions after each build, not to a copy.
     */
    public int[] sectionStarts;// every section start position
    /**
     * May stay null; every notification below checks it first.
     */
    public CleanSizeListener changeListener;

    /**
     * Build accumulators: setSectionIndicesOneByOne keeps them across calls, while
     * setSectionIndicesOnece empties them when it finishes.
     */
    public ArrayList<GarbageGroup> sectionGroups = new ArrayList<GarbageGroup>();
    public ArrayList<Integer> sectionIndices = new ArrayList<Integer>();// 每段标题开始的下标

    public UnusedAppAdapter(Context context, List<AppGarbageItem> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.garbageList = list;

        if (scanLoader == null) {
            // Registers this adapter as the dialog's callback right after creating it.
            scanLoader = new CleanDialog(context);
            scanLoader.setCallbacklistener(this);
        }
    }

    // 修改分组总复选框的状态
    public final void checkSectionAll(GarbageType g, boolean isAllSelected) {
        // 记录组下所有item的选中状态，如果全部与给定状态一致，则把组的选中状态置为true
        for (AppGarbageItem item : garbageList) {
            // The first item of type g whose flag differs from the requested state turns the
            // result false. Example: called with true while the group has items checked and
            // unchecked, the group flag is left as it is and no refresh happens. The group is
            // never cleared here, so callers clear it themselves.
            if (item.getGarbagetype() == g && item.isAllchecked() != isAllSelected) {
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            // findSectionGroup returns null when sections are not built yet or hold no group of
            // this type.
            if (findSectionGroup(g) != null) {
                this.findSectionGroup(g).setAllchecked(true);
            }
            notifyDataSetChanged();
        }
    }

    // 通过分组类型得到分组
    public GarbageGroup findSectionGroup(GarbageType type) {
        // Linear scan that returns the first group whose type matches.
        if (sections != null) {
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].getGarbagetype() == type) {
                    return sections[i];
                }
            }
        }
        return null;
    }

    // 统计相同类型的item
    public final int countSameType(int start, GarbageGroup group) {
        int count = 0;
        GarbageType type = group.getGarbagetype();
        // start is a list index. Matching items are counted even when they are not next to each
        // other, so types A, B, A give 2 for group A from start 0.
        for (int i = start; i < getCount(); i++) {
            if (garbageList.get(i).getGarbagetype() == type) {
                count++;
            }
        }
        return count;
    }

    // 修改item（除头部外）的状态
    public final void setCheckedFrom(int start, boolean isChecked, GarbageGroup group) {
        GarbageType type = group.getGarbagetype();
        // Only items whose flag differs are changed, and only those get their sub entries reset,
        // so a sub entry that disagrees with an already matching item keeps its state.
        for (int i = start; i < getCount(); i++) {
            AppGarbageItem item = garbageList.get(i);
            if (item.getGarbagetype() == type) {
                if (item.isAllchecked() != isChecked) {
                    item.setAllchecked(isChecked);
                    List<AppCacheInfo> subList = item.getSubGarbages();
                    if (subList != null) {
                        for (AppCacheInfo info : subList) {
                            info.setChecked(isChecked);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    // 修改所有item（除头部外）的状态
    public void checkALl(boolean check) {
        // Sets item flags only; group flags and sub entries stay as they are.
        for (AppGarbageItem item : garbageList) {
            item.setAllchecked(check);
        }
        notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
        }
    }

    /**
     * header holder
     */
    public class HeaderHolder extends BaseViewHolder<GarbageGroup> implements View.OnClickListener {
        public TextView selectView;
        public TextView nameView;
        public CheckBox headerCheckBox;
        public View headerCheckBoxView;// checkbox 区域

        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            nameView = (TextView) obtainView(R.id.appmanager_layout_name_header_1);
            selectView = (TextView) obtainView(R.id.appmanager_layout_textview_select_1);
            headerCheckBox = (CheckBox) obtainView(R.id.appmanager_layout_check_header_app_1);//复选框
            headerCheckBoxView = obtainView(R.id.appmanager_layout_checkbox_header_1);//复选框区域

            // Three click targets feed one handler. The area and the text forward to the checkbox,
            // whose own click toggles it and then runs the checkbox branch.
            headerCheckBox.setOnClickListener(this);
            headerCheckBoxView.setOnClickListener(this);
            selectView.setOnClickListener(this);
        }

        public void expand(boolean expand) {
            nameView.setSelected(expand);
        }

        @Override
        public void update(GarbageGroup group, int position) {
            super.update(group, position);
            // data is null when getHeaderView found no group for the row's type; the recycled
            // views then keep the values from their last binding.
            if (data != null && data.getGarbagetype() != null) {
                // Label is the type text followed by the count over the whole list, for example
                // "TYPE(3)".
                nameView.setText(data.getGarbagetype().toString() + "(" + countSameType(0, data) + ")");
                nameView.setSelected(data.isExpanded());
                headerCheckBox.setChecked(data.isAllchecked());
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.appmanager_layout_checkbox_header_1) {
                headerCheckBox.performClick();
            } else if (id == R.id.appmanager_layout_textview_select_1) {
                headerCheckBox.performClick();
            } else if (id == R.id.appmanager_layout_check_header_app_1) {
                // performClick has already toggled the box, so isChecked is the new state. The
                // group flag is set first, then every item of the type, then the summary is sent.
                data.setAllchecked(headerCheckBox.isChecked());// 修改头部复选框的状态
                setCheckedFrom(0, headerCheckBox.isChecked(), data);// 修改该分组中item的状态
                if (changeListener != null) {
                    changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());// 修改选中数和总大小
                }
            }
        }

        /**
         * Changes the view and the group flag without refreshing the list or notifying the
         * listener.
         */
        public void setChecked(boolean check) {
            headerCheckBox.setChecked(check);
            data.setAllchecked(check);
        }
    }

    /**
     * 群组数据修改监听器
     */
    public interface CleanSizeListener {
        /**
         * Gets a freshly computed SelectionInfo after each check change or clean.
         */
        public void changeNeedCleanGarbageSize(SelectionInfo info);
    }

    /**
     * 设置群组数据修改监听器
     */
    public void setChildListEventListener(CleanSizeListener changeListener) {
        this.changeListener = changeListener;
    }

    public String getCurrentClickPkg() {
        return currentClickPkg;
    }

    public void setCurrentClickPkg(String currentClickPkg) {
        this.currentClickPkg = currentClickPkg;
    }

    public String getCurrentClickPath() {
        return currentClickPath;
    }

    public void setCurrentClickPath(String currentClickPath) {
        this.currentClickPath = currentClickPath;
    }

    // 移除条目并删除对应的文件
    @Override
    public void clean(Object item) {
        // Other objects skip removal but still trigger the listener update below.
        if (item instanceof AppGarbageItem) {
            AppGarbageItem subItem = (AppGarbageItem) item;
            GarbageGroup g = findSectionGroup(subItem.getGarbagetype());
            if (g != null) {
                // The group's total shrinks before removal so the header size matches the
                // remaining items. List.remove(Object) drops the first element equal to the item.
                g.setTotalSize(g.getTotalSize() - subItem.getTotalSize());
            }
            // The item is removed by identity, so a shift of the list since the last update()
            // does not change which entry is removed.
            garbageList.remove(subItem);
            FileCleaner.deleteRecursive(new File(subItem.getGarbageCatalog()));// 删除文件
            notifyDataSetChanged();
        }
        if (changeListener != null) {
            changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
        }
    }

    // 列表中仍有该条目时，移除条目并删除对应的文件
    public void cleanHasInstalled(Object item) {
        // Unlike clean, this leaves the group total unchanged and sends no summary to the
        // listener. Files are deleted only when the item was still in the list.
        if (item instanceof AppGarbageItem) {
            AppGarbageItem subItem = (AppGarbageItem) item;
            // The contains check stops a second removal when the same item is cleaned twice. The
            // removal itself is by the item, not by a stored position.
            if (garbageList.contains(subItem)) {
                garbageList.remove(subItem);
                hasInstalledMap.remove(subItem.getGarbageCatalog());
                FileCleaner.deleteRecursive(new File(subItem.getGarbageCatalog()));// 删除文件
                //更新listview
                notifyDataSetChanged();
            }
        }
    }

    public SelectionInfo getCurrentTotalCleanSize() {
        // Sums sizes and counts checked items. Example: sizes 10, 20 and 30 with the first two
        // checked give num 2, size 30 and allCheck false. An empty list gives num 0, which equals
        // the size, so allCheck is true.
        SelectionInfo info = new SelectionInfo();
        long size = 0;
        int num = 0;
        for (AppGarbageItem subItem : garbageList) {
            if (subItem.isAllchecked()) {
                size += subItem.getTotalSize();
                num += 1;
            }
        }
        if (garbageList.size() == num) {
            info.setAllCheck(true);
        } else {
            info.setAllCheck(false);
        }
        info.setSeleteNum(num);
        info.setSeleteSize(size);
        return info;
    }

    /**
     * 打开文件所在的文件夹
     */
    @Override
    public void skimFolder(AppCacheInfo object) {
        AppCacheInfo item = object;
        // Opens the directory that holds the sub entry in the file browser.
        FormatUtils.openFolder(context, item.getFilecatalog(), item.getGarbageName());
    }

    public AppGarbageItem getCurrentHasInstalledInfo(String pkg) {
        // Scans the map values for a matching package name. If several catalogs share a package,
        // which one is returned follows HashMap iteration order, which is unspecified.
        for (AppGarbageItem info : hasInstalledMap.values()) {
            if (info.getAppPackageName().equals(pkg)) {
                return info;
            }
        }
        return null;
    }

    // 对应子item
    public class AppItemHolder extends BaseViewHolder<AppGarbageItem>
            implements View.OnClickListener, GarbageListAdapter.GarbageChildListener {
        public TextView tipView;
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView uninstallCountView;
        public TextView actionView;
        public CheckBox checkBox;  //复选框
        public View checkBoxLayout;
        public RelativeLayout itemLayout;
        /**
         * Each holder owns its own sub-entry adapter, created with a null list. viewInject wires
         * it back to this holder, so sub-entry check events return through checkAll, checkHalf and
         * noCheckAll.
         */
        public GarbageListAdapter checkStateHelper = new GarbageListAdapter(context, null);

        @Override
        public void checkAll() {
            // Called when every sub entry is checked: the row becomes checked and the group
            // becomes checked only if every item of its type now is.
            checkBox.setChecked(true);
            data.setAllchecked(true);
            checkSectionAll(data.getGarbagetype(), true);
            if (changeListener != null) {
                changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        @Override
        public void checkHalf() {
            // Dereferences the group directly, so sections must already hold a group of this
            // item's type.
            findSectionGroup(data.getGarbagetype()).setAllchecked(false);
            checkBox.setChecked(false);
            data.setAllchecked(false);
            notifyDataSetChanged();
            if (changeListener != null) {
                changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        @Override
        public void noCheckAll() {
            checkBox.setChecked(false);
            data.setAllchecked(false);
            // Same precondition as checkHalf: the item's type needs a group in sections.
            findSectionGroup(data.getGarbagetype()).setAllchecked(false);
            notifyDataSetChanged();
            if (changeListener != null) {
                changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        @Override
        public void viewInject(View view) {
            super.viewInject(view);

            tipView = (TextView) obtainView(R.id.appmanager_layout_unused_package_tip_1);
            iconView = (ImageView) obtainView(R.id.appmanager_layout_unused_picture_1);
            titleView = (TextView) obtainView(R.id.appmanager_layout_unused_package_title_1);
            contentView = (TextView) obtainView(R.id.appmanager_layout_unused_package_content_1);
            uninstallCountView = (TextView) obtainView(R.id.appmanager_layout_uninstall_number_1);
            actionView = (TextView) obtainView(R.id.appmanager_layout_clean_install_textview_1);
            checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkBoxLayout = obtainView(R.id.appmanager_layout_checkbox_1);
            itemLayout = (RelativeLayout) obtainView(R.id.appmanager_layout_unused_1);
            // Row body, checkbox area, action text and checkbox all route into this holder's
            // onClick.
            itemLayout.setOnClickListener(this);
            checkBoxLayout.setOnClickListener(this);
            actionView.setOnClickListener(this);
            checkStateHelper.setChildListEventListener(this);
            checkBox.setOnClickListener(this);
        }

        @TargetApi(21)
        @Override
        public void update(AppGarbageItem item, int position) {
            super.update(item, position);
            // The list position is saved on the item.
            data.setPosition(position);
            // The map is keyed by the garbage catalog path, not by package name. An entry is
            // stored only when the item has a package name, because without one the install state
            // cannot be judged. Note that getCurrentHasInstalledInfo searches the values for the
            // package named by its argument.
            if (hasInstalledMap.size() == 0 || (hasInstalledMap.size() > 0 && !data.equals(hasInstalledMap.get(data.getGarbageCatalog())))) {
                if (!StringUtils2.isEmpty(data.getAppPackageName()))//no pkg,can't judge if installed
                    hasInstalledMap.put(data.getGarbageCatalog(), data);//hasInstalledMap:key=garbagecatlog,value=AppGarbageItem
            }
            titleView.setText(data.getAppGarbageName());//set garbage name
            // The type is read through garbageList at position, which is the same item getView
            // passes in.
            if (garbageList.get(position).getGarbagetype().getClassId() == 6) {
                int currentVersion = DeviceUtils2.getInstalledAPkVersion(context, data.getAppPackageName());
                int appversionCode = data.getVerionCode();
                // Example: installed version 3 and item version 5 show the tip; equal versions
                // hide it.
                if (currentVersion < appversionCode) {//tip visible
                    tipView.setVisibility(View.VISIBLE);
                } else {//invisible
                    tipView.setVisibility(View.GONE);
                }

            } else {//invisible
                tipView.setVisibility(View.GONE);
            }


            //set version
            if (data.getVerionName() != null) {
                contentView.setText(context.getString(R.string.appmanager_version_name_1) + data.getVerionName());
            } else {
                contentView.setText(context.getString(R.string.appmanager_unknow_nversion_1));//unknown version
            }

            //set app size
            uninstallCountView.setText("大小:" + DeviceUtils2.formetFileSize(data.getTotalSize(), false));
            //set icon
            DeviceUtils2.showDrawableIcon(data.getGarbageCatalog(), data.getAppPackageName(), iconView,
                    R.drawable.appmanager_big_unusedpackage_1);
            // Every field is rebound because recycled views carry the previous row's state.
            checkBox.setChecked(data.isAllchecked());
            // The deploy flag decides whether this row's helper shows the sub entries, so a
            // recycled holder matches its new item.
            if (data.isDeploy()) {
                checkStateHelper.addList(data.getSubGarbages());
            } else {
                checkStateHelper.hideList();
            }
        }

        @Override
        public void removeLastItem() {
            // Runs when the helper reports its last sub entry gone, so the now-empty row is
            // dropped from the list.
            garbageList.remove(data);
            notifyDataSetChanged();
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.appmanager_layout_checkbox_app_1) {
                // The helper updates the sub entries it shows, and the loop updates the item's own
                // sub entries, which also covers the case where the list is collapsed.
                checkStateHelper.checkALl(checkBox.isChecked());
                if (!StringUtils2.isEmpty(data.getSubGarbages())) {
                    for (AppCacheInfo subItem : data.getSubGarbages()) {
                        subItem.setChecked(checkBox.isChecked());
                    }
                }
                data.setAllchecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    checkSectionAll(data.getGarbagetype(), true);
                } else {
                    // A single unchecked item is enough to clear the group, so the group is
                    // cleared directly without scanning.
                    findSectionGroup(data.getGarbagetype()).setAllchecked(false);// 如果有一个item没有选中，则组的总复选框也不需要选中
                    notifyDataSetChanged();
                }
                if (changeListener != null) {
                    changeListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
                }
            } else if (id == R.id.appmanager_layout_checkbox_1) {
                checkBox.performClick();
            } else if (id == R.id.appmanager_layout_clean_install_textview_1) {//安装按钮
                // Installation runs for any class other than 6, and for class 6 only while the tip
                // is visible. The package and path are saved before the installer starts.
                if (data.getGarbagetype().getClassId() != 6
                        || tipView.getVisibility() != View.GONE) {
                    setCurrentClickPkg(data.getAppPackageName());
                    setCurrentClickPath(data.getGarbageCatalog());
                    DeviceUtils2.installApk(context, data.getGarbageCatalog());
                }
            } else {
                // Rows without sub entries are treated as apk files. The install action fires
                // unless the version text carries the unknown-version marker; empty text still
                // fires it.
                if (StringUtils2.isEmpty(data.getSubGarbages())) {// 是个apk文件
                    // 版本未知时不触发安装按钮
                    if (StringUtils2.isEmpty(contentView.getText().toString())
                            || !contentView.getText().toString().contains("未知")) {
                        actionView.performClick();
                    }
                } else {// 是个文件夹
                    // Rows with sub entries switch the deploy flag and show or hide their
                    // sub-entry list.
                    if (data.isDeploy()) {
                        data.setDeploy(false);
                        checkStateHelper.hideList();
                    } else {
                        data.setDeploy(true);
                        checkStateHelper.addList(data.getSubGarbages());
                    }
                }
            }
        }

    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return garbageList == null ? 0 : garbageList.size();
    }

    @Override
    public Object getItem(int position) {
        return garbageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after any removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        View resultView = convertView;
        // A new row view is inflated only when nothing is recycled; otherwise the holder is taken
        // back from the view's tag.
        if (convertView == null) {
            holder = new AppItemHolder();
            resultView = inflater.inflate(R.layout.appmanager_item_big_unused_1, parent, false);
            holder.viewInject(resultView);
            resultView.setTag(holder);
        } else {
            holder = (AppItemHolder) resultView.getTag();
        }
        holder.update(garbageList.get(position), position);
        // A recycled view stays mapped under earlier items as well, so one view can appear under
        // several keys.
        viewMap.put(garbageList.get(position), resultView);
        return resultView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Needs sectionStarts to be built first. Out-of-range sections are clamped: with starts
        // [0, 4, 9], section 5 gives 9 and section -1 gives 0.
        if (sectionStarts.length == 0) {
            return 0;
        }
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index of the last start at or below the position. With starts [0, 4, 9],
        // position 6 gives 1 and position 12 gives 2.
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getHeaderView(int position, View convertView,
                              ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(
                    R.layout.appmanager_item_big_unused_head_1, parent, false);
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
            // A reused header may still be running an earlier animation, which is cleared before
            // rebinding.
            convertView.clearAnimation();
        }
        // Looks up the group by the row's type, which may be null if sections lack it;
        // HeaderHolder.update then skips the text.
        holder.update(findSectionGroup(garbageList.get(position).getGarbagetype()), position);
        return convertView;
    }

    // 获得头部的id，因为头部是分组，所以通过garbageGroup的分组类型的识别id就可以知道是哪个分组了
    @Override
    public long getHeaderId(int position) {
        // Rows of the same type share one header id, so they are grouped under a single header.
        return garbageList.get(position).getGarbagetype().getClassId();
    }

    public void setSectionIndicesOneByOne(AppGarbageItem item) {
        // Call this after the item is appended to garbageList, because a new group's start is
        // taken as garbageList.size() - 1. Example: adding A, A, B starts group A at 0 and group B
        // at 2.
        long currentTotal = item.getTotalSize();

        if (sectionGroups.size() == 0) {// 如果分组数量为空，则新建一个分组
            GarbageGroup group = new GarbageGroup();
            // A new group takes its checked flag from its first item only.
            group.setAllchecked(item.isAllchecked());
            group.setGarbagetype(item.getGarbagetype());
            group.setTotalSize(currentTotal);
            sectionGroups.add(group); // 添加分组
            sectionIndices.add(0); // 添加对应位置
        } else {
            boolean ifExist = false;
            for (int i = 0; i < sectionGroups.size(); i++) {
                // Types are matched with equals. A type seen earlier adds to its existing total
                // even if it arrives later, so the start positions hold only when items of one
                // type arrive together.
                if (sectionGroups.get(i).getGarbagetype().equals(item.getGarbagetype())) {
                    sectionGroups.get(i).setTotalSize(sectionGroups.get(i).getTotalSize() + item.getTotalSize());
                    ifExist = true;
                }
            }
            if (ifExist == false) {
                GarbageGroup group = new GarbageGroup();
                group.setAllchecked(item.isAllchecked());
                group.setGarbagetype(item.getGarbagetype());
                group.setTotalSize(currentTotal);
                sectionGroups.add(group);
                sectionIndices.add(garbageList.size() - 1);
            }
        }

        // 刷新分组列表和位置列表
        sections = new GarbageGroup[sectionIndices.size()];
        sectionPositions = new int[sectionIndices.size()];
        // The arrays are rebuilt from the accumulators on every call, so they always reflect every
        // item added so far.
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionGroups.get(i);
            sectionPositions[i] = sectionIndices.get(i);
        }

        sectionStarts = sectionPositions;
    }

    // 一次性为整个列表设置分组
    public void setSectionIndicesOnece() {
        // Needs a non-empty list and expects the accumulators to start empty. Types are compared
        // by reference and a new group opens at each change, so types A, B, A give three groups.
        GarbageType lastItem = garbageList.get(0).getGarbagetype();
        sectionIndices.add(0);
        GarbageGroup group = new GarbageGroup();
        group.setAllchecked(garbageList.get(0).isAllchecked());
        group.setGarbagetype(lastItem);

        // Example: sizes A 10, A 5, B 7 give group A the total 15 at index 1, then group B opens
        // with 7 at index 2.
        long currentTotal = garbageList.get(0).getTotalSize();
        group.setTotalSize(currentTotal);
        sectionGroups.add(group);
        for (int i = 1; i < getCount(); i++) {
            group.setTotalSize(currentTotal);
            currentTotal += garbageList.get(i).getTotalSize();
            GarbageType type = garbageList.get(i).getGarbagetype();
            if (type != lastItem) {
                group = new GarbageGroup();
                // Groups after the first start checked, and any unchecked item clears them. The
                // first group takes item 0's flag.
                group.setAllchecked(true);// 新添分组，默认状态为true，如果该组下的任意一个item的选中状态为false，则分组默认状态也为false
                group.setGarbagetype(type);
                sectionGroups.add(group);
                currentTotal = garbageList.get(i).getTotalSize();
                sectionIndices.add(i);
                lastItem = type;
            }
            if (garbageList.get(i).isAllchecked() != true) {
                group.setAllchecked(false);
            }
            group.setTotalSize(currentTotal);
        }

        sections = new GarbageGroup[sectionIndices.size()];
        sectionPositions = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sectionPositions[i] = sectionIndices.get(i);
            sections[i] = sectionGroups.get(i);
        }

        // Clearing the accumulators lets the next full build start fresh; the arrays keep the
        // result.
        sectionGroups.clear();
        sectionIndices.clear();

        sectionStarts = sectionPositions;
    }

}
