package com.health.aimanager.manager.mainmanager.fragment;

import com.health.aimanager.ibook.R;
import com.kyle.radiogrouplib.NestedRadioGroup;

/**
 * Tracks the payment-method radio group and records the chosen channel in the fragment's shared
 * payChannels slot, which the pay button reads later.
 */
public class MyFragment$VipMemberDialog$PayMethodChangeListener implements NestedRadioGroup.OnCheckedChangeListener {
    public final MyFragment$VipMemberDialog vipMemberDialog;

    public MyFragment$VipMemberDialog$PayMethodChangeListener(MyFragment$VipMemberDialog vipMemberDialog) {
        this.vipMemberDialog = vipMemberDialog;
    }

    @Override
    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
        // Debug message is built but not logged
        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
        // Any other checked id leaves payChannels[0] unchanged, so the previous channel stays in
        // effect.
        if (checkedId == R.id.rl_wxpay) {
            vipMemberDialog.fragment.payChannels[0] = "wx";
        } else if (checkedId == R.id.rl_alipay) {
            vipMemberDialog.fragment.payChannels[0] = "zfb";
        }
        new StringBuilder().append("onCheckedChanged groupPay pay==").append(vipMemberDialog.fragment.payChannels[0]);
    }
}
