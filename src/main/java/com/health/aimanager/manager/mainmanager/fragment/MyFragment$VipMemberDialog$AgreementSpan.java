package com.health.aimanager.manager.mainmanager.fragment;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.App;
import com.health.aimanager.ibook.R;
import com.health.aimanager.my.AgreementActivity;

/**
 * Clickable span for the service agreement text; it opens AgreementActivity.
 */
public class MyFragment$VipMemberDialog$AgreementSpan extends ClickableSpan {
    public final MyFragment$VipMemberDialog vipMemberDialog;

    public MyFragment$VipMemberDialog$AgreementSpan(MyFragment$VipMemberDialog vipMemberDialog) {
        this.vipMemberDialog = vipMemberDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent i = new Intent(vipMemberDialog.fragment.getActivity(), AgreementActivity.class);
        // The code 6 extra selects which agreement AgreementActivity shows.
        i.putExtra("code", 6);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(268435456);
        vipMemberDialog.fragment.startActivity(i);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(App.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
    }
}
