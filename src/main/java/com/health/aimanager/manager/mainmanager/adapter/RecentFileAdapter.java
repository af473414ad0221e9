/*
 * Shows recent files as expandable groups, where each header row owns child rows that are drawn as
 * four-slot photo grid rows, list rows for audio, documents and packages, or video rows. convert
 * picks a branch by view type and binds labels, counts, times and icons, and it also replaces
 * every click handler on each bind. Selection has two modes, switched only through setLongClick.
 * Outside selection mode, binding clears child check flags, and a long press checks one entry and
 * reports to both listeners. Inside it, taps toggle check boxes. Each toggle updates the owning
 * header's checked flag and its running selected size, then notifies changeListener.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileSectionHeader;
import com.health.aimanager.manager.filemanager.MediaFileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.DensityUtils;

import app.util2.ImageUtils;
import app.util2.StringUtils2;
import app.util2.DeviceUtils2;

import app.notify2.OnDeleteListener;

import app.cleaner.wechat.FileOpener;

import app.ixlatra.ProgressListener;
import app.ixlatra.BigPhotoDialog;

import app.filemanager.photo.DeleteCallback;

/**
 * Adapter for the recent-files screen. Rows are groups: a header row (FileSectionHeader) followed by
 * its child rows (MediaFileItem). Children are photo grid rows, list rows for audio, documents and
 * packages, or video rows. Check state is kept on the entities themselves, and each header also
 * holds a running selected size that the row click handlers keep in step.
 */
public class RecentFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements OnDeleteListener {
    /**
     * Codes passed to changeListener.notify and clickListener.click so the receiver can tell what
     * changed: 11 for a header, 12 for a list or video row, 13 for a single photo inside a grid
     * row.
     */
    public final int NOTIFY_HEADER = 11;
    public final int NOTIFY_ITEM = 12;
    public final int NOTIFY_PHOTO = 13;
    /**
     * Receives click only from the long-press handlers, which run outside selection mode.
     * Check-box taps report only to changeListener.
     */
    public app.notify2.OnItemClickListener clickListener;
    /**
     * Handed to each BigPhotoDialog opened when a photo is tapped.
     */
    public DeleteCallback dialogCallback;
    /**
     * Selection-mode flag, read through isLongClick in every bind and handler. Inside this class
     * only setLongClick writes it; no click or long press here changes it.
     */
    public boolean longClickMode = false;
    /**
     * Offset used by delete to turn a position into a data index. With headerOffset 4 and position
     * 0, the removed index is 5.
     */
    public int headerOffset;

    /**
     * 最近文件： 相册， 微信视频，微信音频，微信文档等
     */
    public static final int TYPE_HEADER = 1;
    /**
     * These numbers must match what each entity returns from getItemType, because the base adapter
     * uses that value to pick the layout registered in the constructor and holder.getItemViewType
     * to choose the convert branch.
     */
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_GRID = 3;
    public static final int TYPE_VIDEO = 4;

    /**
     * Notified after every check-state change, with the NOTIFY code of the row kind that changed.
     */
    public ProgressListener changeListener;
    /**
     * Used to launch viewers and installers, to resolve resource ids, and to build the photo
     * dialog.
     */
    public Context context;
    /**
     * Photo headers whose subtitle is in this list keep their full title; all other titles are
     * subject to truncation in convert.
     */
    public List<String> defaultFolderNames = new ArrayList<>();
    /**
     * Maps a view id name such as photo_check_dead2 to its resolved id, so each name is resolved
     * through Resources.getIdentifier at most once.
     */
    public Map<String, Integer> resourceIdCache = new HashMap<>();


    /**
     * The folder-name list must be filled before the first bind, because header binding reads it.
     * Each addItemType call ties a view type to one layout.
     */
    public RecentFileAdapter(Context context, List<MultiItemEntity> data, app.notify2.OnItemClickListener clickListener, ProgressListener changeListener, DeleteCallback dialogCallback) {
        super(data);
        this.context = context;
        // mData holds the caller's own list object, so getListData and delete work on that same
        // list.
        mData = data;
        this.clickListener = clickListener;
        this.changeListener = changeListener;
        this.dialogCallback = dialogCallback;
        // 初始化默认列表
        initDefaultFolderNames();

        addItemType(TYPE_HEADER, R.layout.ixlatra_recent_file_header_8);
        addItemType(TYPE_ITEM, R.layout.ixlatra_list_recent_file_8);
        addItemType(TYPE_GRID, R.layout.ixlatra_recent_file_gridview_8_dead);
        addItemType(TYPE_VIDEO, R.layout.videomanager_list_video_recent_file_3);
    }


    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity info) {

        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                final FileSectionHeader fileHeaderinfo = (FileSectionHeader) info;

                // The first row hides the header's top spacer, and every later header shows it. A
                // recycled header view needs both branches to be reset.
                if (holder.getAdapterPosition() == 0) {
                    holder.getView(R.id.ixlatra_layoutid_file_header_view_head_8).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ixlatra_layoutid_file_header_view_head_8).setVisibility(View.VISIBLE);
                }

                // This is only a starting state; the selection-mode check further down sets the
                // box again.
                holder.setChecked(R.id.ixlatra_layoutid_file_header_app_check_8, fileHeaderinfo.isChecked());
                //照片/多图
                if (fileHeaderinfo.getFileType() == 1) {
                    // The count covers photos, not grid rows. Three rows holding 4, 4 and 2 photos
                    // give 10, and the label ends in "(10张)".
                    int orginalCount = 0;
                    for (MediaFileItem cells : fileHeaderinfo.getSubItems()) {
                        orginalCount = orginalCount + cells.getPhotos().size();
                    }
                    // Titles in the default list are never cut. Any other title longer than 22
                    // characters is replaced on the entity by its first 20 characters, so the cut
                    // persists for later binds. A 25-character title shows 20 characters, while a
                    // 21- or 22-character title stays whole.
                    if (defaultFolderNames.contains(fileHeaderinfo.getSubTitle())) {
                        holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + orginalCount + "张" + ")");
                    } else {
                        // 过长的标题截取到20个字符
                        if (fileHeaderinfo.getSubTitle() != null && fileHeaderinfo.getSubTitle().length() > 22) {
                            fileHeaderinfo.setSubTitle(fileHeaderinfo.getSubTitle().substring(0, 20));
                        }
                        holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + orginalCount + "张" + ")");
                    }
                    // Photo headers use the generic folder icon and hide the second icon view,
                    // which only package headers show.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_file_header_icon_head_8, R.drawable.ixlatra_round_noborder_1_8);

                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text_head_8, true);
                    holder.setImageDrawable(R.id.ixlatra_layoutid_file_header_text_head_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.ixlatra_file_defalt_icon_8));

                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text2_head_8, false);
                } else if (fileHeaderinfo.getFileType() == 2 || fileHeaderinfo.getFileType() == 6) {
                    //视频
                    holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + fileHeaderinfo.getSubItems().size() + "项" + ")");
                    // In video, audio, document and package headers, the count is the number of
                    // child rows, since each child row is one file.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_file_header_icon_head_8, R.drawable.ixlatra_round_noborder_4_8);
                    holder.setImageDrawable(R.id.ixlatra_layoutid_file_header_text_head_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.ixlatra_file_video_icon_8));
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text_head_8, true);
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text2_head_8, false);

                } else if (fileHeaderinfo.getFileType() == 3) {
                    //音频
                    holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + fileHeaderinfo.getSubItems().size() + "项" + ")");
                    // Audio headers use their own background shape and the music icon.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_file_header_icon_head_8, R.drawable.ixlatra_round_noborder_6_8);
                    holder.setImageDrawable(R.id.ixlatra_layoutid_file_header_text_head_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_music_5));
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text_head_8, true);
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text2_head_8, false);
                } else if (fileHeaderinfo.getFileType() == 4 || fileHeaderinfo.getFileType() == 7) {
                    //文档
                    holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + fileHeaderinfo.getSubItems().size() + "项" + ")");
                    // Document headers, for file types 4 and 7, use the document icon.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_file_header_icon_head_8, R.drawable.ixlatra_round_noborder_7_8);
                    holder.setImageDrawable(R.id.ixlatra_layoutid_file_header_text_head_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_file_pic_5));
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text_head_8, true);
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text2_head_8, false);
                } else if (fileHeaderinfo.getFileType() == 5) {
                    //安装包
                    holder.setText(R.id.ixlatra_layoutid_file_header_name_head_8, fileHeaderinfo.getSubTitle() + "(" + fileHeaderinfo.getSubItems().size() + "项" + ")");
                    // Package headers hide the icon image view and show the second view instead,
                    // so no drawable is set here.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_file_header_icon_head_8, R.drawable.ixlatra_round_noborder_4_8);

                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text_head_8, false);
                    holder.setVisible(R.id.ixlatra_layoutid_file_header_text2_head_8, true);
                }
                // The time text is cleared first. A day-0 header whose minute value is outside 0
                // to 60 then shows nothing, rather than text left over from another row that used
                // this view.
                holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "");
                // Day 0 is labelled by its minute value. Days 1 and 2 get fixed words, and
                // anything else is shown as a date. For example, getFileTimeByDay of 5 formats
                // getFileDateTime as yyyy-MM-dd.
                if (fileHeaderinfo.getFileTimeByDay() == 0) {
                    new StringBuilder().append("info.getFileTimeByMin()==").append(fileHeaderinfo.getFileTimeByMin());
                    if (fileHeaderinfo.getFileTimeByMin() == 0) {
                        holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "时间：" + "刚刚");
                    } else if (fileHeaderinfo.getFileTimeByMin() >= 1 && fileHeaderinfo.getFileTimeByMin() <= 60) {
                        holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "时间：" + fileHeaderinfo.getFileTimeByMin() + "小时前");
                    }
                } else if (fileHeaderinfo.getFileTimeByDay() == 1) {
                    holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "时间：" + "昨天");
                } else if (fileHeaderinfo.getFileTimeByDay() == 2) {
                    holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "时间：" + "前天");
                } else {

                    // SimpleDateFormat uses the device's default time zone and locale, and a new
                    // one is built on every bind of an older header.
                    holder.setText(R.id.ixlatra_layoutid_file_header_time_8, "时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(fileHeaderinfo.getFileDateTime())));
                }
                // setGone with true shows the check-box container and with false removes it from
                // the layout. Outside selection mode the box is drawn unchecked, but the header's
                // stored check flag is left as it is.
                if (isLongClick()) {
                    holder.setChecked(R.id.ixlatra_layoutid_file_header_app_check_8, fileHeaderinfo.isChecked());
                    holder.setGone(R.id.appmanager_layout_checkbox2_1, true);
                } else {
                    holder.setChecked(R.id.ixlatra_layoutid_file_header_app_check_8, false);
                    holder.setGone(R.id.appmanager_layout_checkbox2_1, false);
                }

                // A tap on the header toggles expansion through the base adapter's expand and
                // collapse, without animation. getAdapterPosition returns -1 while the holder is
                // detached or awaiting layout, and then the tap is ignored.
                holder.getView(R.id.ixlatra_layoutid_file_header_item_head_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (pos != -1) {
                            if (fileHeaderinfo.isExpanded()) {
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }


                        }
                    }
                });

                // The long press acts only outside selection mode. It flips the header, pushes the
                // new state down to every child (for photo groups, to every photo of every grid
                // row), sets the selected size to all or nothing, and reports NOTIFY_HEADER to
                // both listeners. Returning true stops the press from also firing the tap handler.
                holder.getView(R.id.ixlatra_layoutid_file_header_item_head_8).setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        //长按的逻辑
                        if (!isLongClick()) {
                            fileHeaderinfo.setChecked(!fileHeaderinfo.isChecked());

                            if (fileHeaderinfo.getSubItems() != null) {
                                //二级列表数据的特殊处理
                                if (fileHeaderinfo.getFileType() == 1) {

                                    for (MediaFileItem subInfo : fileHeaderinfo.getSubItems()) {
                                        for (MediaFileItem photoInfo : subInfo.getPhotos()) {
                                            // Only photos whose state differs are written, so the
                                            // loop ends with every photo matching the header.
                                            if (photoInfo.isChecked() != fileHeaderinfo.isChecked()) {
                                                photoInfo.setChecked(fileHeaderinfo.isChecked());
                                            }
                                        }
                                    }
                                } else {
                                    for (MediaFileItem fileInfo : fileHeaderinfo.getSubItems()) {
                                        if (fileInfo.isChecked() != fileHeaderinfo.isChecked()) {
                                            fileInfo.setChecked(fileHeaderinfo.isChecked());
                                        }
                                    }
                                }
                            }

                            // A checked header takes getSize as the whole group's selected size;
                            // unchecking resets it to 0. The per-item handlers later add or
                            // subtract single file sizes from this value.
                            if (fileHeaderinfo.isChecked()) {
                                fileHeaderinfo.setSelectSize(fileHeaderinfo.getSize());
                            } else {
                                fileHeaderinfo.setSelectSize(0L);
                            }

                            final ProgressListener listener = RecentFileAdapter.this.changeListener;
                            if (listener != null) {
                                listener.notify(NOTIFY_HEADER);
                            }
                            final app.notify2.OnItemClickListener listener2 = RecentFileAdapter.this.clickListener;
                            if (listener2 != null) {
                                listener2.click(NOTIFY_HEADER);
                            }
                        }
                        return true;

                    }
                });

                // The container forwards to the header check box, so every way of checking a
                // header goes through one handler.
                holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.ixlatra_layoutid_file_header_app_check_8).performClick();
                    }
                });
                // The right-hand area acts as a check box only in selection mode; otherwise it
                // does nothing.
                holder.getView(R.id.ixlatra_layoutid_file_header_right_head_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isLongClick()) {
                            holder.getView(R.id.ixlatra_layoutid_file_header_app_check_8).performClick();
                        }

                    }
                });
                // Same toggle as the header long press, but it works in either mode, calls
                // notifyDataSetChanged, and reports only to changeListener.
                holder.getView(R.id.ixlatra_layoutid_file_header_app_check_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fileHeaderinfo.setChecked(!fileHeaderinfo.isChecked());
                        if (fileHeaderinfo.getFileType() == 1) {
                            for (MediaFileItem subInfo : fileHeaderinfo.getSubItems()) {
                                for (MediaFileItem photoInfo : subInfo.getPhotos()) {
                                    if (photoInfo.isChecked() != fileHeaderinfo.isChecked()) {
                                        photoInfo.setChecked(fileHeaderinfo.isChecked());
                                    }
                                }
                            }
                        } else if (fileHeaderinfo.getSubItems() != null) {
                            for (MediaFileItem fileInfo : fileHeaderinfo.getSubItems()) {
                                if (fileInfo.isChecked() != fileHeaderinfo.isChecked()) {
                                    fileInfo.setChecked(fileHeaderinfo.isChecked());
                                }
                            }
                        }
                        if (fileHeaderinfo.isChecked()) {
                            fileHeaderinfo.setSelectSize(fileHeaderinfo.getSize());
                        } else {
                            fileHeaderinfo.setSelectSize(0L);
                        }
                        final ProgressListener listener = RecentFileAdapter.this.changeListener;
                        if (listener != null) {
                            listener.notify(NOTIFY_HEADER);
                        }
                        // Redraws every row so that the children of an expanded group show the
                        // header's new state.
                        notifyDataSetChanged();

                    }
                });
                break;
            }
            case TYPE_GRID: {

                // A grid row holds up to four photos in slots photo_position0 to photo_position3.
                final MediaFileItem gridviewinfo = (MediaFileItem) info;

                System.currentTimeMillis();
                // Each photo is bound into the slot with the same index, and that slot is made
                // visible.
                for (int i = 0; i < gridviewinfo.getPhotos().size(); i++) {
                    bindPhoto(holder, info, gridviewinfo.getPhotos().get(i), i);
                    setPhotoPositionVisibility(holder, i, View.VISIBLE);
                }
                // Empty slots are made INVISIBLE rather than GONE, so they keep their space and a
                // short row lines up with full rows. With 3 photos, slots 0 to 2 are bound and
                // slot 3 is hidden.
                for (int i = gridviewinfo.getPhotos().size(); i < 4; i++) {
                    setPhotoPositionVisibility(holder, i, View.INVISIBLE);
                }
                System.currentTimeMillis();

                // 分组的最后一行加底部间距
                if (gridviewinfo.getHeadInfo().getSubItems().indexOf(gridviewinfo) == gridviewinfo.getHeadInfo().getSubItems().size() - 1) {
                    LinearLayout relativeLayout = holder.getView(R.id.recent_file__gridview);
                    relativeLayout.setPadding(0, 0, 0, DensityUtils.dip2px(17.0F));

                } else {
                    LinearLayout relativeLayout = holder.getView(R.id.recent_file__gridview);
                    relativeLayout.setPadding(0, 0, 0, 0);
                }


                break;
            }
            case TYPE_ITEM: {
                // List rows cover audio (type 3), documents (types 4 and 7) and packages (type 5).
                // Each branch sets the same views to its own layout.
                final MediaFileItem fileAppinfo = (MediaFileItem) info;
                if (fileAppinfo.getFileType() == 3) {
                    // The duration in milliseconds becomes m:ss. For 125000 ms this gives 125 s,
                    // then 2 minutes and 5 seconds, shown as "2:05". Minutes are not wrapped into
                    // hours, so 3725000 ms shows "62:05".
                    int fileLeave = fileAppinfo.getDuration() / 1000;
                    int fileMinute = fileLeave / 60;
                    int fileSeconds = fileLeave % 60;
                    String fileMinuteTxt = "";
                    // 秒数不足两位时补零
                    if (fileSeconds < 10) {
                        fileMinuteTxt = "0" + fileSeconds;
                    } else {
                        fileMinuteTxt = fileSeconds + "";
                    }
                    TextView tv = holder.getView(R.id.ixlatra_layoutid_list_dur_textview_8);
                    tv.setText(fileMinute + ":" + fileMinuteTxt);
                    // The size text is formatted by DeviceUtils2.formetFileSize.
                    holder.<TextView>getView(R.id.filemanager_layoutid_music_video_size_7).setText(DeviceUtils2.formetFileSize(fileAppinfo.getFileSize(), false));
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_6_8);
                    holder.setImageDrawable(R.id.ixlatra_layoutid_list_file_8, Apoo00on.getInstance().getResources().getDrawable(R.drawable.wxmanager_music_5));
                    // Audio rows show the music icon view and hide the package icon and the text
                    // badge.
                    holder.setVisible(R.id.ixlatra_layoutid_list_app_8, false);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_8, true);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_textview_8, false);
                    holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());

                } else if (fileAppinfo.getFileType() == 4 || fileAppinfo.getFileType() == 7) {
                    // Document rows swap the roles of the two text views: the duration slot shows
                    // the size, and the size slot shows the file date as yyyy/MM/dd.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    holder.<TextView>getView(R.id.ixlatra_layoutid_list_dur_textview_8).setText(DeviceUtils2.formetFileSize(fileAppinfo.getFileSize(), false));
                    holder.<TextView>getView(R.id.filemanager_layoutid_music_video_size_7).setText(sdf.format(fileAppinfo.getFileTime()));
                    holder.setVisible(R.id.ixlatra_layoutid_list_app_8, false);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_8, false);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_textview_8, true);
                    holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                    // This default badge background stays in place when the URL matches none of
                    // the suffixes below. endsWith is case-sensitive, so a URL ending in "PDF"
                    // matches nothing.
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_7_8);
                    // A URL ending in "text" or "txt" always has ".txt" appended to the shown
                    // title. The other kinds append their extension only when the title does not
                    // already contain it.
                    if (fileAppinfo.getFileUrl() != null && (fileAppinfo.getFileUrl().endsWith("text") || fileAppinfo.getFileUrl().endsWith("txt"))) {
                        holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_7_8);
                        holder.setText(R.id.ixlatra_layoutid_list_file_textview_8, "TXT");
                        holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle() + ".txt");
                    } else if (fileAppinfo.getFileUrl() != null && (fileAppinfo.getFileUrl().endsWith("doc") || fileAppinfo.getFileUrl().endsWith("docx"))) {
                        holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_3_8);
                        holder.setText(R.id.ixlatra_layoutid_list_file_textview_8, "DOC");
                        // A title that is empty, or that lacks ".doc", gets ".doc" appended. A
                        // title such as "report.docx" contains ".doc" and is shown unchanged,
                        // while a URL ending in docx with the title "report" shows "report.doc".
                        if (StringUtils2.isEmpty(fileAppinfo.getTitle()) || !fileAppinfo.getTitle().contains(".doc")) {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle() + ".doc");
                        } else {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                        }
                    } else if (fileAppinfo.getFileUrl() != null && (fileAppinfo.getFileUrl().endsWith("pdf"))) {
                        holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_8_8);
                        holder.setText(R.id.ixlatra_layoutid_list_file_textview_8, "PDF");
                        // Same rule for PDF: ".pdf" is appended only when the title is empty or
                        // lacks it.
                        if (StringUtils2.isEmpty(fileAppinfo.getTitle()) || !fileAppinfo.getTitle().contains(".pdf")) {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle() + ".pdf");
                        } else {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                        }
                    } else if (fileAppinfo.getFileUrl() != null && (fileAppinfo.getFileUrl().endsWith("xls") || fileAppinfo.getFileUrl().endsWith("xlsx"))) {
                        holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_2_8);
                        holder.setText(R.id.ixlatra_layoutid_list_file_textview_8, "XLS");
                        // Same rule for spreadsheets, which checks for and appends ".xls" even
                        // when the URL ends in xlsx.
                        if (StringUtils2.isEmpty(fileAppinfo.getTitle()) || !fileAppinfo.getTitle().contains(".xls")) {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle() + ".xls");
                        } else {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                        }
                    } else if (fileAppinfo.getFileUrl() != null && (fileAppinfo.getFileUrl().endsWith("ppt") || fileAppinfo.getFileUrl().endsWith("pptx"))) {
                        holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.drawable.ixlatra_round_noborder_5_8);
                        holder.setText(R.id.ixlatra_layoutid_list_file_textview_8, "PPT");
                        // Same rule for slides, which checks for and appends ".ppt" even when the
                        // URL ends in pptx.
                        if (StringUtils2.isEmpty(fileAppinfo.getTitle()) || !fileAppinfo.getTitle().contains(".ppt")) {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle() + ".ppt");
                        } else {
                            holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                        }
                    }


                } else if (fileAppinfo.getFileType() == 5) {
                    // For packages the version text is set but the view is then hidden, so only
                    // the labelled size is shown.
                    holder.<TextView>getView(R.id.ixlatra_layoutid_list_dur_textview_8).setText("V:" + fileAppinfo.getVerName());
                    holder.<TextView>getView(R.id.ixlatra_layoutid_list_dur_textview_8).setVisibility(View.GONE);
                    holder.<TextView>getView(R.id.filemanager_layoutid_music_video_size_7).setText("占用大大大小:" + DeviceUtils2.formetFileSize(fileAppinfo.getFileSize(), false));
                    holder.setBackgroundRes(R.id.ixlatra_layoutid_list_icon_8, R.color.mainmanager_white_0);
                    holder.setVisible(R.id.ixlatra_layoutid_list_app_8, true);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_8, false);
                    holder.setVisible(R.id.ixlatra_layoutid_list_file_textview_8, false);
                    holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                    // The package icon comes from DeviceUtils2.showDrawableIcon, using the image
                    // URL and package name, with the unused-package drawable as its fallback.
                    DeviceUtils2.showDrawableIcon(fileAppinfo.getImgUrl(), fileAppinfo.getPackageName(), (ImageView) holder.getView(R.id.ixlatra_layoutid_list_app_8), R.drawable.appmanager_big_unusedpackage_1);
                }
                // Outside selection mode the entity's own check flag is cleared. Leaving selection
                // mode and rebinding therefore drops the selection on every list row that is shown
                // again.
                holder.setChecked(R.id.appmanager_layout_checkbox_app_1, fileAppinfo.isChecked());

                if (isLongClick()) {
                    holder.setVisible(R.id.appmanager_layout_checkbox2_1, true);
                    holder.setChecked(R.id.appmanager_layout_checkbox_app_1, fileAppinfo.isChecked());
                } else {
                    fileAppinfo.setChecked(false);
                    holder.setChecked(R.id.appmanager_layout_checkbox_app_1, fileAppinfo.isChecked());
                    holder.setVisible(R.id.appmanager_layout_checkbox2_1, false);
                }


                //短按的逻辑
                holder.getView(R.id.ixlatra_layoutid_list_item_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside selection mode a tap opens the file in a way that depends on its
                        // type. Inside selection mode it toggles the row through the check-box
                        // handler.
                        if (!isLongClick()) {
                            // 短按音乐文件
                            if (fileAppinfo.getFileType() == 3) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File file = new File(fileAppinfo.getFileUrl());

                                // If the file is missing, the tap returns before startActivity, so
                                // nothing opens.
                                if (!file.exists()) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Uri contentUri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook" + ".fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("oneshot", 0);
                                    intent.putExtra("configchange", 0);
                                    intent.setDataAndType(contentUri, "audio/*");

                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("oneshot", 0);
                                    intent.putExtra("configchange", 0);
                                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                                }
                                context.startActivity(intent);
                            } else if (fileAppinfo.getFileType() == 4 || fileAppinfo.getFileType() == 7) {
                                // 短按文档文件
                                FileOpener.viewFile(context, String.valueOf(new File(fileAppinfo.getFileUrl())));
                            } else if (fileAppinfo.getFileType() == 5) {
                                // Package rows start installation of the file at the row's URL.
                                DeviceUtils2.installApk(context, fileAppinfo.getFileUrl());
                            }
                        } else {
                            // In selection mode the tap goes through the check box, so that it
                            // updates the header totals.
                            holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                        }


                    }
                });
                //长按的逻辑
                holder.getView(R.id.ixlatra_layoutid_list_item_8).setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (!isLongClick()) {
                            // getParentPosition returns the data index of the header that owns
                            // this child. The handler flips the item, recomputes whether the whole
                            // group is checked, adjusts the running size, and reports NOTIFY_ITEM
                            // to both listeners.
                            int parentPosition = getParentPosition(fileAppinfo);
                            fileAppinfo.setChecked(!fileAppinfo.isChecked());
                            FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                            if (parentInfo.getSubItems() != null) {
                                // The header counts as checked only when every child is checked,
                                // and the scan stops at the first unchecked child. An empty
                                // sub-list leaves the flag true.
                                boolean allChecked = true;
                                for (MediaFileItem fileInfo : parentInfo.getSubItems()) {
                                    if (!fileInfo.isChecked()) {
                                        allChecked = false;
                                        break;
                                    }
                                }
                                parentInfo.setChecked(allChecked);
                                // The running total moves by this file's size. With a selected
                                // size of 3000 and a 500-byte file, checking it gives 3500 and
                                // unchecking it returns to 3000.
                                if (fileAppinfo.isChecked()) {
                                    parentInfo.setSelectSize(parentInfo.getSelectSize() + fileAppinfo.getFileSize());
                                } else {
                                    parentInfo.setSelectSize(parentInfo.getSelectSize() - fileAppinfo.getFileSize());
                                }
                                parentInfo.setSelectSize(parentInfo.getSelectSize());
                            }
                            {
                                final ProgressListener listener = RecentFileAdapter.this.changeListener;
                                if (listener != null) {
                                    listener.notify(NOTIFY_ITEM);
                                }
                            }
                            {
                                final app.notify2.OnItemClickListener listener = RecentFileAdapter.this.clickListener;
                                if (listener != null) {
                                    listener.click(NOTIFY_ITEM);
                                }
                            }
                        }
                        return true;

                    }
                });

                // The check-box container forwards to the check box itself.
                holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                    }
                });
                // The item flips before the parent lookup. An item with no header, where the
                // position is -1, still changes state, but its header's totals and the listener
                // are left unchanged.
                holder.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int parentPosition = getParentPosition(fileAppinfo);
                        fileAppinfo.setChecked(!fileAppinfo.isChecked());
                        if (parentPosition == -1) return;
                        FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                        if (parentInfo.getSubItems() != null) {
                            boolean allChecked = true;
                            for (MediaFileItem fileInfo : parentInfo.getSubItems()) {
                                if (!fileInfo.isChecked()) {
                                    allChecked = false;
                                    break;
                                }
                            }
                            parentInfo.setChecked(allChecked);
                            if (fileAppinfo.isChecked()) {
                                parentInfo.setSelectSize(parentInfo.getSelectSize() + fileAppinfo.getFileSize());
                            } else {
                                parentInfo.setSelectSize(parentInfo.getSelectSize() - fileAppinfo.getFileSize());
                            }
                            parentInfo.setSelectSize(parentInfo.getSelectSize());
                        }
                        final ProgressListener listener = RecentFileAdapter.this.changeListener;
                        if (listener != null) {
                            listener.notify(NOTIFY_ITEM);
                        }
                        // Redraws all rows, so the header's check box reflects the new all-checked
                        // state.
                        notifyDataSetChanged();
                    }
                });

                break;
            }

            case TYPE_VIDEO: {
                // Video rows fill in the thumbnail, duration, title and size only for types 2 and
                // 6; other types keep whatever these views last showed.
                final MediaFileItem fileAppinfo = (MediaFileItem) info;
                // 视频缩略图
                if (fileAppinfo.getFileType() == 2 || fileAppinfo.getFileType() == 6) {

                    if (fileAppinfo.getThumpVideoIcon() != null) {
                        ((ImageView) holder.getView(R.id.videomanager_layoutid_list_icon_3)).setImageDrawable(fileAppinfo.getThumpVideoIcon());
                    } else {
                        if (!StringUtils2.isEmpty(fileAppinfo.getFromVideoSoure()) && (fileAppinfo.getFromVideoSoure().equals(Apoo00on.getInstance().getResources().getString(R.string.videomanager_tudou_3)) || fileAppinfo.getFromVideoSoure().equals("QQ视频") || fileAppinfo.getFromVideoSoure().equals("微信视频")) && fileAppinfo.getImgUrl() != null) {
                            ImageUtils.displayImage((ImageView) holder.getView(R.id.videomanager_layoutid_list_icon_3), "file://" + fileAppinfo.getImgUrl(), R.drawable.videomanager_default_3, context);
                        } else if (!StringUtils2.isEmpty(fileAppinfo.getFromVideoSoure()) && fileAppinfo.getImgUrl() != null) {
                            ImageUtils.displayImage((ImageView) holder.getView(R.id.videomanager_layoutid_list_icon_3), fileAppinfo.getImgUrl(), R.drawable.videomanager_default_3, context);
                        } else {
                            ImageUtils.displayImage((ImageView) holder.getView(R.id.videomanager_layoutid_list_icon_3), fileAppinfo.getFileUrl(), R.drawable.videomanager_default_3, context);
                        }
                    }

                    // Same m:ss conversion as audio rows: 65000 ms becomes "1:05".
                    int fileLeave = fileAppinfo.getDuration() / 1000;
                    int fileMinute = fileLeave / 60;
                    int fileSeconds = fileLeave % 60;
                    String fileMinuteTxt = "";
                    // 秒数不足两位时补零
                    if (fileSeconds < 10) {
                        fileMinuteTxt = "0" + fileSeconds;
                    } else {
                        fileMinuteTxt = fileSeconds + "";
                    }
                    TextView tv = holder.getView(R.id.ixlatra_layoutid_list_dur_textview_8);
                    tv.setText(fileMinute + ":" + fileMinuteTxt);
                    holder.<TextView>getView(R.id.filemanager_layout_elvifen_name_app_7).setText(fileAppinfo.getTitle());
                    holder.<TextView>getView(R.id.filemanager_layoutid_music_video_size_7).setText(DeviceUtils2.formetFileSize(fileAppinfo.getFileSize(), false));

                }

                // Same selection rule as list rows: outside selection mode the entity's check flag
                // is cleared and the box is hidden.
                if (isLongClick()) {

                    holder.setVisible(R.id.appmanager_layout_checkbox2_1, true);
                    holder.setChecked(R.id.appmanager_layout_checkbox_app_1, fileAppinfo.isChecked());
                } else {
                    fileAppinfo.setChecked(false);
                    holder.setChecked(R.id.appmanager_layout_checkbox_app_1, fileAppinfo.isChecked());
                    holder.setVisible(R.id.appmanager_layout_checkbox2_1, false);
                }


                // The container forwards to the check box.
                holder.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                    }
                });
                // Same toggle as list rows. A missing header stops the handler after the flip;
                // otherwise the group flag and size are updated, NOTIFY_ITEM is sent and every row
                // is redrawn.
                holder.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int parentPosition = getParentPosition(fileAppinfo);
                        fileAppinfo.setChecked(!fileAppinfo.isChecked());
                        if (parentPosition == -1) return;
                        FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                        if (parentInfo.getSubItems() != null) {
                            boolean allChecked = true;
                            for (MediaFileItem fileInfo : parentInfo.getSubItems()) {
                                if (!fileInfo.isChecked()) {
                                    allChecked = false;
                                    break;
                                }
                            }
                            parentInfo.setChecked(allChecked);
                            if (fileAppinfo.isChecked()) {
                                parentInfo.setSelectSize(parentInfo.getSelectSize() + fileAppinfo.getFileSize());
                            } else {
                                parentInfo.setSelectSize(parentInfo.getSelectSize() - fileAppinfo.getFileSize());
                            }
                            parentInfo.setSelectSize(parentInfo.getSelectSize());
                        }
                        final ProgressListener listener = RecentFileAdapter.this.changeListener;
                        if (listener != null) {
                            listener.notify(NOTIFY_ITEM);
                        }
                        notifyDataSetChanged();
                    }
                });
                // Outside selection mode, a tap on the row is forwarded to the thumbnail's click
                // handler, so row and thumbnail play the video through the same code.
                holder.getView(R.id.ixlatra_layoutid_list_item_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isLongClick()) {
                            holder.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                        } else {
                            holder.getView(R.id.videomanager_layoutid_list_icon_3).performClick();
                        }
                    }
                });
                // Long press starts a selection on this video, in the same way as the list-row
                // long press, reporting NOTIFY_ITEM to both listeners.
                holder.getView(R.id.ixlatra_layoutid_list_item_8).setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (!isLongClick()) {
                            int parentPosition = getParentPosition(fileAppinfo);
                            fileAppinfo.setChecked(!fileAppinfo.isChecked());
                            FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                            if (parentInfo.getSubItems() != null) {
                                boolean allChecked = true;
                                for (MediaFileItem fileInfo : parentInfo.getSubItems()) {
                                    if (!fileInfo.isChecked()) {
                                        allChecked = false;
                                        break;
                                    }
                                }
                                parentInfo.setChecked(allChecked);
                                if (fileAppinfo.isChecked()) {
                                    parentInfo.setSelectSize(parentInfo.getSelectSize() + fileAppinfo.getFileSize());
                                } else {
                                    parentInfo.setSelectSize(parentInfo.getSelectSize() - fileAppinfo.getFileSize());
                                }
                                parentInfo.setSelectSize(parentInfo.getSelectSize());
                            }
                            {
                                final ProgressListener listener = RecentFileAdapter.this.changeListener;
                                if (listener != null) {
                                    listener.notify(NOTIFY_ITEM);
                                }
                            }
                            {
                                final app.notify2.OnItemClickListener listener = RecentFileAdapter.this.clickListener;
                                if (listener != null) {
                                    listener.click(NOTIFY_ITEM);
                                }
                            }
                        }
                        return true;

                    }
                });
                holder.getView(R.id.videomanager_layoutid_list_icon_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 播放视频
                        if (fileAppinfo.getFileType() == 2 || fileAppinfo.getFileType() == 6) {

                            // The catch ends the tap with nothing shown for any exception during
                            // the launch, such as no app that handles the video or a path outside
                            // the provider's roots.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File file = new File(fileAppinfo.getFileUrl());

                                // A missing file ends the tap before any launch.
                                if (!file.exists()) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Uri contentUri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook" + ".fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("oneshot", 0);
                                    intent.putExtra("configchange", 0);
                                    intent.setDataAndType(contentUri, "video/*");

                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("oneshot", 0);
                                    intent.putExtra("configchange", 0);
                                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                                }
                                context.startActivity(intent);
                            } catch (Exception e) {
                            }


                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }


    /**
     * Binds one photo into slot i of a grid row. info is the grid row, which is used to find the
     * group header, and fileinfo is the photo itself. The view ids are found by name with i as the
     * suffix, so i of 2 resolves photo_title_dead2, photo_check_dead2, photo_box_dead2 and
     * photo_position2, all through the cache.
     */
    public final void bindPhoto(BaseViewHolder holder, MultiItemEntity info, final MediaFileItem fileinfo, final int i) {
        System.currentTimeMillis();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int titleId = getResourceId("photo_title_dead" + i, resources, packageName);
        int checkId = getResourceId("photo_check_dead" + i, resources, packageName);
        int boxId = getResourceId("photo_box_dead" + i, resources, packageName);
        int parentId = getResourceId("photo_position" + i, resources, packageName);

        System.currentTimeMillis();
        ImageUtils.displayImageNoAnim((ImageView) holder.getView(titleId), "file://" + fileinfo.getFileUrl(), R.drawable.wxmanager_pic_isnot_show_5, context);

        holder.setChecked(checkId, fileinfo.isChecked());
        // Outside selection mode the photo's check flag is cleared and its box hidden, in the same
        // way as list rows.
        if (isLongClick()) {
            holder.setChecked(checkId, fileinfo.isChecked());
            holder.setVisible(boxId, true);
        } else {
            fileinfo.setChecked(false);
            holder.setChecked(checkId, fileinfo.isChecked());
            holder.setVisible(boxId, false);
        }


        // Outside selection mode, a long press on the slot checks this photo, recomputes the group
        // flag across every photo of every grid row, adjusts the header's running size, and
        // reports NOTIFY_PHOTO to both listeners.
        holder.getView(parentId).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                //长按的逻辑
                if (!isLongClick()) {
                    int parentPosition = getParentPosition(info);
                    fileinfo.setChecked(!fileinfo.isChecked());
                    FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                    if (parentInfo.getSubItems() != null) {
                        // break leaves only the inner loop over one row's photos. The outer loop
                        // keeps going, but the flag, once false, stays false.
                        boolean allChecked = true;
                        for (MediaFileItem fileItem22 : parentInfo.getSubItems()) {
                            for (MediaFileItem fileinfoordinal : fileItem22.getPhotos()) {
                                if (!fileinfoordinal.isChecked()) {
                                    allChecked = false;
                                    break;
                                }
                            }
                        }
                        parentInfo.setChecked(allChecked);
                        // The running size moves by this photo's file size, so checking a
                        // 2000-byte photo adds 2000 to the header's selected size.
                        if (fileinfo.isChecked()) {
                            parentInfo.setSelectSize(parentInfo.getSelectSize() + fileinfo.getFileSize());
                        } else {
                            parentInfo.setSelectSize(parentInfo.getSelectSize() - fileinfo.getFileSize());
                        }
                        parentInfo.setSelectSize(parentInfo.getSelectSize());
                    }
                    {
                        final ProgressListener listener = RecentFileAdapter.this.changeListener;
                        if (listener != null) {
                            listener.notify(NOTIFY_PHOTO);
                        }
                    }
                    {
                        final app.notify2.OnItemClickListener listener = RecentFileAdapter.this.clickListener;
                        if (listener != null) {
                            listener.click(NOTIFY_PHOTO);
                        }
                    }
                }
                return true;
            }
        });
        // A tap on a photo opens the large viewer whether or not selection mode is on; selection
        // goes through the box instead. The handler acts only for type 1 and only when the row's
        // header is found.
        holder.getView(parentId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileinfo.getFileType() == 1) {
                    String originalPath = fileinfo.getFileUrl();
                    int parentPosition = getParentPosition(info);
                    if (parentPosition == -1) return;
                    com.chad.library.adapter.base.entity.AbstractExpandableItem parentInfo = (FileSectionHeader) mData.get(parentPosition);

                    // All photos in the group are gathered into a new list in row order, so the
                    // viewer can page through the whole group starting at the tapped photo.
                    List<MediaFileItem> fileInfoAllList = new ArrayList<>();

                    // 汇总该分组下所有图片
                    for (MediaFileItem fileInfo : (List<MediaFileItem>) parentInfo.getSubItems()) {
                        fileInfoAllList.addAll(fileInfo.getPhotos());
                    }

                    showDeleteDialog(originalPath, dialogCallback, fileInfoAllList, fileinfo);
                }
            }
        });
        // The box area forwards to the check view, so both share one toggle.
        holder.getView(boxId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.getView(checkId).performClick();
            }
        });

        // Photo version of the item check handler. The flip happens before the parent lookup, the
        // group flag is recomputed over all photos, the running size moves by this photo's size,
        // NOTIFY_PHOTO is sent, and every row is redrawn.
        holder.getView(checkId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int parentPosition = getParentPosition(info);
                fileinfo.setChecked(!fileinfo.isChecked());
                if (parentPosition == -1) return;
                FileSectionHeader parentInfo = (FileSectionHeader) mData.get(parentPosition);

                if (parentInfo.getSubItems() != null) {
                    boolean allChecked = true;
                    for (MediaFileItem fileItem22 : parentInfo.getSubItems()) {
                        for (MediaFileItem fileinfoordinal : fileItem22.getPhotos()) {
                            if (!fileinfoordinal.isChecked()) {
                                allChecked = false;
                                break;
                            }
                        }
                    }
                    parentInfo.setChecked(allChecked);
                    if (fileinfo.isChecked()) {
                        parentInfo.setSelectSize(parentInfo.getSelectSize() + fileinfo.getFileSize());
                    } else {
                        parentInfo.setSelectSize(parentInfo.getSelectSize() - fileinfo.getFileSize());
                    }
                    parentInfo.setSelectSize(parentInfo.getSelectSize());
                }
                final ProgressListener listener = RecentFileAdapter.this.changeListener;
                if (listener != null) {
                    listener.notify(NOTIFY_PHOTO);
                }
                notifyDataSetChanged();
            }
        });
        System.currentTimeMillis();
    }


    /**
     * Appends nine folder names. The constructor calls it once; calling it again would add
     * duplicates, which makes no difference to the contains check in convert.
     */
    public final void initDefaultFolderNames() {
        defaultFolderNames.add("QQ接收");
        defaultFolderNames.add("截图");
        defaultFolderNames.add("相机");
        defaultFolderNames.add("QQ保存");
        defaultFolderNames.add("微信");
        defaultFolderNames.add("汽车之家");
        defaultFolderNames.add("资讯");
        defaultFolderNames.add("壁纸");
        defaultFolderNames.add("浏览器");
    }

    /**
     * Returns a cached id when one exists; otherwise it resolves the name once through
     * getIdentifier and caches the result. getIdentifier returns 0 for an unknown name, and that 0
     * is cached as well.
     */
    public final int getResourceId(String idName, Resources resources, String packageName) {
        if (resourceIdCache.get(idName) != null) {
            return resourceIdCache.get(idName);
        }

        int resourceId = resources.getIdentifier(idName, "id", packageName);
        resourceIdCache.put(idName, resourceId);
        return resourceId;
    }

    /**
     * Shows or hides the whole slot container for index, resolving its id through the same cache
     * as bindPhoto.
     */
    public final void setPhotoPositionVisibility(BaseViewHolder holder, int index, int visibility) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int parentId = getResourceId("photo_position" + index, resources, packageName);
        holder.getView(parentId).setVisibility(visibility);
    }

    /**
     * A new dialog is built on each call, with delete enabled before show, and it receives the
     * whole group's photos and the tapped one.
     */
    public final void showDeleteDialog(String path, DeleteCallback mDialogCallback, List<MediaFileItem> allPhotoItems, MediaFileItem clickItem) {
        BigPhotoDialog mDeleteDialog = new BigPhotoDialog(context, mDialogCallback);
        mDeleteDialog.setShowDeleteDialog(true);
        mDeleteDialog.show(allPhotoItems, clickItem);
    }

    @Override
    public void delete(int position) {
        getData().remove(headerOffset + 1 + position);
    }

    /**
     * Returns the same list object the adapter binds from.
     */
    public List<MultiItemEntity> getListData() {
        return mData;
    }

    /**
     * Read by every bind and handler to choose between the normal and the selection behaviour.
     */
    public boolean isLongClick() {
        return longClickMode;
    }

    /**
     * Changes only the flag. Rows show the new mode once they are bound again.
     */
    public void setLongClick(boolean longClick) {
        this.longClickMode = longClick;
    }


}
