/*
 * Shows grouped notifications in one flat list through BaseMultiItemQuickAdapter, binding header
 * rows from NotifyAppItem and notification rows from NotifyEntry. Tapping a notification row fires
 * its PendingIntent, then removes the entry from both its group's sub-item list and the flat data,
 * and drops the group header once no entries are left. If firing fails, the owning app is launched
 * instead. onItemDismiss applies the same removal to a position arriving through ItemMoveListener,
 * and it can also remove a whole group. Both paths call notifyDataSetChanged and then report to
 * the OnDeleteListener, so the group lists and the flat list must stay in step.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.notifymanager.NotifyAppItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.TimeUtils;

import app.util2.FileCleaner;
import app.util2.DeviceUtils2;

import app.notify2.ItemMoveListener;
import app.notify2.NotifyEntry;
import app.notify2.OnDeleteListener;

/**
 * Flat list adapter mixing group header rows (TYPE_HEAD, a NotifyAppItem) and notification rows
 * (TYPE_ITEM, a NotifyEntry); a group's children sit directly after it in the list.
 */
public class NotifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemMoveListener {


    /**
     * Used to look up an installed app's icon when a notification carries no bitmap.
     */
    public Context context;
    /**
     * View type ids: the constructor maps TYPE_HEAD to the header layout and TYPE_ITEM to the
     * entry layout, and convert switches on them.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Called after each removal with the argument 0; when null, no callback is made.
     */
    public OnDeleteListener deleteListener;

    public NotifyAdapter(Context context, List<MultiItemEntity> list, OnDeleteListener deleteListener) {
        super(list);
        this.context = context;
        addItemType(TYPE_HEAD, R.layout.notifymanager_head_2);
        addItemType(TYPE_ITEM, R.layout.notifymanager_item_2);
        this.deleteListener = deleteListener;
    }


    /**
     * Binds one row by its view type, so the casts to NotifyAppItem or NotifyEntry rely on each
     * entity's reported type matching its class.
     */
    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                final NotifyAppItem group = (NotifyAppItem) item;
                // setGone with false makes the view GONE, so the first header in the list hides
                // this view and every later header shows it.
                if (helper.getAdapterPosition() == 0) {
                    helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7, false);
                } else {
                    helper.setVisible(R.id.filemanager_layoutid_photo_suggest7_hint_7, true);
                }
                // Clicks on the header's "more" view go to the adapter's child click listener.
                helper.setText(R.id.filemanager_layoutid_document_textview_title_7, group.getTitle()).addOnClickListener(R.id.notifymanger_layoutid_head_more_2);
                break;
            case TYPE_ITEM:
                // Rows are recycled, so the title and description are cleared and the description
                // hidden first; otherwise an entry with no title or text would show a previous
                // entry's strings.
                helper.setText(R.id.filemanager_layoutid_document_textview_title_7, "").setText(R.id.filemanager_layout_elvifen_desc_7, "").setGone(R.id.filemanager_layout_elvifen_desc_7, false);
                final NotifyEntry notificationItem = (NotifyEntry) item;
                if (!TextUtils.isEmpty(notificationItem.getTitle())) {
                    // Titles that contain a font tag are parsed as HTML so their colour markup
                    // renders; other titles are set as plain text.
                    if (notificationItem.getTitle().contains("<font")) {
                        helper.setText(R.id.filemanager_layoutid_document_textview_title_7, Html.fromHtml(notificationItem.getTitle()));
                    } else {
                        helper.setText(R.id.filemanager_layoutid_document_textview_title_7, notificationItem.getTitle());
                    }
                }
                // The description shows only when both title and text are non-empty, so a text
                // without a title stays hidden.
                if (!TextUtils.isEmpty(notificationItem.getTitle()) && !TextUtils.isEmpty(notificationItem.getText())) {
                    helper.setVisible(R.id.filemanager_layout_elvifen_desc_7, true);
                    if (notificationItem.getText().contains("<font")) {
                        helper.setText(R.id.filemanager_layout_elvifen_desc_7, Html.fromHtml(notificationItem.getText()));
                    } else {
                        helper.setText(R.id.filemanager_layout_elvifen_desc_7, notificationItem.getText());
                    }
                }
                // From Android M on, the notification's small icon bitmap is preferred, then the
                // large icon, then the app icon; earlier versions always use the app icon. If none
                // is found, the image bound before stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (notificationItem.getSmallIcon() != null) {
                        helper.setImageBitmap(R.id.notifymanger_layoutid_item_icon_2, notificationItem.getSmallIcon());
                    } else if (notificationItem.getLargeIcon() != null) {
                        helper.setImageBitmap(R.id.notifymanger_layoutid_item_icon_2, notificationItem.getLargeIcon());
                    } else {
                        Drawable drawable = FileCleaner.getAppIcon(context, notificationItem.getPackageName());
                        if (drawable != null) {
                            helper.setImageDrawable(R.id.notifymanger_layoutid_item_icon_2, drawable);
                        }
                    }
                } else {
                    Drawable drawable = FileCleaner.getAppIcon(context, notificationItem.getPackageName());
                    if (drawable != null) {
                        helper.setImageDrawable(R.id.notifymanger_layoutid_item_icon_2, drawable);
                    }
                }
                // Both calls target the same view, so the second one wins and the row shows the
                // string from dealTime.
                helper.setText(R.id.filemanager_layoutid_music_video_time_7, notificationItem.getSubText())
                        .setText(R.id.filemanager_layoutid_music_video_time_7, dealTime(notificationItem.getTime()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        try {
                            // A null or cancelled PendingIntent throws here, which skips the
                            // removal below and launches the app from the catch block instead.
                            notificationItem.getPendingIntent().send();
                            // Index of the entry's header in the flat list, or -1 when none is
                            // found; in that case only the refresh and the callback run.
                            int position = getParentPosition(item);
                            if (position != -1) {
                                ((NotifyAppItem) getData().get(position)).removeSubItem(notificationItem);
                                // The header sits above the child, so removing the child first
                                // leaves the index in position valid. Example: a header at 3 with
                                // its only child at 4; row 4 goes, the header's sub-list is now
                                // empty, and row 3 goes.
                                getData().remove(helper.getLayoutPosition());
                                if (((NotifyAppItem) getData().get(position)).getSubItems() == null || ((NotifyAppItem) getData().get(position)).getSubItems().size() == 0) {
                                    getData().remove(position);
                                }
                            }
                            // A full refresh, because one or two rows may have gone and every
                            // later position shifts.
                            notifyDataSetChanged();
                            if (deleteListener != null) {
                                deleteListener.delete(0);
                            }
                        } catch (Exception e) {
                            // The notification's intent could not be sent, so open its app instead
                            DeviceUtils2.startApk(notificationItem.getPackageName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Makes a short label from a millisecond timestamp by comparing the day values from TimeUtils.
     * The same day gives HH:mm, one day back gives the word for yesterday, and two days back gives
     * the word for the day before yesterday. Anything else, including a day after today, gives
     * MM-dd. Example: nowDay minus itemDay equal to 2 returns the second word.
     */
    public String dealTime(long time) {
        int nowDay = TimeUtils.getTimeByDay();
        int itemDay = TimeUtils.changeTimeToDay(time);
        if (nowDay == itemDay) {
            Date date = new Date(time);
            // A new formatter is built on each call, using the device's default locale and time
            // zone.
            SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("HH:mm");
            return SimpleDateFormat.format(date);
        } else if (nowDay - itemDay == 1) {
            return "昨天";
        } else if (nowDay - itemDay == 2) {
            return "前天";
        } else {
            Date date = new Date(time);
            SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("MM-dd");
            return SimpleDateFormat.format(date);
        }
    }

    /**
     * Removes the row at a flat-list position. A header takes its entries with it, and an entry
     * takes its header when it was the last one. Any exception, such as an out-of-range position,
     * is swallowed, yet the delete listener below is still called.
     */
    @Override
    public void onItemDismiss(int position) {
        try {
            if (getData().get(position) instanceof NotifyAppItem) {
                NotifyAppItem group = (NotifyAppItem) getData().get(position);
                // Removes the group row and its child rows from the flat list
                if (group != null && group.getSubItems() != null) {
                    // Removing at the same index takes the next row each time, because later rows
                    // shift up. n loop removals plus the one after the block remove n+1 rows: the
                    // header and its n entries. Example: a header at 5 with 2 entries removes rows
                    // 5, 6 and 7.
                    for (int i = 0; i < group.getSubItems().size(); i++) {
                        getData().remove(position);
                    }
                    // Emptied so the group object no longer holds the entries just removed.
                    group.getSubItems().clear();
                }
                getData().remove(position);
            } else if (getData().get(position) instanceof NotifyEntry) {
                // Same removal as the tap path in convert: the entry leaves its group, then the
                // list, and the header goes when no entries remain; with no header found, nothing
                // is removed.
                int parentPosition = getParentPosition((MultiItemEntity) getData().get(position));
                if (parentPosition != -1) {
                    ((NotifyAppItem) getData().get(parentPosition)).removeSubItem((NotifyEntry) getData().get(position));
                    getData().remove(position);
                    if (((NotifyAppItem) getData().get(parentPosition)).getSubItems() == null
                            || ((NotifyAppItem) getData().get(parentPosition)).getSubItems().size() == 0) {
                        getData().remove(parentPosition);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
        if (deleteListener != null) {
            deleteListener.delete(0);
        }
    }

    /**
     * Empty, so moves reported through ItemMoveListener leave the data order unchanged.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }
}
