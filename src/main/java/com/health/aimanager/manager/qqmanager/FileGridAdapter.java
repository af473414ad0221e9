/*
 * Binds PhotoFileItem rows in a list: each row shows either an icon image or a coloured extension
 * badge, plus the name, date, size and a checkbox. convert first puts the row in the icon state.
 * Then, by item type, path suffix and the item's load-failure flag, it either fills the icon or
 * calls bindFileExtension, which swaps to the badge and colours it by suffix. A checkbox tap
 * writes the new state into the item, rebinds the row and reports the adapter position to the
 * click listener.
 */
package com.health.aimanager.manager.qqmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import app.util2.SpKeys;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import app.notify2.OnItemClickListener;

import app.cleaner.wechat.DismissListener;

/**
 * QQ 专清 二级页面列表 文件Grid列表适配器
 *
 */
public class FileGridAdapter extends BaseQuickAdapter<PhotoFileItem, BaseViewHolder> {

    /**
     * Used for colour resources, the apk icon lookup, Glide and the long-press toast.
     */
    public Context context;
    public int viewType;
    /**
     * The same list passed to the superclass constructor as the adapter data is also kept here.
     */
    public List<PhotoFileItem> files;

    /**
     * Told the layout position after every checkbox toggle; may be null, which the handler checks.
     */
    public app.notify2.OnItemClickListener clickListener;

    public DismissListener callback;

    /**
     * Layout qqmanager_list_app_trash_wechat_6 must contain every view id used in convert and
     * bindFileExtension, and the extension view's background must be a GradientDrawable or the
     * cast in bindFileExtension throws.
     */
    public FileGridAdapter(Context context, List<PhotoFileItem> files, int viewType, app.notify2.OnItemClickListener clickListener, DismissListener callback) {
        super(R.layout.qqmanager_list_app_trash_wechat_6, files);
        this.context = context;
        this.files = files;
        this.viewType = viewType;
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, final PhotoFileItem item) {
        // Type 111 items always get the fixed drawable wxmanager_wechat_audio_icon_5 and never the
        // extension badge, whatever their path.
        if (item.getType() == 111) {
            helper.setGone(R.id.videomanager_layoutid_list_icon_3, true)
                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7, false)
                    .setImageResource(R.id.videomanager_layoutid_list_icon_3, R.drawable.wxmanager_wechat_audio_icon_5);
        } else {
            // Every other item also starts in the icon state with the badge hidden, because rows
            // are recycled and an earlier binding may have left the badge showing; the branches
            // below switch to the badge when needed.
            helper.setGone(R.id.videomanager_layoutid_list_icon_3, true)
                    .setGone(R.id.filemanager_layout_elvifen_ext_file_7, false);

            // Paths ending in .apk show the icon FileCleaner returns for that package file, so
            // they never reach the suffix badge.
            if (item.getFilePath().endsWith(".apk")) {
                ((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3)).setImageDrawable(FileCleaner.getAppIcon(context, item.getFilePath()));
            } else {
                // Items flagged as a failed picture load only get further work while
                // SpKeys.enabledFlagA is set; otherwise the row stays in the icon state and no
                // image is set here.
                if (item.isPicLoadFaile()) {
                    if (SpKeys.enabledFlagA) {
                        try {
                            // The load goes into a hand-written Target whose only active callback
                            // is onLoadFailed, so a successful load leaves the icon view as it
                            // was.
                            Glide.with(context)
                                    .load(R.drawable.wxmanager_wechat_audio_icon_5)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(new Target<Drawable>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            // On failure the flag is cleared on the item, so a
                                            // later bind takes the direct badge branch, and this
                                            // row switches to the badge now.
                                            item.setPicLoadFaile(false);
                                            bindFileExtension(helper, item);
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void getSize(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void setRequest(@Nullable Request request) {

                                        }

                                        @Nullable
                                        @Override
                                        public Request getRequest() {
                                            return null;
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onStop() {

                                        }

                                        @Override
                                        public void onDestroy() {

                                        }
                                    });
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Items with no recorded load failure and no .apk suffix go straight to the
                    // badge.
                    bindFileExtension(helper, item);
                }
            }

        }


        // The size text is coloured mainmanager_theme_color_0 while checked and
        // clean_mainmanager_color_666666_0 otherwise, so its colour follows each rebind.
        helper.setText(R.id.filemanager_layout_elvifen_name_app_7, item.getFileName())
                .setText(R.id.filemanager_layout_elvifen_desc_7, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getDate()))
                .setTextColor(R.id.filemanager_layoutid_music_video_size_7, item.isChecked() ? context.getResources().getColor(R.color.mainmanager_theme_color_0) : context.getResources().getColor(R.color.clean_mainmanager_color_666666_0))
                .setText(R.id.filemanager_layoutid_music_video_size_7, DeviceUtils2.formetFileSize(item.getSize(), false))
                .setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked());

        // A tap on the wider checkbox2 area is forwarded as a click on the real checkbox, so both
        // routes run the same toggle handler.
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });

        helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick has already toggled the checkbox, so isChecked here is the new
                // state to store.
                boolean check = ((CheckBox) helper.getView(R.id.appmanager_layout_checkbox_app_1)).isChecked();
                item.setChecked(check);

                // Rebinding refreshes the size colour from the updated item before the listener is
                // told.
                FileGridAdapter.this.notifyItemChanged(helper.getLayoutPosition());

                if (clickListener != null)
                    clickListener.click(helper.getLayoutPosition());
            }
        });

        // The long-press toast showing the path and creation time is only attached while
        // SpKeys.pendingFlagB is set.
        if (SpKeys.pendingFlagB) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getTime()));
                    Toast.makeText(context, item.getFilePath()+ "  创建时间  " + curTime, Toast.LENGTH_SHORT).show();

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

    }

    /**
     * Hides the icon, shows the extension badge and fills it from the text after the last dot of
     * the file name. Suffixes are matched with contains, in order: the media list first, then doc,
     * pdf, ppt, xls and txt. For example "report.pdf" gives "pdf" and the pdf colour. "notes.docx"
     * contains "doc" and gets the doc colour. "archive.zip" matches nothing and shows "?" in the
     * default colour.
     */
    public final void bindFileExtension(BaseViewHolder helper, PhotoFileItem item) {
        String suffix;
        helper.setGone(R.id.videomanager_layoutid_list_icon_3, false)
                .setGone(R.id.filemanager_layout_elvifen_ext_file_7, true);
        // The background is recoloured in place, so every branch below sets a colour to overwrite
        // the one left by a previous binding.
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.filemanager_layout_elvifen_ext_file_7).getBackground();
        if (item.getFileName().contains(".") && item.getFileName().length() > item.getFileName().lastIndexOf(".")) {
            // A name ending in a dot yields an empty suffix and falls to the inner "?" branch; a
            // name with no dot goes to the outer else.
            suffix = item.getFileName().substring(item.getFileName().lastIndexOf(".") + 1, item.getFileName().length());
            if (!TextUtils.isEmpty(suffix)) {
                helper.setText(R.id.filemanager_layout_elvifen_ext_file_7, suffix);
                if (suffix.contains("mp3") || suffix.contains("ape") || suffix.contains("flac") || suffix.contains("wav") || suffix.contains("wma") || suffix.contains("amr") || suffix.contains("rm") || suffix.contains("rmvb") || suffix.contains("mwv") || suffix.contains("avi") || suffix.contains("3gp") || suffix.contains("flv") || suffix.contains("mp4") || suffix.contains("mov") || suffix.contains("amv")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_music_5));
                } else if (suffix.contains("doc")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
                } else if (suffix.contains("pdf")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
                } else if (suffix.contains("ppt")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
                } else if (suffix.contains("xls")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
                } else if (suffix.contains("txt")) {
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
                } else {
                    helper.setText(R.id.filemanager_layout_elvifen_ext_file_7, "?");
                    drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
                }
            } else {
                helper.setText(R.id.filemanager_layout_elvifen_ext_file_7, "?");
                drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
            }
        } else {
            helper.setText(R.id.filemanager_layout_elvifen_ext_file_7, "?");
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
        }
    }
}
