/*
 * Fills each photo category row from a CategoryGroup and, on tap, clears that group's selection
 * before opening its detail fragment in the host activity. convert sets the texts, shows the
 * selected size in place of the total when any is selected, and loads a thumbnail from the group's
 * first entry. The click listener is set again on every bind, so a recycled row always opens the
 * group it currently shows.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MonthSectionItem;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.filemanager.photo.CategoryGroup;
import app.photo.suggest.PhotoSuggestFragment;

import app.util2.DeviceUtils2;
import app.util2.ImageUtils;

/**
 * Adapter for photo category rows showing the title, count, a size and the first photo as a
 * thumbnail; tapping opens the category's PhotoSuggestFragment.
 */
public class PhotoItemAdapter extends BaseQuickAdapter<CategoryGroup, BaseViewHolder> {

    public DecimalFormat sizeFormat;
    public List<CategoryGroup> items;
    public Context context;
    public PhotoCleanActivity host;

    public PhotoItemAdapter(Context context, ArrayList<CategoryGroup> items) {
        super(R.layout.filemanager_photo_item_7,items);
        this.context = context;
        this.items = items;
        sizeFormat = new DecimalFormat("0.0");
        // The context must be a PhotoCleanActivity, or this cast throws ClassCastException; host
        // is what the fragment is added to on tap.
        host = (PhotoCleanActivity) context;
    }

    @Override
    public void convert(BaseViewHolder helper, final CategoryGroup item) {

        helper.setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,"谨慎删除，共"+item.getTotalNum()+"张");

        // A positive selected size takes precedence, so a group with 3 MB of 10 MB selected shows
        // the 3 MB figure; zero falls back to the total.
        if(item.getSelectSize()>0){
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7, DeviceUtils2.formetFileSize(item.getSelectSize(),false));
        }else{

            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7,DeviceUtils2.formetFileSize(item.getTotalSize(),false));
        }
        if(item.getList()!=null&&item.getList().size()>0){
           // Only the first list entry is used for the thumbnail; if it is not a MonthSectionItem or has
           // no sub-items, the recycled image is left unchanged.
           if(item.getList().get(0) instanceof MonthSectionItem){
                if(((MonthSectionItem)item.getList().get(0)).getSubItems()!=null&&((MonthSectionItem)item.getList().get(0)).getSubItems().size()>0){
                    ImageUtils.displayImageNoAnim((ImageView)helper.getView(R.id.filemanager_layoutid_head_photo_pic_file_list_7),"file://"+((MonthSectionItem)item.getList().get(0)).getSubItems().get(0).getFilePath(), R.drawable.wxmanager_pic_isnot_show_5,context);
                }
           }

        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSuggestFragment fragment = new PhotoSuggestFragment();

                // Before the fragment opens, each MonthSectionItem in the group is unchecked with
                // its select size zeroed, and each of its sub-items is unchecked, so the group's
                // selection is cleared by the time the fragment is added. Entries of other types
                // are skipped.
                if(item.getList()!=null&&item.getList().size()>0){
                    for (int i = 0; i < item.getList().size(); i++) {
                        if(item.getList().get(i) instanceof MonthSectionItem){
                            ((MonthSectionItem)item.getList().get(i)).setChecked(false);
                            ((MonthSectionItem)item.getList().get(i)).setSelectSize(0);
                            if(((MonthSectionItem)item.getList().get(i)).getSubItems()!=null&&((MonthSectionItem)item.getList().get(i)).getSubItems().size()>0){
                                for (int j = 0; j < ((MonthSectionItem)item.getList().get(i)).getSubItems().size(); j++) {
                                    ((MonthSectionItem)item.getList().get(i)).getSubItems().get(j).setChecked(false);
                                }

                            }

                        }
                    }
                }

                // The fragment is tagged with the group's real name, while the title is passed
                // separately to addFragment.
                fragment.setFragmentTag(item.getRealName());
                host.addFragment(fragment,item.getTitle());
            }
        });

    }
}
