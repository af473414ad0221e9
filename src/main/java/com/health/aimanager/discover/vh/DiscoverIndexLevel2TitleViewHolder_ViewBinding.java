/*
 * ButterKnife binding for DiscoverIndexLevel2TitleViewHolder. The constructor finds the title and
 * "more" text views inside the source view and assigns them to the holder; a missing id or
 * non-TextView makes the lookup throw. unbind nulls both fields and the target.
 */
package com.health.aimanager.discover.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.aimanager.ibook.R;

public class DiscoverIndexLevel2TitleViewHolder_ViewBinding implements Unbinder {
  public DiscoverIndexLevel2TitleViewHolder target;

  @UiThread
  public DiscoverIndexLevel2TitleViewHolder_ViewBinding(
      DiscoverIndexLevel2TitleViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverIndexLevel2TitleViewHolder target = this.target;
    // Nulling target before the fields means a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
  }
}
