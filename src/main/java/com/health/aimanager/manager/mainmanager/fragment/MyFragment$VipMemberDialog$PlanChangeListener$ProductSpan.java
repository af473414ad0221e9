package com.health.aimanager.manager.mainmanager.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.App;
import com.health.aimanager.ibook.R;

/**
 * Styling span for the plan name in the tip rebuilt after a plan change; clicks are ignored.
 */
public class MyFragment$VipMemberDialog$PlanChangeListener$ProductSpan extends ClickableSpan {
    public final MyFragment$VipMemberDialog$PlanChangeListener planChangeListener;

    public MyFragment$VipMemberDialog$PlanChangeListener$ProductSpan(MyFragment$VipMemberDialog$PlanChangeListener planChangeListener) {
        this.planChangeListener = planChangeListener;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(App.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
    }
}
