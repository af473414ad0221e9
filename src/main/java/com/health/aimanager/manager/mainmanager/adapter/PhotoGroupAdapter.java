/*
 * Keeps month headers and their photos in one flat list and keeps the two levels' check states in
 * step. Toggling a header's checkbox sets every child to match. Toggling a photo recomputes
 * whether all of its siblings are checked and sets the header to that. After each check change,
 * the header listener receives click(0) and the whole list is redrawn. Tapping a photo finds its
 * header row, records that position and opens a PhotoDeleteDialog over the month's photos, passing
 * on the item and pick callbacks.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MonthSectionItem;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.text.DecimalFormat;
import java.util.List;

import app.cleaner.wechat.DismissListener;
import app.cleaner.ui.PhotoDeleteDialog;
import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;
import app.util2.ImageUtils;

/**
 * Adapter for a photo list grouped by month: rows of view type 1 are MonthSectionItem headers that
 * expand and collapse their PhotoFileItem children, rows of view type 0 are single photos.
 */
public class PhotoGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public Context context;
    public String title;
    /**
     * Formats with one digit after the decimal point.
     */
    public DecimalFormat decimalFormat;
    public app.notify2.OnItemClickListener headerListener;
    public OnDeleteListener itemCallback;
    public DismissListener pickCallback;
    /**
     * Adapter position of the header above the photo that was last tapped, written just before its
     * delete dialog opens.
     */
    public int selectedPosition;

    public PhotoGroupAdapter(Context context, List<MultiItemEntity> data,
                             String title,
                             app.notify2.OnItemClickListener headerListener, OnDeleteListener itemCallback, DismissListener pickCallback) {
        super(data);
        this.context = context;
        mData = data;
        // The base adapter picks a layout from each entity's getItemType, so headers must report 1
        // and photos 0 to match these registrations.
        addItemType(1, R.layout.filemanager_photo_list_head_7);
        addItemType(0, R.layout.qqmanager_pic_only_6_dead);

        decimalFormat = new DecimalFormat("0.0");
        this.title = title;
        this.headerListener = headerListener;
        this.itemCallback = itemCallback;
        this.pickCallback = pickCallback;
    }


    @Override
    public void convert(BaseViewHolder helper,
                                       MultiItemEntity item) {
        // view type 1 is the month header, 0 is a single photo
        switch (helper.getItemViewType()) {
            case 1->{
                final MonthSectionItem group = (MonthSectionItem) item;
                // Ints are added before the first string joins, so the year is shifted by 1900
                // numerically and the parenthesised month by one; a year value of 100 and a month
                // of 0 print as 2000年1月.
                helper.setText(R.id.appmanager_layout_name_header_1, group.getYear() + 1900 + "年" + (group.getMonth() + 1) + "月")

                        .setChecked(R.id.appmanager_layout_check_header_app_1,
                                group.isChecked());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is -1 while the holder is detached or mid-removal;
                        // the guard stops expand or collapse from acting on that value.
                        int pos = helper.getAdapterPosition();
                        if (pos != -1) {
                            if (group.isExpanded()) {
                                // The false argument expands or collapses without animation.
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }
                        }
                    }
                });


                // The header's outer box forwards taps to the header checkbox, so both run the
                // same toggle.
                helper.getView(R.id.appmanager_layout_checkbox_header_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.appmanager_layout_check_header_app_1).performClick();
                    }
                });

                helper.getView(R.id.appmanager_layout_check_header_app_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The header's new state is pushed to every child, so a partly checked
                        // month becomes fully checked or fully unchecked in one tap.
                        group.setChecked(!group.isChecked());
                        if (group.getSubItems() != null) {
                            for (PhotoFileItem child : group.getSubItems()) {
                                if (child.isChecked() != group.isChecked()) {//保持一致
                                    child.setChecked(group.isChecked());

                                }
                            }
                        }
                        // A full redraw is needed because the child rows changed state as well as
                        // the header.
                        notifyDataSetChanged();
                        if (getHeaderListener() != null) {
                            getHeaderListener().click(0);
                        }
                    }
                });
            }case 0->{
            // Arrow cases do not fall through, so a header row never runs the photo binding below.
            final PhotoFileItem item1 = (PhotoFileItem) item;
            ImageUtils.displayImage(helper.getView(R.id.iv_photo_mouth), "file://" + item1.getFilePath(),
                    R.drawable.wxmanager_pic_isnot_show_5, context);
            // The checkbox and the iv_photo_checked overlay both follow the model's state, so they
            // cannot disagree after a rebind.
            helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7,
                    item1.isChecked())
                    .setVisible(R.id.iv_photo_checked,
                            item1.isChecked());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemsForClick() != null) {
                        // getParentPosition walks back through the flat list to the adapter
                        // position of the header that owns the photo.
                        if (getItemsForPick().get(getParentPosition(item)) != null) {
                            MonthSectionItem item = (MonthSectionItem) getItemsForHeader().get(getParentPosition(item1));

                            selectedPosition = getParentPosition(item1);
                            PhotoDeleteDialog deleteDialog = new PhotoDeleteDialog(getContext(), getItemCallback(), getPickCallback());
                            // The index inside the month is the photo's adapter position minus its
                            // header's position minus one; with a header at 4 and the photo at 7,
                            // the dialog opens on subitem 2.
                            deleteDialog.show(item.getSubItems(), helper.getAdapterPosition() - getParentPosition(item1) - 1);
                        }
                    }
                }
            });
            helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
                }
            });
            // The new state is taken from the model, not from the CheckBox widget, then written
            // back before the header is recomputed.
            helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int parentPos = getParentPosition(item1);
                    // A parent position of -1 means no owning header was found, and the tap then
                    // changes nothing.
                    if (getItems() != null && parentPos != -1) {

                        boolean isChecked = !item1.isChecked();
                        item1.setChecked(isChecked);

                        MonthSectionItem group = (MonthSectionItem) getItemsForCheck().get(parentPos);
                        if (group.getSubItems() != null) {
                            boolean allChecked = true;//全选
                            // The loop stops at the first unchecked child. A non-empty group that
                            // has every child checked marks its header checked. An empty, non-null
                            // list also leaves allChecked true.
                            for (PhotoFileItem child : group.getSubItems()) {
                                if (!child.isChecked()) {
                                    allChecked = false;
                                    break;
                                }
                            }
                            group.setChecked(allChecked);
                        }
                        if (getHeaderListener() != null) {
                            getHeaderListener().click(0);
                        }
                        notifyDataSetChanged();


                    }
                }
            });
            // Both branches set the visibility because holders are reused, and a badge left from
            // an earlier optimal item would otherwise stay visible.
            if (item1.isOptimal()) {
                helper.getView(R.id.img_optimal).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_optimal).setVisibility(View.GONE);
            }
        }
        }
    }

    /**
     * This accessor and the other list getters below all return the same mData list as a raw List,
     * so get() yields Object and callers cast it to the header or photo type.
     */
    private List getItemsForClick() {
        return (List) mData;
    }

    private app.notify2.OnItemClickListener getHeaderListener() {
        return headerListener;
    }

    private OnDeleteListener getItemCallback() {
        return itemCallback;
    }

    private List getItemsForHeader() {
        return (List) mData;
    }

    private List getItemsForPick() {
        return (List) mData;
    }

    private Context getContext() {
        return context;
    }

    private DismissListener getPickCallback() {
        return pickCallback;
    }

    private List getItemsForCheck() {
        return (List) mData;
    }

    private List getItems() {
        return (List) mData;
    }
}
