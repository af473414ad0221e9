/*
 * Binds PersonalMessageActivity's fields to views in its layout. It routes clicks on tv_btn_text
 * to onViewClicked() and clicks on tv_btn_cancellation to onViewClicked(View). Each lookup throws
 * if the id is missing or the view has the wrong type. unbind nulls the fields and detaches both
 * click listeners, using the two view references kept for that purpose.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalMessageActivity_ViewBinding implements Unbinder {
  public PersonalMessageActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  public View tvBtnTextView;

  public View cancellationView;

  @UiThread
  public PersonalMessageActivity_ViewBinding(PersonalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMessageActivity_ViewBinding(final PersonalMessageActivity target, View source) {
    this.target = target;

    target.headimgIv = Utils.findRequiredViewAsType(source, R.id.headimg_Iv, "field 'headimgIv'", ImageView.class);
    target.myaccountHeadimgRlyt = Utils.findRequiredViewAsType(source, R.id.myaccount_headimg_Rlyt, "field 'myaccountHeadimgRlyt'", RelativeLayout.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameRlyt = Utils.findRequiredViewAsType(source, R.id.nick_name_Rlyt, "field 'nickNameRlyt'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_text, "field 'tvBtnText' and method 'onViewClicked'");
    target.tvBtnText = Utils.castView(view, R.id.tv_btn_text, "field 'tvBtnText'", RelativeLayout.class);
    tvBtnTextView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap does not open the logout dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The cancellation button gets no field, only a listener. The clicked view is passed on so the
    // handler can check its id.
    view = Utils.findRequiredView(source, R.id.tv_btn_cancellation, "method 'onViewClicked'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMessageActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headimgIv = null;
    target.myaccountHeadimgRlyt = null;
    target.nickNameTv = null;
    target.nickNameRlyt = null;
    target.tvBtnText = null;
    target.root = null;
    target.toolbar = null;

    // Clearing the listeners drops the anonymous listeners' hold on the activity, which they reach
    // through target.
    tvBtnTextView.setOnClickListener(null);
    tvBtnTextView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
  }
}
