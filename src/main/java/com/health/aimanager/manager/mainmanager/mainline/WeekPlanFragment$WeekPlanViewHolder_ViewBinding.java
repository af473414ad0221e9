/*
 * ButterKnife binding for the week plan row holder. The constructor finds four TextViews by id
 * inside the row view and stores them on the holder; unbind clears those fields and its own
 * reference. Binding must come first, and unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.health.aimanager.ibook.R;

public class WeekPlanFragment$WeekPlanViewHolder_ViewBinding implements Unbinder {

  public WeekPlanFragment.WeekPlanViewHolder target;

  @UiThread
  public WeekPlanFragment$WeekPlanViewHolder_ViewBinding(WeekPlanFragment.WeekPlanViewHolder target,
                                                         View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error message.
    target.mNameTv = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'mDetailTv'", TextView.class);
    target.mGoBtn = Utils.findRequiredViewAsType(view, R.id.btn_go, "field 'mGoBtn'", TextView.class);
    target.mWriteBtn = Utils.findRequiredViewAsType(view, R.id.btn_write, "field 'mWriteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekPlanFragment.WeekPlanViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mNameTv = null;
    target.mDetailTv = null;
    target.mGoBtn = null;
    target.mWriteBtn = null;
  }
}
