/*
 * Binds PermissionSettingActivity's views from a root view. It finds the three row views and the
 * explanation TextView and writes them into the target's fields. Each row gets a debounced
 * listener that forwards clicks to target.onViewClicked, and the row views are kept so unbind can
 * detach those listeners. unbind clears the fields and listeners exactly once.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  public PermissionSettingActivity target;

  public View phoneView;

  public View storageView;

  public View locationView;

  @UiThread
  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.permission_phone, "field 'permission_phone' and method 'onViewClicked'");
    target.permission_phone = Utils.castView(view, R.id.permission_phone, "field 'permission_phone'", MoreRowView.class);
    phoneView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_storage, "field 'permission_storage' and method 'onViewClicked'");
    target.permission_storage = Utils.castView(view, R.id.permission_storage, "field 'permission_storage'", MoreRowView.class);
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_location, "field 'permission_location' and method 'onViewClicked'");
    target.permission_location = Utils.castView(view, R.id.permission_location, "field 'permission_location'", MoreRowView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSettingActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    target.permission_phone = null;
    target.permission_storage = null;
    target.permission_location = null;
    target.tv_explain = null;

    // Detaching the listeners drops their references to the target activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    storageView.setOnClickListener(null);
    storageView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
