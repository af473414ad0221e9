/*
 * Binds `BjszActivity`'s `root` and `theme_tips` fields to views found under a source view, by
 * default the window's decor view, and clears them on `unbind`. Each lookup goes through
 * `findRequiredViewAsType`, so a missing or wrongly typed view fails during binding rather than
 * later.
 */
package com.health.aimanager.manager.minemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class BjszActivity_ViewBinding implements Unbinder {
  public BjszActivity target;

  @UiThread
  public BjszActivity_ViewBinding(BjszActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BjszActivity_ViewBinding(BjszActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.theme_tips = Utils.findRequiredViewAsType(source, R.id.theme_tips, "field 'theme_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BjszActivity target = this.target;
    // A second `unbind` call throws, because `target` is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.theme_tips = null;
  }
}
