package com.health.aimanager.manager.mainmanager.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.App;
import com.health.aimanager.ibook.R;

/**
 * Colours the plan name part of the initial plan tip; clicks are ignored and the span exists only
 * for styling.
 */
public class MyFragment$VipMemberDialog$ProductSpan extends ClickableSpan {
    public final MyFragment$VipMemberDialog vipMemberDialog;

    public MyFragment$VipMemberDialog$ProductSpan(MyFragment$VipMemberDialog vipMemberDialog) {
        this.vipMemberDialog = vipMemberDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(App.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
    }
}
