package com.health.aimanager.manager.mainmanager.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.App;
import com.health.aimanager.ibook.R;

/**
 * Same styling as the dialog's PriceSpan, but used when the tip is rebuilt after a plan change.
 */
public class MyFragment$VipMemberDialog$PlanChangeListener$PriceSpan extends ClickableSpan {
    public final MyFragment$VipMemberDialog$PlanChangeListener planChangeListener;

    public MyFragment$VipMemberDialog$PlanChangeListener$PriceSpan(MyFragment$VipMemberDialog$PlanChangeListener planChangeListener) {
        this.planChangeListener = planChangeListener;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Setting only the colour drops the default link underline.
        ds.setColor(App.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
    }
}
