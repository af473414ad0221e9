/*
 * Finds audio and video files on the device and turns each one into a MusicInfo record, or a
 * VideoItem for short-video caches, tagged with a source label and type code chosen from its path
 * or folder. getMusicOrVideoList first reads MediaStore rows, then on a video refresh walks a set
 * of fixed folders under external storage through the has…FilePath methods and the path-to-label
 * map in getDownloadDirMap. getShortVideoList does the same walk over the map from
 * getShortVideoPaths, posting a VideoTypeSize per kept file and saving the summed size in
 * PreferenceStore. Each found item passes through postMusicInfo, which publishes it on the default
 * EventBus only when mode is 1, and every scan ends with a marker item whose album value says
 * which scan finished. The scanner keeps lastScanTime, displayMetrics and musicList between calls,
 * so getVideoThumbnail depends on an earlier getMusicOrVideoList call.
 */
package com.health.aimanager.manager.videomanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.StringUtils2;

import app.storage.SafUtils;
import app.storage.CompatFile;

import app.clean.video.DownloadEntry;
import app.clean.video.DownloadTask;
import app.clean.video.VideoTypeSize;

/**
 * Holds the scan settings and last results; one instance can run music, local-video and
 * download-video scans, and each call builds its own result list.
 */
public class VideoScanner {
    /**
     * Set by getShortVideoList just before the folder walk; both short-video scanners compare the
     * clock against it to slow their event rate during the first 3000 ms of a scan.
     */
    public long lastScanTime;
    /**
     * Only the value 1 makes postMusicInfo publish items on EventBus; with any other value every
     * scan still returns its list but sends no events, finish markers included.
     */
    public int mode = 0;
    /**
     * Overwritten only at the end of a refreshed video scan with from 0 or 2; music scans, from 1
     * scans and non-refresh calls leave the previous value in place.
     */
    public List<MusicInfo> musicList = new ArrayList<>();
    /**
     * MediaStore table for audio rows on shared storage, used both by the audio query and to build
     * playable URIs in getMusicUriById.
     */
    public Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Null until getMusicOrVideoList runs, because that method is the only place it is assigned;
     * getVideoThumbnail multiplies by its density to size thumbnails.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Mode 0 means the scans build and return lists without posting anything on EventBus.
     */
    public VideoScanner() {
        this.mode = 0;
    }

    /**
     * Pass 1 to have every found item and every finish marker posted through postMusicInfo while
     * the scan is still running.
     */
    public VideoScanner(int mode) {
        this.mode = mode;
    }

    /**
     * Used only for the audio query; the video query passes null and gets every column, so this
     * array must keep each column the row loop reads, date_modified included, or
     * getColumnIndexOrThrow fails for audio.
     */
    public String[] projection = new String[]{"_id", "_display_name", "_data", "album", "artist", "duration", "_size", "date_modified"};
    /**
     * Audio rows come back ordered by their file path.
     */
    public String sortOrder = "_data";

    /**
     * Returns a new list each call. With isRefresh false the cursor is never opened, so the result
     * is empty but a finish marker is still posted. For video, from 1 keeps camera-like paths,
     * from 2 keeps the other paths and then adds the folder scans, and any other value keeps every
     * existing file, adding folder scans only when from is 0. For example, a refresh with isMusic
     * false and from 1 returns only rows whose path contains a camera keyword and posts the
     * location finish marker.
     */
    public List<MusicInfo> getMusicOrVideoList(Boolean isRefresh, Boolean isMusic, int from, ContentResolver contentResolver) {
        // Refreshed on every call from the application resources, so later thumbnail sizing uses
        // the current screen density.
        this.displayMetrics = Apoo00on.getInstance().getResources().getDisplayMetrics();
        Cursor cursor;
        // This local list shadows the musicList field; the field only receives it in the from 0 or
        // 2 refresh branch further down.
        List<MusicInfo> musicList = new ArrayList<>();
        if (isRefresh) {
            musicList.clear();
            if (isMusic) {
                // Audio query with the fixed projection, sorted by file path.
                cursor = contentResolver.query(audioUri, projection, null, null,
                        sortOrder);
            } else {
                // Video query with a null projection, which returns all columns, sorted by title.
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, "title");
            }
            // A null cursor or an empty result skips the row loop entirely and falls through to
            // the finish-marker step with an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex;
                int idIndex;
                int durationIndex;
                int sizeIndex;
                int artistIndex;
                int pathIndex;
                // Both branches look up the same six column names, so audio and video rows are
                // read the same way; each lookup throws if the column is absent.
                if (!isMusic) {
                    nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    idIndex = cursor.getColumnIndexOrThrow("_id");
                    durationIndex = cursor.getColumnIndexOrThrow("duration");
                    sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    artistIndex = cursor.getColumnIndexOrThrow("artist");
                    pathIndex = cursor.getColumnIndexOrThrow("_data");
                } else {
                    nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    idIndex = cursor.getColumnIndexOrThrow("_id");
                    durationIndex = cursor.getColumnIndexOrThrow("duration");
                    sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    artistIndex = cursor.getColumnIndexOrThrow("artist");
                    pathIndex = cursor.getColumnIndexOrThrow("_data");
                }
                // do-while is used because moveToFirst already placed the cursor on the first row,
                // which must be read before the first moveToNext.
                do {
                    String title = cursor.getString(nameIndex);
                    long id = cursor.getLong(idIndex);
                    int duration = cursor.getInt(durationIndex);
                    long size = cursor.getLong(sizeIndex);
                    String artist = cursor.getString(artistIndex);
                    String url = cursor.getString(pathIndex);
                    MusicInfo musicInfo = new MusicInfo(id, title);
                    // date_modified is stored in seconds while Date expects milliseconds, hence
                    // the factor; a stored value of 86400 becomes 86,400,000 ms, exactly one day
                    // after the epoch.
                    long updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")) * 1000;
                    musicInfo.setUpdateTime(updateTime);
                    // Formats the same timestamp as year/month/day in the device's default time
                    // zone, so updateTime and buildDate always describe the same moment.
                    musicInfo.setBuildDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date(updateTime)));
                    // Music rows, and video rows with a null or empty path, take the unknown type
                    // code and the unknown-video label without any path matching.
                    if (isMusic || StringUtils2.isEmpty(url)) {
                        musicInfo.setFromType(MusicInfo.getUnknownType(musicInfo));

                        musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_unknowvideo_3));

                    } else {
                        // Path keywords are tested in this fixed order and the first match wins,
                        // so a path that contains two keywords gets the type and label of the
                        // earlier test; a path matching none gets the unknown type.
                        if (url.contains("360VideoCache")) {
                            musicInfo.setFromType(MusicInfo.get360Type(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_360video_3));

                        } else if (url.contains("com.qiyivideo")) {
                            musicInfo.setFromType(MusicInfo.getQiyiType(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_qiyivideo_3));
                        } else if (url.contains("com.tencent.qqlive")) {
                            musicInfo.setFromType(MusicInfo.getTencentType(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3));

                        } else if (url.contains("LetvDownload")) {
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_letv_download_3));
                            musicInfo.setFromType(MusicInfo.getLetvType(musicInfo));
                        } else if (url.contains("baofeng")) {
                            musicInfo.setFromType(MusicInfo.getBaofengType(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3));

                        } else {
                            musicInfo.setFromType(MusicInfo.getUnknownType(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_unknowvideo_3));
                        }
                    }

                    // These fields are copied for every row before the filters below, so a dropped
                    // row still has them set on an object that is simply not added.
                    musicInfo.setDuration(duration);
                    musicInfo.setSize(size);
                    musicInfo.setArtist(artist);
                    musicInfo.setUrl(url);
                    // A row whose path is null is never added, because no file check is possible
                    // for it.
                    if (url != null) {
                        File file = new File(url);
                        if (!file.exists()) {
                            // Inside the do-while, continue jumps to the while condition, so
                            // moveToNext still runs and rows whose file no longer exists are
                            // dropped without ending the loop.
                            continue;
                        } else {
                            if (!isMusic) {
                                // from 1 keeps only paths that look like camera recordings and
                                // tags them with the location album value before posting and
                                // adding them.
                                if (from == 1) {
                                    //手机
                                    if (!StringUtils2.isEmpty(musicInfo.getUrl())) {
                                        // contains is case sensitive, which is why both the upper
                                        // and lower case file-name prefixes are listed; a path
                                        // holding "dcim" in lower case would not match the first
                                        // test.
                                        if (musicInfo.getUrl().contains("DCIM")
                                                || musicInfo.getUrl().contains("相机")
                                                || musicInfo.getUrl().contains("VID_")
                                                || musicInfo.getUrl().contains("vid_")) {
                                            //手机
                                            musicInfo.setAlbum(MusicInfo.typeLocation);
                                            postMusicInfo(musicInfo);
                                            musicList.add(musicInfo);
                                        }
                                    }

                                } else if (from == 2) {
                                    if (!StringUtils2.isEmpty(musicInfo.getUrl())) {
                                        // The reverse of the camera filter plus four more path
                                        // keywords; three of those keywords also appear as folders
                                        // in getDownloadDirMap, which hasDownVideoFile walks later
                                        // in the same from 2 refresh, so excluding them here keeps
                                        // such files from being listed twice.
                                        if (!musicInfo.getUrl().contains("DCIM")
                                                && !musicInfo.getUrl().contains("相机")
                                                && !musicInfo.getUrl().contains("VID_")
                                                && !musicInfo.getUrl().contains("vid_")
                                                && !musicInfo.getUrl().contains("pptv")
                                                && !musicInfo.getUrl().contains("miguvideo")
                                                && !musicInfo.getUrl().contains("RRMJ")
                                                && !musicInfo.getUrl().contains("sixrooms")
                                        ) {
                                            musicInfo.setAlbum(MusicInfo.typeDownload);
                                            postMusicInfo(musicInfo);
                                            musicList.add(musicInfo);
                                        }
                                    }
                                } else {
                                    // Any other from value keeps every existing video without
                                    // setting an album or posting an event.
                                    musicList.add(musicInfo);
                                }

                            } else {
                                //音乐
                                if (!file.getAbsolutePath().contains("/hw_product/")) {
                                    musicList.add(musicInfo);
                                    musicInfo.setAlbum(MusicInfo.typeMusic);
                                    postMusicInfo(musicInfo);

                                }
                            }
                        }
                    }


                } while (cursor.moveToNext());
                // The cursor is closed only inside this branch, after the last row has been read.
                cursor.close();
            }

        }
        // The finish marker is an otherwise empty MusicInfo whose only set field is album, so
        // listeners can tell items from markers by the album value alone.
        MusicInfo musicInfo = new MusicInfo();
        if (isMusic) {
            musicInfo.setAlbum(MusicInfo.typeMusicFinish);
            postMusicInfo(musicInfo);
        } else {
            // The folder scans run only on a refreshed video scan with from 2 or 0; that path
            // posts the download finish marker, while from 1 or a non-refresh call posts the
            // location finish marker instead.
            if (isRefresh && (from == 2 || from == 0)) {

                // Append order fixes the list order: MediaStore rows first, then each folder
                // scan's results in the order of these calls.
                musicList.addAll(has360VideoFilePath());
                musicList.addAll(hasAiqiYiFilePath());
                musicList.addAll(hasYouKuFilePath());
                musicList.addAll(hasTudouFilePath());
                musicList.addAll(hasBaiduFilePath());
                musicList.addAll(hasBiLiVideo());
                musicList.addAll(hasHanjuFilePath());
                musicList.addAll(hasSouhuFilePath());
                // 12 is only a starting counter: hasDownVideoFile increments it once per map entry
                // before scanning, so the first folder visited gets type 13, the next 14, and so
                // on.
                musicList.addAll(hasDownVideoFile(12));
                // The field is replaced rather than merged, so it always reflects the most recent
                // full download scan.
                this.musicList = musicList;
                MusicInfo musicInfo1 = new MusicInfo();
                musicInfo1.setAlbum(MusicInfo.typeDownloadFinish);
                postMusicInfo(musicInfo1);

            } else {
                musicInfo.setAlbum(MusicInfo.typeLocationFinish);
                postMusicInfo(musicInfo);
            }
        }
        return musicList;
    }

    /**
     * Appends the id as the last path segment of the audio table URI, for example id 42 gives the
     * audio table URI followed by /42.
     */
    public Uri getMusicUriById(long id) {
        return ContentUris.withAppendedId(audioUri, id);
    }

    /**
     * Sets lastScanTime before walking so the scanners' throttle window starts now, then sums the
     * sizes of all kept files and stores the total under the clean_video_total_size key; when
     * nothing is found the stored total is 0. Two items of 30,000 and 50,000 bytes store 80,000.
     */
    public List<VideoItem> getShortVideoList() {
        lastScanTime = System.currentTimeMillis();
        long maxSize = 0;
        List<VideoItem> shortlist = new ArrayList<>();
        shortlist.addAll(hasDirecFileVideo());
        if (shortlist.size() > 0) {
            for (int i = 0; i < shortlist.size(); i++) {
                // Null entries are skipped in the sum so they cannot throw during the total.
                if (shortlist.get(i) != null) {
                    maxSize = maxSize + shortlist.get(i).getSize();
                }
            }
            PreferenceStore.getInstance().putLong("clean_video_total_size", maxSize);
        } else {
            PreferenceStore.getInstance().putLong("clean_video_total_size", 0);
        }
        return shortlist;
    }


    /**
     * 扫描路径下所有文件，并将其加入到集合中
     */
    public final void scanShortVideoDir(File dir, String shortVideoName, List<VideoItem> shortList) {
        File[] fileArray = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; returning here
        // also ends that branch of the recursion.
        if(fileArray==null){
            return;
        }
        for (File dif : fileArray) {
            if (dif == null) {
                continue;
            }
            // 迭代
            if (dif.isDirectory()) {
                this.scanShortVideoDir(dif, shortVideoName, shortList);
            } else {
                if (!dif.exists()) {
                    continue;
                }
                if (!dif.isDirectory()) {
                    try {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setUpdateTime(dif.lastModified());
                        videoItem.setSize(dif.length());
                        videoItem.setTitle(dif.getName());
                        videoItem.setUrl(dif.getPath());
                        videoItem.setFromSoure(shortVideoName);
                        videoItem.setVideoType(1);
                        // A file is kept when its name is not empty and it is larger than 20480
                        // bytes, or when its label equals one specific label resource, which keeps
                        // files of that source at any size. A 15,000-byte file is dropped under
                        // any other label and kept under that one.
                        if (!StringUtils2.isEmpty(dif.getName()) && (dif.length() > 20480 ||
                                videoItem.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiangkan_3)))) {

                            VideoTypeSize videoTypeSize = new VideoTypeSize();
                            videoTypeSize.setVideoSize(dif.length());
                            videoTypeSize.setVideoType(1);
                            // During the first 3000 ms after lastScanTime each kept file sleeps 8
                            // ms before its event is posted, so 100 files kept in that window add
                            // at least 800 ms; after the window there is no pause.
                            if ((System.currentTimeMillis() - lastScanTime) < 3000) {
                                Thread.sleep(8);
                            }
                            // The event carries only the file size and type 1, so listeners can
                            // keep a running total while the scan is still going.
                            EventBus.getDefault().post(videoTypeSize);
                            shortList.add(videoItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * 扫描短视频 doc路径
     */
    public final void scanShortVideoDocDir(CompatFile dir, String shortVideoName, List<VideoItem> shortList) {
        // As with File, a null listing means nothing to scan at this level and the method returns.
        CompatFile[] fileArray = dir.listFiles(DeviceUtils2.getContext());
        if(fileArray==null){
            return;
        }
        for (CompatFile dif : fileArray) {
            if (dif == null) {
                continue;
            }
            // 迭代
            if (dif.isDirectory()) {
                this.scanShortVideoDocDir(dif, shortVideoName, shortList);
            } else {
                if (!dif.exists()) {
                    continue;
                }
                if (!dif.isDirectory()) {
                    try {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setUpdateTime(dif.lastModified());
                        videoItem.setSize(dif.length());
                        videoItem.setTitle(dif.getName());
                        videoItem.setUrl(dif.getAbsolutePath());
                        videoItem.setFromSoure(shortVideoName);
                        videoItem.setVideoType(1);
                        if (!StringUtils2.isEmpty(dif.getName()) && (dif.length() > 20480 ||
                                videoItem.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiangkan_3)))) {
                            VideoTypeSize videoTypeSize = new VideoTypeSize();
                            videoTypeSize.setVideoSize(dif.length());
                            videoTypeSize.setVideoType(1);
                            if ((System.currentTimeMillis() - lastScanTime) < 3000) {
                                Thread.sleep(8);
                            }
                            EventBus.getDefault().post(videoTypeSize);
                            shortList.add(videoItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Each child of the fixed cache folder whose name is longer than 28 characters is treated as
     * one video. Its title is the text before the first "__", its size is the sum of the plain
     * files inside, and its duration is the sum of each file's metadata duration; date, thumbnail,
     * type and label come from the file whose name contains "000000".
     */
    public List<MusicInfo> has360VideoFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/360Video/360VideoCache");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Shorter names are skipped; only the length is checked, not the content.
                if (files[i].getName().length() > 28) {
                    File defile = new File(files[i].getPath());

                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setVideoAbsolutelyPath(defile.getPath());
                    // If the name has no "__" the split returns the whole name, so name[0] is then
                    // the full folder name; "abc__x" gives the title "abc".
                    String[] name = defile.getName().split("__");
                    musicInfo.setUrl(defile.getPath());
                    if (name != null) {
                        musicInfo.setTitle(name[0]);
                    }
                    if (defile.exists()) {
                        File[] defiles = defile.listFiles();
                        long maxSize = 0;// 文件夹占用大小
                        int duration = 0;//总时长
                        // Directories inside are skipped; each file's length is added before the
                        // metadata read, so a file whose metadata fails still counts towards size
                        // but not towards duration.
                        for (File f : defiles) {
                            if (f.isDirectory()) {
                                continue;
                            }
                            try {
                                maxSize = maxSize + f.length();
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(f.getPath());
                                String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!StringUtils2.isEmpty(d)) {
                                    // Durations are in milliseconds and simply add up, so parts of
                                    // 60,000 and 45,000 give 105,000.
                                    duration = duration + Integer.valueOf(d);
                                }
                                // If no file name contains this marker, date, thumbnail, type and
                                // label stay at their defaults, yet the item is still added below.
                                if (f.getName().contains("000000")) {
                                    SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String buliddate = bulidSdf.format(new Date(f.lastModified()));
                                    musicInfo.setUpdateTime(f.lastModified());
                                    musicInfo.setBuildDate(buliddate);
                                    MediaMetadataRetriever media2 = new MediaMetadataRetriever();
                                    media2.setDataSource(f.getPath());
                                    // getFrameAtTime with no arguments returns a representative
                                    // frame, which is converted to a Drawable for the list
                                    // thumbnail.
                                    Drawable drawable = DeviceUtils2.bitmapToDrawable(media2.getFrameAtTime());
                                    musicInfo.setThumpIcon(drawable);
                                    musicInfo.setFromType(MusicInfo.get360Type(musicInfo));

                                    musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_360video_3));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        // Totals are written after the loop, and the item is posted and added even
                        // when its folder held no files and the size is 0.
                        musicInfo.setSize(maxSize);
                        musicInfo.setDuration(duration);
                        musicInfo.setAlbum(MusicInfo.typeDownload);
                        postMusicInfo(musicInfo);
                        downlist.add(musicInfo);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Looks at children whose names are exactly 19 characters long and contain "_". Inside each,
     * the first file matching the config extension is parsed as key=value lines, giving size,
     * duration, title, file name and image URL. The item is added only when the file built from
     * the fileName line exists.
     */
    public List<MusicInfo> hasAiqiYiFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.qiyi.video/files/app/download/video");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().length() == 19 && files[i].getName().contains("_")) {
                    File defile = new File(files[i].getPath());
                    if (defile.exists()) {
                        File[] defiles = defile.listFiles();
                        if (defiles != null) {
                            for (File f : defiles) {
                                // A fresh MusicInfo is built per entry before the directory check,
                                // so only the config entry's object is ever used.
                                MusicInfo musicInfo = new MusicInfo();
                                musicInfo.setVideoAbsolutelyPath(f.getPath());
                                if (f.isDirectory()) {
                                    continue;
                                }
                                if (f.getName().contains(".qiyicfg")) {
                                    try {
                                        InputStream instream = new FileInputStream(f);
                                        // The whole config file is read into one buffer sized by
                                        // its length and decoded with the platform default
                                        // charset.
                                        byte[] buffer = new byte[(int) f.length()];
                                        instream.read(buffer);
                                        instream.close();
                                        String cfg = new String(buffer);
                                        String[] cgfs = Pattern.compile("\n").split(cfg);
                                        musicInfo.setFromType(MusicInfo.getQiyiType(musicInfo));

                                        musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_qiyivideo_3));
                                        // Every line is tested against every key with contains,
                                        // and the value is the text between the first and second
                                        // "="; "fileSize=1048576" sets size to 1048576. A matching
                                        // line with no "=" throws, which ends the parsing for that
                                        // file.
                                        for (int a = 0; a < cgfs.length; a++) {
                                            if (cgfs[a]
                                                    .contains("fileSize")) {
                                                String fileSize = cgfs[a].split("=")[1];
                                                if (fileSize != null) {
                                                    musicInfo.setSize(Long.valueOf(fileSize));
                                                }
                                            }
                                            if (cgfs[a]
                                                    .contains("videoDuration")) {
                                                String videoDuration = cgfs[a].split("=")[1];
                                                if (videoDuration != null) {
                                                    //转为millis
                                                    musicInfo.setDuration(Integer.parseInt(videoDuration) * 1000);
                                                }
                                            }
                                            if (cgfs[a]
                                                    .contains("text")) {
                                                String name1 = cgfs[a].split("=")[1];
                                                if (name1 != null) {
                                                    musicInfo.setTitle(DeviceUtils2.decodeUni(name1));
                                                }
                                            }
                                            if (cgfs[a]
                                                    .contains("fileName")) {
                                                String[] name1 = cgfs[a].split("=");
                                                if (name1[1] != null) {
                                                    // The video path is the child folder joined with the
                                                    // fileName value, for example a child folder and
                                                    // "clip.mp4" give that folder path followed by
                                                    // /clip.mp4.
                                                    String name2 = files[i].getPath() + "/" + name1[1];
                                                    musicInfo.setUrl(name2);
                                                }
                                            }
                                            if (cgfs[a]
                                                    .contains("imgUrl")) {
                                                String imgUrl = cgfs[a].split("=")[1];
                                                if (imgUrl != null) {
                                                    // Removes every backslash from the image URL, so
                                                    // "a\/b" becomes "a/b".
                                                    String imiurl = imgUrl.replace("\\", "");
                                                    musicInfo.setImgUrl(imiurl);
                                                }
                                            }
                                        }

                                        // Date and update time come from the config file's
                                        // modification time, not the video file's.
                                        try {
                                            SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                            String buliddate = bulidSdf.format(new Date(f.lastModified()));
                                            musicInfo.setBuildDate(buliddate);
                                            musicInfo.setUpdateTime(f.lastModified());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Only items whose target file exists on disk are posted and
                                    // added.
                                    if (new File(musicInfo.getUrl()).exists()) {
                                        musicInfo.setAlbum(MusicInfo.typeDownload);
                                        postMusicInfo(musicInfo);
                                        downlist.add(musicInfo);
                                    }
                                    // 找到配置文件后即结束本目录扫描
                                    break;
                                }
                            }
                        }


                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Children are accepted when the name is 17 characters and contains "==", or when it is 13
     * characters long, because && binds tighter than ||. Every plain file whose name contains
     * "info" is read as JSON into a DownloadTask, so a folder with several such files can add
     * several items.
     */
    public List<MusicInfo> hasTudouFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Tudou/offlinedata");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().length() == 17 && files[i].getName().contains("==") || files[i].getName().length() == 13) {
                    File defile = new File(files[i].getPath());
                    if (defile.exists()) {
                        File[] defiles = defile.listFiles();
                        if (defiles != null) {
                            for (File f : defiles) {
                                if (f.isDirectory()) {
                                    continue;
                                }
                                if (!f.getName().contains("info")) {
                                    continue;
                                }
                                MusicInfo musicInfo = new MusicInfo();
                                musicInfo.setVideoAbsolutelyPath(defile.getPath());
                                try {
                                    InputStream instream = new FileInputStream(f);
                                    byte[] buffer = new byte[(int) f.length()];
                                    instream.read(buffer);
                                    instream.close();
                                    String cfg = new String(buffer);
                                    Gson gson = new Gson();
                                    // Gson maps the JSON fields onto DownloadTask; a body that
                                    // does not parse throws and only this file is skipped by the
                                    // catch below.
                                    DownloadTask videoItem = gson.fromJson(cfg,
                                            DownloadTask.class);
                                    musicInfo.setSize(videoItem.getSize());
                                    musicInfo.setTitle(videoItem.getTitle());
                                    // The image path is savepath with "1.png" appended directly,
                                    // without an added separator: a savepath ending in "/" gives
                                    // that folder followed by 1.png.
                                    musicInfo.setImgUrl(videoItem.getSavepath() + "1.png");
                                    musicInfo.setUrl(videoItem.getSavepath());
                                    // seconds is converted to milliseconds; 120 becomes 120,000.
                                    musicInfo.setDuration(videoItem.getSeconds() * 1000);
                                    musicInfo.setFromType(MusicInfo.getTudouType(musicInfo));

                                    musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3));

                                    // createtime is passed straight to Date, so it is read as
                                    // milliseconds since the epoch.
                                    long cre = videoItem.getCreatetime();
                                    musicInfo.setUpdateTime(cre);
                                    SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String buliddate = bulidSdf.format(new Date(cre));
                                    musicInfo.setBuildDate(buliddate);

                                    // Kept only when the savepath exists and the recorded size is
                                    // positive.
                                    if (new File(musicInfo.getUrl()).exists() && videoItem.getSize() > 0) {
                                        musicInfo.setAlbum(MusicInfo.typeDownload);
                                        postMusicInfo(musicInfo);
                                        downlist.add(musicInfo);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Same folder-name rule as the scan above, but reads every file whose name contains "info"
     * except those containing "info.dat", parsed as JSON into the app.clean.video VideoItem type,
     * which is named in full to keep it apart from the VideoItem used by the short-video scan.
     */
    public List<MusicInfo> hasYouKuFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/youku/offlinedata");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().length() == 17 && files[i].getName().contains("==") || files[i].getName().length() == 13) {
                    File defile = new File(files[i].getPath());
                    if (defile.exists()) {
                        File[] defiles = defile.listFiles();
                        if (defiles != null) {
                            for (File f : defiles) {
                                if (f.isDirectory()) {
                                    continue;
                                }
                                if (!f.getName().contains("info") || f.getName().contains("info.dat")) {
                                    continue;
                                }
                                MusicInfo musicInfo = new MusicInfo();
                                musicInfo.setVideoAbsolutelyPath(defile.getPath());
                                try {
                                    InputStream instream = new FileInputStream(f);
                                    byte[] buffer = new byte[(int) f.length()];
                                    instream.read(buffer);
                                    instream.close();
                                    String cfg = new String(buffer);
                                    Gson gson = new Gson();
                                    app.clean.video.VideoItem videoItem = gson.fromJson(cfg,
                                            app.clean.video.VideoItem.class);
                                    musicInfo.setSize(videoItem.getSize());
                                    musicInfo.setTitle(videoItem.getTitle());
                                    musicInfo.setImgUrl(videoItem.getImgUrl());
                                    // The playable path is taken as the child folder plus "/1",
                                    // and the item is kept only when that path exists.
                                    musicInfo.setUrl(files[i].getPath() + "/1");
                                    musicInfo.setDuration(videoItem.getSeconds() * 1000);
                                    musicInfo.setFromType(MusicInfo.getYoukuType(musicInfo));

                                    musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_youku_3));

                                    long cre = videoItem.getCreatetime();
                                    musicInfo.setUpdateTime(cre);
                                    SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String buliddate = bulidSdf.format(new Date(cre));
                                    musicInfo.setBuildDate(buliddate);
                                    if (new File(musicInfo.getUrl()).exists()) {
                                        musicInfo.setAlbum(MusicInfo.typeDownload);
                                        postMusicInfo(musicInfo);
                                        downlist.add(musicInfo);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Each child whose name is longer than 28 characters becomes one item titled with the text
     * before its first "_". Size is the sum of the plain files inside; date, type, label and
     * duration come from a video file whose name has no ".tmp" and no "_". The item is added even
     * when no such file is found.
     */
    public List<MusicInfo> hasBaiduFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.baidu.video/files");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().length() > 28) {
                    File defile = new File(files[i].getPath());

                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setVideoAbsolutelyPath(defile.getPath());
                    String[] name = defile.getName().split("_");
                    musicInfo.setUrl(defile.getPath());
                    if (name != null) {
                        musicInfo.setTitle(name[0]);
                    }
                    if (defile.exists()) {
                        File[] defiles = defile.listFiles();
                        long maxSize = 0;// 文件夹占用大小
                        for (File f : defiles) {
                            if (f.isDirectory()) {
                                continue;
                            }
                            try {
                                maxSize = maxSize + f.length();
                                // If several files match this test, each overwrites the fields, so
                                // the last one listed wins.
                                if (!f.getName().contains(".tmp") && !f.getName().contains("_") && f.getName().contains(".bdv")) {
                                    SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String buliddate = bulidSdf.format(new Date(f.lastModified()));
                                    musicInfo.setUpdateTime(f.lastModified());
                                    musicInfo.setBuildDate(buliddate);
                                    musicInfo.setFromType(MusicInfo.getBaiduType(musicInfo));

                                    musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3));

                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(f.getPath());
                                    String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    if (!StringUtils2.isEmpty(d)) {
                                        musicInfo.setDuration(Integer.valueOf(d));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        musicInfo.setSize(maxSize);
                        musicInfo.setAlbum(MusicInfo.typeDownload);
                        postMusicInfo(musicInfo);
                        downlist.add(musicInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Central point for progress events: with mode 1 every item and finish marker goes to the
     * default EventBus, otherwise this does nothing.
     */
    public final void postMusicInfo(MusicInfo musicInfo) {
        if (mode == 1) {
            EventBus.getDefault().post(musicInfo);
        }
    }

    /**
     * Walks the download folder: each subfolder is handed to getDirVideo with this source's label,
     * which recurses and fills downlist.
     */
    public List<MusicInfo> hasBiLiVideo() {
        List<MusicInfo> downlist = new ArrayList<>();
        // Collects parsed entry.json records across all subfolders of this scan, so metadata found
        // in one folder is visible while later folders are walked.
        List<DownloadEntry> downliste = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/tv.danmaku.bili/download");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File defile = new File(files[i].getPath());
                if (defile.isDirectory()) {
                    getDirVideo(defile, downlist, downliste, Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3));
                } else {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setVideoAbsolutelyPath(defile.getPath());
                    if (file.exists()) {
                        try {
                            if (file.length() > 0) {
                                if (StringUtils2.isEmpty(file.getName())) {
                                    continue;
                                }
                                if (file.getName().endsWith("blv") || file.getName().contains("blv.bdl")) {
                                    musicInfo.setUpdateTime(file.lastModified());
                                    SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                    String buliddate = bulidSdf.format(new Date(file.lastModified()));
                                    musicInfo.setBuildDate(buliddate);
                                    musicInfo.setSize(file.length());
                                    musicInfo.setTitle(file.getName());

                                    musicInfo.setUrl(file.getPath());
                                    musicInfo.setFromType(MusicInfo.getBilibiliType(musicInfo));
                                    musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3));

                                    musicInfo.setAlbum(MusicInfo.typeDownload);
                                    postMusicInfo(musicInfo);
                                    downlist.add(musicInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Recursive worker that only produces items when fromSoure equals one specific label. For a
     * folder, video files (name ending "blv" or containing "blv.bdl") become items, and files
     * named entry.json are parsed into downliste. Entries only help video files visited after
     * them, since listFiles gives no ordering guarantee. Called with a plain file, it reads the
     * duration from metadata and uses the file name as title.
     */
    public final void getDirVideo(File defile, List<MusicInfo> downlist, List<DownloadEntry> downliste, String fromSoure) {
        if (defile.isDirectory()) {

            File[] defiles = defile.listFiles();
            if(defiles==null){
                return;
            }
            for (File f : defiles) {
                if (f.isDirectory()) {
                    getDirVideo(f, downlist, downliste, fromSoure);
                } else {
                    // With any other label this method adds nothing at all.
                    if (fromSoure.equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3))) {
                        MusicInfo musicInfo = new MusicInfo();

                        if (f.exists()) {
                            try {
                                // Zero-length files and files without a name are skipped.
                                if (f.length() > 0) {
                                    if (StringUtils2.isEmpty(f.getName())) {
                                        continue;
                                    }
                                    if (f.getName().endsWith("blv") || f.getName().contains("blv.bdl")) {
                                        musicInfo.setUpdateTime(f.lastModified());
                                        SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                        String buliddate = bulidSdf.format(new Date(f.lastModified()));
                                        musicInfo.setBuildDate(buliddate);
                                        musicInfo.setSize(f.length());
                                        // Every stored entry whose type_tag occurs in the file
                                        // path is applied, so when several match the last one
                                        // wins; tag "abc" matches a path ending in /abc/0.blv.
                                        if (downliste.size() > 0) {
                                            for (DownloadEntry dentry : downliste) {
                                                if (f.getPath().contains(dentry.getType_tag())) {
                                                    musicInfo.setTitle(dentry.getTitle());
                                                    musicInfo.setImgUrl(dentry.getCover());
                                                    musicInfo.setDuration(dentry.getTotal_time_milli());
                                                }
                                            }
                                        }

                                        musicInfo.setUrl(f.getPath());
                                        musicInfo.setFromType(MusicInfo.getBilibiliType(musicInfo));
                                        musicInfo.setFromSoure(fromSoure);

                                        musicInfo.setAlbum(MusicInfo.typeDownload);
                                        postMusicInfo(musicInfo);
                                        downlist.add(musicInfo);
                                    } else {
                                        if (f.length() > 0) {
                                            if (StringUtils2.isEmpty(f.getName())) {
                                                continue;
                                            }
                                            // Only a file named exactly entry.json is parsed; its
                                            // record is appended for later video files to match
                                            // against.
                                            if (f.getName().equals("entry.json")) {
                                                try {
                                                    InputStream instream = new FileInputStream(f);
                                                    byte[] buffer = new byte[(int) f.length()];
                                                    instream.read(buffer);
                                                    instream.close();
                                                    String cfg = new String(buffer);
                                                    Gson gson = new Gson();
                                                    DownloadEntry downloadEntry = gson.fromJson(cfg,
                                                            DownloadEntry.class);
                                                    downliste.add(downloadEntry);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            }
        } else {
            // Branch for a plain file passed in directly rather than a folder.
            if (fromSoure.equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3))) {

                MusicInfo musicInfo = new MusicInfo();

                if (defile.exists()) {
                    try {
                        if (defile.length() > 0) {
                            if (StringUtils2.isEmpty(defile.getName())) {
                                return;
                            }
                            if (defile.getName().endsWith("blv") || defile.getName().contains("blv.bdl")) {
                                // This branch takes the duration from the file's own metadata,
                                // unlike the folder branch, which takes it from entry.json
                                // records.
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(defile.getPath());
                                String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!StringUtils2.isEmpty(d)) {
                                    musicInfo.setDuration(Integer.valueOf(d));
                                }
                                musicInfo.setUpdateTime(defile.lastModified());
                                SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                String buliddate = bulidSdf.format(new Date(defile.lastModified()));
                                musicInfo.setBuildDate(buliddate);
                                musicInfo.setSize(defile.length());
                                musicInfo.setTitle(defile.getName());

                                musicInfo.setUrl(defile.getPath());
                                musicInfo.setFromType(MusicInfo.getBilibiliType(musicInfo));
                                musicInfo.setFromSoure(fromSoure);

                                musicInfo.setAlbum(MusicInfo.typeDownload);
                                postMusicInfo(musicInfo);
                                downlist.add(musicInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Each child folder is searched for .mp4 files, each of which becomes its own item with a
     * generic title. The counter a runs across all folders, so two folders holding 2 and 3 videos
     * give titles video1 to video5.
     */
    public List<MusicInfo> hasHanjuFilePath() {
        List<MusicInfo> folders = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/hanju/download");
            if (!file.exists()) {
                return folders;

            }
            File[] files = file.listFiles();
            int a = 0;
            for (int i = 0; i < files.length; i++) {

                File defile = new File(files[i].getPath());
                // A MusicInfo is created per subfolder, then replaced by a fresh one for every .mp4
                // inside it, so each added item holds its own file's values.
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setVideoAbsolutelyPath(defile.getPath());
                if (!defile.exists()) {
                    continue;
                }
                File[] defiles = defile.listFiles();
                if (defiles != null) {
                    for (File f : defiles) {
                        if (f.isDirectory()) {
                            continue;
                        }
                        // The counter is raised before the try, so an .mp4 that later fails or is
                        // skipped still uses up a number in the titles.
                        if (f.getName().contains(".mp4")) {
                            a++;
                        } else {
                            continue;
                        }
                        try {
                            musicInfo = new MusicInfo();
                            musicInfo.setVideoAbsolutelyPath(defile.getPath());
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(f.getPath());
                            String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (!StringUtils2.isEmpty(d)) {
                                musicInfo.setDuration(Integer.valueOf(d));
                            }
                            musicInfo.setUpdateTime(f.lastModified());
                            SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                            String buliddate = bulidSdf.format(new Date(f.lastModified()));
                            musicInfo.setBuildDate(buliddate);
                            musicInfo.setSize(f.length());
                            musicInfo.setTitle("video" + a);

                            musicInfo.setUrl(f.getPath());
                            musicInfo.setFromType(MusicInfo.getHanjuType(musicInfo));
                            musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_hanjutv_3));

                            // These checks run after the object is filled, so a skipped file
                            // changes nothing in the list but has already taken a title number.
                            if (f.length() <= 0) {
                                continue;
                            }
                            if (StringUtils2.isEmpty(f.getName())) {
                                continue;
                            }
                            if (!f.getName().contains(".mp4")) {
                                continue;
                            }
                            musicInfo.setAlbum(MusicInfo.typeDownload);
                            postMusicInfo(musicInfo);
                            folders.add(musicInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return folders;
    }

    /**
     * Each child of the fixed folder becomes one item titled with its name and dated by its
     * modification time. For every plain file inside, size is added and url and duration are set,
     * so the last file that reads successfully supplies the path and duration. Children whose size
     * stays 0, including plain files at the top, are not added.
     */
    public List<MusicInfo> hasSouhuFilePath() {
        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/shvdownload/video/tempVideo");
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File defile = new File(files[i].getPath());
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setVideoAbsolutelyPath(defile.getPath());

                musicInfo.setUpdateTime(defile.lastModified());
                SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                String buliddate = bulidSdf.format(new Date(defile.lastModified()));
                musicInfo.setBuildDate(buliddate);
                musicInfo.setTitle(defile.getName());
                musicInfo.setFromType(MusicInfo.getSouhuType(musicInfo));
                musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));
                if (defile.exists()) {
                    File[] defiles = defile.listFiles();
                    if (defiles != null) {
                        for (File f : defiles) {
                            if (f.isDirectory()) {
                                continue;
                            }
                            try {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(f.getPath());
                                String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!StringUtils2.isEmpty(d)) {
                                    musicInfo.setDuration(Integer.valueOf(d));
                                }
                                // Size is added only after the metadata read succeeded, so a file
                                // that throws contributes nothing to the total.
                                musicInfo.setSize(musicInfo.getSize() + f.length());

                                musicInfo.setUrl(f.getPath());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                if (musicInfo.getSize() > 0) {
                    musicInfo.setAlbum(MusicInfo.typeDownload);
                    postMusicInfo(musicInfo);
                    downlist.add(musicInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;

    }

    /**
     * Walks every folder in getDownloadDirMap that exists, using a as a per-folder type code. a
     * rises before the existence check, so missing folders still take a number; since HashMap
     * order is not fixed, which folder gets which number can change between runs. Starting from
     * 12, the first folder visited is 13.
     */
    public List<MusicInfo> hasDownVideoFile(int a) {

        List<MusicInfo> downlist = new ArrayList<>();
        HashMap<String, String> map = this.getDownloadDirMap();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                File file = new File(Environment.getExternalStorageDirectory() + entry.getKey());
                a++;
                if (!file.exists()) {
                    continue;
                }
                this.scanDownloadDir(file, entry.getValue(), downlist, a);
            }
        }
        return downlist;

    }

    /**
     * 扫描路径下所有文件，并将其加入到集合中
     */
    public final void scanDownloadDir(File dir, String fromSoure, List<MusicInfo> downlist, int a) {
        File[] fileArray = dir.listFiles();
        if(fileArray==null){
            return;
        }
        for (File dif : fileArray) {
            if (dif == null) {
                continue;
            }
            // 迭代
            if (dif.isDirectory()) {
                this.scanDownloadDir(dif, fromSoure, downlist, a);
            } else {
                if (!dif.exists()) {
                    continue;
                }
                if (!dif.isDirectory() && dif.length() > 102400) {//大于100K
                    try {
                        MusicInfo musicInfo = new MusicInfo();
                        musicInfo.setVideoAbsolutelyPath(dif.getPath());
                        SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                        String buliddate = bulidSdf.format(new Date(dif.lastModified()));
                        musicInfo.setBuildDate(buliddate);
                        musicInfo.setUpdateTime(dif.lastModified());

                        try {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(dif.getPath());
                            String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (!StringUtils2.isEmpty(d)) {
                                musicInfo.setDuration(Integer.valueOf(d));
                            }
                        } catch (Exception e) {
                            // A failed metadata read leaves duration at 0 and the file is still
                            // kept.
                            e.getStackTrace();
                        }


                        musicInfo.setSize(dif.length());
                        // fromType defaults to the folder number and is overwritten only for two
                        // of the labels.
                        musicInfo.setFromType(a);
                        if (Apoo00on.getInstance().getResources().getString(R.string.videomanager_hanjutv_3).equals(fromSoure)) {
                            // Title is the parent folder name followed by the file name, so "ep1"
                            // and "part.mp4" give "ep1part.mp4".
                            musicInfo.setTitle(dir.getName() + dif.getName());
                            musicInfo.setFromType(MusicInfo.getHanjuType(musicInfo));

                        } else if (Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3).equals(fromSoure) || Apoo00on.getInstance().getResources().getString(R.string.videomanager_acfunnothing_3).equals(fromSoure)) {
                            // Parent names longer than 4 characters contribute only their last 3
                            // characters: "abcdef" and "x.mp4" give "defx.mp4". Names of 4 or
                            // fewer characters are kept whole, so "ab" gives "abx.mp4".
                            if (dir.getName().length() > 4) {
                                musicInfo.setTitle(dir.getName().substring((dir.getName().length() - 3), dir.getName().length()) + dif.getName());
                            } else {
                                musicInfo.setTitle(dir.getName().substring(0, dir.getName().length()) + dif.getName());
                            }
                            // Only one of the two labels replaces the folder number with a named
                            // type code; the other keeps a.
                            if (Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3).equals(fromSoure)) {
                                musicInfo.setFromType(MusicInfo.getBaofengType(musicInfo));
                            }

                        } else {
                            musicInfo.setTitle(dif.getName());

                        }
                        musicInfo.setUrl(dif.getPath());
                        musicInfo.setFromSoure(fromSoure);
                        musicInfo.setAlbum(MusicInfo.typeDownload);
                        postMusicInfo(musicInfo);
                        downlist.add(musicInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * name is a path relative to external storage. Children with ".hls" in the name are opened,
     * and each grandchild with ".hls" in its name becomes one item built from its ".ts" files.
     * Size and duration are summed over those files, the thumbnail comes from the first one, and
     * the URL from the last. Items are added only when the total size is positive.
     */
    public List<MusicInfo> hasTencentFileDetailPath(String name) {


        List<MusicInfo> downlist = new ArrayList<>();
        try {
            File file = new File(Environment.getExternalStorageDirectory() + name);
            if (!file.exists()) {
                return downlist;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(".hls")) {
                    File defile = new File(files[i].getPath());
                    if (defile.exists() && defile.isDirectory()) {
                        File[] defiles = defile.listFiles();

                        if (defiles != null && defiles.length > 0) {
                            for (int a = 0; a < defiles.length; a++) {
                                if (defiles[a].getName().contains(".hls")) {
                                    File defilecp = new File(defiles[a].getPath());
                                    File[] defilecps = defilecp.listFiles();
                                    MusicInfo musicInfo = new MusicInfo();
                                    // The stored folder path is the middle folder, not the
                                    // grandchild that holds the segments.
                                    musicInfo.setVideoAbsolutelyPath(defile.getPath());
                                    try {
                                        SimpleDateFormat bulidSdf = new SimpleDateFormat("yyyy/MM/dd");
                                        String buliddate = bulidSdf.format(new Date(defilecp.lastModified()));

                                        musicInfo.setUpdateTime(defilecp.lastModified());
                                        musicInfo.setBuildDate(buliddate);
                                        musicInfo.setTitle(defilecp.getName());
                                        musicInfo.setFromType(MusicInfo.getTencentType(musicInfo));

                                        musicInfo.setFromSoure(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3));
                                        musicInfo.setAlbum(MusicInfo.typeDownload);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    for (File f : defilecps) {
                                        if (f.isDirectory()) {
                                            continue;
                                        }
                                        if (!f.getName().contains(".ts")) {
                                            continue;
                                        }
                                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                                        media.setDataSource(f.getPath());
                                        String d = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                        if (!StringUtils2.isEmpty(d)) {
                                            // Segment durations add up in milliseconds: 10,000 and
                                            // 9,500 give 19,500.
                                            musicInfo.setDuration(musicInfo.getDuration() + Integer.valueOf(d));
                                        }
                                        // Only the first segment that yields a frame sets the
                                        // thumbnail; later segments leave it as is.
                                        if (musicInfo.getThumpIcon() == null) {
                                            Drawable drawable = DeviceUtils2.bitmapToDrawable(media.getFrameAtTime());
                                            musicInfo.setThumpIcon(drawable);
                                        }
                                        musicInfo.setSize(musicInfo.getSize() + f.length());
                                        musicInfo.setUrl(f.getPath());
                                    }
                                    if (musicInfo.getSize() > 0) {
                                        postMusicInfo(musicInfo);
                                        downlist.add(musicInfo);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downlist;
    }

    /**
     * Chooses the walker per map entry: on newer Android versions, as reported by SafUtils, paths
     * are opened as CompatFile through the storage-access layer, otherwise as plain File. Entries
     * whose folder does not exist are skipped.
     */
    public List<VideoItem> hasDirecFileVideo() {
        List<VideoItem> shortlist = new ArrayList<>();
        HashMap<String, String> map = this.getShortVideoPaths();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (SafUtils.aboveAndroid11()) {
                    CompatFile file = new CompatFile(Environment.getExternalStorageDirectory() + entry.getKey(), DeviceUtils2.getContext());
                    if (!file.exists()) {
                        continue;
                    }
                    this.scanShortVideoDocDir(file, entry.getValue(), shortlist);

                } else {
                    File file = new File(Environment.getExternalStorageDirectory() + entry.getKey());
                    if (!file.exists()) {
                        continue;
                    }
                    this.scanShortVideoDir(file, entry.getValue(), shortlist);
                }

            }
        }

        return shortlist;
    }

    /**
     * Keys are folder paths relative to external storage and must start with "/" because they are
     * appended directly to the root path. Values are the labels stored on each found file. Several
     * keys may share one label, and the map is rebuilt on every call.
     */
    public final HashMap<String, String> getShortVideoPaths() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/Android/data/com.ss.android.ugc.aweme/cache/video/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_douyin_3));
        map.put("/Android/data/com.ss.android.ugc.live/cache/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_huoshang_3));
        map.put("/Android/data/com.smile.gifmaker/cache/.video_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kuaishou_3));
        map.put("/Android/data/com.tencent.karaoke/files/opus/tmp_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_quanminkge_3));
        map.put("/Android/data/com.mobile.videonews.li.video/files/Download/LiVideo/offline_video_auto", Apoo00on.getInstance().getResources().getString(R.string.videomanager_lishipin_3));
        map.put("/Ingkee/shortVideo", Apoo00on.getInstance().getResources().getString(R.string.videomanager_yingkezhibo_3));
        map.put("/Android/data/com.gotokeep.keep/files/Movies", Apoo00on.getInstance().getResources().getString(R.string.videomanager_keep33_3));
        map.put("/Android/data/com.tencent.qqmusic/files/ad/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_qqmusic3_3));
        map.put("/Android/data/com.tencent.qqmusic/cache/video_cache/local", Apoo00on.getInstance().getResources().getString(R.string.videomanager_qqmusic3_3));
        map.put("/UCDownloads/video/.apolloCache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_ucbrowse_3));
        map.put("/Android/data/com.tencent.weishi/cache/video_cache/local", Apoo00on.getInstance().getResources().getString(R.string.videomanager_weishi_3));
        map.put("/youku/playercache/adcache/uplay", Apoo00on.getInstance().getResources().getString(R.string.videomanager_youku_3));
        map.put("/Android/data/tv.yixia.bobo/cache/video-cache-sdk", Apoo00on.getInstance().getResources().getString(R.string.videomanager_bobo_3));
        map.put("/Android/data/com.meitu.meipaimv/cache/media_save", Apoo00on.getInstance().getResources().getString(R.string.videomanager_meipai_3));

        map.put("/Android/data/com.quvideo.xiaoying/cache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiaoying_3));
        map.put("/Android/data/com.baidu.haokan/cache/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_haokan3_3));
        map.put("/yy_video/yy_transvod_video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_yy3_3));
        map.put("/pptv/.vast_ad", Apoo00on.getInstance().getResources().getString(R.string.videomanager_pptv3_3));
        map.put("/baidu/video/ads_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3));
        map.put("/baidu/video/media_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3));
        //最右
        map.put("/cn.xiaochuankeji.tieba/pic/audiocache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_zuiyou_3));
        //酷狗直播
        map.put("/Android/data/com.kugou.fanxing/cache/sv/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kugou_zhibo_3));
        //快视频
        map.put("/lightsky/LocalServerCache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kuai_3));
        //火山
        map.put("/Android/data/com.ss.android.ugc.livelite/cache/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_fireshang_3));
        //皮皮虾
        map.put("/Android/data/com.sup.android.superb/cache/ttpreloader", Apoo00on.getInstance().getResources().getString(R.string.videomanager_pipixia_3));
        //快手游戏
        map.put("/SoGame/.videoplayer", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kuaishou_3));
        //搜狐
        map.put("/Android/data/com.sohu.sohuvideo/files/LOCALCACHE", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));
        map.put("/Android/data/com.sohu.sohuvideo/files/OADCACHE", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));
        map.put("/Android/data/com.sohu.sohuvideo/p2p/forp2p/tea_p2p_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));

        map.put("/sohu/SohuVideo/p2p/forp2p/tea_p2p_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));
        //下饭视频
        map.put("/Android/data/com.tencent.xiafan/cache/tencent_sdk_download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiafan3_3));
        //酷狗音乐
        map.put("/kugou/mv/down_c", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kugou_music_3));
        map.put("/kugou/mv/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kugou_music_3));
        //糖豆
        map.put("/Android/data/com.bokecc.dance/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_tangdou_3));
        map.put("/IPaiVideo/视频", Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3_time));
        map.put("/Android/data/com.uxin.live/cache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kila_3));
        //香看
        map.put("/Android/data/com.xiangkan.android/cache/xiangkan/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiangkan_3));
        //搜狐新闻
        map.put("/Android/data/com.sohu.newsclient/files/sohuCache/tea_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhunews_3));
        //小米直播
        map.put("/Xiaomi/WALI_LIVE/mediaCache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiaomi_3));
        //花椒直播
        map.put("/huajiaoliving/videocache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_huajiao_3));
        //腾讯新闻
        map.put("/Android/data/com.tencent.news/cache/tencent_sdk_download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3_news));
        //腾讯浏览器
        map.put("/Android/data/com.tencent.mtt/cache/tencent_sdk_download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3_browser));

        map.put("/Android/data/com.tencent.reading/cache/tencent_sdk_download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_tiantiankuaibao_3));
        map.put("/VideoCache/com.le123.ysdq/main", Apoo00on.getInstance().getResources().getString(R.string.videomanager_video_all_3));
        //淘宝
        map.put("/Android/data/com.taobao.taobao/cache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_taobao_3));


        //qsbk.app
        map.put("/Android/data/qsbk.app/cache/qbvideo", Apoo00on.getInstance().getResources().getString(R.string.videomanager_qoushibaike_3));
        map.put("/cn.xiaochuankeji.zuiyouLite/pic/audiocache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_pipigaoxiao_3));
        //先看
        map.put("/Android/data/com.fun.tv.vsmart/files/vsmart/media", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiankan3_3));
        //全民视频
        map.put("/Android/data/com.baidu.minivideo/cache/video", Apoo00on.getInstance().getResources().getString(R.string.videomanager_quanminshipin_3));
        //看点
        map.put("/Android/data/com.perfect.video/files/FriendCache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_kandian_3));
        //趣推
        map.put("/qutui360/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_qutui_3));
        //网易新闻
        map.put("/Android/data/com.netease.newsreader.activity/cache/video_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_wangyinews_3));
        map.put("/Android/data/com.ss.android.ugc.aweme/cache/cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_douyin_3));
        map.put("/Android/data/com.tencent.qgame/files/vod_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin__dianjin_3));
        map.put("/tencent/now/nowvideo_cache", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin__nowzhibo_3));
        map.put("/TianTianKan/video", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin__youyou_3));
        map.put("/Android/data/com.yixia.videoeditor/cache/tempMediaCache", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_miaopai_3));
        map.put("/baidu/flyflow/.video_cache/com.baidu.searchbox.lite", Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3_speed));
        map.put("/sixrooms/videoCache", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_shiliu_3));
        map.put("/yuntutv/ad", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_cloudtv_3));
        map.put("/Android/data/com.taobao.idlefish/cache/video-cache", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_xianyu_3));
        map.put("/Android/data/com.sohu.sohuvideo/PlayerMp4Cache", Apoo00on.getInstance().getResources().getString(R.string.videomanager_souhu3_3));
        map.put("/Android/data/com.sohu.tv/files/OADCACHE", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_souhuhd_3));
        map.put("/Android/data/com.sohu.tv/files/LOCALCACHE", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_souhuhd_3));

        return map;
    }

    /**
     * Builds a MINI_KIND thumbnail, then crops and scales it to a 100 dp square; at density 2.0
     * that is 200 by 200 pixels. It needs displayMetrics from an earlier getMusicOrVideoList call.
     * When no thumbnail can be made, it falls back to decoding a color resource.
     */
    public final Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (100 * this.displayMetrics.density),
                    (int) (100 * this.displayMetrics.density));
        } else {
            bitmap = BitmapFactory.decodeResource(Apoo00on.getInstance().getResources(), R.color.videomanager_abcef8_3);
        }
        return bitmap;
    }

    /**
     * Returns the duration in milliseconds from the file's metadata, or 0 when the source cannot
     * be opened or has no duration; the retriever is released in every case.
     */
    public int getDurationInt(String file) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file);
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
            }
        }
        if (!TextUtils.isEmpty(duration)) {
            return Integer.valueOf(duration);
        }
        return 0;
    }

    /**
     * Returns the first sync frame at or after time 0, or null when the path is rejected with
     * IllegalArgumentException; the retriever is always released.
     */
    public final Bitmap getVideoFrame(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (IllegalArgumentException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }


    /**
     * Record used for every scanned audio and video item and for the finish markers. Only id,
     * title, album, artist, url, duration and size travel through a Parcel; fields such as
     * fromType, thumbnails, dates and checked are lost when it is sent that way.
     */
    public static class MusicInfo implements Parcelable {
        /**
         * Album values for items and markers; the three Finish values mark the end of a music,
         * local or download scan.
         */
        public static String typeDownload = "type_download";
        public static String typeLocation = "type_location";
        public static String typeMusic = "type_music";
        public static String typeLocationFinish = "type_locationfinish";
        public static String typeDownloadFinish = "type_downloadfinish";
        public static String typeMusicFinish = "type_musicfinish";
        public long id;
        public String title;
        public String album;
        public String artist;
        public String url;
        public int duration;
        public long size;
        public String videoAbsolutelyPath;
        public String imgUrl;
        public String thumbPath;
        public String fromSoure;
        public String buildDate;
        public long updateTime;
        /**
         * Type codes are instance fields, so the static getters below read them from the passed
         * object and need a non-null argument; getTudouType on any instance returns 7.
         */
        public int typeUnknown = 0;
        public int type360 = 1;
        public int typeQiyi = 2;
        public int typeTencent = 3;
        public int typeLetv = 4;
        public int typeBaofeng = 5;
        public int typeYouku = 6;
        public int typeTudou = 7;
        public int typeBaidu = 8;
        public int typeBilibili = 9;
        public int typeHanju = 10;
        public int typeSouhu = 11;
        /**
         * Holds one of the type codes above or, for files found by scanDownloadDir, the folder
         * number starting at 13.
         */
        public int fromType;
        public boolean checked;
        /**
         * Held only in memory; neither written to nor read from a Parcel.
         */
        public Drawable thumpIcon;

        public MusicInfo() {
        }

        public static int getHanjuType(MusicInfo musicInfo) {
            return musicInfo.typeHanju;
        }

        public static int getSouhuType(MusicInfo musicInfo) {
            return musicInfo.typeSouhu;
        }

        public static int getTudouType(MusicInfo musicInfo) {
            return musicInfo.typeTudou;
        }

        public static int getBilibiliType(MusicInfo musicInfo) {
            return musicInfo.typeBilibili;
        }

        public static int get360Type(MusicInfo musicInfo) {
            return musicInfo.type360;
        }

        public static int getQiyiType(MusicInfo musicInfo) {
            return musicInfo.typeQiyi;
        }

        public static int getTencentType(MusicInfo musicInfo) {

            return musicInfo.typeTencent;

        }

        public static int getLetvType(MusicInfo musicInfo) {
            return musicInfo.typeLetv;
        }

        public static int getBaofengType(MusicInfo musicInfo) {
            return musicInfo.typeBaofeng;
        }

        public static int getUnknownType(MusicInfo musicInfo) {
            return musicInfo.typeUnknown;
        }

        public static int getYoukuType(MusicInfo musicInfo) {
            return musicInfo.typeYouku;
        }

        public static int getBaiduType(MusicInfo musicInfo) {
            return musicInfo.typeBaidu;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so any change to one list
         * must be made in the other or values land in the wrong fields.
         */
        public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
            public MusicInfo createFromParcel(Parcel source) {
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setId(source.readLong());
                musicInfo.setTitle(source.readString());
                musicInfo.setAlbum(source.readString());
                musicInfo.setArtist(source.readString());
                musicInfo.setUrl(source.readString());
                musicInfo.setDuration(source.readInt());
                musicInfo.setSize(source.readLong());
                return musicInfo;
            }

            public MusicInfo[] newArray(int size) {
                return new MusicInfo[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seven parcelled fields; the order must match createFromParcel.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.title);
            dest.writeString(this.album);
            dest.writeString(this.artist);
            dest.writeString(this.url);
            dest.writeInt(this.duration);
            dest.writeLong(this.size);
        }

        /**
         * Used for MediaStore rows, where id and title are known before the other fields are set.
         */
        public MusicInfo(long id, String title) {
            this.id = id;
            this.title = title;
        }

        public long getId() {
            return this.id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAlbum() {
            return this.album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getArtist() {
            return this.artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public int getDuration() {
            return this.duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getSize() {
            return this.size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoAbsolutelyPath(String videoAbsolutelyPath) {
            this.videoAbsolutelyPath = videoAbsolutelyPath;
        }

        public String getVideoAbsolutelyPath() {
            return this.videoAbsolutelyPath;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getFromSoure() {
            return this.fromSoure;
        }

        public void setFromSoure(String fromSoure) {
            this.fromSoure = fromSoure;
        }

        public String getBuildDate() {
            return this.buildDate;
        }

        public void setBuildDate(String buildDate) {
            this.buildDate = buildDate;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getFromType() {
            return this.fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getThumbPath() {
            return this.thumbPath;
        }

        public void setThumbPath(String thumpPath) {
            this.thumbPath = thumpPath;
        }

        public Drawable getThumpIcon() {
            return this.thumpIcon;
        }

        public void setThumpIcon(Drawable drawable) {
            this.thumpIcon = drawable;
        }

        public boolean isChecked() {
            return this.checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Path-to-label map for hasDownVideoFile, with paths relative to external storage and starting
     * with "/". Some labels are shared by two paths, and scanDownloadDir compares labels from here
     * to choose its title and type rules.
     */
    public final HashMap<String, String> getDownloadDirMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/Android/obb/com.xunlei.downloadprovider", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xunlei_3));
        map.put("/Android/data/com.hunantv.imgo.activity/files/Movies", Apoo00on.getInstance().getResources().getString(R.string.videomanager_manguguotv_3));
        map.put("/pptv/download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_pptv3_3));
        map.put("/RRMJ/download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_renrenshipin_3));
        map.put("/miguvideo/download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_migushipin_3));
        map.put("/Android/data/com.funshion.video.mobile/files/funshion/media", Apoo00on.getInstance().getResources().getString(R.string.videomanager_fengxingshipin_3));

        map.put("/baofeng/p2p/download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3));
        map.put("/baofeng/.download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3));
        map.put("/MIUI/Video/files", Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiaomi_3_video));//小米视频
        map.put("/AcFun/core/local", Apoo00on.getInstance().getResources().getString(R.string.videomanager_acfunnothing_3));
        map.put("/HMSQ/download", Apoo00on.getInstance().getResources().getString(R.string.videomanager_hanjutv_3));
        map.put("/Android/data/com.xunlei.kankan/files/downloads", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_kktv_3));
        map.put("/Android/data/com.xiaodutv.video/files", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_xiaodu_3));
        map.put("/TTKVOD/video", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_tiantiantv_3));//天天TV
        map.put("/Android/data/com.m1905.mobilefree/download/v", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_1905dianyin_3));
        map.put("/download_migumovie", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_migutv_3));
        map.put("/Android/data/com.sohu.tv/tempVideo", Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_souhuhd_3));
        return map;
    }

}
