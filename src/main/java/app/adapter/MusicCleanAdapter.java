/*
 * Lists MusicInfo entries with a checkbox, path, creation date and size, and lets the user select
 * rows or open a track in an external audio player. getView keeps one MusicViewHolder per row
 * view; the holder binds the item in update and handles all row clicks in a single onClick keyed
 * by view id. Taps on the row and on the checkbox area are funnelled into the checkbox. Its
 * handler flips the item's flag and reports the selection as all, none or partial to
 * ChildListEventListener. itemCount is refreshed by addList and getCount, and it is the total that
 * handler compares against.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util2.DeviceUtils2;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.VideoScanner.MusicInfo;

import java.io.File;
import java.util.List;

/** 音乐 */
public class MusicCleanAdapter extends BaseAdapter {

    public List<MusicInfo> musicList;
    public LayoutInflater inflater;

    public Context context;
    public DisplayMetrics displayMetrics;

    public ChildListEventListener eventListener;
    /**
     * Cached size of musicList. Only addList and getCount write it, and the checkbox handler reads
     * it to detect a full selection.
     */
    public int itemCount;

    public MusicCleanAdapter(final Context context, List<MusicInfo> mList) {
        inflater = LayoutInflater.from(context);
        this.musicList = mList;
        this.context = context;
        // Display metrics come from the Apoo00on singleton's resources, not from the context
        // passed in.
        this.displayMetrics = Apoo00on.getInstance().getResources().getDisplayMetrics();

    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here;
     * null leaves an empty adapter.
     */
    public void addList(List<MusicInfo> mList) {
        musicList = mList;
        itemCount = musicList == null?0:musicList.size();
        notifyDataSetChanged();
    }

    /**
     * Sets every item's flag and refreshes, but fires no listener event, so any header state must
     * be updated by the caller.
     */
    public void checkALl(boolean isCheck) {
        for (MusicInfo musicInfo : musicList) {
            musicInfo.setChecked(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the checked items afresh on each call and returns 0 for a null list.
     */
    public int getCheckedCount() {
        int i = 0;
        if (musicList != null) {
            for (MusicInfo musicInfo : musicList) {
                if (musicInfo.isChecked()) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Refreshes itemCount as a side effect, keeping it in step with the list the framework sees.
     */
    @Override public int getCount() {
        if (musicList == null) {
            itemCount = 0;
        } else {
            itemCount = musicList.size();
        }
        return itemCount;
    }

    /**
     * Sums the sizes of checked items only; e.g. checked sizes 1024 and 2048 plus an unchecked 500
     * give 3072.
     */
    public long getCurrentTotalCleanSize() {

        long size = 0;
        for (MusicInfo childEntity : musicList) {
            if (childEntity.isChecked()) {
                size += childEntity.getSize();
            }
        }
        return size;
    }

    /**
     * Computes the same sum as getCurrentTotalCleanSize, but over the list passed in instead of
     * musicList.
     */
    public long getHadCleanSize(List<MusicInfo> dataMap) {

        long size = 0;

        for (MusicInfo childEntity : dataMap) {
            if (childEntity.isChecked()) {
                size += childEntity.getSize();
            }
        }
        return size;
    }

    @Override public Object getItem(int position) {
        return musicList.get(position);
    }

    /**
     * The row position doubles as the id, so ids do not follow an item when the list changes.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.filemanager_music_video_clean_trash_7, null);
            holder = new MusicViewHolder();
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed, so the row shows whatever the recycled view
        // held before.
        try {
            holder.update(musicList.get(position), position);
        } catch (Exception ex) {
            // unsupport data
        }
        return convertView;
    }

    public void setChildListEventListener(ChildListEventListener listener) {
        this.eventListener = listener;
    }

    public class MusicViewHolder extends BaseViewHolder<MusicInfo> implements View.OnClickListener {
        public LinearLayout checkBoxLayout;
        public ImageView iconView;
        public RelativeLayout openLayout;
        public RelativeLayout rowLayout;
        public CheckBox checkBox;
        public MusicInfo musicInfo;
        public TextView titleView, dateView, sizeView, pathView;
        public TextView nameView;

        /**
         * All five clickable views share this holder as their listener, which is why onClick tells
         * them apart by id.
         */
        @Override public void viewInject(View rootView) {
            super.viewInject(rootView);
            openLayout = (RelativeLayout) this.obtainView(R.id.filemanager_layoutid_music_videl_list_trash_72);
            rowLayout = (RelativeLayout) this.obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
            iconView = (ImageView) this.obtainView(R.id.videomanager_layoutid_list_icon_3);
            titleView = (TextView) this.obtainView(R.id.filemanager_layout_elvifen_name_app_7);
            dateView = (TextView) this.obtainView(R.id.filemanager_layoutid_music_video_time_7);
            pathView = (TextView) this.obtainView(R.id.videomanager_layoutid_list_from_path);
            nameView = (TextView) this.obtainView(R.id.filemanager_layoutid_music_video_name_7);
            sizeView = (TextView) this.obtainView(R.id.filemanager_layoutid_music_video_size_7);
            checkBox = (CheckBox) this.obtainView(R.id.appmanager_layout_checkbox_app_1);
            checkBoxLayout = (LinearLayout) this.obtainView(R.id.appmanager_layout_checkbox2_1);
            checkBoxLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            rowLayout.setOnClickListener(this);
            openLayout.setOnClickListener(this);
            iconView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            int checkid = v.getId();
            // The checkbox area and the whole row both call performClick, which toggles the box
            // and lands in the checkbox branch below, so selection has a single code path.
            if (R.id.appmanager_layout_checkbox2_1 == checkid) {
                checkBox.performClick();
            } else if (R.id.filemanager_layoutid_music_videl_list_trash_7 == checkid) {
                checkBox.performClick();
            } else if (R.id.filemanager_layoutid_music_videl_list_trash_72 == checkid) {

                // Files that no longer exist, or whose path contains /hw_product/, are ignored
                // without feedback.
                File file = new File(musicInfo.getUrl());
                if (!file.exists()) {
                    return;
                }
                if (file.getAbsolutePath().contains("/hw_product/")) return;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(MusicCleanAdapter.this.context, "com.health.aimanager.ibook.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uriForFile, "audio/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                }
                // When no installed app can handle audio, a short toast is shown instead of the
                // exception propagating.
                try {
                    MusicCleanAdapter.this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DeviceUtils2.getContext(), "找不到相关软件打开...", Toast.LENGTH_SHORT).show();
                }
            } else if (R.id.videomanager_layoutid_list_icon_3 == checkid) {
                File file = new File(musicInfo.getUrl());
                if (!file.exists()) {
                    return;
                }
                if (file.getAbsolutePath().contains("/hw_product/")) return;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(MusicCleanAdapter.this.context, "com.health.aimanager.ibook.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uriForFile, "audio/*");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                }
                try {
                    MusicCleanAdapter.this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DeviceUtils2.getContext(), "找不到相关软件打开...", Toast.LENGTH_SHORT).show();
                }
            } else if (R.id.appmanager_layout_checkbox_app_1 == checkid) {
                // The item flag is flipped rather than read from the box, so it stays correct only
                // while it matches the checkbox state that update set.
                this.data.setChecked(!this.data.isChecked());
                // checkNotify always fires first, then exactly one state call. With itemCount 5: 5
                // checked gives checkAll, 0 gives noCheckAll and 2 gives checkHalf. If itemCount
                // is 0 and nothing is checked, the equality test wins and checkAll fires.
                int checkedCount = getCheckedCount();
                if (eventListener != null) eventListener.checkNotify();
                if (checkedCount == itemCount) {
                    if (eventListener != null) eventListener.checkAll();
                } else if (checkedCount == 0) {
                    if (eventListener != null) eventListener.noCheckAll();
                } else if (eventListener != null) eventListener.checkHalf();
            }
        }

        /**
         * Stores the item for the open handlers and fills the text views. The checkbox is set from
         * the item, so a recycled view shows this row's own state.
         */
        @Override public void update(MusicInfo data, int position) {
            super.update(data, position);
            this.musicInfo = data;
            this.titleView.setText(data.getTitle());
            int d = data.getDuration() / 1000 / 60;
            int s = data.getDuration() / 1000 % 60;
            pathView.setText("路径：" + data.getUrl());
            dateView.setText("创建时间：" + data.getBuildDate() + "  ");
            sizeView.setText(DeviceUtils2.formetFileSize(data.getSize(), false));

            checkBox.setChecked(this.data.isChecked());
        }
    }

    /***Child list事件监听类，目前用于触发事件checkbox点击的父元素事件change*/
    public interface ChildListEventListener {

        /***全选**/
        void checkAll();

        /***全部不选**/
        void noCheckAll();

        /***部分选中**/
        void checkHalf();

        /***点击checkbox事件**/
        void checkNotify();

        void removeLastItem();
    }
}
