/*
 * Binds ApkListBean entries into two row kinds chosen by getItemType(). Type 1 uses a grid layout
 * with a tip badge and a remote image. Type 2 uses an account-row layout whose hint views depend
 * on list size and row position. The constructor registers both layouts and stores the same list
 * in items, which convert reads for its size check. Beans of any other type are left unbound.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.entity.ApkListResponse;

import java.util.ArrayList;
import java.util.List;

import app.util2.ImageUtils;

public class MineMultiAdapter extends BaseMultiItemQuickAdapter<ApkListResponse.ApkListBean, BaseViewHolder> {

    public List<ApkListResponse.ApkListBean> items;
    public Context context;

    public MineMultiAdapter(Context context, ArrayList<ApkListResponse.ApkListBean> urllist) {
        super(urllist);
        addItemType(1, R.layout.mainmanager_urllist_grid_0);
        addItemType(2, R.layout.mainmanager_myaccount_0);
        this.context = context;
        this.items = urllist;

    }

    @Override
    public void convert(BaseViewHolder helper, final ApkListResponse.ApkListBean item) {
        switch (item.getItemType()) {
            case 1:
                // The badge shows the tip text only when it is non-empty and is hidden otherwise,
                // so a recycled cell does not keep an old tip.
                if(!TextUtils.isEmpty(item.getTips())){
                    helper.setGone(R.id.tv_red_point,true).setText(R.id.tv_red_point,item.getTips());
                }else{
                    helper.setGone(R.id.tv_red_point,false);
                }
                helper.setText(R.id.mainmanger_layoutid_urllist_content_0, item.getSiteName())
                    .setGone(R.id.mainmanger_layoutid_mine_myaccount_right_0,item.getIsRedDot()==1)
                    ;
                ImageUtils.displayImage((ImageView) helper.getView(R.id.mainmanger_layoutid_urllist_grid_0), item.getBigImgUrl(), R.drawable.mainmanager_pic_0, context);
                break;
            case 2:
                // With more than four items, the row whose getPosition() minus one equals 4 shows
                // the suggest hint and hides the account hint, and every other type-2 row does the
                // reverse. With four or fewer, only the row at adjusted index 0 hides both, and
                // other rows keep whatever visibility their recycled view had.
                if(items.size()>4){
                    if(helper.getPosition()-1==4){
                        helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7,true).setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0,false);
                    }else{
                        helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7,false).setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0,true);
                    }
                }else{
                    if(helper.getPosition()-1==0){
                        helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7,false).setGone(R.id.mainmanger_layoutid_mine_myaccount_hint_0,false);
                    }
                }
                // The literal site URL openMarketAvtivity gets a bundled drawable instead of a
                // remote image load.
                if("openMarketAvtivity".equals(item.getSiteUrl())){
                    helper.setImageResource(R.id.mainmanger_layoutid_mine_myaccount_img_0, R.drawable.mainmanager_mine_app_market_0);
                }else{
                    ImageUtils.displayImage((ImageView) helper.getView(R.id.mainmanger_layoutid_mine_myaccount_img_0), item.getImgUrl(), R.drawable.mainmanager_pic_0, context);
                }

                helper.setText(R.id.mainmanger_layoutid_mine_myaccount_textview_0, item.getSiteName())
                        .setText(R.id.mainmanger_layoutid_mine_myaccount_content_0, item.getTips())
                        .setGone(R.id.mainmanger_layoutid_mine_myaccount_right_0,item.getIsRedDot()==1)
                ;

                break;
        }
    }
}
