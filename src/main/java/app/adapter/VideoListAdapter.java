/*
 * Lists scanned video entries (VideoScanner.MusicInfo), one ListView row per entry, showing title,
 * path, record date, duration, size, source, thumbnail and a checkbox, and it tracks which entries
 * are checked. getView reuses rows through MusicItemHolder: update fills a row from one entry, and
 * onClick flips that entry's checked flag and reports to a ChildListEventListener whether all,
 * none or some entries are now checked. The selection helpers and the row click logic all read the
 * same musicList, and the all-checked test compares against itemCount, which only getCount
 * refreshes. Separately, loadThumbnail and LoadThumbTask build bitmaps off the main thread into
 * bitmapCache, keyed by a caller-chosen key.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.VideoScanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.ImageUtils;
import app.util2.StringUtils2;
import app.cleaner.wechat.FileOpener;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Last size reported by getCount; onClick compares the checked count with it to decide whether
     * every entry is checked.
     */
    public int itemCount;
    /**
     * 存储缩略图的hashmap 为了快速存取
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public List<VideoScanner.MusicInfo> musicList;
    public LayoutInflater inflater;
    /**
     * Overwritten from the constructor's Boolean argument, which is unboxed on assignment, so
     * passing null throws.
     */
    public boolean editMode = true;
    public Context context = null;
    /**
     * Used to turn dp sizes into pixels for generated thumbnails.
     */
    public DisplayMetrics displayMetrics;

    public VideoListAdapter(Context context, List<VideoScanner.MusicInfo> musicList, Boolean editMode) {
        this.inflater = LayoutInflater.from(context);
        this.musicList = musicList;
        this.context = context;
        this.editMode = editMode;
        // Display metrics come from Apoo00on.getInstance()'s resources, not from the context
        // passed in.
        Resources resource = Apoo00on.getInstance().getResources();
        displayMetrics = resource.getDisplayMetrics();
    }

    /**
     * 生成视频的缩略图，失败时返回默认图
     */
    public final Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            // Target size is 40 by 36 dp in pixels: at density 2.0 this gives 80 by 72, at 1.5 it
            // gives 60 by 54, with the cast truncating any fraction.
            int width = (int) (40 * displayMetrics.density);
            int height = (int) (36 * displayMetrics.density);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } else {
            // Reached when createVideoThumbnail returns null, for instance when the file cannot be
            // read as a video.
            bitmap = BitmapFactory.decodeResource(Apoo00on.getInstance().getResources(),
                    R.color.videomanager_abcef8_3);
        }
        return bitmap;
    }

    /**
     * Shows a placeholder only on a cache miss, then always starts a LoadThumbTask, which either
     * serves the cached bitmap or builds a new one.
     */
    public final void loadThumbnail(ImageView imageView, String path, String key) {
        // Tagging the view with the path comes first so the task can later tell whether this view
        // still belongs to the same path.
        imageView.setTag(path);
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(Apoo00on.getInstance().getResources(),
                    R.color.videomanager_abcef8_3);
            imageView.setImageBitmap(bitmap);
        }
        // Any exception from starting the task is swallowed, leaving the placeholder or the
        // previous image in place.
        try {
            // 获取Thumbnail,重现线程，子线程不能更新ui
            new VideoListAdapter.LoadThumbTask(imageView, path, key).execute(path);
        } catch (Exception e) {
        }
    }

    /**
     * Treats url as an HTTP(S) address, opens a connection and decodes the whole response body as
     * a bitmap. Returns null when reading fails with an IOException (which is logged) or when the
     * body does not decode as an image. It does blocking network I/O and is called from
     * LoadThumbTask.doInBackground; on current Android, network access on the main thread throws
     * NetworkOnMainThreadException.
     */
    public Bitmap downloadBitmap(String url) {
        URL u = null;
        Bitmap bmp = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Sets every entry to flag, then notifyDataSetChanged makes the list rebind visible rows so
     * their checkboxes match.
     */
    public void checkALl(boolean flag) {
        for (VideoScanner.MusicInfo music : musicList) {
            music.setChecked(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts entries whose checked flag is set, giving 0 for an empty list; onClick calls it after
     * each toggle.
     */
    public int getCheckedCount() {
        int resultCount = 0;
        for (VideoScanner.MusicInfo musicInfo : musicList) {
            if (musicInfo.isChecked())
                resultCount++;
        }
        return resultCount;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; the value is also kept in itemCount for onClick.
        itemCount = musicList == null ? 0 : musicList.size();
        return itemCount;
    }

    /**
     * 获得当前选中文件总大小
     */
    public long getCurrentTotalCleanSize() {
        // Sums getSize over checked entries only: with checked sizes 100 and 30 and an unchecked
        // 50, the result is 130, and it is 0 when nothing is checked.
        long totalCleanSize = 0;
        for (VideoScanner.MusicInfo motionRecord : musicList) {
            if (motionRecord.isChecked())
                totalCleanSize += motionRecord.getSize();
        }
        return totalCleanSize;
    }

    /**
     * 获得给定列表中已被选中文件总大小
     */
    public long getHadCleanSize(List<VideoScanner.MusicInfo> musicList2) {
        // Same sum as getCurrentTotalCleanSize, but over the list passed in, so callers can total
        // a list other than the one this adapter shows.
        long totalCleanSize = 0;
        for (VideoScanner.MusicInfo motionRecord : musicList2) {
            if (motionRecord.isChecked()) {
                totalCleanSize += motionRecord.getSize();
            }
        }
        return totalCleanSize;
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an entry if entries are removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MusicItemHolder musicItemHolder;
        // A new row is inflated only when there is no recycled view; its holder is cached in the
        // view tag so that reuse skips the child lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.videomanager_list_download_video_3, null);
            musicItemHolder = new MusicItemHolder();
            musicItemHolder.viewInject(convertView);
            convertView.setTag(musicItemHolder);
        } else {
            musicItemHolder = (MusicItemHolder) convertView.getTag();
        }
        // update runs on every call because a recycled row may have shown a different entry.
        musicItemHolder.update(musicList.get(position), position);
        return convertView;
    }

    /**
     * The listener may stay null; every callback in onClick checks for null first.
     */
    public void setChildListEventListener(ChildListEventListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }

    /**
     * Holds one row's child views and the entry the row currently shows, and handles clicks on the
     * row's checkbox area, checkbox, trash area and icon.
     */
    public class MusicItemHolder extends BaseViewHolder<VideoScanner.MusicInfo> implements View.OnClickListener {

        public LinearLayout checkBoxLayout;
        public RelativeLayout trashLayout;
        public RelativeLayout iconLayout;

        public ImageView thumbView;
        public ImageView sourceIcon;
        public TextView sourceView;
        public TextView titleView;
        public TextView pathView;
        public TextView dateView;
        public TextView durationView;
        public TextView sizeView;
        public CheckBox checkBox;


        /**
         * Entry last passed to update; onClick acts on this, so after recycling it refers to the
         * entry the row now displays.
         */
        public VideoScanner.MusicInfo currentInfo;

        @Override
        public void viewInject(View parentView) {
            super.viewInject(parentView);
            iconLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_list_dowload_appicon_3);
            trashLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
            sourceIcon = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_img_3);
            thumbView = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_3);
            titleView = (TextView) obtainView(R.id.filemanager_layout_elvifen_name_app_7);
            pathView = (TextView) obtainView(R.id.videomanager_layoutid_list_from_path);
            dateView = (TextView) obtainView(R.id.filemanager_layoutid_music_video_time_7);
            sourceView = (TextView) obtainView(R.id.videomanager_layoutid_list_from_source_3);
            durationView = (TextView) obtainView(R.id.ixlatra_layoutid_list_dur_textview_8);
            sizeView = (TextView) obtainView(R.id.filemanager_layoutid_music_video_size_7);
            checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkBoxLayout = (LinearLayout) obtainView(R.id.appmanager_layout_checkbox2_1);
            // Four regions share this holder as click listener; onClick tells them apart by view
            // id.
            checkBoxLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            trashLayout.setOnClickListener(this);
            iconLayout.setOnClickListener(this);
        }

        @Override
        public void update(VideoScanner.MusicInfo data, int position) {
            super.update(data, position);
            // Stored so that onClick and the source and thumbnail logic below act on the entry
            // this row now shows.
            currentInfo = data;

            titleView.setText(data.getTitle());
            pathView.setText("路径：" + data.getUrl());
            dateView.setText("录像时间：" + data.getBuildDate() + "  ");

            // getDuration is read as milliseconds and split into minutes and seconds: 125000 gives
            // min 2 and sec 5.
            int min = data.getDuration() / 1000 / 60;
            int sec = data.getDuration() / 1000 % 60;
            String temp = null;
            // Seconds are zero-padded to two digits, so 125000 ms shows as "2:05"; minutes are
            // neither padded nor wrapped at 60, so 3725000 ms shows as "62:05".
            if (sec < 10) {
                temp = "0" + sec;
            } else {
                temp = sec + "";
            }
            // In edit mode the source label and icon are hidden. Otherwise the icon is shown only
            // when getFromSoure equals one of the recognised source strings, each of which sets
            // the same background drawable, and the label shows the raw source text.
            if (editMode) {
                sourceView.setVisibility(View.GONE);
                sourceIcon.setVisibility(View.GONE);
            } else {
                sourceIcon.setVisibility(View.VISIBLE);
                // Each branch compares against a string resource, so matching depends on the
                // strings of the current configuration.
                if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_360video_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_qiyivideo_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_baofeng_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_letv_download_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tencent_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_xunlei_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_youku_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_baidu_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_manguguotv_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_bilibili_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_hanjutv_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_acfunnothing_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_xiaomi_3_video))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_kktv_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_xiaodu_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_tiantiantv_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_1905dianyin_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_migutv_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanage_shipin_souhuhd_3))) {
                    sourceIcon.setBackgroundResource(R.drawable.videomanager_haokan_3);
                } else {
                    // An unknown or empty source hides the icon, but the label below is still
                    // shown.
                    sourceIcon.setVisibility(View.GONE);
                }
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(currentInfo.getFromSoure());
            }
            // A zero duration hides the duration view; its text is still set below, to "0:00".
            if (data.getDuration() == 0) {
                durationView.setVisibility(View.GONE);
            } else {
                durationView.setVisibility(View.VISIBLE);
            }
            durationView.setText(min + ":" + temp);
            sizeView.setText(DeviceUtils2.formetFileSize(data.getSize(), false));
            // The checkbox is set from the entry's flag on every bind so a recycled row does not
            // keep the previous entry's state.
            checkBox.setChecked(data.isChecked());
            // Thumbnail precedence: a drawable already held by the entry wins; otherwise
            // ImageUtils.displayImage loads an image, with videomanager_default_3 as the default.
            if (currentInfo.getThumpIcon() != null) {
                thumbView.setImageDrawable(currentInfo.getThumpIcon());
            } else {
                if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getFromSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3))) {
                    if (currentInfo.getImgUrl() != null) {
                        ImageUtils.displayImage(thumbView, "file://" + currentInfo.getImgUrl(), R.drawable.videomanager_default_3, VideoListAdapter.getContext(VideoListAdapter.this));
                    }
                } else {
                    if (!StringUtils2.isEmpty(currentInfo.getFromSoure()) && currentInfo.getImgUrl() != null) {
                        ImageUtils.displayImage(thumbView, currentInfo.getImgUrl(), R.drawable.videomanager_default_3, VideoListAdapter.getContext(VideoListAdapter.this));
                    } else {
                        ImageUtils.displayImage(thumbView, "file://" + currentInfo.getUrl(), R.drawable.videomanager_default_3, VideoListAdapter.getContext(VideoListAdapter.this));
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The checkbox layout and the trash layout both call checkBox.performClick, which
            // toggles the box and re-enters here with the checkbox id, so all three share one
            // toggle path.
            switch (v.getId()) {
                case R.id.appmanager_layout_checkbox2_1:
                    checkBox.performClick();
                    break;
                case R.id.appmanager_layout_checkbox_app_1:
                    // The entry's flag is flipped on its own rather than read from the CheckBox;
                    // checkNotify then fires after every toggle, followed by exactly one of
                    // checkAll, noCheckAll or checkHalf.
                    currentInfo.setChecked(!currentInfo.isChecked());
                    int checkedCount = getCheckedCount();
                    if (childListEventListener != null) {
                        childListEventListener.checkNotify();
                    }
                    // The all-checked test comes first: with itemCount 3, three checked gives
                    // checkAll, zero gives noCheckAll, and one or two gives checkHalf.
                    if (checkedCount == itemCount) {
                        if (childListEventListener != null) {
                            childListEventListener.checkAll();
                        }
                    } else if (checkedCount == 0) {
                        if (childListEventListener != null) {
                            childListEventListener.noCheckAll();
                        }
                    } else {
                        if (childListEventListener != null) {
                            childListEventListener.checkHalf();
                        }
                    }
                    break;
                case R.id.filemanager_layoutid_music_videl_list_trash_7:
                    checkBox.performClick();
                    break;
                case R.id.videomanager_layoutid_list_dowload_appicon_3:
                    // Any exception thrown while opening is swallowed, and the tap then has no
                    // further effect.
                    try {
                        // Opens the file's content URI with any app that handles video.
                        FileOpener.openFileWithIntent("video/*", VideoListAdapter.getContext(VideoListAdapter.this), currentInfo.getUrl());
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Produces a thumbnail for one ImageView on a background thread and applies it on the main
     * thread only if the view still shows the same path. The argument given to execute is not
     * read; the path and key from the constructor are used instead.
     */
    public final class LoadThumbTask extends AsyncTask<String, Integer, Bitmap> {

        public ImageView imageView;
        public String path;
        public String key;

        public LoadThumbTask(ImageView imageView2, String path2, String key) {
            imageView = imageView2;
            this.path = path2;
            this.key = key;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // A cache hit returns the stored bitmap; a miss builds one from the path.
                if (getBitmapCache(VideoListAdapter.this).get(key) == null) {
                    // Any path containing ".mp4" is treated as a local video file and framed with
                    // getVideoThumbnail; any other path is downloaded as an image URL.
                    if (path.contains(".mp4")) {
                        bitmap = loadVideoThumbnail(VideoListAdapter.this, path);
                    } else {
                        bitmap = downloadBitmap(path);
                    }
                    // A null result is stored as well; get returns null for it, so the next call
                    // treats it as a miss and tries again.
                    getBitmapCache(VideoListAdapter.this).put(key, bitmap);
                } else {
                    bitmap = (Bitmap) getBitmapCache(VideoListAdapter.this).get(key);
                }
            } catch (Exception e) {
                // Exceptions are logged and the task returns whatever bitmap it had, possibly
                // null, which onPostExecute ignores.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (result != null && imageView != null) {
                // loadThumbnail set the tag to the path; if the view has since been recycled for
                // another path, the tag differs and this bitmap is dropped.
                if (imageView.getTag().equals(path)) {
                    imageView.setImageBitmap(result);
                }
            }
        }
    }

    /**
     * Callbacks from MusicItemHolder.onClick after the user toggles an entry: checkNotify after
     * every toggle, then checkAll, noCheckAll or checkHalf depending on how many entries are
     * checked.
     */
    public interface ChildListEventListener {
        void checkAll();

        void noCheckAll();

        void removeLastItem();

        void checkHalf();

        void checkNotify();
    }

    public View contentView;
    /**
     * Set through setChildListEventListener; while it is null, no one is told about selection
     * changes.
     */
    public ChildListEventListener childListEventListener;

    public static boolean isEditMode(VideoListAdapter videoListAdapter) {
        return videoListAdapter.editMode;
    }

    /**
     * These static accessors let the inner classes reach the adapter's fields through an explicit
     * instance.
     */
    public static Context getContext(VideoListAdapter videoListAdapter) {
        return videoListAdapter.context;
    }

    /**
     * Returns the raw HashMap type, which is why LoadThumbTask casts the values it reads to
     * Bitmap.
     */
    public static HashMap getBitmapCache(VideoListAdapter videoListAdapter) {
        return videoListAdapter.bitmapCache;
    }

    /**
     * Delegates to getVideoThumbnail, so any frame found is already scaled to the 40 by 36 dp
     * size.
     */
    public static Bitmap loadVideoThumbnail(VideoListAdapter videoListAdapter, String path) {
        return videoListAdapter.getVideoThumbnail(path);
    }
}
