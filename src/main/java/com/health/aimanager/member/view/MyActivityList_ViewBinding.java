/*
 * Connects a MyActivityList screen to its layout. The constructors look up the root and toolbar
 * views by id and store them in the activity's fields, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class MyActivityList_ViewBinding implements Unbinder {
  public MyActivityList target;

  @UiThread
  public MyActivityList_ViewBinding(MyActivityList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityList_ViewBinding(MyActivityList target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityList target = this.target;
    // Because target is nulled on the first call, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
  }
}
