/*
 * Binds a flat list of day-grouped file entries to three row layouts: a header row with a day
 * checkbox, item count and date, a grid row with up to four thumbnails, and a list row with up to
 * four files showing icon, name, time and size. Each grid or list row reads its files from the
 * group's getFourItem(). Every slot fetches its file by index inside its own try block, so a short
 * list or a bad entry hides that slot instead of failing the row. Clicks are only registered here
 * and are handled by the host through the adapter's child-click callback. Checked state is read at
 * bind time, so a change appears on screen only after the row is rebound.
 */
package com.health.aimanager.manager.wxmanager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util2.SpKeys;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import app.cleaner.wechat.WxManagerDayGroup;
import app.cleaner.wechat.WxManagerFileItem;

public class WeChatFileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public Context context;
    public List<MultiItemEntity> items;
    /**
     * Text placed before each header's count; for example, prefix P with a total of 12 renders as
     * P12项.
     */
    public String countPrefix;

    /**
     * Each entity's getItemType() must return one of the three codes registered below: 1 for day
     * headers, 11 for thumbnail grid rows and 12 for file list rows.
     */
    public WeChatFileAdapter(Context context, List<MultiItemEntity> items, String countPrefix) {
        super(items);
        this.addItemType(1, R.layout.wxmanager_list_head_5);
        this.addItemType(11, R.layout.wxmanager_item_pic_5_dead);
        this.addItemType(12, R.layout.wxmanager_item_list_5);
        this.context = context;
        this.items = items;
        this.countPrefix = countPrefix;
    }

    /**
     * Runs on every bind, including rebinds of recycled holders. That is why each branch sets
     * every toggled view both ways instead of setting only the non-default state.
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                // The spacer and divider above a header are hidden on the header at layout
                // position 0 and shown on every later header, which they part from the rows above.
                if (helper.getLayoutPosition() == 0) {
                    helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7_mainmanager_white_0, false)
                            .setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7_gay, false);
                } else {
                    helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7_mainmanager_white_0, true)
                            .setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7_gay, true);
                }
                // A header entity that is not a WxGarbageDayEntity still gets its spacer
                // visibility set, but keeps the checkbox, count and date left by the recycled
                // view.
                if (item instanceof WxGarbageDayEntity) {
                    WxGarbageDayEntity parentboj = (WxGarbageDayEntity) item;

                    // Only the header checkbox gets a click listener, so selecting a whole day
                    // goes through the host's child-click handler.
                    helper.setChecked(R.id.appmanager_layout_check_header_app_1, parentboj.isChecked())
                            .setText(R.id.appmanager_layout_name_header_1, countPrefix + parentboj.getTotalNum() + "项")
                            .addOnClickListener(R.id.appmanager_layout_check_header_app_1)
                            .setText(R.id.tv_big_header_days, parentboj.getStringDay());

                }
                break;
            case 11:
                // Grid row: indexes 0 to 3 of getFourItem() fill cells 1_5, 52, 53 and 54. For a
                // group with fewer than four files, get() throws for the remaining indexes, and
                // the catch sets that cell INVISIBLE so it keeps its place in the row.
                if (item instanceof WxManagerDayGroup) {
                    WxManagerDayGroup parentboj = (WxManagerDayGroup) item;

                    try {
                        // The catch takes any exception: an index past the list, a
                        // ClassCastException from an entry that is not a WxManagerFileItem, or a
                        // null file. Each one hides the whole cell, even after the next line has
                        // made it visible.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(0);

                        // Visibility must be set again because a recycled holder may have had this
                        // cell hidden by a shorter group.
                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_1_5, true);
                        // A file counts as video when its type code is 6, when its path ends in
                        // .mp4, or when its type code is 4 and its path contains sight_. For
                        // example, type 4 at a path containing sight_1.jpg gets the video overlay.
                        if (file.getFileType() == 6 || file.getFile().getAbsolutePath().endsWith(".mp4")
                                || (file.getFileType() == 4 && file.getFile().getAbsolutePath().contains("sight_"))) {
                            // The overlay shows the formatted size. The extra label shows only
                            // while the file is checked.
                            helper.setGone(R.id.v_item_video_bg_1, true)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_1, file.isChecked())
                                    .setText(R.id.tv_wx_video_text_1, DeviceUtils2.formetFileSize(file.getFileSize(), false));
                        } else {
                            // Non-video cells hide both video views, undoing anything a previous
                            // bind showed.
                            helper.setGone(R.id.v_item_video_bg_1, false)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_1, false);
                        }
                        // The cell and its checkbox both register click listeners. Their checked
                        // look comes from file.isChecked() now, so a toggle shows only after a
                        // rebind.
                        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_1, file.isChecked())
                                .setVisible(R.id.iv_photo_checked_1, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_1_5)
                                .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_1);
                        displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_1), "file://" + file.getFile().getAbsolutePath(), context);
                    } catch (Exception e) {
                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_1_5, false);
                    }

                    try {
                        // Second file, same steps as the first. Here the image is requested before
                        // the checkbox is bound; since displayImage catches its own errors, the
                        // order changes nothing.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(1);

                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, true);
                        if (file.getFileType() == 6 || file.getFile().getAbsolutePath().endsWith(".mp4")
                                || (file.getFileType() == 4 && file.getFile().getAbsolutePath().contains("sight_"))) {
                            helper.setGone(R.id.v_item_video_bg_2, true)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_2, file.isChecked())
                                    .setText(R.id.tv_wx_video_text_2, DeviceUtils2.formetFileSize(file.getFileSize(), false));
                        } else {
                            helper.setGone(R.id.v_item_video_bg_2, false)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_2, false);
                        }
                        displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_2), "file://" + file.getFile().getAbsolutePath(), context);
                        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_2, file.isChecked())
                                .setVisible(R.id.iv_photo_checked_2, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                                .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_2);

                    } catch (Exception e) {
                        // INVISIBLE, not GONE, so a group of one file still lays out as a row of
                        // four cell widths.
                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, false);
                    }

                    try {
                        // Third file; this cell is hidden whenever the group holds two files or
                        // fewer.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(2);

                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, true);
                        if (file.getFileType() == 6 || file.getFile().getAbsolutePath().endsWith(".mp4")
                                || (file.getFileType() == 4 && file.getFile().getAbsolutePath().contains("sight_"))) {
                            helper.setGone(R.id.v_item_video_bg_3, true)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_3, file.isChecked())
                                    .setText(R.id.tv_wx_video_text_3, DeviceUtils2.formetFileSize(file.getFileSize(), false));
                        } else {
                            helper.setGone(R.id.v_item_video_bg_3, false)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_3, false);
                        }
                        displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_3),
                                "file://" + file.getFile().getAbsolutePath(), context);
                        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_3, file.isChecked())
                                .setVisible(R.id.iv_photo_checked_3, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                                .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_3);
                    } catch (Exception e) {
                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, false);
                    }

                    try {
                        // Fourth file; all four cells show only when the group holds at least four
                        // valid entries.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(3);

                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, true);
                        if (file.getFileType() == 6 || file.getFile().getAbsolutePath().endsWith(".mp4")
                                || (file.getFileType() == 4 && file.getFile().getAbsolutePath().contains("sight_"))) {
                            helper.setGone(R.id.v_item_video_bg_4, true)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_4, file.isChecked())
                                    .setText(R.id.tv_wx_video_text_4, DeviceUtils2.formetFileSize(file.getFileSize(), false));
                        } else {
                            helper.setGone(R.id.v_item_video_bg_4, false)
                                    .setGone(R.id.videomanager_layoutid_list_text_3_4, false);
                        }
                        displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_4),
                                "file://" + file.getFile().getAbsolutePath(), context);
                        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_4, file.isChecked())
                                .setVisible(R.id.iv_photo_checked_4, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                                .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_4);
                    } catch (Exception e) {
                        helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, false);
                    }
                }
                break;
            case 12:
                // List row: same four-slot scheme as the grid row, but a missing slot uses
                // setGone(false). GONE takes the slot out of the layout, so the row shows only the
                // files present.
                if (item instanceof WxManagerDayGroup) {
                    WxManagerDayGroup parentboj = (WxManagerDayGroup) item;


                    try {
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(0);
                        // Type code 8 gets the fixed audio drawable. Any other file gets an icon
                        // chosen from the file by FileCleaner.showIconByFile. Both branches show
                        // the icon view and hide the ext_file view.
                        if (file.getFileType() == 8) {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_1, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_1, false)
                                    .setImageResource(R.id.videomanager_layoutid_list_icon_3_1, R.drawable.wxmanager_wechat_audio_icon_5);
                        } else {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_1, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_1, false);
                            FileCleaner.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3_1), file.getFile());
                        }
                        // Pattern ahh:mm is the AM/PM marker followed by 12-hour time. A file last
                        // modified at 14:05 reads PM02:05 in an English locale. The formatter is
                        // built per bind in the default locale, so the marker text follows the
                        // device language.
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_1_5, true)
                                .setText(R.id.filemanager_layout_elvifen_name_app_7_1, file.getFile().getName())
                                .setText(R.id.filemanager_layout_elvifen_desc_7_1, new SimpleDateFormat("ahh:mm").format(new Date(file.getFile().lastModified())))
                                .setText(R.id.filemanager_layoutid_music_video_size_7_1, DeviceUtils2.formetFileSize(file.getFileSize(), false))
                                .setChecked(R.id.appmanager_layout_checkbox_app_1_1, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_1_5)
                                .addOnClickListener(R.id.appmanager_layout_checkbox_app_1_1);
                    } catch (Exception e) {
                        // Any failure hides the whole entry, including a file that exists but
                        // throws while its name, date or size is read.
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_1_5, false);
                    }
                    try {
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(1);
                        // Second file, same icon choice and field binding as the first.
                        if (file.getFileType() == 8) {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_2, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_2, false)
                                    .setImageResource(R.id.videomanager_layoutid_list_icon_3_2, R.drawable.wxmanager_wechat_audio_icon_5);

                        } else {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_2, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_2, false);
                            FileCleaner.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3_2), file.getFile());
                        }
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_52, true)
                                .setText(R.id.filemanager_layout_elvifen_name_app_7_2, file.getFile().getName())
                                .setText(R.id.filemanager_layout_elvifen_desc_7_2, new SimpleDateFormat("ahh:mm").format(new Date(file.getFile().lastModified())))
                                .setText(R.id.filemanager_layoutid_music_video_size_7_2, DeviceUtils2.formetFileSize(file.getFileSize(), false))
                                .setChecked(R.id.appmanager_layout_checkbox_app_1_2, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                                .addOnClickListener(R.id.appmanager_layout_checkbox_app_1_2);
                    } catch (Exception e) {
                        // GONE here means a group of one file renders as a single entry with no
                        // blank slots.
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_52, false);
                    }
                    try {
                        // Third file, present only for groups of three or more.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(2);
                        if (file.getFileType() == 8) {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_3, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_3, false)
                                    .setImageResource(R.id.videomanager_layoutid_list_icon_3_3, R.drawable.wxmanager_wechat_audio_icon_5);
                        } else {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_3, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_3, false);
                            FileCleaner.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3_3), file.getFile());
                        }
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_53, true)
                                .setText(R.id.filemanager_layout_elvifen_name_app_7_3, file.getFile().getName())
                                .setText(R.id.filemanager_layout_elvifen_desc_7_3, new SimpleDateFormat("ahh:mm").format(new Date(file.getFile().lastModified())))
                                .setText(R.id.filemanager_layoutid_music_video_size_7_3, DeviceUtils2.formetFileSize(file.getFileSize(), false))
                                .setChecked(R.id.appmanager_layout_checkbox_app_1_3, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                                .addOnClickListener(R.id.appmanager_layout_checkbox_app_1_3);
                    } catch (Exception e) {
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_53, false);
                    }

                    try {
                        // Fourth file; this slot binds only when getFourItem() holds at least four
                        // entries.
                        WxManagerFileItem file = (WxManagerFileItem) parentboj.getFourItem().get(3);
                        if (file.getFileType() == 8) {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_4, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_4, false)
                                    .setImageResource(R.id.videomanager_layoutid_list_icon_3_4, R.drawable.wxmanager_wechat_audio_icon_5);
                        } else {
                            helper.setGone(R.id.videomanager_layoutid_list_icon_3_4, true)
                                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7_4, false);
                            FileCleaner.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3_4), file.getFile());
                        }
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_54, true)
                                .setText(R.id.filemanager_layout_elvifen_name_app_7_4, file.getFile().getName())
                                .setText(R.id.filemanager_layout_elvifen_desc_7_4, new SimpleDateFormat("ahh:mm").format(new Date(file.getFile().lastModified())))
                                .setText(R.id.filemanager_layoutid_music_video_size_7_4, DeviceUtils2.formetFileSize(file.getFileSize(), false))
                                .setChecked(R.id.appmanager_layout_checkbox_app_1_4, file.isChecked())
                                .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                                .addOnClickListener(R.id.appmanager_layout_checkbox_app_1_4);
                    } catch (Exception e) {
                        helper.setGone(R.id.wxmanager_layoutid_item_list_all_54, false);
                    }
                }
                break;
        }

    }


    /**
     * Loads only while SpKeys.enabledFlagA is set. When it is off, the ImageView keeps
     * whatever it last showed, including a recycled bitmap. The same drawable serves as
     * placeholder and error image. Any exception is ignored so a bad image never breaks binding.
     */
    public void displayImage(ImageView imageView, String uri, Context context) {

        try {
            if (SpKeys.enabledFlagA == true) {
                // dontAnimate skips Glide's transition, so a rebound thumbnail swaps at once.
                // RESOURCE disk caching stores the decoded, resized image rather than the source
                // file.
                Glide.with(context)
                        .load(uri)
                        .dontAnimate()
                        .placeholder(R.drawable.videomanager_default_3)
                        .error(R.drawable.videomanager_default_3)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {
        }

    }
}
