/*
 * Runs the photo-clean screen. onCreate shows the main suggestion page, then a background thread
 * scans the thumbnail folder and the media store and builds the category groups off the main
 * thread. The results come back through runOnUiThread to onScanFinished, which fills the shared
 * lists and totals and refreshes the main page if it is attached. Card pages are pushed with
 * addFragment onto the back stack and leave through closeFragment or the back key. When the stack
 * empties, a listener restores the title and refreshes the main page.
 */
package com.health.aimanager.manager.filemanager.other;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MonthSectionItem;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.filemanager.photo.CategoryGroup;
import app.filemanager.photo.PhotoSuggestFragment;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

/**
 * Photo clean. Scans the media store's pictures and the gallery's thumbnail cache, then sorts the
 * pictures into three cards: screenshots, similar photos (shots of one folder taken within a few
 * seconds of each other; the biggest of each set is kept as the best one) and old photos (more
 * than a year old), each card listing its month or set headers followed by their photos. The
 * thumbnail cache is the list the card page's header opens (PeltaTorFragment). The pages read and
 * change the counters below.
 */
public class PhotoCleanActivity extends FragmentActivity implements SelectedFragmentListener {
    /**
     * These are the tags of the main page and the three cards; each card tag is also its
     * CategoryGroup's realName, which getListByInfoTag matches against.
     */
    public static final String TAG_MAIN = "";
    public static final String TAG_SCREENSHOT = "screenshot";
    public static final String TAG_SIMILAR = "similar";
    public static final String TAG_OLD = "old";
    /**
     * Ten seconds: the largest gap between consecutive photos of one folder that still keeps them
     * in one similar set.
     */
    public static final long SIMILAR_GAP_MS = 10 * 1000L;
    /**
     * One 365-day year in milliseconds, 31,536,000,000; the long literal keeps the product from
     * overflowing int.
     */
    public static final long OLD_AGE_MS = 365L * 24 * 60 * 60 * 1000;

    /** Thumbnail cache: the small pictures of the card page's header and of the disk page. */
    public ArrayList<PhotoFileItem> fileList = new ArrayList<>();
    /**
     * These three fields are the very same list object as fileList, not copies, so onScanFinished
     * fills all of them at once; assigning a new list to any one of them would split them apart.
     */
    public ArrayList<PhotoFileItem> sourceFileList = fileList;
    public ArrayList<PhotoFileItem> photoList = fileList;
    public ArrayList<PhotoFileItem> cacheFileList = fileList;
    public ArrayList<PhotoFileItem> sourceRecycledList = new ArrayList<>();
    /**
     * hiddenPhotoList is likewise the same object as sourceRecycledList.
     */
    public ArrayList<PhotoFileItem> hiddenPhotoList = sourceRecycledList;
    /**
     * All three ready flags are set together in onScanFinished; until then the lists are empty and
     * the totals are 0.
     */
    public boolean loaded;
    public boolean isDataLoaded;
    public boolean cacheScanFinished;
    public boolean filterEnabled;
    public long totalSize;
    public long cacheTotalSize;
    public int selectedCount;
    public long selectedSize;
    public long cacheSelectNum;
    public long cacheSelectSize;
    public long checkedCount;
    public long checkedSize;

    /**
     * Final and only refilled in place, so a page holding this reference sees the groups once the
     * scan ends.
     */
    public final ArrayList<CategoryGroup> categories = new ArrayList<>();
    public TextView titleText;
    public PhotoSuggestFragment suggestFragment;
    public BackHandledFragment selectedFragment;

    @Override
    public void setSelectedFragment(BackHandledFragment fragment) {
        selectedFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager_activity_photo_clean_7);
        titleText = findViewById(R.id.photo_clean_title);
        suggestFragment = new PhotoSuggestFragment();
        suggestFragment.setParentActivity(this);
        suggestFragment.setFragmentTag(TAG_MAIN);
        suggestFragment.setAdapterData(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.photo_clean_container, suggestFragment).commit();
        // Back from a card (the back key or closeFragment): the main page shows again with the
        // selection made on the card.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means no card is stacked, so the main page is showing again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    titleText.setText(R.string.photo_clean_title);
                    suggestFragment.changePageShowInfo();
                }
            }
        });
        // The thumbnail scan runs before the photo query, and both results are handed over
        // together in one step.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoFileItem> cache = scanThumbnailCache();
                final List<CategoryGroup> groups = buildCategories(queryPhotos());
                // onScanFinished touches views and fragments, so it is posted back to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onScanFinished(cache, groups);
                    }
                });
            }
        }).start();
    }

    public void onScanFinished(List<PhotoFileItem> cache, List<CategoryGroup> groups) {
        // Cleared and refilled rather than reassigned, so the aliases declared above keep pointing
        // at the data.
        fileList.clear();
        fileList.addAll(cache);
        long size = 0;
        for (PhotoFileItem item : fileList) {
            size += item.getSize();
        }
        // Both totals are the byte sum of the thumbnail cache only; the media-store photos are not
        // counted here.
        totalSize = size;
        cacheTotalSize = size;
        categories.clear();
        categories.addAll(groups);
        loaded = true;
        isDataLoaded = true;
        cacheScanFinished = true;
        // Skipped while the main page is not attached, and changePageShowInfo also waits for the
        // page's adapter to exist.
        if (suggestFragment.isAdded()) {
            suggestFragment.setAdapterData(this);
            suggestFragment.checkNoDataList();
            if (suggestFragment.adapter != null) {
                suggestFragment.changePageShowInfo();
            }
        }
    }

    /** The cards for the main page, or the one card whose realName is the tag. */
    public ArrayList<CategoryGroup> getListByInfoTag(String tag) {
        // null and TAG_MAIN return the live categories list itself; any other tag gets a new list
        // of the matching groups, which is empty when none match.
        if (tag == null || TAG_MAIN.equals(tag)) {
            return categories;
        }
        ArrayList<CategoryGroup> list = new ArrayList<>();
        for (CategoryGroup group : categories) {
            if (tag.equals(group.getRealName())) {
                list.add(group);
            }
        }
        return list;
    }

    public void addFragment(Fragment fragment, String title) {
        if (fragment instanceof app.photo.suggest.PhotoSuggestFragment) {
            ((app.photo.suggest.PhotoSuggestFragment) fragment).setAdapterData(this);
        }
        // The title also names the back-stack entry, and replace plus addToBackStack lets
        // popBackStack bring the previous page back.
        titleText.setText(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_clean_container, fragment).addToBackStack(title).commit();
    }

    public void closeFragment(Fragment fragment) {
        // popBackStack removes the newest card, and the listener set in onCreate refreshes the
        // main page once no card remains.
        getSupportFragmentManager().popBackStack();
        titleText.setText(R.string.photo_clean_title);
    }

    /** Pictures of the media store that still exist, newest first. */
    public List<PhotoFileItem> queryPhotos() {
        List<PhotoFileItem> photos = new ArrayList<>();
        // Only path, size and modified time are requested, newest first; size and time are then
        // read from the file itself, not from these columns.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_size", "date_modified"}, null, null, "date_modified desc");
        // A null cursor yields an empty list instead of an exception.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // Rows whose file no longer exists are skipped.
                if (!file.exists()) {
                    continue;
                }
                photos.add(toItem(file));
            }
        } finally {
            // Closed in finally, so an exception from the cursor or from toItem still releases it.
            cursor.close();
        }
        return photos;
    }

    public List<PhotoFileItem> scanThumbnailCache() {
        List<PhotoFileItem> cache = new ArrayList<>();
        // listFiles gives null when the folder is missing or is not a directory, hence the check;
        // subfolders and empty files are left out.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.length() > 0) {
                    cache.add(toItem(file));
                }
            }
        }
        return cache;
    }

    public static PhotoFileItem toItem(File file) {
        PhotoFileItem item = new PhotoFileItem();
        item.setFilePath(file.getAbsolutePath());
        item.setFileName(file.getName());
        item.setSize(file.length());
        item.setTime(file.lastModified());
        // time and date both come from lastModified, so they always agree for items built here.
        item.setDate(new Date(file.lastModified()));
        return item;
    }

    public static List<CategoryGroup> buildCategories(List<PhotoFileItem> photos) {
        List<PhotoFileItem> screenshots = new ArrayList<>();
        List<PhotoFileItem> others = new ArrayList<>();
        for (PhotoFileItem photo : photos) {
            // Any path containing "screenshot" in any letter case goes to screenshots; all other
            // photos feed both the similar card and the old card, so one photo can appear in both.
            if (photo.getFilePath().toLowerCase().contains("screenshot")) {
                screenshots.add(photo);
            } else {
                others.add(photo);
            }
        }
        List<CategoryGroup> groups = new ArrayList<>();
        groups.add(byMonth("手机截图", TAG_SCREENSHOT, screenshots));

        CategoryGroup similar = newGroup("相似图片", TAG_SIMILAR);
        List<List<PhotoFileItem>> sets = similarSets(others);
        for (List<PhotoFileItem> set : sets) {
            // The largest file of each set is marked optimal; on a tie the earliest in the set
            // wins, since only a strictly bigger size replaces it.
            PhotoFileItem best = set.get(0);
            for (PhotoFileItem photo : set) {
                if (photo.getSize() > best.getSize()) {
                    best = photo;
                }
            }
            best.optimal = true;
            addSection(similar, set);
        }
        // The description counts similar sets, not photos.
        similar.setDesc(String.format("相似照片%d组，每组保留最佳一张", sets.size()));
        groups.add(similar);

        List<PhotoFileItem> old = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (PhotoFileItem photo : others) {
            // A photo is old when its modified time lies more than 365 days before now.
            if (now - photo.getTime() > OLD_AGE_MS) {
                old.add(photo);
            }
        }
        CategoryGroup oldGroup = byMonth("旧时光", TAG_OLD, old);
        oldGroup.setDesc(String.format("一年前的照片%d张", old.size()));
        groups.add(oldGroup);
        return groups;
    }

    /** Runs of pictures in one folder whose times lie at most SIMILAR_GAP_MS apart; two or more each. */
    public static List<List<PhotoFileItem>> similarSets(List<PhotoFileItem> photos) {
        // Sorted by folder path and then by time, so each folder's photos sit together in time
        // order.
        List<PhotoFileItem> sorted = new ArrayList<>(photos);
        Collections.sort(sorted, new Comparator<PhotoFileItem>() {
            @Override
            public int compare(PhotoFileItem a, PhotoFileItem b) {
                int folder = parent(a).compareTo(parent(b));
                return folder != 0 ? folder : Long.compare(a.getTime(), b.getTime());
            }
        });
        List<List<PhotoFileItem>> sets = new ArrayList<>();
        List<PhotoFileItem> current = new ArrayList<>();
        for (PhotoFileItem photo : sorted) {
            if (!current.isEmpty()) {
                PhotoFileItem last = current.get(current.size() - 1);
                // The gap is measured from the previous photo, not from the set's first: times 0,
                // 4000, 12000 and 30000 ms in one folder give one set of the first three (gaps
                // 4000 and 8000) and leave 30000 alone.
                if (!parent(last).equals(parent(photo)) || photo.getTime() - last.getTime() > SIMILAR_GAP_MS) {
                    // A run of a single photo is not a set and is discarded.
                    if (current.size() > 1) {
                        sets.add(current);
                    }
                    current = new ArrayList<>();
                }
            }
            current.add(photo);
        }
        // The last run has no later photo to close it, so it is checked here.
        if (current.size() > 1) {
            sets.add(current);
        }
        return sets;
    }

    public static String parent(PhotoFileItem item) {
        String parent = new File(item.getFilePath()).getParent();
        // A path with no parent maps to an empty string, so the comparator never calls compareTo
        // on null.
        return parent == null ? "" : parent;
    }

    public static CategoryGroup byMonth(String title, String tag, List<PhotoFileItem> photos) {
        CategoryGroup group = newGroup(title, tag);
        List<PhotoFileItem> sorted = new ArrayList<>(photos);
        Collections.sort(sorted, new Comparator<PhotoFileItem>() {
            @Override
            public int compare(PhotoFileItem a, PhotoFileItem b) {
                // Newest first, so each month's photos are contiguous and the months come out from
                // newest to oldest.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        List<PhotoFileItem> month = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int key = -1;
        for (PhotoFileItem photo : sorted) {
            calendar.setTimeInMillis(photo.getTime());
            // One number per calendar month in the device's time zone: March 2023 (MONTH 2) gives
            // 2023*12+2 = 24278, and April gives 24279.
            int photoKey = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            // A new key closes the month collected so far; the isEmpty check skips this step for
            // the very first photo.
            if (photoKey != key && !month.isEmpty()) {
                addSection(group, month);
                month = new ArrayList<>();
            }
            key = photoKey;
            month.add(photo);
        }
        if (!month.isEmpty()) {
            addSection(group, month);
        }
        // The description is just the title, which buildCategories then replaces for the old card.
        group.setDesc(title);
        return group;
    }

    public static CategoryGroup newGroup(String title, String tag) {
        CategoryGroup group = new CategoryGroup();
        group.setTitle(title);
        group.setRealName(tag);
        return group;
    }

    /** Adds a header (year counted from 1900, month from 0, as Date gives them) and its photos. */
    public static void addSection(CategoryGroup group, List<PhotoFileItem> photos) {
        MonthSectionItem section = new MonthSectionItem();
        // The header takes the first photo's date, which is the newest photo in a month section
        // and the earliest in a similar set.
        Date date = new Date(photos.get(0).getTime());
        section.setYear(date.getYear());
        section.setMonth(date.getMonth());
        section.setExpanded(true);
        long size = 0;
        for (PhotoFileItem photo : photos) {
            section.addSubItem(photo);
            size += photo.getSize();
        }
        section.setTotalSize(size);
        // The photos end up both as the header's sub-items and after the header in the group's
        // flat list, and the group's count and size grow by this section's amounts.
        List<MultiItemEntity> list = group.getList();
        list.add(section);
        list.addAll(photos);
        group.setTotalNum(group.getTotalNum() + photos.size());
        group.setTotalSize(group.getTotalSize() + size);
    }
}
