/*
 * Binds DestroyPersonalMessageActivity's five view fields by id. The one-argument constructor
 * searches the window's decor view. The two-argument one looks up each id under source and assigns
 * it to the matching field. findRequiredViewAsType uses the quoted field name when it reports a
 * missing or wrongly typed view.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class DestroyPersonalMessageActivity_ViewBinding implements Unbinder {
  public DestroyPersonalMessageActivity target;

  @UiThread
  public DestroyPersonalMessageActivity_ViewBinding(DestroyPersonalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestroyPersonalMessageActivity_ViewBinding(DestroyPersonalMessageActivity target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_content_vip = Utils.findRequiredViewAsType(source, R.id.tv_content_vip, "field 'tv_content_vip'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyPersonalMessageActivity target = this.target;
    // unbind nulls the target first, so a second call hits this check and throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.tv_content_vip = null;
    target.tv_sure = null;
    target.tv_cancel = null;
  }
}
