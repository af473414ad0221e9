/*
 * Binds ScanItem entries into the top rows of a big-garbage list, setting a size text, name, icon,
 * hot marker and an optional notice tag for each row. convert calls formetSizeWithOutDecimal only
 * once the item reports its scan finished; until then the size reads "--".
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;

import java.text.DecimalFormat;
import java.util.List;

import app.scan.model.ScanItem;

public class BigGarbageTopAdapter extends BaseQuickAdapter<ScanItem, BaseViewHolder> {
    public List<ScanItem> items;
    public Context context;

    public BigGarbageTopAdapter(Context context, List<ScanItem> items) {
        super(R.layout.mainmanager_biggarbage_top_0,items);
        this.context = context;
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, final ScanItem item) {

        // The hot marker shows only while isRed_point() is true, because setGone(id, visible)
        // makes the view VISIBLE on true and GONE on false.
        helper.setText(R.id.tv_big_photo_number,item.isScanFinish()? formetSizeWithOutDecimal(item.getTotalSize()):"--")
                        .setText(R.id.mainmanger_layoutid_biggargage_top_album_0,item.getName())
            .setGone(R.id.mainmanger_layoutid_biggargage_top_hot_0,item.isRed_point())
                .setImageResource(R.id.mainmanger_layoutid_biggargage_top_pic_0,item.getResoureId());

                // Notices 1 and 2 each set their own label and background and then show the tag.
                // Any other value, including 0, hides it, so a recycled row does not keep a stale
                // tag.
                switch (item.getNotice()){
                    default:
                        helper.setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,false);
                        break;
                    case 1:
                        helper.setText(R.id.mainmanger_layoutid_biggargage_top_notice_0,"占用多")
                                .setBackgroundRes(R.id.mainmanger_layoutid_biggargage_top_notice_0,R.drawable.mainmanager_biggarbage_yellow_0)
                                .setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,true);
                        break;
                    case 2:
                        helper.setText(R.id.mainmanger_layoutid_biggargage_top_notice_0,"增长快")
                                .setBackgroundRes(R.id.mainmanger_layoutid_biggargage_top_notice_0,R.drawable.mainmanager_biggarbage_red_0)
                                .setGone(R.id.mainmanger_layoutid_biggargage_top_notice_0,true);
                        break;
                }


    }


    /**
     * Rounds to whole units, switching units at 1000 of each and adding about half a unit before
     * shifting: 1600 bytes gives (2100>>10)=2KB, and 1024000 gives (1536000>>20)=1MB. From
     * 1048576000 on, whole megabytes are divided by 1024 with two decimals, so 1048576000 gives
     * 1000/1024, shown as 0.98GB.
     */
    public String formetSizeWithOutDecimal(long size) {
        if (size <= 0) {
            return "0";
        } else if (size < 1000L) {
            return size + "B";
        } else if (size < 1024000L) {
            return ((size + 500L) >> 10) + "KB";
        } else if (size < 1048576000L) {
            return ((size + 512000L) >> 20) + "MB";
        } else {
            return new DecimalFormat("0.00").format((size >> 20) / 1024.0F) + "GB";
        }
    }

}
