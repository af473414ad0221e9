package com.health.aimanager.manager.mainmanager.fragment;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.ibook.R;
import com.kyle.radiogrouplib.NestedRadioGroup;

/**
 * Updates the price, order title and tip text whenever the plan radio group changes. planText is
 * the one-element array also used by the dialog, so both stay in step.
 */
public class MyFragment$VipMemberDialog$PlanChangeListener implements NestedRadioGroup.OnCheckedChangeListener {
    public final MyFragment$VipMemberDialog vipMemberDialog;
    public final String[] planText;
    public final TextView planTipView;

    public MyFragment$VipMemberDialog$PlanChangeListener(MyFragment$VipMemberDialog vipMemberDialog, String[] planText, TextView planTipView) {
        this.vipMemberDialog = vipMemberDialog;
        this.planText = planText;
        this.planTipView = planTipView;
    }

    @Override
    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
        // Debug message is built but not logged
        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
        // These three branches must match the price and text values set in VipMemberDialog.onBind,
        // or the tip and the charged amount will differ. For example, rl_year gives 19.99.
        if (checkedId == R.id.rl_year) {
            vipMemberDialog.fragment.defaultPrice[0] = "19.99";
            vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(3年会员-再送36个月)";
            planText[0] = "3年会员-再送36个月，共6年(72个月)";
        } else if (checkedId == R.id.rl_3month) {
            vipMemberDialog.fragment.defaultPrice[0] = "9.99";
            vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(1年会员-再送12个月)";
            planText[0] = "1年会员-再送12个月，共2年(24个月)";
        } else if (checkedId == R.id.rl_1month) {
            vipMemberDialog.fragment.defaultPrice[0] = "5.99";
            vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(1个月会员)";
            planText[0] = "1个月会员";
        }
        new StringBuilder().append("onCheckedChanged total==").append(vipMemberDialog.fragment.defaultPrice[0])
                .append("，payContentStr[0]==").append(vipMemberDialog.fragment.vipSuffixes[0]);
        // The tip view may be absent; the fragment fields are still updated, so payment uses the
        // new plan.
        if (planTipView != null) {
            planTipView.setText(new SpanUtils().
                    append("您开通的是:").
                    append(planText[0])
                    .setClickSpan(new MyFragment$VipMemberDialog$PlanChangeListener$ProductSpan(this))
                    .append("，支付:").
                    append(vipMemberDialog.fragment.defaultPrice[0])
                    .setClickSpan(new MyFragment$VipMemberDialog$PlanChangeListener$PriceSpan(this))
                    .append("元").
                    create());
        }
    }
}
