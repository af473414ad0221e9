/*
 * Finds the two RecyclerViews by id under the activity's decor view, or under a given root, and
 * assigns them to MainActivity_Discover's fields. unbind sets those fields and the stored target
 * to null, so it works only once. A second call throws IllegalStateException.
 */
package com.health.aimanager.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class MainActivity_Discover_ViewBinding implements Unbinder {
  public MainActivity_Discover target;

  @UiThread
  public MainActivity_Discover_ViewBinding(MainActivity_Discover target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_Discover_ViewBinding(MainActivity_Discover target, View source) {
    this.target = target;

    target.mErvLevel1 = Utils.findRequiredViewAsType(source, R.id.ervLevel1, "field 'mErvLevel1'", RecyclerView.class);
    target.mErvLevel2 = Utils.findRequiredViewAsType(source, R.id.ervLevel2, "field 'mErvLevel2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity_Discover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvLevel1 = null;
    target.mErvLevel2 = null;
  }
}
