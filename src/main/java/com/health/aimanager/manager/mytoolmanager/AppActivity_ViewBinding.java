/*
 * Looks up the three views by id and stores them in the activity's root, toolbar and rv fields,
 * failing if any is missing or of the wrong type. unbind clears those fields and throws if it is
 * called a second time.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class AppActivity_ViewBinding implements Unbinder {
  public AppActivity target;

  @UiThread
  public AppActivity_ViewBinding(AppActivity target) {
    // The decor view holds the whole window, so the ids set through setContentView are found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppActivity_ViewBinding(AppActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.rv = null;
  }
}
