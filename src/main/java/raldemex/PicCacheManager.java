/*
 * Holds one group's found pictures in four lists, all changed under the object's lock. bufferList
 * fills from scan workers, and picList holds the merged pictures, sorted newest first if asked.
 * filterList is picList cut by filterType, and removedList keeps cleaned pictures until
 * deleteCheckedFilterDatasFake passes them to its listener. After each change to picList or the
 * checked flags, reCountSelectNum sums the checked pictures over picList rather than the filtered
 * view, so selectedNum can include pictures the current filter hides.
 */
package raldemex;

import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One group of found cache pictures (no-extension pictures, or app cache pictures). Scan workers
 * add to a buffer; addBufferDataToRealData moves the buffer into the shown list. A date filter
 * (all, within a week, within a month, older than a month) gives the filtered list the detail
 * page shows; selection works on that list. Removed (cleaned) items wait in a pending list until
 * deleteCheckedFilterDatasFake hands them on for deletion.
 */
public class PicCacheManager {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_INNER_WEEK = 1;
    public static final int FILTER_INNER_MONTH = 2;
    public static final int FILTER_OUTER_MONTH = 3;
    /**
     * One day in milliseconds; applyFilter compares a picture's age against 7 and 30 of these.
     */
    public static final long DAY_MS = 24L * 60 * 60 * 1000;

    public final boolean sortByTime;
    public final boolean debug;
    public final List<CleanPicCacheInfo> bufferList = new ArrayList<>();
    public final List<CleanPicCacheInfo> picList = new ArrayList<>();
    public final List<CleanPicCacheInfo> filterList = new ArrayList<>();
    public final List<CleanPicCacheInfo> removedList = new ArrayList<>();
    public int filterType = FILTER_ALL;
    public int selectedNum;
    public long selectedSize;

    public interface OnDeleteOneListener {
        void onDeleteOne(CleanPicCacheInfo info);
    }

    public PicCacheManager(boolean sortByTime, boolean debug) {
        this.sortByTime = sortByTime;
        this.debug = debug;
    }

    /**
     * Scan workers call this. A null is dropped, and nothing reaches picList until
     * addBufferDataToRealData runs.
     */
    public synchronized void addNewBufferPicCacheData(CleanPicCacheInfo info) {
        if (info != null) {
            bufferList.add(info);
        }
    }

    public synchronized void addBufferDataToRealData() {
        // An empty buffer returns at once, so a merge call between scan batches leaves the lists
        // and counts as they are.
        if (bufferList.isEmpty()) {
            return;
        }
        picList.addAll(bufferList);
        bufferList.clear();
        if (sortByTime) {
            Collections.sort(picList, new Comparator<CleanPicCacheInfo>() {
                @Override
                public int compare(CleanPicCacheInfo a, CleanPicCacheInfo b) {
                    // The arguments are compared in reverse, so the picture with the largest time
                    // comes first.
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
        }
        // The filtered list and the counts are rebuilt after the merge, so the shown list and the
        // header include the new pictures.
        applyFilter();
        reCountSelectNum();
    }

    public List<CleanPicCacheInfo> getPicList() {
        return picList;
    }

    /** The filtered list (one instance for the adapter); refresh rebuilds it from all pictures. */
    public synchronized List<CleanPicCacheInfo> getPicFilterList(boolean refresh) {
        // refresh rebuilds the list in place, so an adapter holding this same instance sees the
        // change once it is notified.
        if (refresh) {
            applyFilter();
        }
        return filterList;
    }

    public synchronized void applyFilter() {
        filterList.clear();
        // now is read once, so every picture is judged against the same instant. A time in the
        // future gives a negative age, which the week and month filters keep.
        long now = System.currentTimeMillis();
        for (CleanPicCacheInfo info : picList) {
            long age = now - info.getTime();
            boolean keep;
            switch (filterType) {
                case FILTER_INNER_WEEK:
                    // The inner bounds are inclusive: a picture exactly 7 days old is in the week,
                    // one 8 days old is only in the month and all filters, and one 31 days old
                    // only in the older and all filters.
                    keep = age <= 7 * DAY_MS;
                    break;
                case FILTER_INNER_MONTH:
                    keep = age <= 30 * DAY_MS;
                    break;
                case FILTER_OUTER_MONTH:
                    keep = age > 30 * DAY_MS;
                    break;
                // FILTER_ALL and any unknown type keep every picture.
                default:
                    keep = true;
                    break;
            }
            if (keep) {
                filterList.add(info);
            }
        }
    }

    public void filterAll() {
        setFilter(FILTER_ALL);
    }

    public void filterOneWeekInner() {
        setFilter(FILTER_INNER_WEEK);
    }

    public void filterOneMonthInner() {
        setFilter(FILTER_INNER_MONTH);
    }

    public void filterOneMonthOutter() {
        setFilter(FILTER_OUTER_MONTH);
    }

    /**
     * Setting a filter leaves the checks alone, so pictures checked under one filter stay checked,
     * and counted, while another filter hides them.
     */
    public synchronized void setFilter(int type) {
        filterType = type;
        applyFilter();
    }

    public synchronized void checkOneFilterPicByPosition(int position) {
        // Positions index filterList, the list the page shows; an out-of-range position does
        // nothing.
        if (position < 0 || position >= filterList.size()) {
            return;
        }
        CleanPicCacheInfo info = filterList.get(position);
        info.setChecked(!info.isChecked());
        reCountSelectNum();
    }

    public synchronized void checkFilterAllDatas(boolean checked) {
        for (CleanPicCacheInfo info : filterList) {
            info.setChecked(checked);
        }
        reCountSelectNum();
    }

    public synchronized void checkAllDatas(boolean checked) {
        for (CleanPicCacheInfo info : picList) {
            info.setChecked(checked);
        }
        reCountSelectNum();
    }

    public synchronized boolean isAllFilterChecked() {
        if (filterList.isEmpty()) {
            return false;
        }
        for (CleanPicCacheInfo info : filterList) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public synchronized List<CleanPicCacheInfo> getCheckedList() {
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : filterList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    /** Takes the checked pictures of the current filter out of the lists; they wait for deletion. */
    public synchronized void removeSelectedFilterList() {
        // Only checked pictures inside the current filter are taken; checked ones the filter hides
        // stay in picList and keep counting.
        List<CleanPicCacheInfo> checked = getCheckedList();
        picList.removeAll(checked);
        filterList.removeAll(checked);
        removedList.addAll(checked);
        reCountSelectNum();
    }

    /** Takes every checked picture out; the index tells which group (1 no extension, 2 cache) it was. */
    public synchronized List<CleanPicCacheInfo> removeSelectedPicCacheList(int index) {
        // Looks at every picture in picList whatever the filter. Unlike removeSelectedFilterList,
        // it does not add them to removedList; the caller gets them back in the returned list.
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        picList.removeAll(checked);
        filterList.removeAll(checked);
        reCountSelectNum();
        return checked;
    }

    /** Hands each removed (and each still listed, checked and filtered) picture on for deletion. */
    public void deleteCheckedFilterDatasFake(OnDeleteOneListener listener) {
        List<CleanPicCacheInfo> toDelete;
        // The list is built and removedList emptied under the lock. The listener runs after the
        // lock is released, so a slow delete does not hold up other calls on this manager.
        synchronized (this) {
            toDelete = new ArrayList<>(removedList);
            removedList.clear();
            for (CleanPicCacheInfo info : filterList) {
                // contains skips a picture already taken from removedList, so no picture is passed
                // twice.
                if (info.isChecked() && !toDelete.contains(info)) {
                    toDelete.add(info);
                }
            }
        }
        for (CleanPicCacheInfo info : toDelete) {
            if (listener != null) {
                listener.onDeleteOne(info);
            }
        }
    }

    public synchronized void reCountSelectNum() {
        int num = 0;
        long size = 0;
        // For example, two checked pictures of 3 KB and 5 KB give selectedNum 2 and selectedSize 8
        // KB, whatever filter is set.
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                num++;
                size += info.getSize();
            }
        }
        selectedNum = num;
        selectedSize = size;
    }

    public synchronized int getSelectedNum() {
        return selectedNum;
    }

    public synchronized long getSelectedSize() {
        return selectedSize;
    }

    public synchronized long getTotalSize() {
        long total = 0;
        for (CleanPicCacheInfo info : picList) {
            total += info.getSize();
        }
        return total;
    }

    /**
     * Empties every list and resets the counts, but keeps filterType.
     */
    public synchronized void clearData() {
        bufferList.clear();
        picList.clear();
        filterList.clear();
        removedList.clear();
        selectedNum = 0;
        selectedSize = 0;
    }
}
