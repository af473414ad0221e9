/*
 * Shows the files changed in the last 30 days across photos, videos, music, documents, APKs and
 * the scans handled by RecentFileModel. Files are grouped under FileSectionHeader rows, by hour
 * for the past day and by day beyond that. initView registers for EventBus and creates
 * RecentFileHandler, then initData starts the background queries; each query reports either by a
 * Message to the handler or, for VideoScanner output, through onEvent, which turns events into
 * messages. handleMessageWhat builds per-category group lists with buildDisplayItems and calls
 * refreshDisplayList, which merges them newest first into displayList (the list the adapter
 * shares) and lays photos out in rows of four. A long click enters select mode, where checked
 * items can be copied to FileManagerActivity or, after a confirm dialog, removed from the list and
 * deleted on a worker thread.
 */
package com.health.aimanager.manager.filemanager.ixlatra;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.FileInfoItem;
import com.health.aimanager.manager.filemanager.MediaFileItem;
import com.health.aimanager.manager.filemanager.FileSectionHeader;
import com.health.aimanager.manager.mainmanager.adapter.RecentFileAdapter;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.videomanager.VideoScanner;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.filemanager.photo.DeleteCallback;
import app.filemanager.photo.FileInfo;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.StringUtils2;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import app.notify2.OnItemClickListener;

import app.init.AppNameErrorDialogTask;

import task.TaskRunner;

import app.ixlatra.ProgressListener;
import app.ixlatra.TencentFileHolder;
import app.ixlatra.RecentFileModel;

import app.util.ToastUtils2;

/**
 * The interface callbacks implemented here are click, notify, delete and onClick; setupAdapter
 * hands this activity to RecentFileAdapter three times so the adapter can reach them.
 */
public class RecentFileActivity extends BaseActivity implements View.OnClickListener,
        OnItemClickListener, ProgressListener, DeleteCallback {

    public TextView backText;
    public TextView emptyText;
    /**
     * tipText shows either the long-press hint or the checked count and size; deleteText shows the
     * delete label with the checked size. Both are rewritten by notify.
     */
    public TextView cancelText, deleteText, tipText;
    public TextView selectNumText;
    public RelativeLayout emptyView;
    public RelativeLayout bottomBar;
    public RelativeLayout selectBar;
    public LinearLayout cleanDeleteButton;//快速清理 删除
    public LinearLayout copyButton; //复制
    public RecyclerView recyclerView;
    /**
     * Wraps displayList. Every select, count and remove pass below walks its list data and relies
     * on each header being followed directly by its children.
     */
    public RecentFileAdapter adapter;
    public EmptyStateLayout loadingView;
    public View headView;

    /**
     * Disabled in initView and enabled by the first notify call.
     */
    public Button quickCleanButton;
    public ImageView loadingIcon;
    public AnimationDrawable loadingAnim;
    /**
     * Built on first use by showDeleteConfirmDialog and reused after that.
     */
    public DeleteConfirmDialog deleteDialog;

    /**
     * Receives every scan result. It is created in initView before initData, so the worker tasks
     * started there find it already set.
     */
    public RecentFileHandler handler;
    /**
     * fileType codes stored on groups and items. TYPE_PHOTO equals the literal 1 used for photo
     * row nodes and for the photo check in refreshDisplayList.
     */
    public static final int TYPE_QQ_FILE = 7;
    public static final int TYPE_APK = 5;
    public static final int TYPE_QQ_VIDEO = 6;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_VIDEO = 2;

    public static final int MSG_RESERVED_30 = 30;
    public static final int MSG_RESERVED_31 = 31;
    public static final int MSG_TENCENT_DATA = 32;
    /**
     * what codes for the messages that the scan tasks and onEvent post to handler;
     * handleMessageWhat switches on them.
     */
    public final int MSG_PHOTO_LOADED = 10;

    public final int MSG_PHOTO_EMPTY = 11;
    public final int MSG_VIDEO_LOADED = 12;

    public final int MSG_MUSIC_ITEM = 13;
    public final int MSG_MUSIC_LOADED = 14;
    public final int MSG_MUSIC_SINGLE = 15;
    public final int MSG_MUSIC_FINISHED = 22;
    public final int MSG_VIDEO_ITEM = 16;
    public final int MSG_DOC_LOADED = 17;
    public final int MSG_DOC_EMPTY = 18;
    public final int MSG_APK_LOADED = 19;
    public final int MSG_SCAN_FINISHED = 23;
    public final int MSG_APK_EMPTY = 20;
    /**
     * Assigned in loadImageIdPaths, which loadImageBuckets calls before its own query uses this
     * field.
     */
    public ContentResolver contentResolver;
    /**
     * Thumbnail path for each image id in decimal-string form, filled by fillImageIdPaths.
     */
    public HashMap<String, String> imageIdPathMap = new HashMap<String, String>();
    /**
     * Photo buckets keyed by MediaStore BUCKET_ID; cleared and rebuilt by each loadImageBuckets
     * call.
     */
    public HashMap<String, IxlaTraBucket> bucketMap = new HashMap<String, IxlaTraBucket>();

    /**
     * The list the adapter shows. refreshDisplayList replaces its contents with headers, each
     * followed by its child rows.
     */
    public volatile ArrayList<MultiItemEntity> displayList = new ArrayList<>();

    /**
     * Per-category results. Each list holds the FileSectionHeader groups appended by
     * buildDisplayItems or, for music, by the MSG_MUSIC_FINISHED case, and refreshDisplayList
     * reads all seven on every redraw.
     */
    public ArrayList<MultiItemEntity> tencentVideoList = new ArrayList<>();//微信QQ视频
    public ArrayList<MultiItemEntity> tencentFileList = new ArrayList<>();//微信QQ文件
    public ArrayList<MultiItemEntity> photoList = new ArrayList<>();
    public ArrayList<MultiItemEntity> videoList = new ArrayList<>();
    public ArrayList<MultiItemEntity> musicList = new ArrayList<>();
    public ArrayList<MultiItemEntity> apkList = new ArrayList<>();
    public ArrayList<MultiItemEntity> docList = new ArrayList<>();
    public boolean photoScanDone = false;
    /**
     * Grouping maps kept across calls. Files a day old or more are keyed by their day count, and
     * newer ones by hour count plus 100, so a file 5 hours old goes under 105 and one 3 days old
     * under 3.
     */
    public HashMap<Integer, FileSectionHeader> wechatFileMap = new HashMap<>();//微信文件
    public HashMap<Integer, FileSectionHeader> qqFileMap = new HashMap<>();//qq文件
    public HashMap<Integer, FileSectionHeader> wechatVideoMap = new HashMap<>();//微信视频
    public HashMap<Integer, FileSectionHeader> qqVideoMap = new HashMap<>();//qq视频
    public HashMap<Integer, FileSectionHeader> downloadVideoMap = new HashMap<>();//下载视频文件
    public HashMap<Integer, FileSectionHeader> shotVideoMap = new HashMap<>();//拍摄的视频文件
    public HashMap<Integer, FileSectionHeader> musicMap = new HashMap<>();//音乐
    /**
     * One flag per scan. refreshDisplayList treats loading as over only when all six are true.
     */
    public boolean photoDone;
    public boolean videoDone;
    public boolean musicDone;
    public boolean docDone;
    public boolean apkDone;
    public boolean tencentDone;
    /**
     * Maps lower-case substrings of bucket names to display labels. It is built in
     * buildBucketNameMap and applied while grouping photos.
     */
    public Map<String, String> bucketNameMap;

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true).init();
    }

    /**
     * Fills bucketMap with one IxlaTraBucket per MediaStore BUCKET_ID. Only images whose file still
     * exists are included, using the file's own size and modification time. Any exception is
     * swallowed, so a failed query leaves a partial or empty bucketMap.
     */
    public void loadImageBuckets() {
        try {
            bucketMap.clear();
            // Runs first because it assigns contentResolver, which the query below needs.
            loadImageIdPaths();
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // Rows are sorted by DATE_MODIFIED ascending, so each bucket's imageList is oldest
            // first. Size and date are later taken from the file itself, not from these columns.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);

            if (cursor != null && cursor.moveToFirst()) {

                int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int photoBucketNameIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int photoBucketIDIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                do {
                    // The base name is taken between the last '/' and the last '.', with spaces
                    // removed. Paths with no '.' after the last '/' use the rest of the path.
                    String photoPath = cursor.getString(photoNameIndex);
                    int photoDotIndex = photoPath.lastIndexOf(".");
                    if (photoDotIndex <= photoPath.lastIndexOf("/")) {
                        photoDotIndex = photoPath.length();
                    }
                    String fileNames = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoDotIndex).replaceAll(" ", "");
                    // Example: a path ending in "/dir/ .jpg" gives an empty base name once spaces
                    // are stripped, so that image is skipped.
                    if (fileNames.length() > 0) {
                        String imagePath = cursor.getString(photoNameIndex);
                        if (imagePath != null) {
                            File file = new File(imagePath);
                            // Rows whose file has gone are dropped, so bucket counts reflect only
                            // existing files.
                            if (file.exists()) {
                                String _id = cursor.getString(photoIDIndex);
                                String bucketName = cursor.getString(photoBucketNameIndex);
                                String bucketId = cursor.getString(photoBucketIDIndex);
                                // The first image of a bucket creates the bucket and fixes its
                                // name; later rows only increment count and append.
                                IxlaTraBucket bucket = bucketMap.get(bucketId);
                                if (bucket == null) {
                                    bucket = new IxlaTraBucket();
                                    bucketMap.put(bucketId, bucket);
                                    bucket.imageList = new ArrayList<IxlaTraPhotoItem>();
                                    bucket.bucketName = bucketName;
                                }
                                bucket.count++;
                                IxlaTraPhotoItem imageInfo = new IxlaTraPhotoItem();
                                imageInfo.setSize(file.length());
                                imageInfo.setDate(new Date(file.lastModified()));
                                imageInfo.setImageId(_id);
                                imageInfo.setImagePath(imagePath);
                                bucket.imageList.add(imageInfo);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
            photoScanDone = true;
        } catch (Exception e) {

        }
    }

    /**
     * Turns one category's scan results into FileSectionHeader entries, grouped by hour for the last day
     * and by day up to 30 days, and appends them to targetList. sourceList holds IxlaTraBucket,
     * MusicInfo, MediaFileItem or FileInfo depending on type. For TYPE_MUSIC, only musicObject is used
     * and groups go into musicMap until MSG_MUSIC_FINISHED. The video, Tencent and music paths
     * build shared maps held as fields. Every call re-appends all of their groups, so targetList
     * gets duplicates if it is called more than once per scan.
     */
    public final void buildDisplayItems(List<?> sourceList, Object musicObject, ArrayList<MultiItemEntity> targetList, int type) {
        // Photo path. Each bucket gets its own local grouping map, so groups are split per bucket
        // and per time slot, whereas the video and file paths share field maps across calls.
        if (type == TYPE_PHOTO) {
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                List<IxlaTraBucket> bucketList = (List<IxlaTraBucket>) sourceList;
                Iterator<IxlaTraBucket> bucketIt = bucketList.iterator();

                while (bucketIt.hasNext()) {
                    int i = 0;
                    IxlaTraBucket mInBucket = bucketIt.next();//bucket桶
                    if (mInBucket != null && mInBucket.getImageList() != null) {
                        // Each key found in the lower-cased bucket name is replaced by its label
                        // and the result is upper-cased; for example, a bucket named Camera gets
                        // the camera label. Because the bucket itself is renamed, later keys are
                        // matched against the already renamed name.
                        if (bucketNameMap != null) {
                            Set<String> keySet = bucketNameMap.keySet();
                            Iterator it = keySet.iterator();
                            while (it.hasNext()) {
                                String s = it.next().toString();
                                if (mInBucket.getBucketName() != null && mInBucket.getBucketName().toLowerCase().contains(s)) {
                                    mInBucket.setBucketName(mInBucket.getBucketName().toLowerCase().replace(s, bucketNameMap.get(s)).toUpperCase());
                                }
                            }
                        }

                        // Summed over every photo in the bucket, including those older than 30
                        // days, and stored with setSize after the loop.
                        long singleBucketTotalSize = 0L;
                        HashMap<Integer, FileSectionHeader> dayGroupMap = new HashMap<>();
                        int sizeBucket = mInBucket.getImageList().size();
                        for (i = 0; i < sizeBucket; i++) {//第几张照片
                            if (mInBucket.getImageList().get(i) != null) {
                                singleBucketTotalSize += mInBucket.getImageList().get(i).getSize();
                                long time = mInBucket.getImageList().get(i).getDate().getTime();
                                //计算时间 大于30天的话都不显示，只显示近期的
                                long timeDistance = now.getTime() - time;//时间差 毫秒
                                // Integer division truncates. A photo 47 hours old gives day 1 and
                                // hours 47; one 5 hours old gives day 0 and hours 5.
                                int day = (int) (timeDistance / (24 * 60 * 60 * 1000));
                                int hours = (int) (timeDistance / (60 * 60 * 1000)); // 小时
                                // Photos with a future timestamp, or older than 30 whole days, are
                                // left out of every group but still count toward the bucket size.
                                if (timeDistance >= 0 && day >= 0 && day <= 30) {//30天以内的
                                    if (day == 0 && hours >= 0 && hours < 24) {//1天以内，按小时来分组
                                        FileSectionHeader group = new FileSectionHeader();
                                        if (!StringUtils2.isEmpty(mInBucket.getBucketName())) {
                                            group.setSubTitle(mInBucket.getBucketName());
                                        } else {
                                            // Buckets with no name get a fixed fallback subtitle.
                                            group.setSubTitle("缓存相册");
                                        }
                                        group.setFileTimeByDay(0);
                                        group.setFileType(TYPE_PHOTO);
                                        group.setFileTimeByMin(hours);
                                        group.setFileDateTime(mInBucket.getImageList().get(i).getDate().getTime());
                                        MediaFileItem item = new MediaFileItem();
                                        item.setFileSize(mInBucket.getImageList().get(i).getSize());
                                        item.setFileTime(mInBucket.getImageList().get(i).getDate());
                                        item.setFileType(TYPE_PHOTO);
                                        item.setFileUrl(mInBucket.getImageList().get(i).getImagePath());
                                        item.setImgUrl(mInBucket.getImageList().get(i).getImagePath());
                                        group.addSubItem(item);
                                        // Offsetting by 100 keeps hour keys 100 to 123 apart from
                                        // the day keys 1 to 30 that the else branch puts in this
                                        // same map.
                                        int minHour = hours + 100;
                                        // A new group is built for every photo, but only the first
                                        // one for a key is stored. Later photos are added to that
                                        // stored group, and their own new group is discarded.
                                        if (dayGroupMap.get(minHour) == null) {
                                            dayGroupMap.put(minHour, group);
                                        } else {
                                            FileSectionHeader existingGroup = dayGroupMap.get(minHour);
                                            existingGroup.addSubItem(item);
                                            dayGroupMap.put(minHour, existingGroup);
                                        }
                                    } else {//大于一天，按天来分组
                                        FileSectionHeader group = new FileSectionHeader();
                                        if (!StringUtils2.isEmpty(mInBucket.getBucketName())) {
                                            group.setSubTitle(mInBucket.getBucketName());
                                        } else {
                                            group.setSubTitle("缓存相册");
                                        }
                                        group.setFileTimeByDay(day);
                                        group.setFileTimeByMin(hours);
                                        group.setFileType(TYPE_PHOTO);
                                        group.setFileDateTime(mInBucket.getImageList().get(i).getDate().getTime());
                                        MediaFileItem item = new MediaFileItem();
                                        item.setFileSize(mInBucket.getImageList().get(i).getSize());
                                        item.setFileTime(mInBucket.getImageList().get(i).getDate());
                                        item.setFileType(TYPE_PHOTO);
                                        item.setFileUrl(mInBucket.getImageList().get(i).getImagePath());
                                        item.setImgUrl(mInBucket.getImageList().get(i).getImagePath());
                                        group.addSubItem(item);
                                        if (dayGroupMap.get(day) == null) {
                                            dayGroupMap.put(day, group);
                                        } else {
                                            FileSectionHeader existingGroup = dayGroupMap.get(day);
                                            existingGroup.addSubItem(item);
                                            dayGroupMap.put(day, existingGroup);
                                        }
                                    }
                                }
                            }
                        }
                        // HashMap order is arbitrary, so groups enter targetList unsorted.
                        // refreshDisplayList sorts them by fileDateTime, which each group takes
                        // from the photo that created it.
                        Iterator keys = dayGroupMap.keySet().iterator();
                        while (keys.hasNext()) {
                            Integer key = (Integer) keys.next();
                            if (dayGroupMap.get(key).getSubItems() != null && dayGroupMap.get(key).getSubItems().size() > 0) {
                                targetList.add(dayGroupMap.get(key));
                            }
                        }
                        mInBucket.setSize(singleBucketTotalSize);
                    }
                }

            }
        } else if (type == TYPE_VIDEO) {
            // Video path. Groups are split into downloadVideoMap and shotVideoMap by the album tag
            // VideoScanner sets, with the same day and hour keys as photos.
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                List<VideoScanner.MusicInfo> musicList = (List<VideoScanner.MusicInfo>) sourceList;
                Iterator<VideoScanner.MusicInfo> musicIt = musicList.iterator();
                while (musicIt.hasNext()) {
                    VideoScanner.MusicInfo musicInfo2 = musicIt.next();
                    if (musicInfo2 != null) {
                        long time2 = musicInfo2.getUpdateTime();
                        long timeDistance2 = now.getTime() - time2;
                        int day2 = (int) (timeDistance2 / (24 * 60 * 60 * 1000));
                        int hours2 = (int) (timeDistance2 / (60 * 60 * 1000)); // 小时
                        // Only day is range-checked here. A timestamp less than a day in the
                        // future truncates to day 0 with negative hours, so it goes to the day
                        // branch under key 0.
                        if (day2 >= 0 && day2 <= 30) {//30天以内的
                            if (day2 == 0 && hours2 >= 0 && hours2 < 24) {//1天以内，按小时来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(0);
                                group.setFileType(TYPE_VIDEO);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getUpdateTime());
                                MediaFileItem item2 = new MediaFileItem();
                                item2.setFileSize(musicInfo2.getSize());
                                item2.setFileTime(new Date(musicInfo2.getUpdateTime()));
                                item2.setFileType(TYPE_VIDEO);
                                //添加视频类型的地址
                                item2.setThirdVideoUrl(musicInfo2.getVideoAbsolutelyPath());
                                item2.setFileUrl(musicInfo2.getUrl());
                                item2.setImgUrl(musicInfo2.getImgUrl());
                                item2.setFromVideoSoure(musicInfo2.getFromSoure());
                                item2.setThumpVideoIcon(musicInfo2.getThumpIcon());
                                item2.setTitle(musicInfo2.getTitle());
                                item2.setDuration(musicInfo2.getDuration());
                                group.addSubItem(item2);
                                // Items whose album is typeDownload or typeDownloadFinish go to
                                // downloadVideoMap; all others go to shotVideoMap.
                                if (musicInfo2.getAlbum().equals(VideoScanner.MusicInfo.typeDownload) || musicInfo2.getAlbum().equals(VideoScanner.MusicInfo.typeDownloadFinish)) {
                                    group.setSubTitle("下载的视频");
                                    int minHour = hours2 + 100;
                                    if (downloadVideoMap.get(minHour) == null) {
                                        downloadVideoMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = downloadVideoMap.get(minHour);
                                        existingGroup.addSubItem(item2);
                                        downloadVideoMap.put(minHour, existingGroup);
                                    }
                                } else {//拍摄的
                                    group.setSubTitle("拍摄的视频");
                                    int minHour = hours2 + 100;
                                    if (shotVideoMap.get(minHour) == null) {
                                        shotVideoMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = shotVideoMap.get(minHour);
                                        existingGroup.addSubItem(item2);
                                        shotVideoMap.put(minHour, existingGroup);
                                    }
                                }
                            } else {//大于一天，按天来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(day2);
                                group.setFileType(TYPE_VIDEO);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getUpdateTime());
                                MediaFileItem item2 = new MediaFileItem();
                                item2.setFileSize(musicInfo2.getSize());
                                item2.setFileTime(new Date(musicInfo2.getUpdateTime()));
                                item2.setFileType(TYPE_VIDEO);
                                item2.setFileUrl(musicInfo2.getUrl());
                                item2.setImgUrl(musicInfo2.getImgUrl());
                                item2.setThirdVideoUrl(musicInfo2.getVideoAbsolutelyPath());
                                item2.setThumpVideoIcon(musicInfo2.getThumpIcon());
                                item2.setFromVideoSoure(musicInfo2.getFromSoure());
                                item2.setTitle(musicInfo2.getTitle());
                                item2.setDuration(musicInfo2.getDuration());
                                group.addSubItem(item2);
                                // In this branch only the typeDownload album selects
                                // downloadVideoMap; anything else goes to shotVideoMap.
                                if (musicInfo2.getAlbum().equals(VideoScanner.MusicInfo.typeDownload)) {
                                    group.setSubTitle("下载的视频");
                                    if (downloadVideoMap.get(day2) == null) {
                                        downloadVideoMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = downloadVideoMap.get(day2);
                                        existingGroup.addSubItem(item2);
                                        downloadVideoMap.put(day2, existingGroup);
                                    }
                                } else {
                                    group.setSubTitle("拍摄的视频");
                                    if (shotVideoMap.get(day2) == null) {
                                        shotVideoMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = shotVideoMap.get(day2);
                                        existingGroup.addSubItem(item2);
                                        shotVideoMap.put(day2, existingGroup);
                                    }
                                }
                            }
                        }
                    }
                }
                // Download groups are appended before shot groups. This order matters only for
                // ties, since the stable sort in refreshDisplayList keeps it for equal times.
                if (downloadVideoMap != null && downloadVideoMap.size() > 0) {
                    Iterator keys = downloadVideoMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (downloadVideoMap.get(key).getSubItems() != null && downloadVideoMap.get(key).getSubItems().size() > 0) {
                            targetList.add(downloadVideoMap.get(key));
                        }
                    }
                }
                if (shotVideoMap != null && shotVideoMap.size() > 0) {
                    Iterator keys = shotVideoMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (shotVideoMap.get(key).getSubItems() != null && shotVideoMap.get(key).getSubItems().size() > 0) {
                            targetList.add(shotVideoMap.get(key));
                        }
                    }
                }
            }
        } else if (type == TYPE_QQ_VIDEO) {
            // Items from TencentFileHolder are already MediaFileItem objects, so this path and the
            // next one add them as they are rather than copying them.
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                List<MediaFileItem> fileList = (List<MediaFileItem>) sourceList;
                Iterator<MediaFileItem> fileIt = fileList.iterator();
                while (fileIt.hasNext()) {
                    MediaFileItem musicInfo2 = fileIt.next();
                    if (musicInfo2 != null) {
                        long time2 = musicInfo2.getFileTime().getTime();
                        long timeDistance2 = now.getTime() - time2;
                        int day2 = (int) (timeDistance2 / (24 * 60 * 60 * 1000));
                        int hours2 = (int) (timeDistance2 / (60 * 60 * 1000)); // 小时
                        if (day2 >= 0 && day2 <= 30) {//30天以内的
                            if (day2 == 0 && hours2 >= 0 && hours2 < 24) {//1天以内，按小时来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(0);
                                group.setFileType(TYPE_QQ_VIDEO);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                group.addSubItem(musicInfo2);
                                // wechatVideoMap is chosen only when the item's source label
                                // equals this fixed string. Any other label, null included, goes
                                // to qqVideoMap, because the constant is the receiver of equals.
                                if ("微信视频".equals(musicInfo2.getFromVideoSoure())) {
                                    group.setSubTitle("微信视频");
                                    int minHour = hours2 + 100;
                                    if (wechatVideoMap.get(minHour) == null) {
                                        wechatVideoMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = wechatVideoMap.get(minHour);
                                        existingGroup.addSubItem(musicInfo2);
                                        wechatVideoMap.put(minHour, existingGroup);
                                    }
                                } else {
                                    group.setSubTitle("QQ视频");
                                    int minHour = hours2 + 100;
                                    if (qqVideoMap.get(minHour) == null) {
                                        qqVideoMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = qqVideoMap.get(minHour);
                                        existingGroup.addSubItem(musicInfo2);
                                        qqVideoMap.put(minHour, existingGroup);
                                    }
                                }
                            } else {//大于一天，按天来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(day2);
                                group.setFileType(TYPE_QQ_VIDEO);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                group.addSubItem(musicInfo2);
                                if ("微信视频".equals(musicInfo2.getFromVideoSoure())) {
                                    group.setSubTitle("微信视频");
                                    if (wechatVideoMap.get(day2) == null) {
                                        wechatVideoMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = wechatVideoMap.get(day2);
                                        existingGroup.addSubItem(musicInfo2);
                                        wechatVideoMap.put(day2, existingGroup);
                                    }
                                } else {
                                    group.setSubTitle("QQ视频");
                                    if (qqVideoMap.get(day2) == null) {
                                        qqVideoMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = qqVideoMap.get(day2);
                                        existingGroup.addSubItem(musicInfo2);
                                        qqVideoMap.put(day2, existingGroup);
                                    }
                                }
                            }
                        }
                    }
                }
                if (wechatVideoMap != null && wechatVideoMap.size() > 0) {
                    Iterator keys = wechatVideoMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (wechatVideoMap.get(key).getSubItems() != null && wechatVideoMap.get(key).getSubItems().size() > 0) {
                            targetList.add(wechatVideoMap.get(key));
                        }
                    }
                }
                if (qqVideoMap != null && qqVideoMap.size() > 0) {
                    Iterator keys = qqVideoMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (qqVideoMap.get(key).getSubItems() != null && qqVideoMap.get(key).getSubItems().size() > 0) {
                            targetList.add(qqVideoMap.get(key));
                        }
                    }
                }
            }
        } else if (type == TYPE_QQ_FILE) {
            // Same grouping as the previous branch, split by the item's source label into
            // wechatFileMap or qqFileMap; null labels go to qqFileMap.
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                List<MediaFileItem> fileList = (List<MediaFileItem>) sourceList;
                Iterator<MediaFileItem> fileIt = fileList.iterator();
                while (fileIt.hasNext()) {
                    MediaFileItem musicInfo2 = fileIt.next();
                    if (musicInfo2 != null) {
                        long time2 = musicInfo2.getFileTime().getTime();
                        long timeDistance2 = now.getTime() - time2;
                        int day2 = (int) (timeDistance2 / (24 * 60 * 60 * 1000));
                        int hours2 = (int) (timeDistance2 / (60 * 60 * 1000)); // 小时
                        if (day2 >= 0 && day2 <= 30) {//30天以内的
                            if (day2 == 0 && hours2 >= 0 && hours2 < 24) {//1天以内，按小时来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(0);
                                group.setFileType(TYPE_QQ_FILE);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                group.addSubItem(musicInfo2);
                                if ("微信文件".equals(musicInfo2.getFromVideoSoure())) {
                                    group.setSubTitle("微信文件");
                                    int minHour = hours2 + 100;
                                    if (wechatFileMap.get(minHour) == null) {
                                        wechatFileMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = wechatFileMap.get(minHour);
                                        existingGroup.addSubItem(musicInfo2);
                                        wechatFileMap.put(minHour, existingGroup);
                                    }
                                } else {
                                    group.setSubTitle("QQ文件");
                                    int minHour = hours2 + 100;
                                    if (qqFileMap.get(minHour) == null) {
                                        qqFileMap.put(minHour, group);
                                    } else {
                                        FileSectionHeader existingGroup = qqFileMap.get(minHour);
                                        existingGroup.addSubItem(musicInfo2);
                                        qqFileMap.put(minHour, existingGroup);
                                    }
                                }
                            } else {//大于一天，按天来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setFileTimeByDay(day2);
                                group.setFileType(TYPE_QQ_FILE);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                group.addSubItem(musicInfo2);
                                if ("微信文件".equals(musicInfo2.getFromVideoSoure())) {
                                    group.setSubTitle("微信文件");
                                    if (wechatFileMap.get(day2) == null) {
                                        wechatFileMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = wechatFileMap.get(day2);
                                        existingGroup.addSubItem(musicInfo2);
                                        wechatFileMap.put(day2, existingGroup);
                                    }
                                } else {
                                    group.setSubTitle("QQ文件");
                                    if (qqFileMap.get(day2) == null) {
                                        qqFileMap.put(day2, group);
                                    } else {
                                        FileSectionHeader existingGroup = qqFileMap.get(day2);
                                        existingGroup.addSubItem(musicInfo2);
                                        qqFileMap.put(day2, existingGroup);
                                    }
                                }
                            }
                        }
                    }
                }
                if (wechatFileMap != null && wechatFileMap.size() > 0) {
                    Iterator keys = wechatFileMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (wechatFileMap.get(key).getSubItems() != null && wechatFileMap.get(key).getSubItems().size() > 0) {
                            targetList.add(wechatFileMap.get(key));
                        }
                    }
                }
                if (qqFileMap != null && qqFileMap.size() > 0) {
                    Iterator keys = qqFileMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (qqFileMap.get(key).getSubItems() != null && qqFileMap.get(key).getSubItems().size() > 0) {
                            targetList.add(qqFileMap.get(key));
                        }
                    }
                }
            }
        } else if (type == TYPE_MUSIC) {
            // Music arrives one item per MSG_MUSIC_SINGLE message, so this path uses only
            // musicObject and stores into musicMap. targetList is not touched here.
            VideoScanner.MusicInfo musicInfo = (VideoScanner.MusicInfo) musicObject;
            Date now = new Date(System.currentTimeMillis());
            if (musicInfo != null) {
                long time = musicInfo.getUpdateTime();
                //计算时间 大于30天的话都不显示，只显示近期的
                long timeDistance = now.getTime() - time;//时间差 毫秒
                int day = (int) (timeDistance / (24 * 60 * 60 * 1000));
                int hours = (int) (timeDistance / (60 * 60 * 1000)); // 小时
                if (day >= 0 && day <= 30) {//30天以内的
                    if (day == 0 && hours >= 0 && hours < 24) {//1天以内，按小时来分组
                        FileSectionHeader group = new FileSectionHeader();
                        group.setFileTimeByDay(0);
                        group.setFileType(TYPE_MUSIC);
                        group.setFileTimeByMin(hours);
                        group.setFileDateTime(musicInfo.getUpdateTime());
                        MediaFileItem item = new MediaFileItem();
                        item.setFileSize(musicInfo.getSize());
                        item.setFileTime(new Date(musicInfo.getUpdateTime()));
                        item.setFileType(TYPE_MUSIC);
                        item.setFileUrl(musicInfo.getUrl());
                        item.setImgUrl(musicInfo.getImgUrl());
                        item.setFromVideoSoure(musicInfo.getFromSoure());
                        item.setThumpVideoIcon(musicInfo.getThumpIcon());
                        item.setTitle(musicInfo.getTitle());
                        item.setDuration(musicInfo.getDuration());
                        group.addSubItem(item);

                        // Only items tagged typeMusic are stored; an item with any other album is
                        // built and then dropped.
                        if (musicInfo.getAlbum().equals(VideoScanner.MusicInfo.typeMusic)) {
                            group.setSubTitle("音乐");
                            int minHour = hours + 100;
                            if (musicMap.get(minHour) == null) {
                                musicMap.put(minHour, group);
                            } else {
                                FileSectionHeader existingGroup = musicMap.get(minHour);
                                existingGroup.addSubItem(item);
                                musicMap.put(minHour, existingGroup);
                            }

                        }
                    } else {//大于一天，按天来分组
                        FileSectionHeader group = new FileSectionHeader();
                        group.setFileTimeByDay(day);
                        group.setFileType(TYPE_MUSIC);
                        group.setFileTimeByMin(hours);
                        group.setFileDateTime(musicInfo.getUpdateTime());
                        MediaFileItem item = new MediaFileItem();
                        item.setFileSize(musicInfo.getSize());
                        item.setFileTime(new Date(musicInfo.getUpdateTime()));
                        item.setFileType(TYPE_MUSIC);
                        item.setFileUrl(musicInfo.getUrl());
                        item.setImgUrl(musicInfo.getImgUrl());
                        item.setThumpVideoIcon(musicInfo.getThumpIcon());
                        item.setFromVideoSoure(musicInfo.getFromSoure());
                        item.setTitle(musicInfo.getTitle());
                        item.setDuration(musicInfo.getDuration());
                        group.addSubItem(item);

                        if (musicInfo.getAlbum().equals(VideoScanner.MusicInfo.typeMusic)) {
                            group.setSubTitle("音乐");
                            if (musicMap.get(day) == null) {
                                musicMap.put(day, group);
                            } else {
                                FileSectionHeader existingGroup = musicMap.get(day);
                                existingGroup.addSubItem(item);
                                musicMap.put(day, existingGroup);
                            }

                        }
                    }
                }
            }
        } else if (type == TYPE_APK) {
            // The APK and document paths use a local map, so each call groups only its own input,
            // and every group gets a fixed string-resource subtitle.
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                HashMap<Integer, FileSectionHeader> map = new HashMap<>();
                List<MediaFileItem> musicList = (List<MediaFileItem>) sourceList;
                Iterator<MediaFileItem> musicIt = musicList.iterator();
                while (musicIt.hasNext()) {
                    MediaFileItem musicInfo2 = musicIt.next();
                    if (musicInfo2 != null) {
                        long time2 = musicInfo2.getFileTime().getTime();
                        long timeDistance2 = now.getTime() - time2;
                        int day2 = (int) (timeDistance2 / (24 * 60 * 60 * 1000));// 天 24 * 60 * 60 * 1000
                        int hours2 = (int) (timeDistance2 / (60 * 60 * 1000)); // 小时
                        if (day2 >= 0 && day2 <= 30) {//时间在30天以内的才显示出来
                            if (day2 == 0 && hours2 >= 0 && hours2 < 24) {//1天以内，按小时来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setSubTitle(getString(R.string.appmanager_big_color_text_package_1));
                                group.setFileTimeByDay(0);
                                group.setFileType(TYPE_APK);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                int minHour = hours2 + 100;
                                // Here the new group receives the item only when it becomes the
                                // stored group. Otherwise the item goes into the existing group
                                // and the new group is discarded.
                                if (map.get(minHour) == null) {
                                    group.addSubItem(musicInfo2);
                                    map.put(minHour, group);
                                } else {
                                    FileSectionHeader existingGroup = map.get(minHour);
                                    existingGroup.addSubItem(musicInfo2);
                                    map.put(minHour, existingGroup);
                                }
                            } else {//大于一天，按天来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setSubTitle(getString(R.string.appmanager_big_color_text_package_1));
                                group.setFileTimeByDay(day2);
                                group.setFileTimeByMin(hours2);
                                group.setFileType(TYPE_APK);
                                group.setFileDateTime(musicInfo2.getFileTime().getTime());
                                if (map.get(day2) == null) {
                                    group.addSubItem(musicInfo2);
                                    map.put(day2, group);
                                } else {
                                    FileSectionHeader existingGroup = map.get(day2);
                                    existingGroup.addSubItem(musicInfo2);
                                    map.put(day2, existingGroup);
                                }
                            }
                        }
                    }
                }
                Iterator keys = map.keySet().iterator();
                while (keys.hasNext()) {
                    Integer key = (Integer) keys.next();
                    if (map.get(key).getSubItems() != null && map.get(key).getSubItems().size() > 0) {
                        targetList.add(map.get(key));
                    }
                }
            }
        } else if (type == TYPE_DOCUMENT) {
            // Document path. Each FileInfo is copied into a new MediaFileItem with path, size,
            // title and time; its date is already in milliseconds from queryFiles.
            Date now = new Date(System.currentTimeMillis());
            if (sourceList != null && sourceList.size() > 0) {
                HashMap<Integer, FileSectionHeader> map = new HashMap<>();
                List<FileInfo> musicList = (List<FileInfo>) sourceList;
                Iterator<FileInfo> musicIt = musicList.iterator();
                while (musicIt.hasNext()) {
                    FileInfo musicInfo2 = musicIt.next();
                    if (musicInfo2 != null) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        long time2 = musicInfo2.getDate();
                        long timeDistance2 = now.getTime() - time2;
                        int day2 = (int) (timeDistance2 / (24 * 60 * 60 * 1000));
                        int hours2 = (int) (timeDistance2 / (60 * 60 * 1000)); // 小时
                        if (day2 >= 0 && day2 <= 30) {//时间在30天以内的才显示出来
                            if (day2 == 0 && hours2 >= 0 && hours2 < 24) {//1天以内，按小时来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setSubTitle(getString(R.string.wxmanager_textdoc_5));
                                group.setFileTimeByDay(0);
                                group.setFileType(TYPE_DOCUMENT);
                                group.setFileTimeByMin(hours2);
                                group.setFileDateTime(musicInfo2.getDate());
                                MediaFileItem item = new MediaFileItem();
                                item.setFileSize(musicInfo2.getFileSize());
                                item.setFileTime(new Date(musicInfo2.getDate()));
                                item.setFileType(TYPE_DOCUMENT);
                                item.setFileUrl(musicInfo2.getFilePath());
                                item.setTitle(musicInfo2.getFileTitle());
                                int minHour = hours2 + 100;
                                if (map.get(minHour) == null) {
                                    group.addSubItem(item);
                                    map.put(minHour, group);
                                } else {
                                    FileSectionHeader existingGroup = map.get(minHour);
                                    existingGroup.addSubItem(item);
                                    map.put(minHour, existingGroup);
                                }
                            } else {//大于一天，按天来分组
                                FileSectionHeader group = new FileSectionHeader();
                                group.setSubTitle(getString(R.string.wxmanager_textdoc_5));
                                group.setFileTimeByDay(day2);
                                group.setFileTimeByMin(hours2);
                                group.setFileType(TYPE_DOCUMENT);
                                group.setFileDateTime(musicInfo2.getDate());
                                MediaFileItem item = new MediaFileItem();
                                item.setFileSize(musicInfo2.getFileSize());
                                item.setFileTime(new Date(musicInfo2.getDate()));
                                item.setFileType(TYPE_DOCUMENT);
                                item.setFileUrl(musicInfo2.getFilePath());
                                item.setTitle(musicInfo2.getFileTitle());
                                if (map.get(day2) == null) {
                                    group.addSubItem(item);
                                    map.put(day2, group);
                                } else {
                                    FileSectionHeader existingGroup = map.get(day2);
                                    existingGroup.addSubItem(item);
                                    map.put(day2, existingGroup);
                                }
                            }
                        }
                    }
                }

                // As in the other paths, only groups that received items are appended, in HashMap
                // order.
                Iterator keys = map.keySet().iterator();
                while (keys.hasNext()) {
                    Integer key = (Integer) keys.next();
                    if (map.get(key).getSubItems() != null && map.get(key).getSubItems().size() > 0) {
                        targetList.add(map.get(key));
                    }
                }
            }
        }
    }

    /**
     * Collects checked non-photo items as files for the copy screen. A video with a third-party
     * path uses that path instead of the file URL. Files that no longer exist are skipped. Photo
     * groups are examined per photo inside each row.
     */
    public final void collectCheckedFiles() {
        selectedFileList.clear();
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                if (group.getSubItems() != null) {
                    // After refreshDisplayList, photo groups hold rows of four, so the checked
                    // flags are read from each row's photos and not from the row item.
                    if (group.getFileType() == TYPE_PHOTO) {
                        for (MediaFileItem row : group.getSubItems()) {
                            for (MediaFileItem photo : row.getPhotos()) {
                                if (photo.isChecked() && new File(photo.getFileUrl()).exists()) {
                                    FileInfoItem selectedFile = new FileInfoItem();
                                    selectedFile.setFile(new File(photo.getFileUrl()));
                                    selectedFileList.add(selectedFile);
                                }
                            }
                        }
                        continue;
                    }
                    for (int k = 0; k < group.getSubItems().size(); k++) {
                        if (group.getSubItems().get(k).isChecked()) {
                            if (group.getSubItems().get(k).getFileType() == TYPE_VIDEO && !StringUtils2.isEmpty(group.getSubItems().get(k).getThirdVideoUrl())) {
                                File file = new File(group.getSubItems().get(k).getThirdVideoUrl());
                                if (file.exists()) {
                                    FileInfoItem selectedFile = new FileInfoItem();
                                    selectedFile.setFile(file);
                                    selectedFileList.add(selectedFile);
                                }
                            } else {
                                File file = new File(group.getSubItems().get(k).getFileUrl());
                                if (file.exists()) {
                                    FileInfoItem selectedFile = new FileInfoItem();
                                    selectedFile.setFile(file);
                                    selectedFileList.add(selectedFile);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each thumbnail row's image_id, as a decimal string, to its _data path. A repeated id
     * keeps the last row read, and an empty cursor adds nothing. The caller closes the cursor.
     */
    public final void fillImageIdPaths(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            int msureColumeIndex = cursor.getColumnIndex("image_id");
            int dataColumeIndex = cursor.getColumnIndex("_data");
            do {
                int imageID = cursor.getInt(msureColumeIndex);
                String path = cursor.getString(dataColumeIndex);
                imageIdPathMap.put("" + imageID, path);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Runs on a worker thread and reports through handler: first MSG_APK_LOADED with the list,
     * when the query returns a cursor, then MSG_SCAN_FINISHED, which is also sent after a caught
     * exception. Both go to the same handler in that order, so apkList is grouped before apkDone
     * is set and the list is redrawn.
     */
    public final void loadApkData() {
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getApkData-1517--", new Runnable() {
            @Override
            public void run() {
                try {
                    String[] STAR = new String[]{"_data", MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
                    String selection = MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
                    // The first query matches the platform's MIME type for the apk extension.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
                    String[] selectionArgs = new String[]{mimeType};
                    Uri externalUri = Uri.parse("content://media/external/file");
                    Cursor cursor = Apoo00on.getInstance().getContentResolver().query(externalUri, STAR, selection, selectionArgs, null);
                    if (cursor != null) {
                        List<MediaFileItem> lists = new ArrayList<>();
                        // If the MIME query finds no rows, a second query matches any _data path
                        // containing .apk instead.
                        if (!cursor.moveToFirst()) {
                            cursor = Apoo00on.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), STAR, "_data like ?", new String[]{"%.apk%"}, null);
                        }
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    MediaFileItem item = null;
                                    String path = cursor.getString(0);
                                    long size = cursor.getLong(1);
                                    if (new File(path).exists()) {
                                        // In a do-while, continue jumps to the moveToNext test, so
                                        // zero-size entries are skipped without ending the loop.
                                        if (size == 0) {
                                            continue;
                                        }
                                        item = new MediaFileItem();
                                        // DATE_MODIFIED is in seconds; multiplying by 1000 gives
                                        // milliseconds, so 1500 becomes 1500000.
                                        Long updateTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000;
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                        String time = df.format(new Date(updateTime));
                                        item.setFileTime(new Date(updateTime));
                                        item.setFileSize(size);
                                        item.setFileUrl(path);
                                        item.setImgUrl(path);
                                        //只处理外部存储路径下的apk
                                        String emulated = DeviceUtils2.haveSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : Apoo00on.getInstance().getFilesDir().getAbsolutePath();
                                        // An APK is considered only if its path contains the
                                        // external storage root (or the app files directory when
                                        // DeviceUtils2 reports no SD card), sdcard0 or sdcard1.
                                        if (!path.contains(emulated) && !path.contains("sdcard0") && !path.contains("sdcard1")) {
                                        } else {
                                            // An archive the PackageManager cannot parse returns
                                            // null and is left out. Pointing sourceDir and
                                            // publicSourceDir at the archive lets
                                            // getApplicationLabel read the label of a package that
                                            // is not installed.
                                            final PackageInfo info = Apoo00on.getPm().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                                            if (info != null) {
                                                final ApplicationInfo appInfo = info.applicationInfo;
                                                appInfo.sourceDir = path;
                                                appInfo.publicSourceDir = path;
                                                item.setTitle(Apoo00on.getPm().getApplicationLabel(info.applicationInfo).toString());
                                                item.setVerName(info.versionName + "");
                                                item.setPackageName(info.packageName);
                                                item.setFileType(TYPE_APK);
                                                lists.add(item);
                                            }
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            // lists may be empty; buildDisplayItems then adds nothing.
                            Message message = handler.obtainMessage();
                            message.obj = lists;
                            message.what = MSG_APK_LOADED;
                            handler.sendMessage(message);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }
            }
        });
    }

    /**
     * Removes checked items from both the groups and the adapter list and records them in
     * deletedItems for deleteSelectedFiles; it does not touch files itself. It must run before
     * exitSelectMode, which clears the checked flags read here.
     */
    public final void removeCheckedEntries() {
        deletedItems.clear();
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                if (group.getFileType() != TYPE_PHOTO) {
                    if (group.getSubItems() != null) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            if (group.getSubItems().get(k).isChecked()) {
                                // The group's size and selected size both shrink by the item's
                                // size before the item is removed.
                                group.setSize(group.getSize() - group.getSubItems().get(k).getFileSize());
                                group.setSelectSize(group.getSelectSize() - group.getSubItems().get(k).getFileSize());
                                deletedItems.add(group.getSubItems().get(k));
                                group.removeSubItem(k);
                                if (group.isExpanded()) {
                                    try {
                                        // While a group is expanded, its children sit right after
                                        // its header, so child k is at index m+1+k. A failed
                                        // removal is ignored.
                                        adapter.getData().remove(m + 1 + k);
                                    } catch (Exception e) {
                                    }
                                }
                                // Stepping k back re-reads the index that the next item has
                                // shifted into.
                                k = k - 1;
                            }
                        }
                    }
                } else {
                    // Photo groups are rebuilt: unchecked photos are packed into new rows of four,
                    // and checked ones are recorded for deletion.
                    if (group.getSubItems() != null) {
                        List<MediaFileItem> list = group.getSubItems();
                        List<MediaFileItem> mPhotoList = new ArrayList<>();
                        int pos = 0;
                        List<MediaFileItem> singleNodeList = null;
                        MediaFileItem newNode = null;
                        for (MediaFileItem fileItem : list) {
                            for (MediaFileItem item : fileItem.getPhotos()) {
                                if (!item.isChecked()) {//保留未选中的
                                    // pos counts kept photos only, so rows are packed without
                                    // gaps. With 6 kept photos, pos 0 to 3 fill one row, and pos 4
                                    // starts the next, with this group as its header.
                                    int m1 = pos % 4;
                                    if (m1 == 0) {
                                        singleNodeList = new ArrayList<>();
                                        newNode = new MediaFileItem();
                                        newNode.setHeadInfo(group);
                                        newNode.setFileType(1);
                                    }
                                    singleNodeList.add(item);
                                    if (m1 == 3 && singleNodeList.size() == 4) {//满四张照片 组成了一组
                                        // The row gets a copy because singleNodeList is cleared
                                        // next; sharing the list would empty the row.
                                        newNode.setPhotos((List<MediaFileItem>) ((ArrayList) singleNodeList).clone());
                                        singleNodeList.clear();
                                        mPhotoList.add(newNode);
                                    }
                                    pos++;
                                } else {//删除选中的
                                    deletedItems.add(item);
                                }
                            }
                        }
                        int position = adapter.getParentPosition(group);
                        // Kept photos that do not fill a whole row become a final short row, so 5
                        // kept photos give rows of 4 and 1.
                        if (singleNodeList != null && singleNodeList.size() > 0) {
                            newNode.setPhotos((List<MediaFileItem>) ((ArrayList) singleNodeList).clone());
                            singleNodeList.clear();
                            mPhotoList.add(newNode);
                        }
                        if (group.isExpanded()) {
                            // New rows overwrite the old ones in place, starting right after the
                            // header.
                            for (int k = 0; k < mPhotoList.size(); k++) {
                                adapter.getListData().set(k + position + 1, mPhotoList.get(k));
                            }
                        }

                        // This is checked before setSubItems, so the old row count is still known.
                        // With 3 old rows and 2 new ones, one row is removed at position+3; each
                        // removal reuses the same index because later rows shift up.
                        if (group.isExpanded() && group.getSubItems().size() > mPhotoList.size()) {
                            int move = group.getSubItems().size() - mPhotoList.size();
                            for (int i = 1; i <= move; i++) {
                                adapter.remove(position + 1 + mPhotoList.size());
                            }
                        }
                        group.setSubItems(mPhotoList);
                    }
                }
                // A checked header is dropped and m is stepped back, so the entry that moves into
                // index m is not skipped.
                if (group.isChecked()) {
                    adapter.getListData().remove(m);
                    m = m - 1;
                }
            }
        }
        // Shows the empty view once nothing is left; it never hides it again here.
        adapter.notifyDataSetChanged();
        if (adapter.getListData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes one item, passed in from delete, from the list. Only groups whose fileType matches
     * and that are the exact header object stored on the item are searched. Items are compared
     * with equals in normal groups and by identity inside photo rows, and any header left with no
     * sub items is removed afterwards.
     */
    public final void removeDeletedFile(MediaFileItem item) {
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                // getHeadInfo returns the header refreshDisplayList set on the item, so this
                // identity check ties the item to the group it is shown under.
                if (group.getSubItems() != null && group.getFileType() == item.getFileType() && group == item.getHeadInfo()) {
                    if (group.getFileType() != TYPE_PHOTO) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            if (group.getSubItems().get(k).equals(item)) {
                                group.setSize(group.getSize() - group.getSubItems().get(k).getFileSize());
                                group.setSelectSize(group.getSelectSize() - group.getSubItems().get(k).getFileSize());
                                deletedItems.add(group.getSubItems().get(k));
                                group.removeSubItem(k);
                                if (group.isExpanded()) {
                                    try {
                                        adapter.getData().remove(m + 1 + k);
                                    } catch (Exception e) {
                                    }
                                }
                                k = k - 1;
                            }
                        }

                    } else {
                        List<MediaFileItem> list = group.getSubItems();
                        List<MediaFileItem> mPhotoList = new ArrayList<>();
                        int pos = 0;
                        List<MediaFileItem> singleNodeList = null;
                        MediaFileItem newNode = null;
                        // Rebuilds the photo rows without the deleted photo, as
                        // removeCheckedEntries does. For example, 9 photos in rows of 4, 4 and 1
                        // become 8 in rows of 4 and 4, and the old third row is removed.
                        for (MediaFileItem fileItem : list) {
                            for (MediaFileItem photoItem : fileItem.getPhotos()) {
                                if (photoItem != item) {//保留未删除的
                                    int m1 = pos % 4;
                                    if (m1 == 0) {
                                        singleNodeList = new ArrayList<>();
                                        newNode = new MediaFileItem();
                                        newNode.setHeadInfo(group);
                                        newNode.setFileType(1);
                                    }
                                    singleNodeList.add(photoItem);
                                    if (m1 == 3 && singleNodeList.size() == 4) {//满四张照片 组成了一组
                                        newNode.setPhotos((List<MediaFileItem>) ((ArrayList) singleNodeList).clone());
                                        singleNodeList.clear();
                                        mPhotoList.add(newNode);
                                    }
                                    pos++;
                                }
                            }
                        }
                        int position = adapter.getParentPosition(group);
                        if (singleNodeList != null && singleNodeList.size() > 0) {
                            newNode.setPhotos((List<MediaFileItem>) ((ArrayList) singleNodeList).clone());
                            singleNodeList.clear();
                            mPhotoList.add(newNode);
                        }
                        if (group.isExpanded()) {
                            for (int k = 0; k < mPhotoList.size(); k++) {
                                adapter.getListData().set(k + position + 1, mPhotoList.get(k));
                            }
                        }

                        if (group.isExpanded() && group.getSubItems().size() > mPhotoList.size()) {
                            int move = group.getSubItems().size() - mPhotoList.size();
                            for (int i = 1; i <= move; i++) {
                                adapter.remove(position + 1 + mPhotoList.size());
                            }
                        }
                        group.setSubItems(mPhotoList);
                    }
                }
                // Unlike removeCheckedEntries, a header is removed here when it has no sub items
                // left, whether or not it was checked.
                if (group.getSubItems().size() == 0) {
                    adapter.getListData().remove(m);
                    m = m - 1;
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.getListData().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the handler's thread. Most cases group one category's results, set its done flag and
     * redraw. Because refreshDisplayList rebuilds from all seven category lists each time, the
     * screen fills in as each scan reports.
     */
    public final void handleMessageWhat(Message msg) {
        switch (msg.what) {
            case MSG_PHOTO_LOADED:
                List imageBucketList = (List) msg.obj;
                buildDisplayItems(imageBucketList, null, photoList, TYPE_PHOTO);
                photoDone = true;
                refreshDisplayList();
                break;
            case MSG_PHOTO_EMPTY:
                photoDone = true;
                refreshDisplayList();
                break;
            case MSG_VIDEO_LOADED:
                List videoInfoList = (List) msg.obj;
                //把视频按日期分组
                buildDisplayItems(videoInfoList, null, videoList, TYPE_VIDEO);
                videoDone = true;
                refreshDisplayList();
                break;
            // Music items arrive one per message and accumulate in musicMap without a redraw.
            case MSG_MUSIC_SINGLE:
                //单个音乐按日期分组
                buildDisplayItems(null, (VideoScanner.MusicInfo) msg.obj, musicList, TYPE_MUSIC);
                break;
            // Music groups move from musicMap into musicList only here, after VideoScanner's
            // finish marker; the map itself is cleared by refreshDisplayList once every scan is
            // done.
            case MSG_MUSIC_FINISHED:
                if (musicMap != null && musicMap.size() > 0) {
                    Iterator keys = musicMap.keySet().iterator();
                    while (keys.hasNext()) {
                        Integer key = (Integer) keys.next();
                        if (musicMap.get(key).getSubItems() != null && musicMap.get(key).getSubItems().size() > 0) {
                            musicList.add(musicMap.get(key));
                        }
                    }
                }
                musicDone = true;
                refreshDisplayList();
                break;
            case MSG_DOC_LOADED:
                List docList = (List) msg.obj;
                buildDisplayItems(docList, null, this.docList, TYPE_DOCUMENT);
                docDone = true;
                refreshDisplayList();
                break;
            // queryFiles leaves obj null when nothing was found, and buildDisplayItems ignores a
            // null list.
            case MSG_DOC_EMPTY:
                List docList2 = (List) msg.obj;
                buildDisplayItems(docList2, null, this.docList, TYPE_DOCUMENT);
                docDone = true;
                refreshDisplayList();
                break;
            // APK groups are built here but shown only after MSG_SCAN_FINISHED, which loadApkData
            // sends after this message, sets apkDone and redraws.
            case MSG_APK_LOADED:
                List apkList = (List) msg.obj;
                buildDisplayItems(apkList, null, this.apkList, TYPE_APK);
                break;
            case MSG_SCAN_FINISHED:
                apkDone = true;
                refreshDisplayList();
                break;
            // tencentDone is set even when the holder or its lists are null, so a null result
            // still counts as done.
            case MSG_TENCENT_DATA:
                TencentFileHolder tecentFileModel = (TencentFileHolder) msg.obj;
                tencentDone = true;
                if (tecentFileModel != null && tecentFileModel.getTecentVideoList() != null) {
                    buildDisplayItems(tecentFileModel.getTecentVideoList(), null, tencentVideoList, TYPE_QQ_VIDEO);
                }
                if (tecentFileModel != null && tecentFileModel.getTecentFileList() != null) {
                    buildDisplayItems(tecentFileModel.getTecentFileList(), null, tencentFileList, TYPE_QQ_FILE);
                }
                refreshDisplayList();
                break;
        }
    }

    /**
     * Runs queryFiles on a worker thread; the result comes back as MSG_DOC_LOADED or
     * MSG_DOC_EMPTY.
     */
    public final void loadDocumentData() {
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getDocumentData-1386--", new Runnable() {
            @Override
            public void run() {
                queryFiles();
            }
        });
    }

    /**
     * Requests a media scan, then runs a VideoScanner. Its results are not returned here; they are
     * posted through EventBus and handled in onEvent.
     */
    public final void loadMusicData() {
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getMusicData-1371--", new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(RecentFileActivity.this);
                ContentResolver contentResolver = getContentResolver();
                VideoScanner musicVideoScanner = new VideoScanner(1);
                musicVideoScanner.getMusicOrVideoList(true, true, 0, contentResolver);
            }
        });
    }

    /**
     * Counts checked entries into selectedCount, which the delete dialog text reads. In photo
     * groups each checked photo inside the rows counts; in other groups each checked sub item
     * counts. Headers themselves are never counted.
     */
    public final int countCheckedItems() {
        selectedCount = 0;
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                if (group.getFileType() == TYPE_PHOTO) {
                    if (group.getSubItems() != null) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            List<MediaFileItem> nodeList = group.getSubItems().get(k).getPhotos();
                            for (MediaFileItem item : nodeList) {
                                if (item.isChecked()) {
                                    selectedCount++;
                                }
                            }
                        }
                    }
                } else {
                    if (group.getSubItems() != null) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            if (group.getSubItems().get(k).isChecked()) {
                                selectedCount++;
                            }
                        }
                    }
                }
            }
        }
        return selectedCount;
    }

    /**
     * Builds the photo buckets on a worker thread and posts them as MSG_PHOTO_LOADED;
     * getImagesBucketList returns a list, possibly empty.
     */
    public final void loadPhotoData() {
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getPhotoData-1321--", new Runnable() {
            @Override
            public void run() {
                List<IxlaTraBucket> bucketList = getImagesBucketList();
                if (bucketList != null) {
                    Message message = new Message();
                    message.obj = bucketList;
                    message.what = MSG_PHOTO_LOADED;
                    handler.sendMessage(message);
                } else if (bucketList == null || bucketList.size() == 0) {
                    handler.sendEmptyMessage(MSG_PHOTO_EMPTY);
                    return;
                }
            }
        });
    }

    /**
     * Filled by collectCheckedFiles and sent to FileManagerActivity as the copyList extra.
     */
    public ArrayList<FileInfoItem> selectedFileList = new ArrayList<>();

    /**
     * Adds up the sizes of checked entries in the same way countCheckedItems counts them, and
     * stores the total in selectedSize.
     */
    public final long sumCheckedSize() {
        selectedSize = 0;
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                if (group.getFileType() == TYPE_PHOTO) {
                    if (group.getSubItems() != null) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            List<MediaFileItem> nodeList = group.getSubItems().get(k).getPhotos();
                            for (MediaFileItem item : nodeList) {
                                if (item.isChecked()) {
                                    Log.e("jms", "111==" + item.getFileSize());
                                    selectedSize += item.getFileSize();
                                }
                            }
                        }
                    }
                } else {
                    if (group.getSubItems() != null) {
                        for (int k = 0; k < group.getSubItems().size(); k++) {
                            if (group.getSubItems().get(k).isChecked()) {
                                Log.e("jms", "222==" + group.getSubItems().get(k).getFileSize());
                                selectedSize += group.getSubItems().get(k).getFileSize();
                            }
                        }
                    }
                }
            }
        }
        return selectedSize;
    }

    /**
     * Sets contentResolver and fills imageIdPathMap from the mini-thumbnail table; the cursor is
     * closed here after fillImageIdPaths has read it.
     */
    public final void loadImageIdPaths() {
        contentResolver = getContentResolver();
        String[] miniThumbProjection = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(contentResolver,
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, miniThumbProjection);
        if (cursor != null) {
            fillImageIdPaths(cursor);
            cursor.close();
        }
    }

    /**
     * Leaves select mode: turns off the adapter's long-click state, clears every checked flag and
     * restores the header and tip. It does not refresh the adapter, so callers that need the
     * checkboxes redrawn call notifyDataSetChanged afterwards.
     */
    public final void exitSelectMode() {
        adapter.setLongClick(false);
        clearCheckedFlags();
        bottomBar.setVisibility(View.GONE);
        headView.setVisibility(View.VISIBLE);
        selectBar.setVisibility(View.GONE);
        if (tipText != null) {
            tipText.setText("长按可以选择文件删除，谨慎删除");
        }
    }

    /**
     * The adapter keeps a reference to displayList, so refreshDisplayList updates the screen by
     * changing that list and calling notifyDataSetChanged. This must run before any scan message
     * arrives, because refreshDisplayList uses adapter.
     */
    public final void setupAdapter() {
        displayList.clear();
        adapter = new RecentFileAdapter(this,
                displayList, this, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Starts two VideoScanner runs on separate tasks, differing only in the third argument. Their
     * items and finish markers reach onEvent, which posts MSG_VIDEO_LOADED only after both
     * typeLocationFinish and typeDownloadFinish have arrived.
     */
    public final void loadVideoData() {
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getVideoData-1346--", new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(RecentFileActivity.this);
                ContentResolver contentResolver = getContentResolver();
                VideoScanner musicVideoScanner = new VideoScanner(1);
                musicVideoScanner.getMusicOrVideoList(true, false, 2, contentResolver);
            }
        });
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-getVideoData-1356--", new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(RecentFileActivity.this);
                ContentResolver contentResolver = getContentResolver();
                VideoScanner musicVideoScanner = new VideoScanner(1);
                musicVideoScanner.getMusicOrVideoList(true, false, 1, contentResolver);
            }
        });
    }

    /**
     * Keys are lower case because buildDisplayItems matches them against the lower-cased bucket
     * name. initData builds this map before the photo scan can report.
     */
    public final void buildBucketNameMap() {
        bucketNameMap = new HashMap<>();
        bucketNameMap.put("qqfile_recv", "QQ接收");
        bucketNameMap.put("screenshots", "截图");
        bucketNameMap.put("camera", "相机");
        bucketNameMap.put("qq_images", "QQ保存");
        bucketNameMap.put("weixin", "微信");
        bucketNameMap.put("autohomemain", "汽车之家");
        bucketNameMap.put("news", "资讯");
        bucketNameMap.put("wallpapers", "壁纸");
        bucketNameMap.put("browser", "浏览器");
    }

    /**
     * Resets the checked flag on every header and every sub item and, for photo groups, on every
     * photo inside each row, since the counts read the photos and not the rows.
     */
    public final void clearCheckedFlags() {
        for (int m = 0; m < adapter.getListData().size(); m++) {
            if (adapter.getListData().get(m) instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) adapter.getListData().get(m);
                if (group.isChecked()) {
                    group.setChecked(false);
                }
                if (group.getSubItems() != null) {
                    for (int k = 0; k < group.getSubItems().size(); k++) {
                        if (group.getSubItems().get(k).isChecked()) {
                            group.getSubItems().get(k).setChecked(false);
                        }
                        if (group.getFileType() == TYPE_PHOTO) {
                            for (MediaFileItem photo : group.getSubItems().get(k).getPhotos()) {
                                photo.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Long-click callback: shows the select and bottom bars, hides the header and switches the
     * adapter into select mode before redrawing.
     */
    @Override
    public void click(int position) {
        bottomBar.setVisibility(View.VISIBLE);
        headView.setVisibility(View.GONE);
        selectBar.setVisibility(View.VISIBLE);
        adapter.setLongClick(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ixlatra_recent_file_8;
    }

    /**
     * Order matters: the bucket name map and the adapter must exist before any scan can post a
     * result. Each load call only starts a background task, so the scans run at the same time and
     * report in any order.
     */
    public final void initData() {
        // The loading view stays until refreshDisplayList has something to show or all scans are
        // done.
        loadingView.showLoadingView();
        buildBucketNameMap();
        setupAdapter();
        loadApkData();
        loadPhotoData();
        loadMusicData();
        new RecentFileModel(handler, this).scanTencentFile();
        loadVideoData();
        loadDocumentData();
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.addTask(new AppNameErrorDialogTask()).start();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * EventBus registration and the handler both come before initData, because the scans started
     * there post events and messages that need them.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        handler = new RecentFileHandler(this);
        setBackTitle(getString(R.string.mainmanage_recenfile_0));
        TextView resetTip = (TextView) findViewById(R.id.title_tip);
        resetTip.setVisibility(View.GONE);
        resetTip.setText("手动清");
        loadingView = (EmptyStateLayout) findViewById(R.id.filemanager_layout_big_view_loading_7);
        headView = findViewById(R.id.filemanager_layoutid_photo_pic_head_7);
        selectBar = (RelativeLayout) findViewById(R.id.ixlatra_layoutid_file_select_8);
        selectNumText = (TextView) findViewById(R.id.ixlatra_layoutid_file_select_num_8);
        tipText = (TextView) findViewById(R.id.recent_tip);
        cancelText = (TextView) findViewById(R.id.ixlatra_layoutid_file_select_cancel_8);
        backText = (TextView) findViewById(R.id.ixlatra_layoutid_file_select_back);
        emptyView = (RelativeLayout) findViewById(R.id.appmanager_big_empty_1);
        emptyText = (TextView) findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        emptyText.setText(getString(R.string.mainmanage_norecenfile_0));
        emptyView.setVisibility(View.GONE);
        selectNumText.setText(getString(R.string.speedmanager_had_choosed_5));
        cancelText.setText(getString(R.string.mainmanager_dialog_cancel_0));
        cancelText.setOnClickListener(this);
        backText.setText("返回");
        backText.setOnClickListener(this);
        loadingIcon = (ImageView) this.findViewById(R.id.mainmanger_layoutid_view_title_loading_0);
        loadingIcon.setVisibility(View.VISIBLE);
        // The cast needs the loading icon's drawable to be an AnimationDrawable; the animation
        // runs until refreshDisplayList sees every scan done.
        loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnim.start();
        recyclerView = (RecyclerView) findViewById(R.id.mainmanager_recent_file_0_recycview);
        cleanDeleteButton = (LinearLayout) findViewById(R.id.ixlatra_layoutid_file_select_clean_del_8);
        copyButton = (LinearLayout) findViewById(R.id.ixlatra_layoutid_file_select_copy_8);
        bottomBar = (RelativeLayout) findViewById(R.id.appmanager_buttom_button_1);
        cleanDeleteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        deleteText = (TextView) findViewById(R.id.appmanager_button_text_1);
        // Shows the scanning text until notify first replaces it with the delete label and size.
        deleteText.setText(getString(R.string.clean_detail_scanning));
        quickCleanButton = (Button) findViewById(R.id.appmanager_quick_clean_1);
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        initData();
    }

    /**
     * Recounts and re-sums the checked items on each call and shows the count and size in tipText
     * and deleteText. It also enables quickCleanButton, which stays enabled after that.
     */
    @Override
    public void notify(int type) {
        int checkedCount = countCheckedItems();
        long checkedSize = sumCheckedSize();
        if (tipText != null) {
            tipText.setText(getString(R.string.speedmanager_had_choosed_5) + checkedCount + "项，大小：" + DeviceUtils2.formetFileSize(checkedSize, false));
        }
        if (quickCleanButton != null) {
            quickCleanButton.setEnabled(true);
        }
        if (deleteText != null) {
            deleteText.setText("删除 " + DeviceUtils2.formetFileSize(checkedSize, false));
        }
    }

    /**
     * Reads selectedCount, so countCheckedItems must run just before, as it does in onClick. The
     * dialog is built once; later calls only update its message.
     */
    public final void showDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // removeCheckedEntries fills deletedItems, which deleteSelectedFiles then
                    // takes. exitSelectMode comes after both because it clears the checked flags
                    // that removeCheckedEntries reads.
                    removeCheckedEntries();
                    deleteSelectedFiles();
                    exitSelectMode();
                    deleteDialog.dismiss();
                    if (tipText != null) {
                        tipText.setText("长按可以选择文件删除，谨慎删除");
                    }
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog
                    .setDialogContent("您勾选了" + selectedCount + "个文件,删除后将无法找回，谨慎删除，谨慎删除");
            deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + selectedCount + "个文件,删除后将无法找回");
        }
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.appmanager_quick_clean_1://快速删除
                // Counting first also refreshes selectedCount for the dialog; with nothing
                // checked, only a short toast appears.
                if (countCheckedItems() == 0) {
                    ToastUtils2.show("您还没选中任何项目!", 500);
                } else {
                    showDeleteConfirmDialog();
                }
                break;
            case R.id.ixlatra_layoutid_file_select_clean_del_8://快速删除
                if (countCheckedItems() == 0) {
                    ToastUtils2.show("您还没选中任何项目!", 500);
                } else {
                    showDeleteConfirmDialog();
                }
                break;
            case R.id.ixlatra_layoutid_file_select_copy_8://复制，移动跳转
                if (countCheckedItems() == 0) {
                    ToastUtils2.show("您还没选中任何项目!", 500);
                } else {
                    //收集选中的文件
                    collectCheckedFiles();
                    // exitSelectMode runs only after the files are collected, because it clears
                    // the checked flags that collectCheckedFiles reads.
                    exitSelectMode();
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(this, FileManagerActivity.class);
                    // The selected files travel as the copyList extra, together with the copyFile
                    // value under clean_action.
                    intent.putExtra("copyList", selectedFileList);
                    intent.putExtra("clean_action", "copyFile");
                    startActivity(intent);
                }
                break;
            case R.id.ixlatra_layoutid_file_select_cancel_8:
                if (tipText != null) {
                    tipText.setText("长按可以选择文件删除，谨慎删除");
                }
                exitSelectMode();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ixlatra_layoutid_file_select_back:
                if (tipText != null) {
                    tipText.setText("长按可以选择文件删除，谨慎删除");
                }
                exitSelectMode();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters so EventBus stops delivering scanner events to this activity. Messages already
     * queued on handler can still arrive; RecentFileHandler passes them on only while its weak
     * reference still holds the activity.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Static with a weak reference, so queued scan messages do not keep a finished activity alive;
     * a message that arrives after the activity has been collected is ignored. It runs on the
     * Looper of the thread that called initView.
     */
    public static class RecentFileHandler extends Handler {
        public WeakReference<RecentFileActivity> mContext;

        public RecentFileHandler(RecentFileActivity context) {
            mContext = new WeakReference<RecentFileActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mContext != null && mContext.get() != null) {
                mContext.get().handleMessageWhat(msg);
            }
        }
    }

    /**
     * Rescans the images and copies the buckets into a new list in HashMap order. The result is
     * never null; it is empty when the scan failed or found nothing.
     */
    public List<IxlaTraBucket> getImagesBucketList() {
        loadImageBuckets();
        List<IxlaTraBucket> arrayList = new ArrayList<IxlaTraBucket>();
        try {
            if (bucketMap != null) {
                Iterator iterator = bucketMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    IxlaTraBucket imageBucket = (IxlaTraBucket) entry.getValue();
                    arrayList.add(imageBucket);
                }
            }
        } catch (Exception e) {

        }

        return arrayList;
    }


    /**
     * Totals cached by sumCheckedSize and countCheckedItems; selectedCount also feeds the delete
     * dialog text.
     */
    public long selectedSize;
    public int selectedCount = 0;
    /**
     * Items removed from the list but not yet deleted on disk; deleteSelectedFiles empties it.
     */
    public List<MediaFileItem> deletedItems = new ArrayList<>();

    /**
     * Copies the recorded files and clears deletedItems on the calling thread, then deletes the
     * copy in the background. deletedItems can be refilled on the next delete meanwhile.
     */
    public final void deleteSelectedFiles() {
        final List<MediaFileItem> pendingItems = new ArrayList<>(deletedItems);
        deletedItems.clear();
        TaskExecutor.executeNormalTask("-Fo0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o0o08-startDelete-1954--", new Runnable() {
            @Override
            public void run() {
                if (pendingItems.size() > 0) {
                    Iterator<MediaFileItem> iterator = pendingItems.iterator();
                    while (iterator.hasNext()) {
                        MediaFileItem fileItem = iterator.next();
                        deleteFile(fileItem);
                    }
                }
            }
        });
    }

    public void deleteFile(MediaFileItem fileItem) {
        FileCleaner.deleteAllForAndroid11(fileItem.getFileUrl(), false);
    }

    /**
     * Delete callback for a single item: removes it from the list, deletes its file on the calling
     * thread rather than on a worker, and leaves select mode.
     */
    @Override
    public void delete(Object o) {
        removeDeletedFile((MediaFileItem) o);
        deleteFile((MediaFileItem) o);
        exitSelectMode();
    }

    /**
     * Returns false for a missing file or on any exception, including the NullPointerException
     * that new File throws for a null path.
     */
    public boolean fileIsExists(String str) {
        try {
            File f = new File(str);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Filled by queryFiles and handed to the handler as the message object, so it is the same list
     * that buildDisplayItems reads later.
     */
    public List<FileInfo> docInfoList = new ArrayList<>();

    /**
     * Runs on a worker thread from loadDocumentData. It selects files whose MIME type matches the
     * platform's type for doc, pdf or xls, and keeps existing, non-empty files outside the
     * excluded folders. It then posts one message: MSG_DOC_LOADED with the list when it has
     * entries, otherwise MSG_DOC_EMPTY with no object.
     */
    public List<FileInfo> queryFiles() {
        docInfoList.clear();
        String[] projection = null;

        projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase())};
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor != null && cursor.moveToFirst()) {
                int docIDIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int docNameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int dateNameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int fileSizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                do {
                    FileInfo info = new FileInfo();
                    String fileId = cursor.getString(docIDIndex);// 文件ID
                    String filePath = cursor.getString(docNameIndex);// 文件路径
                    String fileSize = cursor.getString(fileSizeIndex);// 文件大小
                    String date = cursor.getString(dateNameIndex);//标题
                    //为毫秒
                    long timestamp = cursor.getLong(dateModifiedIndex) * 1000;// 修改时间
                    info.setFileId(fileId);
                    info.setFilePath(filePath);
                    // SIZE is read as a string and parsed. A null value counts as 0.
                    info.setFileSize(fileSize == null ? 0 : Long.parseLong(fileSize));
                    info.setFileTitle(date);
                    info.setDate(timestamp);
                    if (fileIsExists(filePath)) {
                        if (info.getFileSize() > 0) {//排除微信QQ下载目录里的文件
                            if (!filePath.contains("tencent/MicroMsg/Download") && !filePath.contains("tencent/QQfile_recv") && !filePath.contains("tencent/MicroMsg/Download")) {
                                docInfoList.add(info);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
                if (docInfoList.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = MSG_DOC_LOADED;
                    msg.obj = docInfoList;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_DOC_EMPTY;
                    if (docInfoList.size() > 0) msg.obj = docInfoList;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_DOC_EMPTY;
                if (docInfoList.size() > 0) msg.obj = docInfoList;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_DOC_EMPTY;
            if (docInfoList.size() > 0) msg.obj = docInfoList;
            handler.sendMessage(msg);
        }
        return docInfoList;
    }

    /**
     * Asks the media scanner to scan the external storage root via a file URI. The broadcast is
     * not waited for, so the query that follows may not yet see newly scanned files.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        intent.setData(Uri.parse("file://" + sdcard));
        context.sendBroadcast(intent);
    }


    /**
     * While the bottom bar is visible, Back only leaves select mode and redraws the list;
     * otherwise the key is passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBar.getVisibility() == View.VISIBLE) {
            exitSelectMode();
            adapter.notifyDataSetChanged();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sorts in place and returns the same list. Collections.sort is stable, so groups with equal
     * times keep the category order in which refreshDisplayList added them.
     */
    public final List<FileSectionHeader> sortByDateDesc(List<FileSectionHeader> list) {
        Collections.sort(list, new Comparator<FileSectionHeader>() {
            @Override
            public int compare(FileSectionHeader file1, FileSectionHeader file2) {
                // Newer times come first, and equal times compare as 0.
                return Long.compare(file2.getFileDateTime(), file1.getFileDateTime());
            }
        });
        return list;
    }

    /**
     * Rebuilds displayList from every category list on each call, so a category that has not
     * reported yet simply contributes nothing. Groups are gathered in a fixed category order and
     * sorted newest first; then each is cloned, marked expanded and followed by its children.
     */
    public final synchronized void refreshDisplayList() {
        List<FileSectionHeader> tempList = new ArrayList<>();
        if (tencentVideoList != null && tencentVideoList.size() > 0) {
            for (int i = 0; i < tencentVideoList.size(); i++) {
                if (tencentVideoList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) tencentVideoList.get(i));
                }
            }
        }
        if (tencentFileList != null && tencentFileList.size() > 0) {
            for (int i = 0; i < tencentFileList.size(); i++) {
                if (tencentFileList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) tencentFileList.get(i));
                }
            }
        }
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) photoList.get(i));
                }
            }
        }
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) videoList.get(i));
                }
            }
        }
        if (musicList != null && musicList.size() > 0) {
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) musicList.get(i));
                }
            }
        }
        if (apkList != null && apkList.size() > 0) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) apkList.get(i));
                }
            }
        }
        if (docList != null && docList.size() > 0) {
            for (int i = 0; i < docList.size(); i++) {
                if (docList.get(i) instanceof FileSectionHeader) {
                    tempList.add((FileSectionHeader) docList.get(i));
                }
            }
        }
        // displayList is filled twice: first with the sorted headers, which the loop below
        // iterates, then with the flattened result.
        displayList.clear();
        displayList.addAll(sortByDateDesc(tempList));
        List single = new ArrayList<MultiItemEntity>();
        Iterator iterator = displayList.iterator();
        while (iterator.hasNext()) {
            MultiItemEntity entity = (MultiItemEntity) iterator.next();
            if (entity instanceof FileSectionHeader) {
                FileSectionHeader group = (FileSectionHeader) entity;
                FileSectionHeader tmpFileGroup = null;
                try {
                    // Each header shown is a clone, and the expansion and row replacement below
                    // are applied to that clone.
                    tmpFileGroup = (FileSectionHeader) group.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                tmpFileGroup.setExpanded(true);
                single.add(tmpFileGroup);
                // The first sub item's type decides the layout: groups starting with a TYPE_PHOTO
                // item are regrouped into rows of four, and all others list their items one per
                // row.
                if (tmpFileGroup.getSubItems() != null && tmpFileGroup.getSubItems().get(0).getFileType() == 1) {
                    int pos = 0;
                    List<MediaFileItem> singleNodeList = new ArrayList<>();
                    MediaFileItem newNode = null;
                    List<MediaFileItem> mPhotoList = new ArrayList<>();
                    List<MediaFileItem> list = tmpFileGroup.getSubItems();
                    for (int i = 0; i < list.size(); i++) {
                        singleNodeList.add(list.get(i));
                        // Every photo and row points to the clone as its header, which
                        // removeDeletedFile later checks by identity.
                        list.get(i).setHeadInfo(tmpFileGroup);
                        // A row is closed on every fourth photo, so 10 photos give rows of 4 and
                        // 4, plus a final row of 2 from the block below.
                        int m = pos % 4;
                        if (m == 3) {
                            //生成一组数据
                            newNode = new MediaFileItem();
                            newNode.setHeadInfo(tmpFileGroup);
                            newNode.setFileType(1);
                            newNode.setPhotos(singleNodeList);
                            singleNodeList = new ArrayList<>();
                            mPhotoList.add(newNode);//生成
                            single.add(newNode);
                        }
                        pos++;
                    }
                    if (singleNodeList.size() > 0) {//不是整四的倍数
                        newNode = new MediaFileItem();
                        newNode.setHeadInfo(tmpFileGroup);
                        newNode.setFileType(1);
                        newNode.setPhotos(singleNodeList);
                        mPhotoList.add(newNode);
                        single.add(newNode);
                    }
                    //子条目换成按四张一组的照片行
                    tmpFileGroup.setSubItems(mPhotoList);
                } else {
                    //单条设置显示
                    for (MediaFileItem subItem : tmpFileGroup.getSubItems()) {
                        subItem.setHeadInfo(tmpFileGroup);
                        single.add(subItem);
                    }
                }
            }
        }
        displayList.clear();
        displayList.addAll(single);
        adapter.notifyDataSetChanged();
        // With nothing to show, the empty view appears only after all six scans are done, so an
        // early empty result keeps the loading state.
        if (displayList.size() == 0) {//先停止loadingview再说空数据
            if (photoDone && videoDone && musicDone && docDone && apkDone && tencentDone) {
                loadingIcon.setVisibility(View.GONE);
                loadingView.hide();
                if (loadingAnim != null) loadingAnim.stop();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else {
            loadingView.hide();
            emptyView.setVisibility(View.GONE);
        }
        // Once every scan is done, the shared grouping maps are cleared, so any later
        // buildDisplayItems call starts them empty.
        if (photoDone && videoDone && musicDone && docDone && apkDone && tencentDone) {//全部扫描完成后停止加载动画
            loadingIcon.setVisibility(View.GONE);
            if (loadingAnim != null) loadingAnim.stop();
            wechatFileMap.clear();
            qqFileMap.clear();
            wechatVideoMap.clear();
            qqVideoMap.clear();
            downloadVideoMap.clear();
            shotVideoMap.clear();
            musicMap.clear();
        }
    }


    /**
     * Called by EventBus, in whatever thread VideoScanner posts from. The album field marks
     * the kind of item or a finish marker for each scan. It is synchronized because the two
     * video scans post from separate threads.
     */
    public synchronized void onEvent(VideoScanner.MusicInfo musicInfo) {
        // Location and download items are only collected here; they are grouped later in a single
        // buildDisplayItems call on the handler thread.
        if (musicInfo != null && VideoScanner.MusicInfo.typeLocation.equals(musicInfo.getAlbum())) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long time2 = musicInfo.getUpdateTime();
            Date now = new Date(time2);
            musicInfoList.add(musicInfo);
        }

        // Each finish marker sets its own flag and posts MSG_VIDEO_LOADED only if the other marker
        // has already been seen. For example, if download finish comes first, the later location
        // finish triggers the post.
        if (musicInfo != null && VideoScanner.MusicInfo.typeLocationFinish.equals(musicInfo.getAlbum())) {
            //放到一个list里面进行分组排序
            musicEventSeen = true;
            if (musicFileSeen) {
                Message message = handler.obtainMessage();
                // The message carries musicInfoList itself, so the handler reads the same list
                // this method appends to.
                message.obj = musicInfoList;
                message.what = MSG_VIDEO_LOADED;
                handler.sendMessage(message);
            }
        }

        if (musicInfo != null && VideoScanner.MusicInfo.typeDownload.equals(musicInfo.getAlbum())) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long time2 = musicInfo.getUpdateTime();
            Date now = new Date(time2);
            musicInfoList.add(musicInfo);
        }

        if (musicInfo != null && VideoScanner.MusicInfo.typeDownloadFinish.equals(musicInfo.getAlbum())) {
            //视频数据准备完毕
            musicFileSeen = true;
            if (musicEventSeen) {
                Message message = handler.obtainMessage();
                message.obj = musicInfoList;
                message.what = MSG_VIDEO_LOADED;
                handler.sendMessage(message);
            }
        }

        // Music items are forwarded one at a time to the handler, which groups them into musicMap.
        if (musicInfo != null && VideoScanner.MusicInfo.typeMusic.equals(musicInfo.getAlbum())) {
            //排序展示
            Message message = handler.obtainMessage();
            message.obj = musicInfo;
            message.what = MSG_MUSIC_SINGLE;
            handler.sendMessage(message);
        }


        if (musicInfo != null && VideoScanner.MusicInfo.typeMusicFinish.equals(musicInfo.getAlbum())) {
            handler.sendEmptyMessage(MSG_MUSIC_FINISHED);
        }

    }

    /**
     * Set by the typeLocationFinish and typeDownloadFinish markers respectively; together they
     * gate MSG_VIDEO_LOADED.
     */
    public boolean musicEventSeen;
    public boolean musicFileSeen;
    /**
     * Video items from both scans, filled in onEvent and read by the handler when MSG_VIDEO_LOADED
     * arrives.
     */
    public List<VideoScanner.MusicInfo> musicInfoList = new ArrayList<>();

}
