package com.health.aimanager.manager.mainmanager.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.App;
import com.health.aimanager.ibook.R;

/**
 * Colours the price part of the initial plan tip; clicks do nothing, but extending ClickableSpan
 * gives it link styling.
 */
public class MyFragment$VipMemberDialog$PriceSpan extends ClickableSpan {
    public final MyFragment$VipMemberDialog vipMemberDialog;

    public MyFragment$VipMemberDialog$PriceSpan(MyFragment$VipMemberDialog vipMemberDialog) {
        this.vipMemberDialog = vipMemberDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the colour is set, so the default underline of ClickableSpan is dropped.
        ds.setColor(App.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
    }
}
