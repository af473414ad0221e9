/*
 * Generated ButterKnife binding for the feedback list screen: the constructors assign root and
 * toolbar on the activity, and unbind clears them.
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

public class MyActivityListFeedBack_ViewBinding implements Unbinder {
  public MyActivityListFeedBack target;

  @UiThread
  public MyActivityListFeedBack_ViewBinding(MyActivityListFeedBack target) {
    // Defaults the search root to the window's decor view, which holds views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityListFeedBack_ViewBinding(MyActivityListFeedBack target, View source) {
    this.target = target;

    // Fails fast with an exception naming the field if the id is absent or the view is not of the
    // expected type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityListFeedBack target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
  }
}
