package com.health.aimanager.manager.mainmanager.fragment;

import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import app.util2.DeviceUtils2;

/**
 * Binds the VIP purchase dialog layout. It seeds the fragment's shared one-slot arrays
 * (defaultPrice, vipSuffixes, payChannels), which the listeners then keep current.
 */
public class MyFragment$VipMemberDialog extends OnBindView<CustomDialog> {
    public final MyFragment fragment;
    public final AppCompatActivity activity;
    public final String payContent;

    public MyFragment$VipMemberDialog(MyFragment fragment, int layoutId, AppCompatActivity activity, String payContent) {
        super(layoutId);
        this.fragment = fragment;
        this.activity = activity;
        this.payContent = payContent;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {


        TextView tv_month_pay = v.findViewById(R.id.tv_month_pay3);
        TextView tv_count_pay = v.findViewById(R.id.tv_count_pay3);
        TextView tv_price_normal = v.findViewById(R.id.tv_price_normal3);
        TextView tv_price_spare = v.findViewById(R.id.tv_price_spare3);
        // Plan card labels are hard-coded. These prices must match the values in the isChecked
        // blocks below and in PlanChangeListener.
        tv_month_pay.setText("1个月会员");
        tv_count_pay.setText("¥5.99");
        tv_price_normal.setText("原价:¥9.98");
        tv_price_spare.setText("新人特惠");

        TextView tv_month_pay2 = v.findViewById(R.id.tv_3month_pay2);
        TextView tv_count_pay2 = v.findViewById(R.id.tv_count_pay2);
        TextView tv_price_normal2 = v.findViewById(R.id.tv_price_normal2);
        TextView tv_price_spare2 = v.findViewById(R.id.tv_price_spare2);
        tv_month_pay2.setText("1年会员");
        tv_count_pay2.setText("¥9.99");
        tv_price_normal2.setText("原价:¥19.98");
        tv_price_spare2.setText("限时再送12个月");

        TextView tv_year_pay = v.findViewById(R.id.tv_year_info);
        TextView tv_count_pay1 = v.findViewById(R.id.tv_year_count);
        TextView tv_price_normal1 = v.findViewById(R.id.tv_price_normal1);
        TextView tv_price_spare1 = v.findViewById(R.id.tv_year_price_spare1);
        tv_year_pay.setText("3年会员");
        tv_count_pay1.setText("¥19.99");
        tv_price_normal1.setText("原价:¥59.98");
        tv_price_spare1.setText("限时再送36个月");

        LinearLayout titleWarning = v.findViewById(R.id.title_warning);
        // The title view is handed to the fragment and later read back through getVipInfoView.
        // Here it is always shown with the non-VIP text, even when the warning row is hidden.
        MyFragment.setVipInfoView(fragment, v.findViewById(R.id.title_info));
        if (VipPayHelper.getVipStatusLocal()) {
            titleWarning.setVisibility(View.GONE);
        } else {
            titleWarning.setVisibility(View.VISIBLE);
        }
        MyFragment.getVipInfoView(fragment).setVisibility(View.VISIBLE);
        MyFragment.getVipInfoView(fragment).setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");
        TextView topTitle = v.findViewById(R.id.tv_top_title);
        topTitle.setText("VIP会员特权");
        TextView info2 = v.findViewById(R.id.my_info_vip);
        info2.setText("　　" + "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。\n" +
                "　　" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");
        // A one-element array, so PlanChangeListener can replace the text seen by the tip.
        final String[] planText = {"1个月会员"};
        ImageView close = v.findViewById(R.id.btn_close);
        close.setOnClickListener(new MyFragment$VipMemberDialog$CloseClickListener(this, dialog));
        final BadgeTextView payButton = v.findViewById(R.id.button_paygo);
        final TextView selectTip = v.findViewById(R.id.select_tip2);
        final NestedRadioGroup planGroup = v.findViewById(R.id.nestedGroup);
        tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        tv_price_normal.setPaintFlags(tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        NestedRadioLayout yearLayout = v.findViewById(R.id.rl_year);
        NestedRadioLayout plan3MonthLayout = v.findViewById(R.id.rl_3month);
        NestedRadioLayout planMonthLayout = v.findViewById(R.id.rl_1month);
        // Default plan: 1 gives one month, 2 gives one year, 3 gives three years, and any other
        // value falls back to one month.
        if (VipPayHelper.vipServiceMenberDefault() == 1) {
            yearLayout.setChecked(false);
            plan3MonthLayout.setChecked(false);
            planMonthLayout.setChecked(true);
        } else if (VipPayHelper.vipServiceMenberDefault() == 2) {
            yearLayout.setChecked(false);
            plan3MonthLayout.setChecked(true);
            planMonthLayout.setChecked(false);
        } else if (VipPayHelper.vipServiceMenberDefault() == 3) {
            yearLayout.setChecked(true);
            plan3MonthLayout.setChecked(false);
            planMonthLayout.setChecked(false);
        } else {
            yearLayout.setChecked(false);
            plan3MonthLayout.setChecked(false);
            planMonthLayout.setChecked(true);
        }
        // The independent checks run in order, so if several plans were checked the last one (one
        // month) would win.
        if (yearLayout.isChecked()) {
            fragment.defaultPrice[0] = "19.99";
            fragment.vipSuffixes[0] = "万能检讨书(3年会员-再送36个月)";
            planText[0] = "3年会员-再送36个月，共6年(72个月)";
        }
        if (plan3MonthLayout.isChecked()) {
            fragment.defaultPrice[0] = "9.99";
            fragment.vipSuffixes[0] = "万能检讨书(1年会员-再送12个月)";
            planText[0] = "1年会员-再送12个月，共2年(24个月)";
        }
        if (planMonthLayout.isChecked()) {
            fragment.defaultPrice[0] = "5.99";
            fragment.vipSuffixes[0] = "万能检讨书(1个月会员)";
            planText[0] = "1个月会员";
        }
        // Debug message is built but not logged
        new StringBuilder().append("init total==").append(fragment.defaultPrice[0]).append("，payContentStr[0]==")
                .append(fragment.vipSuffixes[0]);
        // The initial tip is built here; after that, PlanChangeListener rebuilds it.
        selectTip.setText(new SpanUtils().
                append("您开通的是:").
                append(planText[0])
                .setClickSpan(new MyFragment$VipMemberDialog$ProductSpan(this))
                .append("，支付:").
                append(fragment.defaultPrice[0])
                .setClickSpan(new MyFragment$VipMemberDialog$PriceSpan(this))
                .append("元").
                create());
        // The listener is attached after the initial setChecked calls, so the seeded values are
        // not overwritten during setup.
        planGroup.setOnCheckedChangeListener(new MyFragment$VipMemberDialog$PlanChangeListener(this, planText, selectTip));
        payButton.setText("立即开通会员");
        final NestedRadioGroup payMethodGroup = v.findViewById(R.id.nestedGroup2);
        NestedRadioLayout payWxView = v.findViewById(R.id.rl_wxpay);
        // WeChat is preselected, so payChannels[0] always starts as "wx".
        payWxView.setChecked(true);
        NestedRadioLayout payAlipayView = v.findViewById(R.id.rl_alipay);
        payAlipayView.setChecked(false);
        if (payWxView.isChecked()) {
            fragment.payChannels[0] = "wx";
        }
        if (payAlipayView.isChecked()) {
            fragment.payChannels[0] = "zfb";
        }
        new StringBuilder().append("init pay==").append(fragment.payChannels[0]);
        payMethodGroup.setOnCheckedChangeListener(new MyFragment$VipMemberDialog$PayMethodChangeListener(this));
        payButton.setOnClickListener(new MyFragment$VipMemberDialog$PayClickListener(this, dialog, payButton));
        TextView vipTip = v.findViewById(R.id.vip_tip);
        String currentChannel = DeviceUtils2.getContext().getString(R.string.channel_id);

        // Both branches show the tip, so the channel id does not change what is displayed.
        if (currentChannel != null) {
            if (currentChannel.equals("20230211")) {
                vipTip.setVisibility(View.VISIBLE);
            } else {
                vipTip.setVisibility(View.VISIBLE);
            }
        }
        if (vipTip != null) {
            // Without LinkMovementMethod, the agreement span would not receive clicks.
            vipTip.setMovementMethod(LinkMovementMethod.getInstance());
            vipTip.setText(new SpanUtils().
                    append("点开通即视为阅读并同意").
                    append("《会员服务协议》").
                    setClickSpan(new MyFragment$VipMemberDialog$AgreementSpan(this))
                    .append("。").
                    create());
        }
    }
}
