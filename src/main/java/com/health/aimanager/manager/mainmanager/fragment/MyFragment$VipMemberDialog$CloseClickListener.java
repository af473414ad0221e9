package com.health.aimanager.manager.mainmanager.fragment;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

/**
 * Close button handler for the VIP dialog; it only dismisses the dialog it was given.
 */
public class MyFragment$VipMemberDialog$CloseClickListener implements View.OnClickListener {
    public final MyFragment$VipMemberDialog vipMemberDialog;
    public final CustomDialog dialog;

    public MyFragment$VipMemberDialog$CloseClickListener(MyFragment$VipMemberDialog vipMemberDialog, CustomDialog dialog) {
        this.vipMemberDialog = vipMemberDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
