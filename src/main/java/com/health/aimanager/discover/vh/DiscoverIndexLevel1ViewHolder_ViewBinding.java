/*
 * ButterKnife binding for DiscoverIndexLevel1ViewHolder. The constructor finds the root layout,
 * name text and tip image inside the source view and assigns them to the holder's fields; a
 * missing id or wrong view type makes the lookup throw. unbind nulls those fields and its own
 * target reference.
 */
package com.health.aimanager.discover.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.aimanager.ibook.R;

public class DiscoverIndexLevel1ViewHolder_ViewBinding implements Unbinder {
  public DiscoverIndexLevel1ViewHolder target;

  @UiThread
  public DiscoverIndexLevel1ViewHolder_ViewBinding(DiscoverIndexLevel1ViewHolder target,
      View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'mIvTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverIndexLevel1ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds it null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvName = null;
    target.mIvTip = null;
  }
}
