/*
 * Fills AboutActivity's view fields with views found by id and sends clicks from ten of them to
 * onViewClicked. The constructor does every lookup and listener setup in one pass. It keeps each
 * clickable view in a field so unbind can detach its listener later. unbind clears the activity's
 * fields and those listeners, and it can run only once. ButterKnife.bind on the activity finds
 * this class by its "_ViewBinding" name and constructs it.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. unbind sets it to null, which marks the
   * binding as released.
   */
  public AboutActivity target;

  /**
   * One reference per view that gets a click listener, used only by unbind. Views bound without a
   * listener are not kept.
   */
  public View appNameView;
  public View aboutCodeImgView;
  public View checkUpdateLayoutView;
  public View userProtocolLayoutView;
  public View userMemberLayoutView;
  public View privacyPolicyView;
  public View workNameView;
  public View feedbackView;
  public View fansView;
  public View goodView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent. A
    // layout missing any of these views therefore fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.app_name_tv, "field 'appNameTv' and method 'onViewClicked'");
    target.appNameTv = Utils.castView(view, R.id.app_name_tv, "field 'appNameTv'", TextView.class);
    appNameView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled.
    // Each anonymous listener holds the final target, which is why unbind removes these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_code_img, "field 'aboutCodeImg' and method 'onViewClicked'");
    target.aboutCodeImg = Utils.castView(view, R.id.about_code_img, "field 'aboutCodeImg'", ImageView.class);
    aboutCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are only looked up and cast, with no click handling.
    target.qqCodeNameTv = Utils.findRequiredViewAsType(source, R.id.qq_code_name_tv, "field 'qqCodeNameTv'", TextView.class);
    target.publicNameTv = Utils.findRequiredViewAsType(source, R.id.public_name_tv, "field 'publicNameTv'", TextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
    // check_update_layout gets a listener too, but onViewClicked has no case for it, so its taps
    // reach the default branch.
    view = Utils.findRequiredView(source, R.id.check_update_layout, "field 'checkUpdateBtnText' and method 'onViewClicked'");
    target.checkUpdateBtnText = Utils.castView(view, R.id.check_update_layout, "field 'checkUpdateBtnText'", RelativeLayout.class);
    checkUpdateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol_layout, "field 'userProtocolBtnText' and method 'onViewClicked'");
    target.userProtocolBtnText = Utils.castView(view, R.id.user_protocol_layout, "field 'userProtocolBtnText'", RelativeLayout.class);
    userProtocolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_member_layout, "field 'userMenber' and method 'onViewClicked'");
    target.userMenber = Utils.castView(view, R.id.user_member_layout, "field 'userMenber'", RelativeLayout.class);
    userMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rl_privacy_policy' and method 'onViewClicked'");
    target.rl_privacy_policy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rl_privacy_policy'", RelativeLayout.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_name_tv, "field 'work_name_tv' and method 'onViewClicked'");
    target.work_name_tv = Utils.castView(view, R.id.work_name_tv, "field 'work_name_tv'", TextView.class);
    workNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback' and method 'onViewClicked'");
    target.rl_feedback = Utils.castView(view, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener. onViewClicked changes its visibility and text when the feedback
    // row is tapped.
    target.feedback_info = Utils.findRequiredViewAsType(source, R.id.feedback_info, "field 'feedback_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fans, "field 'rl_fans' and method 'onViewClicked'");
    target.rl_fans = Utils.castView(view, R.id.rl_fans, "field 'rl_fans'", RelativeLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rl_good' and method 'onViewClicked'");
    target.rl_good = Utils.castView(view, R.id.rl_good, "field 'rl_good'", RelativeLayout.class);
    goodView = view;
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
    // Copies target to a local and nulls the field first, so a second call finds null and throws
    // instead of clearing twice.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets these views be collected even if the activity object
    // outlives its layout.
    target.appNameTv = null;
    target.aboutCodeImg = null;
    target.qqCodeNameTv = null;
    target.publicNameTv = null;
    target.versionNameTv = null;
    target.companyNameTv = null;
    target.checkUpdateBtnText = null;
    target.userProtocolBtnText = null;
    target.userMenber = null;
    target.rl_privacy_policy = null;
    target.work_name_tv = null;
    target.rl_feedback = null;
    target.feedback_info = null;
    target.rl_fans = null;
    target.rl_good = null;

    // Removing each listener drops the view's reference back to the activity through the captured
    // target. The view itself is then forgotten.
    appNameView.setOnClickListener(null);
    appNameView = null;
    aboutCodeImgView.setOnClickListener(null);
    aboutCodeImgView = null;
    checkUpdateLayoutView.setOnClickListener(null);
    checkUpdateLayoutView = null;
    userProtocolLayoutView.setOnClickListener(null);
    userProtocolLayoutView = null;
    userMemberLayoutView.setOnClickListener(null);
    userMemberLayoutView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    workNameView.setOnClickListener(null);
    workNameView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    goodView.setOnClickListener(null);
    goodView = null;
  }
}
