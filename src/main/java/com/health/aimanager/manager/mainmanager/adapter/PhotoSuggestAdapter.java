/*
 * Fills each photo-cleaning category card from a CategoryGroup in four steps. It sets a size line,
 * then a title and description chosen by the group's title, then up to four preview thumbnails
 * gathered from its month sections, then a click listener. Preview slots are shown or hidden by
 * whether a photo exists at that index, so the card's layout follows how many photos the group
 * holds. Tapping hands a new PhotoSuggestFragment, tagged with the group's real name, to the
 * PhotoCleanActivity that must be the adapter's context.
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
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.filemanager.photo.CategoryGroup;
import app.photo.suggest.PhotoSuggestFragment;

import app.util2.DeviceUtils2;
import app.util2.ImageUtils;

/**
 * Adapter for photo-cleaning category cards; each card shows a size, a title line, up to four
 * preview thumbnails, and opens a PhotoSuggestFragment when tapped.
 */
public class PhotoSuggestAdapter extends BaseQuickAdapter<CategoryGroup, BaseViewHolder> {

    public DecimalFormat sizeFormat;
    public List<CategoryGroup> items;
    public Context context;
    public PhotoCleanActivity host;

    public PhotoSuggestAdapter(Context context, ArrayList<CategoryGroup> items, String category) {
        super(R.layout.filemanager_photo_suggest7_7,items);
        this.context = context;
        this.items = items;
        sizeFormat = new DecimalFormat("0.0");
        this.category = category;
        // This cast throws ClassCastException unless the context is a PhotoCleanActivity.
        host = (PhotoCleanActivity) context;
    }

    public String category;

    @Override
    public void convert(BaseViewHolder helper, final CategoryGroup item) {
       // A positive selected size is shown with an 已选 prefix in color 0xFFFF6600; otherwise the
       // total size is shown in 0xff333333. Both branches set the color, so a recycled card does
       // not keep the other one.
       if(item.getSelectSize()>0){
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7,"已选 "+ DeviceUtils2.formetFileSizeNotFond(item.getSelectSize())).setTextColor(R.id.filemanager_layoutid_head_photo_size_file_list_7,0xFFFF6600);
        }else{
            helper.setText(R.id.filemanager_layoutid_head_photo_size_file_list_7,DeviceUtils2.formetFileSizeNotFond(item.getTotalSize())).setTextColor(R.id.filemanager_layoutid_head_photo_size_file_list_7,0xff333333);
        }

        // getTitle() must be non-null, since a switch on a String throws NullPointerException on
        // null.
        switch (item.getTitle()){
            // Screenshots get a count line when the total is above zero (12 gives 无用截图定时删除，共12张)
            // and a fixed prompt when it is zero.
            case "手机截图":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7,R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getTotalNum()>0?"无用截图定时删除，共"+item.getTotalNum()+"张":"删除无用截图，节省大大");
                break;
            case "相似图片":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7,R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;
            case "旧时光":
                helper.setImageResource(R.id.filemanager_layoutid_head_photo_pic_file_list_7,R.drawable.default_icon)
                        .setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;
            // Unmatched titles set no icon, so the thumbnail view keeps whatever image it last
            // had.
            default :
                helper.setText(R.id.filemanager_layoutid_head_photo_title_file_list_7,item.getTitle())
                        .setText(R.id.filemanager_layoutid_head_photo_number_file_list_7,item.getDesc());
                break;

        }


        // Collects preview photos from the MonthSectionItem entries in order; entries that are not
        // MonthSectionItem, or groups with null or empty sub-items, contribute nothing.
        List<PhotoFileItem>  list = new ArrayList<>();
        if(item.getList()!=null&&item.getList().size()>0){
            for (int i = 0; i < item.getList().size(); i++) {
                if(item.getList().get(i) instanceof MonthSectionItem){
                    if(((MonthSectionItem)item.getList().get(i)).getSubItems()!=null&&((MonthSectionItem)item.getList().get(i)).getSubItems().size()>0){
                        for (int j = 0; j < ((MonthSectionItem)item.getList().get(i)).getSubItems().size(); j++) {
                                // Sub-items are added while the list holds four or fewer, so it
                                // stops growing at five; the slots below read only indexes 0 to 3.
                                if(list.size()<=4){
                                    list.add(((MonthSectionItem)item.getList().get(i)).getSubItems().get(j));
                                }
                            }

                        }

                }
            }
        }
        // Each slot reads a fixed index and relies on the exception from list.get to hide itself:
        // with two photos collected, slots one and two are shown and slots three and four go GONE.
        // setGone(true) runs only if loading did not throw.
        try {
            ImageUtils.displayImageNoAnim((ImageView)helper.getView(R.id.iv_clean_photo_suggest_1),"file://"+list.get(0).getFilePath(), R.drawable.wxmanager_pic_isnot_show_5,context);
            helper.setGone(R.id.iv_clean_photo_suggest_1,true);
        } catch (Exception e) {
            helper.setGone(R.id.iv_clean_photo_suggest_1,false);
        }

        try {
            ImageUtils.displayImageNoAnim((ImageView)helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest2_7),"file://"+list.get(1).getFilePath(), R.drawable.wxmanager_pic_isnot_show_5,context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest2_7,true);
        } catch (Exception e) {
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest2_7,false);
        }


        try {
            ImageUtils.displayImageNoAnim((ImageView)helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest3_7),"file://"+list.get(2).getFilePath(), R.drawable.wxmanager_pic_isnot_show_5,context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest3_7,true);
        } catch (Exception e) {
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest3_7,false);
        }


        try {
            ImageUtils.displayImageNoAnim((ImageView)helper.getView(R.id.filemanager_layoutid_photo_suggest7_suggest4_7),"file://"+list.get(3).getFilePath(), R.drawable.wxmanager_pic_isnot_show_5,context);
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest4_7,true);
        } catch (Exception e) {
            helper.setGone(R.id.filemanager_layoutid_photo_suggest7_suggest4_7,false);
        }


        // The listener is replaced on every bind, so it always refers to the card's current group.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StringBuilder().append("item.getRealName()==").append(item.getRealName()).append(",item.getTitle()==").append(item.getTitle());
                // Unlike the listener in PhotoItemAdapter, this one resets no selection state
                // before the fragment is added.
                PhotoSuggestFragment fragment = new PhotoSuggestFragment();
                fragment.setFragmentTag(item.getRealName());
                host.addFragment(fragment,item.getTitle());
            }
        });

    }
}
