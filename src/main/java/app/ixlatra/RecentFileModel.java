/*
 * Scans device storage for recent files and returns results on worker threads. Images come from
 * MediaStore and are grouped into buckets by folder. Apps, music, video, photos and documents are
 * each scanned by a separate TaskExecutor task that reports through listener. scanTencentFile runs
 * a WeChat task and a QQ task in parallel. Both walk fixed folders under external storage with
 * scanDir, which fills shared synchronized video and file lists with items modified no more than
 * 30 whole days ago, and the task that finishes second posts the combined holder to handler as
 * message 32.
 */
package app.ixlatra;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.webkit.MimeTypeMap;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.manager.filemanager.MediaFileItem;
import com.health.aimanager.manager.filemanager.ixlatra.IxlaTraBucket;
import com.health.aimanager.manager.filemanager.ixlatra.IxlaTraPhotoItem;
import com.health.aimanager.manager.videomanager.VideoScanner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import app.filemanager.photo.FileInfo;

import app.util2.DeviceUtils2;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;

public class RecentFileModel {

    /**
     * Set by initImageBucketList each time it runs and used only there.
     */
    public ContentResolver resolver;
    // 媒体库查询结果
    public HashMap<String, IxlaTraBucket> bucketList = new HashMap<String, IxlaTraBucket>();
    /**
     * Names of the 32-character folders found directly under the WeChat root. They are rebuilt on
     * every weFilesTask run and used to expand the per-user video path.
     */
    public List<String> userIds;
    /**
     * Receives both Tencent lists and is sent as the message object. The same instance is reused
     * across scans.
     */
    public TencentFileHolder result = new TencentFileHolder();
    /**
     * Filled at the same time by the WeChat and QQ tasks through scanDir, which is why it is
     * synchronized. scanTencentFile replaces it with a fresh list at the start of each scan.
     */
    public List<MediaFileItem> tecentVideoList = Collections.synchronizedList(new ArrayList<MediaFileItem>());
    public List<MediaFileItem> tecentFileList = Collections.synchronizedList(new ArrayList<MediaFileItem>());
    /**
     * Completion flags for the two Tencent tasks. They are read and written under this instance's
     * lock so that only the later task reports.
     */
    public boolean qqSearchTaskFinish = false;
    public boolean weChatSearchTaskFinish = false;
    /**
     * Receives message 32 from the Tencent scan. Only the first constructor sets it.
     */
    public Handler handler;
    public Context context;
    /**
     * Receives the results of the scan*Info methods. Each report is skipped when it is null.
     */
    public ScanResultListener listener;
    // 扫描微信和qq门类下的文件特定状态变量
    public boolean docReceive = false;
    public boolean pdfReceive = false;
    public boolean exelReceive = false;
    /**
     * Collects rows from all three document queries. This same list object is handed to the
     * listener.
     */
    public List<FileInfo> resultDocumentList = new ArrayList<FileInfo>();

    /**
     * For callers of scanTencentFile. listener stays null, so the scan*Info methods still run but
     * report nothing.
     */
    public RecentFileModel(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * For callers of the scan*Info methods. scanTencentFile needs handler instead, because the
     * finishing task calls it without a null check.
     */
    public RecentFileModel(ScanResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns false for a missing path and for any exception, such as the NullPointerException
     * that new File throws for a null path.
     */
    public final boolean extraFileIsExist(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds bucketList from the external images table in ascending DATE_MODIFIED order, keeping
     * only rows whose file still exists. Each row goes into the bucket for its BUCKET_ID. That
     * bucket is created on first sight with the bucket display name, and its count goes up by one.
     * Any exception ends the scan silently and leaves the buckets found so far.
     */
    public final void initImageBucketList() {
        try {
            // Cleared first so that a repeated call does not double the counts or the image lists.
            bucketList.clear();
            resolver = context.getContentResolver();
            String[] proj = {Media._ID, Media.BUCKET_ID, Media.PICASA_ID,
                    Media.DATA, Media.DISPLAY_NAME, Media.TITLE, Media.SIZE,
                    Media.BUCKET_DISPLAY_NAME};
            Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI, proj, null,
                    null, Media.DATE_MODIFIED);
            if (cur != null && cur.moveToFirst()) {
                int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
                int photoNameIndex = cur
                        .getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                int photoIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
                do {
                    String _id = cur.getString(photoIDIndex);
                    String path = cur.getString(photoPathIndex);
                    String name = cur.getString(photoNameIndex);
                    String bucketId = cur.getString(photoIdIndex);
                    // Takes the file name between the last "/" and the last "." with spaces
                    // removed. For example, "/a/My Pic.jpg" gives "MyPic". A file name with no
                    // extension is taken whole.
                    String dataPath = cur.getString(
                            cur.getColumnIndexOrThrow(Media.DATA));
                    String baseName = dataPath.substring(dataPath.lastIndexOf("/") + 1);
                    String datafileName = (baseName.lastIndexOf(".") >= 0
                            ? baseName.substring(0, baseName.lastIndexOf("."))
                            : baseName).replaceAll(" ", "");
                    // Rows whose stripped name is empty are skipped. For example "/a/ .jpg" gives
                    // baseName " .jpg", then " ", then "".
                    if (datafileName.length() > 0) {
                        if (path != null) {
                            File tempFile = new File(path);
                            // Rows whose file is missing on disk are dropped. Size and date are
                            // taken from the file itself, not from the row.
                            if (tempFile.exists()) {
                                IxlaTraBucket bucket = bucketList.get(bucketId);
                                if (bucket == null) {
                                    bucket = new IxlaTraBucket();
                                    bucketList.put(bucketId, bucket);
                                    bucket.imageList = new ArrayList<IxlaTraPhotoItem>();
                                    bucket.bucketName = name;
                                }
                                bucket.count++;
                                IxlaTraPhotoItem imageItem = new IxlaTraPhotoItem();
                                imageItem.setSize(tempFile.length());
                                imageItem.setDate(new Date(tempFile.lastModified()));
                                imageItem.setImageId(_id);
                                imageItem.setImagePath(path);
                                bucket.imageList.add(imageItem);
                            }
                        }
                    }
                } while (cur.moveToNext());
                cur.close();
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Rescans the images and returns the buckets in HashMap order, which follows neither name nor
     * date. Returns an empty list when nothing is found.
     */
    public final List<IxlaTraBucket> getImagesData() {
        initImageBucketList();
        // 图片集合
        List<IxlaTraBucket> imagesList = new ArrayList<IxlaTraBucket>();

        try {
            Set<Entry<String, IxlaTraBucket>> entries = bucketList.entrySet();
            for (Entry<String, IxlaTraBucket> entry : entries) {
                imagesList.add(entry.getValue());
            }
        } catch (Exception e) {
            ;
        }
        return imagesList;
    }

    /**
     * Walks the two QQ folders under external storage with task flag 31, which scanDir treats as
     * QQ (source flag 2). A missing folder is passed over, because listFiles returns null for it.
     */
    public final void qqFilesTask() {
        List<String> locaionList = new ArrayList<String>();

        locaionList.add("/Tencent/MobileQQ/shortvideo");
        locaionList.add("/Tencent/QQfile_recv");
        for (int i = 0; i < locaionList.size(); i++) {
            scanDir(new File(
                    Environment.getExternalStorageDirectory()
                            + locaionList.get(i)), 31);
        }
        // Each task sets its own flag and reads the other's under one lock, so exactly one of them
        // sees both finished: the one that enters this block second. That task alone copies the
        // lists into result and posts message 32.
        boolean bothFinished;
        synchronized (this) {
            qqSearchTaskFinish = true;
            bothFinished = weChatSearchTaskFinish;
        }
        if (bothFinished) {
            result.setTecentVideoList(tecentVideoList);
            result.setTecentFileList(tecentFileList);
            Message msg = handler.obtainMessage();
            msg.obj = result;
            msg.what = 32;
            handler.sendMessage(msg);
        }
    }

    // 创建对象
    public final MediaFileItem createRecentFile(int sourceFlag, long fileSize,
                                        Date fileTime, int fileType, String fileUrl, String imgUrl,
                                        String title) {
        // sourceFlag 1 labels the item as WeChat and any other value as QQ. fileType 7 labels it
        // as a file and any other type as a video. For example, scanDir's QQ document case passes
        // sourceFlag 2 and fileType 7 and gets the QQ file label.
        MediaFileItem mRecentFile = new MediaFileItem();
        mRecentFile.setFileSize(fileSize);
        mRecentFile.setFileTime(fileTime);
        mRecentFile.setFileType(fileType);
        mRecentFile.setFileUrl(fileUrl);
        mRecentFile.setImgUrl(imgUrl);
        mRecentFile.setTitle(title);
        if (sourceFlag == 1) {
            if (fileType == 7) {
                mRecentFile.setFromVideoSoure("微信文件");
            } else {
                mRecentFile.setFromVideoSoure("微信视频");
            }
        } else {
            if (fileType == 7) {
                mRecentFile.setFromVideoSoure("QQ文件");
            } else {

                mRecentFile.setFromVideoSoure("QQ视频");
            }
        }
        //时长
        try {
            // Reads the play length in milliseconds from the file. For documents or unreadable
            // files this fails or returns no value, and the duration is left unset.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(fileUrl);
            String timeString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
            if (!StringUtils2.isEmpty(timeString)) {
                mRecentFile.setDuration(Integer.valueOf(timeString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRecentFile;
    }

    /**
     * Queries the external files table for rows whose MIME type equals mimeType exactly. It keeps
     * rows whose file exists and whose size is above zero, and returns an empty list when nothing
     * matches.
     */
    public final List<FileInfo> getFile(String mimeType) {
        List<FileInfo> mDocs = new ArrayList<FileInfo>();
        String[] projections = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED};
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        String[] selectionArgs = {mimeType};
        Uri content_uri = MediaStore.Files.getContentUri("external");
        // mimeType is passed as a bound argument, so it is matched as a literal value rather than
        // as SQL.
        Cursor cursor = context.getContentResolver().query(content_uri, projections, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            final int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            final int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            final int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            final int timeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
            do {
                FileInfo fileInfo = new FileInfo();
                final String fileId = cursor.getString(idIndex);
                final String filePath = cursor.getString(pathIndex);
                final String fileSize = cursor.getString(sizeIndex);
                final String fileTitle = cursor.getString(nameIndex);
                // DATE_MODIFIED is stored in seconds and becomes milliseconds here, so 1,700
                // becomes 1,700,000.
                Long fileDate = cursor.getLong(timeIndex) * 1000;
                fileInfo.setFileId(fileId);
                fileInfo.setFilePath(filePath);
                // A null SIZE column is read as 0, so that row is dropped below.
                fileInfo.setFileSize(fileSize == null ? 0 : Long.parseLong(fileSize));
                fileInfo.setFileTitle(fileTitle);
                fileInfo.setDate(fileDate);
                if (extraFileIsExist(filePath) && fileInfo.getFileSize() > 0) {
                    mDocs.add(fileInfo);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return mDocs;
    }

    /**
     * Finds the WeChat user folders, then walks the video cache, each user's video folder and the
     * download folder with task flag 30. When the WeChat root is missing nothing is scanned, but
     * the task still marks itself finished so that the QQ task can report.
     */
    public final void weFilesTask() {
        File weChatRoot = new File(Environment.getExternalStorageDirectory()
                + "/Tencent/MicroMsg");
        if (weChatRoot.exists()) {
            // 获取的是每个用户下的文件夹
            List<String> locaionList = new ArrayList<String>();
            locaionList.add("/Android/data/com.tencent.mm/files/VideoCache");
            locaionList.add("/Tencent/MicroMsg/ssssss/video");
            locaionList.add("/Tencent/MicroMsg/Download");
            if (userIds == null) {
                userIds = new ArrayList<String>();
            } else {
                userIds.clear();
            }
            // listFiles can return null if the folder cannot be read, and then no user IDs are added.
            File[] userIdDirs = weChatRoot.listFiles();
            for (int i = 0; userIdDirs != null && i < userIdDirs.length; i++) {
                // Only names exactly 32 characters long are taken as user IDs.
                if (userIdDirs[i].getName().length() == 32) {
                    userIds.add(userIdDirs[i].getName());
                }
            }
            // 补充用户微信目录下视频的地址
            for (int i = 0; i < locaionList.size(); i++) {
                if (locaionList.get(i).contains("ssssss")) {
                    for (String item : userIds) {
                        String temp = locaionList.get(i).replace("ssssss", item);
                        locaionList.add(temp);
                    }
                    locaionList.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < locaionList.size(); i++) {
                scanDir(new File(
                        Environment.getExternalStorageDirectory()
                                + locaionList.get(i)), 30);
            }
        }
        // The same completion handshake as in qqFilesTask, with the roles swapped.
        boolean bothFinished;
        synchronized (this) {
            weChatSearchTaskFinish = true;
            bothFinished = qqSearchTaskFinish;
        }
        if (bothFinished) {
            result.setTecentVideoList(tecentVideoList);
            result.setTecentFileList(tecentFileList);
            Message msg = handler.obtainMessage();
            msg.obj = result;
            msg.what = 32;
            handler.sendMessage(msg);
        }
    }

    /**
     * The two tasks may finish in any order. Each call starts with fresh lists and cleared flags;
     * the lists are synchronized and the flags are set under a lock.
     */
    public void scanTencentFile() {
        qqSearchTaskFinish = false;
        weChatSearchTaskFinish = false;
        tecentVideoList = Collections.synchronizedList(new ArrayList<MediaFileItem>());
        tecentFileList = Collections.synchronizedList(new ArrayList<MediaFileItem>());
        // Both tasks run on TaskExecutor threads. The result arrives only through handler, so
        // handler must be non-null.
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanTencentFile-64--", new Runnable() {

            @Override
            public void run() {
                weFilesTask();
            }
        });
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanTencentFile-70--", new Runnable() {

            @Override
            public void run() {
                qqFilesTask();
            }
        });
    }


    /**
     * Starts five independent background scans. Each reports to listener on its own thread, in
     * whatever order they finish.
     */
    public void scanAllRecentFileInfo() {
        scanApkInfo();
        scanMusicInfo();
        scanVideoInfo();
        scanPhotoInfo();
        scanDocumentInfo();
    }

    /**
     * Finds APK files in the external files table and parses each one as a package archive. Only
     * archives that parse are reported, with type 5, label, version and package name. Any
     * exception ends the task without a callback.
     */
    public final void scanApkInfo() {
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanApkInfo-276--", new Runnable() {

            @Override
            public void run() {
                try {
                    String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
                    String[] selectionArgs = new String[]{type};
                    String where = null;
                    String mWhere = "mime_type= ?";
                    Cursor mCursor = Apoo00on.getInstance().getContentResolver()
                            .query(MediaStore.Files.getContentUri("external"),
                                    projection, mWhere, selectionArgs, null);
                    List<MediaFileItem> downloadAppList = new ArrayList<MediaFileItem>();
                    // When the MIME query returns a cursor with no rows, a broader query for any
                    // DATA path containing .apk replaces it. When the first query returns null, no
                    // fallback runs and an empty list is reported.
                    if (null != mCursor) {
                        if (!mCursor.moveToFirst()) {
                            where = MediaStore.Files.FileColumns.DATA + " like ?";
                            selectionArgs = new String[]{"%.apk%"};
                            mCursor = Apoo00on.getInstance().getContentResolver()
                                    .query(MediaStore.Files.getContentUri("external"),
                                            projection, where, selectionArgs, null);
                        }
                        if (mCursor != null && mCursor.moveToFirst()) {
                            do {
                                // Columns are read by position, matching the projection: 0 is DATA
                                // and 1 is SIZE.
                                String fileUrl = mCursor.getString(0);
                                long fileSize = mCursor.getLong(1);
                                File tempFile = new File(fileUrl);
                                boolean isExist = tempFile.exists();
                                if (!isExist) {
                                    // In a do-while, continue jumps to the moveToNext test, so a
                                    // skipped row still advances the cursor.
                                    continue;
                                }
                                if (fileSize == 0) {
                                    continue;
                                }
                                MediaFileItem mRecentFile = new MediaFileItem();
                                Long timeLong = mCursor.getLong(mCursor
                                        .getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                                // Seconds to milliseconds, as in getFile.
                                timeLong = timeLong * 1000;
                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        "yyyy/MM/dd");
                                String date = formatter.format(new Date(timeLong));
                                String title = null;
                                mRecentFile.setFileTime(new Date(timeLong));
                                mRecentFile.setFileSize(fileSize);
                                mRecentFile.setFileUrl(fileUrl);
                                mRecentFile.setImgUrl(fileUrl);
                                // The root matched depends on DeviceUtils2.haveSDCard: the
                                // external storage root when it returns true, the app files folder
                                // otherwise. Paths containing sdcard0 or sdcard1 pass either way.
                                boolean contains = fileUrl.contains(DeviceUtils2.haveSDCard() ? Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() : Apoo00on.getInstance()
                                        .getFilesDir().getAbsolutePath())
                                        || fileUrl.contains("sdcard0")
                                        || fileUrl.contains("sdcard1");
                                if (contains) {
                                    PackageInfo pinfo = Apoo00on.getPm()
                                            .getPackageArchiveInfo(
                                                    fileUrl,
                                                    PackageManager.GET_ACTIVITIES);
                                    if (pinfo != null) {
                                        final ApplicationInfo appInfo = pinfo.applicationInfo;
                                        // Pointing both source fields at the archive lets
                                        // getApplicationLabel load the label from the APK file,
                                        // which is not installed.
                                        appInfo.sourceDir = fileUrl;
                                        appInfo.publicSourceDir = fileUrl;
                                        title = Apoo00on.getPm()
                                                .getApplicationLabel(
                                                        pinfo.applicationInfo)
                                                .toString();
                                        String packageName = pinfo.packageName;
                                        mRecentFile.setTitle(title);
                                        // A null versionName becomes the text "null" through
                                        // string concatenation.
                                        mRecentFile.setVerName("" + pinfo.versionName);
                                        mRecentFile.setPackageName(packageName);
                                        mRecentFile.setFileType(5L);
                                        downloadAppList.add(mRecentFile);
                                    }
                                }
                            } while (mCursor.moveToNext());
                        }
                    }
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    if (listener != null) {
                        listener.callBackApkInfo(downloadAppList);
                    }
                } catch (Exception e) {
                    ;
                }
            }
        });
    }

    /**
     * Fetches the music list through VideoScanner and reports it. The only difference from
     * scanVideoInfo's call is the second argument, true here and false there.
     */
    public final void scanMusicInfo() {
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanMusicInfo-359--", new Runnable() {

            @Override
            public void run() {
                final ContentResolver mContentResolver = context.getContentResolver();
                VideoScanner videoScanner = new VideoScanner(0);
                List<VideoScanner.MusicInfo> musicList = videoScanner.getMusicOrVideoList(true, true, 0, mContentResolver);
                if (listener != null) {
                    listener.callBackMusicInfo(musicList);
                }
            }
        });
    }

    /**
     * Asks the media scanner to rescan external storage, then queries at once. The broadcast does
     * not wait for the scan, so newly found files may appear only in a later run.
     */
    public final void scanVideoInfo() {
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanVideoInfo-376--", new Runnable() {

            @Override
            public void run() {
                sendMediaScanBroadcast(context);
                final ContentResolver mContentResolver = context.getContentResolver();
                VideoScanner videoScanner = new VideoScanner(0);
                List<VideoScanner.MusicInfo> musicList = videoScanner
                        .getMusicOrVideoList(true, false, 0, mContentResolver);
                if (listener != null) {
                    listener.callBackVideoInfo(musicList);
                }
            }
        });
    }

    /**
     * Runs three exact MIME-type queries, for doc, pdf and xls, in parallel and reports their
     * merged rows once.
     */
    public final void scanDocumentInfo() {
        // Cleared before the three tasks start. Each task adds its results and sets its flag
        // under a lock.
        resultDocumentList.clear();
        docReceive = false;
        pdfReceive = false;
        exelReceive = false;
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanDocumentInfo-400--", new Runnable() {

            @Override
            public void run() {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase());
                List<FileInfo> docs = getFile(mimeType);
                // Only the task that sets the last of the three flags sees the other two set. The
                // listener is therefore called once, with all three results merged.
                boolean allReceived;
                synchronized (RecentFileModel.this) {
                    resultDocumentList.addAll(docs);
                    docReceive = true;
                    allReceived = pdfReceive && exelReceive;
                }
                if (allReceived) {
                    if (listener != null) {
                        listener.callBackDocumentInfo(resultDocumentList);
                    }
                }
            }
        });
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanDocumentInfo-416--", new Runnable() {

            @Override
            public void run() {
                final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase());
                List<FileInfo> docs = getFile(mimeType);
                // The same three-flag handshake as the doc task.
                boolean allReceived;
                synchronized (RecentFileModel.this) {
                    resultDocumentList.addAll(docs);
                    pdfReceive = true;
                    allReceived = docReceive && exelReceive;
                }
                if (allReceived) {
                    if (listener != null) {
                        listener.callBackDocumentInfo(resultDocumentList);
                    }
                }
            }
        });
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanDocumentInfo-432--", new Runnable() {

            @Override
            public void run() {
                final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase());
                List<FileInfo> docs = getFile(mimeType);
                // The same three-flag handshake as the doc task.
                boolean allReceived;
                synchronized (RecentFileModel.this) {
                    resultDocumentList.addAll(docs);
                    exelReceive = true;
                    allReceived = docReceive && pdfReceive;
                }
                if (allReceived) {
                    if (listener != null) {
                        listener.callBackDocumentInfo(resultDocumentList);
                    }
                }
            }
        });
    }

    /**
     * Runs getImagesData on a worker thread and reports the buckets to listener.
     */
    public final void scanPhotoInfo() {
        TaskExecutor.executeNormalTask("-IxlaTraRecentFileModel8-scanPhotoInfo-462--", new Runnable() {

            @Override
            public void run() {
                List<IxlaTraBucket> photoList = getImagesData();
                if (listener != null) {
                    listener.callBackPhotoInfo(photoList);
                }
            }
        });
    }

    /**
     * Walks file depth-first, recursing into every subfolder, and sorts each regular file into the
     * video list or the document list. A file counts as a video when its parent path contains
     * "video" in any case and its path contains .mp4. It counts as a document when its path
     * contains .doc, .xls, .pdf or .ppt anywhere.
     */
    public final void scanDir(File file, int taskFlag) {
        if (context == null) {
            return;
        }
        if (file == null) {
            return;
        }
        // listFiles returns null for a missing or unreadable folder, which ends this branch.
        File curFi[] = file.listFiles();
        if (curFi == null) {
            return;
        }
        MediaFileItem mfile = null;
        long mildouble = 0;
        long mildouble1 = 0;
        int day = 0;
        for (File fl : curFi) {
            // Checked on every entry so that the walk stops once context is cleared.
            if (context == null) {
                return;
            }
            if (fl == null) {
                continue;
            }
            if (fl.isDirectory()) {
                scanDir(fl, taskFlag);
            } else {
                // 30 为微信目录，其余按QQ目录处理
                if (taskFlag == 30) {
                    // Task flag 30 marks the WeChat walk and yields source flag 1. Any other flag
                    // yields source flag 2.
                    if (fl.getParentFile().getAbsolutePath()
                            .toLowerCase().contains("video")
                            && fl.getPath().contains(".mp4")) {
                        //视频
                        mildouble1 = System.currentTimeMillis()
                                - fl.lastModified();
                        // Age is counted in whole days, truncated, at 86,400,000 ms per day. A
                        // file modified 45 hours ago gives 162,000,000 / 86,400,000 = 1. A
                        // negative age means a modification time in the future, and such a file is
                        // skipped.
                        day = (int) (mildouble1 / (24 * 60 * 60 * 1000));
                        if (mildouble1 < 0 || day < 0) {
                            continue;
                        }
                        // day <= 30 keeps files up to just under 31 days old.
                        if (day <= 30) {
                            mfile = this
                                    .createRecentFile(
                                            1,
                                            fl.length(),
                                            new Date(fl.lastModified()),
                                            6,
                                            fl.getPath(), fl.getPath(),
                                            fl.getName());
                            tecentVideoList.add(mfile);
                        }
                    } else if (fl.getPath().contains(".doc")
                            || fl.getPath().contains(".xls")
                            || fl.getPath().contains(".pdf")
                            || fl.getPath().contains(".ppt")) {
                        //文档
                        mildouble = System.currentTimeMillis()
                                - fl.lastModified();
                        day = (int) (mildouble / (24 * 60 * 60 * 1000));
                        if (mildouble < 0 || day < 0) {
                            continue;
                        }
                        if (day <= 30) {// 30天以内的文档
                            mfile = this
                                    .createRecentFile(
                                            1,
                                            fl.length(),
                                            new Date(fl.lastModified()),
                                            7,
                                            fl.getPath(), fl.getPath(),
                                            fl.getName());
                            tecentFileList.add(mfile);
                        }
                    }
                } else {
                    // The same rules as the WeChat branch, with source flag 2.
                    if (fl.getParentFile().getAbsolutePath()
                            .toLowerCase().contains("video")
                            && fl.getPath().contains(".mp4")) {
                        //视频
                        mildouble1 = System.currentTimeMillis()
                                - fl.lastModified();
                        day = (int) (mildouble1 / (24 * 60 * 60 * 1000));
                        if (mildouble1 < 0 || day < 0) {
                            continue;
                        }
                        if (day <= 30) {
                            mfile = this
                                    .createRecentFile(
                                            2,
                                            fl.length(),
                                            new Date(fl.lastModified()),
                                            6,
                                            fl.getPath(), fl.getPath(),
                                            fl.getName());
                            tecentVideoList.add(mfile);
                        }
                    } else if (fl.getPath().contains(".doc")
                            || fl.getPath().contains(".xls")
                            || fl.getPath().contains(".pdf")
                            || fl.getPath().contains(".ppt")) {
                        //文档
                        mildouble = System.currentTimeMillis()
                                - fl.lastModified();
                        day = (int) (mildouble / (24 * 60 * 60 * 1000));
                        if (mildouble < 0 || day < 0) {
                            continue;
                        }
                        if (day <= 30) {
                            mfile = this
                                    .createRecentFile(
                                            2,
                                            fl.length(),
                                            new Date(fl.lastModified()),
                                            7,
                                            fl.getPath(), fl.getPath(),
                                            fl.getName());
                            tecentFileList.add(mfile);
                        }
                    }
                }
            }
        }
    }

    public final void sendMediaScanBroadcast(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        intent.setData(Uri.parse("file://" + path));
        context.sendBroadcast(intent);
    }

}
