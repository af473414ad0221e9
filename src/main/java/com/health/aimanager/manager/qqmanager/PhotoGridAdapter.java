/*
 * Binds PhotoFileItem cells in a picture grid. Each cell loads the file as an image and mirrors
 * the item's checked state on a checkbox and an overlay. Types 107 and 112 also get a background
 * and a size label. Taps on the surrounding box are forwarded to the checkbox, whose handler
 * stores the new state in the item, rebinds the cell and reports the layout position to the click
 * listener.
 */
package com.health.aimanager.manager.qqmanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util2.SpKeys;
import app.util2.ImageUtils;
import app.util2.DeviceUtils2;

import app.notify2.OnItemClickListener;

import app.cleaner.wechat.DismissListener;

/**
 * QQ 专清 二级页面列表 图片Grid列表适配器
 *
 */
public class PhotoGridAdapter extends BaseQuickAdapter<PhotoFileItem, BaseViewHolder> {

    public Context context;
    public int viewType;
    public List<PhotoFileItem> files;
    /**
     * Pattern "0.0" keeps one fractional digit, so 2.36 is formatted as "2.4".
     */
    public DecimalFormat decimalFormat;

    public app.notify2.OnItemClickListener clickListener;

    public DismissListener callback;

    /**
     * Layout qqmanager_pic_only_6_dead must provide every view id referenced in convert.
     */
    public PhotoGridAdapter(Context context, List<PhotoFileItem> files, int viewType, app.notify2.OnItemClickListener clickListener, DismissListener callback) {
        super(R.layout.qqmanager_pic_only_6_dead, files);
        this.context = context;
        this.files = files;
        decimalFormat = new DecimalFormat("0.0");
        this.viewType = viewType;
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void convert(final BaseViewHolder helper, final PhotoFileItem item) {
        ImageUtils.displayImageNoAnim((ImageView) helper.getView(R.id.iv_photo_mouth), "file://" + item.getFilePath(),
                R.drawable.wxmanager_pic_isnot_show_5, context);
        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7, item.isChecked())
                .setGone(R.id.iv_photo_checked, item.isChecked());

        // Types 107 and 112 show the background and the formatted size;
        // videomanager_layoutid_list_text_3 appears only while the item is checked.
        if (item.getType() == 107 || item.getType() == 112) {
            helper.setVisible(R.id.v_item_video_bg, true)
                    .setVisible(R.id.videomanager_layoutid_list_text_3, item.isChecked())
                    .setText(R.id.tv_wx_video_text, DeviceUtils2.formetFileSize(item.getSize(), false));
        } else {
            // Other types hide both views and clear the size text, so a recycled cell does not
            // keep a previous item's label.
            helper.setVisible(R.id.v_item_video_bg, false)
                    .setVisible(R.id.videomanager_layoutid_list_text_3, false)
                    .setText(R.id.tv_wx_video_text, "");
        }

        if (SpKeys.pendingFlagB) {

            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String selectItemPath = item.getFilePath();

                    String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getTime()));
                    Toast.makeText(context, selectItemPath + "  创建时间  " + curTime, Toast.LENGTH_SHORT).show();

                    return false;
                }
            });

        }

        // The box forwards its tap to the checkbox, so a single handler does the toggling.
        helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
            }
        });

        helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled, so this reads the new state; the rebind below
                // then updates the checked overlay.
                boolean check = ((CheckBox) helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7)).isChecked();
                item.setChecked(check);

                PhotoGridAdapter.this.notifyItemChanged(helper.getLayoutPosition());

                if (clickListener != null)
                    clickListener.click(helper.getLayoutPosition());
            }
        });

    }

}
