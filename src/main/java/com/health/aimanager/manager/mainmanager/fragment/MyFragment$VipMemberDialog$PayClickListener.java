package com.health.aimanager.manager.mainmanager.fragment;

import android.view.View;

import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;

import app.util2.DeviceUtils2;

/**
 * Handler for the pay button; it passes the current price, channel and title to fragment.choose.
 */
public class MyFragment$VipMemberDialog$PayClickListener implements View.OnClickListener {
    public final MyFragment$VipMemberDialog vipMemberDialog;
    public final CustomDialog dialog;
    public final BadgeTextView payButton;

    public MyFragment$VipMemberDialog$PayClickListener(MyFragment$VipMemberDialog vipMemberDialog, CustomDialog dialog, BadgeTextView payButton) {
        this.vipMemberDialog = vipMemberDialog;
        this.dialog = dialog;
        this.payButton = payButton;
    }

    @Override
    public void onClick(View v) {
        // Skips rapid repeat taps so one payment flow is not started twice.
        if (DeviceUtils2.isFastClick()) {
            return;
        }
        MyFragment fragment = vipMemberDialog.fragment;
        // Stores the dialog on the fragment before choose runs, so the payment code can reach it.
        fragment.payDialog = dialog;
        fragment.choose(fragment.defaultPrice[0], fragment.payChannels[0], fragment.vipSuffixes[0], vipMemberDialog.activity, vipMemberDialog.payContent);

        // The badge is hidden only after choose returns; if choose throws, the badge stays
        // visible.
        if (payButton != null) {
            payButton.setBadgeShown(false);
        }
    }
}
